package com.ixsalin.restauration.Helper;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the dates and times the server sends (yyyy-MM-dd, yyyy-MM-dd HH:mm:ss, the ISO form with
 * a T, the app's own "1900-01-01 H:m" stamp, or dd/MM/yyyy) and formats them for display. Many
 * callers have no try, so text that cannot be read gives "" (or 0) instead of an exception.
 */
public class DateFunction {

    private static final String[] FORMATS_LUS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "dd/MM/yyyy"};
    private static final String FORMAT_AFFICHAGE = "dd/MM/yyyy";
    private static final Pattern HEURE = Pattern.compile("(\\d{1,2}):(\\d{1,2})");

    /**
     * The date in the text, or null when no known format reads it.
     */
    private static Date lire(String date) {
        if (date == null) {
            return null;
        }
        for (String format : FORMATS_LUS) {
            SimpleDateFormat lecteur = new SimpleDateFormat(format, Locale.FRANCE);
            lecteur.setLenient(false);
            Date lu = lecteur.parse(date.trim(), new ParsePosition(0));
            if (lu != null) {
                return lu;
            }
        }
        return null;
    }

    private static String formater(String date, String format) {
        Date lu = lire(date);
        return lu == null ? "" : new SimpleDateFormat(format, Locale.FRANCE).format(lu);
    }

    /**
     * Age in whole years on today's date, "" when the birth date cannot be read.
     */
    public static String getAge(String datNai) {
        Date naissance = lire(datNai);
        if (naissance == null) {
            return "";
        }
        Calendar debut = Calendar.getInstance();
        debut.setTime(naissance);
        Calendar aujourdhui = Calendar.getInstance();
        int age = aujourdhui.get(Calendar.YEAR) - debut.get(Calendar.YEAR);
        if (aujourdhui.get(Calendar.MONTH) < debut.get(Calendar.MONTH) || aujourdhui.get(Calendar.MONTH) == debut.get(Calendar.MONTH)
                && aujourdhui.get(Calendar.DAY_OF_MONTH) < debut.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return String.valueOf(age);
    }

    /**
     * Days from the birth date to now, 0 when the birth date cannot be read.
     */
    public static int getAgeEnJours(String datNai) {
        Date naissance = lire(datNai);
        return naissance == null ? 0 : (int) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - naissance.getTime());
    }

    public static String getDate(String date) {
        return formater(date, FORMAT_AFFICHAGE);
    }

    public static String getDate2(String date) {
        return formater(date, FORMAT_AFFICHAGE);
    }

    /**
     * yyyy-MM-dd, the form the scale results are matched by.
     */
    public static String getDate3(String date) {
        return formater(date, "yyyy-MM-dd");
    }

    /**
     * The date picker's choice in the display form of getDate2.
     */
    public static String getDate_(long millis) {
        return new SimpleDateFormat(FORMAT_AFFICHAGE, Locale.FRANCE).format(new Date(millis));
    }

    /**
     * A displayed date (getDate2 or getDate_) back to the server's yyyy-MM-dd.
     */
    public static String getStringToDate(String date) {
        return formater(date, "yyyy-MM-dd");
    }

    public static String getHeure(String timeCmd) {
        return getHeure1(timeCmd);
    }

    /**
     * HH:mm of the first time in the text, "" when there is none.
     */
    public static String getHeure1(String dateValidation) {
        Matcher heure = HEURE.matcher(dateValidation == null ? "" : dateValidation);
        return heure.find() ? String.format(Locale.FRANCE, "%02d:%02d", Integer.valueOf(heure.group(1)), Integer.valueOf(heure.group(2))) : "";
    }

    /**
     * The hour of the first time in the text; throws IllegalArgumentException when there is none.
     */
    public static int getHeureInteger(String date) {
        Matcher heure = HEURE.matcher(date == null ? "" : date);
        if (!heure.find()) {
            throw new IllegalArgumentException("Pas d'heure dans " + date);
        }
        return Integer.valueOf(heure.group(1));
    }
}
