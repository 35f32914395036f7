/*
 * Groups the three strings codeFiche, coderegime and codart that DetailleFicheTechnique holds as
 * its key object. It has only accessors and a toString.
 */
package com.ixsalin.restauration.model;

/**
 * Cette classe représente l'objet DetailleFicheTechniquePK.<br>
 */
public class DetailleFicheTechniquePK {

    /*Propriete*/
    private String codeFiche;
    private String coderegime;
    private String codart;

    /*Constructeur*/
    public DetailleFicheTechniquePK() {
    }



    /**
     * No equals or hashCode is defined, so two keys with the same three values are still different
     * objects to equals and to hash-based collections.
     */
    @Override
    public String toString() {
        return "DetailleFicheTechniquePK{" +
                "codeFiche='" + codeFiche + '\'' +
                ", coderegime='" + coderegime + '\'' +
                ", codart='" + codart + '\'' +
                '}';
    }

    public String getCodeFiche() {
        return codeFiche;
    }
    public void setCodeFiche(String codeFiche) {
        this.codeFiche = codeFiche;
    }
    public String getCoderegime() {
        return coderegime;
    }
    public void setCoderegime(String coderegime) {
        this.coderegime = coderegime;
    }
    public String getCodart() {
        return codart;
    }
    public void setCodart(String codart) {
        this.codart = codart;
    }


}
