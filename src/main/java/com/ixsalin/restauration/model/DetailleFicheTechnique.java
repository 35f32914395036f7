/*
 * Holds one detail entry: a key object of type DetailleFicheTechniquePK plus uniteGrammage,
 * quantite, codeFiche and codeRegime, all strings. It has no logic beyond accessors and toString.
 */
package com.ixsalin.restauration.model;

/**
 * Cette classe représente l'objet DetailleFicheTechnique.<br>
 */
public class DetailleFicheTechnique {

    /*Propriete*/
    protected DetailleFicheTechniquePK detailleFicheTechniquePK;
    /**
     * quantite is kept as a String, so no numeric check or unit conversion happens here.
     */
    private String uniteGrammage;
    private String quantite;
    /**
     * codeFiche and codeRegime repeat names found in the key class (codeFiche, coderegime);
     * nothing here keeps the two copies equal.
     */
    private String codeFiche;
    private String codeRegime;



    /*Constructeur*/
    public DetailleFicheTechnique() {

    }

    /**
     * This getter sits apart from its setter. The key starts null after the empty constructor.
     */
    public DetailleFicheTechniquePK getDetailleFicheTechniquePK() {
        return detailleFicheTechniquePK;
    }



    @Override
    public String toString() {
        return "DetailleFicheTechnique{" +
                "detailleFicheTechniquePK=" + detailleFicheTechniquePK +
                ", uniteGrammage='" + uniteGrammage + '\'' +
                ", quantite='" + quantite + '\'' +
                ", codeFiche='" + codeFiche + '\'' +
                ", codeRegime='" + codeRegime + '\'' +
                '}';
    }

    public void setDetailleFicheTechniquePK(DetailleFicheTechniquePK detailleFicheTechniquePK) {
        this.detailleFicheTechniquePK = detailleFicheTechniquePK;
    }
    public String getUniteGrammage() {
        return uniteGrammage;
    }
    public void setUniteGrammage(String uniteGrammage) {
        this.uniteGrammage = uniteGrammage;
    }
    public String getQuantite() {
        return quantite;
    }
    public void setQuantite(String quantite) {
        this.quantite = quantite;
    }
    public String getCodeFiche() {
        return codeFiche;
    }
    public void setCodeFiche(String codeFiche) {
        this.codeFiche = codeFiche;
    }
    public String getCodeRegime() {
        return codeRegime;
    }
    public void setCodeRegime(String codeRegime) {
        this.codeRegime = codeRegime;
    }
}
