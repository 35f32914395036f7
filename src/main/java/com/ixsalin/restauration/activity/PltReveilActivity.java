/*
 * Drives the screen where staff order a wake-up tray ("Plateau du réveil") for one patient passed
 * in the Intent, picking dishes from either the day's menu or the menu of a chosen diet. onCreate
 * loads the patient's existing tray orders, the menu and the diet list, then wires listeners. The
 * diet field, the menu radio buttons and the check-all box all rebuild or reset the shared
 * planningFichetechniqueList. Saving checks the diet choice and per-category limits on the UI
 * thread, then moves to worker threads for the web-service checks and the order call. Results come
 * back through mainHandler, and a successful order reloads everything via afterAjout.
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
import android.util.Log;
import android.view.Gravity;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsalin.restauration.Helper.Alerte;
import com.ixsalin.restauration.Helper.DateFunction;
import com.ixsalin.restauration.Helper.Function;
import com.ixsalin.restauration.Helper.KeyboardUtil;
import com.ixsalin.restauration.Helper.OtherFunction;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.adapter.MenuDuJourPltReveilAdapter;
import com.ixsalin.restauration.adapter.VListCommandePltReveilAdapter;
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
import com.ixsalin.restauration.param.Config;
import com.ixsalin.restauration.param.Repas;
import com.ixsalin.restauration.webservice.RestaurationWS;
import com.daimajia.swipe.util.Attributes;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Holds UI references and the state shared by the listeners, the worker threads and the adapters,
 * which receive this activity as a constructor argument.
 */
public class PltReveilActivity extends AppCompatActivity {
    TextView txtTitleAjout;
    LinearLayout linControl;

    CliniqueDAO cliniqueDAO;
    UserDAO userDAO;

    public Button btnAnnuler, btnValider;
    /**
     * Static, so it outlives this instance and is shared; getMenuDujour and getMenuRegime swap in
     * a new list, and the adapters, checkAll, unCheckAll and setBtnEnregistrer all read whichever
     * list is current.
     */
    public static ArrayList<PlanningFichetechnique> planningFichetechniqueList = new ArrayList<>();
    /**
     * Dishes allowed for the selected diet, reloaded whenever the diet changes;
     * Function.verifierPlat compares the checked dishes against it before an order is sent.
     */
    public static ArrayList<DetailleFicheTechnique> ficheAutoriseeList = new ArrayList<>();

    public Clinique clinique;
    /**
     * Read from the "ageEnfant" extra and only used to pick the patient icon.
     */
    int ageEnfant;
    Boolean afficherPltReveil;

    /**
     * True only right after a diet has been picked from the dropdown or preselected in code; any
     * text change in the field clears it, and saving is refused while it is false.
     */
    Boolean regimeSelectionFromPopUp;
    TypRegime typRegimeSelected;

    /**
     * Gives every referenced object field a non-null default before onCreate replaces client, user
     * and clinique with real data.
     */
    public PltReveilActivity() {
        clinique = new Clinique();
        afficherPltReveil = false;
        regimeSelectionFromPopUp = false;
        typRegimeSelected = new TypRegime();
        client = new Client();
        user = new User();
    }

