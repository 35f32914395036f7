/*
 * Exercises a patient's order screen, reached by tapping the patient's row, and the catalogue
 * screen it starts for extra dishes. Dishes are ticked in the menu list by designation, and the
 * Valider button sends the order. Each check reads the toast that message waits for, up to ten
 * seconds, after clearing the previous one. The orders list and the server records then show what
 * was stored. One test moves the server's static clock to check the meal hours. Another drives
 * DetailsCommandeAdapter alone in a short list to check swiped rows across recycling.
 */
package com.ixsalin.restauration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.adapter.DetailsCommandeAdapter;
import com.ixsalin.restauration.adapter.RepasAdapter;
import com.ixsalin.restauration.model.Fiche_Technique;
import com.ixsalin.restauration.webservice.RestaurationWS;
import com.quinny898.library.persistentsearch.SearchBox;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import serveur.ServeurSoap;

/** Order a meal, its regime, added dishes, print, distribute and delete an order. */
public class CommandeTest extends AvecServeur {

    /**
     * The menu of the chosen meal, whose rows hold the dishes to tick.
     */
    private static RecyclerView menu(CommandeActivity commande) {
        return commande.findViewById(R.id.lvListCommande);
    }

    /**
     * The orders already sent, one row per order, newest meal first as the tests read them.
     */
    private static RecyclerView commandes(CommandeActivity commande) {
        return commande.findViewById(R.id.lvPltRev);
    }

    /**
     * Presses Valider and returns the toast it leads to, waiting for the app's worker threads to
     * show it.
     */
    private static String valider(CommandeActivity commande) {
        return message(() -> commande.findViewById(R.id.btnValider).performClick());
    }

    /**
     * Chooses who the order is for, as an entry of the popup that btnMenu opens; choisirMenu fails
     * with an AssertionError if no entry has that title.
     */
    private static void personne(CommandeActivity commande, String personne) {
        commande.findViewById(R.id.btnMenu).performClick();
        choisirMenu(personne);
    }

    @Test
    public void ordersAMealForThePatientThenForTheOthers() {
        CommandeActivity commande = commande(connecter("admin"), "ROBERT Luc");
        // At the server's fixed 09:30, the breakfast button is checked when the screen opens.
        assertTrue(((RadioButton) commande.findViewById(R.id.rdPetitDejeuner)).isChecked());
        cocher(menu(commande), "Café au lait", "Jus de fruits");
        assertEquals("Repas commandé avec succès", valider(commande));
        assertTrue(lignes(commandes(commande)).get(0).contains("Café au lait"));
        // The last-order text lists the ticked designations in ticking order, joined by a comma
        // with no space.
        assertTrue(((TextView) commande.findViewById(R.id.txtDerCommande)).getText().toString().contains("Café au lait,Jus de fruits"));

        // A second order of the same meal asks what to do: add it, then past the maximum refuse.
        cocher(menu(commande), "Thé");
        // nouveauDialogue waits until the latest dialog is a different one from before the click.
        nouveauDialogue(() -> commande.findViewById(R.id.btnValider).performClick());
        assertEquals("Double Commande", ((MaterialDialog) dialogue()).getTitleView().getText().toString());
        assertEquals("Repas ajouté avec succès", message(() -> bouton(DialogAction.NEUTRAL)));
        cocher(menu(commande), "Thé");
        nouveauDialogue(() -> commande.findViewById(R.id.btnValider).performClick());
        // The neutral button adds only up to the meal's maximum; past it, the same dialog still
        // offers to replace, which its positive button does.
        assertEquals("Vous avez dépassé le nombre maximale permis pour ce repas !", message(() -> bouton(DialogAction.NEUTRAL)));
        assertEquals("Repas remplacé avec succès", message(() -> bouton(DialogAction.POSITIVE)));
        // The server keeps two details for D1005, the first order and the one added; the
        // replacement did not make a third.
        assertEquals(2, RestaurationWS.getDetailsCommandePatient("D1005").size());
        // Reloading the order list after each order keeps a single divider.
        assertEquals(1, commandes(commande).getItemDecorationCount());

        // A companion orders lunch: choosing the meal reloads its menu.
        personne(commande, "Accompagnant");
        ((RadioButton) commande.findViewById(R.id.rdDejeuner)).setChecked(true);
        cocher(menu(commande), "Poulet rôti");
        assertEquals("Repas commandé avec succès", valider(commande));
        // At least one order row names both the companion and the dish.
        assertTrue(lignes(commandes(commande)).stream().anyMatch(l -> l.contains("Accompagnant") && l.contains("Poulet rôti")));
    }

