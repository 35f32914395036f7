/*
 * Holds one patient order line as flat strings: order code, date and time, room, accomp, regime
 * label, observation, famille, validation state and date, mere and fiche. It also has an Integer
 * id. There is no logic beyond accessors and toString.
 */
package com.ixsalin.restauration.model;

public class DetailsCommandePatient {
    /**
     * Boxed Integer, so id is null until setId is called, rather than 0.
     */
    private Integer id;
    private String codCmdRest;
    private String shortDatCmd;
    private String timeCmd;
    private String chambre;
    private String accomp;
	private String observation;
    private String famille;
    /**
     * validation and dateValidation are free strings; no check ties a date to a validation value.
     */
    private String validation;
    private String dateValidation;
    private String mere;
    /**
     * fiche and desRegime start as empty strings, unlike the other String fields, which start
     * null. Their getters therefore return an empty string on a fresh object unless a setter
     * stores null.
     */
    private String fiche = "";

    public DetailsCommandePatient() {

    }

    @Override
    public String toString() {
        // toString reads desRegime although that field is declared further down. Field order does
        // not matter to methods, and field initializers run before any constructor body or method.
        return "DetailsCommandePatient{" +
                "id=" + id +
                ", codCmdRest='" + codCmdRest + '\'' +
                ", shortDatCmd='" + shortDatCmd + '\'' +
                ", timeCmd='" + timeCmd + '\'' +
                ", chambre='" + chambre + '\'' +
                ", accomp='" + accomp + '\'' +
                ", desRegime='" + desRegime + '\'' +
                ", observation='" + observation + '\'' +
                ", famille='" + famille + '\'' +
                ", validation='" + validation + '\'' +
                ", dateValidation='" + dateValidation + '\'' +
                ", mere='" + mere + '\'' +
                ", fiche='" + fiche + '\'' +
                '}';
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Declared between methods but initialised with the other fields at construction, so desRegime
     * already holds an empty string when the object is first used.
     */
    private String desRegime = "";

    public String getCodCmdRest() {
        return codCmdRest;
    }

    public void setCodCmdRest(String codCmdRest) {
        this.codCmdRest = codCmdRest;
    }

    public String getShortDatCmd() {
        return shortDatCmd;
    }

    public void setShortDatCmd(String shortDatCmd) {
        this.shortDatCmd = shortDatCmd;
    }

    public String getTimeCmd() {
        return timeCmd;
    }

    public void setTimeCmd(String timeCmd) {
        this.timeCmd = timeCmd;
    }

    public String getChambre() {
        return chambre;
    }

    public void setChambre(String chambre) {
        this.chambre = chambre;
    }

    public String getAccomp() {
        return accomp;
    }

    public void setAccomp(String accomp) {
        this.accomp = accomp;
    }

    public String getDesRegime() {
        return desRegime;
    }

    public void setDesRegime(String desRegime) {
        this.desRegime = desRegime;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public String getFamille() {
        return famille;
    }

    public void setFamille(String famille) {
        this.famille = famille;
    }

    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }

    public String getDateValidation() {
        return dateValidation;
    }

    public void setDateValidation(String dateValidation) {
        this.dateValidation = dateValidation;
    }

    public String getMere() {
        return mere;
    }

    public void setMere(String mere) {
        this.mere = mere;
    }

    public String getFiche() {
        return fiche;
    }

    public void setFiche(String fiche) {
        this.fiche = fiche;
    }
}
