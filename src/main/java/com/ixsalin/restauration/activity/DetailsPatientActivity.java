/*
 * Shows a patient's details: a header with name, age and room, today's monitoring observation and
 * operating-block times, yesterday's order lines and today's prescribed treatments. onCreate reads
 * the Client and the child age from the intent, then calls three loaders in turn. Each loader
 * queries RestaurationWS with the client's dossier number and binds the result to its views.
 * Sections with no data are collapsed by giving them zero height through hideIcon. The three
 * expandable sections are toggled by handlers that swap a plus or minus icon.
 */
package com.ixsalin.restauration.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.Helper.DateFunction;
import com.ixsalin.restauration.Helper.OtherFunction;
import com.ixsalin.restauration.Helper.StringFunction;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.adapter.ListeCommandeHierAdapter;
import com.ixsalin.restauration.adapter.ListeTraitementAdapter;
import com.ixsalin.restauration.model.Client;
import com.ixsalin.restauration.model.DetailsCommandePatient;
import com.ixsalin.restauration.model.FeuilleSurveillance;
import com.ixsalin.restauration.model.PrescriptionPatient;
import com.ixsalin.restauration.param.Repas;
import com.ixsalin.restauration.webservice.RestaurationWS;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

public class DetailsPatientActivity extends Activity{

    public static String PrefixPtReveil = Repas.CODEPLATEAUREVEIL;

    View btnReturn;
    ImageView icon;
    TextView description;
    LinearLayout lv_retourbloc, lvtransbloc, lvbloc;

    //expandableLayout
    ImageView imgListObservation, imgListCommande, imgTraitement;
    TextView txtTitreListCommandeHier, txtTitreTraitement,txt_observationSurv, transf_bloc, retour_bloc;
    RecyclerView lvListCmdHier, lvListTraitement;
    ExpandableLayout expandableObservation, expandableListeCommandeHier, expandableListeTraitement;
    TextView txtObservation;

