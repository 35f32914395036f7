/*
 * Android RecyclerView adapter that shows a patient's meal orders as one card per
 * DetailsCommandePatient. onBindViewHolder fills the labels from the order: the meal name and
 * colour from getDesRepas, the person type from the accomp and mere codes, the regime with its
 * time, the details one per line, and the observation. It then shows either the action bar or a
 * "Distribué à" label, depending on validation state. The distribute and delete buttons call
 * RestaurationWS, change the shared list in place and call notifyDataSetChanged. A delete also
 * makes CommandeActivity reload through getDerniereCommande.
 */
package com.ixsalin.restauration.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.Helper.DateFunction;
import com.ixsalin.restauration.Helper.Function;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.activity.CommandeActivity;
import com.ixsalin.restauration.model.AccessFormUser;
import com.ixsalin.restauration.model.DetailsCommandePatient;
import com.ixsalin.restauration.param.Access;
import com.ixsalin.restauration.webservice.RestaurationWS;

import java.util.ArrayList;
import java.util.Calendar;

public class VListCommandeAdapter extends RecyclerView.Adapter<VListCommandeAdapter.MyViewHolder>  {

    /**
     * The caller's list is kept by reference, not copied, so removals and validation changes made
     * here are visible to whoever passed it in.
     */
    private ArrayList<DetailsCommandePatient> vDetailsCommandePatientList;
    private Context context;
    /**
     * Checked on every bind to decide whether the distribute and delete buttons are shown.
     */
    private ArrayList<AccessFormUser> accessFormList;
    /**
     * Sent with each server-side removal in the delete confirmation handler.
     */
    private String user;
    /**
     * Used after a distribution to hide its btnImpr view, and after a deletion to call
     * getDerniereCommande.
     */
    private CommandeActivity commandeActivity;

    public VListCommandeAdapter(Context context, ArrayList<DetailsCommandePatient> vDetailsCommandePatientList,ArrayList<AccessFormUser> accessFormList, String user, CommandeActivity commandeActivity) {
        this.vDetailsCommandePatientList = vDetailsCommandePatientList;
        this.context = context;
        this.accessFormList = accessFormList;
        this.user = user;
        this.commandeActivity = commandeActivity;
    }

    /**
     * Returns the same count as getItemCount.
     */
    public int getCount() {
        return vDetailsCommandePatientList.size();
    }

