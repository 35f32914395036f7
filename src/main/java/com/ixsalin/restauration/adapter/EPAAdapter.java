/*
 * Shows EPA records as RecyclerView rows of quantity, time and date, and passes only the date
 * through DateFunction.getDate. getCount, getItem and getItems read the same list the constructor
 * received, so callers see what is displayed. A change to the list returned by getItems changes
 * the adapter's data, and the view shows it only after it is notified.
 */
package com.ixsalin.restauration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.Helper.DateFunction;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.activity.DetailsPatientActivity;
import com.ixsalin.restauration.model.EPA;

import java.util.ArrayList;

public class EPAAdapter extends RecyclerView.Adapter<EPAAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<EPA> epaArrayList;
    private DetailsPatientActivity detailsPatientActivity;

    public EPAAdapter(Context context, ArrayList<EPA> epaArrayList) {
        this.epaArrayList = epaArrayList;
        this.context = context;
    }

    /**
     * Gives the same count as getItemCount, for callers that use ListView-style names.
     */
    public int getCount() {
        return epaArrayList.size();
    }

    public EPA getItem(int position) {
        return epaArrayList.get(position);
    }

    public ArrayList<EPA> getItems() {
        return epaArrayList;
    }

    @Override
    public int getItemCount() {
        return epaArrayList.size();
    }

    @Override
    public EPAAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_epa, parent, false);
        return new EPAAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EPAAdapter.MyViewHolder holder, int position) {
        holder.txtQuantite.setText(epaArrayList.get(position).getQuantite());
        holder.txtHeure.setText(epaArrayList.get(position).getHeurePrise());
        // Quantity and time are shown as stored; only the date is converted for display.
        holder.txtDate.setText(DateFunction.getDate(epaArrayList.get(position).getDatePrise()));

    }


    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows a row's place in the list and is not tied to one EPA
        // record.
        return position;
    }

    /**
     * Caches the three text views of a list_epa row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtQuantite;
        TextView txtHeure;
        TextView txtDate;


        public MyViewHolder(View itemView) {
            super(itemView);
            txtQuantite = (TextView) itemView.findViewById(R.id.txtQuantite);
            txtHeure = (TextView) itemView.findViewById(R.id.txtHeure);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);

        }
    }
}
