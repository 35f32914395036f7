/*
 * Builds a fixed three-entry clinic list whose ids restart at 1, so an id alone does not tell
 * which list an entry came from. Its codes Ha00, DEM01 and So01 also appear in GetListClinique,
 * but with other ports.
 */
package com.ixsalin.restauration.Helper;

import com.ixsalin.restauration.model.Clinique;

import java.util.ArrayList;

public class GetListCliniqueStatique {
    public static ArrayList<Clinique> getListCliniqueStatique(){
        ArrayList<Clinique> listClinique = new ArrayList<Clinique>();
        listClinique.add(new Clinique(1,"Clinique Eta rest","Ha00","http://203.0.113.11:8084","http://203.0.113.11:8084",false));
        listClinique.add(new Clinique(2,"Demo rest","DEM01","http://203.0.113.28:8084","http://203.0.113.28:8084",false));
        listClinique.add(new Clinique(3,"Clinique Phi","So01","http://203.0.113.27:8084","http://203.0.113.27:8084",false));
        return listClinique;
    }
}