    public DetailsCommandePatient getItem(int position) {
        return vDetailsCommandePatientList.get(position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_vlistcommande_item,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Stays empty when the codes match no branch, for example accomp "3", or accomp "0" with
        // mere "5".
        String type="";
        String desRepas=getDesRepas(holder,position);
        holder.repas.setText(desRepas);
        // Accomp "0" is the patient's own order, and mere then picks Patient ("0"), Mère ("1") or
        // Enfant ("2"). Accomp "1" and "2" are the first and second companion.
        if(vDetailsCommandePatientList.get(position).getAccomp().equals("0")){
            if(vDetailsCommandePatientList.get(position).getMere().equals("0"))
                type="Patient";
            else if(vDetailsCommandePatientList.get(position).getMere().equals("2"))
                type="Enfant";
            else if(vDetailsCommandePatientList.get(position).getMere().equals("1"))
                type="Mère";
        }else if(vDetailsCommandePatientList.get(position).getAccomp().equals("1")){
            type="Accompagnant";
        }else if(vDetailsCommandePatientList.get(position).getAccomp().equals("2")){
            type="2e Accompagant";
        }
        holder.typeCmd.setText(type);
        // Regime name, a tab, " à ", then the order time formatted by DateFunction.getHeure.
        holder.typeRegim.setText(vDetailsCommandePatientList.get(position).getDesRegime()+"\t à "+ DateFunction.getHeure(vDetailsCommandePatientList.get(position).getTimeCmd()));
        String fiche=vDetailsCommandePatientList.get(position).getFiche();
        // Each comma becomes a line break plus a tab, so "Pain,Beurre" displays as
        // "\tPain\n\tBeurre".
        fiche="\t"+fiche.replace(",", "\n\t");
        holder.listDetails.setText(fiche);
        // An empty observation is cleared and collapsed to zero size, so a recycled row does not
        // keep the previous order's text or space.
        if(vDetailsCommandePatientList.get(position).getObservation().length()>0){
            holder.observation.setText(vDetailsCommandePatientList.get(position).getObservation());
            showIcon(holder.observation);
        }else{
            holder.observation.setText("");
            hideIcon(holder.observation);
        }
        // Resets to the undistributed layout first, because the holder may have been bound earlier
        // to a distributed order.
        hideIcon(holder.lvDistribuer);
        showIcon(holder.lvActions);
        holder.btnDistr.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        // Counts as distributed only when validation is not "0" and the date is non-empty after
        // "anyType{}" is removed. Validation "1" with date "anyType{}" still shows the actions.
        if(!vDetailsCommandePatientList.get(position).getValidation().equals("0") && !vDetailsCommandePatientList.get(position).getDateValidation().replace("anyType{}","").equals("")){
            hideIcon(holder.lvActions);
            showIcon(holder.lvDistribuer);
            holder.lbDistribuer.setText("Distribué à "+ DateFunction.getHeure1(vDetailsCommandePatientList.get(position).getDateValidation()));
        }
        // Stores the row index on the button so the click handler can read it back for the
        // web-service call.
        holder.btnDistr.setId(position);
        holder.btnDistr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id=holder.btnDistr.getId();
                RestaurationWS.distribuerCommande(vDetailsCommandePatientList.get(id).getCodCmdRest());
                // Marks the order locally so the redraw shows the "Distribué à" label without
                // reloading from the server.
                vDetailsCommandePatientList.get(position).setValidation("1");
                Calendar calendar=Calendar.getInstance();
                // Fixed date part plus the current hour and minute, with no zero padding: 9:05
                // becomes "1900-01-01 9:5".
                vDetailsCommandePatientList.get(position).setDateValidation("1900-01-01 "+calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE));
                commandeActivity.btnImpr.setVisibility(View.INVISIBLE);
                notifyDataSetChanged();
            }
        });
        holder.delete.setId(position);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row index comes from the delete view's id set at bind time. It also picks
                // the meal name shown in the confirmation text.
                final int pos=holder.delete.getId();
                new AlertDialog.Builder(context)
                        .setTitle("Confirmation")
                        .setMessage("Voulez vous supprimer ce "+getDesRepas(holder,pos)+" ?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The row is removed on the server with the user, then from the
                                // local list. The activity then reloads and the list redraws;
                                // nothing happens on "Non".
                                RestaurationWS.removeCommandeRest(vDetailsCommandePatientList.get(pos).getCodCmdRest(),user);
                                vDetailsCommandePatientList.remove(position);
                                commandeActivity.getDerniereCommande();
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("Non", null).show();
            }
        });

        // INVISIBLE rather than GONE keeps the button's space, so rows line up whether or not the
        // user holds the right.
        if(Function.getAccessByControl(accessFormList, Access.DISTRIBUER_COMMANDE))
            holder.btnDistr.setVisibility(View.VISIBLE);
        else
            holder.btnDistr.setVisibility(View.INVISIBLE);
        if(Function.getAccessByControl(accessFormList, Access.SUPPRIMER_COMMANDE))
            holder.delete.setVisibility(View.VISIBLE);
        else
            holder.delete.setVisibility(View.INVISIBLE);
    }

    /**
     * Also colors the meal label as a side effect; "PtReveil" and an unknown family code keep the
     * layout's black. An unknown family code returns "".
     */
    @NonNull
    private String getDesRepas(MyViewHolder holder, int position) {
        String desRepas="";
        // Black is set first so a recycled label does not keep the colour of the meal it showed
        // before.
        holder.repas.setTextColor(context.getResources().getColor(android.R.color.black));
        if(vDetailsCommandePatientList.get(position).getFamille().equals("01")){
            holder.repas.setTextColor(context.getResources().getColor(R.color.colorPtdej));
            desRepas="Petit Déjeuner";
        }
        else if(vDetailsCommandePatientList.get(position).getFamille().equals("02")){
            holder.repas.setTextColor(context.getResources().getColor(R.color.colorDej));
            desRepas="Déjeuner";
        }
        else if(vDetailsCommandePatientList.get(position).getFamille().equals("03")){
            holder.repas.setTextColor(context.getResources().getColor(R.color.colorDiner));
            desRepas="Dîner";
        }
        else if(vDetailsCommandePatientList.get(position).getFamille().equals("04")){
            holder.repas.setTextColor(context.getResources().getColor(R.color.colorGouter));
            desRepas="Goûter";
        }
        else if(vDetailsCommandePatientList.get(position).getFamille().equals("PtReveil")){
            desRepas="Plateau du réveil";
        }
        return desRepas;
    }

    /**
     * Hands back the live list, not a copy.
     */
    public ArrayList<DetailsCommandePatient> getItems(){
        return vDetailsCommandePatientList;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an order's id shifts after a row above it is removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return vDetailsCommandePatientList.size();
    }

    /**
     * Holder that assigns the widgets each data
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView repas, typeCmd, typeRegim, listDetails, observation, lbDistribuer, heureRegim;
        ImageView btnDistr;
        View delete;
        LinearLayout lvDistribuer, lvActions;

        public MyViewHolder(View itemView) {
            super(itemView);
            repas = itemView.findViewById(R.id.repas);
            typeCmd = itemView.findViewById(R.id.typeCmd);
            typeRegim = itemView.findViewById(R.id.typeRegim);
            listDetails = itemView.findViewById(R.id.listDetails);
            observation = itemView.findViewById(R.id.observation);
            lbDistribuer = itemView.findViewById(R.id.lbDistribuer);
            btnDistr = itemView.findViewById(R.id.btnDistr);
            delete = itemView.findViewById(R.id.delete);
            lvDistribuer = itemView.findViewById(R.id.lvDistribuer);
            lvActions = itemView.findViewById(R.id.lvActions);
        }
    }
    /**
     * Replaces the view's layout params with wrap-content size, vertical centring and a 5-pixel
     * top margin, undoing hideIcon. The view's parent must accept LinearLayout params.
     */
    void showIcon(View view) {

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_VERTICAL;
        param.topMargin = 5;
        view.setLayoutParams(param);
    }

    void hideIcon(View view) {

        // Hides by zero width and height while the view stays VISIBLE; showIcon restores it.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
        view.setLayoutParams(param);
    }
}
