/*
 * Opens the app's screens under Robolectric with the extras their callers pass, while the saved
 * clinic and the url extras point to port 9 on 127.0.0.1. The test checks only that the screens
 * open, that the patient list has no rows, and that the evaluation form finishes itself for the
 * unknown patient D1.
 */
package com.ixsalin.restauration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.R;
import com.ixsalin.restauration.dao.CliniqueDAO;
import com.ixsalin.restauration.dao.UserDAO;
import com.ixsalin.restauration.model.Client;
import com.ixsalin.restauration.model.Clinique;
import com.ixsalin.restauration.model.Interrogatoire;
import com.ixsalin.restauration.model.User;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With no server answering, every screen opens with the extras its caller passes and shows empty
 * lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensWithoutServerTest {

    private static final String NOWHERE = "http://127.0.0.1:9";

    /**
     * Sets the target class on the given Intent, which changes it, then builds the activity
     * through setup and returns it.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void everyScreenOpens() {
        // Clinic code T01 and the user u of that clinic are saved as active before the list opens
        // with an empty Intent.
        new CliniqueDAO(RuntimeEnvironment.getApplication()).saveCliniqueActive(new Clinique(1, "Test", "T01", NOWHERE, NOWHERE, false));
        new UserDAO(RuntimeEnvironment.getApplication()).addUserActive(new User("u", "T01"));
        ListClientActivity list = open(ListClientActivity.class, new Intent());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rvClient)).getAdapter().getItemCount());

        Client client = new Client();
        client.setNumDoss("D1");
        client.setDatNai("1950-01-01");
        // Each screen gets a copy made with new Intent(patient), because open calls setClass on
        // the Intent it receives and would otherwise retarget the shared one.
        Intent patient = new Intent().putExtra("Client", client).putExtra("ageEnfant", "12").putExtra("url", NOWHERE);
        open(CommandeActivity.class, new Intent(patient));
        open(PltReveilActivity.class, new Intent(patient));
        open(DetailsPatientActivity.class, new Intent(patient));
        open(InterrogatoireEvalutionActivity.class, new Intent(patient));
        // An unknown patient closes the evaluation form.
        assertTrue(open(FicheEvaluationActivity.class, new Intent(patient)).isFinishing());
        // AjoutRepasActivity and Historique_Clan_Mna take other extras than the patient screens,
        // so each gets its own Intent.
        open(AjoutRepasActivity.class, new Intent().putExtra("repas", "02").putExtra("codeRegime", "").putExtra("activity", "CommandeActivity"));
        open(Historique_Clan_Mna.class, new Intent().putExtra("client", client).putExtra("inter", new ArrayList<Interrogatoire>())
                .putExtra("date", "").putExtra("ageEnfant", "12").putExtra("url", NOWHERE).putExtra("codeEchelle", "clan"));
    }
}
