/*
 * Robolectric tests of the wake-up tray screen and the patient details screen, each opened from a
 * row of the patient list after logging in as admin. The first test orders, distributes and
 * deletes trays. It checks each step both on screen and by calling RestaurationWS directly for
 * dossier D1003, and ends on the password dialog for a dish outside the régime. The second test
 * reads yesterday's orders, today's treatments and the surgery times. It then checks
 * ListeTraitementAdapter's view reuse with made-up prescriptions and toggles the treatment panel.
 */
package com.ixsalin.restauration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.adapter.ListeTraitementAdapter;
import com.ixsalin.restauration.model.PrescriptionPatient;
import com.ixsalin.restauration.webservice.RestaurationWS;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The wake-up tray, and the patient's details. */
public class ReveilDetailsTest extends AvecServeur {

    @Test
    public void ordersDistributesAndDeletesAWakeUpTray() {
        // Tous is clicked so that the external patient BERNARD Paul is listed, since the list
        // opens on internal patients.
        ListClientActivity liste = connecter("admin");
        liste.findViewById(R.id.buttonTous).performClick();
        attendre();
        // Shown for the patient back from the operating room, not for the others.
        assertEquals(0, decrite(ligne(liste, "DUPONT Jean"), "Plateau du réveil").getLayoutParams().height);
        decrite(ligne(liste, "BERNARD Paul"), "Plateau du réveil").performClick();
        PltReveilActivity reveil = ouvrir(PltReveilActivity.class, suivant(liste));
        RecyclerView menu = reveil.findViewById(R.id.lvListPltReveil);
        // The tray menu offers three items; two of them are ticked before validating.
        assertEquals(3, lignes(menu).size());
        cocher(menu, "Thé", "Biscottes");
        assertEquals("Repas commandé avec succès", message(() -> reveil.findViewById(R.id.btnValider).performClick()));

        RecyclerView plateaux = reveil.findViewById(R.id.lvPltRev);
        ArrayList<String> lignes = lignes(plateaux);
        assertEquals(1, lignes.size());
        assertTrue(lignes.get(0).contains("Plateau du réveil") && lignes.get(0).contains("Biscottes"));
        // Distributing the single tray must change its row to "Distribué à ..." and set the
        // order's validation to "1" on the server.
        decrite(plateaux.getChildAt(0), "Distribuer").performClick();
        assertTrue(lignes(plateaux).get(0).contains("Distribué à "));
        assertEquals("1", RestaurationWS.getDetailsCommandePatient("D1003").get(0).getValidation());

        // A second tray with Jus de fruits becomes row 1. Deleting it needs the confirmation
        // dialog's positive button, after which one tray remains both on screen and on the server.
        cocher(menu, "Jus de fruits");
        assertEquals("Repas commandé avec succès", message(() -> reveil.findViewById(R.id.btnValider).performClick()));
        decrite(plateaux.getChildAt(1), "Supprimer").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        attendre();
        assertEquals(1, lignes(plateaux).size());
        assertEquals(1, RestaurationWS.getDetailsCommandePatient("D1003").size());

        // A dish outside the régime asks for the password, compared with its letter case.
        AutoCompleteTextView regime = reveil.findViewById(R.id.spnRegime);
        regime.setText("diab");
        // Waits until the autocomplete offers exactly one régime for "diab", then picks item 0 by
        // calling the listener directly.
        attendreQue(() -> regime.getAdapter().getCount() == 1);
        regime.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((RadioButton) reveil.findViewById(R.id.rdMenuJour)).setChecked(true);
        cocher(menu, "Jus de fruits");
        // Validating now opens an authorisation dialog, where "SECRET" in upper case must be
        // refused.
        MaterialDialog autorisation = (MaterialDialog) nouveauDialogue(() -> reveil.findViewById(R.id.btnValider).performClick());
        autorisation.getInputEditText().setText("SECRET");
        assertEquals("Mots de Passe Incorrecte !", message(() -> bouton(DialogAction.POSITIVE)));
    }

    /**
     * Opens the row's Menu, picks Commandes hier and opens the DetailsPatientActivity from the
     * Intent the list started.
     */
    private DetailsPatientActivity details(ListClientActivity liste, String nom) {
        decrite(ligne(liste, nom), "Menu").performClick();
        choisirMenu("Commandes hier");
        return ouvrir(DetailsPatientActivity.class, suivant(liste));
    }

    @Test
    public void showsYesterdaysOrdersTodaysTreatmentsAndTheBloc() {
        ListClientActivity liste = connecter("admin");
        // DUPONT Jean has two orders from yesterday; the first row shows the meal, the person and
        // the dish.
        ArrayList<String> hier = lignes(details(liste, "DUPONT Jean").findViewById(R.id.lvListCmdHier));
        assertEquals(2, hier.size());
        assertTrue(hier.get(0).contains("Déjeuner") && hier.get(0).contains("Patient") && hier.get(0).contains("Poulet rôti"));

        liste.findViewById(R.id.buttonTous).performClick();
        attendre();
        // BERNARD Paul has two treatments running today and a surveillance sheet with the times he
        // arrived at and returned from the operating room.
        DetailsPatientActivity details = details(liste, "BERNARD Paul");
        ArrayList<String> traitements = lignes(details.findViewById(R.id.lvListTraitement));
        assertEquals(2, traitements.size());
        assertTrue(traitements.get(0).contains("Paracétamol 1 g") && traitements.get(0).contains("Durée : 5 J"));
        assertTrue(((TextView) details.findViewById(R.id.txt_observationSurv)).getText().toString().contains("reprise de l'alimentation"));
        assertEquals("Arrivée au Bloc : 08:15h", ((TextView) details.findViewById(R.id.transf_bloc)).getText().toString());
        assertEquals("Retour du Bloc : 11:30h", ((TextView) details.findViewById(R.id.retour_bloc)).getText().toString());

        // A view recycled from a row without DCI or posology shows them for the next row.
        ArrayList<PrescriptionPatient> alternees = new ArrayList<>();
        // Rows 0 to 9 have an empty DCI and posology and rows 10 to 19 have both filled. Scrolling
        // 100000 pixels reaches the end, and every attached child at position 10 or more must then
        // show both fields with a non-zero height.
        for (int i = 0; i < 20; i++) {
            PrescriptionPatient prescription = new PrescriptionPatient();
            prescription.setDci(i < 10 ? "" : "Paracétamol");
            prescription.setPosologie(i < 10 ? "" : "1 comprimé");
            prescription.setDureEnJour(1);
            alternees.add(prescription);
        }
        RecyclerView recyclees = petite(details, new ListeTraitementAdapter(details, alternees, details));
        recyclees.scrollBy(0, 100000);
        for (int i = 0; i < recyclees.getChildCount(); i++) {
            if (recyclees.getChildAdapterPosition(recyclees.getChildAt(i)) >= 10) {
                assertTrue(recyclees.getChildAt(i).findViewById(R.id.Dci).getLayoutParams().height != 0);
                assertTrue(recyclees.getChildAt(i).findViewById(R.id.posologie).getLayoutParams().height != 0);
            }
        }

        // Each call with null toggles the panel: the first closes it and the second opens it
        // again, so it starts expanded.
        details.getExpandableListTraitement(null);
        assertTrue(!((ExpandableLayout) details.findViewById(R.id.expandableListeTraitement)).isExpanded());
        details.getExpandableListTraitement(null);
        assertTrue(((ExpandableLayout) details.findViewById(R.id.expandableListeTraitement)).isExpanded());
    }
}
