/*
 * Robolectric tests of the login screen and the patient list, each run against the server set up
 * by AvecServeur. Each test logs in with login or connecter, then works the list's filters, search
 * box, pull-to-refresh, rights and logout, and checks the rows that the rvClient RecyclerView
 * shows. The asserted counts come from the server's starting patients: 5 internal, 6 in all, 3 on
 * the second service. A change to that data means a change to these numbers. The helpers patients
 * and affiche turn the list into row strings and search them by substring.
 */
package com.ixsalin.restauration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.dao.UserDAO;
import com.quinny898.library.persistentsearch.SearchBox;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Log in, list and filter the patients, log out. */
public class ListePatientsTest extends AvecServeur {

    /**
     * Hands the patient RecyclerView to the inherited lignes helper, so the tests can match names
     * within the returned strings.
     */
    private static ArrayList<String> patients(ListClientActivity liste) {
        return lignes((RecyclerView) liste.findViewById(R.id.rvClient));
    }

    /**
     * True when at least one row string contains nom as a substring, so "BERNARD" also matches
     * "BERNARD Paul"; an empty list gives false.
     */
    private static boolean affiche(ArrayList<String> lignes, String nom) {
        return lignes.stream().anyMatch(l -> l.contains(nom));
    }

    /**
     * The order of steps matters: the three refusals come before the one good login, and the final
     * check relies on that login being remembered by the next LoginActivity.
     */
    @Test
    public void loginOpensTheListAndRefusesWrongOrMissingCredentials() {
        // A wrong password and the user "ancien" give the same incorrect-credentials message and a
        // null suivant; an empty user name gives the missing-fields message instead.
        assertNull(suivant(login("admin", "faux")));
        assertEquals("Nom d'utilisateur ou mot de passe incorrect !", dernierMessage());
        assertNull(suivant(login("ancien", "ancien")));
        assertEquals("Nom d'utilisateur ou mot de passe incorrect !", dernierMessage());
        assertNull(suivant(login("", "admin")));
        assertEquals("Veuillez saisir le nom d'utilisateur et le mot de passe !", dernierMessage());

        Intent liste = suivant(login("admin", "admin"));
        assertEquals(ListClientActivity.class.getName(), liste.getComponent().getClassName());
        // The next start goes straight to the list.
        assertEquals(ListClientActivity.class.getName(), suivant(ouvrir(LoginActivity.class, new Intent())).getComponent().getClassName());
    }

    @Test
    public void theFiltersChangeWhatIsListed() {
        ListClientActivity liste = connecter("admin");
        // Five internal patients on all floors; checking Tous below adds the external BERNARD for
        // a total of 6.
        ArrayList<String> internes = patients(liste);
        // Interne is the initial filter: the external patient BERNARD is not listed.
        assertEquals(5, internes.size());
        assertTrue(affiche(internes, "DUPONT Jean") && !affiche(internes, "BERNARD"));

        ((RadioButton) liste.findViewById(R.id.buttonTous)).setChecked(true);
        attendre();
        assertEquals(6, patients(liste).size());

        ((Spinner) liste.findViewById(R.id.serviceSpinner)).setSelection(2);
        attendre();
        ArrayList<String> etage2 = patients(liste);
        assertEquals(3, etage2.size());
        assertTrue(affiche(etage2, "BERNARD") && affiche(etage2, "PETIT") && affiche(etage2, "RICHARD"));

        // The filter menu narrows within the current service: Sortants and then Plateau Réveil
        // each leave one of the three patients listed above.
        liste.findViewById(R.id.btnFilter).performClick();
        choisirMenu("Sortants");
        assertEquals(1, patients(liste).size());
        assertTrue(affiche(patients(liste), "PETIT Marie"));

        liste.findViewById(R.id.btnFilter).performClick();
        choisirMenu("Plateau Réveil");
        assertTrue(affiche(patients(liste), "BERNARD Paul"));
        assertEquals(1, patients(liste).size());

        ((Spinner) liste.findViewById(R.id.serviceSpinner)).setSelection(0);
        // Position 0 widens the list back from the second service, which Régime modifié needs
        // because DUPONT Jean is not among that service's three patients.
        liste.findViewById(R.id.btnFilter).performClick();
        choisirMenu("Régime modifié");
        assertEquals(1, patients(liste).size());
        assertTrue(affiche(patients(liste), "DUPONT Jean"));

        liste.findViewById(R.id.btnFilter).performClick();
        choisirMenu("Arrivés du jour");
        assertEquals(2, patients(liste).size());
        assertTrue(affiche(patients(liste), "ROBERT Luc") && affiche(patients(liste), "BERNARD Paul"));

        // A new admission window typed in the dialog is applied when it is saved.
        liste.findViewById(R.id.btnFilter).performClick();
        // Nouvelle Admission first lists two patients; after 2 hours is typed in the dialog and
        // confirmed, no one is left, so both arrivals are older than two hours.
        choisirMenu("Nouvelle Admission");
        assertEquals(2, patients(liste).size());
        ((EditText) ((MaterialDialog) dialogue()).getCustomView().findViewById(R.id.editHeure)).setText("2");
        bouton(DialogAction.POSITIVE);
        assertEquals(0, patients(liste).size());

        liste.findViewById(R.id.btnFilter).performClick();
        choisirMenu("Tous");
        // The search is opened by calling openSearch directly. Focus then goes to the box's first
        // child, its text field, before any typing.
        liste.openSearch();
        attendre();
        assertTrue(liste.searchIsOpened);
        ((SearchBox) liste.findViewById(R.id.searchbox)).getChildAt(0).requestFocus();
        EditText recherche = (EditText) ((SearchBox) liste.findViewById(R.id.searchbox)).getChildAt(0);
        // "mart" must match only MARTIN Léa; setSelection(4) puts the cursor after the four typed
        // letters.
        recherche.setText("mart");
        recherche.setSelection(4);
        attendre();
        assertEquals(1, patients(liste).size());
        assertTrue(affiche(patients(liste), "MARTIN Léa"));
        // A shorter term, a key deleted on a keyboard, searches the whole list again.
        liste.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        attendre();
        // After one key is deleted, both MARTIN Léa and PETIT Marie are listed again.
        assertTrue(affiche(patients(liste), "MARTIN Léa") && affiche(patients(liste), "PETIT Marie"));
        // Closing the box brings back the whole list and the service in the title.
        ((SearchBox) liste.findViewById(R.id.searchbox)).getChildAt(1).performClick();
        attendre();
        assertEquals(View.GONE, liste.findViewById(R.id.searchbox).getVisibility());
        assertEquals(6, patients(liste).size());
        assertEquals("Tous les étages", liste.txtTitleService.getText().toString());
        assertTrue(!liste.searchIsOpened);
    }

