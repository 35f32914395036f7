package com.ixsalin.restauration.model;

/**
 * Meal type of a planning row. Nothing reads its content.
 */
public class TypRep {
}
