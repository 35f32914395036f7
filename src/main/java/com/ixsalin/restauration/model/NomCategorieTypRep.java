/*
 * Carries four values as one plain holder: three codes, for a meal type, a menu composition and a
 * recipient, plus an integer count. It has an empty constructor for filling through setters and a
 * four-argument one that copies the arguments in order.
 */
package com.ixsalin.restauration.model;

public class NomCategorieTypRep
{
    private String codeTypRep;
    private String codeCompositionMenu;
    private String codeDestinataire ;
    /**
     * Boxed, so it stays null until set and must be checked before arithmetic or unboxing.
     */
    private Integer nombre ;

    public NomCategorieTypRep() { }

    public NomCategorieTypRep(String codeTypRep, String codeCompositionMenu, String codeDestinataire, Integer nombre)
    {
        this.codeTypRep = codeTypRep;
        this.codeCompositionMenu = codeCompositionMenu;
        this.codeDestinataire = codeDestinataire;
        this.nombre = nombre;
    }

    /**
     * Quotes the three codes but prints nombre bare, so a missing count shows as nombre=null.
     */
    @Override
    public String toString() {
        return "NomCategorieTypRep{" +
                "codeTypRep='" + codeTypRep + '\'' +
                ", codeCompositionMenu='" + codeCompositionMenu + '\'' +
                ", codeDestinataire='" + codeDestinataire + '\'' +
                ", nombre=" + nombre +
                '}';
    }

    public String getCodeTypRep() {
        return codeTypRep;
    }

    public void setCodeTypRep(String codeTypRep) {
        this.codeTypRep = codeTypRep;
    }

    public String getCodeCompositionMenu() {
        return codeCompositionMenu;
    }

    public void setCodeCompositionMenu(String codeCompositionMenu) {
        this.codeCompositionMenu = codeCompositionMenu;
    }

    public String getCodeDestinataire() {
        return codeDestinataire;
    }

    public void setCodeDestinataire(String codeDestinataire) {
        this.codeDestinataire = codeDestinataire;
    }

    public Integer getNombre() {
        return nombre;
    }

    public void setNombre(Integer nombre) {
        this.nombre = nombre;
    }
}
