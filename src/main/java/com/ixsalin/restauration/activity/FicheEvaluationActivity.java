/*
 * Loads a patient's nutritional evaluation from RestaurationWS, fills a form with it, recomputes
 * derived values as the user edits, and sends the form back as an EvaluationNutriPOST. onCreate
 * runs setupView first, then reads the Client and age from the intent, fetches the evaluation and
 * the pathology coefficient list, and fills every section only when the evaluation carries a sex;
 * otherwise it alerts and closes. TextWatcher inner classes recompute weight loss, NRI, ideal
 * weights and energy needs from the edited fields. A spinner listener scales the energy base by
 * the chosen coefficient, relying on the spinner items being built from the coffecients list in
 * the same order. setBtnValider reads the current view state and posts it.
 */
package com.ixsalin.restauration.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsalin.restauration.Helper.Alerte;
import com.ixsalin.restauration.Helper.CalculFunction;
import com.ixsalin.restauration.Helper.DateFunction;
import com.ixsalin.restauration.Helper.OtherFunction;
import com.ixsalin.restauration.Helper.SearchableSpinner;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.adapter.EPAAdapter;
import com.ixsalin.restauration.dao.CliniqueDAO;
import com.ixsalin.restauration.dao.UserDAO;
import com.ixsalin.restauration.model.Client;
import com.ixsalin.restauration.model.Clinique;
import com.ixsalin.restauration.model.Coffecient;
import com.ixsalin.restauration.model.EPA;
import com.ixsalin.restauration.model.EvaluationNutri;
import com.ixsalin.restauration.model.EvaluationNutriPOST;
import com.ixsalin.restauration.model.User;
import com.ixsalin.restauration.webservice.RestaurationWS;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen for one patient's nutritional evaluation; its fields hold both the looked-up views and
 * the fetched data that the watchers and the submit handler read.
 */
public class FicheEvaluationActivity extends AppCompatActivity {
    TextView txtIdent,txtDate,txtNom,txtChambre,txtSejour,txtSexe,txtAge,txtMotif;
    EditText edtPoidsAct,edtPoidsHabt,edtTaille,edtperteDePoids,edtPeriodePertePoids,edtPoidsIdealHomme,edtPoidsIdealFemme,edtBMI,
            edtRegimeAlim,edtAlimEnterale,edtAlimParenteral,edtCrp,edtAlbum,edtPreAlbumine,edtNri;
    SegmentedGroup segmentedDeshydratation,segmentedOedemes,segmentedEpanchementLiqu;
    RadioButton deshydratationTrue,deshydratationFalse,oedemesTrue,oedemesFalse,epanchementLiquTrue,epanchementLiquFalse;

    LinearLayout linIdealHomme;
    LinearLayout linIdealFemme;
    //evaluation nutritionnelle

    ImageView icon;
    Client client = new Client();
    /**
     * Starts at 2 but onCreate always overwrites it from the "ageEnfant" intent extra before it is
     * used.
     */
    int ageEnfant = 2;
    Clinique clinique = new Clinique();
    User user = new User();
    EditText date1, poids1, bMI1, ePA1, statutn, valeur_besoin_energie,txtRsltbesoinEner,rslttxtsi12,rslttxtsi15;

    CliniqueDAO cliniqueDAO;
    UserDAO userDAO;
    /**
     * Replaced by the coefficient at the spinner position each time the coefficient spinner
     * reports a selection.
     */
    Coffecient CoffecientSelected = new Coffecient();
    /**
     * Fetched in onCreate and fetched again by BesoinEner on each height or weight edit;
     * getCoffecient builds the spinner items from it in the same order, so a spinner position is
     * also an index into this list.
     */
    ArrayList<Coffecient> coffecients = new ArrayList<>();

    RecyclerView rv_Epa;
    /**
     * Taken once when the activity is constructed; setupDate uses it both as the picker's starting
     * date and as its earliest selectable date.
     */
    public Calendar calendar = Calendar.getInstance();
    DatePickerDialog datePickerDialog;
    TimePickerDialog heurePickerDialog;
    TextView txtbesoinEner;
    EvaluationNutri evaluationNutri = new EvaluationNutri();

