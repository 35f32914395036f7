/*
 * Labels (DES) and codes (CODE) for client kinds. The DES values match the labels that Function's
 * switches test, and getCodePatientByDes returns the CODE values.
 */
package com.ixsalin.restauration.Helper;

public class TypeClient {
    public static final String CODEPatient = "patient";
    public static final String DES2ACC = "2e Accompagant";
    public static final String DESACC = "Accompagnant";
    public static final String DESBEBE = "Enfant";
    public static final String DESMERE = "Mère";
    public static final String CODE2ACC = "2iemAccomp";
    public static final String CODEACC = "accomp";
    public static final String DESPatient = "Patient";
}
