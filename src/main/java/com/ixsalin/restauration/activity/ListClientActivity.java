/*
 * Shows the active user's clinic patients in a list that can be narrowed by floor, inpatient or
 * outpatient status, patient state and an hour window, and lets the user print or mark meal orders
 * as distributed. onCreate loads the active user and clinic from local storage and connects the
 * web service to the clinic's local URL. It then reads restaurant parameters and builds the list,
 * the floor spinner and the access rules. Every filter change writes one of the filter fields and
 * calls getListClient, which refetches from the server and replaces the adapter; typed search only
 * filters the current adapter. Printing and distribution send the current filter fields and the
 * adapter's search text to the server.
 */
package com.ixsalin.restauration.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsalin.restauration.Helper.Alerte;
import com.ixsalin.restauration.Helper.Function;
import com.ixsalin.restauration.Helper.MessageLog;
import com.ixsalin.restauration.Helper.OtherFunction;
import com.ixsalin.restauration.Helper.RecyclerViewPositionHelper;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.adapter.ClientAdapter;
import com.ixsalin.restauration.adapter.EtageAdapter;
import com.ixsalin.restauration.dao.CliniqueDAO;
import com.ixsalin.restauration.dao.UserDAO;
import com.ixsalin.restauration.model.AccessFormUser;
import com.ixsalin.restauration.model.Client;
import com.ixsalin.restauration.model.Clinique;
import com.ixsalin.restauration.model.Etage;
import com.ixsalin.restauration.model.ParamRestauration;
import com.ixsalin.restauration.model.User;
import com.ixsalin.restauration.param.Access;
import com.ixsalin.restauration.param.Config;
import com.ixsalin.restauration.param.Module;
import com.ixsalin.restauration.param.Repas;
import com.ixsalin.restauration.webservice.RestaurationWS;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Ecran d'affichage de liste des clients et filtrage
 *
 *
 * - On recupere le layout qui sera affiche a l'ecran (activity_list_client.xml) s'il existe
 * - On recupere les clics de l'utilisateur
 * - On affiche le menu de l'application
 * - On effectue des traitements lors de l'execution
 *
 */
public class ListClientActivity extends AppCompatActivity {


    private Toolbar toolbar;
    View btnMenu;
    View btnFilter;
    Button btnDistr;
    Button btnImprPtDej;
    Button btnImprDej;
    Button btnImprDiner;
    Button btnImprGouter;
    TextView txtTitleService, txtTitleFilter;

    RecyclerView rvClient;
    RecyclerView.LayoutManager mLayoutManager;

    ClientAdapter clientAdapter;
    EtageAdapter etageAdapter;

    LinearLayout linImpression, linControl;
    SearchBox search;

    UserDAO userDAO;
    CliniqueDAO cliniqueDAO;
    /**
     * Age threshold read from the "age_enfant" parameter in onCreate and handed to every
     * ClientAdapter; it stays 0 when the value is not a number.
     */
    public int ageEnfant = 0;
    /**
     * Patient-state filter sent to the server; getMenuFilter sets it to "all", "regModif",
     * "sortants", "nouvAdmission" or "ptReveil".
     */
    public String filtreEtatPatient = "all";
    ArrayList<Client> clientList = new ArrayList<>();
    ArrayList<Etage> etageList = new ArrayList<>();

    Spinner serviceSpinner;
    Clinique clinique = new Clinique();
    /**
     * Current floor; the "all" entry matches position 0, which getListService prepends to the
     * spinner, so the first load asks for every floor.
     */
    Etage etageSelected = new Etage("all","Tous les étages");
    User user = new User();
    Drawer result;
    SwipeRefreshLayout swipeRefreshLayout;

    SegmentedGroup segmentedButtonGroup;
    /**
     * Starts at "0", the value the Interne segment maps to; "all" and "1" come from the Tous and
     * Externe segments.
     */
    String filtreInternExtern = "0";

