/*
 * Holds a flat set of String values for one numDoss record, with a getter and setter for each and
 * a toString that lists them all. Nothing here is Boolean: Deshydratation, Odeme and
 * EpanchementLiquidiens, which EvaluationNutri keeps as Boolean, are text here and must be
 * converted by whoever reads them. There is no nomCli, prenom or sex, only numDoss and userCrt. No
 * constructor is declared, so a new instance starts with every field null.
 */
package com.ixsalin.restauration.model;

public class EvaluationNutriPOST {

    private String numDoss;
    private String admisLe;
    private String PoidsHabituel;
    private String pctPertePoids;
    private String PpertePoids;
    private String PoidsIdeal;
    private String AlimentationEnterale;
    private String AlimentationParenterale;
    private String CRP;
    private String Albuminemie;
    private String PreAlbumine;
    private String NRI;
    /**
     * Kept as a String, so turning it into a Boolean depends on the text. Boolean.parseBoolean
     * returns true only for "true" in any letter case, and false for null, "", "1" or "oui".
     */
    private String Deshydratation;
    private String Odeme;
    private String EpanchementLiquidiens;
    private String StatutNutritionnel;
    private String BesoinsEnergetiquesRepos;
    private String BesoinsEnergetiques;
    /**
     * choix exists only in this class; EvaluationNutri has no field by that name, so copying
     * values across by name drops it.
     */
    private String choix;
    private String Taille;
    /**
     * Named poids here, and Coefficient below is spelled in full; EvaluationNutri uses poid and
     * Coefficien, so name-based matching between the two misses both.
     */
    private String poids;
    private String userCrt;
    /**
     * BMI, CRP and NRI are held as text. No value is computed here from Taille and poids, so a BMI
     * set by the caller is never checked against them.
     */
    private String BMI;
    private String EPA;
    private String InterventionDiab;
    private String DateSaisie;
    private String Coefficient;
    private String PoidNutri;
    private String Fmusculaire;
    
    public String getInterventionDiab() {
        return InterventionDiab;
    }

    public void setInterventionDiab(String InterventionDiab) {
        this.InterventionDiab = InterventionDiab;
    }

    @Override
    public String toString() {
        // Every field is quoted, the three flags included, so a flag shows here as Odeme='true'
        // but in EvaluationNutri's output as odeme=true; an unset field prints as 'null'.
        return "EvaluationNutriPOST{" + "numDoss='" + numDoss + "', admisLe='" + admisLe + "', PoidsHabituel='" + PoidsHabituel + "', pctPertePoids='" + pctPertePoids + "', PpertePoids='" + PpertePoids + "', PoidsIdeal='" + PoidsIdeal + "', AlimentationEnterale='" + AlimentationEnterale + "', AlimentationParenterale='" + AlimentationParenterale + "', CRP='" + CRP + "', Albuminemie='" + Albuminemie + "', PreAlbumine='" + PreAlbumine + "', NRI='" + NRI + "', Deshydratation='" + Deshydratation + "', Odeme='" + Odeme + "', EpanchementLiquidiens='" + EpanchementLiquidiens + "', StatutNutritionnel='" + StatutNutritionnel + "', BesoinsEnergetiquesRepos='" + BesoinsEnergetiquesRepos + "', BesoinsEnergetiques='" + BesoinsEnergetiques + "', choix='" + choix + "', Taille='" + Taille + "', poids='" + poids + "', userCrt='" + userCrt + "', BMI='" + BMI + "', EPA='" + EPA + "', InterventionDiab='" + InterventionDiab + "', DateSaisie='" + DateSaisie + "', Coefficient='" + Coefficient + "', PoidNutri='" + PoidNutri + "', Fmusculaire='" + Fmusculaire + "'}";
    }
    
    public String getBMI() {
        return BMI;
    }

    public String getDateSaisie() {
        return DateSaisie;
    }

    public void setDateSaisie(String DateSaisie) {
        this.DateSaisie = DateSaisie;
    }
    
    public void setBMI(String BMI) {
        this.BMI = BMI;
    }

    public String getEPA() {
        return EPA;
    }

    public void setEPA(String EPA) {
        this.EPA = EPA;
    }
    
    public String getTaille() {
        return Taille;
    }

    public void setTaille(String Taille) {
        this.Taille = Taille;
    }

    public String getPoids() {
        return poids;
    }

    public void setPoids(String poids) {
        this.poids = poids;
    }

    public String getNumDoss() {
        return numDoss;
    }

