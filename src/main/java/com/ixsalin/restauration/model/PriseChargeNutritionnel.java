/*
 * Holds one nutritional care entry for a file number: a choice, an education text, an evaluation
 * text, a boxed hasEvaluationNutri flag, the date, the user login and a regime. Instances come
 * either from the empty constructor followed by setters, or from the eight-argument constructor,
 * which copies its arguments in declaration order.
 */
package com.ixsalin.restauration.model;

public class PriseChargeNutritionnel {
    private String choix;
    private String date;
    private String education;
    private String evaluation;
    /**
     * Boxed with no default, so it is null until set by the constructor or setter. Unboxing it in
     * a condition before then throws a NullPointerException.
     */
    private Boolean hasEvaluationNutri;
    private String login;
    private String numDoss;
    private String regime;

    public PriseChargeNutritionnel() {
    }

    public PriseChargeNutritionnel(String choix, String date, String education, String evaluation, Boolean hasEvaluationNutri, String login, String numDoss, String regime) {
        this.choix = choix;
        this.date = date;
        this.education = education;
        this.evaluation = evaluation;
        this.hasEvaluationNutri = hasEvaluationNutri;
        this.login = login;
        this.numDoss = numDoss;
        this.regime = regime;
    }

    /**
     * Prints choix and education without quotes while the other strings are quoted. For example,
     * an empty choix shows as choix= and an empty date as date=''.
     */
    @Override
    public String toString() {
        return "PriseChargeNutritionnel{" +
                "choix=" + choix +
                ", date='" + date + '\'' +
                ", education=" + education +
                ", evaluation='" + evaluation + '\'' +
                ", hasEvaluationNutri=" + hasEvaluationNutri +
                ", login='" + login + '\'' +
                ", numDoss='" + numDoss + '\'' +
                ", regime='" + regime + '\'' +
                '}';
    }

    public String getChoix() {
        return choix;
    }

    public void setChoix(String choix) {
        this.choix = choix;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    /**
     * Returns the stored Boolean as is, which may be null.
     */
    public Boolean getHasEvaluationNutri() {
        return hasEvaluationNutri;
    }

    public void setHasEvaluationNutri(Boolean hasEvaluationNutri) {
        this.hasEvaluationNutri = hasEvaluationNutri;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getNumDoss() {
        return numDoss;
    }

    public void setNumDoss(String numDoss) {
        this.numDoss = numDoss;
    }

    public String getRegime() {
        return regime;
    }

    public void setRegime(String regime) {
        this.regime = regime;
    }
}
