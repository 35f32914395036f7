/*
 * Describes one regime type by code, designation, nature and two flags, and its string form is the
 * designation alone.
 */
package com.ixsalin.restauration.model;

public class TypRegime {
    private String code;
    private String des;
	private boolean	menuJourRegime;
    private boolean nl;
    private String nature;
    
    
    /**
     * Sets des and code to empty strings, so toString returns an empty string rather than null.
     * Nature stays null and both flags stay false.
     */
    public TypRegime()
    {
        des = "";
        code = "";
    }
    
    public TypRegime(String code, String des, boolean menuJourRegime, boolean nl, String nature) {
        this.code = code;
        this.des = des;
        this.menuJourRegime = menuJourRegime;
        this.nl = nl;
        this.nature = nature;
    }
    
    /**
     * Returns des unchanged, so an instance built by the five-argument constructor with a null
     * designation yields null here.
     */
    @Override
    public String toString()
    {
        return des;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isMenuJourRegime() {
        return menuJourRegime;
    }

    public void setMenuJourRegime(boolean menuJourRegime) {
        this.menuJourRegime = menuJourRegime;
    }

    public boolean isNl() {
        return nl;
    }

    public void setNl(boolean nl) {
        this.nl = nl;
    }
    
     public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }
    
}
