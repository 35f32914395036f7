package com.ixsalin.restauration.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.R;
import com.ixsalin.restauration.model.Clinique;
import com.ixsalin.restauration.param.Config;

import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import serveur.ServeurSoap;

/**
 * Runs the app against the replacement servers, started in this JVM on a free port with fresh
 * data for each test, as the README's start command does.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land")
public abstract class AvecServeur {

    protected ServeurSoap serveur;
    protected Clinique clinique;

    @Before
    public void demarrerServeur() throws Exception {
        // The server's clock is fixed at 09:30 today: breakfast is preselected and every meal may
        // still be ordered.
        ServeurSoap.horloge = Clock.fixed(LocalDate.now().atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        serveur = new ServeurSoap(0, Paths.get("stubs/server/donnees.txt"));
        clinique = new Clinique(1, "Clinique de démonstration", "DEMO", serveur.url(), serveur.url(), false);
        Config.SERVEUR_CSYS_CORE = serveur.url() + "/dmi-core/DossierSoinWSService?wsdl";
    }

    @After
    public void arreterServeur() {
        serveur.arreter();
    }

    protected static void attendre() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the worker threads of the app have done what is asked. */
    protected static void attendreQue(BooleanSupplier condition) {
        long fin = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) {
                throw new AssertionError("timed out");
            }
            attendre();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The message the action shows, once the app's worker threads have shown it. */
    protected static String message(Runnable action) {
        ShadowToast.reset();
        action.run();
        attendreQue(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a new dialog after the action, and returns it. */
    protected static android.app.Dialog nouveauDialogue(Runnable action) {
        android.app.Dialog avant = dialogue();
        action.run();
        attendreQue(() -> dialogue() != avant && dialogue() != null);
        return dialogue();
    }

    /** Opens the order screen of a patient as a tap on its row does. */
    protected static CommandeActivity commande(ListClientActivity liste, String nom) {
        ligne(liste, nom).performClick();
        CommandeActivity commande = ouvrir(CommandeActivity.class, suivant(liste));
        attendreQue(() -> commande.nomCategorieTypRepList.size() > 0);
        return commande;
    }

    /** Ticks the dishes with these designations in a list of dishes. */
    protected static void cocher(RecyclerView plats, String... designations) {
        lignes(plats);
        for (String designation : designations) {
            boolean trouve = false;
            for (int i = 0; i < plats.getChildCount(); i++) {
                if (textes(plats.getChildAt(i)).toLowerCase().contains(designation.toLowerCase())) {
                    plats.getChildAt(i).findViewById(R.id.check_det).performClick();
                    trouve = true;
                }
            }
            if (!trouve) {
                throw new AssertionError("no dish " + designation + " in " + lignes(plats));
            }
        }
    }

    protected static <T extends Activity> T ouvrir(Class<T> ecran, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), ecran);
        T activity = Robolectric.buildActivity(ecran, intent).setup().get();
        attendre();
        return activity;
    }

    protected LoginActivity login(String utilisateur, String motDePasse) {
        LoginActivity login = ouvrir(LoginActivity.class, new Intent().putExtra("Clinique", clinique));
        ((EditText) login.findViewById(R.id.edtUserName)).setText(utilisateur);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(motDePasse);
        login.findViewById(R.id.btnConnexion).performClick();
        return login;
    }

    /** Logs in through LoginActivity and opens the patient list it starts. */
    protected ListClientActivity connecter(String utilisateur) {
        Intent suivant = shadowOf(login(utilisateur, utilisateur)).getNextStartedActivity();
        return ouvrir(ListClientActivity.class, suivant);
    }

    protected static Intent suivant(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String dernierMessage() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of a RecyclerView's rows, laid out in full. */
    protected static ArrayList<String> lignes(RecyclerView liste) {
        liste.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        liste.layout(0, 0, 1280, 100000);
        ArrayList<String> lignes = new ArrayList<>();
        for (int i = 0; i < liste.getChildCount(); i++) {
            lignes.add(textes(liste.getChildAt(i)));
        }
        return lignes;
    }

    /** Shows an adapter in a list a few rows high, as on a small screen, laid out. */
    protected static RecyclerView petite(Activity ecran, RecyclerView.Adapter<?> adapter) {
        RecyclerView liste = new RecyclerView(ecran);
        liste.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(ecran));
        liste.setAdapter(adapter);
        liste.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        liste.layout(0, 0, 1280, 200);
        return liste;
    }

    /** The row of the patient list that shows this name. */
    protected static View ligne(ListClientActivity liste, String nom) {
        RecyclerView lignes = liste.findViewById(R.id.rvClient);
        lignes(lignes);
        for (int i = 0; i < lignes.getChildCount(); i++) {
            if (textes(lignes.getChildAt(i)).contains(nom)) {
                return lignes.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + nom);
    }

    /** A view by its content description (the adapters reuse view ids to hold row positions). */
    protected static View decrite(View ligne, String description) {
        ArrayList<View> vues = new ArrayList<>();
        ligne.findViewsWithText(vues, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return vues.get(0);
    }

    protected static android.app.Dialog dialogue() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the MaterialDialog shown last. */
    protected static void bouton(com.afollestad.materialdialogs.DialogAction action) {
        ((com.afollestad.materialdialogs.MaterialDialog) dialogue()).getActionButton(action).performClick();
        attendre();
    }

    protected static String textes(View vue) {
        if (vue instanceof TextView) {
            return ((TextView) vue).getText().toString();
        }
        StringBuilder texte = new StringBuilder();
        if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                texte.append(textes(((ViewGroup) vue).getChildAt(i))).append(' ');
            }
        }
        return texte.toString();
    }

    /** Picks the entry with this title in the popup menu shown last. */
    protected static void choisirMenu(String titre) {
        ListView menu = trouver(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        menu.measure(0, 0);
        menu.layout(0, 0, 800, 2000);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (String.valueOf(menu.getAdapter().getItem(i)).equals(titre)) {
                menu.performItemClick(menu.getChildAt(i), i, i);
                attendre();
                return;
            }
        }
        throw new AssertionError("no menu entry " + titre);
    }

    private static <V extends View> V trouver(View vue, Class<V> type) {
        if (type.isInstance(vue)) {
            return type.cast(vue);
        }
        if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                V trouve = trouver(((ViewGroup) vue).getChildAt(i), type);
                if (trouve != null) {
                    return trouve;
                }
            }
        }
        return null;
    }
}
