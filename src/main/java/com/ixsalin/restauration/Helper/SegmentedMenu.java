/*
 * Mutable holder for one meal string; the no-argument constructor leaves it null.
 */
package com.ixsalin.restauration.Helper;

public class SegmentedMenu {
    private String repas;

    public SegmentedMenu(){
    }

    public SegmentedMenu(String repas){
        this.repas = repas;
    }

    public String getRepas() {
        return repas;
    }

    public void setRepas(String repas) {
        this.repas = repas;
    }
}
