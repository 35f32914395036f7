/*
 * Groups three codes, for a technical sheet, a meal type and a recipient, as the key object of
 * PlanningFichetechnique. It has only the implicit constructor, so all three start null and are
 * set one by one.
 */
package com.ixsalin.restauration.model;

public class PlanningFichetechniquePK {
    private String codeFiche;
    private String codeTypeRepas;
    private String codeDestinataire;

    /**
     * Quotes each code, so an unset one prints as 'null'.
     */
    @Override
    public String toString() {
        return "PlanningFichetechniquePK{" +
                "codeFiche='" + codeFiche + '\'' +
                ", codeTypeRepas='" + codeTypeRepas + '\'' +
                ", codeDestinataire='" + codeDestinataire + '\'' +
                '}';
    }

    public String getCodeFiche() {
        return codeFiche;
    }

    public void setCodeFiche(String codeFiche) {
        this.codeFiche = codeFiche;
    }

    public String getCodeTypeRepas() {
        return codeTypeRepas;
    }

    public void setCodeTypeRepas(String codeTypeRepas) {
        this.codeTypeRepas = codeTypeRepas;
    }

    public String getCodeDestinataire() {
        return codeDestinataire;
    }

    public void setCodeDestinataire(String codeDestinataire) {
        this.codeDestinataire = codeDestinataire;
    }
}
