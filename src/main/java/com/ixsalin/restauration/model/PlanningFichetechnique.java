/*
 * Links one technical sheet to a meal type and a kitchen recipient for a date string, keyed by a
 * PlanningFichetechniquePK holding the three codes. It has only the implicit no-argument
 * constructor, so every reference starts null and checked starts false until setters fill them.
 * Each of the three related types is held in two separate fields with their own accessors. Writing
 * one never updates the other, and neither is kept in step with the codes in the key.
 */
package com.ixsalin.restauration.model;

public class PlanningFichetechnique {
    /**
     * Protected rather than private, so subclasses and classes in this package can read or replace
     * the key directly without the setter.
     */
    protected PlanningFichetechniquePK planningFichetechniquePK;
    private String date;
    private DestinataireCuisine destinataireCuisine;
    /**
     * Independent of destinataireCuisine, so callers must read whichever field was actually set.
     */
    private DestinataireCuisine destCuisine;
    private Fichetechnique fichetechnique;
    private Fichetechnique fiche ;
    private TypRep typRep;
    private TypRep typRepas;
    private Boolean checked = false;

    /**
     * Embeds the toString of the key and each related object, so a null field prints as null and
     * the output grows with those objects.
     */
    @Override
    public String toString() {
        return "PlanningFichetechnique{" +
                "planningFichetechniquePK=" + planningFichetechniquePK +
                ", date='" + date + '\'' +
                ", destinataireCuisine=" + destinataireCuisine +
                ", destCuisine=" + destCuisine +
                ", fichetechnique=" + fichetechnique +
                ", fiche=" + fiche +
                ", typRep=" + typRep +
                ", typRepas=" + typRepas +
                ", checked=" + checked +
                '}';
    }

    public PlanningFichetechniquePK getPlanningFichetechniquePK() {
        return planningFichetechniquePK;
    }

    public void setPlanningFichetechniquePK(PlanningFichetechniquePK planningFichetechniquePK) {
        this.planningFichetechniquePK = planningFichetechniquePK;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public DestinataireCuisine getDestinataireCuisine() {
        return destinataireCuisine;
    }

    public void setDestinataireCuisine(DestinataireCuisine destinataireCuisine) {
        this.destinataireCuisine = destinataireCuisine;
    }

    public DestinataireCuisine getDestCuisine() {
        return destCuisine;
    }

    public void setDestCuisine(DestinataireCuisine destCuisine) {
        this.destCuisine = destCuisine;
    }

    public Fichetechnique getFichetechnique() {
        return fichetechnique;
    }

    public void setFichetechnique(Fichetechnique fichetechnique) {
        this.fichetechnique = fichetechnique;
    }

    public Fichetechnique getFiche() {
        return fiche;
    }

    public void setFiche(Fichetechnique fiche) {
        this.fiche = fiche;
    }

    public TypRep getTypRep() {
        return typRep;
    }

    public void setTypRep(TypRep typRep) {
        this.typRep = typRep;
    }

    public TypRep getTypRepas() {
        return typRepas;
    }

    public void setTypRepas(TypRep typRepas) {
        this.typRepas = typRepas;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
