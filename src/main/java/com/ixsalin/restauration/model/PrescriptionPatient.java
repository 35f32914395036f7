/*
 * Holds one prescription line for a file number: date and time, a dosage code and text, a
 * designation, the prescriber, the duration in days, a day value, an end-of-treatment date, a
 * treatment number and a dci value. It has only the implicit constructor and no toString, so
 * values arrive through setters and printing an instance shows only the class name and hash. Dates
 * and times are kept as strings and are never parsed or compared here.
 */
package com.ixsalin.restauration.model;

public class PrescriptionPatient {
    private String numDoss ;
    private String date ;
    private String heure ;
    private String codePosologie ;
    private String designation ;
    private String prescripteur ;
    private String posologie ;
    /**
     * Boxed like jour, so both read as null rather than 0 until set. Unboxing either before it is
     * set throws a NullPointerException.
     */
    private Integer dureEnJour ;
    private Integer jour ;
    /**
     * Stored independently of date and dureEnJour, and nothing here derives it from them.
     */
    private String dateFinTrait;
    private String numTraitement ;
    private String dci ;

    public String getNumDoss() {
        return numDoss;
    }

    public void setNumDoss(String numDoss) {
        this.numDoss = numDoss;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHeure() {
        return heure;
    }

    public void setHeure(String heure) {
        this.heure = heure;
    }

    public String getCodePosologie() {
        return codePosologie;
    }

    public void setCodePosologie(String codePosologie) {
        this.codePosologie = codePosologie;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getPrescripteur() {
        return prescripteur;
    }

    public void setPrescripteur(String prescripteur) {
        this.prescripteur = prescripteur;
    }

    public String getPosologie() {
        return posologie;
    }

    public void setPosologie(String posologie) {
        this.posologie = posologie;
    }

    public Integer getDureEnJour() {
        return dureEnJour;
    }

    public void setDureEnJour(Integer dureEnJour) {
        this.dureEnJour = dureEnJour;
    }

    public Integer getJour() {
        return jour;
    }

    public void setJour(Integer jour) {
        this.jour = jour;
    }

    public String getDateFinTrait() {
        return dateFinTrait;
    }

    public void setDateFinTrait(String dateFinTrait) {
        this.dateFinTrait = dateFinTrait;
    }

    public String getNumTraitement() {
        return numTraitement;
    }

    public void setNumTraitement(String numTraitement) {
        this.numTraitement = numTraitement;
    }

    public String getDci() {
        return dci;
    }

    public void setDci(String dci) {
        this.dci = dci;
    }
}
