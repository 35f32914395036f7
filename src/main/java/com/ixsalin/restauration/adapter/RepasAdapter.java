/*
 * Lists technical sheets by designation in capitals and narrows them by a search query. The
 * constructor's list is kept as the full source; each filter run builds a list of matching items
 * from it, and publishResults swaps that list in as the shown one and refreshes the rows. An empty
 * query shows the full list again.
 */
package com.ixsalin.restauration.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.Helper.MessageLog;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.model.Fiche_Technique;

import java.util.ArrayList;
import java.util.Locale;

public class RepasAdapter extends RecyclerView.Adapter<RepasAdapter.MyViewHolder> implements Filterable {
    private FicheTechniqueFilter ficheTechniqueFilter;
    public String txtsearch = "";
    /**
     * Rows currently shown; replaced on every published filter result.
     */
    private ArrayList<Fiche_Technique> ficheTechniques = new ArrayList<>();
    /**
     * Full list from the constructor; the filter never changes it.
     */
    private ArrayList<Fiche_Technique> ficheTechniquesRecherche = new ArrayList<Fiche_Technique>();

    public RepasAdapter(ArrayList<Fiche_Technique> ficheTechniques){
        this.ficheTechniques = ficheTechniques;
        // Both fields start as the same list object, so the shown list is the full one until a
        // filter result arrives.
        this.ficheTechniquesRecherche = ficheTechniques;
    }

    @Override
    public Filter getFilter() {
        // Built once on first request and reused for later queries.
        if(ficheTechniqueFilter == null){
            ficheTechniqueFilter = new FicheTechniqueFilter();
        }
        return ficheTechniqueFilter;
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
        View currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_repas, parent, false);
        return new MyViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txtDesignation.setText(ficheTechniques.get(position).getDesignation().toUpperCase());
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
        // Ids equal positions in the shown list, so they shift with every filter result.
        return position;
    }

    private class FicheTechniqueFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // This runs on a worker thread. The designation and the query are both lowercased
            // (default locale), so "sal" and "Sal" both match "Salade".
            String filterString = constraint.toString().toLowerCase(Locale.getDefault());
            FilterResults filterResults = new FilterResults();

            if(filterString.length()>0) {
                final ArrayList<Fiche_Technique> listFicheTechnique = new ArrayList<Fiche_Technique>();
                // always search the full list so that shortening the query widens the results again
                for (int i = 0; i < ficheTechniquesRecherche.size(); i++) {
                    if (ficheTechniquesRecherche.get(i).getDesignation().toLowerCase(Locale.getDefault()).contains(filterString))
                        listFicheTechnique.add(ficheTechniquesRecherche.get(i));
                }
                filterResults.count = listFicheTechnique.size();
                filterResults.values = listFicheTechnique;
            } else {
                // The full list itself, not a copy, so the original order returns.
                filterResults.count = ficheTechniquesRecherche.size();
                filterResults.values = ficheTechniquesRecherche;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraintFilter, FilterResults results) {
            try {
                // Called on the UI thread, where replacing the shown list and refreshing the rows
                // belong.
                ficheTechniques = (ArrayList<Fiche_Technique>)results.values;
                // Keeps the query that produced the rows now shown.
                txtsearch = String.valueOf(constraintFilter);
                notifyDataSetChanged();
            }catch (Exception ex){
                // Any failure is logged with the current call stack instead of propagating.
                MessageLog.CatchMessage(new Exception().getStackTrace(),ex);
            }
        }
    }
}
