package com.ixsalin.restauration.model;

/**
 * Kitchen recipient of a planning row. Nothing reads its content.
 */
public class DestinataireCuisine {
}
