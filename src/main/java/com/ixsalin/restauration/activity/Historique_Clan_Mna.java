/*
 * Shows one recorded evaluation of a client on either the CLAN or the MNA scale, using data passed
 * in the launching Intent. onCreate must call getExtras first, because the header and the choice
 * of scale depend on the fields it fills. The chosen getListDetails method fetches every answer of
 * that scale from EchelleWS and ticks those whose sub-family code appears in the recorded answers.
 * It then binds the list to its RecyclerView and hides the other scale's container. For MNA it
 * also totals the ticked values into a score shown with its label.
 */
package com.ixsalin.restauration.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.Helper.OtherFunction;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.adapter.HistoryCheckListeAdapterMna;
import com.ixsalin.restauration.adapter.HistoryCheckListeAdapterclan;
import com.ixsalin.restauration.model.Client;
import com.ixsalin.restauration.model.Clinique;
import com.ixsalin.restauration.model.Interrogatoire;
import com.ixsalin.restauration.webservice.EchelleWS;

import java.util.ArrayList;

public class Historique_Clan_Mna extends Activity{

    ImageView icon;
    TextView txtIdent, txt_somme, txtNom;
    RecyclerView rvIntergCLAN, rvIntergMNA;
    LinearLayout containerCLAN,containerMNA;

    int ageEnfant = 2;
    Client client = new Client();
    ArrayList<Clinique> cliniquesList = new ArrayList<>();
    ArrayList<Interrogatoire> interrogatoires = new ArrayList<>();
    HistoryCheckListeAdapterMna listeAdaptermna;
    HistoryCheckListeAdapterclan listeAdapterclan;
    /**
     * Running MNA total; it starts at zero and is only added to in getListDetailsMna, which
     * onCreate calls once.
     */
    int somme = 0;
    String result;