    /**
     * Age in years, received as a string extra and converted to days when the icon is chosen.
     */
    int ageEnfant = 0;
    Client client = new Client();
    ArrayList<DetailsCommandePatient> detailsCommandePatientHierList = new ArrayList<>();
    ListeCommandeHierAdapter listeCommandeHierAdapter;
    ArrayList<PrescriptionPatient> prescriptionPatientList;
    ListeTraitementAdapter listeTraitementAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_patient);

        client = (Client) getIntent().getSerializableExtra("Client");
        // Integer.valueOf throws NumberFormatException if the extra is not a decimal number, and
        // getExtras() must be non-null.
        ageEnfant = Integer.valueOf(getIntent().getExtras().getString("ageEnfant"));

        lvListCmdHier = (RecyclerView)findViewById(R.id.lvListCmdHier);
        lvListTraitement = (RecyclerView)findViewById(R.id.lvListTraitement);
        expandableObservation = (ExpandableLayout)findViewById(R.id.expandableObservation);
        expandableListeCommandeHier = (ExpandableLayout)findViewById(R.id.expandableListeCommandeHier);
        expandableListeTraitement = (ExpandableLayout)findViewById(R.id.expandableListeTraitement);

        btnReturn = findViewById(R.id.btnReturn);
        icon = (ImageView) findViewById(R.id.icon);
        imgListObservation  = (ImageView)findViewById(R.id.imgListObservation);
        imgListCommande  = (ImageView)findViewById(R.id.imgListCommande);
        imgTraitement  = (ImageView)findViewById(R.id.imgTraitement);

        description = (TextView) findViewById(R.id.descrip);
        txtObservation = (TextView)findViewById(R.id.txtObservation);
        txtTitreListCommandeHier = (TextView)findViewById(R.id.txtTitreListCommandeHier);
        txtTitreTraitement = (TextView)findViewById(R.id.txtTitreTraitement);
        txt_observationSurv = (TextView)findViewById(R.id.txt_observationSurv);
        transf_bloc = (TextView)findViewById(R.id.transf_bloc);
        retour_bloc = (TextView)findViewById(R.id.retour_bloc);
        lv_retourbloc = (LinearLayout)findViewById(R.id.lv_retourbloc);
        lvtransbloc = (LinearLayout)findViewById(R.id.lvtransbloc);
        lvbloc = (LinearLayout)findViewById(R.id.lvbloc);

        // The header is built as HTML: surname and first name in bold, then the age computed from
        // the birth date, then the room number.
        description.setText(
                OtherFunction.fromHtml("<b>" + client.getNomCli() + " " + client.getPrenom()
                        + "</b><br>Age : <b>"+ DateFunction.getAge(client.getDatNai()) + "</b> CH : <b> " + client.getNumCha()  + "</b></br>"));

        // getIcon receives an age in days computed as (ageEnfant + 1) * 365; for ageEnfant = 2
        // that gives 1095.
        icon.setImageResource(client.getIcon((ageEnfant+1)*365));

        // All three loaders read client, so they must run after it is taken from the intent above.
        getObservationSurv();
        getListCommandeHierPatient();
        getListTraitementPatient();

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Loads yesterday's order lines for the patient's dossier and binds them with a vertical
     * layout and a divider. It then remeasures the list.
     */
    public void getListCommandeHierPatient()
    {
        detailsCommandePatientHierList = RestaurationWS.getDetailsCommandeHierPatient(client.getNumDoss().toString());
        listeCommandeHierAdapter = new ListeCommandeHierAdapter(this,detailsCommandePatientHierList,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        lvListCmdHier.setLayoutManager(layoutManager);
        lvListCmdHier.setAdapter(listeCommandeHierAdapter);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(lvListCmdHier.getContext(),
                DividerItemDecoration.VERTICAL);
        lvListCmdHier.addItemDecoration(mDividerItemDecoration);
        setRecyclerViewHeight(lvListCmdHier,detailsCommandePatientHierList.size());
    }

    /**
     * Fetches today's monitoring sheet. An empty observation collapses its text view. An empty
     * arrival or return time collapses both its text and its row, and when both times are empty
     * the whole block section collapses. Any exception, such as from a null sheet or field, is
     * only printed, and the views it had not reached keep their layout state.
     */
    public void getObservationSurv() {
        try {
            FeuilleSurveillance feuilleSurveillance = RestaurationWS.getFeuilleSurvAujourdhuiByNumDoss(client.getNumDoss().toString());
            if (feuilleSurveillance.getObservation().length() > 0) {
                // html2text turns the stored observation into plain text, which Html.fromHtml then
                // renders after the label.
                String string =  "Observation : " + StringFunction.html2text(feuilleSurveillance.getObservation()) ;
                txt_observationSurv.setText(Html.fromHtml(string));
                showIcon(txt_observationSurv);
            } else {
                txt_observationSurv.setText("");
                hideIcon(txt_observationSurv);
            }

            if (feuilleSurveillance.getArriverBloc().length() > 0) {
                // Shows the stored arrival time in bold, followed by an "h".
                transf_bloc.setText(Html.fromHtml("Arrivée au Bloc : <b>" + feuilleSurveillance.getArriverBloc() + "h</b>"));
            } else {
                transf_bloc.setText("");
                hideIcon(transf_bloc);
                hideIcon(lvtransbloc);
            }

            if (feuilleSurveillance.getRetourBloc().length() > 0) {
                retour_bloc.setText(Html.fromHtml("Retour du Bloc : <b>" + feuilleSurveillance.getRetourBloc() + "h</b>"));
            } else {
                retour_bloc.setText("");
                hideIcon(retour_bloc);
                hideIcon(lv_retourbloc);
            }

            if (feuilleSurveillance.getArriverBloc().length() == 0
                    && feuilleSurveillance.getRetourBloc().length() == 0) {
                hideIcon(lvbloc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads today's prescriptions, with the date taken from the server's current date through
     * DateFunction.getDate. If that step fails, the error is printed and the query still runs with
     * dateduJour left as an empty string.
     */
    public void getListTraitementPatient() {

        String dateduJour = "";
        try
        {
            dateduJour = DateFunction.getDate(RestaurationWS.getCurrentDate());
        } catch (Exception e) {
            e.printStackTrace();
        }

        prescriptionPatientList = RestaurationWS.findPrescriptionByNumDossAndDate(client.getNumDoss().toString(),dateduJour);
        listeTraitementAdapter = new ListeTraitementAdapter(this,prescriptionPatientList,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        lvListTraitement.setLayoutManager(layoutManager);
        lvListTraitement.setAdapter(listeTraitementAdapter);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(lvListTraitement.getContext(),
                DividerItemDecoration.VERTICAL);
        lvListTraitement.addItemDecoration(mDividerItemDecoration);
        setRecyclerViewHeight(lvListTraitement,prescriptionPatientList.size());
    }

    /**
     * Measures the list at exactly its current width, with no limit on its height.
     */
    public void setRecyclerViewHeight(RecyclerView recyclerView, int count) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Toggles yesterday's order list; icon_minus marks the expanded state and icon_plus the
     * collapsed one. Its public (View) signature is the form an XML onClick attribute requires.
     */
    public void getExpandableListCommandeHier(View view)
    {
        if (expandableListeCommandeHier.isExpanded()) {
            expandableListeCommandeHier.collapse();
            imgListCommande.setImageResource(R.drawable.icon_plus);
        }
        else {
            expandableListeCommandeHier.expand();
            imgListCommande.setImageResource(R.drawable.icon_minus);
        }
    }

    /**
     * Same toggle as the order list, applied to the treatment section and its icon.
     */
    public void getExpandableListTraitement(View view)
    {
        if (expandableListeTraitement.isExpanded()) {
            expandableListeTraitement.collapse();
            imgTraitement.setImageResource(R.drawable.icon_plus);
        }
        else {
            expandableListeTraitement.expand();
            imgTraitement.setImageResource(R.drawable.icon_minus);
        }
    }

    /**
     * Same toggle, applied to the observation section and its icon.
     */
    public void getExpandableListObservation(View view)
    {
        if (expandableObservation.isExpanded()) {
            expandableObservation.collapse();
            imgListObservation.setImageResource(R.drawable.icon_plus);
        }
        else {
            expandableObservation.expand();
            imgListObservation.setImageResource(R.drawable.icon_minus);
        }
    }

    /**
     * Restores normal sizing: wrap content in both directions, centred vertically inside a
     * LinearLayout parent.
     */
    void showIcon(View v) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_VERTICAL;
        v.setLayoutParams(param);
    }

    /**
     * Collapses a view by setting its height to 0 while keeping a wrap-content width. The view
     * stays visible and keeps its place in the layout order.
     */
    void hideIcon(View v) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        v.setLayoutParams(param);
    }
}
