package com.ixsalin.restauration.model;

/**
 * A pathology coefficient: the factor applied to the energy needs for a disease.
 */
public class Coffecient {

    private String facteur;
    private String id;
    private String maladie;

    public String getFacteur() {
        return facteur;
    }

    public void setFacteur(String facteur) {
        this.facteur = facteur;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaladie(String maladie) {
        this.maladie = maladie;
    }

    @Override
    public String toString() {
        return "Coffecient{" + "facteur='" + facteur + "', id='" + id + "', maladie='" + maladie + "'}";
    }
}
