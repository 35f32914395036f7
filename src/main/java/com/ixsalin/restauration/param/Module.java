/*
 * Module code and form identifiers as constants; CONTROLPLATEAUREVEIL carries the same string as
 * Access.COMMAND_PLATEAU_REVEIL.
 */
package com.ixsalin.restauration.param;

public class Module {
    public static final String CODMODULE = "R72";
    public static final String FORMLISTPATIENTS = "_liste_patients";
    public static final String CONTROLPLATEAUREVEIL = "command_plateau_reveil";
}
