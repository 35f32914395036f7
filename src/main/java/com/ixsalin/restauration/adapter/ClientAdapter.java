/*
 * Binds a list of Client records to RecyclerView rows: each row shows name, age, room, BMI,
 * remark, motif and regime, plus indicators for meals already entered for the patient and
 * companions. ClientFilter narrows the shown list, clientList, by matching text against the full
 * list, clientRecherche, and republishes it. Row taps, the popup menu and the PCN check image open
 * other activities with the row's Client as an extra, or open dialogs that write through
 * RestaurationWS. Those dialogs keep their current answers in adapter-wide fields (remarque,
 * codeRegime, choix, education, hasEvaluationNutri), so only one dialog's state is held at a time
 * and each dialog resets it when it opens. After a successful write, the in-memory Client is
 * updated and notifyDataSetChanged redraws every row.
 */
package com.ixsalin.restauration.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsalin.restauration.Helper.Alerte;
import com.ixsalin.restauration.Helper.DateFunction;
import com.ixsalin.restauration.Helper.GetListCliniqueStatique;
import com.ixsalin.restauration.Helper.KeyboardUtil;
import com.ixsalin.restauration.Helper.MessageLog;
import com.ixsalin.restauration.Helper.OtherFunction;
import com.ixsalin.restauration.Helper.SearchableSpinner;
import com.ixsalin.restauration.Helper.StringFunction;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.activity.CommandeActivity;
import com.ixsalin.restauration.activity.DetailsPatientActivity;
import com.ixsalin.restauration.activity.FicheEvaluationActivity;
import com.ixsalin.restauration.activity.InterrogatoireEvalutionActivity;
import com.ixsalin.restauration.activity.ListClientActivity;
import com.ixsalin.restauration.activity.PltReveilActivity;
import com.ixsalin.restauration.dao.CliniqueDAO;
import com.ixsalin.restauration.dao.UserDAO;
import com.ixsalin.restauration.model.Client;
import com.ixsalin.restauration.model.Clinique;
import com.ixsalin.restauration.model.PriseChargeNutritionnel;
import com.ixsalin.restauration.model.TypRegime;
import com.ixsalin.restauration.model.User;
import com.ixsalin.restauration.param.Config;
import com.ixsalin.restauration.param.Repas;
import com.ixsalin.restauration.webservice.DossierSoinWSServiceAndroid;
import com.ixsalin.restauration.webservice.RestaurationWS;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class ClientAdapter extends RecyclerView.Adapter<ClientAdapter.MyViewHolder> implements Filterable{

    /**
     * Last filter text, written by ClientFilter.publishResults when results are published; it is
     * public so the hosting screen can read it back.
     */
    public String txtsearch = "";
    /**
     * Rows currently shown. Binding, getItemCount and click handlers all read this list, and the
     * filter replaces it.
     */
    private ArrayList<Client> clientList = new ArrayList<Client>();
    /**
     * Full source list the filter searches. The filter never changes it, so clearing the search
     * restores every client.
     */
    private ArrayList<Client> clientRecherche = new ArrayList<Client>();
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private ClientFilter clientFilter;
    /**
     * Child-age setting from the caller, used only to build the argument passed to Client.getIcon.
     */
    private int ageEnfant = 0;
    /**
     * Clinic lookup state, filled each time the "Interrogatoire d'évalution" menu entry is chosen
     * and used only there.
     */
    private ArrayList<Clinique> cliniquesList = new ArrayList<Clinique>();
    private CliniqueDAO cliniqueDAO;
    private Clinique clinique = new Clinique();
    private String url = "";
    private Boolean acces = false;
    /**
     * Hosting activity. It supplies the context for intents, dialogs and DAOs, and also
     * filtreEtatPatient, ageEnfant and the screen orientation read while binding.
     */
    ListClientActivity listClientActivity;
    /**
     * Answers of the currently open dialog: remarque for the remark dialog; codeRegime, choix and
     * education for the PCN popup.
     */
    String remarque="",codeRegime = "",choix = "",education = "";
    Boolean hasEvaluationNutri = false;
    private UserDAO userDAO;
    private User user = new User();
    /**
     * Adapter-wide switch: when false, every row collapses its PCN image instead of showing a
     * checked or unchecked state.
     */
    private Boolean hasPCN;

    /**
     * clientRecherche and clientList start as the same list object the caller passed, so later
     * changes the caller makes to that list appear in both until a filter publishes a new list.
     */
    public ClientAdapter(ArrayList<Client> clientList,ListClientActivity listClientActivity,int ageEnfant, Boolean hasPCN) {
        this.clientList = clientList;
        this.clientRecherche = clientList;
        this.ageEnfant = ageEnfant;
        this.listClientActivity = listClientActivity;
        this.hasPCN = hasPCN;
    }

    @Override
    public Filter getFilter() {
        // The filter is built lazily, so repeated calls return the same instance.
        if (clientFilter == null) {
            clientFilter = new ClientFilter();
        }
        return clientFilter;
    }

    @Override
    public ClientAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_client, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull  final ClientAdapter.MyViewHolder viewHolder, final int position) {
        // Reads from clientList, so after filtering, position refers to the filtered list, not the
        // full one.
        final Client client = clientList.get(position);
        String age = DateFunction.getAge(client.getDatNai());

        // In portrait the full name is passed through StringFunction.subString with a limit of 18
        // to fit the narrower row; in landscape it is shown whole.
        if (listClientActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewHolder.nomClient.setText(StringFunction.subString(client.getNomCli() + " " + client.getPrenom(),18));
        } else {
            viewHolder.nomClient.setText(client.getNomCli() + " " + client.getPrenom());
        }

        // Age, room number and BMI go into one HTML line, with the BMI in bold and in a fixed font
        // color.
        viewHolder.description.setText(Html.fromHtml(" Age :  <b>"+age+"</b> CH : <b>"+client.getNumCha()+"</b>"+" IMC : <b><font color=\"#eac85e\">"+client.getBmi()+"</b></font>"));

        // A non-empty remark is shown and its view is given wrap-content size; an empty one is
        // cleared and collapsed to zero size so it takes no room.
        if( String.valueOf(clientList.get(position).getObservationNutrition()).length() > 0) {
            viewHolder.txtRmq.setText(OtherFunction.fromHtml(" Remarque : </br><b>"+client.getObservationNutrition()+" </b>"));
            showIcon(viewHolder.txtRmq);
        }else {
            viewHolder.txtRmq.setText("");
            hideIcon(viewHolder.txtRmq);
        }
        // Same pattern for the admission motif: shown and sized when present, cleared and
        // collapsed when empty.
        if( String.valueOf(clientList.get(position).getMotif()).length() > 0){
            viewHolder.txtMotif.setText(OtherFunction.fromHtml(" Motif : </br>"+client.getMotif()));
            showIcon(viewHolder.txtMotif);
        }else {
            viewHolder.txtMotif.setText("");
            hideIcon(viewHolder.txtMotif);
        }

        // Every casing of the word "Régime" is stripped from the value so the label does not
        // repeat it; for example "Régime sans sel" is shown as "Régime : <b> sans sel</b>".
        if( String.valueOf(clientList.get(position).getRegime()).length() > 0) {
            viewHolder.regime.setText(Html.fromHtml("Régime : <b>" + String.valueOf(client.getRegime()).replace("Régime","").replace("REGIME","").replace("Regime","").replace("regime","") + "</b>"));
            showIcon(viewHolder.regime);
        } else{
            // An empty regime keeps the bare label and leaves the view's current size unchanged.
            viewHolder.regime.setText("Régime : ");
        }

        // The argument is (ageEnfant + 1) times 365; with ageEnfant 12 that is 13 × 365 = 4745.
        viewHolder.img.setImageResource(client.getIcon((ageEnfant+1) * 365));

        // Because && binds tighter than ||, the icon shows when the screen filter is "regModif",
        // or when the last and current regimes differ after trimming and both are non-empty.
        // INVISIBLE keeps the icon's space so the row layout does not shift.
        if (listClientActivity.filtreEtatPatient.equalsIgnoreCase("regModif") || !client.getLastRegime().trim().equalsIgnoreCase(client.getRegime().trim())
                && client.getRegime().length() > 0 && client.getLastRegime().length() > 0) {
            viewHolder.iconRegimModif.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iconRegimModif.setVisibility(View.INVISIBLE);
        }

        // A non-empty authorization value shows the leaving icon and hides the return-from-theatre
        // icon even when getRetourBloc is true; only rows with no authorization reach the
        // retourBloc check.
        if(clientList.get(position).getAutoris().length() > 0) {
            viewHolder.iconSortants.setVisibility(View.VISIBLE);
            viewHolder.iconBloc.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.iconSortants.setVisibility(View.INVISIBLE);

            if(clientList.get(position).getRetourBloc()) {
                viewHolder.iconBloc.setVisibility(View.VISIBLE);
            }else {
                viewHolder.iconBloc.setVisibility(View.INVISIBLE);
            }
        }

        // The companion marker uses INVISIBLE rather than collapsing, so it keeps its place in the
        // row.
        if(clientList.get(position).getAccompagnant())
            viewHolder.iconAcc.setVisibility(View.VISIBLE);
        else
            viewHolder.iconAcc.setVisibility(View.INVISIBLE);

        // Each meal indicator below is sized when the matching meal string for the patient, first
        // or second companion or mother is non-empty, and collapsed to 0×0 otherwise. The
        // visibility flag is never changed.
        if(clientList.get(position).getDejPatient().length() > 0)
            showIcon(viewHolder.lDej);
        else
            hideIcon(viewHolder.lDej);

        if(clientList.get(position).getPtDejPatient().length() > 0)
            showIcon(viewHolder.lPtDej);
        else
            hideIcon(viewHolder.lPtDej);

        if(clientList.get(position).getDinnerPatient().length() > 0)
            showIcon(viewHolder.lDiner);
        else
            hideIcon(viewHolder.lDiner);

        if(clientList.get(position).getGouterPatient().length() > 0)
            showIcon(viewHolder.lGouter);
        else
            hideIcon(viewHolder.lGouter);

        if(clientList.get(position).getPltReveilPatient().length() > 0)
            showIcon(viewHolder.lPltRev);
        else
            hideIcon(viewHolder.lPltRev);

        // The remark icon's image also tells whether a remark exists, which matters when the
        // remark text itself is hidden.
        if(clientList.get(position).getObservationNutrition().length() > 0) {
            viewHolder.iconRmq.setImageResource(R.drawable.info_50_gris_filled);
        }else {
            viewHolder.iconRmq.setImageResource(R.drawable.info_50_black);
        }

        if(clientList.get(position).getDejAccomp().length() > 0)
            showIcon(viewHolder.lDejAcc);
        else
            hideIcon(viewHolder.lDejAcc);

        if(clientList.get(position).getPtDejAccomp().length() > 0)
            showIcon(viewHolder.lPtDejAcc);
        else
            hideIcon(viewHolder.lPtDejAcc);

        if(clientList.get(position).getDinnerAccomp().length() > 0)
            showIcon(viewHolder.lDinerAcc);
        else
            hideIcon(viewHolder.lDinerAcc);

        if(clientList.get(position).getDejDeuxAccomp().length() > 0)
            showIcon(viewHolder.lDejAcc2);
        else
            hideIcon(viewHolder.lDejAcc2);

        if(clientList.get(position).getPtDejDeuxAccomp().length() > 0)
            showIcon(viewHolder.lPtDejAcc2);
        else
            hideIcon(viewHolder.lPtDejAcc2);

        if(clientList.get(position).getDinnerDeuxAccomp().length() > 0)
            showIcon(viewHolder.lDinerAcc2);
        else
            hideIcon(viewHolder.lDinerAcc2);

        if(clientList.get(position).getDejDmere().length() > 0)
            showIcon(viewHolder.lDejMer);
        else
            hideIcon(viewHolder.lDejMer);

        if(clientList.get(position).getPtDejmere().length() > 0)
            showIcon(viewHolder.lPtDejMer);
        else
            hideIcon(viewHolder.lPtDejMer);

        if(clientList.get(position).getDinnermere().length() > 0)
            showIcon(viewHolder.lDinerMer);
        else
            hideIcon(viewHolder.lDinerMer);

        // PCN
        if(hasPCN){
            // When PCN is enabled, the image shows a check only if the client's hasPCN string
            // equals "1" ignoring case; any other value, including an empty one, shows the
            // unchecked image.
            OtherFunction.showPCN(viewHolder.imgPCN);
            if(clientList.get(position).getHasPCN().equalsIgnoreCase("1")){
                viewHolder.imgPCN.setImageResource(R.drawable.ic_check);
            }else {
                viewHolder.imgPCN.setImageResource(R.drawable.ic_no_check);
            }
        }else {
            OtherFunction.hidePCN(viewHolder.imgPCN);
        }
        // affichage plt réveil
        if(clientList.get(position).getRetourBloc()  && Repas.CODEAFFICHERPLTREVEIL.equalsIgnoreCase("1")
                || clientList.get(position).getExterne().equalsIgnoreCase("1") && Repas.CODEAFFICHERPLTREVEIL.equalsIgnoreCase("1")
                || Repas.CODESHOWPLTREVFORALL.equalsIgnoreCase("1")){
            OtherFunction.showView(viewHolder.linPltReveil);
        }else {
            OtherFunction.hideView(viewHolder.linPltReveil);
        }

        // Alternating backgrounds: odd positions are white and even positions use a fixed light
        // color. The meal icons are painted with the same color so they blend into their row.
        if (position % 2 == 1) {
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
            viewHolder.iconDej.setBackgroundColor(Color.WHITE);
            viewHolder.iconPtDej.setBackgroundColor(Color.WHITE);
            viewHolder.iconDiner.setBackgroundColor(Color.WHITE);
            viewHolder.iconGouter.setBackgroundColor(Color.WHITE);
            viewHolder.iconPltRev.setBackgroundColor(Color.WHITE);
            viewHolder.iconPtDejAcc.setBackgroundColor(Color.WHITE);
            viewHolder.iconDejAcc.setBackgroundColor(Color.WHITE);
            viewHolder.iconDinerAcc.setBackgroundColor(Color.WHITE);
            viewHolder.iconPtDejAcc2.setBackgroundColor(Color.WHITE);
            viewHolder.iconDejAcc2.setBackgroundColor(Color.WHITE);
            viewHolder.iconDinerAcc2.setBackgroundColor(Color.WHITE);
            viewHolder.iconPtDejMer.setBackgroundColor(Color.WHITE);
            viewHolder.iconDejMer.setBackgroundColor(Color.WHITE);
            viewHolder.iconDinerMer.setBackgroundColor(Color.WHITE);
        } else {
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#EFF8FB"));
            viewHolder.iconDej.setBackgroundColor(Color.parseColor("#EFF8FB"));
            viewHolder.iconPtDej.setBackgroundColor(Color.parseColor("#EFF8FB"));
            viewHolder.iconDiner.setBackgroundColor(Color.parseColor("#EFF8FB"));
            viewHolder.iconGouter.setBackgroundColor(Color.parseColor("#EFF8FB"));
            viewHolder.iconPltRev.setBackgroundColor(Color.parseColor("#EFF8FB"));
            viewHolder.iconPtDejAcc.setBackgroundColor(Color.parseColor("#EFF8FB"));
            viewHolder.iconDejAcc.setBackgroundColor(Color.parseColor("#EFF8FB"));
            viewHolder.iconDinerAcc.setBackgroundColor(Color.parseColor("#EFF8FB"));
            viewHolder.iconPtDejAcc2.setBackgroundColor(Color.parseColor("#EFF8FB"));
            viewHolder.iconDejAcc2.setBackgroundColor(Color.parseColor("#EFF8FB"));
            viewHolder.iconDinerAcc2.setBackgroundColor(Color.parseColor("#EFF8FB"));
            viewHolder.iconPtDejMer.setBackgroundColor(Color.parseColor("#EFF8FB"));
            viewHolder.iconDejMer.setBackgroundColor(Color.parseColor("#EFF8FB"));
            viewHolder.iconDinerMer.setBackgroundColor(Color.parseColor("#EFF8FB"));
        }

        // The bound position is stored as the view id so click handlers can read back which row
        // was bound last; the menu button handler below also reads it from iconRmq.
        viewHolder.iconRmq.setId(position);
        viewHolder.txtMotif.setId(position);

        viewHolder.iconRmq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = viewHolder.iconRmq.getId();
                showRemarque(viewHolder, pos);
            }
        });

        viewHolder.itemView.setId(position);
        // Looks up the client by the bound position in the list that getItems returns at click
        // time, then opens CommandeActivity with that Client and ageEnfant passed as a String
        // extra.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(listClientActivity, CommandeActivity.class);
                intent.putExtra("Client",(Serializable) getItems().get(position));
                intent.putExtra("ageEnfant", String.valueOf(listClientActivity.ageEnfant));
                listClientActivity.startActivity(intent);

            }
        });
        viewHolder.linPltReveil.setId(position);
        // Same lookup as the row click, but opens PltReveilActivity for the wake-up meal.
        viewHolder.linPltReveil.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(listClientActivity, PltReveilActivity.class);
                intent.putExtra("Client",(Serializable) getItems().get(position));
                intent.putExtra("ageEnfant", String.valueOf(listClientActivity.ageEnfant));
                listClientActivity.startActivity(intent);

            }
        });

        viewHolder.Liimg.setId(position);
        viewHolder.Liimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        viewHolder.btnMenuList.setId(position);
        // Reads the position from iconRmq's id, which holds the same value as this button's, and
        // opens the row's popup menu anchored on the tapped view.
        viewHolder.btnMenuList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = viewHolder.iconRmq.getId();
                getMenuFilter(v, viewHolder,pos);
            }
        });

        viewHolder.imgPCN.setId(position);
        // Before the popup opens, three calls to RestaurationWS fetch whether a nutritional
        // evaluation exists, any existing PCN record, and the list of regimes; showPopup then
        // receives all three.
        viewHolder.imgPCN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = viewHolder.imgPCN.getId();
                Boolean hasEvaluationnutri = RestaurationWS.hasEvaluationNutritionnel(client.getNumDoss());
                PriseChargeNutritionnel priseChargeNutritionnel= RestaurationWS.hasPriseChargeNutritionnel(client.getNumDoss());
                ArrayList<TypRegime> typRegimeList = RestaurationWS.findRegime();
                showPopup(priseChargeNutritionnel,hasEvaluationnutri,client,typRegimeList,pos);
            }
        });
        // Config.SHOW_REMARQUE decides which entry point to the remark is collapsed: when true the
        // menu button is hidden and the remark icon stays; when false the remark icon is hidden.
        if (Config.SHOW_REMARQUE)  hideIcon(viewHolder.btnMenuList);
        else hideIcon(viewHolder.iconRmq);
    }

    /**
     * This watcher writes into the adapter-wide field remarque. That field is what the remark
     * dialog's save button sends; each dialog starts it from its row's remark.
     */
    private class EditRemarqueTextListener implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            remarque = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
    /**
     * Returns the shown list, which is the filtered one after a search, not the full list.
     */
    public ArrayList<Client> getItems() {
        return clientList;
    }
    @Override
    public int getItemCount() {
        return clientList.size();
    }

    /**
     * Caches the row's child views, found once per inflated row. editRmq is not part of the row;
     * showRemarque sets it from the remark dialog's layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nomClient, description,regime, iconAcc,iconPtDej,iconDej,iconDiner,iconGouter,iconPltRev,
                iconPtDejAcc,iconDejAcc,iconDinerAcc,iconPtDejAcc2,iconDejAcc2,iconDinerAcc2,iconPtDejMer,iconDejMer,iconDinerMer,txtRmq,txtMotif;
        ImageView img,btnMenuList,iconRmq,iconBloc,imgPCN;
        View itemView,iconSortants,iconRegimModif;
        RelativeLayout Liimg;
        LinearLayout linPltReveil,lDiner,lGouter,lPtDej,lDej,lPltRev,lPtDejAcc,lDejAcc,lPtDejAcc2,lDejAcc2,lPtDejMer,lDejMer,lDinerAcc,lDinerAcc2,lDinerMer;
        EditText editRmq;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.nomClient = (TextView) itemView.findViewById(R.id.nomClient);
            this.description = (TextView) itemView.findViewById(R.id.description);
            this.regime = (TextView) itemView.findViewById(R.id.regime);
            this.iconAcc = (TextView) itemView.findViewById(R.id.iconAcc);
            this.iconPtDej = (TextView) itemView.findViewById(R.id.iconPtDej);
            this.iconDej = (TextView) itemView.findViewById(R.id.iconDej);
            this.iconDiner = (TextView) itemView.findViewById(R.id.iconDiner);
            this.iconGouter = (TextView) itemView.findViewById(R.id.iconGouter);
            this.iconPtDejAcc = (TextView) itemView.findViewById(R.id.iconPtDejAcc);
            this.iconDejAcc = (TextView) itemView.findViewById(R.id.iconDejAcc);
            this.iconDinerAcc = (TextView) itemView.findViewById(R.id.iconDinerAcc);
            this.iconPtDejAcc2 = (TextView) itemView.findViewById(R.id.iconPtDejAcc2);
            this.iconDejAcc2 = (TextView) itemView.findViewById(R.id.iconDejAcc2);
            this.iconDinerAcc2 = (TextView) itemView.findViewById(R.id.iconDinerAcc2);
            this.iconPtDejMer = (TextView) itemView.findViewById(R.id.iconPtDejMer);
            this.iconDejMer = (TextView) itemView.findViewById(R.id.iconDejMer);
            this.iconDinerMer = (TextView) itemView.findViewById(R.id.iconDinerMer);
            this.txtRmq = (TextView) itemView.findViewById(R.id.txtRmq);
            this.txtMotif = (TextView) itemView.findViewById(R.id.txtMotif);
            this.img = (ImageView)itemView.findViewById(R.id.img);
            this.iconSortants = itemView.findViewById(R.id.iconSortants);
            this.iconRegimModif = itemView.findViewById(R.id.iconRegimModif);
            this.iconPltRev = (TextView) itemView.findViewById(R.id.iconPltRev);
            this.btnMenuList=(ImageView)itemView.findViewById(R.id.btnMenuList);
            this.imgPCN=(ImageView)itemView.findViewById(R.id.imgPCN);
            this.iconRmq = (ImageView)itemView.findViewById(R.id.iconRmq);
            this.iconBloc = (ImageView)itemView.findViewById(R.id.iconBloc);
            this.Liimg = (RelativeLayout) itemView.findViewById(R.id.Liimg);
            this.linPltReveil = (LinearLayout) itemView.findViewById(R.id.linPltReveil);
            this.lDiner = (LinearLayout) itemView.findViewById(R.id.lDiner);
            this.lGouter = (LinearLayout) itemView.findViewById(R.id.lGouter);
            this.lPtDej = (LinearLayout) itemView.findViewById(R.id.lPtDej);
            this.lDej = (LinearLayout) itemView.findViewById(R.id.lDej);
            this.lPltRev = (LinearLayout) itemView.findViewById(R.id.lPltRev);
            this.lPtDejAcc = (LinearLayout) itemView.findViewById(R.id.lPtDejAcc);
            this.lDejAcc = (LinearLayout) itemView.findViewById(R.id.lDejAcc);
            this.lPtDejAcc2 = (LinearLayout) itemView.findViewById(R.id.lPtDejAcc2);
            this.lDejAcc2 = (LinearLayout) itemView.findViewById(R.id.lDejAcc2);
            this.lPtDejMer = (LinearLayout) itemView.findViewById(R.id.lPtDejMer);
            this.lDejMer = (LinearLayout) itemView.findViewById(R.id.lDejMer);
            this.lDinerAcc = (LinearLayout) itemView.findViewById(R.id.lDinerAcc);
            this.lDinerAcc2 = (LinearLayout) itemView.findViewById(R.id.lDinerAcc2);
            this.lDinerMer = (LinearLayout) itemView.findViewById(R.id.lDinerMer);
            this.itemView = itemView;
        }
    }
    /**
     * Replaces the view's layout params with wrap-content, vertically centered LinearLayout
     * params. Any margins or weight from the layout file are lost, because fresh params carry
     * neither.
     */
    void showIcon(View view){
        LinearLayout.LayoutParams params = new    LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
    }
    /**
     * Collapses the view by giving it 0×0 params while leaving its visibility flag as it is;
     * showIcon undoes this.
     */
    void hideIcon(View view){
        view.setLayoutParams(new    LinearLayout.LayoutParams(0, 0));
    }
    /**
     * The four entries are added by title, and the click handler dispatches on those same title
     * strings, so a title changed in one place must be changed in the other. Items inflated from
     * filter_menu do not match any case, so clicking them only returns true.
     */
    public void getMenuFilter(View v, final ClientAdapter.MyViewHolder viewHolder,final int pos){
        try{
            PopupMenu popup = new PopupMenu(listClientActivity,v);
            popup.getMenuInflater().inflate(R.menu.filter_menu, popup.getMenu());
            popup.getMenu().add("Remarque");
            popup.getMenu().add("Fiche d'évalution");
            popup.getMenu().add("Interrogatoire d'évalution");
            popup.getMenu().add("Commandes hier");

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem itemx) {
                    // Items from filter_menu that do not match a case fall through the switch, and
                    // the click is still reported as handled.
                    String index = itemx.getTitle().toString();
                    switch(index){
                        case "Remarque":
                            showRemarque(viewHolder, pos);
                            break;
                        case "Fiche d'évalution":
                            Intent intent=new Intent(listClientActivity, FicheEvaluationActivity.class);
                            intent.putExtra("Client",(Serializable) getItems().get(pos));
                            intent.putExtra("ageEnfant", String.valueOf(listClientActivity.ageEnfant));
                            listClientActivity.startActivity(intent);
                            break;

                        case "Interrogatoire d'évalution":
                            // The active clinic comes from the local database through CliniqueDAO
                            // and is compared by code with the clinics returned by the web
                            // service.
                            cliniqueDAO= new CliniqueDAO(listClientActivity.getApplicationContext());
                            clinique = cliniqueDAO.getCliniqueActive();
                            // The connection is opened before the clinic list request that
                            // follows.
                            DossierSoinWSServiceAndroid.Connection();
                            // The clinic list for Config.MODULE1 comes from the web service. If it
                            // returns no clinics, a static list is used. The URL of the entry
                            // whose code matches the active clinic is kept, and if several match,
                            // the last one wins. Access is looked up again at each opening.
                            acces = false;
                            cliniquesList =DossierSoinWSServiceAndroid.ListCliniqueForAndroidByModule(Config.MODULE1);
                            if(cliniquesList.size() == 0){
                                cliniquesList = GetListCliniqueStatique.getListCliniqueStatique();
                            }
                            for (int i = 0; i < cliniquesList.size(); i++) {
                                if(cliniquesList.get(i).getCodCli().equalsIgnoreCase(clinique.getCodCli())) {
                                    url = cliniquesList.get(i).getUrlCli();
                                    acces = true;
                                }
                            }
                            if(acces){
                                Intent intenti = new Intent(listClientActivity, InterrogatoireEvalutionActivity.class);
                                intenti.putExtra("Client", (Serializable) getItems().get(pos));
                                intenti.putExtra("ageEnfant", String.valueOf(listClientActivity.ageEnfant));
                                intenti.putExtra("url", url);
                                listClientActivity.startActivity(intenti);
                            }else{
                                // Shown when no clinic in the list matches the active clinic's
                                // code; the evaluation screen is not opened.
                                Alerte.getAlerte(listClientActivity,false ,"MISE A JOUR WEB NÉCESSAIRE");
                            }
                            break;

                        case "Commandes hier":
                            Intent intentji = new Intent(listClientActivity, DetailsPatientActivity.class);
                            intentji.putExtra("Client", (Serializable) getItems().get(pos));
                            intentji.putExtra("ageEnfant", String.valueOf(listClientActivity.ageEnfant));
                            listClientActivity.startActivity(intentji);
                            break;

                    }
                    return true;
                }
            });
            popup.show();
        }catch(Exception e){
            // Any exception while building or showing the menu is logged through MessageLog and no
            // menu appears.
            MessageLog.CatchMessage(new Exception().getStackTrace(), e);
        }
    }
    /**
     * Builds a remark dialog for the row at pos. Saving sends the adapter-wide remarque to the web
     * service together with the client's dossier number.
     */
    public void showRemarque(final ClientAdapter.MyViewHolder viewHolder, final int pos) {
        MaterialDialog Remarque = new MaterialDialog.Builder(listClientActivity)
                .title("Remarque")
                .customView(R.layout.remarque_alerte, true)
                .positiveText("Enregister")
                .negativeText("Annuler")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The local client is updated and the rows are redrawn only when the web
                        // service reports success; on failure the old remark stays on screen and
                        // only an alert is shown.
                        Boolean boo = RestaurationWS.UpdateObservationNut(clientList.get(pos).getNumDoss(),remarque);
                        if (boo) {
                            Alerte.getAlerte(listClientActivity, boo, "Modification effectuée avec Succès!");
                            clientList.get(pos).setObservationNutrition(remarque);
                            notifyDataSetChanged();
                        } else {
                            Alerte.getAlerte(listClientActivity, boo, "Modification non effectuée!");
                        }
                    }
                }).cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {

                    }
                }).build();


        // The edit field is taken from the dialog's custom view and stored on the holder.
        viewHolder.editRmq = (EditText) Remarque.getCustomView().findViewById(R.id.editRmq);
        viewHolder.editRmq.setText(String.valueOf(clientList.get(pos).getObservationNutrition()));
        // Moves the cursor to the end of the prefilled remark so typing appends to it.
        final int position = viewHolder.editRmq.getText().length();
        viewHolder.editRmq.setSelection(position);
        // The listener is attached after setText, so prefilling the field does not fire it.
        // remarque starts from the shown remark and follows what the user types in this dialog.
        remarque = viewHolder.editRmq.getText().toString();
        viewHolder.editRmq.addTextChangedListener(new ClientAdapter.EditRemarqueTextListener());
        Remarque.show();
    }
    private class ClientFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint is lowercased with the default locale, and so is each field it is
            // compared with, so matching ignores case.
            String filterString = constraint.toString().toLowerCase(Locale.getDefault());
            FilterResults results = new FilterResults();
            if (filterString.length() > 0) {
                ArrayList<Client> filterList = new ArrayList<>();
                // Candidates come from clientRecherche, the full list.
                for (int i = 0; i <clientRecherche.size() ; i++) {
                    // A client matches when the text appears anywhere in its last name, first
                    // name, room number or dossier number; for example "12" matches a room number
                    // "112".
                    if (clientRecherche.get(i).getNomCli().toLowerCase(Locale.getDefault()).contains(filterString) ||
                            clientRecherche.get(i).getPrenom().toLowerCase(Locale.getDefault()).contains(filterString) ||
                            clientRecherche.get(i).getNumCha().toLowerCase(Locale.getDefault()).contains(filterString) ||
                            clientRecherche.get(i).getNumDoss().toLowerCase(Locale.getDefault()).contains(filterString)
                    ) {
                        filterList.add(clientRecherche.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // An empty constraint returns the full list itself, so clearing the search
                // restores every client.
                results.count = clientRecherche.size();
                results.values = clientRecherche;
            }
            return results;
        }
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            try {
                // The shown list is replaced by the result and all rows are redrawn; txtsearch
                // records the text that produced it.
                clientList = (ArrayList<Client>) filterResults.values;
                txtsearch = String.valueOf(charSequence);
                notifyDataSetChanged();
            }catch (Exception e){
                MessageLog.CatchMessage(new Exception().getStackTrace(), e);
            }
        }
    }

    /**
     * Shows the PCN dialog for one client, prefilled from the evaluation flag and any existing PCN
     * record, and submits the answers through RestaurationWS.addPCN. pos is used to mark the row
     * as having a PCN after a first successful submit.
     */
    public void showPopup(final PriseChargeNutritionnel priseChargeNutritionnel,final Boolean hasEvaluationnutri,final Client client, final ArrayList<TypRegime> typRegimeList,final int pos) {
        // The soft keyboard is hidden before the dialog opens.
        KeyboardUtil.hideSoftKeyboard(listClientActivity);
        final View popupView = LayoutInflater.from(listClientActivity).inflate(R.layout.alerte_dialog_pcn, null);
        ContextThemeWrapper ctw = new ContextThemeWrapper(listClientActivity, R.style.buttonPopupSytle);
        // The dialog is built from a context wrapped in the buttonPopupSytle theme, so its widgets
        // take that style.
        final AlertDialog alertDialogBuilder = new AlertDialog.Builder(ctw).create();
        alertDialogBuilder.setView(popupView);
        alertDialogBuilder.setCancelable(true);
        View btnValider = popupView.findViewById(R.id.btnValider);
        View btnAnnuler = popupView.findViewById(R.id.btnAnnuler);
        RadioButton eval1 = (RadioButton) popupView.findViewById(R.id.radio_eval1);
        RadioButton eval2 = (RadioButton) popupView.findViewById(R.id.radio_eval2);
        RadioButton alim1 = (RadioButton) popupView.findViewById(R.id.radio_alim1);
        RadioButton alim2 = (RadioButton) popupView.findViewById(R.id.radio_alim2);
        RadioButton nitro1 = (RadioButton) popupView.findViewById(R.id.radio_nitro1);
        RadioButton nitro2 = (RadioButton) popupView.findViewById(R.id.radio_nitro2);

        final RadioGroup groupeAlimentaire = (RadioGroup) popupView.findViewById(R.id.groupeAlimentaire);
        final RadioGroup groupeNutritionelle = (RadioGroup) popupView.findViewById(R.id.groupeNutritionelle);
        final SearchableSpinner spnRegime = (SearchableSpinner) popupView.findViewById((R.id.spnRegime));

        TextView descrip = (TextView) popupView.findViewById(R.id.descrip);
        final EditText txtObservation = (EditText) popupView.findViewById(R.id.txtObservation);
        final AlertDialog adb = alertDialogBuilder;

        // set Value
        descrip.setText(client.getNomCli()+" "+client.getPrenom());
        userDAO = new UserDAO(listClientActivity.getApplicationContext());
        // The active user's login is read here and sent with every submit.
        user = userDAO.getUserActive();
        // codeRegime, choix and education are cleared each time the popup opens, so answers
        // picked for a previous patient do not carry over.
        codeRegime = "";
        choix = "";
        education = "";

        // The evaluation radios are preset from the web service result, and the selected one is
        // tinted with the accent color. hasEvaluationNutri copies the value, and the submit sends
        // that copy.
        if(hasEvaluationnutri){
            eval1.setChecked(true);
            eval1.setButtonTintList(listClientActivity.getResources().getColorStateList(R.color.accent));
            eval2.setButtonTintList(listClientActivity.getResources().getColorStateList(R.color.radio_button));
            hasEvaluationNutri = true;
        }else {
            eval2.setChecked(true);
            eval2.setButtonTintList(listClientActivity.getResources().getColorStateList(R.color.accent));
            eval1.setButtonTintList(listClientActivity.getResources().getColorStateList(R.color.radio_button));
            hasEvaluationNutri = false;

        }

        // A non-null choix marks an existing PCN record: its regime, education, choix and
        // evaluation text prefill the dialog, and the regime spinner is shown only when education
        // is "oui". Without a record the three answer fields stay empty.
        if(priseChargeNutritionnel.getChoix() != null) {
            codeRegime = priseChargeNutritionnel.getRegime();
            education = priseChargeNutritionnel.getEducation();
            choix = priseChargeNutritionnel.getChoix();
            txtObservation.setText(priseChargeNutritionnel.getEvaluation());
            if(priseChargeNutritionnel.getChoix().equalsIgnoreCase("oui")){
                alim1.setChecked(true);
            }else {
                alim2.setChecked(true);
            }

            if(priseChargeNutritionnel.getEducation().equalsIgnoreCase("oui")){
                nitro1.setChecked(true);
                OtherFunction.showView(spnRegime);
            }else {
                nitro2.setChecked(true);
                OtherFunction.hideView(spnRegime);
            }
        }
        // Fills the spinner and preselects the entry whose code equals codeRegime, if any.
        getRegime(spnRegime, typRegimeList, codeRegime);
        // Each radio change writes "oui" or "non" straight into choix; any other checked id leaves
        // it unchanged.
        groupeAlimentaire.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId)
                {
                    case R.id.radio_alim1 :
                        choix = "oui";
                        break;

                    case R.id.radio_alim2:
                        choix = "non";
                        break;

                    default:
                        break;
                }
            }
        });
        // Picking "oui" for education reveals the regime spinner and "non" hides it, so a regime
        // can only be picked after "oui".
        groupeNutritionelle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId)
                {
                    case R.id.radio_nitro1 :
                        OtherFunction.showView(spnRegime);
                        education = "oui";
                        break;

                    case R.id.radio_nitro2:
                        OtherFunction.hideView(spnRegime);
                        education = "non";
                        break;

                    default:
                        break;                        }
            }
        });
        spnRegime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder and the blank entry both reset codeRegime to empty, which blocks
                // a submit while education is "oui".
                if(spnRegime.getSelectedItem().toString().equalsIgnoreCase("") || spnRegime.getSelectedItem().toString().equalsIgnoreCase("Sélectionner un régime")) {
                    codeRegime="";
                } else {
                    // The spinner holds two leading entries before the regimes, so the selected
                    // position minus 2 indexes typRegimeList; for example selecting position 4
                    // takes the code of typRegimeList.get(2). The description loop only decides
                    // whether that code is taken.
                    for(int i = 0; i < typRegimeList.size(); i++){
                        if(typRegimeList.get(i).getDes().equalsIgnoreCase(spnRegime.getSelectedItem().toString())){
                            codeRegime = typRegimeList.get(spnRegime.getSelectedItemPosition() -2).getCode();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btnValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { }
        });
        btnValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // evaluation is read from the observation field at the moment of submit, not kept
                // in a field.
                String result = "", evaluation = txtObservation.getText().toString();

                // With education "oui", a regime code is required before sending; with any other
                // value, including empty, addPCN is called with whatever codeRegime holds.
                if(education.equalsIgnoreCase("oui")){
                    if(!codeRegime.equalsIgnoreCase("")){
                        /* Ajouter PCN */
                        result = RestaurationWS.addPCN(client.getNumDoss(),choix,evaluation,user.getUserName(),education,hasEvaluationNutri,codeRegime);

                        // "true" means a new record: the row is marked as having a PCN, rows are
                        // redrawn, and the dialog closes. "update" closes the dialog without
                        // touching the row. Any other reply keeps the dialog open so the user can
                        // retry.
                        if (result.equalsIgnoreCase("true")) {
                            Alerte.getAlerte(listClientActivity, true, "Envoie  effectué avec succés");
                            clientList.get(pos).setHasPCN("1");
                            notifyDataSetChanged();
                            adb.dismiss();
                        } else if (result.equalsIgnoreCase("update"))
                        {
                            Alerte.getAlerte(listClientActivity, true, "Modification  effectué avec succés");
                            adb.dismiss();
                        } else {
                            Alerte.getAlerte(listClientActivity, false, "Action n'est pas effectuée");
                        }
                    }else {
                        Alerte.getAlerte(listClientActivity, false, "Veuillez chosir un régime !");
                    }
                }else {
                    // Ajouter PCN
                    result = RestaurationWS.addPCN(client.getNumDoss(),choix,evaluation,user.getUserName(),education,hasEvaluationNutri,codeRegime);
                    // Same handling of the three possible replies as in the branch above.
                    if (result.equalsIgnoreCase("true")) {
                        Alerte.getAlerte(listClientActivity, true, "Envoie  effectué avec succés");
                        clientList.get(pos).setHasPCN("1");
                        notifyDataSetChanged();
                        adb.dismiss();
                    } else if (result.equalsIgnoreCase("update"))
                    {
                        Alerte.getAlerte(listClientActivity, true, "Modification  effectué avec succés");
                        adb.dismiss();
                    } else {
                        Alerte.getAlerte(listClientActivity, false, "Action n'est pas effectuée");
                    }
                }

                // Whatever the outcome, a summary of the submitted values is built and written to
                // the debug log.
                String test = "\nNumDoss="+client.getNumDoss()+"\n"+"choix="+choix+"\n"+"evaluation="+evaluation+"\n"+"login="+user.getUserName()+"\n"+"education="+education+"\n"+"hasEvaluationNutri="+hasEvaluationNutri+"\n"+"regime="+codeRegime;
                Log.d("addPCNPCN=",test);
            }
        });
        btnAnnuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no web service call is made.
                adb.dismiss();
            }
        });
        adb.show();
    }

    /**
     * Fills the searchable spinner with a placeholder, a blank entry, then every regime
     * description in list order, so the description at list index i sits at spinner position i +
     * 2.
     */
    public void getRegime(SearchableSpinner spnRegime, ArrayList<TypRegime> typRegimeList, String codeRegime) {
        //Set searchable spinner and title name
        spnRegime.setTitle("Régime : ");
        spnRegime.setPositiveButton("Fermer");
        ArrayList<String> regime = new ArrayList<>();
        regime.add("Sélectionner un régime");
        regime.add("");
        for (int i = 0; i < typRegimeList.size(); i++) {
            regime.add(typRegimeList.get(i).getDes());
        }
        ArrayAdapter<String> regimeAdapter = new ArrayAdapter<>(listClientActivity, android.R.layout.simple_spinner_dropdown_item, regime);
        spnRegime.setAdapter(regimeAdapter);
        // When several regimes share the code, the last match sets the selection. A null code
        // skips preselection and leaves the placeholder at position 0.
        if (codeRegime != null) {
            for (int i = 0; i < typRegimeList.size(); i++) {
                if (codeRegime.equalsIgnoreCase(typRegimeList.get(i).getCode())) {
                    spnRegime.setSelection(i +2);
                }
            }
        }
    }
    @Override
    public long getItemId(int i) {
        // The item id is the position itself, so it changes when filtering changes the order of
        // rows.
        return i;
    }
}
