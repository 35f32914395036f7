/*
 * Stand-in for daimajia's com.daimajia.swipe.util.Attributes (not served by any registry).
 */
package com.daimajia.swipe.util;

public class Attributes {

    public enum Mode {
        Single
    }
}