    ImageView btnDetail;
    TextView description;
    ImageView icon; Client client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plt_reveil);

        Intent intent = getIntent();
        client = (Client) intent.getSerializableExtra("Client");
        Log.d("clientLog", "" + client);
        // The extra is a String parsed with Integer.valueOf, so a missing or non-numeric value
        // throws NumberFormatException here and onCreate stops.
        ageEnfant = Integer.valueOf(getIntent().getExtras().getString("ageEnfant"));
        btnReturn = findViewById(R.id.btnReturn);
        lvListPltReveil = findViewById(R.id.lvListPltReveil);
        icon = (ImageView) findViewById(R.id.icon);
        expandablePltReveil = findViewById(R.id.expandablePltReveil);
        expandableListePltRev = findViewById(R.id.expandableListePltRev);
        imgPltReveil = findViewById(R.id.imgPltReveil);
        imgListPltReveil = findViewById(R.id.imgListPltReveil);
        btnMenu = findViewById(R.id.btnMenu);
        btnAnnuler = findViewById(R.id.btnAnnuler);
        btnValider = findViewById(R.id.btnValider);
        lvPltRev = findViewById(R.id.lvPltRev);
        btnDetail = findViewById(R.id.btnDetail);
        txtTitreListCommande = findViewById(R.id.txtTitreListCommande);
        txtTitleAjout = findViewById(R.id.txtTitleAjout);
        description = (TextView) findViewById(R.id.descrip);
        spnRegime = findViewById(R.id.spnRegime);
        linControl = findViewById(R.id.linControls);
        segmentedGroup = findViewById(R.id.segmentedGroup);
        rdMenuJour = findViewById(R.id.rdMenuJour);
        rdMenuRegime = findViewById(R.id.rdMenuRegime);
        checkAll = findViewById(R.id.checkAll);
        txtObservation = findViewById(R.id.txtObservation);
        // Worker threads post UI work through this handler, since views may only be touched on the
        // main looper.
        mainHandler = new Handler(getBaseContext().getMainLooper());
        cliniqueDAO = new CliniqueDAO(getBaseContext());

        userDAO = new UserDAO(getBaseContext());
        user = userDAO.getUserActive();
        clinique = cliniqueDAO.getCliniqueByCodeCli(user.getCodeCli());
        // The static list may still hold items from an earlier instance, so it is emptied before
        // the menu is loaded.
        planningFichetechniqueList.clear();
        accessFormList.clear();
        // Access forms are copied from the list screen's static list and handed to the order-list
        // adapter in getListCommandePatient.
        accessFormList.addAll(ListClientActivity.accessFormList);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(lvListPltReveil.getContext(), DividerItemDecoration.VERTICAL);
        lvListPltReveil.addItemDecoration(itemDecoration);
        description.setText(OtherFunction.fromHtml("<b>" + client.getNomCli() + " " + client.getPrenom() + "</b>" + "<br>" + "Age : <b>" + DateFunction.getAge(client.getDatNai()) + "</b> CH : <b> " + client.getNumCha() + "</b>" + "</br>"));
        // The age passed in is converted to days; for example ageEnfant 2 gives (2 + 1) * 365 =
        // 1095.
        icon.setImageResource(client.getIcon((ageEnfant + 1) * 365));
        // Order matters: getMenuDujour creates menuDuJourAdapter before getListRegimeByRepas can
        // reach unCheckAll, which needs it. One try covers all three calls, so a failure in an
        // earlier call skips the later ones.
        try {
            getListCommandePatient();
            getMenuDujour();
            getListRegimeByRepas();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty field opens the full suggestion list on touch; otherwise the current text is
        // selected after 500 ms so typing replaces it. Returning false lets the normal touch
        // handling place the cursor and show the keyboard.
        spnRegime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (spnRegime.getText().toString().equals("")) {
                    spnRegime.showDropDown();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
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
                // This also runs for programmatic setText calls, so code that sets the text must
                // set the flag back to true afterwards, as onItemClick and getListRegimeByRepas
                // do.
                regimeSelectionFromPopUp = false;
                spnRegime.setBackgroundColor(Color.parseColor("#FFF8F9"));
            }
        });

        spnRegime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The text is set before the flag is raised because setText fires
                // afterTextChanged, which would otherwise clear the flag again. getItem on the
                // filtered adapter returns the entry shown at that position.
                spnRegime.setText((typRegimeAdapter.getItem(position).getDes()));
                typRegimeSelected = typRegimeAdapter.getItem(position);
                KeyboardUtil.hideSoftKeyboard(PltReveilActivity.this);
                regimeSelectionFromPopUp = true;
                spnRegime.setBackgroundColor(Color.parseColor("#F2FAF2"));
                // Changing the diet refreshes the allowed-dish list and then reloads the matching
                // menu through getMenuJourRegime.
                ficheAutoriseeList = RestaurationWS.getListFichesAutorisByRegime(typRegimeSelected.getCode());
                getMenuJourRegime();
                checkAll.setChecked(false);
            }
        });

        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // CompoundButton only calls this listener when the state really changes. When
                // unCheckAll sets the box to false it runs once more, and the second setChecked
                // changes nothing, so the calls stop there.
                if (checked) {
                    checkAll();
                } else {
                    unCheckAll();
                }
            }
        });
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Switching tabs rebuilds the list from the web service, so earlier ticks are
                // lost; unCheckAll then clears the box as well.
                switch (checkedId) {
                    case R.id.rdMenuJour: {
                        getMenuDujour();
                        indexRegimeSelected = 0;
                        unCheckAll();
                        break;
                    }
                    case R.id.rdMenuRegime: {
                        getMenuRegime(typRegimeSelected.getCode());
                        indexRegimeSelected = 1;
                        unCheckAll();
                        break;
                    }
                }
            }
        });
        // Loads the category limits off the main thread; setBtnEnregistrer reads
        // nomCategorieTypRepList after the task has filled it.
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
            // menuDuJourAdapter stays null if menu loading failed in onCreate; the catch absorbs
            // that case.
            menuDuJourAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void annulerCommande() {
        // autoDismiss(false) keeps the dialog open after a button press, so the negative callback
        // must dismiss it itself; the positive one closes the whole screen.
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
                }).show();
    }

    ExpandableLayout expandablePltReveil;
    /**
     * Toggles the dish-picker section and switches its icon between plus (collapsed) and close
     * (expanded); the View argument is not read.
     */
    public void getexpandablePltReveil(View vue) {
        if (expandablePltReveil.isExpanded()) {
            expandablePltReveil.collapse();
            imgPltReveil.setImageResource(R.drawable.icon_plus);
        } else {
            expandablePltReveil.expand();
            imgPltReveil.setImageResource(R.drawable.ic_close_black_24dp);
        }
    }

    ExpandableLayout expandableListePltRev;
    ImageView imgPltReveil; ImageView imgListPltReveil;
    /**
     * Same toggle as getexpandablePltReveil, for the section listing the patient's existing tray
     * orders.
     */
    public void getExpandableListPltReveil(View vue) {
        if (expandableListePltRev.isExpanded()) {
            expandableListePltRev.collapse();
            imgListPltReveil.setImageResource(R.drawable.icon_plus);
        } else {
            expandableListePltRev.expand();
            imgListPltReveil.setImageResource(R.drawable.ic_close_black_24dp);
        }
    }

    void showIcon(View view) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(param);
    }

    /**
     * Collapses a view by giving it zero height instead of changing its visibility; showIcon
     * restores wrap-content height, centred vertically.
     */
    void hideIcon(View view) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        view.setLayoutParams(param);
    }

    /**
     * Two lists are fetched: the diets recorded for the patient today, and every diet offered in
     * the dropdown.
     */
    public void getListRegimeByRepas() {
        typRegimeClientList = RestaurationWS.getRegimePatientAjourdhui(client.getNumDoss());
        typRegimeList = RestaurationWS.findRegime();

        typRegimeAdapter = new ArrayAdapter<TypRegime>(this, android.R.layout.simple_spinner_dropdown_item, typRegimeList);
        // With a threshold of 1 the suggestions filter from the first typed character; the
        // empty-field case is handled by the touch listener.
        spnRegime.setThreshold(1);
        spnRegime.setAdapter(typRegimeAdapter);
        spnRegime.setText("");
        // When diets exist, the patient's first diet of the day is preselected. If the patient has
        // none, typRegimeSelected keeps its current value, which is a blank TypRegime on first
        // load or the last picked diet after a reload.
        if (typRegimeList.size() > 0) {
            if (typRegimeClientList.size() > 0) {
                typRegimeSelected = typRegimeClientList.get(0);
            }
            spnRegime.setText(typRegimeSelected.getDes());
            // Raised after setText for the same reason as in onItemClick.
            regimeSelectionFromPopUp = true;
            spnRegime.setBackgroundColor(Color.parseColor("#F2FAF2"));
        }

        // A blank description leaves the field empty, so the flag is dropped and the field turns
        // pink; the menu is then not reloaded by this method.
        if (spnRegime.getText().length() > 0) {
            spnRegime.setBackgroundColor(Color.parseColor("#F2FAF2"));
            getMenuJourRegime();
        } else {
            regimeSelectionFromPopUp = false;
            spnRegime.setBackgroundColor(Color.parseColor("#FFF8F9"));
        }

        // Runs even when no diet is selected, in which case the code of the default TypRegime is
        // sent.
        ficheAutoriseeList = RestaurationWS.getListFichesAutorisByRegime(typRegimeSelected.getCode());
        checkAll.setChecked(false);
    }

    /**
     * The diet's own setting decides the source: true shows the day's menu, false the
     * diet-specific menu. Checking the radio button also fires the segmented group listener when
     * the selection changes, which loads the same menu.
     */
    public void getMenuJourRegime() {
        if (typRegimeSelected.isMenuJourRegime()) {
            rdMenuJour.setChecked(true);
            getMenuDujour();
            indexRegimeSelected = 0;
            unCheckAll();
        } else {
            rdMenuRegime.setChecked(true);
            getMenuRegime(typRegimeSelected.getCode());
            indexRegimeSelected = 1;
            unCheckAll();
        }
    }

    /**
     * Loads the menu for the tray meal type, replaces the shared static list and builds a fresh
     * adapter, so ticks made earlier are discarded.
     */
    public void getMenuDujour() {
        planningFichetechniqueList = RestaurationWS.getMenuJourByCodeRepas(typeClientSelected);
        // Sorts by composition designation with String.compareTo, which is case-sensitive:
        // "Boisson" comes before "Entrée", and any capitalised name before one starting in lower
        // case.
        Collections.sort(planningFichetechniqueList, (p1, p2) ->
                p1.getFichetechnique().getCodeComposition().getDesignation().compareTo(p2.getFichetechnique().getCodeComposition().getDesignation()));

        // Single mode lets only one row be swiped open at a time.
        menuDuJourAdapter = new MenuDuJourPltReveilAdapter(this, planningFichetechniqueList, this);
        lvListPltReveil.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        menuDuJourAdapter.setMode(Attributes.Mode.Single);
        lvListPltReveil.setAdapter(menuDuJourAdapter);
    }

    public void getMenuRegime(String regime) {
        planningFichetechniqueList = RestaurationWS.getMenuRegime(regime, typeClientSelected);
        Collections.sort(planningFichetechniqueList, (p1, p2) ->
                p1.getFichetechnique().getCodeComposition().getDesignation().compareTo(p2.getFichetechnique().getCodeComposition().getDesignation()));

        menuDuJourAdapter = new MenuDuJourPltReveilAdapter(this, planningFichetechniqueList, this);
        lvListPltReveil.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        menuDuJourAdapter.setMode(Attributes.Mode.Single);
        lvListPltReveil.setAdapter(menuDuJourAdapter);
    }

    public void initialiserRepas() {
        rdMenuJour.setChecked(true);
        checkAll.setChecked(false);
    }

    /**
     * Ticks every dish in the current list, then refreshes the adapter. Setting the box to true
     * here does not re-enter the listener when the box is already checked.
     */
    public void checkAll() {
        for (int i = 0; i < planningFichetechniqueList.size(); i++) {
            planningFichetechniqueList.get(i).setChecked(true);
        }
        menuDuJourAdapter.notifyDataSetChanged();
        checkAll.setChecked(true);
    }

    /**
     * Clears every tick. It needs menuDuJourAdapter, so it must not run before a menu has been
     * loaded.
     */
    public void unCheckAll() {
        for (int i = 0; i < planningFichetechniqueList.size(); i++) {
            planningFichetechniqueList.get(i).setChecked(false);
        }
        menuDuJourAdapter.notifyDataSetChanged();
        checkAll.setChecked(false);
    }

    /**
     * The view is disabled after finish so that repeated taps before the screen closes are
     * ignored.
     */
    public void setBtnAnnuler(View view) {
        finish();
        view.setEnabled(false);
    }

    /**
     * Runs in stages. Local checks on the UI thread cover the diet choice and the per-category
     * limits. A worker thread then checks the time window and the dish authorisation, and finally
     * commanderRepas sends the order on another worker.
     */
    public void setBtnEnregistrer(View view) {
        ArrayList<String> categorieList = new ArrayList<>();
        Boolean maxReached = false;
        // Collects the composition code of each checked dish; a code appears once per checked dish
        // until the set below removes duplicates.
        for (int i = 0; i < planningFichetechniqueList.size(); i++) {
            if (planningFichetechniqueList.get(i).getChecked()) {
                categorieList.add(planningFichetechniqueList.get(i).getFichetechnique().getCodeComposition().getCode());
            }
        }

        // remove duplicate categories
        HashSet<String> hs = new HashSet<>();
        // Passing through a HashSet removes duplicates but loses the order, so the order in which
        // categories are tested is not defined.
        hs.addAll(categorieList);
        categorieList.clear();
        categorieList.addAll(hs);
        String Categorie = "";
        int nbrMax = 0;
        for (int i = 0; i < categorieList.size(); i++) {
            // Count and limit come from Function helpers. The limit is looked up in the list
            // loaded by BigAffiche, for the code of this meal.
            int nbrByCat = Function.getNbrByCategorie(planningFichetechniqueList, categorieList.get(i));
            int nbrMaxCat = Function.findNbrMaxByCategorieAndRepas(nomCategorieTypRepList, categorieList.get(i), Function.getCodeRepasByDes(repasSelected));
            // A limit of 0 means no cap. For example, 3 dishes against a limit of 2 blocks saving,
            // while 3 against 0 is accepted. If several categories exceed their limit, the last
            // one tested is named in the alert.
            if (nbrByCat > nbrMaxCat && nbrMaxCat > 0) {
                Categorie = categorieList.get(i);
                nbrMax = nbrMaxCat;
                maxReached = true;
            }
        }
        // Free text typed into the field is not enough; the diet must come from the dropdown or
        // from the automatic preselection.
        if (spnRegime.getText().toString().length() == 0 || !regimeSelectionFromPopUp) {
            Alerte.getAlerte(PltReveilActivity.this, false, "Veuillez chosir un régime !");
        } else {
            if (maxReached) {
                Alerte.getAlerte(PltReveilActivity.this, false, "Le nombre maximal autorisé pour la catégorie " + Function.findNomCategorie(planningFichetechniqueList, Categorie) + " est " + nbrMax);
            } else {
                // Disabled to stop double submissions; each path below re-enables it.
                btnValider.setEnabled(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> listFichesSelected = new ArrayList<>();
                        ArrayList<String> listFichesVersionSelected = new ArrayList<>();
                        ArrayList<String> listDesignationSelected = new ArrayList<>();
                        String numDoss = client.getNumDoss();
                        String codeRepas = Function.getCodeRepasByDes(repasSelected);
                        String observation = txtObservation.getText().toString();
                        String codeAccompgnt = String.valueOf(Function.getIndexAcc(typeClientSelected));
                        String userName = user.getUserName();
                        String codeRegime = typRegimeSelected.getCode();
                        Boolean isCommandeSpeciale = false;
                        // Server-side check, per meal code and user, of whether this meal may be
                        // ordered now; a refusal produces the "not authorised at this hour" alert.
                        Boolean isAutorisCmdRepas = RestaurationWS.isAutoriseCommande(codeRepas, userName);
                        if (isAutorisCmdRepas) {
                            for (int i = 0; i < planningFichetechniqueList.size(); i++) {
                                if (planningFichetechniqueList.get(i).getChecked()) {
                                    listFichesSelected.add(planningFichetechniqueList.get(i).getFichetechnique().getCode());
                                    listFichesVersionSelected.add(String.valueOf(planningFichetechniqueList.get(i).getFichetechnique().getVersion()));
                                    listDesignationSelected.add(planningFichetechniqueList.get(i).getFichetechnique().getDesignation());
                                }
                            }
                            // Code, version and designation lists are built in the same loop, so
                            // index i refers to the same dish in all three.
                            if (listFichesSelected.size() > 0) {
                                String error = Function.verifierPlat(ficheAutoriseeList, listFichesSelected, listDesignationSelected);
                                if (error.length() == 0) {
                                    // commanderRepas enables the button again once the order is saved
                                    commanderRepas(codeRepas, numDoss, codeAccompgnt, "0", observation, codeRegime, userName, isCommandeSpeciale, listFichesSelected, listFichesVersionSelected);
                                    // Returning skips the re-enable at the end of this thread,
                                    // leaving the button off until commanderRepas finishes.
                                    return;
                                } else {
                                    // unauthorized dishes: ask for the override password if one is configured
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A non-null password parameter lets the user confirm
                                            // the order despite unauthorised dishes; without one
                                            // the order is refused with the error text.
                                            String motPass = RestaurationWS.findParam(Config.PARAM_MP).getValeur();
                                            if (motPass != null) {
                                                String regimeLabl = (typRegimeSelected.getDes().length() > 0) ? typRegimeSelected.getDes() : "ce régime";
                                                new MaterialDialog.Builder(PltReveilActivity.this)
                                                        .title("Autorisation")
                                                        .content("Voulez vous continuez ? \n\nRepas non autorisée pour " + regimeLabl + ": \n" + error)
                                                        .inputRangeRes(1, 30, R.color.colorAccent)
                                                        .inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                                                        .input(
                                                                "Mots de passe",
                                                                null,
                                                                new MaterialDialog.InputCallback() {
                                                                    @Override
                                                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                                                    }
                                                                })
                                                        .positiveText("Enregistrer")
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                String mpAuth = dialog.getInputEditText().getText().toString();
                                                                // Only an exact match of the typed text sends the
                                                                // order; otherwise an alert is shown and nothing is
                                                                // saved.
                                                                if (mpAuth.equals(motPass)) {
                                                                    btnValider.setEnabled(false);
                                                                    commanderRepas(codeRepas, numDoss, codeAccompgnt, "0", observation, codeRegime, userName, isCommandeSpeciale, listFichesSelected, listFichesVersionSelected);
                                                                } else {
                                                                    alertHandler(false, "Mots de Passe Incorrecte !");
                                                                }
                                                            }
                                                        })
                                                        .negativeText("Annuler")
                                                        .show();
                                            } else {
                                                alertHandler(false, error + " non autorisé pour ce regime");
                                            }
                                        }
                                    });
                                }
                            } else {
                                alertHandler(false, "Merci d'ajouter au moins un article");
                            }
                        } else {
                            alertHandler(false, "Le " + repasSelected + " n'est pas autorisé à cette heure");
                        }
                        // Reached after every branch that did not return, including the case where
                        // the password dialog was shown, so the button is back on while the dialog
                        // is open.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                btnValider.setEnabled(true);
                            }
                        });
                    }
                }).start();
            }
        }
    }

    Handler mainHandler;
    User user;
    RadioButton rdMenuJour, rdMenuRegime;
    CheckBox checkAll;
    EditText txtObservation;
    ArrayList<DetailsCommandePatient> detailsCommandePatientList = new ArrayList<>();
    /**
     * Sends the order on its own worker thread. isMere is passed through unchanged; the callers
     * here always pass "0".
     */
    public void commanderRepas(String repas, String numDoss, String codeAccompgnt, String isMere, String observation, String codeRegime, String userName, Boolean commandeSpeciale, ArrayList<String> listFichesSelected, ArrayList<String> listFichesSelectedVersion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Returns true when the order was saved. On success afterAjout reloads the screen;
                // on failure only an alert is shown and the user's selection is kept.
                Boolean isCmdSaved = RestaurationWS.commanderRepas(listFichesSelected, listFichesSelectedVersion, numDoss, repas, observation, codeRegime, codeAccompgnt, isMere, userName, commandeSpeciale);
                if (isCmdSaved) {
                    alertHandler(true, "Repas commandé avec succès");
                    afterAjout();
                } else {
                    alertHandler(false, "Une erreur s'est produite veuillez réessayer");
                }
                // Re-enables the button whatever the result, since this is the last step of every
                // ordering path.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        btnValider.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    VListCommandePltReveilAdapter vListCommandeAdapter;

    RecyclerView lvListPltReveil;
    RecyclerView lvPltRev;
    ArrayAdapter<TypRegime> typRegimeAdapter;
    ArrayList<TypRegime> typRegimeList = new ArrayList<>();
    ArrayList<TypRegime> typRegimeClientList = new ArrayList<>();
    MenuDuJourPltReveilAdapter menuDuJourAdapter;
    AutoCompleteTextView spnRegime;
    SegmentedGroup segmentedGroup;


    ArrayList<NomCategorieTypRep> nomCategorieTypRepList = new ArrayList<>();
    ArrayList<AccessFormUser> accessFormList = new ArrayList<>();
    TextView txtTitreListCommande;
    /**
     * Meal label converted by Function.getCodeRepasByDes into the meal code for the limit lookup,
     * the time check, the order and AjoutRepasActivity.
     */
    String repasSelected = "Plateau du réveil";
    /**
     * Meal-type code used to fetch menus, to filter the patient's orders and to derive
     * codeAccompgnt through Function.getIndexAcc.
     */
    String typeClientSelected = Repas.CODEPLATEAUREVEIL;
    int indexRegimeSelected = 0;
    ImageView btnMenu;
    View btnReturn;

    /**
     * Fetches all order details for the patient, keeps only wake-up tray lines and shows them with
     * a new adapter each time.
     */
    public void getListCommandePatient() {
        detailsCommandePatientList = RestaurationWS.getDetailsCommandePatient(client.getNumDoss().toString());
        detailsCommandePatientList = Function.getListPlateauReveil(detailsCommandePatientList, typeClientSelected);
        vListCommandeAdapter = new VListCommandePltReveilAdapter(this, detailsCommandePatientList, accessFormList, user.getUserName(), this);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        lvPltRev.setLayoutManager(llm);
        lvPltRev.setAdapter(vListCommandeAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(lvPltRev.getContext(), DividerItemDecoration.VERTICAL);
        // This method runs again after each order, so the divider is added only while the list has
        // none; otherwise dividers would stack.
        if (lvPltRev.getItemDecorationCount() == 0) lvPltRev.addItemDecoration(itemDecoration);
        setRecyclerViewHeight(lvPltRev, detailsCommandePatientList.size());
    }

    /**
     * Measures the list at its current width with unbounded height, so the RecyclerView works out
     * the height its content needs.
     */
    public void setRecyclerViewHeight(RecyclerView recyclerView, int numberofViews) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Opens the add-meal screen with the meal code, the selected diet code and this screen's name;
     * onResume refreshes the menu adapter when the user returns.
     */
    public void AjoutRepasIntent(View view) {
        Intent intent = new Intent(this, AjoutRepasActivity.class);
        intent.putExtra("repas", Function.getCodeRepasByDes(repasSelected));
        intent.putExtra("codeRegime", typRegimeSelected.getCode());
        intent.putExtra("activity", "PltReveilActivity");
        startActivity(intent);
    }

    /**
     * Called from commanderRepas's worker thread, so all reloading is posted to the main thread.
     * It reloads orders, the menu and the diet choice, then resets the tabs, check-all box, button
     * and observation field.
     */
    public void afterAjout() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getListCommandePatient();
                getMenuDujour();
                getListRegimeByRepas();
                spnRegime.dismissDropDown();
                rdMenuJour.setChecked(true);
                checkAll.setChecked(false);
                btnValider.setEnabled(true);
                txtObservation.setText("");
            }
        });
    }

    /**
     * Lets worker threads show an alert by posting it to the main looper.
     */
    public void alertHandler(boolean resultat, String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Alerte.getAlerte(PltReveilActivity.this, resultat, message);
            }
        });
    }

    /**
     * Returns the first entry of the patient's last-diet list. On any exception, such as an empty
     * list, it falls back to a blank TypRegime instead of throwing.
     */
    public TypRegime getDernierRegimePatient() {
        TypRegime typRegime = new TypRegime();
        try {
            typRegime = RestaurationWS.getDernierRegimePatient(client.getNumDoss()).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return typRegime;
    }

    /**
     * Background task that only fills nomCategorieTypRepList; there is nothing to update on the UI
     * afterwards.
     */
    private class BigAffiche extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // The list is replaced from the worker thread; until it is assigned, setBtnEnregistrer
            // sees the empty list created with the field.
            nomCategorieTypRepList = RestaurationWS.getNbrCategorieByRepas();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }
}
