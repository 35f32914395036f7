/*
 * Lists a patient's earlier orders in a RecyclerView, one row per DetailsCommandePatient. Each
 * bind fills four text views: the meal label and colour from getDesRepas, whom the order is for
 * from the accomp and mere codes, the diet label, and the fiche details split one item per line.
 */
package com.ixsalin.restauration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.R;
import com.ixsalin.restauration.activity.DetailsPatientActivity;
import com.ixsalin.restauration.model.DetailsCommandePatient;

import java.util.ArrayList;

public class ListeCommandeHierAdapter extends RecyclerView.Adapter<ListeCommandeHierAdapter.MyViewHolder> {
    private ArrayList<DetailsCommandePatient> DetailsCommandePatientHierList;
    private Context context;
    private DetailsPatientActivity detailsPatientActivity;

    public ListeCommandeHierAdapter(Context context, ArrayList<DetailsCommandePatient> DetailsCommandePatientHierList,
                                    DetailsPatientActivity detailsPatientActivity) {
        this.DetailsCommandePatientHierList = DetailsCommandePatientHierList;
        this.context = context;
        this.detailsPatientActivity = detailsPatientActivity;
    }

    @Override
    public int getItemCount() {
        return DetailsCommandePatientHierList.size();
    }

    public int getCount() {
        return DetailsCommandePatientHierList.size();
    }

    public DetailsCommandePatient getItem(int position) {
        return DetailsCommandePatientHierList.get(position);
    }

    public ArrayList<DetailsCommandePatient> getItems() {
        return DetailsCommandePatientHierList;
    }

    /**
     * Ids are row positions, so they change when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cmd_hier, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
       // getDesRepas returns the label and also sets the text colour of the repas view.
       String desRepas =getDesRepas(myViewHolder, position);
        myViewHolder.repas.setText(desRepas);
        // When accomp is 0, mere picks Patient, Enfant or Mère; otherwise accomp 1 or 2 picks the
        // first or second companion. Any other code leaves the label empty, so a recycled row
        // never keeps old text.
        String typeCmdTxt="";
        if (DetailsCommandePatientHierList.get(position).getAccomp().equals("0")){//si c'est le patient qui a la cmd
            if (DetailsCommandePatientHierList.get(position).getMere().equals("0")) typeCmdTxt ="Patient";
            else if (DetailsCommandePatientHierList.get(position).getMere().equals("2")) typeCmdTxt ="Enfant";
            else if (DetailsCommandePatientHierList.get(position).getMere().equals("1")) typeCmdTxt ="Mère";
        }
        else{//l'acompagnant a la cmd
            if (DetailsCommandePatientHierList.get(position).getAccomp().equals("1")) typeCmdTxt ="Accompagnant";
            else if (DetailsCommandePatientHierList.get(position).getAccomp().equals("2")) typeCmdTxt ="2e Accompagant";
        }
        myViewHolder.typeCmd.setText(typeCmdTxt);
        myViewHolder.typeRegim.setText(DetailsCommandePatientHierList.get(position).getDesRegime());
        String listDetails=DetailsCommandePatientHierList.get(position).getFiche();
        // Each comma becomes a line break and a tab, and a tab leads the first item, so "a,b"
        // shows as a tab and a, then a new line with a tab and b. fiche must not be null.
        myViewHolder.listDetails.setText("\t" +listDetails.replace(",","\n\t"));
    }

    /**
     * Maps the family code to a meal label and colour; an unknown code returns an empty string.
     * The réveil branch and an unknown code keep the layout's black.
     */
    @NonNull
    private String getDesRepas(MyViewHolder holder, int position) {
        String desRepas="";
        // Reset to black first, because a recycled holder may carry another meal's colour.
        holder.repas.setTextColor(context.getResources().getColor(android.R.color.black));
        // Codes are compared exactly as strings, so "1" does not match "01".
        if (DetailsCommandePatientHierList.get(position).getFamille().equals("01")) {//petit déjeuner
            holder.repas.setTextColor(context.getResources().getColor(R.color.colorPtdej));
            desRepas= "Petit Déjeuner";
        }
        else if (DetailsCommandePatientHierList.get(position).getFamille().equals("02")) {
            holder.repas.setTextColor(context.getResources().getColor(R.color.colorDej));
            desRepas= "Déjeuner";
        }

        else if (DetailsCommandePatientHierList.get(position).getFamille().equals("03")) {
            holder.repas.setTextColor(context.getResources().getColor(R.color.colorDiner));
            desRepas= "Dîner";
        }
        else if (DetailsCommandePatientHierList.get(position).getFamille().equals("04")) {
            holder.repas.setTextColor(context.getResources().getColor(R.color.colorGouter));
            desRepas= "Goûter";
        }
        else if (DetailsCommandePatientHierList.get(position).getFamille().equals(DetailsPatientActivity.PrefixPtReveil)) {
            desRepas= "Plateau du réveil";
        }
        return desRepas;
    }

    /**
     * Holds the four text views of list_cmd_hier, looked up once per inflated row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView repas, typeCmd, typeRegim, listDetails;

        public MyViewHolder(View view) {
            super(view);
            repas = (TextView) view.findViewById(R.id.repas);
            typeCmd = (TextView) view.findViewById(R.id.typeCmd);
            typeRegim = (TextView) view.findViewById(R.id.typeRegim);
            listDetails = (TextView) view.findViewById(R.id.listDetails);
        }
    }


}
