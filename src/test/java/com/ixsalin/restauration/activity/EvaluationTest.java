/*
 * Checks the evaluation form and the questionnaire screens, both reached from the Menu popup of a
 * patient's row. The form recomputes its derived values as each field changes and saves through
 * setBtnValider, and a reopened form reads the saved values back. The questionnaire holds two
 * answer lists, CLAN and MNA, sends them only when both are complete, and lists past sends in a
 * history whose rows open Historique_Clan_Mna. Several tests put the screens' own adapters into
 * short lists and scroll them, so rows are rebound to recycled views. They then check that ticks,
 * score, question headers and alarm colours are unchanged.
 */
package com.ixsalin.restauration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.R;
import com.ixsalin.restauration.model.Interrogatoire;
import com.ixsalin.restauration.webservice.EchelleWS;

import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import serveur.ServeurSoap;

/** The evaluation form, the CLAN / MNA questionnaire and its history. */
public class EvaluationTest extends AvecServeur {

    /**
     * Reads the text of the TextView with this id below the given view.
     */
    private static String texte(View ecran, int id) {
        return ((TextView) ecran.findViewById(id)).getText().toString();
    }

    /**
     * Opens this patient's form through the "Fiche d'évalution" entry of the row's Menu popup.
     */
    private FicheEvaluationActivity fiche(ListClientActivity liste, String nom) {
        decrite(ligne(liste, nom), "Menu").performClick();
        choisirMenu("Fiche d'évalution");
        return ouvrir(FicheEvaluationActivity.class, suivant(liste));
    }

