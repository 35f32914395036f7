/*
 * Holds one EPA entry: datePrise, heurePrise, quantite and codePosologie, all strings. An entry is
 * built empty and set field by field, or filled at once by the four-argument constructor.
 */
package com.ixsalin.restauration.model;

/**
 * Cette classe représente l'objet Posologie pour la prise des médicament.<br>
 */
public class EPA {

    private String datePrise;
    private String heurePrise;
    /**
     * quantite is text, so no numeric range is enforced here.
     */
    private String quantite;
    private String codePosologie;

    @Override
    public String toString() {
        return "EPA{" +
                "datePrise='" + datePrise + '\'' +
                ", heurePrise='" + heurePrise + '\'' +
                ", quantite='" + quantite + '\'' +
                ", codePosologie='" + codePosologie + '\'' +
                '}';
    }

    /**
     * Leaves every field null.
     */
    public EPA() {

    }

    public String getDatePrise() {
        return datePrise;
    }

    public void setDatePrise(String datePrise) {
        this.datePrise = datePrise;
    }

    public String getHeurePrise() {
        return heurePrise;
    }

    public void setHeurePrise(String heurePrise) {
        this.heurePrise = heurePrise;
    }

    public String getQuantite() {
        return quantite;
    }

    public void setQuantite(String quantite) {
        this.quantite = quantite;
    }

    public String getCodePosologie() {
        return codePosologie;
    }

    public void setCodePosologie(String codePosologie) {
        this.codePosologie = codePosologie;
    }

    /**
     * Arguments are stored in this order: datePrise, heurePrise, quantite, codePosologie. Because
     * all four are Strings, swapping two of them still compiles but fills the wrong fields.
     */
    public EPA(String datePrise, String heurePrise, String quantite, String codePosologie) {

        this.datePrise = datePrise;
        this.heurePrise = heurePrise;
        this.quantite = quantite;
        this.codePosologie = codePosologie;
    }
}
