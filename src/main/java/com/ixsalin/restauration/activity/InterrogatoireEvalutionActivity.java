/*
 * Runs a new screening questionnaire for a client on the CLAN and MNA scales and sends the
 * answers. onCreate reads the client, age and service URL from the Intent, hands the URL to
 * EchelleWS and starts BigAffiche. It then loads any results already recorded today for each
 * scale. BigAffiche's onPostExecute fills both answer lists and the history, so
 * interrogatoires_clan stays null until it has run, and setBtnValider reads it. setBtnValider
 * requires one ticked answer per family in each answered scale and merges the ticked codes and
 * values of both scales. It then inserts or updates them; a successful send reloads the history.
 */
package com.ixsalin.restauration.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsalin.restauration.Helper.Alerte;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.adapter.HistoriqueAdapter;
import com.ixsalin.restauration.adapter.InterrogatoireCLANAdapter;
import com.ixsalin.restauration.adapter.InterrogatoireMnaAdapter;
import com.ixsalin.restauration.dao.UserDAO;
import com.ixsalin.restauration.model.Client;
import com.ixsalin.restauration.model.Interrogatoire;
import com.ixsalin.restauration.model.User;
import com.ixsalin.restauration.webservice.EchelleWS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.cachapa.expandablelayout.ExpandableLayout;

public class InterrogatoireEvalutionActivity extends AppCompatActivity {

    TextView txtIdent,txt_somme,txtNom;
    ImageView icon,imgexpandMna,imgexpanclan,imgexpandHisC;
    ExpandableLayout expandableclan,expandableMna,expandableHisC;
    Client client = new Client();
    User user = new User();
    int ageEnfant = 2 ;
    RecyclerView rvIntergCLAN,rvIntergMNA,rvHistorique;
    View btnValider;
    ArrayList<Interrogatoire> interrogatoires_clan;
    ArrayList<Interrogatoire> interrogatoires_mna = new ArrayList<>();
    InterrogatoireMnaAdapter interrogatoireMnaAdapter;
    InterrogatoireCLANAdapter clanAdapter;
    HistoriqueAdapter historiqueAdapter;

    ArrayList<Interrogatoire> interrogatoires_hisClan = new ArrayList<>();
    ArrayList<Interrogatoire> interrogatoires_hisMna = new ArrayList<>();
    ArrayList<Interrogatoire> inter_hisClan = new ArrayList<>();
    ArrayList<Interrogatoire> inter_hisMna = new ArrayList<>();
    /**
     * Results already stored today, per scale, fetched once in onCreate; if either is non-empty,
     * setBtnValider updates instead of inserting.
     */
    ArrayList<Interrogatoire> clan_current_date = new ArrayList<>();
    ArrayList<Interrogatoire> mna_current_date = new ArrayList<>();


    /**
     * Codes and values of ticked answers, filled in setBtnValider and cleared after each send; the
     * clan pair also receives the MNA entries before sending, so it carries both scales.
     */
    ArrayList<String> codes_mna = new ArrayList<>();
    ArrayList<String> valeurs_mna = new ArrayList<>();
    ArrayList<String> codes_clan = new ArrayList<>();
    ArrayList<String> valeurs_clan = new ArrayList<>();

