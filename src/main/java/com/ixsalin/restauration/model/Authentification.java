package com.ixsalin.restauration.model;

/**
 * The account returned by the authentification operation. userName stays null when the server
 * refused the login.
 */
public class Authentification {

    private String actif;
    private String description;
    private String grp;
    private String passWord;
    private String userName;

    public String getActif() {
        return actif;
    }

    public void setActif(String actif) {
        this.actif = actif;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGrp(String grp) {
        this.grp = grp;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
