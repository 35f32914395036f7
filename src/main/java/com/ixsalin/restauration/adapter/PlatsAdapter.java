/*
 * Lists technical sheets with a checkbox each and narrows them by a text query through a Filter.
 * ficheTechniques is the shown list and ficheTechniquesRecherche the full one; each filter run
 * builds a new list holding the same objects and swaps it in, so checked state stored on an item
 * survives any change of query. An empty query restores the full list itself.
 */
package com.ixsalin.restauration.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.Helper.MessageLog;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.activity.AjoutRepasActivity;
import com.ixsalin.restauration.model.Fiche_Technique;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Filterable list of technical sheets with one checkbox per row. The shown rows are the objects
 * of ajoutRepasActivity.ficheList, so a checkbox change is seen there too.
 */
public class PlatsAdapter extends RecyclerView.Adapter<PlatsAdapter.MyViewHolder> implements Filterable {
    private FicheTechniqueFilter ficheTechniqueFilter;
    public String txtsearch = "";
    /**
     * Rows currently shown; replaced by each published filter result.
     */
    private ArrayList<Fiche_Technique> ficheTechniques = new ArrayList<>();
    /**
     * Full list given to the constructor; every search runs over it.
     */
    private ArrayList<Fiche_Technique> ficheTechniquesRecherche = new ArrayList<Fiche_Technique>();
    AjoutRepasActivity ajoutRepasActivity;

    public PlatsAdapter(ArrayList<Fiche_Technique> ficheTechniques, AjoutRepasActivity ajoutRepasActivity){
        this.ficheTechniques = ficheTechniques;
        // Both fields start as the same list object, so until a result is published the shown list
        // is the full one.
        this.ficheTechniquesRecherche = ficheTechniques;
        this.ajoutRepasActivity = ajoutRepasActivity;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so every query goes through one filter instance.
        if(ficheTechniqueFilter == null){
            ficheTechniqueFilter = new FicheTechniqueFilter();
        }
        return ficheTechniqueFilter;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtDesignation;
        CheckBox check_det;

        public MyViewHolder(View view){
            super(view);
            txtDesignation = (TextView)view.findViewById(R.id.txtDesignation);
            check_det = (CheckBox)view.findViewById(R.id.check_det);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_plats, parent, false);
        return new MyViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txtDesignation.setText(ficheTechniques.get(position).getDesignation().toUpperCase());
        // Detached before setChecked so a recycled holder does not push this row's state into the
        // item it showed before.
        holder.check_det.setOnCheckedChangeListener(null);
        holder.check_det.setChecked(ficheTechniques.get(position).getChecked());
        holder.check_det.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes to the shown list at the row's current position; as that list holds the
                // same objects as the full one, the state stays when the query changes.
                ficheTechniques.get(holder.getAdapterPosition()).setChecked(isChecked);
            }
        });

        holder.txtDesignation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the name flips the box, which fires the listener above and so updates
                // the item as well.
                holder.check_det.setChecked(!holder.check_det.isChecked());
            }
        });
    }

    public ArrayList<Fiche_Technique> getItems(){
        // Returns the shown list, so after a search it holds only the matching items.
        return ficheTechniques;
    }

    @Override
    public  int getItemCount(){
        return ficheTechniques.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions in the shown list, so they change with every filter result.
        return position;
    }

    private class FicheTechniqueFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on a worker thread, as Filter does for performFiltering.
            String filterString = constraint.toString();
            FilterResults filterResults = new FilterResults();

            if(filterString.length()>0) {
                final ArrayList<Fiche_Technique> listFicheTechnique = new ArrayList<Fiche_Technique>();
                // always search the full list so that shortening the query widens the results again
                for (int i = 0; i < ficheTechniquesRecherche.size(); i++) {
                    // Matches when the lowercased designation contains the query, so the query
                    // "sal" matches "Salade".
                    if (ficheTechniquesRecherche.get(i).getDesignation().toLowerCase(Locale.getDefault()).contains(filterString))
                        listFicheTechnique.add(ficheTechniquesRecherche.get(i));
                }
                filterResults.count = listFicheTechnique.size();
                filterResults.values = listFicheTechnique;
            } else {
                filterResults.count = ficheTechniquesRecherche.size();
                // The full list itself is returned, not a copy, so the original objects and their
                // order come back.
                filterResults.values = ficheTechniquesRecherche;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraintFilter, FilterResults results) {
            try {
                // publishResults runs on the UI thread, where the shown list can be replaced and
                // the rows refreshed.
                ficheTechniques = (ArrayList<Fiche_Technique>)results.values;
                // Keeps the query behind the results now shown.
                txtsearch = String.valueOf(constraintFilter);
                notifyDataSetChanged();
            }catch (Exception ex){
                // Any failure is logged with the current call stack instead of propagating.
                MessageLog.CatchMessage(new Exception().getStackTrace(),ex);
            }
        }
    }
}
