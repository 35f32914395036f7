/*
 * Lists a patient's prescriptions in a RecyclerView. Each row shows the designation, then DCI and
 * posology lines in bold HTML that collapse to zero size when their text is empty, then the
 * duration in days. Collapsing works through setLayoutParams, so a reused row needs hide or show
 * again, as each bind does for both optional lines.
 */
package com.ixsalin.restauration.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.R;
import com.ixsalin.restauration.activity.DetailsPatientActivity;
import com.ixsalin.restauration.model.PrescriptionPatient;

import java.util.ArrayList;

public class ListeTraitementAdapter extends RecyclerView.Adapter<ListeTraitementAdapter.MyViewHolder> {
    private ArrayList<PrescriptionPatient> prescriptionPatientList;
    private Context context;
    private DetailsPatientActivity detailsPatientActivity;
    public ListeTraitementAdapter(Context context, ArrayList<PrescriptionPatient> prescriptionPatientList,
                                  DetailsPatientActivity detailsPatientActivity)
    {
        this.prescriptionPatientList=prescriptionPatientList;
        this.context=context;
        this.detailsPatientActivity=detailsPatientActivity;
    }
    @Override
    public int getItemCount() {
        return prescriptionPatientList.size();
    }

    public int getCount() {
        return prescriptionPatientList.size();
    }

    public PrescriptionPatient getItem(int position) {
        return prescriptionPatientList.get(position);
    }

    public ArrayList<PrescriptionPatient> getItems() {
        return prescriptionPatientList;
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
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.liste_traitement, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position)  {
        myViewHolder.nomTrait.setText(prescriptionPatientList.get(position).getDesignation());
        // An empty DCI clears the text and collapses the view. A non-empty one restores
        // wrap_content size, since a recycled holder may have been collapsed. getDci must not
        // return null.
        if (prescriptionPatientList.get(position).getDci().length()>0) {
            // Html.fromHtml renders the value in bold after the label, and any markup inside the
            // value is parsed too.
            myViewHolder.Dci.setText(Html.fromHtml("DCI : <b>"+prescriptionPatientList.get(position).getDci()+"</b>"));
            showIcon(myViewHolder.Dci);
        } else {
            myViewHolder.Dci.setText("");
            hideIcon(myViewHolder.Dci);
        }
        if (prescriptionPatientList.get(position).getPosologie().length()>0) {
            myViewHolder.posologie.setText(Html.fromHtml("Posologie : <b>"+prescriptionPatientList.get(position).getPosologie()+"</b>"));
            showIcon(myViewHolder.posologie);
        } else {
            myViewHolder.posologie.setText("");
            hideIcon(myViewHolder.posologie);
        }

        // Duration always shows; 7 gives "Durée : 7 J" with the number and J in bold.
        myViewHolder.txtDuree.setText(Html.fromHtml("Durée : <b>"+prescriptionPatientList.get(position).getDureEnJour()+" J"+" </b>"));
    }
    /**
     * Zero width and height hide the view while it keeps its place in the hierarchy. New
     * LinearLayout params replace the layout's own.
     */
    void hideIcon(View view){
        view.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
    }

    /**
     * Gives the view back its wrap_content size, as in the layout.
     */
    void showIcon(View view){
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The four text views of liste_traitement, looked up once per inflated row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nomTrait, Dci, posologie, txtDuree;
        public MyViewHolder(View view) {
            super(view);
            nomTrait =  view.findViewById(R.id.nomTrait);
            Dci=view.findViewById(R.id.Dci);
            posologie=view.findViewById(R.id.posologie);
            txtDuree=view.findViewById(R.id.txtDuree);

        }
    }
}
