/*
 * Builds a meal order for the client passed in the intent. It shows the client header, picks a
 * default meal from the server hour, and loads either the menu of the day or a regime menu into a
 * list whose rows the user ticks. RestaurationWS calls fill the shared planningFichetechniqueList,
 * and MenuDuJourAdapter renders it and holds the tick flags. On submit, setBtnEnregistrer checks
 * the per-category limits loaded by BigAffiche, the chosen regime and the dishes allowed for it.
 * It then hands off to commanderRepas, which settles any existing order on a worker thread and
 * returns results through mainHandler. afterAjout then reloads the screen; the fields
 * repasSelected, typeClientSelected, typRegimeSelected and regimeSelectionFromPopUp carry the
 * state every step reads.
 */
package com.ixsalin.restauration.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsalin.restauration.Helper.Alerte;
import com.ixsalin.restauration.Helper.DateFunction;
import com.ixsalin.restauration.Helper.Function;
import com.ixsalin.restauration.Helper.KeyboardUtil;
import com.ixsalin.restauration.Helper.MessageLog;
import com.ixsalin.restauration.Helper.OtherFunction;
import com.ixsalin.restauration.Helper.SegmentedMenu;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.adapter.MenuDuJourAdapter;
import com.ixsalin.restauration.adapter.VListCommandeAdapter;
import com.ixsalin.restauration.dao.CliniqueDAO;
import com.ixsalin.restauration.dao.UserDAO;
import com.ixsalin.restauration.model.AccessFormUser;
import com.ixsalin.restauration.model.Client;
import com.ixsalin.restauration.model.Clinique;
import com.ixsalin.restauration.model.DetailleFicheTechnique;
import com.ixsalin.restauration.model.DetailsCommandePatient;
import com.ixsalin.restauration.model.NomCategorieTypRep;
import com.ixsalin.restauration.model.PlanningFichetechnique;
import com.ixsalin.restauration.model.TypRegime;
import com.ixsalin.restauration.model.User;
import com.ixsalin.restauration.param.Access;
import com.ixsalin.restauration.param.Config;
import com.ixsalin.restauration.webservice.RestaurationWS;
import com.daimajia.swipe.util.Attributes;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Fields are read both on the main thread and inside the worker threads started by
 * setBtnEnregistrer and commanderRepas, so UI changes made while a save is running can reach those
 * threads.
 */
public class CommandeActivity extends AppCompatActivity {
    CliniqueDAO cliniqueDAO;
    UserDAO userDAO;
    Handler mainHandler;

    /**
     * Rows of the menu currently shown, with their tick flags. getMenuDujour and getMenuRegime
     * replace the whole list and build a new adapter over it each time. It is public static, so
     * any class can reach it; onCreate clears it first.
     */
    public static ArrayList<PlanningFichetechnique> planningFichetechniqueList = new ArrayList<>();
    /**
     * Dishes allowed for typRegimeSelected, fetched again whenever the regime changes.
     * setBtnEnregistrer passes it to Function.verifierPlat to find ticked dishes outside the
     * regime.
     */
    public static ArrayList<DetailleFicheTechnique> ficheAutoriseeList = new ArrayList<>();
    Client client = new Client();
    RecyclerView lvListCommande, lvPltRev;
    VListCommandeAdapter vListCommandeAdapter;
    ImageView icon;
    TextView txtTitle, description;
    public TextView txtDerCommande;
    ExpandableLayout expandableListePltRev, expandableCommande;
    ImageView imgListCommande, imgAjoutCommande, btnMenu, btnDetail;
    RadioButton rdMenuJour, rdMenuRegime, rdPetitDejeuner, rdDejeuner, rdGouter, rdDiner;
    public Button btnImpr;
    LinearLayout linControl, linDerCommande;
    Button btnReveil, btnPtDej, btnDej, btnGouter, btnDiner, btnTest;
    public Button btnAnnuler, btnValider;
    CheckBox checkAll;
    SegmentedGroup segmentedGroup, segmentedGroupCommande;
    MenuDuJourAdapter menuDuJourAdapter;
    AutoCompleteTextView spnRegime;
    TextView txtTitleAjout, txtTitreListCommande;
    /**
     * Parsed from the "ageEnfant" extra. A client counts as a child while their age in days is at
     * most (ageEnfant + 1) * 365; for example, 2 gives 1095 days.
     */
    int ageEnfant = 0;
    Boolean afficherPltReveil = false;
    TypRegime typRegimeSelected = new TypRegime();
    /**
     * True only when the regime text was set by a pick or by code that confirms it. The
     * TextWatcher resets it to false on every text change, so code that calls setText must set it
     * back to true afterwards. Saving is refused while it is false.
     */
    Boolean regimeSelectionFromPopUp = false;
    CheckBox commSpec;
    ArrayAdapter<TypRegime> typRegimeAdapter;
    ArrayList<TypRegime> typRegimeList = new ArrayList<>();
    LinearLayout lvCommSpec;
    public Clinique clinique = new Clinique();
    EditText txtObservation;
    User user = new User();
    /**
     * 0 when the menu of the day is shown, 1 when the regime menu is shown.
     */
    int indexRegimeSelected = 0;
    ArrayList<TypRegime> typRegimeClientList = new ArrayList<>();
    ArrayList<DetailsCommandePatient> detailsCommandePatientList = new ArrayList<>();
    ArrayList<NomCategorieTypRep> nomCategorieTypRepList = new ArrayList<>();
    ArrayList<SegmentedMenu> segmentedMenuList = new ArrayList<>();

