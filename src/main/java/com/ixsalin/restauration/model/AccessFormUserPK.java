package com.ixsalin.restauration.model;

/**
 * Key of an access row: the control of a form of a module, for one user.
 */
public class AccessFormUserPK {

    private String control;
    private String form;
    private String module;
    private String user;

    public String getControl() {
        return control;
    }

    public void setControl(String control) {
        this.control = control;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "AccessFormUserPK{" + "control='" + control + "', form='" + form + "', module='" + module + "', user='" + user + "'}";
    }
}
