/*
 * Application settings held as static fields: a debug flag, web-service login values and
 * endpoints, module names and parameter keys.
 */
package com.ixsalin.restauration.param;

public class Config {

    public static final Boolean IS_DEBUGGING = true;
    public static final String PASSWORD_WSDL = "";
    public static final String LOGIN_WSDL = "";
    
    /**
     * Not final, like the URL fields and SHOW_REMARQUE below, so it can be reassigned at runtime
     * and readers get whatever value was last set.
     */
    public static String SERVEUR_CSYS_CORE = "http://203.0.113.10:8000/dmi-core/DossierSoinWSService?wsdl";

    public static String MODULE = "Restauration";

    public static String MODULE1 = "Dmi_Resto";

    public static String URL1 = "http://203.0.113.20:8084";
    public static String URL2 = "http://192.168.2.25:8084";
    
    public static final String HAS_PCN = "hasPCN";

    
    public static final String PARAM_MP = "mots_pass_fiche";

    public static Boolean SHOW_REMARQUE = false;
}
