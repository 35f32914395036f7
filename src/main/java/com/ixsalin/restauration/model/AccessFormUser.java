/*
 * Holds one visibility setting: a key object of type AccessFormUserPK plus two flags, visible and
 * personalise. It is filled either through the full constructor or through the setters.
 */
package com.ixsalin.restauration.model;

public class AccessFormUser {

    /**
     * Protected rather than private, so subclasses and classes in this package can reach the key
     * directly.
     */
    protected AccessFormUserPK accessFormUserPK;
    private boolean visible;
    private boolean personalise;

    /**
     * Leaves the key null and both flags false.
     */
    public AccessFormUser(){}

    public AccessFormUser(AccessFormUserPK accessFormUserPK, boolean visible, boolean personalise) {
        this.accessFormUserPK = accessFormUserPK;
        this.visible = visible;
        this.personalise = personalise;
    }

    @Override
    public String toString() {
        // The key is printed through its own toString, or as null when it is unset.
        return "AccessFormUser{" +
                "accessFormUserPK=" + accessFormUserPK +
                ", visible=" + visible +
                ", personalise=" + personalise +
                "}";
    }

    public AccessFormUserPK getAccessFormUserPK() {
        return accessFormUserPK;
    }

    public void setAccessFormUserPK(AccessFormUserPK accessFormUserPK) {
        this.accessFormUserPK = accessFormUserPK;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isPersonalise() {
        return personalise;
    }

    public void setPersonalise(boolean personalise) {
        this.personalise = personalise;
    }




}
