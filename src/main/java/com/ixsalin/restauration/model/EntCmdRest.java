/*
 * Holds one EntCmdRest record as 24 String fields and one boolean flag. The fields cover order
 * code and dates, user and patient, service, room, file number, destination, price, observation,
 * validation and mere. It has only a no-argument constructor and accessors; every String starts
 * null and IsCommandeSpeciale starts false.
 */
package com.ixsalin.restauration.model;

public class EntCmdRest {
    /**
     * codCmdRest, shortDatCmd, timeCmd, chambre, accomp, famille and mere also appear as field
     * names in DetailsCommandePatient, but nothing here copies values between the two classes.
     */
    private String codCmdRest;
    private String shortDatCmd;
    /**
     * shortDatCmd and datcmd are separate strings; nothing derives one from the other.
     */
    private String datcmd;
    private String utilisateur;
    private String patient;
    private String timeCmd;
    private String Dernier_Cmd;
    private String accomp;
    private String service;
    private String chambre;
    private String famille;
    private String numDoss;
    private String dest;
    private String codPer;
    private String imprimer;
    private String source;
    private String codtyperegime;
    private String appelGclinique;
    private String natAdm;
    /**
     * prix is a String, so any arithmetic on it needs parsing outside this class.
     */
    private String prix;
    private String observ;
    /**
     * Validation, DateValidation, Dernier_Cmd and IsCommandeSpeciale start with a capital letter,
     * unlike the other fields.
     */
    private String Validation;
    private String DateValidation;
    private String mere;
    /**
     * Primitive boolean, false until setCommandeSpeciale(true) is called.
     */
    private boolean IsCommandeSpeciale;

    /**
     * No toString is overridden, so printing an EntCmdRest shows only Object's default class name
     * and hash code.
     */
    public EntCmdRest() {

    }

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

    public String getDatcmd() {
        return datcmd;
    }

    public void setDatcmd(String datcmd) {
        this.datcmd = datcmd;
    }

    public String getUtilisateur() {
        return utilisateur;
    }

    public void setUtilisateur(String utilisateur) {
        this.utilisateur = utilisateur;
    }

    public String getPatient() {
        return patient;
    }

    public void setPatient(String patient) {
        this.patient = patient;
    }

    public String getTimeCmd() {
        return timeCmd;
    }

    public void setTimeCmd(String timeCmd) {
        this.timeCmd = timeCmd;
    }

    public String getImprimer() {
        return imprimer;
    }

    public void setImprimer(String imprimer) {
        this.imprimer = imprimer;
    }

    public String getAppelGclinique() {
        return appelGclinique;
    }

    public void setAppelGclinique(String appelGclinique) {
        this.appelGclinique = appelGclinique;
    }

    public String getNatAdm() {
        return natAdm;
    }

    public void setNatAdm(String natAdm) {
        this.natAdm = natAdm;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getChambre() {
        return chambre;
    }

    public void setChambre(String chambre) {
        this.chambre = chambre;
    }

    public String getNumDoss() {
        return numDoss;
    }

    public void setNumDoss(String numDoss) {
        this.numDoss = numDoss;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getCodPer() {
        return codPer;
    }

    public void setCodPer(String codPer) {
        this.codPer = codPer;
    }

    public String getAccomp() {
        return accomp;
    }

    public void setAccomp(String accomp) {
        this.accomp = accomp;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCodtyperegime() {
        return codtyperegime;
    }

    public void setCodtyperegime(String codtyperegime) {
        this.codtyperegime = codtyperegime;
    }

    public String getObserv() {
        return observ;
    }

    public void setObserv(String observ) {
        this.observ = observ;
    }

    public String getFamille() {
        return famille;
    }

    public void setFamille(String famille) {
        this.famille = famille;
    }

    public String getPrix() {
        return prix;
    }

    public void setPrix(String prix) {
        this.prix = prix;
    }

    public String getDernier_Cmd() {
        return Dernier_Cmd;
    }

    /**
     * The parameter dernier_Cmd differs from the field Dernier_Cmd only in case, so the plain
     * assignment reaches the field; setValidation and setDateValidation rely on the same rule.
     */
    public void setDernier_Cmd(String dernier_Cmd) {
        Dernier_Cmd = dernier_Cmd;
    }

    public String getValidation() {
        return Validation;
    }

    public void setValidation(String validation) {
        Validation = validation;
    }

    public String getDateValidation() {
        return DateValidation;
    }

    public void setDateValidation(String dateValidation) {
        DateValidation = dateValidation;
    }

    public String getMere() {
        return mere;
    }

    public void setMere(String mere) {
        this.mere = mere;
    }

    /**
     * The is/set pair follows JavaBeans naming, so bean introspection reports a property named
     * commandeSpeciale, not IsCommandeSpeciale.
     */
    public boolean isCommandeSpeciale() {
        return IsCommandeSpeciale;
    }

    public void setCommandeSpeciale(boolean commandeSpeciale) {
        IsCommandeSpeciale = commandeSpeciale;
    }
}
