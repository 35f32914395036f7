/*
 * Shows a nutrition questionnaire as a RecyclerView list and keeps a running score from the chosen
 * answers. Rows sharing a family code are the answers to one question; only the first row of such
 * a run shows the question header. The boolean array records the picked answer per family and is
 * rewritten by a click. The checked-change listener moves the score: it takes back the value of
 * the family's previous answer and adds the new one. It then labels the total and passes both to
 * InterrogatoireEvalutionActivity when that is the context.
 */
package com.ixsalin.restauration.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.R;
import com.ixsalin.restauration.activity.InterrogatoireEvalutionActivity;
import com.ixsalin.restauration.model.Interrogatoire;

import java.util.ArrayList;

public class InterrogatoireMnaAdapter extends RecyclerView.Adapter<InterrogatoireMnaAdapter.MyViewHolder>{

    /**
     * somme is the running score across all binds of this adapter, val is what the current check
     * adds, and result is the label for somme.
     */
    private int somme, val;
    private String lastEmplacement = "", result;
    private ArrayList<Interrogatoire> interList;
    private Context context;
    /**
     * One flag per row, sized at construction, marking the picked answer of each family.
     */
    private boolean[] array;

    Boolean clicked;
    public InterrogatoireMnaAdapter(ArrayList<Interrogatoire> interList,Context context) {
        this.interList = interList;
        this.context = context;
        array = new boolean[this.interList.size()];
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_interrogatoire_mna_item, parent, false);
        return new InterrogatoireMnaAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final Interrogatoire interrogatoir = interList.get(position);

        try {
            // lastEmplacement is a field but is set again on each bind, so row 0 never reuses a
            // value left by another row.
            if (position > 0) {
                lastEmplacement = interList.get(position - 1).getCodeFamille();
            } else {
                lastEmplacement = "";
            }

            if (lastEmplacement.equalsIgnoreCase(interrogatoir.getCodeFamille())) {
                hideIcon(holder.txt_question);
                hideIcon(holder.lin_Section);
                hideIcon(holder.ligne);


            } else {
                // A recycled holder may come from a continuation row: its header comes back.
                showIcon(holder.txt_question);
                showIcon(holder.lin_Section);
                showIcon(holder.ligne);

                holder.txt_question.setText(interList.get(position).getFamille());  //affichage sans puces

            }
            // The value comes before the answer text, so a value of 2 gives "2 ) " followed by the
            // text.
            holder.txt_reponse.setText(interList.get(position).getValeur() + " ) " + interList.get(position).getSousfamille());


            // only one answer can be selected per question family
            holder.check_rep.setOnClickListener(new View.OnClickListener() {
                // Read once, when the listener is made during this bind, not at click time.
                int interog_pos =holder.getAdapterPosition();
                Interrogatoire inn=interList.get(interog_pos);
                String s =inn.getCodeFamille();

                @Override
                public void onClick(View view) {

                    // Marks the clicked row and clears the other rows of its family, leaving other
                    // families as they were.
                    for (int i = 0; i < array.length; i++) {
                        String code_fam = interList.get(i).getCodeFamille();
                        if (i == interog_pos) {
                            array[i] = true;
                        } else if (s.equalsIgnoreCase(code_fam)) {
                            array[i] = false;

                        }
                        Log.d("posii",String.valueOf(i));
                        Log.d("pospooos",String.valueOf(interog_pos));
                    }
                    notifyDataSetChanged();
                }
            });

            holder.check_rep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Each row's valeur must be an integer string, as it is parsed here and in
                        // the loop below.
                        val = Integer.valueOf(interList.get(position).getValeur());
                        // remove the score of the previously selected answer of the same question
                        for(int i = 0; i < interList.size(); i++) {

                            // Example: somme is 9 and the family's row of value 1 is checked.
                            // Checking its row of value 2 subtracts 1 and unchecks that row, then
                            // adds 2, giving 10. A row checked again after it was counted matches
                            // itself in the second branch, so val becomes 0.
                            if(interList.get(i).getChecked()){
                                if(interList.get(i).getCodeFamille().equalsIgnoreCase(interList.get(position).getCodeFamille()) && i != position){
                                    val = Integer.valueOf(interList.get(position).getValeur());
                                    somme = somme - (Integer.valueOf(interList.get(i).getValeur()));

                                    interList.get(i).setChecked(false);

                                } else if(interList.get(i).getChecked() && interList.get(position).getChecked() && interList.get(i).getCodeSousFamille().equalsIgnoreCase(interList.get(position).getCodeSousFamille())) {
                                    val = 0;
                                    somme = somme + val;

                                }
                            }




                        }

                        somme = somme + val;


                        // Totals 0 to 7 give the first label, 8 to 11 the second, and any other
                        // total the third. A total of 10 gives "à risque de dénutrition".
                        if(somme >= 0 && somme <= 7)
                            result = "dénutrition avérée";

                        else if(somme >= 8 && somme <= 11)
                            result = "à risque de dénutrition";

                        else
                            result = "état nutritionnel normal";


                        // The class is compared exactly, so a subclass of that activity or any
                        // other context gets no update.
                        if(context.getClass().equals(InterrogatoireEvalutionActivity.class))
                            ((InterrogatoireEvalutionActivity)context).sommeText(somme, result);


                        // Set after the loop, so on its first check this row can't match the zero
                        // branch and its value is added. Unchecking changes neither the score nor
                        // the model.
                        interList.get(position).setChecked(isChecked);


                    }
                    Log.d("interlist",interList.toString());
                }
            });
            // Restored from the array because recycled holders keep the previous row's check
            // state. The listener above is this row's, so a row already counted adds nothing.
            holder.check_rep.setChecked(array[position]);


        } catch (Exception e) {
            // Exceptions while binding are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return interList.size();
    }


    public int getCount() {
        return interList.size();
    }

    public Interrogatoire getItem(int position) {
        return interList.get(position);
    }

    public ArrayList<Interrogatoire> getItems() {
        return interList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_reponse, txt_question;
        CheckBox check_rep;
        LinearLayout lin_Section;
        View ligne;

        MyViewHolder(View view) {
            super(view);




            txt_reponse = view.findViewById(R.id.txt_reponse);
            txt_question = view.findViewById(R.id.txt_question);
            check_rep = view.findViewById(R.id.check_rep);
            lin_Section = view.findViewById(R.id.lin_Section);
            ligne = view.findViewById(R.id.ligne);

        }
    }


    /**
     * Collapses the view to zero height. Only the first hide writes the tag, so a second hide
     * keeps the layout's params.
     */
    void hideIcon(View view) {
        // The layout's params are kept in the tag for showIcon.
        if (view.getTag() == null) view.setTag(view.getLayoutParams());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        view.setLayoutParams(param);
    }

    /**
     * Gives the view back the params it had in the layout before hideIcon.
     */
    void showIcon(View view) {
        if (view.getTag() != null) view.setLayoutParams((ViewGroup.LayoutParams) view.getTag());
    }
}
