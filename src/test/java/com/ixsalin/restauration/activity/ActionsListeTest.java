/*
 * Drives the patient list of a logged-in admin against the in-JVM server and checks the toasts,
 * dialogs and server records that its actions leave. Rows are found by the patient's name, and
 * actions are opened by the content description of a row button or by a popup menu entry. Each
 * test then answers the MaterialDialog shown last. dernierMessage reads the latest toast without
 * resetting or waiting, so each check needs the action to have shown its toast by the time the
 * click, or bouton's looper idle, returns.
 */
package com.ixsalin.restauration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.model.DetailsCommandePatient;
import com.ixsalin.restauration.model.PriseChargeNutritionnel;
import com.ixsalin.restauration.webservice.RestaurationWS;

import org.junit.Test;
import org.robolectric.Shadows;

/** From the patient list: print, distribute, remark, PCN. */
public class ActionsListeTest extends AvecServeur {

    @Test
    public void printsTheListedOrdersOfAMealThenAsksToReprint() {
        // connecter logs in with the name as both user and password, then opens the
        // ListClientActivity that the login screen starts.
        ListClientActivity liste = connecter("admin");
        // Only the first floor is listed, so the lunch of RICHARD (2nd floor) is not printed.
        ((Spinner) liste.findViewById(R.id.serviceSpinner)).setSelection(1);
        // Idling the main looper lets the selection change take effect before the print button is
        // pressed.
        attendre();
        liste.findViewById(R.id.btnImprDej).performClick();
        assertEquals("Impression effectuée avec Succès !", dernierMessage());

        // Printing the same meal a second time first shows a dialog titled Impression, and only
        // its positive button prints again.
        liste.findViewById(R.id.btnImprDej).performClick();
        assertEquals("Impression", ((MaterialDialog) dialogue()).getTitleView().getText().toString());
        bouton(DialogAction.POSITIVE);
        assertEquals("Impression effectuée avec Succès !", dernierMessage());

        ((Spinner) liste.findViewById(R.id.serviceSpinner)).setSelection(2);
        attendre();
        liste.findViewById(R.id.btnImprDej).performClick();
        assertEquals("Impression effectuée avec Succès !", dernierMessage());
        // With the other service listed, the first print succeeds with no reprint question,
        // whether the latest dialog is no MaterialDialog at all or one no longer showing.
        assertTrue(!(dialogue() instanceof MaterialDialog) || !dialogue().isShowing());

        // The snack button, with no snack order to print, only reports that there is nothing.
        liste.findViewById(R.id.btnImprGouter).performClick();
        assertEquals("Pas de commande à imprimer !", dernierMessage());
    }

    @Test
    public void distributesTheChosenMealsOfTheListedPatients() {
        ListClientActivity liste = connecter("admin");
        // The distribute button opens a multiple-choice MaterialDialog, and index 1 selects its
        // second entry alone.
        liste.findViewById(R.id.btnDistr).performClick();
        ((MaterialDialog) dialogue()).setSelectedIndices(new Integer[]{1});
        bouton(DialogAction.POSITIVE);
        assertEquals("Distribution effectuée avec Succès!", dernierMessage());
        // After the positive button, the server returns the first detail of file D1002 with
        // validation "1".
        DetailsCommandePatient commande = RestaurationWS.getDetailsCommandePatient("D1002").get(0);
        assertEquals("1", commande.getValidation());

        liste.findViewById(R.id.btnDistr).performClick();
        ((MaterialDialog) dialogue()).setSelectedIndices(new Integer[]{1});
        bouton(DialogAction.POSITIVE);
        // The same choice distributed again finds nothing left and says so.
        assertEquals("Pas de commande a distribué !", dernierMessage());
    }

    @Test
    public void savesARemark() {
        ListClientActivity liste = connecter("admin");
        // The row's Menu button opens a popup, and its Remarque entry shows the dialog holding the
        // editRmq field.
        decrite(ligne(liste, "ROBERT Luc"), "Menu").performClick();
        choisirMenu("Remarque");
        ((EditText) dialogue().findViewById(R.id.editRmq)).setText("Sans porc");
        bouton(DialogAction.POSITIVE);
        assertEquals("Modification effectuée avec Succès!", dernierMessage());
        // The remark shows in the row as soon as it is saved.
        assertTrue(textes(ligne(liste, "ROBERT Luc")).contains("Sans porc"));

        liste.findViewById(R.id.buttonTous).performClick();
        attendre();
        // It is still in the row after the Tous button has been pressed and the looper idled.
        assertTrue(textes(ligne(liste, "ROBERT Luc")).contains("Sans porc"));

        // Saved untouched, another patient's remark stays its own.
        decrite(ligne(liste, "PETIT Marie"), "Menu").performClick();
        choisirMenu("Remarque");
        bouton(DialogAction.POSITIVE);
        assertTrue(textes(ligne(liste, "PETIT Marie")).contains("Surveiller la glycémie"));
    }

    @Test
    public void createsThenUpdatesTheNutritionalCareRecord() {
        ListClientActivity liste = connecter("admin");
        decrite(ligne(liste, "ROBERT Luc"), "PCN").performClick();
        Dialog pcn = dialogue();
        // For this patient the dialog opens with the second evaluation choice already checked.
        assertTrue(((RadioButton) pcn.findViewById(R.id.radio_eval2)).isChecked());
        ((RadioButton) pcn.findViewById(R.id.radio_alim1)).setChecked(true);
        ((RadioButton) pcn.findViewById(R.id.radio_nitro1)).setChecked(true);
        pcn.findViewById(R.id.btnValider).performClick();
        // With no regime chosen, the dialog refuses to send.
        assertEquals("Veuillez chosir un régime !", dernierMessage());

        ((Spinner) pcn.findViewById(R.id.spnRegime)).setSelection(3);
        ((EditText) pcn.findViewById(R.id.txtObservation)).setText("Collations enrichies");
        pcn.findViewById(R.id.btnValider).performClick();
        // The first send creates the record: the row's PCN button now shows ic_check, and the
        // server returns the record for D1005 with education "oui" and regime "SS" after entry 3
        // of the regime spinner was chosen.
        assertEquals("Envoie  effectué avec succés", dernierMessage());
        assertEquals(R.drawable.ic_check, Shadows.shadowOf(((ImageView) decrite(ligne(liste, "ROBERT Luc"), "PCN")).getDrawable())
                .getCreatedFromResId());
        PriseChargeNutritionnel enregistree = RestaurationWS.hasPriseChargeNutritionnel("D1005");
        assertEquals("oui", enregistree.getEducation());
        assertEquals("SS", enregistree.getRegime());

        decrite(ligne(liste, "ROBERT Luc"), "PCN").performClick();
        pcn = dialogue();
        // When reopened, the dialog shows the saved observation, and sending again reports a
        // modification instead of a new send.
        assertEquals("Collations enrichies", ((EditText) pcn.findViewById(R.id.txtObservation)).getText().toString());
        pcn.findViewById(R.id.btnValider).performClick();
        assertEquals("Modification  effectué avec succés", dernierMessage());

        // A patient without a record does not get the answers given for the previous one.
        decrite(ligne(liste, "DUPONT Jean"), "PCN").performClick();
        dialogue().findViewById(R.id.btnValider).performClick();
        assertEquals("Envoie  effectué avec succés", dernierMessage());
        assertFalse("oui".equals(RestaurationWS.hasPriseChargeNutritionnel("D1001").getChoix()));
    }
}
