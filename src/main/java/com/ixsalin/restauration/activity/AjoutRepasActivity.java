/*
 * Lets the user pick dishes for a given meal and diet regimen, then adds the checked dishes to a
 * shared planning list held by the screen that opened it. onCreate reads the meal, the regimen and
 * the caller name from the intent extras. It loads the menu categories and the dish list from
 * RestaurationWS and opens the search box. Typing in the search box filters the current adapter,
 * and the category popup replaces the list with either every dish or one category's dishes.
 * enregister reads the checked items of whichever list is shown at that moment, then finishes the
 * activity.
 */
package com.ixsalin.restauration.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.Helper.MessageLog;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.adapter.PlatsAdapter;
import com.ixsalin.restauration.model.CompositionMenu;
import com.ixsalin.restauration.model.Fiche_Technique;
import com.ixsalin.restauration.model.Fichetechnique;
import com.ixsalin.restauration.model.PlanningFichetechnique;
import com.ixsalin.restauration.webservice.RestaurationWS;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;

import java.util.ArrayList;
import java.util.Locale;

public class AjoutRepasActivity extends AppCompatActivity {

    SearchBox search;
    private Toolbar toolbar;
    RecyclerView rvRepas;

    Button btnAnnuler;
    TextView txtTitleCat;
    LinearLayout linCat;
    Spinner spnCat;