    /**
     * Two fixed decimals, e.g. 12.3456 becomes "12.35" and 0 becomes "0.00"; the watchers write
     * formatter.format(0) when a field does not parse.
     */
    NumberFormat formatter = new DecimalFormat("#0.00");


    RadioButton radioWeak, radioNormal, radioStrong;
    /**
     * Filled in setBtnValider from the three muscle-strength radio buttons just before it is sent.
     */
    String Musculaire = "";
    SearchableSpinner spinnerCoefficiente, spinnerDiathetique;
    EPAAdapter epaAdapter;
    LinearLayout linEpa;
    ArrayList<EPA> epaArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fiche_evaluation);
        // Must run before anything else here, because every later step writes to the view fields
        // it assigns and those fields are null until then.
        setupView();

        client = (Client) getIntent().getSerializableExtra("Client");
        // The extra is a string; text that is not an integer makes Integer.valueOf throw here, and
        // this call has no try.
        ageEnfant = Integer.valueOf(getIntent().getExtras().getString("ageEnfant"));
        cliniqueDAO = new CliniqueDAO(getBaseContext());
        userDAO = new UserDAO(getBaseContext());
        user = userDAO.getUserActive();
        // The clinic is looked up from the active user's clinic code, so a user must already be
        // stored as active.
        clinique = cliniqueDAO.getCliniqueByCodeCli(user.getCodeCli());
        // Every field filled below comes from this one evaluation, fetched by the client's file
        // number.
        evaluationNutri = RestaurationWS.getPatientEvaluationNutri(client.getNumDoss());
        Log.e("evaluationNutri", evaluationNutri.toString());
        // The age in years becomes a day count plus one extra year, e.g. ageEnfant 2 gives 2 * 365
        // + 365 = 1095.
        icon.setImageResource(client.getIcon((ageEnfant) * 365 + 365));

        txtIdent.setText(evaluationNutri.getNumDoss());
        txtDate.setText(DateFunction.getDate(evaluationNutri.getDatArr()));
        txtNom.setText(evaluationNutri.getNomCli() + " " + evaluationNutri.getPrenom());
        txtChambre.setText(evaluationNutri.getNumCha());
        txtSejour.setText("");

        // The list must be loaded before getCoffecient, which builds the spinner items from it and
        // preselects the saved coefficient.
        coffecients = RestaurationWS.getListCoffecientPathologie();
        Log.e("Coffecient", coffecients.toString());
        getCoffecient();
        getDiathetique();

        date1.setText(DateFunction.getDate2(evaluationNutri.getDateSaisie()));
        poids1.setText(evaluationNutri.getPoidNutri());
        bMI1.setText(evaluationNutri.getBmi());
        ePA1.setText((evaluationNutri.getEPA()));
        statutn.setText((evaluationNutri.getStatutNutritionnel()));


        // A missing sex sends control to the else branch, which alerts and finishes; the code
        // inside this branch unboxes getSex and the other Boolean flags.
        if (evaluationNutri.getSex() != null) {
            if (evaluationNutri.getSex()) {
                txtSexe.setText("Homme");
                // Only the ideal-weight block for the patient's sex stays visible; the other one
                // is shrunk to zero size.
                hideIcon(linIdealFemme);

            } else {
                txtSexe.setText("Femme");
                hideIcon(linIdealHomme);
            }
            txtAge.setText(evaluationNutri.getAge());
            txtMotif.setText(evaluationNutri.getMotif());
            edtPoidsAct.setText(evaluationNutri.getPoid());
            edtPoidsHabt.setText(evaluationNutri.getPoidsHabituel());
            edtTaille.setText(evaluationNutri.getTaille());
            try {
                // Parses the two weights just written into the fields; empty or non-numeric text
                // throws NumberFormatException, which is caught and leaves the loss field as it
                // was.
                Double pourcentageLog = CalculFunction.pourcentagePertePoids(Double.valueOf(edtPoidsHabt.getText().toString()), Double.valueOf(edtPoidsAct.getText().toString()));
                edtperteDePoids.setText(formatter.format(pourcentageLog));
                Log.d("pourcentageLog", pourcentageLog.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            edtPeriodePertePoids.setText(evaluationNutri.getPpertePoids());

            //Poids Idéal
            try {
                // Both ideal weights are computed from the height even though one block is hidden,
                // and each result is written unformatted.
                edtPoidsIdealHomme.setText(String.valueOf(CalculFunction.poidsIdealHomme(Double.valueOf(edtTaille.getText().toString()))));

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                edtPoidsIdealFemme.setText(String.valueOf(CalculFunction.poidsIdealFemme(Double.valueOf(edtTaille.getText().toString()))));

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            edtBMI.setText(evaluationNutri.getBmi());
            edtRegimeAlim.setText(evaluationNutri.getLastRegime());
            edtAlimEnterale.setText(evaluationNutri.getAlimentationEnterale());
            edtAlimParenteral.setText(evaluationNutri.getAlimentationParenterale());

            //Evalutation du risque nutritionnel

            edtCrp.setText(evaluationNutri.getCrp());
            edtAlbum.setText(evaluationNutri.getAlbuminemie());
            edtPreAlbumine.setText(evaluationNutri.getPreAlbumine());
            try {
                // NRI needs usual weight, current weight and albumin; if any of the three fields
                // does not parse, the NRI field keeps its layout value.
                Double rsultNRI = CalculFunction.nri(Double.valueOf(edtPoidsHabt.getText().toString()), Double.valueOf(edtPoidsAct.getText().toString()), Double.valueOf(edtAlbum.getText().toString()));
                edtNri.setText(formatter.format(rsultNRI));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // getDeshydratation, getOdeme and getEpanchementLiquidiens are unboxed here, so each
            // must be non-null; a true flag checks the "true" button of its segmented group,
            // anything else the "false" one.
            if (evaluationNutri.getDeshydratation()) {
                deshydratationTrue.setChecked(true);
            } else {
                deshydratationFalse.setChecked(true);
            }
            if (evaluationNutri.getOdeme()) {
                oedemesTrue.setChecked(true);
            } else {
                oedemesFalse.setChecked(true);
            }
            if (evaluationNutri.getEpanchementLiquidiens()) {
                epanchementLiquTrue.setChecked(true);
            } else {
                epanchementLiquFalse.setChecked(true);
            }
            // The watchers are added only after the initial setText calls above, so filling the
            // form does not fire them; both weight fields share one watcher type because loss %
            // and NRI depend on both weights.
            edtPoidsHabt.addTextChangedListener(new PoidsHabitueleWatcher());
            edtPoidsAct.addTextChangedListener(new PoidsHabitueleWatcher());
            edtAlbum.addTextChangedListener(new NRIWatcher());
            // Two watchers on the height field: one per ideal-weight formula.
            edtTaille.addTextChangedListener(new PoidsIdealHomme());
            edtTaille.addTextChangedListener(new PoidsIdealFemme());
            //Besoin energitique et donneés alimentaires
            if (evaluationNutri.getFmusculaire().equalsIgnoreCase("Normal")) {
                radioNormal.setChecked(true);

            } else if (evaluationNutri.getFmusculaire().equalsIgnoreCase("Weak")) {
                radioWeak.setChecked(true);

            } else if (evaluationNutri.getFmusculaire().equalsIgnoreCase("Strong")) {
                radioStrong.setChecked(true);

            }

            // The energy base is besoinsEner(current weight, height in metres, age) times 259 for
            // a man or 230 for a woman; the height is entered in centimetres, so 170 becomes 1.70.
            try {
                Double rslt = null;
                if (evaluationNutri.getSex()) {
                    rslt = CalculFunction.besoinsEner(Double.valueOf(edtPoidsAct.getText().toString()), Double.valueOf(edtTaille.getText().toString()) / 100, Double.valueOf(txtAge.getText().toString())) * 259;
                    Log.d("rsultLLOg", rslt.toString());
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");

                    valeur_besoin_energie.setText(decimalFormat.format(rslt));

                } else {
                    rslt = CalculFunction.besoinsEner(Double.valueOf(edtPoidsAct.getText().toString()), Double.valueOf(edtTaille.getText().toString()) / 100, Double.valueOf(txtAge.getText().toString())) * 230;
                    Log.d("rsultLLOgggg", rslt.toString());
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    valeur_besoin_energie.setText(decimalFormat.format(rslt));

                }
                // An effectively final copy lets the anonymous listener use the base value
                // computed at this moment.
                Double resulte =rslt;
                spinnerCoefficiente.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // The position indexes coffecients directly, which holds only because
                        // getCoffecient builds the spinner items from that list in the same order.
                        // Each facteur string must parse as a double, because parseDouble here is
                        // not wrapped in a try.
                        CoffecientSelected = coffecients.get(position);
                        // The coefficient is read back from the spinner's selected item text,
                        // which is the same facteur string stored in coffecients.
                        String value = spinnerCoefficiente.getSelectedItem().toString();
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        Double coeff = Double.parseDouble(value);
                        Double result = resulte * coeff;
                        txtRsltbesoinEner.setText(decimalFormat.format(result));
                        // Scales the adjusted need by a percentage then divides by 4, e.g. a base
                        // of 1500 with coefficient 1.2 gives 1800, then 1800 * 12 / 100 = 216 and
                        // 216 / 4 = 54; with 15 % the result is 67.5.
                        Double resSi = ((result * 12) / 100) / 4;
                        rslttxtsi12.setText(decimalFormat.format(resSi));

                        Double resSi2 = ((result * 15) / 100) / 4;
                        rslttxtsi15.setText(decimalFormat.format(resSi2));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            } catch (Exception e) {
                // Any failure above, including an unparsable weight, height or age, leaves the
                // energy fields empty and no coefficient listener registered until a BesoinEner
                // watcher runs.
                e.printStackTrace();
            }
            // Added after the spinner listener so that later height or weight edits recompute the
            // base and replace that listener.
            edtTaille.addTextChangedListener(new BesoinEner());
            edtPoidsAct.addTextChangedListener(new BesoinEner());
            // Runs last, once per screen, so the EPA list gets a single divider decoration.
            getEpa();
        } else {
            // Without a sex the form cannot be filled, so the screen closes right after showing
            // the alert.
            Alerte.getAlerte(FicheEvaluationActivity.this, false, "MISE A JOUR WEB NÉCESSAIRE");
            finish();
        }
    }

    /**
     * Takes a View so it can serve as a click handler; it builds the POST object from the
     * evaluation's identifiers and the current text of the form fields.
     */
    public void setBtnValider(View view) {
        EvaluationNutriPOST evaluationNutriPOST = new EvaluationNutriPOST();
        evaluationNutriPOST.setNumDoss(evaluationNutri.getNumDoss());
        evaluationNutriPOST.setAdmisLe(evaluationNutri.getDatArr());
        evaluationNutriPOST.setPoidsHabituel(edtPoidsHabt.getText().toString());
        evaluationNutriPOST.setPctPertePoids(edtperteDePoids.getText().toString());
        evaluationNutriPOST.setPpertePoids(edtPeriodePertePoids.getText().toString());
        // Sends the male or female ideal weight according to the patient's sex; getSex is unboxed
        // here.
        if (evaluationNutri.getSex()) {
            evaluationNutriPOST.setPoidsIdeal(edtPoidsIdealHomme.getText().toString());
        } else {
            evaluationNutriPOST.setPoidsIdeal(edtPoidsIdealFemme.getText().toString());
        }
        evaluationNutriPOST.setAlimentationEnterale(edtAlimEnterale.getText().toString());
        evaluationNutriPOST.setAlimentationParenterale(edtAlimParenteral.getText().toString());
        evaluationNutriPOST.setCRP(edtCrp.getText().toString());
        evaluationNutriPOST.setAlbuminemie(edtAlbum.getText().toString());
        evaluationNutriPOST.setPreAlbumine(edtPreAlbumine.getText().toString());
        evaluationNutriPOST.setNRI(edtNri.getText().toString());
        evaluationNutriPOST.setDeshydratation(String.valueOf(deshydratationTrue.isChecked()));
        evaluationNutriPOST.setOdeme(String.valueOf(oedemesTrue.isChecked()));
        evaluationNutriPOST.setEpanchementLiquidiens(String.valueOf(epanchementLiquTrue.isChecked()));
        // These four start empty; the status is later replaced by the statutn text, while the
        // energy and choice values stay empty.
        evaluationNutriPOST.setStatutNutritionnel("");
        evaluationNutriPOST.setBesoinsEnergetiques("");
        evaluationNutriPOST.setBesoinsEnergetiquesRepos("");
        evaluationNutriPOST.setChoix("");
        // The active user's name is recorded as the creator.
        evaluationNutriPOST.setUserCrt(user.getUserName());

        //  EvaluationNutri
        evaluationNutriPOST.setPoids(edtPoidsAct.getText().toString());
        evaluationNutriPOST.setTaille(edtTaille.getText().toString());
        evaluationNutriPOST.setPoidNutri(poids1.getText().toString());
        evaluationNutriPOST.setBMI(bMI1.getText().toString());
        evaluationNutriPOST.setEPA(ePA1.getText().toString());
        // The date text is parsed back by DateFunction.getStringToDate, so date1 must hold text in
        // the form that method reads.
        evaluationNutriPOST.setDateSaisie(DateFunction.getStringToDate(date1.getText().toString()));
        // Both spinners must have a selected item, because toString is called on it directly.
        evaluationNutriPOST.setInterventionDiab(spinnerDiathetique.getSelectedItem().toString());
        evaluationNutriPOST.setStatutNutritionnel(statutn.getText().toString());
        evaluationNutriPOST.setCoefficient(spinnerCoefficiente.getSelectedItem().toString());
        // If neither Normal nor Weak is checked, including when no button is checked, "Strong" is
        // sent.
        if (radioNormal.isChecked()) {
            Musculaire = "Normal";
        } else if (radioWeak.isChecked()) {
            Musculaire = "Weak";
        } else {
            Musculaire = "Strong";
        }
        evaluationNutriPOST.setFmusculaire(Musculaire);
        // Sends the evaluation; on success the patient's file is also flagged by
        // updateHasEvaluationNutri, on failure only an error alert is shown, and the screen stays
        // open in both cases.
        Boolean isInsert = RestaurationWS.addEvaluationNutritionnel(evaluationNutriPOST);
        Log.d("evalLog", evaluationNutriPOST.toString());
        if (isInsert) {
            Alerte.getAlerte(FicheEvaluationActivity.this, true, "Opération effectuée avec Succès ");

            RestaurationWS.updateHasEvaluationNutri(evaluationNutri.getNumDoss());

        } else {
            Alerte.getAlerte(FicheEvaluationActivity.this, false, "Une erreur s\'est produite veuillez réessayer");
        }

    }

    /**
     * Click handler that asks for confirmation instead of closing at once.
     */
    public void finishActivity(View view) {
        annulerEvaluation();
    }

    /**
     * autoDismiss is false, so the dialog stays open after a button press unless a callback closes
     * it: OK finishes the activity and Annuler dismisses the dialog.
     */
    private void annulerEvaluation() {
        new MaterialDialog.Builder(FicheEvaluationActivity.this)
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
     * Attached to both the usual-weight and current-weight fields; each edit recomputes the
     * weight-loss percentage and the NRI from the current field texts.
     */
    public class PoidsHabitueleWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable edt) {
            try {
                Double pourcentage = CalculFunction.pourcentagePertePoids(Double.valueOf(edtPoidsHabt.getText().toString()), Double.valueOf(edtPoidsAct.getText().toString()));
                edtperteDePoids.setText(formatter.format(pourcentage));
            } catch (NumberFormatException exept) {
                // A weight field that is empty or mid-edit, such as "7.", shows "0.00" instead of
                // a stale value.
                edtperteDePoids.setText(formatter.format(0));
            }
            try {
                // NRI also needs the albumin field, so an empty albumin value sets NRI to "0.00"
                // even when both weights parse.
                Double rsultNRI = CalculFunction.nri(Double.valueOf(edtPoidsHabt.getText().toString()), Double.valueOf(edtPoidsAct.getText().toString()), Double.valueOf(edtAlbum.getText().toString()));
                edtNri.setText(formatter.format(rsultNRI));
            } catch (NumberFormatException exept) {
                edtNri.setText(formatter.format(0));
            }

        }


    }

    /**
     * Attached to height and current weight; recomputes the energy base, reloads the coefficient
     * list, rebuilds the spinner and re-registers the selection listener so the listener always
     * scales the latest base.
     */
    public class BesoinEner implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                Double rslt = null;
                // getSex is unboxed here; this watcher is only attached in the branch where the
                // sex is non-null.
                if (evaluationNutri.getSex()) {
                    rslt = CalculFunction.besoinsEner(Double.valueOf(edtPoidsAct.getText().toString()), Double.valueOf(edtTaille.getText().toString()) / 100, Double.valueOf(txtAge.getText().toString())) * 259;
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");

                    valeur_besoin_energie.setText(decimalFormat.format(rslt));

                } else {
                    rslt = CalculFunction.besoinsEner(Double.valueOf(edtPoidsAct.getText().toString()), Double.valueOf(edtTaille.getText().toString()) / 100, Double.valueOf(txtAge.getText().toString())) * 230;
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    valeur_besoin_energie.setText(decimalFormat.format(rslt));
                }

                // Fetches the coefficient list again on each edit and rebuilds the spinner from
                // it, keeping spinner positions and list indexes aligned.
                coffecients = RestaurationWS.getListCoffecientPathologie();
                Log.e("Coffecient", coffecients.toString());
                getCoffecient();
                // Captures the new base so the replacement listener no longer uses the value from
                // onCreate.
                Double resulte =rslt;
                spinnerCoefficiente.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        CoffecientSelected = coffecients.get(position);
                        String value = spinnerCoefficiente.getSelectedItem().toString();
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        Double coeff = Double.parseDouble(value);
                        Double result = resulte * coeff;
                        txtRsltbesoinEner.setText(decimalFormat.format(result));
                        Double resSi = ((result * 12) / 100) / 4;
                        rslttxtsi12.setText(decimalFormat.format(resSi));

                        Double resSi2 = ((result * 15) / 100) / 4;
                        rslttxtsi15.setText(decimalFormat.format(resSi2));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } catch (NumberFormatException exept) {
                // Only NumberFormatException is caught; on it all four energy outputs show "0.00".
                valeur_besoin_energie.setText(formatter.format(0));
                txtRsltbesoinEner.setText(formatter.format(0));
                rslttxtsi12.setText(formatter.format(0));
                rslttxtsi15.setText(formatter.format(0));
            }

        }
    }

    /**
     * Recomputes the male ideal weight from the height on each height edit; an unparsable height
     * empties the field rather than showing zero.
     */
    public class PoidsIdealHomme implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                edtPoidsIdealHomme.setText(String.valueOf(CalculFunction.poidsIdealHomme(Double.valueOf(edtTaille.getText().toString()))));

            } catch (NumberFormatException e) {
                edtPoidsIdealHomme.setText("");
            }
        }
    }

    /**
     * Same as the male watcher but with the female formula; both run on every height edit.
     */
    public class PoidsIdealFemme implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                edtPoidsIdealFemme.setText(String.valueOf(CalculFunction.poidsIdealFemme(Double.valueOf(edtTaille.getText().toString()))));

            } catch (NumberFormatException e) {
                edtPoidsIdealFemme.setText("");
            }
        }
    }

    /**
     * Watches only the albumin field; the weight fields recompute NRI through
     * PoidsHabitueleWatcher.
     */
    public class NRIWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable edt) {
            try {
                Double rsultNRI = CalculFunction.nri(Double.valueOf(edtPoidsHabt.getText().toString()), Double.valueOf(edtPoidsAct.getText().toString()), Double.valueOf(edtAlbum.getText().toString()));
                edtNri.setText(formatter.format(rsultNRI));
            } catch (NumberFormatException e) {
                // Unparsable albumin or weights show "0.00", matching the weight watcher.
                edtNri.setText(formatter.format(0));

            }

        }
    }

    /**
     * Setting 0 x 0 layout params makes the view take no space while its visibility flag is left
     * unchanged.
     */
    void hideIcon(View includeIdealSexe) {

        includeIdealSexe.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
    }

    //region setupView
    public void setupView() {
        //user Interface
        txtIdent = findViewById(R.id.txtIdent);
        txtDate = findViewById(R.id.txtDate);
        txtNom = findViewById(R.id.txtNom);
        txtChambre = findViewById(R.id.txtChambre);
        txtSejour = findViewById(R.id.txtSejour);
        txtSexe = findViewById(R.id.txtSexe);
        txtAge = findViewById(R.id.txtAge);
        txtMotif = findViewById(R.id.txtMotif);

        //évaluation Nutritionnelle
        edtPoidsAct = findViewById(R.id.edtPoidsAct);
        edtPoidsHabt = findViewById(R.id.edtPoidsHabt);
        edtTaille = findViewById(R.id.edtTaille);
        edtperteDePoids = findViewById(R.id.edtperteDePoids);
        edtPeriodePertePoids = findViewById(R.id.edtPeriodePertePoids);
        edtPoidsIdealHomme = findViewById(R.id.edtPoidsIdealHomme);
        edtPoidsIdealFemme = findViewById(R.id.edtPoidsIdealFemme);
        edtBMI = findViewById(R.id.edtBMI);
        edtRegimeAlim = findViewById(R.id.edtRegimeAlim);
        edtAlimEnterale = findViewById(R.id.edtAlimEnterale);
        edtAlimParenteral = findViewById(R.id.edtAlimParenteral);

        //Evaluation du risque Nutritio_
        edtCrp = findViewById(R.id.edtCrp);
        edtAlbum = findViewById(R.id.edtAlbum);
        edtPreAlbumine = findViewById(R.id.edtPreAlbumine);
        edtNri = findViewById(R.id.edtNri);
        //segmented
        segmentedDeshydratation = findViewById(R.id.segmentedDeshydratation);
        segmentedOedemes = findViewById(R.id.segmentedOedemes);
        segmentedEpanchementLiqu = findViewById(R.id.segmentedEpanchementLiqu);


        // Only the yes and no buttons are kept in fields; the segmented groups are looked up but
        // the form reads the buttons directly.
        deshydratationTrue = findViewById(R.id.segmentedDeshydratationTrue);
        deshydratationFalse = findViewById(R.id.segmentedDeshydratationFalse);

        radioWeak = findViewById(R.id.radioWeak);
        radioNormal = findViewById(R.id.radioNormal);
        // The strong-muscle button uses the id R.id.Strong, unlike the other two buttons' ids.
        radioStrong = findViewById(R.id.Strong);

        oedemesTrue = findViewById(R.id.oedemesTrue);
        oedemesFalse = findViewById(R.id.oedemesFalse);

        epanchementLiquTrue = findViewById(R.id.epanchementLiquTrue);
        epanchementLiquFalse = findViewById(R.id.epanchementLiquFalse);

        //lin Include
        linIdealHomme = findViewById(R.id.linIdealHomme);
        linIdealFemme = findViewById(R.id.linIdealFemme);


        //evalution nutri
        icon = findViewById(R.id.icon);
        date1 = findViewById(R.id.date1);
        poids1 = findViewById(R.id.poids1);
        bMI1 = findViewById(R.id.bMI1);
        ePA1 = findViewById(R.id.ePA1);
        statutn = findViewById(R.id.statutn);
        txtbesoinEner = findViewById(R.id.txtbesoinEner);
        txtRsltbesoinEner = findViewById(R.id.txtRsltbesoinEner);
        rslttxtsi12 = findViewById(R.id.rslttxtsi12);
        rslttxtsi15 = findViewById(R.id.rslttxtsi15);
        rv_Epa = findViewById(R.id.rv_Epa);
        linEpa = findViewById(R.id.linEpa);
        spinnerCoefficiente = findViewById(R.id.spinnerCoefficiente);
        spinnerDiathetique = findViewById(R.id.spinnerDiathetique);
        valeur_besoin_energie = findViewById(R.id.valeur_besoin_energie);


    }
    //endregion

    public void setupDate(final View viewClicked) {
        // The picker opens on the date of the activity's creation; the chosen day is formatted by
        // DateFunction.getDate_ and written to date1 only when the picker was opened from date1 or
        // btnDate1e, other views discard it.
        datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar clndec = Calendar.getInstance();
                // monthOfYear is zero-based, the same as Calendar expects, so it passes through
                // unchanged.
                clndec.set(year, monthOfYear, dayOfMonth);
                String date_ = DateFunction.getDate_(clndec.getTimeInMillis());
                switch (viewClicked.getId()) {
                    case R.id.btnDate1e:
                    case R.id.date1:
                        date1.setText(date_);
                        break;
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setThemeDark(false);

        datePickerDialog.showYearPickerFirst(false);

        // For the evaluation date, days before the activity's creation cannot be picked.
        if (viewClicked.getId() == R.id.date1 || viewClicked.getId() == R.id.btnDate1e)
            datePickerDialog.setMinDate(calendar);

        datePickerDialog.setTitle("Choisir Date");
        // This picker is shown through the platform fragment manager returned by
        // getFragmentManager.
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Opens the coefficient spinner from a separate button by dispatching a synthetic ACTION_UP at
     * (0, 0), as if the spinner itself were tapped; views other than btnOpenSpinnerCoefficient do
     * nothing.
     */
    public void openSpinner(View view) {
        MotionEvent touchEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0);
        switch (view.getId()) {
            case R.id.btnOpenSpinnerCoefficient:
                spinnerCoefficiente.dispatchTouchEvent(touchEvent);
                break;
        }
    }

    /**
     * Same synthetic-tap technique for the dietetic-intervention spinner, triggered only by
     * btnOpenSpinnerDiathetique.
     */
    public void openSpinnerDiathetique(View view) {
        MotionEvent touchEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0);
        switch (view.getId()) {
            case R.id.btnOpenSpinnerDiathetique:
                spinnerDiathetique.dispatchTouchEvent(touchEvent);
                break;
        }
    }

    /**
     * Builds the spinner items from each coefficient's facteur in list order, which the selection
     * listeners depend on to index coffecients by position.
     */
    public void getCoffecient() {
        spinnerCoefficiente.setTitle("Coefficient de pathologie : ");
        spinnerCoefficiente.setPositiveButton("Fermer");
        spinnerCoefficiente.setBackgroundColor(Color.WHITE);
        List<String> coff = new ArrayList<>();
        for (int z = 0; z < coffecients.size(); z++) {
            coff.add(coffecients.get(z).getFacteur());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, coff);
        spinnerCoefficiente.setAdapter(adapter);
        String coefficien = evaluationNutri.getCoefficien();
        // Matching is by substring and every match calls setSelection, so the last match wins,
        // e.g. a saved "1.2" matches both "1.2" and "1.25" and selects "1.25"; a null or unmatched
        // value leaves position 0.
        for (int i = 0; i < coff.size(); i++) {

            if (coefficien != null)
                if (coff.get(i).contains(coefficien)) {
                    spinnerCoefficiente.setSelection(i);
                }
        }
    }

    /**
     * Offers three fixed intervention labels and preselects the one saved in the evaluation.
     */
    public void getDiathetique() {
        spinnerDiathetique.setTitle("Intervention diététique : ");
        spinnerDiathetique.setPositiveButton("Fermer");
        spinnerDiathetique.setBackgroundColor(Color.WHITE);
        List<String> coff = new ArrayList<>();
        coff.add("Surveillance alimentaire et conseils hygiéno-diététiques");
        coff.add("Alimentation enrichie et conseils hygiéno-diététiques");
        coff.add("Alimentation enrichie, complément nutritionnel oral et conseils hygiéno-diététiques");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, coff);
        spinnerDiathetique.setAdapter(adapter);
        String interventionDiab = evaluationNutri.getInterventionDiab();
        for (int i = 0; i < coff.size(); i++) {

            // Unlike the coefficient, the match must be the whole label, ignoring case; a null or
            // unknown saved value leaves the first label selected.
            if (interventionDiab != null)
                if (coff.get(i).equalsIgnoreCase(interventionDiab)) {
                    spinnerDiathetique.setSelection(i);
                }
        }
    }

    /**
     * Fetches the patient's EPA entries by file number and shows them in a vertical list with
     * dividers; an empty result hides the whole EPA section.
     */
    public void getEpa() {
        epaArrayList = RestaurationWS.findEpadmi(evaluationNutri.getNumDoss());
        Log.d("epaList", epaArrayList.toString());
        if (epaArrayList.size() > 0) {
            epaAdapter = new EPAAdapter(this, epaArrayList);
            // Stable ids tell the RecyclerView that each item keeps the same id across adapter
            // changes.
            epaAdapter.setHasStableIds(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            rv_Epa.setLayoutManager(linearLayoutManager);
            rv_Epa.setAdapter(epaAdapter);

            // Divider
            DividerItemDecoration itemDecor = new DividerItemDecoration(rv_Epa.getContext(), DividerItemDecoration.VERTICAL);
            rv_Epa.addItemDecoration(itemDecor);


        } else {
            OtherFunction.hideView(linEpa);
        }
    }
}
