/*
 * Unit tests for Client.getIcon and for Function's meal-code, rights and meal-line lookups. Each
 * test builds its input objects and asserts fixed expected results.
 */
package com.ixsalin.restauration.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixsalin.restauration.R;
import com.ixsalin.restauration.model.AccessFormUser;
import com.ixsalin.restauration.model.AccessFormUserPK;
import com.ixsalin.restauration.model.Client;
import com.ixsalin.restauration.model.DetailsCommandePatient;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Test;

public class FunctionTest {

    /**
     * The birth date is written as LocalDate's yyyy-MM-dd text, one of the forms DateFunction
     * reads. The client is therefore exactly ageEnJours days old today.
     */
    private static Client client(boolean sex, int ageEnJours) {
        Client client = new Client();
        client.setSex(sex);
        client.setDatNai(LocalDate.now().minusDays(ageEnJours).toString());
        return client;
    }

    @Test
    public void iconFollowsSexAndAgeBands() {
        assertEquals(R.drawable.babyboy, client(true, 1000).getIcon(1095));
        assertEquals(R.drawable.imagem, client(true, 10000).getIcon(1095));
        assertEquals(R.drawable.matureman, client(true, 21900).getIcon(1095));
        // These two lines pin the boundary: 4999 days against a 5000-day limit still gives the
        // child icon, while exactly 5000 days gives the adult one.
        assertEquals(R.drawable.babygirl, client(false, 4999).getIcon(5000));
        assertEquals(R.drawable.imagef, client(false, 5000).getIcon(5000));
        assertEquals(R.drawable.maturewoman, client(false, 22000).getIcon(5000));
        // A client with an empty birth date and no sex set is expected to get the girl's child
        // icon.
        Client sansDate = new Client();
        sansDate.setDatNai("");
        assertEquals(R.drawable.babygirl, sansDate.getIcon(1095));
    }

    @Test
    public void mealCodesAndRights() {
        // Meal designations must match exactly, accents and case included. The unaccented
        // lowercase text gives "". "Plateau du réveil" maps to the same code as
        // Repas.CODEPLATEAUREVEIL's default.
        assertEquals("01", Function.getCodeRepasByDes("Petit d\u00e9jeuner"));
        assertEquals("PtReveil", Function.getCodeRepasByDes("Plateau du r\u00e9veil"));
        assertEquals("", Function.getCodeRepasByDes("petit dejeuner"));
        ArrayList<AccessFormUser> rights = new ArrayList<>();
        AccessFormUserPK pk = new AccessFormUserPK();
        pk.setControl("imprimer_commande");
        rights.add(new AccessFormUser(pk, true, false));
        // Control names are expected to match regardless of case.
        assertTrue(Function.getAccessByControl(rights, "IMPRIMER_COMMANDE"));
        assertFalse(Function.getAccessByControl(rights, "changer_regime"));

        // The second companion's lunch is not the first companion's.
        DetailsCommandePatient second = new DetailsCommandePatient();
        second.setFamille("02");
        second.setAccomp("2");
        second.setMere("0");
        ArrayList<DetailsCommandePatient> lignes = new ArrayList<>();
        lignes.add(second);
        // The same line must be found under the label "2e Accompagant", spelled as written here,
        // and not under "Accompagnant".
        assertFalse(Function.haveRepasByCode(lignes, "02", "Accompagnant"));
        assertTrue(Function.haveRepasByCode(lignes, "02", "2e Accompagant"));
    }
}
