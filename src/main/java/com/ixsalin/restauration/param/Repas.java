package com.ixsalin.restauration.param;

/**
 * Meal codes read from the restauration parameters (PrefixPtReveil, AfficherPltReveil,
 * ShowPtlRevForAll) when the patient list loads. They are static, so the values hold for the whole
 * process; a parameter the server does not send keeps these defaults.
 */
public class Repas {
    public static String CODEPLATEAUREVEIL = "PtReveil";
    public static String CODEAFFICHERPLTREVEIL = "0";
    public static String CODESHOWPLTREVFORALL = "0";
}
