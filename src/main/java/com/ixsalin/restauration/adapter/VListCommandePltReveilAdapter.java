/*
 * RecyclerView adapter listing wake-up tray orders, each bound as a "Plateau du réveil" for the
 * patient. It is built on the same row layout and holder structure as the general order list.
 * onBindViewHolder sets the regime and time, the details split one per line and the observation.
 * It then shows either the actions or the distribution time, depending on validation state.
 * Distributing marks the order on the server and locally. Deleting asks for confirmation, removes
 * the order on the server and from the shared list, then redraws; unlike the general list, it
 * triggers no activity reload.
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.Helper.DateFunction;
import com.ixsalin.restauration.Helper.Function;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.activity.PltReveilActivity;
import com.ixsalin.restauration.model.AccessFormUser;
import com.ixsalin.restauration.model.DetailsCommandePatient;
import com.ixsalin.restauration.param.Access;
import com.ixsalin.restauration.webservice.RestaurationWS;

import java.util.ArrayList;
import java.util.Calendar;

public class VListCommandePltReveilAdapter extends RecyclerView.Adapter<VListCommandePltReveilAdapter.MyViewHolder>  {

    /**
     * Held by reference; deletions and validation changes made here alter the caller's list.
     */
    private ArrayList<DetailsCommandePatient> vDetailsCommandePatientList;
    private Context context;
    /**
     * Permission entries checked at bind time for the distribute and delete rights.
     */
    private ArrayList<AccessFormUser> accessFormList;
    /**
     * Passed to RestaurationWS.removeCommandeRest when an order is deleted.
     */
    private String user;
    private PltReveilActivity pltReveilActivity;

    public VListCommandePltReveilAdapter(Context context, ArrayList<DetailsCommandePatient> vDetailsCommandePatientList, ArrayList<AccessFormUser> accessFormList, String user, PltReveilActivity pltReveilActivity) {
        this.vDetailsCommandePatientList = vDetailsCommandePatientList;
        this.context = context;
        this.accessFormList = accessFormList;
        this.user = user;
        this.pltReveilActivity = pltReveilActivity;
    }

    /**
     * Same value as getItemCount.
     */
    public int getCount() {
        return vDetailsCommandePatientList.size();
    }

    public DetailsCommandePatient getItem(int position) {
        return vDetailsCommandePatientList.get(position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the general order row layout; attachToRoot is false because RecyclerView adds the
        // view.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_vlistcommande_item,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every row here is labelled as the patient's own tray, whatever its accomp or mere codes.
        String type="Patient";
        holder.repas.setText("Plateau du réveil");
        holder.typeCmd.setText(type);
        holder.typeRegim.setText(vDetailsCommandePatientList.get(position).getDesRegime()+"\t à "+ DateFunction.getHeure(vDetailsCommandePatientList.get(position).getTimeCmd()));
        String fiche=vDetailsCommandePatientList.get(position).getFiche();
        // Commas become a newline and tab, so "Café,Jus" shows as two indented lines.
        fiche="\t"+fiche.replace(",", "\n\t");
        holder.listDetails.setText(fiche);
        // A non-empty observation is shown at wrap-content size; an empty one is cleared and
        // collapsed to zero size.
        if(vDetailsCommandePatientList.get(position).getObservation().length()>0){
            holder.observation.setText(vDetailsCommandePatientList.get(position).getObservation());
            showIcon(holder.observation);
        }else{
            holder.observation.setText("");
            hideIcon(holder.observation);
        }
        // Forces the undistributed layout before the check, because the recycled holder may still
        // show another order's distribution label.
        hideIcon(holder.lvDistribuer);
        showIcon(holder.lvActions);
        holder.btnDistr.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        // Validation "0", or a date that is empty once "anyType{}" is removed, keeps the action
        // buttons visible.
        if(!vDetailsCommandePatientList.get(position).getValidation().equals("0") && !vDetailsCommandePatientList.get(position).getDateValidation().replace("anyType{}","").equals("")){
            hideIcon(holder.lvActions);
            showIcon(holder.lvDistribuer);
            holder.lbDistribuer.setText("Distribué à "+ DateFunction.getHeure1(vDetailsCommandePatientList.get(position).getDateValidation()));
        }
        // The bound index is stored as the button id and read back in the click handler.
        holder.btnDistr.setId(position);
        holder.btnDistr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id=holder.btnDistr.getId();
                RestaurationWS.distribuerCommande(vDetailsCommandePatientList.get(id).getCodCmdRest());
                // Local update so notifyDataSetChanged swaps the row to its distributed label
                // without a reload.
                vDetailsCommandePatientList.get(position).setValidation("1");
                Calendar calendar=Calendar.getInstance();
                // Only the time part is current; 14:07 gives "1900-01-01 14:7" because the fields
                // are not zero-padded.
                vDetailsCommandePatientList.get(position).setDateValidation("1900-01-01 "+calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE));
                notifyDataSetChanged();

            }
        });
        holder.delete.setId(position);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row index back from the delete view's id for the server call.
                final int pos=holder.delete.getId();
                new AlertDialog.Builder(context)
                        .setTitle("Confirmation")
                        .setMessage("Voulez vous supprimer ce Plateau du réveil ?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Server removal first, then the row is dropped from the shared
                                // list and the whole list is redrawn.
                                RestaurationWS.removeCommandeRest(vDetailsCommandePatientList.get(pos).getCodCmdRest(),user);
                                vDetailsCommandePatientList.remove(position);
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("Non", null).show();
            }
        });

        // INVISIBLE keeps the space of a button the user has no right to use.
        if(Function.getAccessByControl(accessFormList, Access.DISTRIBUER_COMMANDE))
            holder.btnDistr.setVisibility(View.VISIBLE);
        else
            holder.btnDistr.setVisibility(View.INVISIBLE);
        if(Function.getAccessByControl(accessFormList, Access.SUPPRIMER_COMMANDE))
            holder.delete.setVisibility(View.VISIBLE);
        else
            holder.delete.setVisibility(View.INVISIBLE);
    }

    public ArrayList<DetailsCommandePatient> getItems(){
        // Returns the live list, including local validation changes and removals.
        return vDetailsCommandePatientList;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change once a row is removed.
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
     * Sets wrap-content size, vertical centring and a 5-pixel top margin, restoring a view hidden
     * by hideIcon.
     */
    void showIcon(View view) {

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_VERTICAL;
        param.topMargin = 5;
        view.setLayoutParams(param);
    }

    void hideIcon(View view) {

        // Collapses the view to zero size instead of changing its visibility, so showIcon alone
        // brings it back.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
        view.setLayoutParams(param);
    }
}
