/*
 * Carries one record as a flat set of fields, made of keys such as numDoss, numdossClient and
 * numCha, names such as nomCli and prenom, numeric-looking values such as poid, taille, bmi, crp
 * and nri, and four Boolean flags. Every numeric-looking value is kept as a String, so no
 * arithmetic, unit or range check happens here. No constructor is declared, so the implicit no-arg
 * one leaves every field null until the setters fill it. EvaluationNutriPOST in the same package
 * has many same-named values, but it uses Strings throughout and some different names, so data
 * moved between the two needs per-field handling.
 */
package com.ixsalin.restauration.model;

public class EvaluationNutri {
    /**
     * Values such as admisLe, age and taille are plain text, so callers that convert them must
     * guard first: Integer.parseInt(null) and Integer.parseInt("") both throw
     * NumberFormatException.
     */
    private String admisLe;
    private String age;
    private String albuminemie;
    private String alimentationEnterale;
    private String alimentationParenterale;
    private String besoinsEnergetiques;
    private String besoinsEnergetiquesRepos;
    private String besoinsProtidiques;
    private String crp;
    private String bmi;
    private String datArr;
    /**
     * A Boolean wrapper, not boolean, so it can be null as well as true or false. A fresh instance
     * holds null, which keeps an unset answer apart from false.
     */
    private Boolean deshydratation;
    private Boolean epanchementLiquidiens;
    private String lastRegime;
    private String motif;
    private String motifAccueil;
    private String nomCli;
    private String nri;
    private String numCha;
    private String numDoss;
    private String numdossClient;
    private Boolean odeme;
    private String pctPertePoids;
    /**
     * Named poid here, with getPoid and setPoid; EvaluationNutriPOST uses poids and getPoids, so
     * matching by name does not pair them.
     */
    private String poid;
    private String poidsHabituel;
    private String poidsIdeal;
    private String ppertePoids;
    private String preAlbumine;
    private String prenom;
    /**
     * Also a nullable Boolean; nothing in this class ties true or false to a particular value, so
     * keep whatever convention the callers use.
     */
    private Boolean sex;
    private String statutNutritionnel;
    private String taille;
    private String userCrt;
    /**
     * The fields from EPA to Fmusculaire start with a capital letter, and each of their setters
     * takes a parameter of the same name. The this. prefix in those setters is therefore what
     * makes the assignment reach the field and not just the parameter.
     */
    private String EPA;
    private String InterventionDiab;
    private String DateSaisie;
    /**
     * Spelled Coefficien, with getCoefficien and setCoefficien to match; EvaluationNutriPOST
     * spells it Coefficient, so name-based copying between the two classes will not match these.
     */
    private String Coefficien;
    private String PoidNutri;
    private String Fmusculaire;

    @Override
    public String toString() {
        // Strings are quoted but the four Boolean fields are not, so output reads
        // deshydratation=true or odeme=null, while an unset String shows as 'null'. nomCli and
        // prenom are included as they stand, so logging this object logs those values too.
        return "EvaluationNutri{" + "admisLe='" + admisLe + "', age='" + age + "', albuminemie='" + albuminemie + "', alimentationEnterale='" + alimentationEnterale + "', alimentationParenterale='" + alimentationParenterale + "', besoinsEnergetiques='" + besoinsEnergetiques + "', besoinsEnergetiquesRepos='" + besoinsEnergetiquesRepos + "', besoinsProtidiques='" + besoinsProtidiques + "', crp='" + crp + "', bmi='" + bmi + "', datArr='" + datArr + "', deshydratation=" + deshydratation + ", epanchementLiquidiens=" + epanchementLiquidiens + ", lastRegime='" + lastRegime + "', motif='" + motif + "', motifAccueil='" + motifAccueil + "', nomCli='" + nomCli + "', nri='" + nri + "', numCha='" + numCha + "', numDoss='" + numDoss + "', numdossClient='" + numdossClient + "', odeme=" + odeme + ", pctPertePoids='" + pctPertePoids + "', poid='" + poid + "', poidsHabituel='" + poidsHabituel + "', poidsIdeal='" + poidsIdeal + "', ppertePoids='" + ppertePoids + "', preAlbumine='" + preAlbumine + "', prenom='" + prenom + "', sex=" + sex + ", statutNutritionnel='" + statutNutritionnel + "', taille='" + taille + "', userCrt='" + userCrt + "', EPA='" + EPA + "', InterventionDiab='" + InterventionDiab + "', DateSaisie='" + DateSaisie + "', Coefficien='" + Coefficien + "', PoidNutri='" + PoidNutri + "', Fmusculaire='" + Fmusculaire + "'}";
    }

    
    public String getEPA() {
        return EPA;
    }

    public void setEPA(String EPA) {
        this.EPA = EPA;
    }

    public String getInterventionDiab() {
        return InterventionDiab;
    }

    public void setInterventionDiab(String InterventionDiab) {
        this.InterventionDiab = InterventionDiab;
    }
    
    public String getDateSaisie() {
        return DateSaisie;
    }