    /**
     * The remark is written through RestaurationWS rather than through the screen, so the list can
     * only show it after a refresh.
     */
    @Test
    public void refreshShowsWhatTheServerHoldsNow() throws Exception {
        ListClientActivity liste = connecter("admin");
        assertTrue(!affiche(patients(liste), "Allergie aux arachides"));
        // Another device writes a remark; pull-to-refresh shows it.
        com.ixsalin.restauration.webservice.RestaurationWS.UpdateObservationNut("D1005", "Allergie aux arachides");
        // SwipeRefreshLayout keeps its listener in the private field mListener. It is read by
        // reflection so that onRefresh can run without a swipe gesture.
        java.lang.reflect.Field ecouteur = SwipeRefreshLayout.class.getDeclaredField("mListener");
        ecouteur.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) ecouteur.get(liste.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        attendre();
        assertTrue(affiche(patients(liste), "Allergie aux arachides"));
    }

    @Test
    public void rightsHideThePrintAndDistributionBars() {
        // Admin's print bar has a non-zero height. For aide, the three bars are hidden by a layout
        // height of 0 rather than by their visibility.
        ListClientActivity admin = connecter("admin");
        assertTrue(admin.findViewById(R.id.linImpression).getLayoutParams().height != 0);
        admin.finish();
        // Admin's screen is finished and the locally stored users of clinic code DEMO are deleted
        // before logging in as aide.
        new UserDAO(RuntimeEnvironment.getApplication()).deleteUserByCodeCli("DEMO");
        ListClientActivity aide = connecter("aide");
        assertEquals(0, aide.findViewById(R.id.linImpression).getLayoutParams().height);
        assertEquals(0, aide.findViewById(R.id.btnDistr).getLayoutParams().height);
        assertEquals(0, aide.findViewById(R.id.linControl).getLayoutParams().height);
    }

    @Test
    public void logoutForgetsTheUserAndReturnsToLoginWithTheClinic() {
        ListClientActivity liste = connecter("admin");
        // Selecting drawer item 1 must act as logout: the active user is gone, the list is
        // finishing, and its next Intent targets LoginActivity.
        liste.result.setSelection(1L, true);
        assertNull(new UserDAO(RuntimeEnvironment.getApplication()).getUserActive());
        Intent login = suivant(liste);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(liste.isFinishing());
        LoginActivity ecran = ouvrir(LoginActivity.class, login);
        // The reopened login screen must preselect the clinic whose local URL is this test's
        // server.
        assertEquals(serveur.url(), ((com.ixsalin.restauration.model.Clinique) ((Spinner) ecran.findViewById(R.id.spnClinique)).getSelectedItem()).getUrlLocalCli());
    }
}
