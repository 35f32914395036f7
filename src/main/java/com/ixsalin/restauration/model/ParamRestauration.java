package com.ixsalin.restauration.model;

/**
 * A parameter of the restauration or general parameter table. valeur stays null until set, which
 * callers read as "no such parameter".
 */
public class ParamRestauration {

    private String code;
    private String designation;
    private String valeur;
    private String nature;

    public ParamRestauration() {
    }

    public ParamRestauration(String code, String designation, String valeur, String nature) {
        this.code = code;
        this.designation = designation;
        this.valeur = valeur;
        this.nature = nature;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getValeur() {
        return valeur;
    }

    public void setValeur(String valeur) {
        this.valeur = valeur;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }
}