    public void setNumDoss(String numDoss) {
        this.numDoss = numDoss;
    }

    public String getAdmisLe() {
        return admisLe;
    }

    public void setAdmisLe(String admisLe) {
        this.admisLe = admisLe;
    }

    public String getPoidsHabituel() {
        return PoidsHabituel;
    }

    /**
     * Several setters from here on take a lower-case parameter for a capitalised field, such as
     * poidsHabituel into PoidsHabituel. Java treats names that differ only in case as different
     * identifiers, so the assignment reaches the field.
     */
    public void setPoidsHabituel(String poidsHabituel) {
        this.PoidsHabituel = poidsHabituel;
    }

    public String getPctPertePoids() {
        return pctPertePoids;
    }

    public void setPctPertePoids(String pctPertePoids) {
        this.pctPertePoids = pctPertePoids;
    }

    public String getPpertePoids() {
        return PpertePoids;
    }

    public void setPpertePoids(String ppertePoids) {
        this.PpertePoids = ppertePoids;
    }

    public String getPoidsIdeal() {
        return PoidsIdeal;
    }

    public void setPoidsIdeal(String poidsIdeal) {
        this.PoidsIdeal = poidsIdeal;
    }

    public String getAlimentationEnterale() {
        return AlimentationEnterale;
    }

    public void setAlimentationEnterale(String alimentationEnterale) {
        this.AlimentationEnterale = alimentationEnterale;
    }

    public String getAlimentationParenterale() {
        return AlimentationParenterale;
    }

    public void setAlimentationParenterale(String alimentationParenterale) {
        this.AlimentationParenterale = alimentationParenterale;
    }

    public String getCRP() {
        return CRP;
    }

    public void setCRP(String CRP) {
        this.CRP = CRP;
    }

    public String getAlbuminemie() {
        return Albuminemie;
    }

    public void setAlbuminemie(String albuminemie) {
        this.Albuminemie = albuminemie;
    }

    public String getPreAlbumine() {
        return PreAlbumine;
    }

    public void setPreAlbumine(String preAlbumine) {
        this.PreAlbumine = preAlbumine;
    }

    public String getNRI() {
        return NRI;
    }

    public void setNRI(String NRI) {
        this.NRI = NRI;
    }

    /**
     * Returns the raw text. "true".equals(getDeshydratation()) gives false for null without
     * throwing, but calling a method on the result throws NullPointerException when it is unset.
     */
    public String getDeshydratation() {
        return Deshydratation;
    }

    public void setDeshydratation(String deshydratation) {
        this.Deshydratation = deshydratation;
    }

    public String getOdeme() {
        return Odeme;
    }

    public void setOdeme(String Odeme) {
        this.Odeme = Odeme;
    }

    public String getEpanchementLiquidiens() {
        return EpanchementLiquidiens;
    }

    public void setEpanchementLiquidiens(String epanchementLiquidiens) {
        this.EpanchementLiquidiens = epanchementLiquidiens;
    }

    public String getStatutNutritionnel() {
        return StatutNutritionnel;
    }

    public void setStatutNutritionnel(String statutNutritionnel) {
        this.StatutNutritionnel = statutNutritionnel;
    }

    public String getBesoinsEnergetiquesRepos() {
        return BesoinsEnergetiquesRepos;
    }

    public void setBesoinsEnergetiquesRepos(String besoinsEnergetiquesRepos) {
        this.BesoinsEnergetiquesRepos = besoinsEnergetiquesRepos;
    }

    public String getBesoinsEnergetiques() {
        return BesoinsEnergetiques;
    }

    public void setBesoinsEnergetiques(String besoinsEnergetiques) {
        this.BesoinsEnergetiques = besoinsEnergetiques;
    }

    public String getChoix() {
        return choix;
    }

    public void setChoix(String choix) {
        this.choix = choix;
    }

    public String getUserCrt() {
        return userCrt;
    }

    public void setUserCrt(String userCrt) {
        this.userCrt = userCrt;
    }

    public String getCoefficient() {
        return Coefficient;
    }

    public void setCoefficient(String Coefficient) {
        this.Coefficient = Coefficient;
    }
    public String getPoidNutri() {
        return PoidNutri;
    }

    public void setPoidNutri(String PoidNutri) {
        this.PoidNutri = PoidNutri;
    }
    public String getFmusculaire() {
        return Fmusculaire;
    }

    public void setFmusculaire(String Fmusculaire) {
        this.Fmusculaire = Fmusculaire;
    }
}
