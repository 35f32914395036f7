package com.ixsalin.restauration.model;

/**
 * The logged-in user as stored in the local user table. codeCli is the code of the clinic the
 * user logged in to.
 */
public class User {

    private String userName;
    private String codeCli;

    public User() {
    }

    public User(String userName, String codeCli) {
        this.userName = userName;
        this.codeCli = codeCli;
    }

    public String getUserName() {
        return userName;
    }

    public String getCodeCli() {
        return codeCli;
    }
}
