/*
 * Holds one menu composition: a code, a designation, an ordre number and the collection of
 * Fichetechnique objects attached to it. It has plain accessors and no logic besides toString.
 */
package com.ixsalin.restauration.model;

import java.util.Collection;

/**
 * Cette classe représente l'objet CompositionMenu.<br>
 */
public class CompositionMenu {

    /*Propriete*/
    private String code ="";
    /**
     * designation starts null, while code above starts as an empty string.
     */
    private String designation;
    /**
     * Primitive long, so it is 0 until set; nothing in this class sorts or compares by it.
     */
    private long ordre;
    private Collection<Fichetechnique> fichetechniqueCollection;


    /*Constructeur*/
    public CompositionMenu() {
    }


    /*Methode*/

    @Override
    public String toString() {
        // The collection is given by its size, because its sheets print this composition again.
        return "CompositionMenu{" +
                "code='" + code + '\'' +
                ", designation='" + designation + '\'' +
                ", ordre=" + ordre +
                ", fichetechniqueCollection=" + (fichetechniqueCollection == null ? null : fichetechniqueCollection.size()) +
                '}';
    }

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getDesignation() {
        return designation;
    }
    public void setDesignation(String designation) {
        this.designation = designation;
    }
    public long getOrdre() {
        return ordre;
    }
    public void setOrdre(long ordre) {
        this.ordre = ordre;
    }
    public Collection<Fichetechnique> getFichetechniqueCollection() {
        return fichetechniqueCollection;
    }
    /**
     * The given collection is stored by reference, so the caller and this object share the same
     * instance.
     */
    public void setFichetechniqueCollection(Collection<Fichetechnique> fichetechniqueCollection) {
        this.fichetechniqueCollection = fichetechniqueCollection;
    }
}
