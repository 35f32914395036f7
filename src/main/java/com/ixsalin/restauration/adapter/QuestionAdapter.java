/*
 * Shows each question's text in capitals, one list_question row per entry of the list given at
 * construction.
 */
package com.ixsalin.restauration.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.R;
import com.ixsalin.restauration.model.Question;

import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewHolder> {
    private ArrayList<Question> questions = new ArrayList<>();

    public QuestionAdapter(ArrayList<Question> questions){
        this.questions = questions;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtDesignation;

        public MyViewHolder(View view){
            super(view);
            txtDesignation = (TextView)view.findViewById(R.id.txtDesignation);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_question, parent, false);
        return new MyViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Capitals are applied to the displayed text only; the Question keeps its own text.
        holder.txtDesignation.setText(questions.get(position).getQuestion().toUpperCase());
    }

    public ArrayList<Question> getItems(){
        // Returns the list the adapter reads from, so changes made to it appear once the adapter
        // is notified.
        return questions;
    }

    @Override
    public  int getItemCount(){
        return questions.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id belongs to a row slot and not to one question.
        return position;
    }
}