    EditText editHeure;
    /**
     * Hour window sent with every load, print and distribution; the dialog's watcher keeps it
     * within 1 to 24, and "Arrivés du jour" and cancelling the dialog put it back to 12.
     */
    int nbrHeure = 12;

    /**
     * Static, so the rights list is shared by every instance of this screen and replaced on each
     * onCreate.
     */
    public static ArrayList<AccessFormUser> accessFormList = new ArrayList<>();
    Handler mainHandler;
    Boolean searchIsOpened = false;
    String textRecherche = "";
    /**
     * Set by onResume and cleared at the end of each getListClient run, so only the reload that
     * follows a resume restores the scroll position.
     */
    boolean onResume = false;

    /**
     * Passed to each new ClientAdapter; getListParamRestauration sets it from the HAS_PCN
     * parameter.
     */
    Boolean hasPCN = false;
    /**
     * Order matters here: the user and clinic must be read before getMenuDrawer, whose header
     * shows the user name and clinic name, and the web service must be connected before
     * parameters, the age threshold, the list and the rights are fetched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_client);

        btnMenu = findViewById(R.id.btnMenu);
        btnFilter= findViewById(R.id.btnFilter);
        search = (SearchBox) findViewById(R.id.searchbox);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        linImpression = (LinearLayout) findViewById(R.id.linImpression);
        linControl = (LinearLayout) findViewById(R.id.linControl);

        txtTitleService = (TextView) findViewById(R.id.txtTitleService);
        txtTitleFilter =  (TextView) findViewById(R.id.txtTitleFilter);

        rvClient = (RecyclerView) findViewById(R.id.rvClient);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        btnDistr = (Button) findViewById(R.id.btnDistr);
        btnImprPtDej = (Button) findViewById(R.id.btnImprPtDej);
        btnImprDej = (Button) findViewById(R.id.btnImprDej);
        btnImprDiner = (Button) findViewById(R.id.btnImprDiner);
        btnImprGouter = (Button) findViewById(R.id.btnImprGouter);

        serviceSpinner = (Spinner) findViewById(R.id.serviceSpinner);

        segmentedButtonGroup = (SegmentedGroup) findViewById(R.id.segmentedButtonGroup);

        // Both DAOs read local storage; the clinic is looked up by the code stored on the active
        // user.
        cliniqueDAO = new CliniqueDAO(getBaseContext());
        userDAO = new UserDAO(getBaseContext());

        user = userDAO.getUserActive();
        clinique = cliniqueDAO.getCliniqueByCodeCli(user.getCodeCli());

        getMenuDrawer(savedInstanceState);

        // Works because getMenuDrawer has already installed the toolbar as the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        OtherFunction.strictMode();
        mainHandler = new Handler(getMainLooper());
        // Added once here; getListClient swaps the adapter and layout manager but keeps
        // decorations, so the dividers survive every reload.
        DividerItemDecoration itemDecor = new DividerItemDecoration(rvClient.getContext(), DividerItemDecoration.VERTICAL);
        rvClient.addItemDecoration(itemDecor);

        RestaurationWS.Connection(clinique.getUrlLocalCli());
        // Runs before the first adapter is built, so hasPCN already holds the server value when it
        // is passed to the adapter below.
        getListParamRestauration();

        try {
            // If the parameter value is not an integer, parsing throws and ageEnfant falls back to
            // 0.
            ageEnfant = Integer.valueOf(RestaurationWS.findParam("age_enfant").getValeur());
        } catch (NumberFormatException e) {
            ageEnfant = 0;
        }

        // Gives clientAdapter a value before the first load; getListClient replaces it right after
        // with one holding the server data.
        clientAdapter = new ClientAdapter(clientList, this, ageEnfant,hasPCN);
        // Called from the main thread, so runOnUiThread runs the load at once and the list is
        // filled before onCreate continues; the literal 12 equals nbrHeure's starting value.
        getListClient("", etageSelected.getEtage(),filtreInternExtern,filtreEtatPatient,12);

        getListService();
        // Rights for this screen, fetched for the module and the logged-in user name; setupAccess
        // then hides the print and distribution controls the user may not use.
        accessFormList = RestaurationWS.getAccessFormByModuleAndUserAnForm(Module.CODMODULE, user.getUserName(), Module.FORMLISTPATIENTS);

        setupAccess(accessFormList);

        // Pull distance, in pixels, needed before a refresh starts.
        swipeRefreshLayout.setDistanceToTriggerSync(300);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list reloads before the parameters, so a changed HAS_PCN value reaches the
                // adapter only on the following reload.
                getListClient("", etageSelected.getEtage(),filtreInternExtern,filtreEtatPatient,nbrHeure);
                getListParamRestauration();
            }
        });

        serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                // The guard needs the "all" entry plus at least two floors; with a single floor
                // (size 2) a selection changes nothing and reloads nothing.
                if (etageList.size()>2) {
                    Etage selectedEtage = etageAdapter.getItem(position);
                    etageSelected = selectedEtage;
                    getListClient("", selectedEtage.getEtage(), filtreInternExtern,filtreEtatPatient,nbrHeure);
                    txtTitleService.setText(OtherFunction.fromHtml("<small>" + etageSelected.getLibelle() + "</small>"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        segmentedButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup segmentedButtonGroup, @IdRes int checkedId) {
                // An id outside the three segments leaves the filter as it was, but the list still
                // reloads with the current floor and state filters.
                if (checkedId==R.id.buttonTous){
                    filtreInternExtern = "all";
                }else if (checkedId==R.id.buttonInterne){
                    filtreInternExtern = "0";
                }else if (checkedId==R.id.buttonExterne){
                    filtreInternExtern = "1";
                }
                getListClient("", etageSelected.getEtage(), filtreInternExtern,filtreEtatPatient,nbrHeure);
            }
        });

        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // result is the drawer built in getMenuDrawer, which runs earlier in onCreate, so
                // it is set before any click can arrive.
                result.openDrawer();
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Only action_search reacts; every item click is reported as handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId()== R.id.action_search){
                    openSearch();
                }
                return true;
            }
        });

        txtTitleService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the floor title opens the spinner, so the title acts as its visible
                // trigger.
                serviceSpinner.performClick();
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        onResume = true;
        // The task does no background work; its onPostExecute runs on the main thread after
        // onResume has returned and triggers the reload.
        BigAffiche bigAffiche = new BigAffiche();
        bigAffiche.execute();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Back is never passed to super, so it does not leave the list; only its release is
        // reported as consumed. Every other key goes to the focused view.
        return e.getKeyCode() == KeyEvent.KEYCODE_BACK ? e.getAction() == KeyEvent.ACTION_UP : super.dispatchKeyEvent(e);
    }


    //  Fonction getMenuFilter sert à afficher un menu d'options (voir menu) pour filtrer les clients
    public void getMenuFilter(View v){
        // The extra items are matched by their title text in the switch, so a title change must be
        // mirrored in its case label; an item from filter_menu whose title matches no case keeps
        // the current filters but still reloads the list.
        try{
            PopupMenu  popup = new PopupMenu(this,v);
            popup.getMenuInflater().inflate(R.menu.filter_menu,popup.getMenu());
            popup.getMenu().add("Tous");
            popup.getMenu().add("Régime modifié");
            popup.getMenu().add("Sortants");
            popup.getMenu().add("Nouvelle Admission");
            popup.getMenu().add("Arrivés du jour");
            popup.getMenu().add("Plateau Réveil");
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    /* Switch utilisé pour changer le champ visible du menu(le lien de cliquabilité entre les elements du menu) et la variable
                        filEtatPatient pour la requette de l'api */
                    switch (item.getTitle().toString()){
                        case "Tous":
                            txtTitleFilter.setText("Tous");
                            filtreEtatPatient = "all";
                            break;
                        case "Régime modifié" :
                            txtTitleFilter.setText("Régime modifié");
                            filtreEtatPatient="regModif";
                            break;
                        case "Sortants":
                            txtTitleFilter.setText("Sortants");
                            filtreEtatPatient="sortants";
                            break;
                        // Opens the hour-window dialog before the reload below; the dialog reloads
                        // again when shown, on save and on cancel.
                        case "Nouvelle Admission" :{
                            txtTitleFilter.setText("Nouvelle Admission");
                            filtreEtatPatient="nouvAdmission";
                            getAlerteNouvelleAdmission();
                            break;
                        }
                        case "Arrivés du jour" :{
                            txtTitleFilter.setText("Arrivés du jour");
                            // Same server filter as "Nouvelle Admission", but without the dialog:
                            // the window is forced back to 12 hours.
                            filtreEtatPatient="nouvAdmission";
                            nbrHeure = 12;
                            break;
                        }
                        case "Plateau Réveil" :
                            txtTitleFilter.setText("Plateau Réveil");
                            filtreEtatPatient="ptReveil";
                            break;
                    }
                    //recharge la liste avec les nouveau parametre et variable correspondant à la tentative de filtre
                    getListClient("", etageSelected.getEtage(),filtreInternExtern,filtreEtatPatient,nbrHeure);
                    return true;
                }
            });

            popup.show();
        }catch (Exception ex){
            // Errors while building the popup are logged and the menu does not appear.
            MessageLog.CatchMessage(new Exception().getStackTrace(), ex);
        }

    }

    /**
     * Serves the four print buttons; the clicked view's id picks the meal code for the check and
     * the flag position for the print call, whose four flag arguments are ordered breakfast,
     * lunch, snack, dinner, as in getDistribution.
     */
    public void getMenuPrint(View v){
        // Stays empty for a view id outside the four buttons.
        String typePlat = "";
        //selon le+ type de print demander on choisi le type de plat à imprimé
        switch (v.getId()){
            case R.id.btnImprPtDej:
                typePlat = "01";
                break;
            case R.id.btnImprDej:
                typePlat = "02";
                break;
            case R.id.btnImprGouter:
                // The snack gets code "04" while dinner gets "03", so the code order differs from
                // the flag order of the print call.
                typePlat = "04";
                break;
            case R.id.btnImprDiner:
                typePlat = "03";
                break;
        }

        /* *** Fonction de verification  pour savoir si il est possible d'imprimer *** */
        /*******************************************************************************/
        if (RestaurationWS.ListCommandeImprime(typePlat, clientAdapter.txtsearch,etageSelected.getEtage(),
                filtreInternExtern,filtreEtatPatient,nbrHeure)){

            //Variable impression de type boolean, necessaire au retourne de la fonction impression
            Boolean imprimer = false;
            //Switch pour specifier le type de plat que l'on veut imprimer
            switch (v.getId()){
                // A true check leads to a first print with the last argument false; when the check
                // returns false, the dialog below offers a reprint with true instead.
                case R.id.btnImprPtDej:
                    imprimer = RestaurationWS.impressionListCommandes("1","0","0","0",clientAdapter.txtsearch,etageSelected.getEtage(),filtreInternExtern,filtreEtatPatient,String.valueOf(nbrHeure),false);
                    break;
                case R.id.btnImprDej:
                    imprimer = RestaurationWS.impressionListCommandes("0","1","0","0",clientAdapter.txtsearch,etageSelected.getEtage(),filtreInternExtern,filtreEtatPatient,String.valueOf(nbrHeure),false);
                    break;
                case R.id.btnImprGouter:
                    imprimer = RestaurationWS.impressionListCommandes("0","0","1","0",clientAdapter.txtsearch,etageSelected.getEtage(),filtreInternExtern,filtreEtatPatient,String.valueOf(nbrHeure),false);
                    break;
                case R.id.btnImprDiner:
                    imprimer = RestaurationWS.impressionListCommandes("0","0","0","1",clientAdapter.txtsearch,etageSelected.getEtage(),filtreInternExtern,filtreEtatPatient,String.valueOf(nbrHeure),false);
                    break;
            }
            //si imprimer est à true on affiche impression effectuée
            if (imprimer){
                // imprimer is also passed as the alert's success flag, so the same value picks
                // both the alert kind and the message.
                Alerte.getAlerte(ListClientActivity.this,imprimer,"Impression effectuée avec Succès !");
            } else {
                //sinon on affiche qu'il n'y a pa de commmande à imprimer
                Alerte.getAlerte(ListClientActivity.this,imprimer,"Pas de commande à imprimer !");
            }
        } else {
            //si l'impression de la commande ne peut etre accomplis car il y a deja eu d'autre commande qui ont étè imprimé
            try {
                //fenetre pour réimprimer
                new MaterialDialog.Builder(this)
                        .title("Impression")
                        .content("Il existe des commandes déjà imprimées! Voulez vous les ré-imprimer ?")
                        .positiveText("Imprimer")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Runs only when the user confirms; the reprint repeats the same
                                // button-to-flag mapping with the last argument true.
                                Boolean imprimer = false;
                                switch (v.getId()){
                                    case R.id.btnImprPtDej:
                                        imprimer = RestaurationWS.impressionListCommandes("1","0","0","0",clientAdapter.txtsearch,etageSelected.getEtage(),filtreInternExtern,filtreEtatPatient,String.valueOf(nbrHeure),true);
                                        break;
                                    case R.id.btnImprDej:
                                        imprimer = RestaurationWS.impressionListCommandes("0","1","0","0",clientAdapter.txtsearch,etageSelected.getEtage(),filtreInternExtern,filtreEtatPatient,String.valueOf(nbrHeure),true);
                                        break;
                                    case R.id.btnImprGouter:
                                        imprimer = RestaurationWS.impressionListCommandes("0","0","1","0",clientAdapter.txtsearch,etageSelected.getEtage(),filtreInternExtern,filtreEtatPatient,String.valueOf(nbrHeure),true);
                                        break;
                                    case R.id.btnImprDiner:
                                        imprimer = RestaurationWS.impressionListCommandes("0","0","0","1",clientAdapter.txtsearch,etageSelected.getEtage(),filtreInternExtern,filtreEtatPatient,String.valueOf(nbrHeure),true);
                                        break;
                                }
                                if (imprimer){
                                    Alerte.getAlerte(ListClientActivity.this,imprimer,"Impression effectuée avec Succès !");
                                } else {
                                    Alerte.getAlerte(ListClientActivity.this,imprimer,"Pas de commande à imprimer !");
                                }
                            }
                        })
                        .negativeText("Annuler")
                        .show();
            }
            catch (Exception ex){
                // Failures while building or showing the dialog are logged.
                MessageLog.CatchMessage(new Exception().getStackTrace(), ex);
            }}
    }

    /**
     * Every call in this class passes an empty search text; typed search goes through
     * rechercheString on the adapter instead. Each run builds a new adapter and layout manager, so
     * the list shows the fresh server data rather than a previously filtered view.
     */
    public void getListClient(final String textRecherche,final String etage,final String filtreInternExtern,final String filtreEtatPatient,final int nbrHeure){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int index=0;
                try{
                    // The first visible row is read before the adapter is replaced; if the helper
                    // fails, the index stays 0.
                    index = RecyclerViewPositionHelper.createHelper(rvClient).findFirstVisibleItemPosition();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                // Reconnects to the clinic URL on every load, before fetching.
                RestaurationWS.Connection(clinique.getUrlLocalCli());
                clientList = RestaurationWS.getPatientsRestaurationFiltrer(textRecherche,etage,filtreInternExtern,filtreEtatPatient,nbrHeure);
                Log.d("clientLosLog" ,"  textRecherche :   " + textRecherche + "  etage :   " + etage + "  filtreInternExtern :  "+ filtreInternExtern + "  filtreEtatPatient :  " + filtreEtatPatient +" nbrHeure : "+ nbrHeure+" ");
                // Takes the current ageEnfant and hasPCN, so parameter changes apply from this
                // load on.
                clientAdapter = new ClientAdapter(clientList, ListClientActivity.this, ageEnfant,hasPCN);

                mLayoutManager = new LinearLayoutManager(getApplicationContext());
                rvClient.setLayoutManager(mLayoutManager);
                rvClient.setItemAnimator(new DefaultItemAnimator());
                rvClient.setAdapter(clientAdapter);
                // Only the reload that follows onResume restores the position; other filter
                // changes start at the top.
                if (onResume){
                    try {
                        rvClient.scrollToPosition(index);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                // Stops the pull-to-refresh spinner whichever path started the load.
                swipeRefreshLayout.setRefreshing(false);
                onResume = false;
            }
        });
    }

    /**
     * The "all" entry is inserted first, so position 0 means every floor and server floors start
     * at position 1.
     */
    public void getListService(){
        RestaurationWS.Connection(clinique.getUrlLocalCli());
        etageList.clear();
        etageList.add(new Etage("all","Tous les étages"));
        etageList.addAll(RestaurationWS.findAllService());

        etageAdapter = new EtageAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, etageList);
        etageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        serviceSpinner.setAdapter(etageAdapter);
    }


    /**
     * Filters the current adapter locally, without a server call; nothing is done when filtering
     * completes.
     */
    public void rechercheString(String text){
        clientAdapter.getFilter().filter(text, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
            }
        });
    }

    /**
     * The dialog edits nbrHeure through the watcher on editHeure; it reloads the list when shown,
     * on save with the typed window, and on cancel after resetting the window to 12.
     */
    public void getAlerteNouvelleAdmission(){
        MaterialDialog alerte = new MaterialDialog.Builder(ListClientActivity.this)
                .title("Nouvelle Admission")
                .customView(R.layout.nouvelle_admission_alerte,true)
                .positiveText("Enregister")
                .negativeText("Annuler")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Reloads with the hour window typed in the dialog.
                        getListClient("", etageSelected.getEtage(), filtreInternExtern, filtreEtatPatient,nbrHeure);
                    }
                })
                .showListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        getListClient("", etageSelected.getEtage(), filtreInternExtern, filtreEtatPatient,nbrHeure);
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        nbrHeure = 12;
                        getListClient("", etageSelected.getEtage(), filtreInternExtern, filtreEtatPatient,nbrHeure);
                    }
                })
                .build();
        // editHeure is kept in a field because EditHeureTextListener rewrites it when a value is
        // rejected.
        editHeure = (EditText) alerte.getCustomView().findViewById(R.id.editHeure);
        editHeure.setText(String.valueOf(nbrHeure));
        // Places the cursor after the prefilled hours, for example after both digits of 12.
        int pos = editHeure.getText().length();
        editHeure.setSelection(pos);
        editHeure.addTextChangedListener(new EditHeureTextListener());
        alerte.show();
    }

    /**
     * The inflated search_menu supplies the action_search item that the toolbar listener set in
     * onCreate uses to open the search.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return true;
    }

    /**
     * The menu and search listeners are attached each time the search box is revealed.
     */
    public void openSearch(){
        search.revealFromMenuItem(R.id.action_search, this);
        search.setMenuListener(new SearchBox.MenuListener()
        {

            @Override
            public void onMenuClick() {
                // Hamburger has been clicked
                Toast.makeText(ListClientActivity.this, "Menu click", Toast.LENGTH_LONG).show();
            }

        });
        search.setSearchListener(new SearchBox.SearchListener(){

            @Override
            public void onSearchOpened() {
                // Use this to tint the screen
                searchIsOpened = true;
                // Fades the toolbar from the primary color to white over 500 ms while the search
                // box opens.
                ArgbEvaluator evaluator = new ArgbEvaluator();
                ValueAnimator animator = new ValueAnimator();
                animator.setIntValues(getResources().getColor(R.color.colorPrimary),
                        Color.WHITE);
                animator.setEvaluator(evaluator);
                animator.setDuration(500);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        int color = (int) animator.getAnimatedValue();
                        toolbar.setBackgroundColor(color);
                    }
                });
                animator.start();
            }

            @Override
            public void onSearchClosed() {
                // Use this to un-tint the screen
                searchIsOpened = false;
                // Restores the primary color at once, without animation, then hides the box.
                int color = getResources().getColor(R.color.colorPrimary);
                toolbar.setBackgroundColor(color);
                closeSearch();
            }

            @Override
            public void onSearchTermChanged(String term) {
                // React to the search term changing
                rechercheString(term.toLowerCase(Locale.getDefault()));
            }

            @Override
            public void onSearch(String searchTerm) {
            }

            @Override
            public void onResultClick(SearchResult result) {
            }

            @Override
            public void onSearchCleared() {

            }

        });
    }

    /**
     * Clears the toolbar title only when no search text remains, and always puts the current floor
     * name back in the service title.
     */
    protected void closeSearch() {
        search.hideCircularly(this);
        if(search.getSearchText().isEmpty()) {
            toolbar.setTitle("");
        }
        txtTitleService.setText(OtherFunction.fromHtml("<small>"+ etageSelected.getLibelle()+"</small>"));
    }

    /**
     * The dialog's item positions 0 to 3 map to the breakfast, lunch, snack and dinner flags.
     */
    public void getDistribution(View v){
        String[] items = {
                "Petit déjeuner",
                "Déjeuner",
                "Gouter",
                "Diner"
        };

        new MaterialDialog.Builder(ListClientActivity.this)
                .title("Distribution")
                .items(items)
                .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // Returning true accepts every selection change.
                        return true;
                    }
                })
                .positiveText("Enregistrer")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Example: ticking Déjeuner and Diner gives indices 1 and 3, so the call
                        // sends "0","1","0","1"; with nothing ticked, all four stay "0".
                        Integer[] index = dialog.getSelectedIndices();
                        String ptDej = "0";
                        String dej = "0";
                        String gouter = "0";
                        String diner = "0";
                        for (int i : index) {
                            switch (i) {
                                case 0:
                                    ptDej = "1";
                                    break;
                                case 1:
                                    dej = "1";
                                    break;
                                case 2:
                                    gouter = "1";
                                    break;
                                case 3:
                                    diner = "1";
                                    break;
                            }
                        }
                        // Uses the same filter fields and adapter search text as printing.
                        Boolean distribut = RestaurationWS.distributionListCommandes(ptDej,dej,gouter,diner,clientAdapter.txtsearch,etageSelected.getEtage(),filtreInternExtern,filtreEtatPatient,String.valueOf(nbrHeure));
                        if (distribut){
                            Alerte.getAlerte(ListClientActivity.this,distribut,"Distribution effectuée avec Succès!");
                        } else {
                            Alerte.getAlerte(ListClientActivity.this,distribut,"Pas de commande a distribué !");
                        }
                    }
                })
                .negativeText("Annuler")
                .show();
    }

    /**
     * The background step is empty; the task's only effect is running getListClient from
     * onPostExecute on the main thread, after the resume callback has finished.
     */
    private class BigAffiche extends AsyncTask<Void,Integer,Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void source) {
            getListClient("", etageSelected.getEtage(), filtreInternExtern, filtreEtatPatient,nbrHeure);

        }
    }

    /**
     * Reads user and clinique, so onCreate must load them first; it also installs the toolbar as
     * the action bar.
     */
    public void getMenuDrawer(Bundle savedInstanceState){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Create the AccountHeader
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.header)
                .withTextColor(Color.WHITE)
                .addProfiles(
                        new ProfileDrawerItem().withName(user.getUserName()).withIcon(getResources().getDrawable(R.drawable.circled_user_100_white)).withEmail(clinique.getNomCli())
                )
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                        return false;
                    }
                })
                .build();

        //Create the drawer
        result = new DrawerBuilder()
                .withActivity(this)
                .withAccountHeader(headerResult) //set the AccountHeader we created earlier for the header

                .withFullscreen(true)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName("Déconnexion").withIcon(FontAwesome.Icon.faw_sign_out).withIdentifier(1L)
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Only identifier 1, the logout item, is handled; other items return
                        // false.
                        int identifier = (int)drawerItem.getIdentifier();
                        switch (identifier){
                            case 1 : {
                                // Logout removes the stored user for this clinic, reopens the
                                // login screen with the clinic attached, and finishes this screen
                                // so it leaves the back stack.
                                userDAO.deleteUserByCodeCli(clinique.getCodCli());
                                Intent it = new Intent(ListClientActivity.this,LoginActivity.class);
                                it.putExtra("Clinique",clinique);
                                startActivity(it);
                                ListClientActivity.this.finish();
                                return true;
                            }
                        }
                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .build();
    }

    /**
     * Collapses a view by giving it zero width and height; its visibility is untouched, and the
     * new parameters replace any margins or weight it had.
     */
    void hideIcon(View v){
        v.setLayoutParams(new LinearLayout.LayoutParams(0,0));
    }

    /**
     * linImpression is hidden when printing is denied and btnDistr when distribution is denied;
     * the whole control bar linControl is hidden only when both are denied.
     */
    public void setupAccess(ArrayList<AccessFormUser> list){
        Boolean showImprimer = Function.getAccessByControl(list,Access.IMPRIMER_COMMANDE);
        Boolean showDistribuer = Function.getAccessByControl(list,Access.DISTRIBUER_COMMANDE);
        if (!showImprimer){
            hideIcon(linImpression);
        }
        if (!showDistribuer){
            hideIcon(btnDistr);
        }
        if (!showImprimer && !showDistribuer){
            hideIcon(linControl);
        }
    }

    /**
     * Scans every parameter, copying three codes into static Repas fields and HAS_PCN into hasPCN;
     * a code absent from the list leaves the previous value, and when a code repeats, the last
     * entry wins.
     */
    public void getListParamRestauration(){
        ArrayList<ParamRestauration> params = RestaurationWS.getParamRestauration();
        for (int i =0; i < params.size();i++){
            if (params.get(i).getCode().equalsIgnoreCase("PrefixPtReveil")){
                Repas.CODEPLATEAUREVEIL = params.get(i).getValeur();
            }
            if (params.get(i).getCode().equalsIgnoreCase("AfficherPltReveil")){
                Repas.CODEAFFICHERPLTREVEIL = params.get(i).getValeur();
            }
            if (params.get(i).getCode().equalsIgnoreCase("ShowPtlRevForAll")){
                Repas.CODESHOWPLTREVFORALL = params.get(i).getValeur();
            }
            if (params.get(i).getCode().equalsIgnoreCase(Config.HAS_PCN)){
                // Only "1", in any letter case, turns PCN on; any other value turns it off.
                if (params.get(i).getValeur().equalsIgnoreCase("1")){
                    hasPCN = true;
                } else {
                    hasPCN = false;
                }

            }
        }
    }

    /**
     * Example: typing 8 sets nbrHeure to 8. Typing 36 or 0 shows "Heure Invalide" and writes "12",
     * which re-enters afterTextChanged and sets nbrHeure to 12. Clearing the field leaves nbrHeure
     * unchanged.
     */
    private class EditHeureTextListener implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Accepte uniquement une duree entre 1 et 24 heures, sinon remet 12
            if (s.length()>0) {
                if (Integer.valueOf(s.toString()) > 0 && Integer.valueOf(s.toString()) <= 24) {
                    nbrHeure = Integer.valueOf(s.toString());
                } else {
                    Alerte.getAlerte(getBaseContext(), false, "Heure Invalide");
                    editHeure.setText("12");
                    int pos = editHeure.getText().length();
                    editHeure.setSelection(pos);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

}