    /**
     * Copied from ListClientActivity's list, then checked with Function.getAccessByControl, for
     * example for Access.CHANGER_REGIME.
     */
    ArrayList<AccessFormUser> accessFormList = new ArrayList<>();
    /**
     * Meal label, converted to a code by Function.getCodeRepasByDes. It must match the strings set
     * in the meal radio listener.
     */
    String repasSelected = "Petit déjeuner";
    /**
     * One of the popup titles: "Patient", "Accompagnant", "2e Accompagant" or "Mère".
     */
    String typeClientSelected = "Patient";
    /**
     * Last order for the current client type and meal, as loaded by getDerniereCommande.
     * impressionRepas prints it.
     */
    DetailsCommandePatient detailsCommandePatient = new DetailsCommandePatient();
    View btnReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commande);
        client = (Client) getIntent().getSerializableExtra("Client");
        // The caller must put ageEnfant as a numeric string; a missing or non-numeric value makes
        // Integer.valueOf throw, and onCreate fails.
        ageEnfant = Integer.valueOf(getIntent().getExtras().getString("ageEnfant"));
        btnReturn = findViewById(R.id.btnReturn);
        lvPltRev = (RecyclerView) findViewById(R.id.lvPltRev);
        lvListCommande = (RecyclerView) findViewById(R.id.lvListCommande);
        icon = (ImageView) findViewById(R.id.icon);
        expandableListePltRev = (ExpandableLayout) findViewById(R.id.expandableListePltRev);
        expandableCommande = (ExpandableLayout) findViewById(R.id.expandableCommande);
        imgListCommande = (ImageView) findViewById(R.id.imgListCommande);
        imgAjoutCommande = (ImageView) findViewById(R.id.imgAjoutCommande);
        btnMenu = (ImageView) findViewById(R.id.btnMenu);
        btnAnnuler = (Button) findViewById(R.id.btnAnnuler);
        btnValider = (Button) findViewById(R.id.btnValider);
        btnImpr = (Button) findViewById(R.id.btnImpr);
        btnDetail = (ImageView) findViewById(R.id.btnDetail);
        txtTitreListCommande = (TextView) findViewById(R.id.txtTitreListCommande);
        txtTitleAjout = (TextView) findViewById(R.id.txtTitleAjout);
        txtDerCommande = (TextView) findViewById(R.id.txtDerCommande);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        description = (TextView) findViewById(R.id.descrip);
        spnRegime = (AutoCompleteTextView) findViewById(R.id.spnRegime);
        linControl = (LinearLayout) findViewById(R.id.linControls);
        segmentedGroup = (SegmentedGroup) findViewById(R.id.segmentedGroup);
        segmentedGroupCommande = (SegmentedGroup) findViewById(R.id.segmentedGroupCommande);
        rdMenuJour = (RadioButton) findViewById(R.id.rdMenuJour);
        rdMenuRegime = (RadioButton) findViewById(R.id.rdMenuRegime);
        rdPetitDejeuner = (RadioButton) findViewById(R.id.rdPetitDejeuner);
        rdDejeuner = (RadioButton) findViewById(R.id.rdDejeuner);
        rdDiner = (RadioButton) findViewById(R.id.rdDiner);
        rdGouter = (RadioButton) findViewById(R.id.rdGouter);
        checkAll = (CheckBox) findViewById(R.id.checkAll);
        commSpec = (CheckBox) findViewById(R.id.commSpec);
        lvCommSpec = (LinearLayout) findViewById(R.id.lvCommSpec);
        linDerCommande = (LinearLayout) findViewById(R.id.linDerCommande);
        txtObservation = (EditText) findViewById(R.id.txtObservation);
        btnPtDej = new Button(this);
        btnDej = new Button(this);
        btnDiner = new Button(this);
        btnGouter = new Button(this);
        btnReveil = new Button(this);
        btnTest = new Button(this);
        // Bound to the main looper so the worker threads can post dialogs, alerts and button
        // updates back to the UI thread.
        mainHandler = new Handler(getBaseContext().getMainLooper());
        cliniqueDAO = new CliniqueDAO(getBaseContext());
        userDAO = new UserDAO(getBaseContext());
        // The logged-in user comes from the local DAO, and the clinic is looked up by that user's
        // code.
        user = userDAO.getUserActive();
        clinique = cliniqueDAO.getCliniqueByCodeCli(user.getCodeCli());
        // Clears rows left in the static list by an earlier instance before the new menu loads.
        planningFichetechniqueList.clear();
        accessFormList.clear();
        accessFormList.addAll(ListClientActivity.accessFormList);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lvListCommande.getContext(), DividerItemDecoration.VERTICAL);
        lvListCommande.addItemDecoration(dividerItemDecoration);

        /**
         * Initilisation des controls
         */
        txtTitle.setText("Patient");

        description.setText(OtherFunction.fromHtml("<b>" + client.getNomCli() + " " + client.getPrenom() + "</b><br>" +
                "Age : <b>" + DateFunction.getAge(client.getDatNai()) + "</b> " +
                "CH : <b> " + client.getNumCha() + "</b></br>"));
        // Same child threshold as getMenuFilter and getMere; for example, ageEnfant 0 gives 365
        // days.
        icon.setImageResource(client.getIcon((ageEnfant + 1) * 365));

        // Default meal from the server hour: before 10 gives breakfast, 10 to 13 gives lunch, and
        // 14 or later gives dinner, so Goûter is never a default. For example, hour 13 selects
        // "Déjeuner". The meal radio listener is registered further down, so checking the radio
        // here does not reload anything. If the call throws, repasSelected keeps "Petit déjeuner"
        // and no radio is checked.
        try {
            int d = DateFunction.getHeureInteger(RestaurationWS.getCurrentDate());
            if (d < 10) {
                repasSelected = "Petit déjeuner";
                rdPetitDejeuner.setChecked(true);
            } else if (d < 14) {
                repasSelected = "Déjeuner";
                rdDejeuner.setChecked(true);
            } else {
                repasSelected = "Diner";
                rdDiner.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // getMenuDujour runs before getListRegimeByRepas so that menuDuJourAdapter exists before
        // any later unCheckAll uses it. If one call throws, the calls after it in this block are
        // skipped.
        try {
            getListCommandePatient();
            getMenuDujour(repasSelected);
            getListRegimeByRepas();
            getDerniereCommande();
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * Initilisation des listeners
         */

        spnRegime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (spnRegime.getText().toString().equals("")) {
                    spnRegime.showDropDown();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            spnRegime.selectAll();
                        }
                    }, 500);
                }
                return false;
            }
        });


        spnRegime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit, including a setText from code, marks the regime as unconfirmed and
                // gives the field the reddish background.
                regimeSelectionFromPopUp = false;
                spnRegime.setBackgroundColor(Color.parseColor("#FFF8F9"));
            }
        });
        spnRegime.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // setText fires afterTextChanged, which clears the flag, so the flag is set to
                // true only after this call.
                spnRegime.setText(typRegimeAdapter.getItem(position).getDes());
                typRegimeSelected = typRegimeAdapter.getItem(position);
                KeyboardUtil.hideSoftKeyboard(CommandeActivity.this);
                regimeSelectionFromPopUp = true;
                spnRegime.setBackgroundColor(Color.parseColor("#F2FAF2"));
                // A new regime means a new allowed-dish list and possibly a different kind of
                // menu, chosen by getMenuJourRegime.
                ficheAutoriseeList = RestaurationWS.getListFichesAutorisByRegime(typRegimeSelected.getCode());
                getMenuJourRegime();
                checkAll.setChecked(false);
            }
        });

        // checkAll() and unCheckAll() call setChecked with the value just set. CompoundButton
        // notifies only on a real change, so this listener does not loop.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked)
                    checkAll();
                else
                    unCheckAll();
            }
        });
        // Checking one of these radios from code, as getMenuJourRegime and getMenuFilter do, also
        // runs this listener and loads the matching menu. Ticks are then cleared on the new rows.
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rdMenuRegime:
                        getMenuRegime(typRegimeSelected.getCode(), repasSelected);
                        indexRegimeSelected = 1;
                        unCheckAll();
                        break;

                    case R.id.rdMenuJour:
                        getMenuDujour(repasSelected);
                        indexRegimeSelected = 0;
                        unCheckAll();
                        break;
                }
            }
        });
        segmentedGroupCommande.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // There is no default case, so an unknown id keeps the previous meal but still
                // reloads.
                switch (checkedId) {
                    case R.id.rdPetitDejeuner:
                        repasSelected = "Petit déjeuner";
                        break;
                    case R.id.rdDejeuner:
                        repasSelected = "Déjeuner";
                        break;

                    case R.id.rdDiner:
                        repasSelected = "Diner";
                        break;
                    case R.id.rdGouter:
                        repasSelected = "Goûter";
                        break;
                }
                // The menu, the regime and the last order follow the chosen meal.
                getMenuDujour(repasSelected);
                getListRegimeByRepas();
                getDerniereCommande();
            }
        });

        // Loads the per-category limits off the main thread. Until it finishes,
        // nomCategorieTypRepList is the empty list from the field initializer.
        new BigAffiche().execute();
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                annulerCommande();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Redraws rows from the current list when the activity comes back to the front. The
            // catch covers an adapter that was never created because the loads in onCreate threw.
            menuDuJourAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void annulerCommande() {
        // autoDismiss(false) keeps the dialog open until a handler acts: OK finishes the activity,
        // and Annuler dismisses the dialog itself.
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
     * Measures the view at its current exact width with an unspecified height, so it computes the
     * height its content needs. It sets no layout params.
     */
    public void setRecyclerViewHeight(RecyclerView recyclerView, int numberOfItems) {
        final int measureSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
        final int measureSpecZero = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        recyclerView.measure(measureSpec, measureSpecZero);
    }

    public void getExpandableListCommande(View view) {
        // Collapses or expands the order list, and switches the plus/minus icon to match the new
        // state.
        if (expandableListePltRev.isExpanded()) {
            expandableListePltRev.collapse();
            imgListCommande.setImageResource(R.drawable.icon_plus);
        } else {
            expandableListePltRev.expand();
            imgListCommande.setImageResource(R.drawable.icon_minus);
        }
    }

    public void getexpandableCommande(View view) {
        // Same toggle for the order form, showing a close icon while it is open.
        if (expandableCommande.isExpanded()) {
            expandableCommande.collapse();
            imgAjoutCommande.setImageResource(R.drawable.icon_plus);
        } else {
            expandableCommande.expand();
            imgAjoutCommande.setImageResource(R.drawable.ic_close_black_24dp);
        }
    }


    void showDerniereCommande(View v) {
        // Restores the last-order row to full width and wrap height, which undoes hideIcon. The
        // view must sit in a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        v.setLayoutParams(params);
    }

    void showIcon(View v) {
        // Restores a view hidden by hideIcon to wrap size, centred vertically.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        v.setLayoutParams(params);
    }

    void hideIcon(View v) {
        // Hides the view by giving it a height of 0 instead of changing its visibility, so
        // showIcon and showDerniereCommande can bring it back.
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 0));
    }

    /**
     * Pop up menu
     *
     * @param v
     */
    public void getMenuFilter(View v) {
        try {
            // "Mère" is offered only while the patient is still a child by the ageEnfant
            // threshold. Choosing a type resets the menu kind to the menu of the day, then reloads
            // the last order and the regime for that type.
            PopupMenu popup = new PopupMenu(CommandeActivity.this, v);
            popup.getMenuInflater()
                    .inflate(R.menu.filter_menu, popup.getMenu());
            popup.getMenu().add("Patient");
            popup.getMenu().add("Accompagnant");
            popup.getMenu().add("2e Accompagant");
            if (DateFunction.getAgeEnJours(client.getDatNai()) <= (ageEnfant + 1) * 365)
                popup.getMenu().add("Mère");
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getTitle().toString()) {
                        case "Accompagnant":
                        case "2e Accompagant":
                            // Companions cannot order Goûter, so its radio is hidden; choosing
                            // "Patient" shows it again, and "Mère" leaves it as it was.
                            OtherFunction.hideWidth(rdGouter);
                            break;
                        case "Patient":
                            OtherFunction.showWidth(rdGouter);
                            break;
                    }
                    txtTitle.setText(item.getTitle());
                    rdMenuJour.setChecked(true);
                    typeClientSelected = item.getTitle().toString();
                    getDerniereCommande();
                    getListRegimeByRepas();

                    // The patient-only controls in linControl are collapsed for any other client
                    // type.
                    if (item.getTitle().toString().equalsIgnoreCase("Patient"))
                        showIcon(linControl);

                    else {
                        hideIcon(linControl);
                    }
                    return true;
                }
            });
            popup.show();
        } catch (Exception e) {
            // A new Exception supplies the catch site's stack trace for the log.
            MessageLog.CatchMessage(new Exception().getStackTrace(), e);
        }

    }

    public void getListCommandePatient() {
        // Fetches every order detail line for the client's dossier and builds a new adapter.
        // afterAjout calls this again after each save.
        detailsCommandePatientList = RestaurationWS.getDetailsCommandePatient(client.getNumDoss().toString());
        vListCommandeAdapter = new VListCommandeAdapter(CommandeActivity.this, detailsCommandePatientList, accessFormList, user.getUserName(), CommandeActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        lvPltRev.setLayoutManager(linearLayoutManager);
        lvPltRev.setAdapter(vListCommandeAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lvPltRev.getContext(), DividerItemDecoration.VERTICAL);
        // Adds the divider only once, because this method runs again after each save and each call
        // would otherwise stack another divider.
        if (lvPltRev.getItemDecorationCount() == 0) lvPltRev.addItemDecoration(dividerItemDecoration);
        setRecyclerViewHeight(lvPltRev, detailsCommandePatientList.size());
    }

    /**
     * Same regime setup as the CHANGER_REGIME branch of getListRegimeByRepas, but fixed to "Petit
     * déjeuner", and it uses typRegimeClientList as last loaded without fetching it again.
     */
    public void getListRegimePltReveil() {
        if (Function.getAccessByControl(accessFormList, Access.CHANGER_REGIME)) {
            typRegimeList = RestaurationWS.findRegime();
            typRegimeAdapter = new ArrayAdapter<TypRegime>(this, android.R.layout.simple_spinner_dropdown_item, typRegimeList);
            spnRegime.setThreshold(1);
            spnRegime.setAdapter(typRegimeAdapter);
            spnRegime.setText("");
            if (typRegimeList.size() > 0) {
                typRegimeSelected = Function.getRegimePatientByDesRepas(typRegimeClientList, "Petit déjeuner");
                spnRegime.setText(typRegimeSelected.getDes());
                regimeSelectionFromPopUp = true;
                spnRegime.setBackgroundColor(Color.parseColor("#F2FAF2"));
            }

            if (spnRegime.getText().length() > 0) {
                spnRegime.setBackgroundColor(Color.parseColor("#F2FAF2"));
                getMenuJourRegime();
            } else {
                regimeSelectionFromPopUp = false;
                spnRegime.setBackgroundColor(Color.parseColor("#FFF8F9"));
            }
            ficheAutoriseeList = RestaurationWS.getListFichesAutorisByRegime(typRegimeSelected.getCode());
            checkAll.setChecked(false);
        }
    }

    public void getListRegimeByRepas() {
        // Patients get their regime for today's chosen meal. With CHANGER_REGIME the field lists
        // all regimes with that one preselected; without it the field shows that regime and is
        // disabled.
        if (typeClientSelected.equalsIgnoreCase("Patient")) {
            typRegimeClientList = RestaurationWS.getRegimePatientAjourdhui(client.getNumDoss());
            if (Function.getAccessByControl(accessFormList, Access.CHANGER_REGIME)) {
                typRegimeList = RestaurationWS.findRegime();
                typRegimeAdapter = new ArrayAdapter<TypRegime>(this, android.R.layout.simple_spinner_dropdown_item, typRegimeList);
                spnRegime.setThreshold(1);
                spnRegime.setAdapter(typRegimeAdapter);
                // Clearing the text fires afterTextChanged, so the field stays unconfirmed unless
                // a regime is set just below.
                spnRegime.setText("");
                if (typRegimeList.size() > 0) {
                    typRegimeSelected = Function.getRegimePatientByDesRepas(typRegimeClientList, repasSelected);
                    MessageLog.MessageDebug(new Exception().getStackTrace(), "test123" + repasSelected);
                    MessageLog.MessageDebug(new Exception().getStackTrace(), "test123 " + typRegimeSelected.getDes());
                    spnRegime.setText(typRegimeSelected.getDes());
                    regimeSelectionFromPopUp = true;
                    spnRegime.setBackgroundColor(Color.parseColor("#F2FAF2"));
                }
            } else {
                typRegimeSelected = Function.getRegimePatientByDesRepas(typRegimeClientList, repasSelected);
                spnRegime.setText(typRegimeSelected.getDes());
                regimeSelectionFromPopUp = true;
                spnRegime.setBackgroundColor(Color.parseColor("#F2FAF2"));
                spnRegime.setEnabled(false);
            }

        } else {
            // Other client types take the entry flagged isNl() from the full regime list; if
            // several are flagged, the last one wins. While typRegimeList is empty, which it is
            // until findRegime has run in the Patient branch, nothing here changes
            // typRegimeSelected or the field.
            if (typRegimeList.size() > 0) {
                for (int i = 0; i < typRegimeList.size(); i++) {
                    if (typRegimeList.get(i).isNl()) {
                        typRegimeSelected = typRegimeList.get(i);
                        spnRegime.setText(typRegimeSelected.getDes());
                        regimeSelectionFromPopUp = true;
                        spnRegime.setBackgroundColor(Color.parseColor("#F2FAF2"));
                    }
                    spnRegime.setEnabled(true);
                }
            }
        }


        // Shared tail: a non-empty regime loads its matching menu; otherwise the field is marked
        // unconfirmed. Both cases then refresh the allowed dishes for typRegimeSelected and untick
        // "all".
        if (spnRegime.getText().length() > 0) {
            spnRegime.setBackgroundColor(Color.parseColor("#F2FAF2"));
            getMenuJourRegime();
        } else {
            regimeSelectionFromPopUp = false;
            spnRegime.setBackgroundColor(Color.parseColor("#FFF8F9"));
        }
        ficheAutoriseeList = RestaurationWS.getListFichesAutorisByRegime(typRegimeSelected.getCode());
        checkAll.setChecked(false);
    }

    public void getMenuJourRegime() {
        // A patient whose regime has isMenuJourRegime set gets the menu of the day; any other
        // patient regime gets its own regime menu. Non-patients always get the menu of the day.
        if (typeClientSelected.equalsIgnoreCase("Patient")) {
            if (typRegimeSelected.isMenuJourRegime()) {
                rdMenuJour.setChecked(true);
                getMenuDujour(repasSelected);
                indexRegimeSelected = 0;
                unCheckAll();
            } else {
                rdMenuRegime.setChecked(true);
                getMenuRegime(typRegimeSelected.getCode(), repasSelected);
                indexRegimeSelected = 1;
                unCheckAll();
            }
        } else {
            rdMenuJour.setChecked(true);
            getMenuDujour(repasSelected);
            indexRegimeSelected = 0;
            unCheckAll();
        }
    }

    public void getMenuDujour(String repas) {
        // The server list replaces the old one and is sorted by composition designation using
        // case-sensitive compareTo, so rows of one composition sit together. An empty label leaves
        // an empty list.
        if (repas.length() > 0) {
            planningFichetechniqueList = RestaurationWS.getMenuJourByCodeRepas(Function.getCodeRepasByDes(repas));
            Collections.sort(planningFichetechniqueList,
                    (p1, p2) -> p1.getFichetechnique().getCodeComposition().getDesignation().compareTo(p2.getFichetechnique().getCodeComposition().getDesignation())); // Sort ArrayList using comparator
        } else
            planningFichetechniqueList.clear();
        menuDuJourAdapter = new MenuDuJourAdapter(CommandeActivity.this, planningFichetechniqueList, CommandeActivity.this);
        lvListCommande.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Single mode lets only one swipe row be open at a time.
        menuDuJourAdapter.setMode(Attributes.Mode.Single);
        lvListCommande.setAdapter(menuDuJourAdapter);
    }

    public void getMenuRegime(String codeRegime, String repas) {
        // Same as getMenuDujour, but it loads the regime's own menu for the meal and has no
        // empty-label check.
        planningFichetechniqueList = RestaurationWS.getMenuRegime(codeRegime, Function.getCodeRepasByDes(repas));
        Collections.sort(planningFichetechniqueList,
                (p1, p2) -> p1.getFichetechnique().getCodeComposition().getDesignation().compareTo(p2.getFichetechnique().getCodeComposition().getDesignation())); // Sort ArrayList using comparator
        menuDuJourAdapter = new MenuDuJourAdapter(CommandeActivity.this, planningFichetechniqueList, CommandeActivity.this);
        lvListCommande.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        menuDuJourAdapter.setMode(Attributes.Mode.Single);
        lvListCommande.setAdapter(menuDuJourAdapter);
    }

    /**
     * Checking rdMenuJour runs the menu radio listener, which reloads the menu of the day.
     */
    public void initialiserRepas() {
        rdMenuJour.setChecked(true);
        checkAll.setChecked(false);
    }

    public void checkAll() {
        // Sets the flag on every row, redraws, and syncs the checkbox. When called from the
        // checkbox listener, the final setChecked changes nothing and fires nothing.
        for (int i = 0; i < planningFichetechniqueList.size(); i++) {
            planningFichetechniqueList.get(i).setChecked(true);
        }
        menuDuJourAdapter.notifyDataSetChanged();
        checkAll.setChecked(true);
    }

    public void unCheckAll() {
        for (int i = 0; i < planningFichetechniqueList.size(); i++) {
            planningFichetechniqueList.get(i).setChecked(false);
        }
        menuDuJourAdapter.notifyDataSetChanged();
        checkAll.setChecked(false);
    }

    /**
     * Boutton Annuler
     *
     * @param v
     */
    public void setBtnAnnuler(View v) {
        // Disabling the button stops a second tap while the activity is closing.
        finish();
        v.setEnabled(false);
    }

    public void setBtnEnregistrer(View v) {

        // Builds the order in stages. First it checks category limits and the regime on the UI
        // thread. Then a worker thread checks the meal hour, the ticked dishes and the regime's
        // allowed dishes before handing off to commanderRepas.
        ArrayList<String> listCategorie = new ArrayList<>();
        Boolean nbrMaxExceed = false;
        String nomCategory = "";
        int valeurMax = 0;

        for (int i = 0; i < planningFichetechniqueList.size(); i++) {
            if (planningFichetechniqueList.get(i).getChecked()) {
                listCategorie.add(planningFichetechniqueList.get(i).getFichetechnique().getCodeComposition().getCode());
            }
        }
        // The HashSet removes repeated composition codes, so each category is checked once; its
        // iteration order is not the list order.
        HashSet<String> listCategorieSansDoublons = new HashSet<String>(listCategorie);
        ArrayList<String> listCategorie2 = new ArrayList<>();
        listCategorie2.addAll(listCategorieSansDoublons);


        for (int i = 0; i < listCategorie2.size(); i++) {
            int nbrCategorie = Function.getNbrByCategorie(planningFichetechniqueList, listCategorie2.get(i));
            int nbrMax = Function.findNbrMaxByCategorieAndRepas(nomCategorieTypRepList, listCategorie2.get(i), Function.getCodeRepasByDes(repasSelected));

            // A limit of 0 or less means no limit. For example, limit 2 with 3 counted sets the
            // flag. If several categories exceed their limits, the last one visited is the one
            // reported.
            if (nbrCategorie > nbrMax && nbrMax > 0) {
                nbrMaxExceed = true;
                nomCategory = listCategorie2.get(i);
                valeurMax = nbrMax;
            }
        }

        if (spnRegime.getText().toString().length() != 0 && regimeSelectionFromPopUp == true) {

            if (nbrMaxExceed)
                Alerte.getAlerte(CommandeActivity.this, false, "Le nombre maximal autorisé pour la catégorie " + Function.findNomCategorie(planningFichetechniqueList, nomCategory) + " est " + valeurMax);
            else {
                btnValider.setEnabled(false);
                // The button stays disabled while the worker runs, which blocks a second submit.
                new Thread(() -> {

                    ArrayList<String> listCodeFiches = new ArrayList<>();
                    ArrayList<String> listVersionFiches = new ArrayList<>();
                    ArrayList<String> listDesignationFiches = new ArrayList<>();
                    // Order values are captured once at the start of the thread, so later UI
                    // changes do not alter this order.
                    String numCli = client.getNumDoss();
                    String codeRep = Function.getCodeRepasByDes(repasSelected);
                    String observation = txtObservation.getText().toString();
                    String codCli = String.valueOf(Function.getIndexAcc(typeClientSelected));
                    String isMere = getMere();
                    String userName = user.getUserName();
                    String codeRegime = typRegimeSelected.getCode();
                    Boolean isCommandeSpeciale = commSpec.isChecked();

                    if (RestaurationWS.isAutoriseCommande(codeRep, userName)) {
                        for (int i = 0; i < planningFichetechniqueList.size(); i++) {
                            if (planningFichetechniqueList.get(i).getChecked()) {
                                listCodeFiches.add(planningFichetechniqueList.get(i).getFichetechnique().getCode());
                                listVersionFiches.add(String.valueOf(planningFichetechniqueList.get(i).getFichetechnique().getVersion()));
                                listDesignationFiches.add(planningFichetechniqueList.get(i).getFichetechnique().getDesignation());
                            }
                        }

                        if (listCodeFiches.size() > 0) {
                            String listFicheNonAutorise = Function.verifierPlat(ficheAutoriseeList, listCodeFiches, listDesignationFiches);

                            // An empty string from verifierPlat means every ticked dish is
                            // allowed. The early return skips the re-enable below because
                            // commanderRepas re-enables the button itself.
                            if (listFicheNonAutorise.length() == 0) {
                                //Commander repas; commanderRepas enables the button again once the order is saved
                                commanderRepas(codeRep, numCli, codCli, isMere, observation, codeRegime, userName, isCommandeSpeciale, listCodeFiches, listVersionFiches);
                                return;
                            } else {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on the main thread. The password parameter decides
                                        // the outcome: if it is set, an override dialog asks for
                                        // it; if it is null, the order is refused with the list of
                                        // disallowed dishes.
                                        String mdp = RestaurationWS.findParam(Config.PARAM_MP).getValeur();
                                        if (mdp != null) {
                                            String nomRegime = "ce régime";
                                            if (typRegimeSelected.getDes().length() > 0)
                                                nomRegime = typRegimeSelected.getDes();

                                            new MaterialDialog.Builder(CommandeActivity.this)
                                                    .title("Autorisation")
                                                    .content("Voulez vous continuez ? \n\nRepas non autorisée pour " + nomRegime + ": \n" + listFicheNonAutorise)
                                                    .inputRangeRes(1, 30, R.color.colorAccent)
                                                    .inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                                                    .input("Mots de passe", null, new MaterialDialog.InputCallback() {
                                                        @Override
                                                        public void onInput(
                                                                MaterialDialog dialog,
                                                                CharSequence input) {
                                                        }
                                                    })
                                                    .positiveText("Enregistrer")

                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            if (dialog.getInputEditText().getText().toString().equals(mdp)) {
                                                                // Disabled again because the re-enable posted just
                                                                // after this dialog has usually already run by the
                                                                // time the user answers.
                                                                btnValider.setEnabled(false);
                                                                commanderRepas(codeRep, numCli, codCli, isMere, observation, codeRegime, userName, isCommandeSpeciale, listCodeFiches, listVersionFiches);
                                                            } else
                                                                alertHandler(false, "Mots de Passe Incorrecte !");
                                                        }
                                                    })
                                                    .negativeText("Annuler")
                                                    .show();
                                        } else {
                                            alertHandler(false, listFicheNonAutorise + " non autorisé pour ce regime");
                                        }
                                    }
                                });
                            }
                        } else
                            alertHandler(false, "Merci d'ajouter au moins un article");

                    } else {
                        alertHandler(false, "Le " + repasSelected + " n'est pas autorisé à cette heure");
                    }
                    // Re-enables the button on every path except the direct hand-off to
                    // commanderRepas, including right after the password dialog is shown.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            btnValider.setEnabled(true);
                        }
                    });
                }).start();
            }
        } else
            Alerte.getAlerte(CommandeActivity.this, false, "Veuillez chosir un régime !");

    }

    public void commanderRepas(final String codeRep, String numCli, String codCli, String isMere, String observation, String codeRegime, String userName, Boolean isCommandeSpeciale, ArrayList<String> listCodeFiches, ArrayList<String> listVersionFiches) {
        // Asks the server whether this client type already has an order for the meal. "true" or
        // "MAX" opens a choice to replace, add a duplicate or cancel; "false" orders directly; any
        // other answer is an error. The button is re-enabled at the end in every case, even while
        // the dialog is still open.
        new Thread(new Runnable() {
            public void run() {
                String shiftAutorise = RestaurationWS.ifRepasDejaLancer(codeRep, numCli, codCli, isMere);
                if (shiftAutorise.equalsIgnoreCase("true") || shiftAutorise.equalsIgnoreCase("MAX")) {

                    try {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(CommandeActivity.this)
                                        .title("Double Commande")
                                        .content("Une commande est en cours. Voulez-vous la remplacer?")
                                        .positiveText("Oui")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                if (RestaurationWS.remplacerDerniereCommande(listCodeFiches, listVersionFiches, numCli, codeRep, observation, codeRegime, codCli, isMere, userName, isCommandeSpeciale)) {
                                                    alertHandler(true, "Repas remplacé avec succès");
                                                    afterAjout();

                                                } else {
                                                    alertHandler(false, "Une erreur s'est produite veuillez réessayer");
                                                }
                                            }
                                        })
                                        .neutralText("Ajouter Double")
                                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // "MAX" means the per-meal count has been reached:
                                                // adding a duplicate is refused, but replacing is
                                                // still offered.
                                                if (shiftAutorise.equalsIgnoreCase("MAX")){
                                                    alertHandler(false, "Vous avez dépassé le nombre maximale permis pour ce repas !");
                                                }
                                                else if (RestaurationWS.commanderRepas(listCodeFiches, listVersionFiches, numCli, codeRep, observation, codeRegime, codCli, isMere, userName, isCommandeSpeciale)) {
                                                    alertHandler(true, "Repas ajouté avec succès");
                                                    afterAjout();

                                                } else {
                                                    alertHandler(false, "Une erreur s'est produite veuillez réessayer");
                                                }
                                            }
                                        })
                                        .negativeText("Annuler")
                                        .build()
                                        .show();
                            }
                        });
                    } catch (Exception e) {
                        MessageLog.CatchMessage(new Exception().getStackTrace(), e);
                    }
                } else if (shiftAutorise.equalsIgnoreCase("false")) {
                    if (RestaurationWS.commanderRepas(listCodeFiches, listVersionFiches, numCli, codeRep, observation, codeRegime, codCli, isMere, userName, isCommandeSpeciale)) {
                        alertHandler(true, "Repas commandé avec succès");
                        afterAjout();

                    } else {
                        alertHandler(false, "Une erreur s'est produite veuillez réessayer");
                    }
                } else
                    alertHandler(false, "Une erreur s'est produite veuillez réessayer");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        btnValider.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    public String getMere() {
        // Returns "1" when the type is "Mère", "2" when "Patient" is selected and the patient is
        // still a child, and "0" otherwise. For example, with ageEnfant 0, a 200-day-old patient
        // gives "2".
        String ismere = "0";
        if (typeClientSelected == "Mère")
            ismere = "1";
        else if (DateFunction.getAgeEnJours(client.getDatNai()) <= (ageEnfant + 1) * 365 && typeClientSelected == "Patient")
            ismere = "2";
        return ismere;
    }

    public void AjoutRepasIntent(View view) {
        // Passes the meal code, the regime code and this activity's name to AjoutRepasActivity.
        Intent intent = new Intent(CommandeActivity.this, AjoutRepasActivity.class);
        intent.putExtra("repas", Function.getCodeRepasByDes(repasSelected));
        intent.putExtra("codeRegime", typRegimeSelected.getCode());
        intent.putExtra("activity", "CommandeActivity");
        startActivity(intent);
    }

    public void afterAjout() {
        // Posted to the main looper so worker threads can call it. It reloads the menu, the order
        // list, the regime (which may switch the menu again) and the last order, then clears the
        // observation and special-order inputs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                txtTitle.setText(typeClientSelected);
                getMenuDujour(repasSelected);
                getListCommandePatient();
                getListRegimeByRepas();
                spnRegime.dismissDropDown();
                rdMenuJour.setChecked(true);
                checkAll.setChecked(false);
                btnValider.setEnabled(true);
                getDerniereCommande();
                txtObservation.setText("");
                commSpec.setChecked(false);
            }
        });
    }

    public void alertHandler(boolean state, String msg) {
        // Posts the alert so that worker threads can call this method.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Alerte.getAlerte(CommandeActivity.this, state, msg);
            }
        });
    }

    public void getDerniereCommande() {
        // Loads the last order for the dossier, the client-type code and the meal code; an empty
        // fiche means there is none, and the row is collapsed.
        detailsCommandePatient = RestaurationWS.getDetailsDernierCommandeByTypePatientAndRepas(client.getNumDoss().toString(), Function.getCodePatientByDes(typeClientSelected), Function.getCodeRepasByDes(repasSelected));

        if (detailsCommandePatient.getFiche().length() > 0) {
            showDerniereCommande(linDerCommande);
            String commande = detailsCommandePatient.getFiche() + " <br><small> (" + detailsCommandePatient.getDesRegime() + ") </small>";
            // A validation of "0", or a validation date that is empty once the literal anyType{}
            // is removed, means the order can still be printed. Otherwise printing is hidden and
            // the text gets a "Distribué à" time prefix, for example "Distribué à 12h :
            // <br>fiche".
            if (detailsCommandePatient.getValidation().equals("0") || detailsCommandePatient.getDateValidation().replace("anyType{}", "").equals("")) {
                btnImpr.setVisibility(View.VISIBLE);
            } else {
                btnImpr.setVisibility(View.INVISIBLE);
                commande = "Distribué à " + DateFunction.getHeure1(detailsCommandePatient.getDateValidation()) + " : <br>" + commande;
            }
            txtDerCommande.setText(OtherFunction.fromHtml(commande));


        } else {
            hideIcon(linDerCommande);
            txtDerCommande.setText("");
        }
    }
    public TypRegime getDernierRegimePatient(){
        ArrayList<TypRegime> l = new ArrayList<>();
        TypRegime tr = new TypRegime();
        try {
           // Any failure, including an empty list at get(0), returns the blank TypRegime created
           // above.
           l = RestaurationWS.getDernierRegimePatient(client.getNumDoss());
            tr = l.get(0);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return tr;

    }

    public void impressionRepas(View v) {
        try {
            // Prints the order loaded by the last getDerniereCommande, using its order code, and
            // reports success or failure in an alert.
            new MaterialDialog.Builder(CommandeActivity.this)
                    .title("Impression " + repasSelected + " (" + client.getNumCha() + ") ")
                    .content("Voulez vous imprimer ce " + repasSelected + " ? \n\n" + OtherFunction.fromHtml("<small>" + detailsCommandePatient.getDesRegime() + " :\n </small> " + detailsCommandePatient.getFiche()))
                    .positiveText("Imprimer")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Boolean stat = false;
                            stat = RestaurationWS.imprimerCommande(detailsCommandePatient.getCodCmdRest());
                            if (stat) {
                                Alerte.getAlerte(CommandeActivity.this, stat, "Impression effectuée avec Succès !");
                            } else {
                                Alerte.getAlerte(CommandeActivity.this, stat, " Une erreur s'est produite veuillez réessayer");
                            }
                        }
                    })

                    .negativeText("Annuler")
                    .show();
        } catch (Exception e) {
            MessageLog.CatchMessage(new Exception().getStackTrace(), e);
        }
    }

    /**
     * Only doInBackground does work: it replaces nomCategorieTypRepList from the background
     * thread, and onPostExecute is empty.
     */
    private class BigAffiche extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPostExecute(Void result) {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            nomCategorieTypRepList = RestaurationWS.getNbrCategorieByRepas();
            return null;
        }

    }


}