    String repas;
    PlatsAdapter platsAdapter;
    /**
     * Dishes currently bound to the adapter. Each getListPlats or getListPlatsByCategorie call
     * replaces this list, so enregister only sees the list that is on screen when it runs.
     */
    public ArrayList<Fiche_Technique> ficheList = new ArrayList<>();
    /**
     * Holds the checked subset of ficheList and is rebuilt from scratch on every enregister call.
     */
    public ArrayList<Fiche_Technique> ficheCommandeList = new ArrayList<>();
    /**
     * Menu categories, loaded once in onCreate. They supply both the popup entries and the
     * designation-to-code lookup.
     */
    ArrayList<CompositionMenu> compositionMenuList = new ArrayList<>();
    String codeRegime = "";
    /**
     * Name of the calling screen. enregister compares it, ignoring case, with "CommandeActivity"
     * to choose which static planning list to update; any other value sends the dishes to
     * PltReveilActivity's list.
     */
    String activity = "";
    /**
     * Code of the last category picked in the popup. It is empty when the picked designation
     * matched no loaded category.
     */
    String compositionMenuSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajout_repas);

        search = (SearchBox) findViewById(R.id.searchbox);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rvRepas = (RecyclerView) findViewById(R.id.rvRepas);
        btnAnnuler = (Button) findViewById(R.id.btnAnnuler);
        txtTitleCat = (TextView) findViewById(R.id.txtTitleCat);
        linCat = (LinearLayout)findViewById(R.id.linCat);
        spnCat = (Spinner)findViewById(R.id.spnCat);

        // getExtras() must be non-null here, because the three string extras are read without any
        // check.
        repas = getIntent().getExtras().getString("repas");
        codeRegime = getIntent().getExtras().getString("codeRegime");
        activity= getIntent().getExtras().getString("activity");
        Log.d("LOGLOG",activity);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_search){
                    openSearch();
                }
                return true;
            }
        });

        // The search box is revealed straight away so the user can type at once; openSearch also
        // installs the listeners that drive filtering.
        openSearch();
        toolbar.performClick();
        search.performClick();
        // Categories are loaded before any popup can be built, and the first dish list shown is
        // not restricted to a category.
        compositionMenuList = RestaurationWS.getAllCompositionMenu();
        getListPlats(repas,codeRegime);

        linCat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                getMenuFilter(v);
            }
        });
        spnCat.setOnTouchListener(Spinner_OnTouch);

    }

    /**
     * Returning true consumes every touch, so the spinner's own dropdown never opens. When the
     * finger is lifted, the category popup is shown instead, anchored to the spinner.
     */
    private View.OnTouchListener Spinner_OnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_UP){
                getMenuFilter(v);
            }
            return true;
        }

    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return true;
    }

    /**
     * Reveals the search box from the toolbar's search item and attaches its listeners again. It
     * runs both from onCreate and each time the search menu item is tapped.
     */
    public void openSearch() {
        search.revealFromMenuItem(R.id.action_search, this);

        search.setMenuListener(new SearchBox.MenuListener()
        {

            @Override
            public void onMenuClick() {
                // Hamburger has been clicked
            }

        });

        search.setSearchListener(new SearchBox.SearchListener(){

            @Override
            public void onSearchOpened() {
                // Fade the toolbar from the primary color to white
                ValueAnimator animator = new ValueAnimator();
                ArgbEvaluator colorEvaluator=new ArgbEvaluator();

                // Animates from colorPrimary to white over 500 ms. ArgbEvaluator blends each
                // colour channel separately, so each frame is a valid colour rather than an
                // interpolated raw int.
                animator.setIntValues(getResources().getColor(R.color.colorPrimary),Color.WHITE);
                animator.setEvaluator(colorEvaluator);
                animator.setDuration(500);

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        int color= (Integer) animator.getAnimatedValue();
                        toolbar.setBackgroundColor(color);
                    }
                });

                animator.start();
            }

            @Override
            public void onSearchClosed() {
                // Closing restores the primary colour at once, with no reverse animation.
                toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                closeSearch();
            }

            @Override
            public void onSearchTermChanged(String term) {
                // Every change of the search term re-filters the current adapter with the term
                // lowercased in the default locale.
                rechercheString(term.toLowerCase(Locale.getDefault()));
            }

            @Override
            public void onSearch(String searchTerm) {
            }

            @Override
            public void onSearchCleared() {

            }

            @Override
            public void onResultClick(SearchResult result) {
            }
        });

    }


    /**
     * Starts the adapter's Filter, which runs asynchronously. The completion callback is empty, so
     * results reach the list only through the adapter's own filter. This needs platsAdapter to
     * exist, which getListPlats sets up in onCreate.
     */
    public void rechercheString(final String textSearch) {
        platsAdapter.getFilter().filter(textSearch, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int i) {
            }
        });
    }

    /**
     * Clears the toolbar title only when nothing was typed; a non-empty search leaves the title
     * unchanged.
     */
    protected void closeSearch() {
        search.hideCircularly(this);

        if (search.getSearchText().isEmpty() == true)
            toolbar.setTitle("");
    }


    /**
     * Builds the popup afresh each time it is opened: first the entries of filter_menu, then
     * "Tous", then one entry per loaded category in list order. Any exception while building or
     * showing it is logged through MessageLog and not rethrown.
     */
    public void getMenuFilter(View view) {
        try
        {
            PopupMenu popupMenu = new PopupMenu(this,view );
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.filter_menu,popupMenu.getMenu());

            popupMenu.getMenu().add("Tous");
            for (int i = 0; i < compositionMenuList.size(); i++)
            {
                popupMenu.getMenu().add(compositionMenuList.get(i).getDesignation());
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    txtTitleCat.setText(item.getTitle());

                    // Picking "Tous" (ignoring case) reloads the full list. Any other title is
                    // mapped back to a category code by its designation, so categories that share
                    // a designation resolve to the first one in the list.
                    if (item.getTitle().toString().equalsIgnoreCase("tous"))
                    {
                        getListPlats(repas,codeRegime);
                    }
                    else
                    {
                        compositionMenuSelected = getCodeCompositionMenuByDesignation(compositionMenuList,item.getTitle().toString());
                        getListPlatsByCategorie(repas,codeRegime,compositionMenuSelected,"");
                    }
                    return true;
                }
            });
            popupMenu.show();
        }
        catch (Exception e)
        {
            MessageLog.CatchMessage(new Exception().getStackTrace(),e);
        }
    }

    /**
     * A linear search that returns the code of the first category whose designation equals the
     * given text, ignoring case, or an empty string when none match. For example, with the
     * designations "Entrée" and "Dessert", the text "dessert" returns the second category's code.
     */
    public String getCodeCompositionMenuByDesignation(ArrayList<CompositionMenu> list, String designation)
    {

        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i).getDesignation().equalsIgnoreCase(designation))
                return list.get(i).getCode();
        }
        return "";
    }

    /**
     * Replaces both ficheList and the adapter with new ones. A search term typed earlier is
     * therefore not reapplied to the reloaded list.
     */
    public void getListPlats(String repas, String codeRegime)
    {
        ficheList = RestaurationWS.getFichesTechniqueByRepasAndRegime(repas,codeRegime);
        platsAdapter = new PlatsAdapter(ficheList,this);
        rvRepas.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvRepas.setAdapter(platsAdapter);
    }

    /**
     * Works like getListPlats but restricted to one category code; the category popup passes an
     * empty filtre.
     */
    public void getListPlatsByCategorie(String repas, String codeRegime, String codeCategorie,String filtre)
    {
        ficheList = RestaurationWS.getFichesTechniqueByRepasAndRegimeAndCategorie(repas,codeRegime,codeCategorie,filtre);
        platsAdapter = new PlatsAdapter(ficheList,this);
        rvRepas.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvRepas.setAdapter(platsAdapter);
    }

    /**
     * Wraps each checked dish in a checked PlanningFichetechnique that carries its designation,
     * code, version and category. Before appending the new entry, it removes an entry with the
     * same code (ignoring case) from the caller's static list, so a dish that is already planned
     * gets a fresh entry. It then finishes the activity and returns to the caller.
     */
    public void enregister(View view)
    {
        // Cleared first so repeated calls do not keep earlier selections.
        ficheCommandeList.clear();
        for (int i = 0; i < ficheList.size(); i++) {
            if (ficheList.get(i).getChecked())
                ficheCommandeList.add(ficheList.get(i));
        }
        for (int i = 0; i < ficheCommandeList.size(); i++) {

            /*************** ajout plat dans la planningFiche********************/
            PlanningFichetechnique planningFiche = new PlanningFichetechnique();
            Fichetechnique fiche = new Fichetechnique();
            fiche.setDesignation(ficheCommandeList.get(i).getDesignation());
            fiche.setCode(ficheCommandeList.get(i).getCode());
            fiche.setVersion(ficheCommandeList.get(i).getVersion());
            CompositionMenu compositionMenu = new CompositionMenu();
            compositionMenu.setDesignation(ficheCommandeList.get(i).getCategorie());
            compositionMenu.setCode(ficheCommandeList.get(i).getCodeCategorie());
            fiche.setCodeComposition(compositionMenu);
            planningFiche.setFichetechnique(fiche);
            planningFiche.setChecked(true);

            if (activity.equalsIgnoreCase("CommandeActivity"))
            {
                for (int j = 0 ; j < CommandeActivity.planningFichetechniqueList.size(); j++)
                {
                    if (CommandeActivity.planningFichetechniqueList.get(j).getFichetechnique().getCode().equalsIgnoreCase(ficheCommandeList.get(i).getCode()))
                        CommandeActivity.planningFichetechniqueList.remove(j);
                }

                // The new entry is appended after the matching one is removed, so it ends up at
                // the end of the list.
                CommandeActivity.planningFichetechniqueList.add(planningFiche);
            }
            else
            {
                for (int j = 0 ; j < PltReveilActivity.planningFichetechniqueList.size(); j++)
                {
                    if (PltReveilActivity.planningFichetechniqueList.get(j).getFichetechnique().getCode().equalsIgnoreCase(ficheCommandeList.get(i).getCode()))
                        PltReveilActivity.planningFichetechniqueList.remove(j);
                }

                PltReveilActivity.planningFichetechniqueList.add(planningFiche);
            }

        }
        // Logs the saved selection before the activity closes.
        MessageLog.MessageDebug(new Exception().getStackTrace(),ficheCommandeList.toString());
        finish();
    }
}
