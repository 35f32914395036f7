/*
 * Holds a question's text, readable through getQuestion; the class has no setter.
 */
package com.ixsalin.restauration.model;

public class Question {

    private String question;

    public String getQuestion() {
        return question;
    }
}