    /**
     * The text is kept in whatever form the caller gives. Comparing two DateSaisie values as
     * Strings only orders them correctly if they share a sortable format: for example, "2/1" sorts
     * after "10/1" because '2' is greater than '1'.
     */
    public void setDateSaisie(String DateSaisie) {
        this.DateSaisie = DateSaisie;
    }
    
    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }
    
    public String getAdmisLe() {
        return admisLe;
    }

    public void setAdmisLe(String admisLe) {
        this.admisLe = admisLe;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAlbuminemie() {
        return albuminemie;
    }

    public void setAlbuminemie(String albuminemie) {
        this.albuminemie = albuminemie;
    }

    public String getAlimentationEnterale() {
        return alimentationEnterale;
    }

    public void setAlimentationEnterale(String alimentationEnterale) {
        this.alimentationEnterale = alimentationEnterale;
    }

    public String getAlimentationParenterale() {
        return alimentationParenterale;
    }

    public void setAlimentationParenterale(String alimentationParenterale) {
        this.alimentationParenterale = alimentationParenterale;
    }

    public String getBesoinsEnergetiques() {
        return besoinsEnergetiques;
    }

    public void setBesoinsEnergetiques(String besoinsEnergetiques) {
        this.besoinsEnergetiques = besoinsEnergetiques;
    }

    public String getBesoinsEnergetiquesRepos() {
        return besoinsEnergetiquesRepos;
    }

    public void setBesoinsEnergetiquesRepos(String besoinsEnergetiquesRepos) {
        this.besoinsEnergetiquesRepos = besoinsEnergetiquesRepos;
    }

    public String getBesoinsProtidiques() {
        return besoinsProtidiques;
    }

    public void setBesoinsProtidiques(String besoinsProtidiques) {
        this.besoinsProtidiques = besoinsProtidiques;
    }

    public String getCrp() {
        return crp;
    }

    public void setCrp(String crp) {
        this.crp = crp;
    }

    public String getDatArr() {
        return datArr;
    }

    public void setDatArr(String datArr) {
        this.datArr = datArr;
    }

    /**
     * Returns the wrapper itself. Writing if (e.getDeshydratation()) unboxes it and throws
     * NullPointerException when the value was never set, while
     * Boolean.TRUE.equals(e.getDeshydratation()) treats null as false.
     */
    public Boolean getDeshydratation() {
        return deshydratation;
    }

    public void setDeshydratation(Boolean deshydratation) {
        this.deshydratation = deshydratation;
    }

    public Boolean getEpanchementLiquidiens() {
        return epanchementLiquidiens;
    }

    public void setEpanchementLiquidiens(Boolean epanchementLiquidiens) {
        this.epanchementLiquidiens = epanchementLiquidiens;
    }

    public String getLastRegime() {
        return lastRegime;
    }

    public void setLastRegime(String lastRegime) {
        this.lastRegime = lastRegime;
    }

    public String getMotif() {
        return motif;
    }

    public void setMotif(String motif) {
        this.motif = motif;
    }

    public String getMotifAccueil() {
        return motifAccueil;
    }

    public void setMotifAccueil(String motifAccueil) {
        this.motifAccueil = motifAccueil;
    }

    public String getNomCli() {
        return nomCli;
    }

    public void setNomCli(String nomCli) {
        this.nomCli = nomCli;
    }

    public String getNri() {
        return nri;
    }

    public void setNri(String nri) {
        this.nri = nri;
    }

    public String getNumCha() {
        return numCha;
    }

    public void setNumCha(String numCha) {
        this.numCha = numCha;
    }

    public String getNumDoss() {
        return numDoss;
    }

    public void setNumDoss(String numDoss) {
        this.numDoss = numDoss;
    }

    /**
     * numdossClient is a separate field from numDoss; setting one leaves the other as it was.
     */
    public String getNumdossClient() {
        return numdossClient;
    }

    public void setNumdossClient(String numdossClient) {
        this.numdossClient = numdossClient;
    }

    public Boolean getOdeme() {
        return odeme;
    }

    public void setOdeme(Boolean odeme) {
        this.odeme = odeme;
    }

    public String getPctPertePoids() {
        return pctPertePoids;
    }

    public void setPctPertePoids(String pctPertePoids) {
        this.pctPertePoids = pctPertePoids;
    }

    public String getPoid() {
        return poid;
    }

    public void setPoid(String poid) {
        this.poid = poid;
    }

    public String getPoidsHabituel() {
        return poidsHabituel;
    }

    public void setPoidsHabituel(String poidsHabituel) {
        this.poidsHabituel = poidsHabituel;
    }

    public String getPoidsIdeal() {
        return poidsIdeal;
    }

    public void setPoidsIdeal(String poidsIdeal) {
        this.poidsIdeal = poidsIdeal;
    }

    public String getPpertePoids() {
        return ppertePoids;
    }

    public void setPpertePoids(String ppertePoids) {
        this.ppertePoids = ppertePoids;
    }

    public String getPreAlbumine() {
        return preAlbumine;
    }

    public void setPreAlbumine(String preAlbumine) {
        this.preAlbumine = preAlbumine;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    /**
     * Same null rule as the other Boolean getters: unboxing an unset sex throws
     * NullPointerException.
     */
    public Boolean getSex() {
        return sex;
    }

    public void setSex(Boolean sex) {
        this.sex = sex;
    }

    public String getStatutNutritionnel() {
        return statutNutritionnel;
    }

    public void setStatutNutritionnel(String statutNutritionnel) {
        this.statutNutritionnel = statutNutritionnel;
    }

    public String getTaille() {
        return taille;
    }

    public void setTaille(String taille) {
        this.taille = taille;
    }

    public String getUserCrt() {
        return userCrt;
    }

    public void setUserCrt(String userCrt) {
        this.userCrt = userCrt;
    }

    public String getCoefficien() {
        return Coefficien;
    }

    public void setCoefficien(String Coefficien) {
        this.Coefficien = Coefficien;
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