    @Test
    public void theFormRecomputesAndSavesTheEvaluation() {
        ListClientActivity liste = connecter("admin");
        FicheEvaluationActivity fiche = fiche(liste, "RICHARD Anne");
        View ecran = fiche.getWindow().getDecorView();
        assertEquals("50", texte(ecran, R.id.edtPoidsAct));
        // The loss fits a usual weight of 58 kg: (58 − 50) / 58 = 13.79 %.
        assertEquals("13.79", texte(ecran, R.id.edtperteDePoids));
        // The ideal weight fits height − 100 − (height − 150) / 2.5, so 165 − 100 − 6 = 59 for
        // 1.65 m.
        assertEquals("59.0", texte(ecran, R.id.edtPoidsIdealFemme));
        // Black's formula for a woman of 50 kg and 1.65 m, then the stored coefficient 1.2.
        int age = java.time.Period.between(LocalDate.of(1965, 2, 20), LocalDate.now()).getYears();
        double besoin = Double.parseDouble(texte(ecran, R.id.valeur_besoin_energie));
        // The tolerance of 0.5 leaves room for the two-decimal rounding of the shown value.
        assertEquals(230 * Math.pow(50, 0.48) * Math.sqrt(1.65) * Math.pow(age, -0.13), besoin, 0.5);
        assertEquals(besoin * 1.2, Double.parseDouble(texte(ecran, R.id.txtRsltbesoinEner)), 0.01);

        ((EditText) fiche.findViewById(R.id.edtPoidsAct)).setText("52");
        // Typing 52 kg recomputes the loss with no looper idle: (58 − 52) / 58 = 10.34 %.
        assertEquals("10.34", texte(ecran, R.id.edtperteDePoids));
        // NRI = 1.519 x 30 + 41.7 x 52 / 58
        assertEquals("82.96", texte(ecran, R.id.edtNri));
        ((EditText) fiche.findViewById(R.id.edtTaille)).setText("170");
        // At 170 cm the ideal weight is 170 − 100 − 8 = 62.
        assertEquals("62.0", texte(ecran, R.id.edtPoidsIdealFemme));

        fiche.setupDate(fiche.findViewById(R.id.date1));
        // The picker's months count from 0, so month 0 is shown as 01.
        fiche.datePickerDialog.getOnDateSetListener().onDateSet(fiche.datePickerDialog, 2030, 0, 15);
        assertEquals("15/01/2030", texte(ecran, R.id.date1));

        // The weight and date saved here are what a reopened form shows.
        assertEquals("Opération effectuée avec Succès ", message(() -> fiche.setBtnValider(null)));
        FicheEvaluationActivity rouverte = fiche(liste, "RICHARD Anne");
        assertEquals("52", texte(rouverte.getWindow().getDecorView(), R.id.edtPoidsAct));
        assertEquals("15/01/2030", texte(rouverte.getWindow().getDecorView(), R.id.date1));

        // At 61 years, 34 kg and 1.70 m the energy need is 954.925..., shown to two decimals.
        ServeurSoap.horloge = Clock.fixed(LocalDate.of(2026, 12, 17).atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        // The form is opened again after the clock change, and 170 cm and 34 kg are typed in.
        FicheEvaluationActivity agee = fiche(liste, "RICHARD Anne");
        ((EditText) agee.findViewById(R.id.edtTaille)).setText("170");
        ((EditText) agee.findViewById(R.id.edtPoidsAct)).setText("34");
        assertEquals("954.93", texte(agee.getWindow().getDecorView(), R.id.valeur_besoin_energie));
    }

    /**
     * Opens the questionnaire through the row's Menu popup, then waits until the screen has set
     * historiqueAdapter.
     */
    private InterrogatoireEvalutionActivity questionnaire(ListClientActivity liste, String nom) {
        decrite(ligne(liste, nom), "Menu").performClick();
        choisirMenu("Interrogatoire d'évalution");
        InterrogatoireEvalutionActivity ecran = ouvrir(InterrogatoireEvalutionActivity.class, suivant(liste));
        attendreQue(() -> ecran.historiqueAdapter != null);
        return ecran;
    }

    /**
     * Ticks rows by their position, laying the list out before each tick so the children match the
     * adapter; CLAN and MNA rows use different checkbox ids.
     */
    private static void repondre(RecyclerView questions, int... rangs) {
        for (int rang : rangs) {
            lignes(questions);
            CheckBox reponse = questions.getChildAt(rang).findViewById(questions.getId() == R.id.rvIntergCLAN ? R.id.check_rep_clan : R.id.check_rep);
            reponse.performClick();
            attendre();
        }
    }

    @Test
    public void theQuestionnaireStoresTheAnswersThenUpdatesThem() {
        InterrogatoireEvalutionActivity ecran = questionnaire(connecter("admin"), "ROBERT Luc");
        // The CLAN list has 15 rows, and a send with no answers is refused.
        assertEquals(15, lignes(ecran.findViewById(R.id.rvIntergCLAN)).size());
        assertEquals("Veuillez répondre à  toutes les questions ", message(ecran::setBtnValider));

        repondre(ecran.findViewById(R.id.rvIntergCLAN), 2, 5, 9, 11, 13);
        // A scale answered in part is not sent, even when the other one is complete.
        repondre(ecran.findViewById(R.id.rvIntergMna), 2, 6);
        assertEquals("Veuillez répondre à  toutes les questions ", message(ecran::setBtnValider));
        repondre(ecran.findViewById(R.id.rvIntergMna), 9, 11, 14, 18);
        // The six MNA answers add up to 14 points, shown with their reading.
        assertEquals("14 points: état nutritionnel normal", texte(ecran.getWindow().getDecorView(), R.id.txt_somme));
        assertEquals("Envoie  effectué avec succés", message(ecran::setBtnValider));
        // The server holds five CLAN results under today's date, one per ticked answer, and the
        // history shows two rows.
        assertEquals(5, EchelleWS.GetAllResultatEvaluationByNumdossAndCodeEchelleAndDate("D1005", "clan", InterrogatoireEvalutionActivity.getCurrentDate()).size());
        assertEquals(2, lignes(ecran.findViewById(R.id.rvHistorique)).size());

        // A second send the same day replaces the day's answers instead of adding to them.
        assertEquals("Envoie  effectué avec succés", message(ecran::setBtnValider));
        // After the second send, MNA still counts its six answers for the day.
        assertEquals(6, EchelleWS.GetAllResultatEvaluationByNumdossAndCodeEchelleAndDate("D1005", "mna", InterrogatoireEvalutionActivity.getCurrentDate()).size());
        assertEquals(2, lignes(ecran.findViewById(R.id.rvHistorique)).size());
    }

    /** Scrolls a list to its end and back, so that its rows are bound again to recycled views. */
    private static void defiler(RecyclerView liste) {
        // Forty steps down of 60 px, 2400 px in all, then forty back up.
        for (int pas = 0; pas < 80; pas++) {
            liste.scrollBy(0, pas < 40 ? 60 : -60);
        }
    }

    /** Each shown row that starts a question of the questionnaire shows the question. */
    private static void questionsVisibles(RecyclerView liste, ArrayList<Interrogatoire> reponses) {
        for (int i = 0; i < liste.getChildCount(); i++) {
            int position = liste.getChildAdapterPosition(liste.getChildAt(i));
            // A row starts a question when it is the first row or its codeFamille differs,
            // ignoring case, from the row before. Only such rows must give the question a non-zero
            // height.
            if (position == 0 || !reponses.get(position - 1).getCodeFamille().equalsIgnoreCase(reponses.get(position).getCodeFamille())) {
                assertTrue("question of row " + position, liste.getChildAt(i).findViewById(R.id.txt_question).getLayoutParams().height != 0);
            }
        }
    }

    /** Scrolls a CLAN list down: each row on the way is red only for an alarming answer, with the hint only when it is ticked. */
    private static void alertesClan(RecyclerView liste) {
        for (int pas = 0; pas < 40; pas++) {
            liste.scrollBy(0, 60);
            for (int i = 0; i < liste.getChildCount(); i++) {
                View ligne = liste.getChildAt(i);
                String reponse = texte(ligne, R.id.txt_reponse);
                // The answer texts counted as alarming, matched exactly.
                boolean alerte = Arrays.asList("1", "2", "- de la moitié", "rien", "oui lesquels,", "oui partielle ou totale?", "oui").contains(reponse);
                assertEquals(reponse, alerte, ((TextView) ligne.findViewById(R.id.txt_reponse)).getCurrentTextColor() == Color.parseColor("#C62828"));
                boolean coche = ((CheckBox) ligne.findViewById(R.id.check_rep_clan)).isChecked();
                // The nutrition hint shows only for a ticked alarming answer.
                assertEquals(reponse, alerte && coche, ligne.findViewById(R.id.txt_nutrition).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void recycledRowsKeepTheirAnswersScoreAndQuestions() {
        InterrogatoireEvalutionActivity ecran = questionnaire(connecter("admin"), "ROBERT Luc");
        // Ticks CLAN row 1 among five answers and a single MNA answer, then keeps the score shown.
        repondre(ecran.findViewById(R.id.rvIntergCLAN), 1, 7, 9, 11, 13);
        repondre(ecran.findViewById(R.id.rvIntergMna), 2);
        String score = texte(ecran.getWindow().getDecorView(), R.id.txt_somme);
        // The screen's own CLAN adapter is shown in a 200 px list, so scrolling rebinds its rows
        // to recycled views.
        RecyclerView clan = petite(ecran, ecran.clanAdapter);
        defiler(clan);
        questionsVisibles(clan, ecran.clanAdapter.getItems());
        alertesClan(clan);
        RecyclerView mna = petite(ecran, ecran.interrogatoireMnaAdapter);
        defiler(mna);
        // After scrolling, CLAN item 1 is still ticked, exactly one MNA answer is ticked, and the
        // score text is unchanged.
        assertTrue(ecran.clanAdapter.getItems().get(1).getChecked());
        assertEquals(1, ecran.interrogatoireMnaAdapter.getItems().stream().filter(Interrogatoire::getChecked).count());
        assertEquals(score, texte(ecran.getWindow().getDecorView(), R.id.txt_somme));
        questionsVisibles(mna, ecran.interrogatoireMnaAdapter.getItems());
    }

    @Test
    public void aFailedSendIsRetriedWithEachAnswerOnce() throws Exception {
        InterrogatoireEvalutionActivity ecran = questionnaire(connecter("admin"), "ROBERT Luc");
        repondre(ecran.findViewById(R.id.rvIntergCLAN), 2, 5, 9, 11, 13);
        repondre(ecran.findViewById(R.id.rvIntergMna), 2, 6, 9, 11, 14, 18);
        // Reads the port after the last colon of the server URL, so the new server can listen
        // where the app already points.
        int port = Integer.parseInt(serveur.url().substring(serveur.url().lastIndexOf(':') + 1));
        serveur.arreter();
        // With the server stopped, the send fails and asks for a retry.
        assertEquals("Echec d'envoie, veuillez réessayer", message(ecran::setBtnValider));
        // The restarted server loads fresh data from the same file.
        serveur = new ServeurSoap(port, Paths.get("stubs/server/donnees.txt"));
        assertEquals("Envoie  effectué avec succés", message(ecran::setBtnValider));
        // Five CLAN results, not more: the retry sends each answer once.
        assertEquals(5, EchelleWS.GetAllResultatEvaluationByNumdossAndCodeEchelleAndDate("D1005", "clan", InterrogatoireEvalutionActivity.getCurrentDate()).size());
    }

    @Test
    public void theHistoryOpensAPastEvaluation() {
        ListClientActivity liste = connecter("admin");
        InterrogatoireEvalutionActivity ecran = questionnaire(liste, "RICHARD Anne");
        RecyclerView historique = ecran.findViewById(R.id.rvHistorique);
        // This patient already has two past sends, and the second row is the MNA one.
        assertEquals(2, lignes(historique).size());
        assertTrue(lignes(historique).get(1).contains("mna"));

        historique.getChildAt(1).performClick();
        // Tapping a history row starts Historique_Clan_Mna, built here from the started intent.
        Historique_Clan_Mna mna = ouvrir(Historique_Clan_Mna.class, suivant(ecran));
        assertEquals("Score Dépistage : 5 points: dénutrition avérée", texte(mna.getWindow().getDecorView(), R.id.txt_somme));
        RecyclerView reponsesMna = petite(mna, mna.listeAdaptermna);
        defiler(reponsesMna);
        questionsVisibles(reponsesMna, mna.listeAdaptermna.getItems());

        historique.getChildAt(0).performClick();
        Historique_Clan_Mna clan = ouvrir(Historique_Clan_Mna.class, suivant(ecran));
        RecyclerView reponses = clan.findViewById(R.id.rvIntergCLAN);
        lignes(reponses);
        // The CLAN history shows the stored ticks: row 1 ticked, row 0 not.
        assertTrue(((CheckBox) reponses.getChildAt(1).findViewById(R.id.check_rep_clan)).isChecked());
        assertTrue(!((CheckBox) reponses.getChildAt(0).findViewById(R.id.check_rep_clan)).isChecked());
        // The same adapter in a short list must keep its question headers and alarm colours after
        // recycling.
        reponses = petite(clan, clan.listeAdapterclan);
        defiler(reponses);
        questionsVisibles(reponses, clan.listeAdapterclan.getItems());
        alertesClan(reponses);
    }
}
