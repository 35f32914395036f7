/*
 * Carries one patient record as plain strings and flags: identity, room, birth date, diet and
 * per-meal choices. It implements Serializable so a Client can be passed whole. Apart from
 * accessors, getIcon is the only logic: it turns datNai into an age in days through DateFunction
 * and picks a drawable resource id from that age and the sex flag. toString lists every field,
 * printing null for any field never set.
 */
package com.ixsalin.restauration.model;

import com.ixsalin.restauration.Helper.DateFunction;
import com.ixsalin.restauration.R;

import java.io.Serializable;

/**
 * Cette classe représente l'objet patient.<br>
 */
public class Client implements Serializable {

    /*Propriété*/
    private String identifiant;
    /**
     * Every String field starts null unless it has an initializer; only ObservationNutrition, bmi
     * and pltReveilPatient have one.
     */
    private String numCha;
    private String nomCli;
    private String prenom;
    private boolean sex;
    /**
     * Read by getIcon, which passes it to DateFunction.getAgeEnJours on each age test.
     */
    private String datNai;
    private String motif;
    private String regime;
    /**
     * The thirteen meal fields from ptDejPatient to dinnermere are independent strings. Nothing in
     * this class checks or links them, and gouterPatient has no counterpart in the other groups.
     */
    private String ptDejPatient;
    private String dejPatient;
    private String dinnerPatient;
    private String gouterPatient;
    private String ptDejAccomp;
    private String dejAccomp;
    private String dinnerAccomp;
    private String ptDejDeuxAccomp;
    private String dejDeuxAccomp;
    private String dinnerDeuxAccomp;
    private String ptDejmere;
    private String dejDmere;
    private String dinnermere;
    /**
     * Boxed Boolean, so it stays null until set, unlike the primitive sex, which starts false.
     * Unboxing a null getRetourBloc() into a boolean throws NullPointerException.
     */
    private Boolean retourBloc;
    private String autoris;
    /**
     * Also boxed, with the same null default as retourBloc.
     */
    private Boolean accompagnant;
    /**
     * Initialised to an empty string, so getObservationNutrition, getBmi and getPltReveilPatient
     * return an empty string rather than null on a fresh Client.
     */
    private String ObservationNutrition="";
    private String bmi="";
    private String pltReveilPatient="";
    private String numDoss;
    private String LastRegime;
    private String hasPCN;

    /**
     * These accessors for pltReveilPatient sit among the field declarations; their placement has
     * no effect on behaviour.
     */
    public String getPltReveilPatient() {
        return pltReveilPatient;
    }

    public void setPltReveilPatient(String pltReveilPatient) {
        this.pltReveilPatient = pltReveilPatient;
    }

    /**
     * Declared after methods, yet still initialised to null with the other fields at construction.
     */
    private String externe;
    /*Constructeur*/
    public Client() {
        // Only Object's constructor runs, so each field keeps its declared default.
        super();
    }