    ArrayList<Interrogatoire> details_interrogatoires_Clan = new ArrayList<>();
    ArrayList<Interrogatoire> details_interrogatoires_Mna = new ArrayList<>();
    String date,url="",codeEchelle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historique__clan__mna);

        icon = (ImageView) findViewById(R.id.icon);
        txtIdent = findViewById(R.id.txtIdent);
        txtNom = findViewById(R.id.txtNom);
        txt_somme = findViewById(R.id.txt_somme);
        rvIntergCLAN = findViewById(R.id.rvIntergCLAN);
        rvIntergMNA = findViewById(R.id.rvIntergMna);
        containerCLAN = findViewById(R.id.containerCLAN);
        containerMNA = findViewById(R.id.containerMNA);

        rvIntergMNA.setNestedScrollingEnabled(false);
        rvIntergCLAN.setNestedScrollingEnabled(false);
        getExtras();
        // The age value plus one is multiplied by 365 before getIcon picks the drawable; with
        // ageEnfant 2 that is 3 * 365 = 1095.
        icon.setImageResource(client.getIcon((ageEnfant + 1) * 365));
        txtIdent.setText(client.getNumDoss());
        txtNom.setText(client.getNomCli() + " " + client.getPrenom());
        // The match ignores case, so "CLAN" or "clan" select the CLAN list; any other value,
        // including "MNA", takes the MNA branch.
        if(codeEchelle.equalsIgnoreCase("clan")) {
            getListDetailsClan();
            OtherFunction.hideView(containerMNA);
        }else {
            getListDetailsMna();
            OtherFunction.hideView(containerCLAN);
        }
    }

    public void finishActivity(View v){
        finish();
    }

    /**
     * Copies the Intent extras into fields. ageEnfant arrives as a String and is parsed with
     * Integer.valueOf, so a non-numeric value throws NumberFormatException. "inter" holds the
     * recorded answers that both getListDetails methods match against.
     */
    public void getExtras(){
        date = getIntent().getExtras().getString("date");
        client = (Client) getIntent().getSerializableExtra("client");
        interrogatoires = (ArrayList<Interrogatoire>) getIntent().getSerializableExtra("inter");
        ageEnfant = Integer.valueOf(getIntent().getExtras().getString("ageEnfant"));
        url = getIntent().getExtras().getString("url");
        codeEchelle = getIntent().getExtras().getString("codeEchelle");

    }

    public void getListDetailsClan() {
        Log.d("urlLog",url);
        EchelleWS.Connection(url);
        details_interrogatoires_Clan = EchelleWS.GetListReponseParEchelle("CLAN");
        Log.d("JaneClan",details_interrogatoires_Clan.toString());
        Log.d("JaneClan",interrogatoires.toString());
        // Each question is compared with every recorded answer by sub-family code, ignoring case;
        // a match only sets the checked flag, so several matching answers still tick a question
        // once.
        for (int i = 0 ; i < details_interrogatoires_Clan.size() ; i++){
            for (int j = 0 ; j < interrogatoires.size() ; j++){
                if (details_interrogatoires_Clan.get(i).getCodeSousFamille().equalsIgnoreCase(interrogatoires.get(j).getCodeSousFamille())){
                    details_interrogatoires_Clan.get(i).setChecked(true);
                }
            }
        }
        // Stable ids are set before the adapter is attached, since RecyclerView rejects that
        // change once an adapter has observers.
        listeAdapterclan = new HistoryCheckListeAdapterclan(this, details_interrogatoires_Clan);
        listeAdapterclan.setHasStableIds(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvIntergCLAN.setLayoutManager(mLayoutManager);
        rvIntergCLAN.setAdapter(listeAdapterclan);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvIntergCLAN.getContext(), DividerItemDecoration.VERTICAL);
        rvIntergCLAN.addItemDecoration(dividerItemDecoration);
    }

    public void getListDetailsMna() {
        Log.d("urlLog",url);
        EchelleWS.Connection(url);
        details_interrogatoires_Mna = EchelleWS.GetListReponseParEchelle("MNA");
        // Same matching as the CLAN list, but each question's flag is tested right after its inner
        // loop, so its valeur enters the sum at most once.
        for (int i = 0 ; i < details_interrogatoires_Mna.size() ; i++){
            for(int j = 0 ; j < interrogatoires.size() ; j++){
                if(details_interrogatoires_Mna.get(i).getCodeSousFamille().equalsIgnoreCase(interrogatoires.get(j).getCodeSousFamille())){
                    details_interrogatoires_Mna.get(i).setChecked(true);
                }
            }
            if(details_interrogatoires_Mna.get(i).getChecked()){
                Log.d("checkedlog",details_interrogatoires_Mna.get(i).getValeur());
                // valeur is parsed as an integer; for example ticked values 2, 3 and 4 give somme
                // 9.
                somme += Integer.valueOf(details_interrogatoires_Mna.get(i).getValeur());
            }
        }
        // Bands: 0 to 7 gives "dénutrition avérée", 8 to 11 gives "à risque de dénutrition", any
        // other total gives "état nutritionnel normal"; the 9 above falls in the middle band.
        if(somme>=0 && somme<=7){
            result="dénutrition avérée";
        } else if(somme>=8 && somme<=11){
            result="à risque de dénutrition";
        }else {
            result="état nutritionnel normal";
        }
        txt_somme.setText("Score Dépistage : "+somme+" points: "+result);
        Log.d("interLOG", details_interrogatoires_Mna.toString());
        listeAdaptermna = new HistoryCheckListeAdapterMna(this, details_interrogatoires_Mna);
        listeAdaptermna.setHasStableIds(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvIntergMNA.setLayoutManager(mLayoutManager);
        rvIntergMNA.setAdapter(listeAdaptermna);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvIntergMNA.getContext(), DividerItemDecoration.VERTICAL);
        rvIntergMNA.addItemDecoration(dividerItemDecoration);
    }

}
