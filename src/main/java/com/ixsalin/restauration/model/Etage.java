/*
 * Holds one set of String values: etage, libelle, libtrans, nature, mp, afficherTous and the pairs
 * ex1/ex2, fe1/fe2, pa1/pa2 and pn1/pn2. Each has a getter and setter, and toString lists every
 * field. Nothing is parsed, checked or derived: a setter stores its argument as given, null
 * included, and the getter returns it unchanged. Only toString is overridden, so equals and
 * hashCode are Object's and two instances with the same values are not equal.
 */
package com.ixsalin.restauration.model;

public class Etage {
    
    private String afficherTous;
    private String etage;
    private String ex1;
    private String ex2;
    private String fe1;
    private String fe2;
    private String libelle;
    private String libtrans;
    private String mp;
    private String nature;
    private String pa1;
    private String pa2;
    private String pn1;
    private String pn2;

    /**
     * Leaves every field null; after this constructor the setters are the only way to fill them.
     */
    public Etage() {
    }

    /**
     * Sets only etage and libelle; the twelve other fields stay null until their setters are
     * called.
     */
    public Etage(String etage, String libelle) {
        this.etage = etage;
        this.libelle = libelle;
    }

    @Override
    public String toString() {
        // Every field is wrapped in single quotes, so an unset field prints as 'null' and looks
        // the same as the text null. For example, new Etage("2", "A") prints
        // Etage{afficherTous='null', etage='2', ...} with libelle='A' and every other field shown
        // as 'null'.
        return "Etage{" + "afficherTous='" + afficherTous + "', etage='" + etage + "', ex1='" + ex1 + "', ex2='" + ex2 + "', fe1='" + fe1 + "', fe2='" + fe2 + "', libelle='" + libelle + "', libtrans='" + libtrans + "', mp='" + mp + "', nature='" + nature + "', pa1='" + pa1 + "', pa2='" + pa2 + "', pn1='" + pn1 + "', pn2='" + pn2 + "'}";
    }

    public String getAfficherTous() {
        return afficherTous;
    }

    public void setAfficherTous(String afficherTous) {
        this.afficherTous = afficherTous;
    }

    public String getEtage() {
        return etage;
    }

    public void setEtage(String etage) {
        this.etage = etage;
    }

    public String getEx1() {
        return ex1;
    }

    public void setEx1(String ex1) {
        this.ex1 = ex1;
    }

    public String getEx2() {
        return ex2;
    }

    public void setEx2(String ex2) {
        this.ex2 = ex2;
    }

    public String getFe1() {
        return fe1;
    }

    public void setFe1(String fe1) {
        this.fe1 = fe1;
    }

    public String getFe2() {
        return fe2;
    }

    public void setFe2(String fe2) {
        this.fe2 = fe2;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public String getLibtrans() {
        return libtrans;
    }

    public void setLibtrans(String libtrans) {
        this.libtrans = libtrans;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getPa1() {
        return pa1;
    }

    public void setPa1(String pa1) {
        this.pa1 = pa1;
    }

    public String getPa2() {
        return pa2;
    }

    public void setPa2(String pa2) {
        this.pa2 = pa2;
    }

    public String getPn1() {
        return pn1;
    }

    public void setPn1(String pn1) {
        this.pn1 = pn1;
    }

    public String getPn2() {
        return pn2;
    }

    public void setPn2(String pn2) {
        this.pn2 = pn2;
    }

    
    
}