    @Test
    public void theMotherOfAChildOrders() {
        ListClientActivity liste = connecter("admin");
        CommandeActivity commande = commande(liste, "MARTIN Léa");
        // Mère is one of the people a child's order can be for.
        personne(commande, "Mère");
        cocher(menu(commande), "Thé");
        assertEquals("Repas commandé avec succès", valider(commande));
        assertTrue(lignes(commandes(commande)).stream().anyMatch(l -> l.contains("Mère") && l.contains("Thé")));
        // The adult's screen is opened from the same list, whose row tap starts a new order
        // screen.
        CommandeActivity adulte = commande(liste, "ROBERT Luc");
        adulte.findViewById(R.id.btnMenu).performClick();
        // If Mère is found, the IllegalStateException is not an AssertionError, so it passes the
        // catch and fails the test; the expected outcome is choisirMenu's AssertionError.
        try {
            choisirMenu("Mère");
            throw new IllegalStateException("Mère offered for an adult");
        } catch (AssertionError attendu) {
            // only for a child
        }
    }

    @Test
    public void theChecksRefuseWithTheirMessages() {
        ListClientActivity liste = connecter("admin");
        CommandeActivity commande = commande(liste, "ROBERT Luc");
        // Nothing is ticked yet, so the order is refused.
        assertEquals("Merci d'ajouter au moins un article", valider(commande));

        ((RadioButton) commande.findViewById(R.id.rdDejeuner)).setChecked(true);
        cocher(menu(commande), "Tarte aux pommes", "Yaourt nature");
        // Two dishes of the Dessert category exceed its maximum of one.
        assertEquals("Le nombre maximal autorisé pour la catégorie Dessert est 1", valider(commande));

        ((AutoCompleteTextView) commande.findViewById(R.id.spnRegime)).setText("Régime inventé");
        // A regime typed that matches none of the listed ones counts as no choice.
        assertEquals("Veuillez chosir un régime !", valider(commande));

        // The clock is moved to 15:00 before a new order screen is opened, so the breakfast order
        // comes after the hour the server allows for it.
        ServeurSoap.horloge = Clock.fixed(LocalDate.now().atTime(15, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        CommandeActivity tard = commande(liste, "ROBERT Luc");
        ((RadioButton) tard.findViewById(R.id.rdPetitDejeuner)).setChecked(true);
        cocher(menu(tard), "Thé");
        assertEquals("Le Petit déjeuner n'est pas autorisé à cette heure", valider(tard));
    }

    @Test
    public void aDishNotAllowedForTheRegimeNeedsThePassword() {
        CommandeActivity commande = commande(connecter("admin"), "PETIT Marie");
        // This patient's screen opens on the regime menu instead of the menu of the day.
        assertTrue(((RadioButton) commande.findViewById(R.id.rdMenuRegime)).isChecked());
        ((RadioButton) commande.findViewById(R.id.rdMenuJour)).setChecked(true);
        cocher(menu(commande), "Café au lait");
        // A dish ticked from the menu of the day makes Valider ask for a password before ordering.
        MaterialDialog autorisation = (MaterialDialog) nouveauDialogue(() -> commande.findViewById(R.id.btnValider).performClick());
        assertEquals("Autorisation", autorisation.getTitleView().getText().toString());
        // The password is compared with its letter case.
        autorisation.getInputEditText().setText("SECRET");
        assertEquals("Mots de Passe Incorrecte !", message(() -> bouton(DialogAction.POSITIVE)));

        // After the refusal, Valider asks again, and the lower-case password lets the order
        // through.
        autorisation = (MaterialDialog) nouveauDialogue(() -> commande.findViewById(R.id.btnValider).performClick());
        autorisation.getInputEditText().setText("secret");
        assertEquals("Repas commandé avec succès", message(() -> bouton(DialogAction.POSITIVE)));

        // Back from the companion, the patient orders with its own regime.
        personne(commande, "Accompagnant");
        personne(commande, "Patient");
        assertEquals("DIAB", commande.typRegimeSelected.getCode());
    }

    @Test
    public void theRegimeCanBeChangedOnlyWithTheRight() {
        CommandeActivity commande = commande(connecter("admin"), "ROBERT Luc");
        AutoCompleteTextView regime = commande.findViewById(R.id.spnRegime);
        // An adult starts on the Normal regime, one of four listed.
        assertEquals("Normal", regime.getText().toString());
        assertEquals(4, commande.typRegimeList.size());
        regime.setText("diab");
        // Typing filters the regime suggestions, so the test waits until one entry is left.
        attendreQue(() -> regime.getAdapter().getCount() == 1);
        // Calls the item listener as a pick of the first filtered entry, with no parent or view
        // given.
        regime.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertTrue(((RadioButton) commande.findViewById(R.id.rdMenuRegime)).isChecked());
        // Choosing the regime switches to the regime menu and shows its dishes.
        assertTrue(lignes(menu(commande)).stream().anyMatch(l -> l.contains("COMPOTE SANS SUCRE")));
        assertEquals("DIAB", commande.typRegimeSelected.getCode());

        commande.finish();
        // Before another user logs in, the users stored by UserDAO under the clinic code DEMO are
        // deleted.
        new com.ixsalin.restauration.dao.UserDAO(org.robolectric.RuntimeEnvironment.getApplication()).deleteUserByCodeCli("DEMO");
        CommandeActivity sansDroit = commande(connecter("aide"), "ROBERT Luc");
        AutoCompleteTextView fixe = sansDroit.findViewById(R.id.spnRegime);
        // A user without the right sees the regime field disabled and left on Normal.
        assertFalse(fixe.isEnabled());
        assertEquals("Normal", fixe.getText().toString());
    }

    @Test
    public void addsDishesFromTheCatalogue() {
        CommandeActivity commande = commande(connecter("admin"), "ROBERT Luc");
        ((RadioButton) commande.findViewById(R.id.rdDejeuner)).setChecked(true);
        // The button handler, called directly, starts the catalogue with the code of lunch, "02",
        // as the repas extra.
        commande.AjoutRepasIntent(null);
        Intent ajout = suivant(commande);
        assertEquals("02", ajout.getStringExtra("repas"));
        AjoutRepasActivity catalogue = ouvrir(AjoutRepasActivity.class, ajout);
        // The first child of the search box is the field that takes the query.
        EditText recherche = (EditText) ((SearchBox) catalogue.findViewById(R.id.searchbox)).getChildAt(0);
        recherche.setText("riz");
        attendre();
        RecyclerView plats = catalogue.findViewById(R.id.rvRepas);
        // The query "riz" leaves one row.
        assertEquals(1, lignes(plats).size());
        // Tapping the designation in a search ticks that dish only.
        plats.getChildAt(0).findViewById(R.id.txtDesignation).performClick();
        assertEquals(1, catalogue.ficheList.stream().filter(f -> f.getChecked()).count());
        // Closing the search box shows every dish again.
        ((SearchBox) catalogue.findViewById(R.id.searchbox)).getChildAt(1).performClick();
        attendre();
        // With the search closed, all nine dishes are back.
        assertEquals(9, lignes(plats).size());
        // The list of designations alone matches a query typed with capitals too.
        int[] trouves = {-1};
        // Filters a fresh adapter over the catalogue's list. The listener receives the count once
        // filtering ends, so the one-element array starts at -1 and the test waits for it to
        // change.
        new RepasAdapter(catalogue.ficheList).getFilter().filter("Riz", n -> trouves[0] = n);
        attendreQue(() -> trouves[0] >= 0);
        assertEquals(1, trouves[0]);
        // Saving closes the catalogue.
        catalogue.enregister(null);
        assertTrue(catalogue.isFinishing());
        // The order screen is resumed by hand so that it picks up the added dish, which its menu
        // then shows in capitals.
        commande.onResume();
        assertTrue(lignes(menu(commande)).stream().anyMatch(l -> l.contains("RIZ")));
        assertEquals("Repas commandé avec succès", valider(commande));
        // The stored order's dishes include the one added from the catalogue.
        assertTrue(RestaurationWS.getDetailsCommandePatient("D1005").get(0).getFiche().contains("Riz"));
    }

    @Test
    public void aSwipedRowStaysWithItsDish() {
        // A bare Activity hosts the adapter, so no server data is involved.
        Activity ecran = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Fiche_Technique> plats = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            plats.add(new Fiche_Technique("Plat " + i, "Plat"));
        }
        // petite lays the list out 200 px high, so only a few of the 20 rows exist as views and
        // scrolling rebinds recycled ones.
        RecyclerView liste = petite(ecran, new DetailsCommandeAdapter(ecran, plats));
        ViewGroup premiere = (ViewGroup) liste.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Down at x 600, a move to x 100 after 50 ms, then up after 100 ms: a swipe of 500 px to
        // the left on the first row.
        premiere.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 10, 0));
        premiere.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10, 0));
        premiere.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 10, 0));
        // A negative translation of the row's second child means its swipe is open.
        assertTrue(premiere.getChildAt(1).getTranslationX() < 0);

        // Each row shown while scrolling down and back is open only if it is the first dish.
        for (int pas = -40; pas < 40; pas++) {
            // Forty steps of +60 px scroll 2400 px down, then forty steps of -60 px come back to
            // the top.
            liste.scrollBy(0, pas < 0 ? 60 : -60);
            for (int i = 0; i < liste.getChildCount(); i++) {
                // Positions come from the adapter, not the child index, since recycled views
                // change position as the list scrolls.
                boolean premier = liste.getChildAdapterPosition(liste.getChildAt(i)) == 0;
                assertEquals(premier, ((ViewGroup) liste.getChildAt(i)).getChildAt(1).getTranslationX() < 0);
            }
        }
    }

    @Test
    public void printsDistributesAndDeletesOrders() {
        ListClientActivity patients = connecter("admin");
        CommandeActivity commande = commande(patients, "DUPONT Jean");
        // This patient has orders today, so the order screen shows the print button.
        assertEquals(android.view.View.VISIBLE, commande.findViewById(R.id.btnImpr).getVisibility());
        commande.findViewById(R.id.btnImpr).performClick();
        // Printing asks for confirmation, and its positive button prints.
        assertEquals("Impression effectuée avec Succès !", message(() -> bouton(DialogAction.POSITIVE)));

        // Today's orders: breakfast C0003, then the companion's lunch C0004.
        RecyclerView liste = commandes(commande);
        // Lays the list out so its rows exist as children before one is tapped.
        lignes(liste);
        decrite(liste.getChildAt(0), "Distribuer").performClick();
        attendre();
        // The distributed order shows "Distribué à" in its row, and a reopened screen reads this
        // back from the server.
        assertTrue(lignes(liste).get(0).contains("Distribué à "));
        CommandeActivity rouverte = commande(patients, "DUPONT Jean");
        assertTrue(lignes(commandes(rouverte)).get(0).contains("Distribué à "));

        // Deleting the second order asks for confirmation in an AlertDialog.
        decrite(commandes(rouverte).getChildAt(1), "Supprimer").performClick();
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        attendre();
        // One order is left, both in the list and on the server for D1001.
        assertEquals(1, lignes(commandes(rouverte)).size());
        assertEquals(1, RestaurationWS.getDetailsCommandePatient("D1001").size());
    }
}
