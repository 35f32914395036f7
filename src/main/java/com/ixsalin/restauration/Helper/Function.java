/*
 * Static helpers that turn French labels for meals and client kinds into codes, then search the
 * caller's lists of model objects by those codes. getCodeRepasByDes feeds
 * getRegimePatientByDesRepas, and getCodePatientByDes draws on the TypeClient constants. Each
 * search returns the first match. Several catch any exception, print the stack trace and fall back
 * to false, 0, "" or an empty TypRegime. No state is shared, and no method changes the lists it is
 * given; getListPlateauReveil builds a new list instead.
 */
package com.ixsalin.restauration.Helper;

import com.ixsalin.restauration.model.AccessFormUser;
import com.ixsalin.restauration.model.DetailleFicheTechnique;
import com.ixsalin.restauration.model.DetailsCommandePatient;
import com.ixsalin.restauration.model.NomCategorieTypRep;
import com.ixsalin.restauration.model.PlanningFichetechnique;
import com.ixsalin.restauration.model.TypRegime;
import com.ixsalin.restauration.param.Repas;

import java.util.ArrayList;

public class Function {
    /**
     * Matching is exact and case-sensitive, so "Goûter" gives "04" but "goûter" falls to the
     * default and gives "".
     */
    public static String getCodeRepasByDes(String desRepas) {
        switch (desRepas) {
            case "Déjeuner":
                return "02";
            case "Goûter":
                return "04";
            case "Diner":
                return "03";
            case "Plateau du réveil":
                return Repas.CODEPLATEAUREVEIL;
            case "Petit déjeuner":
                return "01";
            default:
                return "";
        }
    }
    /**
     * Returns isVisible of the first entry whose control matches ignoring case. A missing control,
     * a null list or an exception while reading the entries all give false.
     */
    public static Boolean getAccessByControl(ArrayList<AccessFormUser> listAccess, String control){
        try{
            for(int i=0;i<listAccess.size();i++){
                if(listAccess.get(i).getAccessFormUserPK().getControl().equalsIgnoreCase(control)){
                    return listAccess.get(i).isVisible();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }
    /**
     * Resolves the label to a code, e.g. "Diner" gives "03", and returns the first regime whose
     * nature equals it ignoring case. With no match or on an exception, it returns a freshly built
     * TypRegime, so callers never get null. An unknown label gives "", which matches only regimes
     * whose nature is empty.
     */
    public static TypRegime getRegimePatientByDesRepas(ArrayList<TypRegime> listRegime, String desRepas) {
        TypRegime temp = new TypRegime();
        try {
            String codeRepas = getCodeRepasByDes(desRepas);
            for (int i = 0 ; i < listRegime.size(); i++) {
                if (listRegime.get(i).getNature().equalsIgnoreCase(codeRepas)) {
                    return listRegime.get(i);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return temp;
    }

    /**
     * The two choice lists are read in parallel by index, so the designation list must be at least
     * as long as the code list. Each code not found in any listFT entry adds its designation,
     * indented by four spaces and ending in a newline. An empty result means every chosen code was
     * found. Exceptions are not caught here.
     */
    public static String verifierPlat(ArrayList<DetailleFicheTechnique> listFT, ArrayList<String> listCodeFicheTeqChoix, ArrayList<String> listDesFicheTeqChoix){
        String msg="";
        for (int i =0; i < listCodeFicheTeqChoix.size(); i++){
            Boolean trouve=false;
            for(int j=0;j < listFT.size(); j++){
                if(listCodeFicheTeqChoix.get(i).equalsIgnoreCase(listFT.get(j).getCodeFiche())){
                    trouve=true;
                }
            }
            if(!trouve){
                msg=msg+"    "+listDesFicheTeqChoix.get(i)+"\n";
            }
        }
        return msg;
    }
    /**
     * True as soon as any sheet's code equals codeFicheTeq ignoring case. An empty list, no match
     * or an exception gives false.
     */
    public static Boolean verifierPlatAutorisé(ArrayList<DetailleFicheTechnique> listFT, String codeFicheTeq){
        try{
            for(int i=0;i<listFT.size();i++){
                if(listFT.get(i).getCodeFiche().equalsIgnoreCase(codeFicheTeq)){
                    return true;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }
    /**
     * "Mère" and any unknown label share index 0 with "Patient".
     */
    public static int getIndexAcc(String desAcc) {
        switch (desAcc) {
            case "Patient":
                return 0;
            case "Accompagnant":
                return 1;
            case "2e Accompagant":
                return 2;
            case "Mère":
                return 0;
            default:
                return 0;
        }
    }
    /**
     * "Mère", "Enfant" and unknown labels all give "", so callers cannot tell them apart from the
     * result.
     */
    public static String getCodePatientByDes(String desAcc) {
        switch (desAcc) {
            case "Patient":
                return TypeClient.CODEPatient;
            case "Accompagnant":
                return TypeClient.CODEACC;
            case "2e Accompagant":
                return TypeClient.CODE2ACC;
            case "Mère":
                return "";
            case "Enfant":
                return "";
            default:
                return "";
        }
    }

    /**
     * Looks for a detail line of the given family whose role fields fit the type. Patient needs
     * accomp "0" and mere "0" or "2". Mère needs accomp "0" and mere "1". Accompagnant needs
     * accomp "1", and the second companion needs accomp "2". Comparisons are case-sensitive, and
     * an unknown type never matches, so it gives false.
     */
    public static Boolean haveRepasByCode(ArrayList<DetailsCommandePatient> listDetailsCom, String famille, String type) {
        int i;
        for (i = 0; i < listDetailsCom.size(); i++) {
            switch (type) {
                case "Patient":
                    if (listDetailsCom.get(i).getFamille().equals(famille) && listDetailsCom.get(i).getAccomp().equals("0") && (listDetailsCom.get(i).getMere().equals("2") || listDetailsCom.get(i).getMere().equals("0"))) {
                        return true;
                    }
                    // This break only leaves the switch; the loop goes on to the next detail line.
                    break;
                case "Mère":
                    if (listDetailsCom.get(i).getFamille().equals(famille) && listDetailsCom.get(i).getAccomp().equals("0") && listDetailsCom.get(i).getMere().equals("1")) {
                        return true;
                    }
                    break;
                case "Accompagnant":
                    if (listDetailsCom.get(i).getFamille().equals(famille) && listDetailsCom.get(i).getAccomp().equals("1")) {
                        return true;
                    }
                    break;
                case "2e Accompagant":
                    if (listDetailsCom.get(i).getFamille().equals(famille) && listDetailsCom.get(i).getAccomp().equals("2")) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Returns the count of the first entry matching both the composition code and the meal code,
     * ignoring case. It gives 0 when none matches or on an exception, so 0 also means no limit was
     * found.
     */
    public static int findNbrMaxByCategorieAndRepas(ArrayList<NomCategorieTypRep> listNomCategorieTypRep,String code,String codeRepas){
        try{
            for( int i =0 ; i<listNomCategorieTypRep.size();i++){
                if(listNomCategorieTypRep.get(i).getCodeCompositionMenu().equalsIgnoreCase(code) && listNomCategorieTypRep.get(i).getCodeTypRep().equalsIgnoreCase(codeRepas)){
                    return listNomCategorieTypRep.get(i).getNombre();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Walks each entry's sheet to its composition and returns the composition's designation for
     * the first code match. It gives "" when none matches or when any link in the chain throws.
     */
    public static String findNomCategorie(ArrayList<PlanningFichetechnique> listfichetechnique,String code){
        try{
            for( int i =0 ; i<listfichetechnique.size();i++){
                if(listfichetechnique.get(i).getFichetechnique().getCodeComposition().getCode().equalsIgnoreCase(code)){
                    return listfichetechnique.get(i).getFichetechnique().getCodeComposition().getDesignation();
                }
            }
        }catch (Exception ex){ex.printStackTrace();}
        return "";
    }
    /**
     * Counts only checked entries whose composition code matches, e.g. three matching entries with
     * two checked give 2. Exceptions are not caught.
     */
    public static int getNbrByCategorie(ArrayList<PlanningFichetechnique> listTemp,String code){
        int nbr = 0;
        for( int i =0 ; i<listTemp.size();i++){
            if(listTemp.get(i).getChecked()==true && listTemp.get(i).getFichetechnique().getCodeComposition().getCode().equalsIgnoreCase(code)){
                nbr = nbr+1;
            }
        }
        return nbr;
    }

    /**
     * Keeps the lines whose family matches ignoring case, in their original order, and returns an
     * empty list when none match.
     */
    public static ArrayList<DetailsCommandePatient> getListPlateauReveil(ArrayList<DetailsCommandePatient> listDetCommandePatient,String famillePatient){
        ArrayList<DetailsCommandePatient> listDetCommandePatientTemp = new ArrayList<DetailsCommandePatient>();
        for( int i =0 ; i<listDetCommandePatient.size();i++){
            if( listDetCommandePatient.get(i).getFamille().equalsIgnoreCase(famillePatient)){
                listDetCommandePatientTemp.add(listDetCommandePatient.get(i));
            }
        }
        return listDetCommandePatientTemp;
    }
}
