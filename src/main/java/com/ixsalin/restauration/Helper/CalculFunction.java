package com.ixsalin.restauration.Helper;

/**
 * Formulas of the nutritional evaluation form. Weights are in kg, albumin in g/L.
 */
public class CalculFunction {

    /**
     * Weight loss as a percentage of the usual weight.
     */
    public static double pourcentagePertePoids(double poidsHabituel, double poidsActuel) {
        return (poidsHabituel - poidsActuel) / poidsHabituel * 100;
    }

    /**
     * Lorentz formula for men, height in centimetres.
     */
    public static double poidsIdealHomme(double taille) {
        return taille - 100 - (taille - 150) / 4;
    }

    /**
     * Lorentz formula for women, height in centimetres.
     */
    public static double poidsIdealFemme(double taille) {
        return taille - 100 - (taille - 150) / 2.5;
    }

    /**
     * Nutritional Risk Index: 1.519 × albumin + 41.7 × current weight / usual weight.
     */
    public static double nri(double poidsHabituel, double poidsActuel, double albumine) {
        return 1.519 * albumine + 41.7 * (poidsActuel / poidsHabituel);
    }

    /**
     * The part of Black's formula common to both sexes: weight^0.48 × height (m)^0.50 × age^-0.13.
     * The caller multiplies it by 259 for men and 230 for women to get kcal per day.
     */
    public static double besoinsEner(double poids, double taille, double age) {
        return Math.pow(poids, 0.48) * Math.pow(taille, 0.50) * Math.pow(age, -0.13);
    }
}
