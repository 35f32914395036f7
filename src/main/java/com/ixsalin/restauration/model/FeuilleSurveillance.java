/*
 * Holds one sheet as a numeroFeuille, three codeInfirmier values (J, G and V), dateFeuille,
 * arriverBloc, retourBloc, arriveeRea, retourRea, observation, ouvertPar, nomPoste and a linked
 * Client. Every value except the Client is a String stored as given, with no format, order or
 * presence check. Only getters and setters are defined, so toString, equals and hashCode are
 * Object's defaults, and printing an instance shows the class name and a hash, not its fields.
 */
package com.ixsalin.restauration.model;

public class FeuilleSurveillance {
    private String numeroFeuille;
    private String codeInfirmierJ;
    private String codeInfirmierG;
    private String codeInfirmierV;
    /**
     * dateFeuille and the four Bloc and Rea values are free text, so comparing them as Strings
     * only orders them in time if the caller uses a sortable format.
     */
    private String dateFeuille;
    private String arriverBloc;
    private String retourBloc;
    private String arriveeRea;
    private String retourRea;
    private String observation;
    private String ouvertPar;
    private String nomPoste; 
    /**
     * Held by reference: setClient stores the object it receives and getClient returns that same
     * object. Changes made through either are seen by this sheet and by anything else holding that
     * Client.
     */
    private Client client;

    public String getNumeroFeuille() {
        return numeroFeuille;
    }

    public void setNumeroFeuille(String numeroFeuille) {
        this.numeroFeuille = numeroFeuille;
    }

    public String getCodeInfirmierJ() {
        return codeInfirmierJ;
    }

    public void setCodeInfirmierJ(String codeInfirmierJ) {
        this.codeInfirmierJ = codeInfirmierJ;
    }

    public String getCodeInfirmierG() {
        return codeInfirmierG;
    }

    public void setCodeInfirmierG(String codeInfirmierG) {
        this.codeInfirmierG = codeInfirmierG;
    }

    public String getCodeInfirmierV() {
        return codeInfirmierV;
    }

    public void setCodeInfirmierV(String codeInfirmierV) {
        this.codeInfirmierV = codeInfirmierV;
    }

    public String getDateFeuille() {
        return dateFeuille;
    }

    public void setDateFeuille(String dateFeuille) {
        this.dateFeuille = dateFeuille;
    }

    public String getArriverBloc() {
        return arriverBloc;
    }

    public void setArriverBloc(String arriverBloc) {
        this.arriverBloc = arriverBloc;
    }

    public String getRetourBloc() {
        return retourBloc;
    }

    public void setRetourBloc(String retourBloc) {
        this.retourBloc = retourBloc;
    }

    public String getArriveeRea() {
        return arriveeRea;
    }

    public void setArriveeRea(String arriveeRea) {
        this.arriveeRea = arriveeRea;
    }

    public String getRetourRea() {
        return retourRea;
    }

    public void setRetourRea(String retourRea) {
        this.retourRea = retourRea;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public String getOuvertPar() {
        return ouvertPar;
    }

    public void setOuvertPar(String ouvertPar) {
        this.ouvertPar = ouvertPar;
    }

    public String getNomPoste() {
        return nomPoste;
    }

    public void setNomPoste(String nomPoste) {
        this.nomPoste = nomPoste;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }
    
}