    /**
     * Family counts start at 1 because setBtnValider only counts a change of family from the
     * second item on. All four counters are reset to 1 and 0 after every check, so each click
     * recounts from scratch.
     */
    int	nbr_famille_clan = 1 , nbr_checked_clan = 0 ;
    int	nbr_famille_mna = 1 , nbr_checked_mna = 0 ;
    /**
     * Counts successful inserts from this screen; once it is 1, later sends take the update branch
     * even though the today lists were fetched before the insert.
     */
    int nb_envoi = 0 ;
    UserDAO userDAO;
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interrogatoire_evalution);

        txtIdent = (TextView) findViewById(R.id.txtIdent);
        txtNom = (TextView) findViewById(R.id.txtNom);
        txt_somme = (TextView) findViewById(R.id.txt_somme);
        icon = (ImageView) findViewById(R.id.icon);
        expandableclan = (ExpandableLayout) findViewById(R.id.expandablelan);
        expandableMna = (ExpandableLayout) findViewById(R.id.expandableMna);
        expandableHisC = findViewById(R.id.expandableHisto);
        rvIntergCLAN = findViewById(R.id.rvIntergCLAN);
        rvIntergMNA = findViewById(R.id.rvIntergMna);
        rvHistorique = findViewById(R.id.rvHistorique);
        imgexpandMna = findViewById(R.id.imgexpandMna);
        imgexpanclan = findViewById(R.id.imgexpanclan);
        imgexpandHisC = findViewById(R.id.imgexpandHisto);
        btnValider = findViewById(R.id.btnValider);
        expandableclan.collapse();
        expandableMna.collapse();
        expandableHisC.collapse();
        userDAO = new UserDAO(getBaseContext());
        user = userDAO.getUserActive();

        client = (Client) getIntent().getSerializableExtra("Client");
        ageEnfant = Integer.valueOf(getIntent().getExtras().getString("ageEnfant"));
        url = getIntent().getExtras().getString("url");

        // The age plus one times 365 is passed to getIcon; the default age 2 gives 1095.
        icon.setImageResource(client.getIcon((ageEnfant+1)*365));
        txtIdent.setText(client.getNumDoss());
        txtNom.setText(client.getNomCli()+" "+client.getPrenom());
        rvIntergMNA.setNestedScrollingEnabled(false);
        rvIntergCLAN.setNestedScrollingEnabled(false);

        Log.d("urlLog",url);
        // BigAffiche's background step returns at once and its loaders run afterwards on the UI
        // thread, so the two today queries below run before the answer lists exist.
        EchelleWS.Connection(url);
        (new BigAffiche()).execute();

        Log.d("curdate",getCurrentDate());
        // getCurrentDate is passed as the date filter; both lists are fetched only here and are
        // not refreshed after a send.
        clan_current_date = EchelleWS.GetAllResultatEvaluationByNumdossAndCodeEchelleAndDate(client.getNumDoss(),"clan",getCurrentDate());
        mna_current_date = EchelleWS.GetAllResultatEvaluationByNumdossAndCodeEchelleAndDate(client.getNumDoss(),"mna",getCurrentDate());

        Log.d("clanup",clan_current_date.toString());
        Log.d("mnaup",mna_current_date.toString());

        btnValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBtnValider();
            }
        });

    }

    public void finishActivity(View v){
        annulerInterrogatoire();
    }

    /**
     * Asks before leaving: OK finishes the activity, Annuler only closes the dialog. autoDismiss
     * is off, so each button closes the dialog itself.
     */
    private void annulerInterrogatoire() {
        new MaterialDialog.Builder(this)
                .title("Confirmation")
                .content("Voulez-vous quitter ? ")
                .positiveText("OK")
                .negativeText("Annuler")
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Validates and sends the answers. Both lists are counted first; the alert branch and every
     * send branch reset the counters, which are fields and would otherwise add up across clicks.
     */
    public void setBtnValider(){
        Boolean result = false;

        // A family is counted whenever an item's family code differs, ignoring case, from the
        // previous item's, so each family's items must be adjacent. Example: families A, A, B, C
        // give 1 + 2 = 3; one tick in each of A, B and C gives 3 checked, which matches. An empty
        // list keeps 1 family and 0 checked, so it counts as unanswered.
        for (int i = 0 ; i < interrogatoires_clan.size() ; i++) {
            if (i>0){

                if (!interrogatoires_clan.get(i).getCodeFamille().equalsIgnoreCase(interrogatoires_clan.get(i-1).getCodeFamille())){
                    nbr_famille_clan += 1;
                }}
            if (interrogatoires_clan.get(i).getChecked()) {
                nbr_checked_clan +=1;
            }
        }
        // Same counting for MNA; two ticks in one family push the checked count past the family
        // count and fail the check below.
        for (int i = 0 ; i < interrogatoires_mna.size() ; i++) {
            if (i>0){

                if (!interrogatoires_mna.get(i).getCodeFamille().equalsIgnoreCase(interrogatoires_mna.get(i-1).getCodeFamille())){
                    nbr_famille_mna += 1;
                }}
            if (interrogatoires_mna.get(i).getChecked()) {
                nbr_checked_mna +=1;
            }
        }

        // The alert fires when both scales are incomplete, or when a scale is answered in part.
        // A scale may be left without any answer when the other one is complete.
        if(nbr_checked_clan!=nbr_famille_clan&&nbr_checked_mna!=nbr_famille_mna || nbr_checked_clan>0&&nbr_checked_clan!=nbr_famille_clan || nbr_checked_mna>0&&nbr_checked_mna!=nbr_famille_mna) {
            Alerte.getAlerte(this, result, "Veuillez répondre à  toutes les questions ");
            nbr_famille_clan= 1 ;
            nbr_checked_clan = 0 ;
            nbr_famille_mna= 1 ;
            nbr_checked_mna = 0 ;
        }
        else
             {
            for (int i=0; i<interrogatoires_clan.size(); i++){
                if(interrogatoires_clan.get(i).getChecked()){
                    codes_clan.add(interrogatoires_clan.get(i).getCodeSousFamille());
                    valeurs_clan.add(interrogatoires_clan.get(i).getValeur());
                }
            }
            for (int i=0; i<interrogatoires_mna.size(); i++){
                if(interrogatoires_mna.get(i).getChecked()){
                    codes_mna.add(interrogatoires_mna.get(i).getCodeSousFamille());
                    valeurs_mna.add(interrogatoires_mna.get(i).getValeur());
                }
            }

                // Lists only the scales that have ticked answers; it is passed solely to the
                // update call, alongside the merged lists.
                ArrayList<String> codesEchelle = new ArrayList<>();

                 if(codes_clan.size()>0) {
                     codesEchelle.add("clan");
                 }

                if(codes_mna.size()>0) {
                    codesEchelle.add("mna");
                 }

                Log.d("codeClan",codes_clan.toString());
                Log.d("ValeurClan",valeurs_clan.toString());
                Log.d("codemna",codes_mna.toString());
                Log.d("Valeurmna",valeurs_mna.toString());
                // From here codes_clan and valeurs_clan hold the CLAN entries followed by the MNA
                // ones, and they are the lists sent to the service.
                codes_clan.addAll(codes_mna);
                valeurs_clan.addAll(valeurs_mna);
                 // Insert only when nothing was stored today for either scale and nothing has yet
                 // been inserted from this screen; otherwise the merged answers go to the update
                 // call.
                 if ( mna_current_date.size() <= 0 && clan_current_date.size() <= 0  &&  nb_envoi <= 0) {
                     result = EchelleWS.InsertResultatEvaluation(client.getNumDoss(), codes_clan, valeurs_clan,user.getUserName());
                     Log.d("insert",""+result);
                     // On success the history is rebuilt and nb_envoi raised, which sends later
                     // clicks to the update branch.
                     if(result){

                         Alerte.getAlerte(this, result, "Envoie  effectué avec succés");
                         nbr_famille_clan = 1 ;
                         nbr_checked_clan = 0 ;
                         nbr_famille_mna = 1 ;
                         nbr_checked_mna = 0 ;
                         getListHistorique();
                         historiqueAdapter.notifyDataSetChanged();
                         codes_clan.clear();
                         valeurs_clan.clear();
                         codes_mna.clear();
                         valeurs_mna.clear();
                         nb_envoi += 1 ;
                     }else {
                         // On failure the counters and lists are reset but nb_envoi is unchanged,
                         // so the next click tries an insert again.
                         Alerte.getAlerte(this, result, "Echec d'envoie, veuillez réessayer");
                         nbr_famille_clan = 1 ;
                         nbr_checked_clan = 0 ;
                         nbr_famille_mna = 1 ;
                         nbr_checked_mna = 0 ;
                         codes_clan.clear();
                         valeurs_clan.clear();
                         codes_mna.clear();
                         valeurs_mna.clear();
                     }

                 } else  {
                     result = EchelleWS.UpdateResultatEvaluation(client.getNumDoss(), codes_clan, valeurs_clan,user.getUserName(),codesEchelle);

                     if (result){
                         Alerte.getAlerte(this, result, "Envoie  effectué avec succés");
                         getListHistorique();
                         historiqueAdapter.notifyDataSetChanged();
                     }else {
                         Alerte.getAlerte(this, result, "Echec d'envoie, veuillez réessayer");
                     }
                     nbr_famille_clan = 1 ;
                     nbr_checked_clan = 0 ;
                     nbr_famille_mna = 1 ;
                     nbr_checked_mna = 0 ;
                     codes_clan.clear();
                     valeurs_clan.clear();
                     codes_mna.clear();
                     valeurs_mna.clear();
                 }
            }

    }

    /**
     * Toggles the CLAN section and its arrow: expand_up while open, expand_down while closed. The
     * two methods below do the same for MNA and history.
     */
    public void getexpandClan(View view){
        if(expandableclan.isExpanded()){
            expandableclan.collapse();
            imgexpanclan.setImageResource(R.drawable.expand_down);
        } else {
            expandableclan.expand();
            imgexpanclan.setImageResource(R.drawable.expand_up);
        }
    }

    public void getexpandMna(View view){
        if(expandableMna.isExpanded()){
            expandableMna.collapse();
            imgexpandMna.setImageResource(R.drawable.expand_down);
        } else {
            expandableMna.expand();
            imgexpandMna.setImageResource(R.drawable.expand_up);
        }
    }

    public void getexpandHisC(View view){
        if(expandableHisC.isExpanded()){
            expandableHisC.collapse();
            imgexpandHisC.setImageResource(R.drawable.expand_down);
        } else {
            expandableHisC.expand();
            imgexpandHisC.setImageResource(R.drawable.expand_up);
        }
    }

    /**
     * Loads every CLAN question into interrogatoires_clan, the list whose checked flags
     * setBtnValider counts; the adapter is built on that same list object.
     */
    public void getListDetailsClan(){
        interrogatoires_clan = EchelleWS.GetListReponseParEchelle("CLAN");
        clanAdapter = new InterrogatoireCLANAdapter(this,interrogatoires_clan);
        clanAdapter.setHasStableIds(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvIntergCLAN.setLayoutManager(mLayoutManager);
        rvIntergCLAN.setAdapter(clanAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvIntergCLAN.getContext(), DividerItemDecoration.VERTICAL);
        rvIntergCLAN.addItemDecoration(dividerItemDecoration);
    }

    public void getListDetailsMna(){
        Log.d("urlLog",url);
        interrogatoires_mna = EchelleWS.GetListReponseParEchelle("MNA");
        Log.d("interLOG",interrogatoires_mna.toString());
        interrogatoireMnaAdapter = new InterrogatoireMnaAdapter(interrogatoires_mna,this);
        interrogatoireMnaAdapter.setHasStableIds(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvIntergMNA.setLayoutManager(mLayoutManager);
        rvIntergMNA.setAdapter(interrogatoireMnaAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvIntergMNA.getContext(), DividerItemDecoration.VERTICAL);
        rvIntergMNA.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Rebuilds the history from stored CLAN and MNA results, passing 5 and 6 to the respective
     * calls, with CLAN entries first. A new adapter is made on each call, and this method runs
     * again after each successful send, so the divider is added only when none exists.
     */
    public void getListHistorique(){
        interrogatoires_hisClan = EchelleWS.GetAllResultatEvaluationByNumdossAndCodeEchelle(client.getNumDoss(), "clan", 5);
        Log.d("interLOGCLAN",interrogatoires_hisClan.toString());
        interrogatoires_hisMna = EchelleWS.GetAllResultatEvaluationByNumdossAndCodeEchelle(client.getNumDoss(), "mna", 6);
        Log.d("interLOGMNA",interrogatoires_hisMna.toString());
        ArrayList<Interrogatoire>interrogatoires = new ArrayList<>();
        interrogatoires.addAll(interrogatoires_hisClan);
        interrogatoires.addAll(interrogatoires_hisMna);
        historiqueAdapter =  new HistoriqueAdapter(interrogatoires,this,client,ageEnfant,url);
        historiqueAdapter.setHasStableIds(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvHistorique.setLayoutManager(mLayoutManager);
        rvHistorique.setAdapter(historiqueAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvHistorique.getContext(), DividerItemDecoration.VERTICAL);
        if (rvHistorique.getItemDecorationCount() == 0) rvHistorique.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Formats the present time in the default time zone as year, month and day joined by hyphens,
     * the form used for the today queries.
     */
    public static  String getCurrentDate(){
        Date date = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = dateformat.format(date);
        Log.d("daaate",strDate);
        return strDate;
    }

    /**
     * Writes a score and its label to txt_somme as the number, " points: ", then the label.
     */
    public void sommeText(int sommeq, String result){
        txt_somme.setText(sommeq+" points: "+result );
    }

    /**
     * doInBackground does nothing; onPostExecute then runs on the UI thread, which the three
     * loaders need because they set adapters on views.
     */
    private class BigAffiche extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPostExecute(Void result) {
            getListDetailsClan();
            getListDetailsMna();
            getListHistorique();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

}