    /*Méthode*/
    public String getIdentifiant() {
        return identifiant;
    }
    public void setIdentifiant(String identifiant) {
        this.identifiant = identifiant;
    }
    public String getNumCha() {
        return numCha;
    }
    public void setNumCha(String numCha) {
        this.numCha = numCha;
    }
    public String getNomCli() {
        return nomCli;
    }
    public void setNomCli(String nomCli) {
        this.nomCli = nomCli;
    }
    public String getPrenom() {
        return prenom;
    }
    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }
    /**
     * A new Client has sex false until set, so getIcon takes the girl and woman branch.
     */
    public boolean isSex() {
        return sex;
    }
    public void setSex(boolean sex) {
        this.sex = sex;
    }
    public String getDatNai() {
        return datNai;
    }
    public void setDatNai(String datNai) {
        this.datNai = datNai;
    }
    public String getMotif() {
        return motif;
    }
    public void setMotif(String motif) {
        this.motif = motif;
    }
    public String getRegime() {
        return regime;
    }
    public void setRegime(String regime) {
        this.regime = regime;
    }
    public String getPtDejPatient() {
        return ptDejPatient;
    }
    public void setPtDejPatient(String ptDejPatient) {
        this.ptDejPatient = ptDejPatient;
    }
    public String getDejPatient() {
        return dejPatient;
    }
    public void setDejPatient(String dejPatient) {
        this.dejPatient = dejPatient;
    }
    public String getDinnerPatient() {
        return dinnerPatient;
    }
    public void setDinnerPatient(String dinnerPatient) {
        this.dinnerPatient = dinnerPatient;
    }
    public String getGouterPatient() {
        return gouterPatient;
    }
    public void setGouterPatient(String gouterPatient) {
        this.gouterPatient = gouterPatient;
    }
    public String getPtDejAccomp() {
        return ptDejAccomp;
    }
    public void setPtDejAccomp(String ptDejAccomp) {
        this.ptDejAccomp = ptDejAccomp;
    }
    public String getDejAccomp() {
        return dejAccomp;
    }
    public void setDejAccomp(String dejAccomp) {
        this.dejAccomp = dejAccomp;
    }
    public String getDinnerAccomp() {
        return dinnerAccomp;
    }
    public void setDinnerAccomp(String dinnerAccomp) {
        this.dinnerAccomp = dinnerAccomp;
    }
    public String getPtDejDeuxAccomp() {
        return ptDejDeuxAccomp;
    }
    public void setPtDejDeuxAccomp(String ptDejDeuxAccomp) {
        this.ptDejDeuxAccomp = ptDejDeuxAccomp;
    }
    public String getDejDeuxAccomp() {
        return dejDeuxAccomp;
    }
    public void setDejDeuxAccomp(String dejDeuxAccomp) {
        this.dejDeuxAccomp = dejDeuxAccomp;
    }
    public String getDinnerDeuxAccomp() {
        return dinnerDeuxAccomp;
    }
    public void setDinnerDeuxAccomp(String dinnerDeuxAccomp) {
        this.dinnerDeuxAccomp = dinnerDeuxAccomp;
    }
    public String getPtDejmere() {
        return ptDejmere;
    }
    public void setPtDejmere(String ptDejmere) {
        this.ptDejmere = ptDejmere;
    }
    public String getDejDmere() {
        return dejDmere;
    }
    public void setDejDmere(String dejDmere) {
        this.dejDmere = dejDmere;
    }
    public String getDinnermere() {
        return dinnermere;
    }
    public void setDinnermere(String dinnermere) {
        this.dinnermere = dinnermere;
    }
    public Boolean getRetourBloc() {
        return retourBloc;
    }
    public void setRetourBloc(Boolean retourBloc) {
        this.retourBloc = retourBloc;
    }
    public String getAutoris() {
        return autoris;
    }
    public void setAutoris(String autoris) {
        this.autoris = autoris;
    }
    public Boolean getAccompagnant() {
        return accompagnant;
    }
    public void setAccompagnant(Boolean accompagnant) {
        this.accompagnant = accompagnant;
    }
	
	public String getObservationNutrition() {
        return ObservationNutrition;
    }

    /**
     * The parameter differs from the field only by its capital letter, so this plain assignment
     * targets the field without this.
     */
    public void setObservationNutrition(String observationNutrition) {
        ObservationNutrition = observationNutrition;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getHasPCN() {
        return hasPCN;
    }

    public void setHasPCN(String hasPCN) {
        this.hasPCN = hasPCN;
    }

    public String getExterne() {
        return externe;
    }

    public void setExterne(String externe) {
        this.externe = externe;
    }

    /**
     * Picks a drawable from the sex flag and the age in days computed from datNai. DateLimit
     * bounds the baby icon for both sexes. In both branches, 21900 days (60 × 365) starts the
     * mature icons.
     */
    public int getIcon(int DateLimit) {
        // The three conditions in each branch together cover every integer age, so this starting
        // value is always replaced before the return.
        int image = R.drawable.imagem;
        if (sex) {
            // Each condition calls getAgeEnJours again, reading the same datNai. One getIcon call
            // makes up to four such calls: one here, two in the next test and one in the last.
            if (Integer.valueOf(DateFunction.getAgeEnJours(datNai)) < DateLimit) {
                image = R.drawable.babyboy;
            } else if (Integer.valueOf(DateFunction.getAgeEnJours(datNai)) >= DateLimit && Integer.valueOf(DateFunction.getAgeEnJours(datNai)) < 21900) {
                // This is the same drawable as the starting value.
                image = R.drawable.imagem;
            } else if (Integer.valueOf(DateFunction.getAgeEnJours(datNai)) >= 21900) {
                image = R.drawable.matureman;
            }

        } else {
            // With DateLimit 1095: 1094 days gives babygirl, 1095 gives imagef.
            if (Integer.valueOf(DateFunction.getAgeEnJours(datNai)) < DateLimit) {
                image = R.drawable.babygirl;
            } else if (Integer.valueOf(DateFunction.getAgeEnJours(datNai)) >= DateLimit && Integer.valueOf(DateFunction.getAgeEnJours(datNai)) < 21900) {
                image = R.drawable.imagef;
            } else if (Integer.valueOf(DateFunction.getAgeEnJours(datNai)) >= 21900) {
                image = R.drawable.maturewoman;
            }

        }
        // Returns a resource id from R.drawable, not the image itself.
        return image;
    }

    public String getNumDoss() {
        return numDoss;
    }

    public void setNumDoss(String numDoss) {
        this.numDoss = numDoss;
    }

    public String getLastRegime() {
        return LastRegime;
    }

    /**
     * This setter has the same case-only difference as setObservationNutrition, so it assigns the
     * field without this.
     */
    public void setLastRegime(String lastRegime) {
        LastRegime = lastRegime;
    }

    @Override
    public String toString() {
        // Strings are wrapped in quotes and the flags are not, so an unset string prints as 'null'
        // inside quotes while an unset Boolean prints as a bare null.
        return "Client{" +
                "identifiant='" + identifiant + '\'' +
                ", numCha='" + numCha + '\'' +
                ", nomCli='" + nomCli + '\'' +
                ", prenom='" + prenom + '\'' +
                ", sex=" + sex +
                ", datNai='" + datNai + '\'' +
                ", motif='" + motif + '\'' +
                ", regime='" + regime + '\'' +
                ", ptDejPatient='" + ptDejPatient + '\'' +
                ", dejPatient='" + dejPatient + '\'' +
                ", dinnerPatient='" + dinnerPatient + '\'' +
                ", gouterPatient='" + gouterPatient + '\'' +
                ", ptDejAccomp='" + ptDejAccomp + '\'' +
                ", dejAccomp='" + dejAccomp + '\'' +
                ", dinnerAccomp='" + dinnerAccomp + '\'' +
                ", ptDejDeuxAccomp='" + ptDejDeuxAccomp + '\'' +
                ", dejDeuxAccomp='" + dejDeuxAccomp + '\'' +
                ", dinnerDeuxAccomp='" + dinnerDeuxAccomp + '\'' +
                ", ptDejmere='" + ptDejmere + '\'' +
                ", dejDmere='" + dejDmere + '\'' +
                ", dinnermere='" + dinnermere + '\'' +
                ", retourBloc=" + retourBloc +
                ", autoris='" + autoris + '\'' +
                ", accompagnant=" + accompagnant +
                ", ObservationNutrition='" + ObservationNutrition + '\'' +
                ", bmi='" + bmi + '\'' +
                ", pltReveilPatient='" + pltReveilPatient + '\'' +
                ", numDoss='" + numDoss + '\'' +
                ", LastRegime='" + LastRegime + '\'' +
                ", hasPCN='" + hasPCN + '\'' +
                ", externe='" + externe + '\'' +
                '}';
    }
}
