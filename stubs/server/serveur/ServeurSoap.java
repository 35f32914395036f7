/*
 * Stand-in for the hospital back-end, which cannot be had: the SOAP 1.1 services RestaurationWS
 * (/Restauration-core/RestaurationWS), EchelleWS (/dmi-core/EchelleWS) and DossierSoin
 * (/dmi-core/DossierSoinWSService) on one port of 127.0.0.1. It reads its starting data from
 * stubs/server/donnees.txt, keeps what the app writes in memory and computes every answer from
 * that data (../shared/server-spec.md). Every request and its answer are logged on stderr.
 *
 * Start: java -cp target/classes serveur.ServeurSoap [port] [data file]
 */
package serveur;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ServeurSoap {

    /** The server's "now"; tests may fix it. */
    public static Clock horloge = Clock.systemDefaultZone();

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final DateTimeFormatter JOUR_HEURE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HEURE = DateTimeFormatter.ofPattern("HH:mm:ss");

    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final HttpServer http;
    private int compteur = 100;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ServeurSoap serveur = new ServeurSoap(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/donnees.txt"));
        System.err.println("Servers on " + serveur.url() + " (RestaurationWS, EchelleWS, DossierSoin)");
    }

    public ServeurSoap(int port, Path donnees) throws IOException {
        charger(donnees);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String chemin : new String[]{"/Restauration-core/RestaurationWS", "/dmi-core/EchelleWS", "/dmi-core/DossierSoinWSService"}) {
            http.createContext(chemin, this::traiter);
        }
        http.start();
    }

    /** scheme://host:port, as clinics store it. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void arreter() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- data

    private void charger(Path fichier) throws IOException {
        List<Map<String, String>> table = null;
        String[] colonnes = null;
        for (String ligne : Files.readAllLines(fichier, StandardCharsets.UTF_8)) {
            if (ligne.isEmpty() || ligne.startsWith("#")) {
                continue;
            }
            if (ligne.startsWith("[")) {
                table = new ArrayList<>();
                tables.put(ligne.substring(1, ligne.length() - 1), table);
                colonnes = null;
            } else if (colonnes == null) {
                colonnes = ligne.split("\\|", -1);
            } else {
                String[] valeurs = ligne.split("\\|", -1);
                Map<String, String> rang = new LinkedHashMap<>();
                for (int i = 0; i < colonnes.length; i++) {
                    rang.put(colonnes[i], date(i < valeurs.length ? valeurs[i] : ""));
                }
                table.add(rang);
            }
        }
    }

    /** Resolves the relative dates of the data file ("J-1 08:30", "H-3"). */
    private static String date(String valeur) {
        if (valeur.matches("J([+-]\\d+)?")) {
            return aujourdhui().plusDays(valeur.length() > 1 ? Long.parseLong(valeur.substring(1)) : 0).toString();
        }
        if (valeur.matches("J([+-]\\d+)? \\d\\d:\\d\\d")) {
            return date(valeur.substring(0, valeur.indexOf(' '))) + valeur.substring(valeur.indexOf(' ')) + ":00";
        }
        if (valeur.matches("H-\\d+")) {
            return maintenant().minusHours(Long.parseLong(valeur.substring(2))).format(JOUR_HEURE);
        }
        return valeur;
    }

    private static LocalDateTime maintenant() {
        return LocalDateTime.now(horloge).withNano(0);
    }

    private static LocalDate aujourdhui() {
        return maintenant().toLocalDate();
    }

    private List<Map<String, String>> table(String nom) {
        return tables.computeIfAbsent(nom, t -> new ArrayList<>());
    }

    private List<Map<String, String>> rangs(String nom, Predicate<Map<String, String>> filtre) {
        return table(nom).stream().filter(filtre).collect(Collectors.toList());
    }

    private Map<String, String> rang(String nom, String colonne, String valeur) {
        return table(nom).stream().filter(r -> r.get(colonne).equalsIgnoreCase(valeur)).findFirst().orElse(null);
    }

    private static Map<String, String> nouveau(String... colonnesValeurs) {
        Map<String, String> rang = new LinkedHashMap<>();
        for (int i = 0; i < colonnesValeurs.length; i += 2) {
            rang.put(colonnesValeurs[i], colonnesValeurs[i + 1] == null ? "" : colonnesValeurs[i + 1]);
        }
        return rang;
    }

    // ---------------------------------------------------------------- SOAP

    /** The parameters of a request, by element name, in document order. */
    static class Args {
        final Map<String, List<String>> valeurs = new LinkedHashMap<>();

        String get(String nom) {
            List<String> liste = valeurs.get(nom);
            return liste == null || liste.get(0) == null ? "" : liste.get(0).trim();
        }

        List<String> tous(String nom) {
            return valeurs.getOrDefault(nom, new ArrayList<>());
        }

        @Override
        public String toString() {
            return valeurs.toString();
        }
    }

    /** A malformed request, answered with a SOAP fault. */
    static class Faute extends RuntimeException {
        Faute(String message) {
            super(message);
        }
    }

    private void traiter(HttpExchange echange) throws IOException {
        String operation = "?";
        String corps;
        int statut = 200;
        try {
            DocumentBuilderFactory fabrique = DocumentBuilderFactory.newInstance();
            fabrique.setNamespaceAware(true);
            Element enveloppe = fabrique.newDocumentBuilder().parse(echange.getRequestBody()).getDocumentElement();
            Element requete = premierEnfant((Element) enveloppe.getElementsByTagNameNS(ENV, "Body").item(0));
            if (requete == null) {
                throw new Faute("empty Body");
            }
            operation = requete.getLocalName();
            Args args = new Args();
            for (Element p = premierEnfant(requete); p != null; p = suivant(p)) {
                String valeur = "true".equals(p.getAttributeNS(XSI, "null")) ? null : p.getTextContent();
                args.valeurs.computeIfAbsent(p.getLocalName(), n -> new ArrayList<>()).add(valeur);
            }
            String reponse;
            synchronized (this) {
                reponse = repondre(operation, args);
            }
            System.err.println(echange.getRequestURI().getPath() + " " + operation + " " + args + " -> " + reponse);
            corps = "<ns2:" + operation + "Response xmlns:ns2=\"" + requete.getNamespaceURI() + "\">" + reponse + "</ns2:" + operation + "Response>";
        } catch (Exception e) {
            statut = 500;
            System.err.println(operation + " fault: " + e);
            corps = "<S:Fault><faultcode>S:Client</faultcode><faultstring>" + texte(String.valueOf(e.getMessage())) + "</faultstring></S:Fault>";
        }
        byte[] octets = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"" + ENV + "\"><S:Body>" + corps
                + "</S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8);
        echange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        echange.sendResponseHeaders(statut, octets.length);
        try (OutputStream out = echange.getResponseBody()) {
            out.write(octets);
        }
    }

    private static Element premierEnfant(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element suivant(Element element) {
        for (Node n = element.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String texte(String valeur) {
        return valeur.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One element per pair: name, then text (or nested XML when it starts with '<'). */
    private static String elements(String... nomsValeurs) {
        StringBuilder xml = new StringBuilder();
        for (int i = 0; i < nomsValeurs.length; i += 2) {
            String valeur = nomsValeurs[i + 1] == null ? "" : nomsValeurs[i + 1];
            xml.append('<').append(nomsValeurs[i]).append('>').append(valeur.startsWith("<") ? valeur : texte(valeur))
                    .append("</").append(nomsValeurs[i]).append('>');
        }
        return xml.toString();
    }

    private static String retour(String... nomsValeurs) {
        return "<return>" + elements(nomsValeurs) + "</return>";
    }

    /** A row's columns as elements, in the row's order. */
    private static String retour(Map<String, String> rang) {
        StringBuilder xml = new StringBuilder("<return>");
        rang.forEach((nom, valeur) -> xml.append(elements(nom, valeur)));
        return xml.append("</return>").toString();
    }

    private static String scalaire(Object valeur) {
        return "<return>" + texte(String.valueOf(valeur)) + "</return>";
    }

    // ---------------------------------------------------------------- operations

    private String repondre(String operation, Args a) {
        switch (operation) {
            // session, configuration, rights
            case "authentification": {
                Map<String, String> u = rang("utilisateur", "userName", a.get("arg0"));
                return u == null || !u.get("passWord").equals(a.get("arg1")) ? ""
                        : retour("actif", u.get("actif"), "description", u.get("description"), "grp", u.get("grp"),
                        "passWord", u.get("passWord"), "userName", u.get("userName"));
            }
            case "getParamRestauration":
                return table("param_restauration").stream().map(ServeurSoap::retour).collect(Collectors.joining());
            case "getParamRestaurationByCode": {
                Map<String, String> p = rang("param_restauration", "code", a.get("arg0"));
                return p == null ? "" : retour(p);
            }
            case "findParam": {
                Map<String, String> p = rang("param", "code", a.get("arg0"));
                return p == null ? "" : retour(p);
            }
            case "getAccessFormByModuleAndUserAnForm":
                return droits(a.get("arg1")).stream().map(d -> retour("accessFormUserPK", elements("control", d.get("control"),
                        "form", a.get("arg2"), "module", a.get("arg0"), "user", d.get("userName")), "personalise", d.get("personalise"),
                        "visible", d.get("visible"))).collect(Collectors.joining());
            case "getAccessFormByModuleAndUserAnFormAndControl":
                return scalaire(droits(a.get("arg1")).stream().anyMatch(d -> d.get("control").equalsIgnoreCase(a.get("arg3"))
                        && Boolean.parseBoolean(d.get("visible"))));
            case "findAllService":
                return table("etage").stream().map(e -> retour("afficherTous", "", "etage", e.get("etage"), "ex1", "", "ex2", "",
                        "fe1", "", "fe2", "", "libelle", e.get("libelle"), "libtrans", e.get("libelle"), "mp", "", "nature", "",
                        "pa1", "", "pa2", "", "pn1", "", "pn2", "")).collect(Collectors.joining());
            case "getCurrentDate":
                return scalaire(maintenant().format(JOUR_HEURE));
            case "ListCliniqueForAndroidByModule":
                return table("clinique").stream().map(c -> retour("idCli", c.get("idCli"), "nomCli", c.get("nomCli"),
                        "codCli", c.get("codCli"), "urlCli", url(), "urlLocalCli", url(), "isActive", "true")).collect(Collectors.joining());
            // patient list
            case "getPatientsRestaurationFiltrer":
                return patients(a.get("arg0"), a.get("arg1"), a.get("arg2"), a.get("arg3"), a.get("arg4")).stream()
                        .map(this::patient).collect(Collectors.joining());
            case "UpdateObservationNut": {
                Map<String, String> s = rang("sejour", "numDoss", a.get("arg0"));
                if (s != null) {
                    s.put("observationNutrition", a.get("arg1"));
                }
                return scalaire(s != null);
            }
            default:
                throw new Faute("unknown operation " + operation);
        }
    }

    private List<Map<String, String>> droits(String utilisateur) {
        return rangs("droit", d -> d.get("userName").equalsIgnoreCase(utilisateur));
    }

    // ---------------------------------------------------------------- stays

    /** The stays the list shows for these five filter values (server-spec.md 2.6 and 4.2). */
    private List<Map<String, String>> patients(String recherche, String etage, String internExterne, String etat, String heures) {
        String texte = recherche.toLowerCase();
        LocalDateTime depuis = maintenant().minusHours((long) Double.parseDouble(heures.isEmpty() ? "12" : heures));
        return rangs("sejour", s -> (texte.isEmpty() || (s.get("nomCli") + " " + s.get("prenom") + " " + s.get("numCha") + " " + s.get("numDoss"))
                .toLowerCase().contains(texte))
                && (etage.equalsIgnoreCase("all") || s.get("etage").equalsIgnoreCase(etage))
                && (internExterne.equalsIgnoreCase("all") || s.get("externe").equals(internExterne))
                && (etat.equalsIgnoreCase("all")
                || etat.equals("regModif") && !desRegime(s.get("regime")).equalsIgnoreCase(dernierRegime(s))
                || etat.equals("sortants") && !s.get("autoris").isEmpty()
                || etat.equals("nouvAdmission") && !LocalDateTime.parse(s.get("datArr"), JOUR_HEURE).isBefore(depuis)
                || etat.equals("ptReveil") && (retourBloc(s) || s.get("externe").equals("1"))))
                .stream().sorted(Comparator.comparing((Map<String, String> s) -> s.get("etage")).thenComparing(s -> s.get("numCha")))
                .collect(Collectors.toList());
    }

    private String patient(Map<String, String> s) {
        String numDoss = s.get("numDoss");
        Map<String, String> pcn = rang("pcn", "numDoss", numDoss);
        Map<String, String> evaluation = derniereEvaluation(numDoss);
        return retour("VListPatientRestaurationPK", elements("numDoss", numDoss, "lastRegime", dernierRegime(s)),
                "identifiant", s.get("identifiant"), "numCha", s.get("numCha"), "nomCli", s.get("nomCli"), "prenom", s.get("prenom"),
                "sex", s.get("sex"), "datNai", s.get("datNai"), "motif", s.get("motif"), "regime", desRegime(s.get("regime")),
                "ptDejPatient", commandeDuJour(numDoss, "01", "patient"), "dejPatient", commandeDuJour(numDoss, "02", "patient"),
                "dinnerPatient", commandeDuJour(numDoss, "03", "patient"), "gouterPatient", commandeDuJour(numDoss, "04", "patient"),
                "ptDejAccomp", commandeDuJour(numDoss, "01", "accomp"), "dejAccomp", commandeDuJour(numDoss, "02", "accomp"),
                "dinnerAccomp", commandeDuJour(numDoss, "03", "accomp"),
                "ptDejDeuxAccomp", commandeDuJour(numDoss, "01", "2iemAccomp"), "dejDeuxAccomp", commandeDuJour(numDoss, "02", "2iemAccomp"),
                "dinnerDeuxAccomp", commandeDuJour(numDoss, "03", "2iemAccomp"),
                "ptDejmere", commandeDuJour(numDoss, "01", ""), "dejDmere", commandeDuJour(numDoss, "02", ""),
                "dinnermere", commandeDuJour(numDoss, "03", ""),
                "retourBloc", String.valueOf(retourBloc(s)), "hasPCN", pcn == null ? "0" : "1", "externe", s.get("externe"),
                "autoris", s.get("autoris"), "accompagnant", s.get("accompagnant"), "observationNutrition", s.get("observationNutrition"),
                "bmi", evaluation == null ? s.get("bmi") : evaluation.get("bmi"),
                "pltReveilPatient", commandeDuJour(numDoss, "PtReveil", "patient"));
    }

    private String desRegime(String code) {
        Map<String, String> r = rang("regime", "code", code);
        return r == null ? "" : r.get("des");
    }

    /** The regime of the dossier's last order before today, else its current regime. */
    private String dernierRegime(Map<String, String> sejour) {
        return commandes(c -> c.get("numDoss").equals(sejour.get("numDoss")) && c.get("date").compareTo(aujourdhui().toString()) < 0)
                .stream().reduce((premiere, derniere) -> derniere).map(c -> desRegime(c.get("regime"))).orElse(desRegime(sejour.get("regime")));
    }

    private boolean retourBloc(Map<String, String> sejour) {
        Map<String, String> feuille = rang("feuille", "numDoss", sejour.get("numDoss"));
        return feuille != null && !feuille.get("retourBloc").isEmpty();
    }

    private Map<String, String> derniereEvaluation(String numDoss) {
        List<Map<String, String>> evaluations = rangs("evaluation", e -> e.get("numDoss").equals(numDoss));
        return evaluations.isEmpty() ? null : evaluations.get(evaluations.size() - 1);
    }

    // ---------------------------------------------------------------- orders

    /** Non-deleted orders, oldest first. */
    private List<Map<String, String>> commandes(Predicate<Map<String, String>> filtre) {
        return rangs("commande", c -> !"true".equals(c.get("supprime")) && filtre.test(c)).stream()
                .sorted(Comparator.comparing((Map<String, String> c) -> c.get("date") + " " + c.get("heure"))).collect(Collectors.toList());
    }

    /** patient = accomp 0 and mere 0 or 2, "" = the mother, accomp = 1, 2iemAccomp = 2 (server-spec.md 2.2). */
    private static String personne(Map<String, String> commande) {
        switch (commande.get("accomp")) {
            case "1":
                return "accomp";
            case "2":
                return "2iemAccomp";
            default:
                return commande.get("mere").equals("1") ? "" : "patient";
        }
    }

    /** Today's orders of a dossier for a meal and a person. */
    private List<Map<String, String>> commandesDuJour(String numDoss, String repas, String personne) {
        return commandes(c -> c.get("numDoss").equals(numDoss) && c.get("famille").equals(repas) && personne(c).equals(personne)
                && c.get("date").equals(aujourdhui().toString()));
    }

    /** The code of the latest of those orders, "" when there is none. */
    private String commandeDuJour(String numDoss, String repas, String personne) {
        List<Map<String, String>> liste = commandesDuJour(numDoss, repas, personne);
        return liste.isEmpty() ? "" : liste.get(liste.size() - 1).get("codCmdRest");
    }

    /** The order-detail element of server-spec.md 4.4. */
    private String detailCommande(Map<String, String> c) {
        Map<String, String> sejour = rang("sejour", "numDoss", c.get("numDoss"));
        String fiche = Arrays.stream(c.get("plats").split(" ")).filter(p -> !p.isEmpty())
                .map(p -> rang("plat", "code", p).get("designation")).collect(Collectors.joining(","));
        return retour("id", c.get("codCmdRest").replaceAll("\\D", ""), "codCmdRest", c.get("codCmdRest"), "shortDatCmd", c.get("date"),
                "timeCmd", c.get("heure") + ":00", "chambre", sejour == null ? "" : sejour.get("numCha"), "accomp", c.get("accomp"),
                "mere", c.get("mere"), "desRegime", desRegime(c.get("regime")), "observation", c.get("observation"),
                "famille", c.get("famille"), "validation", c.get("validation"), "dateValidation", c.get("dateValidation"), "fiche", fiche);
    }
}
