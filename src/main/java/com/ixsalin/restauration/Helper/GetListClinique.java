/*
 * Builds a fixed list of 27 clinic entries.
 */
package com.ixsalin.restauration.Helper;

import com.ixsalin.restauration.model.Clinique;

import java.util.ArrayList;

public class GetListClinique {
    /**
     * A new list is built on each call, so a caller may add to or remove from it without affecting
     * later calls. Entries carry ids 1 to 27 in order, a display label, a short code, two URL
     * strings and a false flag. Several entries point at the same host and port.
     */
    public static ArrayList<Clinique> getListCliniqueStatique(){
        ArrayList<Clinique> listClinique = new ArrayList<Clinique>();
        listClinique.add(new Clinique(1,"Clinique Alpha","Ta01","http://203.0.113.1:8087","http://203.0.113.1:8087",false));
        listClinique.add(new Clinique(2,"Clinique Beta","PAS01","http://203.0.113.2:8082","http://203.0.113.2:8082",false));
        listClinique.add(new Clinique(3,"Clinique Gamma","JAS01","http://203.0.113.3:8099","http://203.0.113.3:8099",false));
        listClinique.add(new Clinique(4,"Clinique Delta Est","AM03","http://203.0.113.4:8089","http://203.0.113.4:8089",false));
        listClinique.add(new Clinique(5,"Virtuel","VR01","http://203.0.113.5:8084","http://203.0.113.5:8084",false));
        listClinique.add(new Clinique(6,"Clinique Delta Nord","AM02","http://203.0.113.6:8089","http://203.0.113.6:8089",false));
        listClinique.add(new Clinique(7,"Clinique Epsilon","EN01","http://203.0.113.7:8086","http://203.0.113.7:8086",false));
        listClinique.add(new Clinique(8,"Clinique Delta Mer","AM01","http://203.0.113.8:8085","http://203.0.113.8:8085",false));
        listClinique.add(new Clinique(9,"Clinique Zeta","PBL01","http://203.0.113.9:8060","http://203.0.113.9:8060",false));
        listClinique.add(new Clinique(10,"Exemple Demo","DEM01","http://203.0.113.10:8044","http://203.0.113.10:8044",false));
        listClinique.add(new Clinique(11,"Clinique Eta","Ha00","http://203.0.113.11:8089","http://203.0.113.11:8089",false));
        listClinique.add(new Clinique(12,"Clinique Theta","M01","http://203.0.113.12:8044","http://203.0.113.12:8044",false));
        listClinique.add(new Clinique(13,"Clinique Iota","MYR01","http://203.0.113.13:8082","http://203.0.113.13:8082",false));
        listClinique.add(new Clinique(14,"CLINIQUE KAPPA","GAB01","http://203.0.113.14:8044","http://203.0.113.14:8044",false));
        listClinique.add(new Clinique(15,"Clinique Lambda","VIO01","http://203.0.113.15:8088","http://203.0.113.15:8088",false));
        listClinique.add(new Clinique(16,"Clinique Mu","MED01","http://203.0.113.16:8044","http://203.0.113.16:8044",false));
        listClinique.add(new Clinique(17,"Clinique Nu","ALY01","http://203.0.113.17:8044","http://203.0.113.17:8044",false));
        listClinique.add(new Clinique(18,"Clinique Xi","IBN01","http://203.0.113.18:8044","http://203.0.113.18:8044",false));
        listClinique.add(new Clinique(19,"Clinique Omicron","AYS01","http://203.0.113.19:8044","http://203.0.113.19:8044",false));
        listClinique.add(new Clinique(20,"Clinique Eta Test","Ha001","http://203.0.113.20:4560","http://203.0.113.20:4560",false));
        listClinique.add(new Clinique(21,"Clinique Pi","ENS01","http://203.0.113.7:8086","http://203.0.113.21:8086",false));
        listClinique.add(new Clinique(22,"Clinique Rho","EZZR1","http://203.0.113.22:8089","http://203.0.113.22:8089",false));
        listClinique.add(new Clinique(23,"Clinique Sigma","BAR01","http://203.0.113.12:8044","http://203.0.113.12:8044",false));
        listClinique.add(new Clinique(24,"DEMO","DEM15","http://203.0.113.24:8094","http://203.0.113.24:8094",false));
        listClinique.add(new Clinique(25,"Clinique Tau","CMS02","http://203.0.113.25:8044","http://203.0.113.25:8044",false));
        listClinique.add(new Clinique(26,"Clinique Upsilon","ESS05","http://203.0.113.26:8044","http://203.0.113.26:8044",false));
        listClinique.add(new Clinique(27,"Clinique Phi","So01","http://203.0.113.27:8044","http://203.0.113.27:8044",false));
        return listClinique;
    }
}
