/*
 * Lists one client's past Interrogatoire entries, and each row shows its date, the client's full
 * name and its scale code in bold. Tapping a row's linSec calls EchelleWS with the client's
 * dossier number and the row's scale code and date. It then opens Historique_Clan_Mna with the
 * returned results and the values needed to show them. The client, ageEnfant and url are fixed at
 * construction and shared by every row; only the date and scale code change from row to row.
 */
package com.ixsalin.restauration.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.Helper.DateFunction;
import com.ixsalin.restauration.Helper.OtherFunction;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.activity.Historique_Clan_Mna;
import com.ixsalin.restauration.model.Client;
import com.ixsalin.restauration.model.Interrogatoire;
import com.ixsalin.restauration.webservice.EchelleWS;

import java.util.ArrayList;

public class HistoriqueAdapter extends RecyclerView.Adapter<HistoriqueAdapter.MyViewHolder> {

    private Context context;
    /**
     * interrogatoires holds only the result of the latest tap. Each tap replaces it, and all rows
     * share it.
     */
    private ArrayList<Interrogatoire> interList, interrogatoires = new ArrayList<>();
    private Client client;
    private String url;
    private int ageEnfant;

    public HistoriqueAdapter(ArrayList<Interrogatoire> interrogatoireArrayList, Context context, Client client, int ageEnfant, String url) {
        this.interList = interrogatoireArrayList;
        this.context = context;
        this.client = client;
        this.ageEnfant = ageEnfant;
        this.url = url;
    }

    @Override
    public HistoriqueAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.historique_item, parent, false);
        return new HistoriqueAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HistoriqueAdapter.MyViewHolder holder, final int position) {
        try {
            // getDate2 formats the date for display, while the service query below uses getDate3's
            // format.
            holder.txtDateHis.setText(OtherFunction.fromHtml("<b>" + DateFunction.getDate2(interList.get(position).getDatee()) + "</b> "));
            holder.txtNomPatient.setText(OtherFunction.fromHtml("<b>" + client.getNomCli() + " " + client.getPrenom() + "</b> "));
            holder.txtCodeEchelle.setText(OtherFunction.fromHtml("<b>" + interList.get(position).getCode_echelle() + "</b> "));

            // A new listener is set on each bind and replaces the one a recycled holder had for
            // its earlier row.
            holder.linSec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The web-service result is awaited here, inside the click handler, before the
                    // intent is built.
                    interrogatoires=EchelleWS.GetAllResultatEvaluationByNumdossAndCodeEchelleAndDate(client.getNumDoss(),interList.get(position).getCode_echelle(),DateFunction.getDate3(interList.get(position).getDatee()));
                    Intent intent = new Intent(context, Historique_Clan_Mna.class);
                    intent.putExtra("client",client);
                    // These extra keys must match the keys that Historique_Clan_Mna reads.
                    intent.putExtra("inter",interrogatoires);
                    intent.putExtra("date", DateFunction.getDate2(interList.get(position).getDatee()));
                    // The age is sent as a String, so the receiver has to read it with
                    // getStringExtra.
                    intent.putExtra("ageEnfant", String.valueOf(ageEnfant));
                    intent.putExtra("codeEchelle",interList.get(position).getCode_echelle());
                    intent.putExtra("url",url);

                    context.startActivity(intent);

                    Log.d("interrrLoggg", DateFunction.getDate3(interList.get(position).getDatee()));

                }
            });


        } catch (Exception e) {
            // If any lookup throws, the row keeps the text and listener its recycled holder last
            // had, and the error is only logged.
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<Interrogatoire> getItems() {
        return interList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtDateHis, txtNomPatient, txtCodeEchelle;
        ImageView detailsIcon;
        LinearLayout linSec;

        MyViewHolder(View itemView) {
            super(itemView);
            txtDateHis = itemView.findViewById(R.id.txtDateHis);
            txtNomPatient = itemView.findViewById(R.id.txtNomPatient);
            txtCodeEchelle = itemView.findViewById(R.id.txtCodeEchelle);
            detailsIcon = itemView.findViewById(R.id.detailsIcon);
            linSec = itemView.findViewById(R.id.linSec);


        }
    }
}
