/*
 * Holds one record of ten values: family and sub-family labels and codes, a value, a checked flag,
 * a date and time, a scale code and a creating user. Java serialization can write it whole because
 * every field is a String or Boolean. Instances are built either empty and filled through setters,
 * or in one call through the ten-argument constructor. No method checks or converts any value.
 */
package com.ixsalin.restauration.model;

import java.io.Serializable;

public class Interrogatoire implements Serializable {

    private String famille;
    private String sousfamille;
    private String valeur;
    private String codeFamille;
    private String codeSousFamille;
    /**
     * Starts as false only for the no-argument constructor. The ten-argument constructor
     * overwrites it with its argument, which may be null, so unboxing getChecked() then needs a
     * null check.
     */
    private Boolean checked = false;
    private String datee;
    private String heure;
    private String code_echelle;
    private String userCreate;

    /**
     * Arguments are stored in declaration order, and the parameter named date lands in the field
     * datee.
     */
    public Interrogatoire(String famille, String sousfamille, String valeur, String codeFamille, String codeSousFamille, Boolean checked, String date, String heure, String code_echelle, String userCreate)
    {
        this.famille = famille;
        this.sousfamille = sousfamille;
        this.valeur = valeur;
        this.codeFamille = codeFamille;
        this.codeSousFamille = codeSousFamille;
        this.checked = checked;
        this.datee = date;
        this.heure = heure;
        this.code_echelle = code_echelle;
        this.userCreate = userCreate;
    }

    public Interrogatoire() {
    }

    /**
     * Prints datee under the label date and wraps every value, checked included, in single quotes,
     * so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "Interrogatoire{" +
                "famille='" + famille + '\'' +
                ", sousfamille='" + sousfamille + '\'' +
                ", valeur='" + valeur + '\'' +
                ", codeFamille='" + codeFamille + '\'' +
                ", codeSousFamille='" + codeSousFamille + '\'' +
                ", checked='" + checked + '\'' +
                ", date='" + datee + '\'' +
                ", heure='" + heure + '\'' +
                ", code_echelle='" + code_echelle + '\'' +
                ", userCreate='" + userCreate + '\'' +
                '}';
    }

    public String getFamille() {
        return famille;
    }

    public void setFamille(String famille) {
        this.famille = famille;
    }

    public String getSousfamille() {
        return sousfamille;
    }

    public void setSousfamille(String sousfamille) {
        this.sousfamille = sousfamille;
    }

    public String getValeur() {
        return valeur;
    }

    public void setValeur(String valeur) {
        this.valeur = valeur;
    }

    public String getCodeFamille() {
        return codeFamille;
    }

    public void setCodeFamille(String codeFamille) {
        this.codeFamille = codeFamille;
    }

    public String getCodeSousFamille() {
        return codeSousFamille;
    }

    public void setCodeSousFamille(String codeSousFamille) {
        this.codeSousFamille = codeSousFamille;
    }

    /**
     * Returns the boxed flag as stored: false by default, and null only if it was explicitly set
     * to null.
     */
    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public String getDatee() {
        return datee;
    }

    public void setDatee(String datee) {
        this.datee = datee;
    }

    public String getHeure() {
        return heure;
    }

    public void setHeure(String heure) {
        this.heure = heure;
    }

    public String getCode_echelle() {
        return code_echelle;
    }

    public void setCode_echelle(String code_echelle) {
        this.code_echelle = code_echelle;
    }

    public String getUserCreate() {
        return userCreate;
    }

    public void setUserCreate(String userCreate) {
        this.userCreate = userCreate;
    }
}
