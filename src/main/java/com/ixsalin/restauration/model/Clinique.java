package com.ixsalin.restauration.model;

import java.io.Serializable;

/**
 * A clinic as stored in the local clinique table and handed to the login screen on logout.
 * urlLocalCli is the RestaurationWS host and urlCli the DMI host, both with scheme and port and no
 * trailing slash.
 */
public class Clinique implements Serializable {

    private int idCli;
    private String nomCli;
    private String codCli;
    private String urlCli;
    private String urlLocalCli;
    private boolean isActive;

    public Clinique() {
    }

    public Clinique(int idCli, String nomCli, String codCli, String urlCli, String urlLocalCli, boolean isActive) {
        this.idCli = idCli;
        this.nomCli = nomCli;
        this.codCli = codCli;
        this.urlCli = urlCli;
        this.urlLocalCli = urlLocalCli;
        this.isActive = isActive;
    }

    public int getIdCli() {
        return idCli;
    }

    public String getNomCli() {
        return nomCli;
    }

    public String getCodCli() {
        return codCli;
    }

    public String getUrlCli() {
        return urlCli;
    }

    public String getUrlLocalCli() {
        return urlLocalCli;
    }

    /**
     * The login screen's clinic list shows this text.
     */
    @Override
    public String toString() {
        return nomCli;
    }
}
