/*
 * Holds a code, designation, nombrePersonne, actif flag and version, plus links to one
 * CompositionMenu and to a collection of PlanningFichetechnique entries. The accessors read and
 * write these values directly with no checks, and only toString is overridden.
 */
package com.ixsalin.restauration.model;

import java.util.Collection;

public class Fichetechnique {
    
    private Long version;
    private String code;
    private String designation;
    /**
     * nombrePersonne and actif are primitives, so they start at 0 and false and can never be null,
     * unlike version.
     */
    private long nombrePersonne;
    private boolean actif;
    private Collection<PlanningFichetechnique> planningFichetechniqueCollection;
    private CompositionMenu codeComposition;

    /**
     * The planning collection is given by its size, because its entries print this sheet again.
     */
    @Override
    public String toString() {
        // An empty collection prints as 0 and an unset one as null; codeComposition is printed
        // through its own toString.
        return "Fichetechnique{" + "code='" + code + "', designation='" + designation + "', nombrePersonne=" + nombrePersonne + ", actif=" + actif + ", planningFichetechniqueCollection=" + (planningFichetechniqueCollection == null ? null : planningFichetechniqueCollection.size()) + ", codeComposition=" + codeComposition + ", version=" + version + '}';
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

    public long getNombrePersonne() {
        return nombrePersonne;
    }

    public void setNombrePersonne(long nombrePersonne) {
        this.nombrePersonne = nombrePersonne;
    }

    public boolean isActif() {
        return actif;
    }

    public void setActif(boolean actif) {
        this.actif = actif;
    }

    /**
     * Returns the stored collection itself, so adding or removing entries through the result
     * changes this object's collection. The setter likewise keeps the caller's collection, not a
     * copy.
     */
    public Collection<PlanningFichetechnique> getPlanningFichetechniqueCollection() {
        return planningFichetechniqueCollection;
    }

    public void setPlanningFichetechniqueCollection(Collection<PlanningFichetechnique> planningFichetechniqueCollection) {
        this.planningFichetechniqueCollection = planningFichetechniqueCollection;
    }

    public CompositionMenu getCodeComposition() {
        return codeComposition;
    }

    public void setCodeComposition(CompositionMenu codeComposition) {
        this.codeComposition = codeComposition;
    }

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

   
}
