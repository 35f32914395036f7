/*
 * Stand-in for the hospital back-end, which cannot be had: the SOAP 1.1 services RestaurationWS
 * (/Restauration-core/RestaurationWS), EchelleWS (/dmi-core/EchelleWS) and DossierSoin
 * (/dmi-core/DossierSoinWSService) on one port of 127.0.0.1. It reads its starting data from
 * stubs/server/donnees.txt, keeps what the app writes in memory and computes every answer from
 * that data. Every request and its answer are logged on stderr.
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
    private static final DateTimeFormatter JOUR_HEURE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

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
                args.valeurs.computeIfAbsent(p.getLocalName(), n -> new ArrayList<>()).add(p.getTextContent());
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

    /** The server's own nested elements, sent as XML. */
    private record Imbrique(String xml) {
    }

    private static Imbrique imbrique(Object... nomsValeurs) {
        return new Imbrique(elements(nomsValeurs));
    }

    /** One element per pair: name, then a data value sent as escaped text, or nested elements. */
    private static String elements(Object... nomsValeurs) {
        StringBuilder xml = new StringBuilder();
        for (int i = 0; i < nomsValeurs.length; i += 2) {
            Object valeur = nomsValeurs[i + 1];
            xml.append('<').append(nomsValeurs[i]).append('>')
                    .append(valeur instanceof Imbrique ? ((Imbrique) valeur).xml() : texte(valeur == null ? "" : valeur.toString()))
                    .append("</").append(nomsValeurs[i]).append('>');
        }
        return xml.toString();
    }

    private static String retour(Object... nomsValeurs) {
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
                return droits(a.get("arg1")).stream().map(d -> retour("accessFormUserPK", imbrique("control", d.get("control"),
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
                return rangs("clinique", c -> Arrays.asList(c.get("modules").split(" ")).contains(a.get("arg0"))).stream()
                        .map(c -> retour("idCli", c.get("idCli"), "nomCli", c.get("nomCli"), "codCli", c.get("codCli"), "urlCli", url(),
                                "urlLocalCli", url(), "isActive", c.get("isActive"))).collect(Collectors.joining());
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
            // regimes, menus, dishes
            case "findRegime":
                return table("regime").stream().map(r -> regime(r, "")).collect(Collectors.joining());
            case "getRegimePatientAjourdhui": {
                Map<String, String> s = rang("sejour", "numDoss", a.get("arg0"));
                Map<String, String> r = s == null ? null : rang("regime", "code", s.get("regime"));
                return r == null ? "" : table("repas").stream().map(m -> regime(r, m.get("code"))).collect(Collectors.joining());
            }
            case "getDernierRegimePatient": {
                List<Map<String, String>> liste = commandes(c -> c.get("numDoss").equals(a.get("arg0")));
                Map<String, String> s = rang("sejour", "numDoss", a.get("arg0"));
                String code = !liste.isEmpty() ? liste.get(liste.size() - 1).get("regime") : s == null ? "" : s.get("regime");
                Map<String, String> r = rang("regime", "code", code);
                return r == null ? "" : regime(r, "");
            }
            case "findRegimeHierbyNumdoss":
                return commandes(c -> c.get("numDoss").equals(a.get("arg0")) && c.get("date").equals(aujourdhui().minusDays(1).toString()))
                        .stream().map(c -> retour("accomp", c.get("accomp"), "codtyperegime", c.get("regime"), "famille", c.get("famille"),
                                "mere", c.get("mere"))).collect(Collectors.joining());
            case "getMenuJourByCodeRepas":
                return menu(a.get("arg0"), "").stream().map(p -> retour("fiche", imbrique("code", p.get("code"), "designation",
                        p.get("designation"), "version", p.get("version"), "codeComposition", imbrique("code", p.get("categorie"),
                                "designation", categorie(p).get("designation"))))).collect(Collectors.joining());
            case "getMenuRegime":
                return menu(a.get("arg1"), a.get("arg0")).stream().map(p -> retour("designation", p.get("designation"), "code", p.get("code"),
                        "version", p.get("version"), "categorie", categorie(p).get("designation"), "codeCategorie", p.get("categorie")))
                        .collect(Collectors.joining());
            case "getAllCompositionMenu":
                return table("categorie").stream().map(ServeurSoap::retour).collect(Collectors.joining());
            case "getFichesTechniqueByRepasAndRegime":
            case "getFichesTechniqueByRepasAndRegimeAndCategorie": {
                List<String> autorises = platsAutorises(a.get("arg1"));
                return rangs("plat", p -> Arrays.asList(p.get("repas").split(" ")).contains(a.get("arg0"))
                        && (a.get("arg1").isEmpty() || autorises.contains(p.get("code")))
                        && (operation.endsWith("Regime") || p.get("categorie").equals(a.get("arg2")))).stream()
                        .sorted(Comparator.comparing((Map<String, String> p) -> Integer.valueOf(categorie(p).get("ordre")))
                                .thenComparing(p -> p.get("designation")))
                        .map(p -> retour("categorie", categorie(p).get("designation"), "code", p.get("code"), "codeCategorie",
                                p.get("categorie"), "designation", p.get("designation"), "ordre", categorie(p).get("ordre"), "version",
                                p.get("version"))).collect(Collectors.joining());
            }
            case "getListFichesAutorisByRegime": {
                Map<String, String> r = rang("plat_regime", "regime", a.get("arg0"));
                return r == null ? "" : platsAutorises(a.get("arg0")).stream().map(p -> retour("uniteGrammage", r.get("uniteGrammage"),
                        "quantite", r.get("quantite"), "codeFiche", p, "codeRegime", r.get("regime"))).collect(Collectors.joining());
            }
            case "getNbrCategorieByRepas":
                return table("maximum").stream().map(m -> retour("codeCompositionMenu", m.get("categorie"), "codeDestinataire", "",
                        "codeTypRep", m.get("repas"), "nombre", m.get("nombre"))).collect(Collectors.joining());
            // ordering
            case "isAutoriseCommande": {
                Map<String, String> repas = rang("repas", "code", a.get("arg0"));
                return scalaire(repas != null && maintenant().toLocalTime().toString().compareTo(repas.get("heureFin")) < 0
                        && droits(a.get("arg1")).stream().noneMatch(d -> d.get("control").equalsIgnoreCase(repas.get("controle"))
                        && !Boolean.parseBoolean(d.get("visible"))));
            }
            case "ifRepasDejaLancer": {
                int nombre = commandesDuJour(a.get("arg1"), a.get("arg0"), personne(a.get("arg2"), a.get("arg3"))).size();
                return scalaire(nombre >= MAXIMUM_COMMANDES ? "MAX" : String.valueOf(nombre > 0));
            }
            case "commanderRepas":
            case "remplacerDerniereCommande":
                return scalaire(commander(a, operation.equals("remplacerDerniereCommande")));
            case "getDetailsCommandePatient":
            case "getDetailsCommandeHierPatient": {
                String jour = aujourdhui().minusDays(operation.contains("Hier") ? 1 : 0).toString();
                return commandes(c -> c.get("numDoss").equals(a.get("arg0")) && c.get("date").equals(jour)).stream()
                        .map(this::detailCommande).collect(Collectors.joining());
            }
            case "getDetailsDernierCommandeByTypePatientAndRepas": {
                List<Map<String, String>> liste = commandesDuJour(a.get("arg0"), a.get("arg2"), a.get("arg1"));
                return liste.isEmpty() ? "" : detailCommande(liste.get(liste.size() - 1));
            }
            case "imprimerCommande": {
                Map<String, String> c = rang("commande", "codCmdRest", a.get("arg0"));
                if (c != null) {
                    imprimer(Arrays.asList(c));
                }
                return scalaire(c != null);
            }
            case "distribuerCommande": {
                Map<String, String> c = rang("commande", "codCmdRest", a.get("arg0"));
                if (c != null) {
                    distribuer(c);
                }
                return scalaire(c != null);
            }
            case "removeCommandeRest": {
                Map<String, String> c = rang("commande", "codCmdRest", a.get("arg0"));
                boolean supprimee = c != null && c.get("validation").equals("0");
                if (supprimee) {
                    c.put("supprime", "true");
                    c.put("supprimePar", a.get("arg1"));
                }
                return scalaire(supprimee);
            }
            // bulk print and distribution
            case "ListCommandeImprime":
                return scalaire(commandesDeLaListe(Arrays.asList(a.get("arg0")), a.get("arg1"), a.get("arg2"), a.get("arg3"), a.get("arg4"),
                        a.get("arg5")).stream().noneMatch(c -> c.get("imprimer").equals("1")));
            case "impressionListCommandes": {
                List<Map<String, String>> liste = commandesDeLaListe(repasCoches(a), a.get("arg4"), a.get("arg5"), a.get("arg6"), a.get("arg7"),
                        a.get("arg8")).stream().filter(c -> Boolean.parseBoolean(a.get("arg9")) || c.get("imprimer").equals("0"))
                        .collect(Collectors.toList());
                if (!liste.isEmpty()) {
                    imprimer(liste);
                }
                return scalaire(!liste.isEmpty());
            }
            case "distributionListCommandes": {
                List<Map<String, String>> liste = commandesDeLaListe(repasCoches(a), a.get("arg4"), a.get("arg5"), a.get("arg6"), a.get("arg7"),
                        a.get("arg8")).stream().filter(c -> c.get("validation").equals("0")).collect(Collectors.toList());
                liste.forEach(this::distribuer);
                return scalaire(!liste.isEmpty());
            }
            // patient details
            case "getFeuilleSurvAujourdhuiByNumDoss": {
                Map<String, String> f = rang("feuille", "numDoss", a.get("arg0"));
                return f == null ? "" : retour("observation", f.get("observation"), "retourBloc", f.get("retourBloc"), "arriverBloc",
                        f.get("arriverBloc"));
            }
            case "findPrescriptionByNumDossAndDate": {
                LocalDate jour = jour(a.get("arg1"));
                return rangs("traitement", t -> t.get("numDoss").equals(a.get("arg0")) && !LocalDate.parse(t.get("debut")).isAfter(jour)
                        && LocalDate.parse(t.get("debut")).plusDays(Long.parseLong(t.get("dureEnJour"))).isAfter(jour)).stream()
                        .map(t -> retour("numDoss", t.get("numDoss"), "date", t.get("debut"), "heure", t.get("heure"), "codePosologie",
                                t.get("codePosologie"), "designation", t.get("designation"), "prescripteur", t.get("prescripteur"),
                                "posologie", t.get("posologie"), "dureEnJour", t.get("dureEnJour"), "jour",
                                String.valueOf(jour.toEpochDay() - LocalDate.parse(t.get("debut")).toEpochDay() + 1),
                                "numTraitement", t.get("numTraitement"), "dci", t.get("dci"))).collect(Collectors.joining());
            }
            // nutritional evaluation
            case "getPatientEvaluationNutri":
                return evaluationPatient(a.get("numDoss"));
            case "addEvaluationNutritionnel":
                return scalaire(ajouterEvaluation(a));
            case "hasEvaluationNutritionnel":
                return derniereEvaluation(a.get("NumDoss")) == null ? "" : scalaire(true);
            case "getListCoffecientPathologie":
                return table("coefficient").stream().map(c -> retour("facteur", c.get("facteur"), "id", c.get("id"), "maladie", c.get("maladie")))
                        .collect(Collectors.joining());
            case "findEpadmi":
                return rangs("epa", e -> e.get("numDoss").equals(a.get("arg0"))).stream()
                        .sorted(Comparator.comparing((Map<String, String> e) -> e.get("datePrise") + e.get("heurePrise")).reversed())
                        .map(e -> retour("detailsTraitementPK", imbrique("datePrise", e.get("datePrise"), "heurePrise", e.get("heurePrise")),
                                "quantite", e.get("quantite"), "traitementSurveillanceRegime", imbrique("codePosologie", e.get("codePosologie"))))
                        .collect(Collectors.joining());
            case "updateHasEvaluationNutri": {
                Map<String, String> pcn = rang("pcn", "numDoss", a.get("NumDoss"));
                if (pcn != null) {
                    pcn.put("hasEvaluationNutri", "true");
                }
                return scalaire(rang("sejour", "numDoss", a.get("NumDoss")) != null);
            }
            // nutritional care record
            case "hasPriseChargeNutritionnel": {
                Map<String, String> pcn = rang("pcn", "numDoss", a.get("NumDoss"));
                return pcn == null ? "" : retour(pcn);
            }
            case "addPCN": {
                if (rang("sejour", "numDoss", a.get("NumDoss")) == null) {
                    return scalaire(false);
                }
                Map<String, String> pcn = rang("pcn", "numDoss", a.get("NumDoss"));
                boolean existe = pcn != null;
                if (!existe) {
                    pcn = nouveau("numDoss", a.get("NumDoss"));
                    table("pcn").add(pcn);
                }
                pcn.putAll(nouveau("choix", a.get("choix"), "date", aujourdhui().toString(), "education", a.get("education"), "evaluation",
                        a.get("evaluation"), "hasEvaluationNutri", a.get("hasEvaluationNutri"), "login", a.get("login"), "numDoss",
                        a.get("NumDoss"), "regime", a.get("regime")));
                return scalaire(existe ? "modifier" : "true");
            }
            // EchelleWS
            case "GetListReponseParEchelle":
                return rangs("question", q -> q.get("echelle").equalsIgnoreCase(a.get("arg0"))).stream()
                        .flatMap(q -> rangs("reponse", r -> r.get("codeFamille").equals(q.get("codeFamille"))).stream()
                                .map(r -> retour("famille", q.get("famille"), "sousfamille", r.get("sousfamille"), "valeur", r.get("valeur"),
                                        "codeEchelle", q.get("echelle"), "codeFamille", q.get("codeFamille"), "codeSousFamille",
                                        r.get("codeSousFamille")))).collect(Collectors.joining());
            case "InsertResultatEvaluation":
            case "UpdateResultatEvaluation":
                return scalaire(enregistrerResultats(a, operation.startsWith("Update")));
            case "GetAllResultatEvaluationByNumdossAndCodeEchelle":
            case "GetAllResultatEvaluationByNumdossAndCodeEchelleAndDate":
                return resultats(a.get("Numdoss"), a.get("codeEchelle"), operation.endsWith("Date") ? jour(a.get("Date")).toString() : null);
            default:
                throw new Faute("unknown operation " + operation);
        }
    }

    private List<Map<String, String>> droits(String utilisateur) {
        return rangs("droit", d -> d.get("userName").equalsIgnoreCase(utilisateur));
    }

    // ---------------------------------------------------------------- stays

    /** The stays the list shows for these five filter values. */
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
        return retour("VListPatientRestaurationPK", imbrique("numDoss", numDoss, "lastRegime", dernierRegime(s)),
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
                "pltReveilPatient", commandeDuJour(numDoss, rang("param_restauration", "code", "PrefixPtReveil").get("valeur"), "patient"));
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

    /** patient = accomp 0 and mere 0 or 2, "" = the mother, accomp = 1, 2iemAccomp = 2. */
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

    /** The order-detail element. */
    private String detailCommande(Map<String, String> c) {
        Map<String, String> sejour = rang("sejour", "numDoss", c.get("numDoss"));
        String fiche = Arrays.stream(c.get("plats").split(" ")).filter(p -> !p.isEmpty())
                .map(p -> rang("plat", "code", p).get("designation")).collect(Collectors.joining(","));
        return retour("id", c.get("codCmdRest").replaceAll("\\D", ""), "codCmdRest", c.get("codCmdRest"), "shortDatCmd", c.get("date"),
                "timeCmd", c.get("heure") + ":00", "chambre", sejour == null ? "" : sejour.get("numCha"), "accomp", c.get("accomp"),
                "mere", c.get("mere"), "desRegime", desRegime(c.get("regime")), "observation", c.get("observation"),
                "famille", c.get("famille"), "validation", c.get("validation"), "dateValidation", c.get("dateValidation"), "fiche", fiche);
    }

    // ---------------------------------------------------------------- regimes and menus

    private static String regime(Map<String, String> r, String nature) {
        return retour("code", r.get("code"), "des", r.get("des"), "menuJourRegime", r.get("menuJourRegime"), "nature", nature, "nl", r.get("nl"));
    }

    private Map<String, String> categorie(Map<String, String> plat) {
        return rang("categorie", "code", plat.get("categorie"));
    }

    /** Today's planning of a meal: the menu of the day (regime "") or that of a regime. */
    private List<Map<String, String>> menu(String repas, String regime) {
        return rangs("menu", m -> m.get("repas").equals(repas) && m.get("regime").equals(regime)).stream()
                .flatMap(m -> Arrays.stream(m.get("plats").split(" "))).map(p -> rang("plat", "code", p)).collect(Collectors.toList());
    }

    private List<String> platsAutorises(String regime) {
        Map<String, String> r = rang("plat_regime", "regime", regime);
        return r == null ? new ArrayList<>() : Arrays.asList(r.get("plats").split(" "));
    }

    // ---------------------------------------------------------------- order writes

    private static final int MAXIMUM_COMMANDES = 2;

    private static String personne(String accomp, String mere) {
        return personne(nouveau("accomp", accomp, "mere", mere));
    }

    /** commanderRepas, or remplacerDerniereCommande when remplacer. */
    private boolean commander(Args a, boolean remplacer) {
        List<String> plats = a.tous("arg0");
        String numDoss = a.get("arg2");
        String repas = a.get("arg3");
        Map<String, String> sejour = rang("sejour", "numDoss", numDoss);
        if (sejour == null || rang("repas", "code", repas) == null || plats.isEmpty() || plats.size() != a.tous("arg1").size()
                || plats.stream().anyMatch(p -> rang("plat", "code", p) == null)) {
            return false;
        }
        List<Map<String, String>> existantes = commandesDuJour(numDoss, repas, personne(a.get("arg6"), a.get("arg7")));
        Map<String, String> commande;
        if (remplacer && !existantes.isEmpty()) {
            commande = existantes.get(existantes.size() - 1);
        } else if (existantes.size() >= MAXIMUM_COMMANDES) {
            return false;
        } else {
            commande = nouveau("codCmdRest", "C" + (++compteur), "numDoss", numDoss, "famille", repas, "accomp", a.get("arg6"),
                    "mere", a.get("arg7"), "date", aujourdhui().toString());
            table("commande").add(commande);
        }
        commande.putAll(nouveau("regime", a.get("arg5"), "observation", a.get("arg4"), "utilisateur", a.get("arg8"), "heure",
                maintenant().toLocalTime().toString().substring(0, 5), "speciale", a.get("arg9"), "imprimer", "0", "validation", "0",
                "dateValidation", "", "plats", String.join(" ", plats)));
        return true;
    }

    private void imprimer(List<Map<String, String>> commandes) {
        commandes.forEach(c -> c.put("imprimer", "1"));
        table("impression").add(nouveau("date", maintenant().format(JOUR_HEURE), "commandes",
                commandes.stream().map(c -> c.get("codCmdRest")).collect(Collectors.joining(" "))));
        System.err.println("Print job: " + commandes.stream().map(this::detailCommande).collect(Collectors.joining()));
    }

    private void distribuer(Map<String, String> commande) {
        commande.put("validation", "1");
        if (commande.get("dateValidation").isEmpty()) {
            commande.put("dateValidation", maintenant().format(JOUR_HEURE));
        }
    }

    /** The flags ptDej, dej, gouter, diner of the bulk operations, as meal codes. */
    private static List<String> repasCoches(Args a) {
        String[] codes = {"01", "02", "04", "03"};
        List<String> repas = new ArrayList<>();
        for (int i = 0; i < codes.length; i++) {
            if (a.get("arg" + i).equals("1")) {
                repas.add(codes[i]);
            }
        }
        return repas;
    }

    /** Today's orders of those meals for the patients the list shows with these filters. */
    private List<Map<String, String>> commandesDeLaListe(List<String> repas, String recherche, String etage, String internExterne,
                                                        String etat, String heures) {
        List<String> dossiers = patients(recherche, etage, internExterne, etat, heures).stream().map(s -> s.get("numDoss"))
                .collect(Collectors.toList());
        return commandes(c -> dossiers.contains(c.get("numDoss")) && repas.contains(c.get("famille"))
                && c.get("date").equals(aujourdhui().toString()));
    }

    /** A date sent by the app (yyyy-MM-dd, dd/MM/yyyy, with or without a time); "" is today. */
    private static LocalDate jour(String texte) {
        if (texte.matches("\\d\\d/\\d\\d/\\d{4}.*")) {
            return LocalDate.parse(texte.substring(0, 10), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        }
        return texte.length() < 10 ? aujourdhui() : LocalDate.parse(texte.substring(0, 10));
    }

    // ---------------------------------------------------------------- evaluations

    private String evaluationPatient(String numDoss) {
        Map<String, String> s = rang("sejour", "numDoss", numDoss);
        if (s == null) {
            return "";
        }
        Map<String, String> e = derniereEvaluation(numDoss);
        Map<String, String> valeurs = nouveau("numdossClient", numDoss, "nomCli", s.get("nomCli"), "prenom", s.get("prenom"),
                "numCha", s.get("numCha"), "motif", s.get("motif"), "datArr", s.get("datArr"), "admisLe", s.get("datArr"),
                "motifAccueil", s.get("motifAccueil"), "lastRegime", dernierRegime(s), "sex", s.get("sex"),
                "age", String.valueOf(java.time.Period.between(LocalDate.parse(s.get("datNai")), aujourdhui()).getYears()),
                "poid", s.get("poids"), "poidsHabituel", s.get("poidsHabituel"), "taille", s.get("taille"), "bmi", s.get("bmi"));
        for (String champ : new String[]{"albuminemie", "pctPertePoids", "ppertePoids", "poidsIdeal", "alimentationEnterale",
                "alimentationParenterale", "crp", "preAlbumine", "nri", "besoinsEnergetiques", "besoinsEnergetiquesRepos",
                "besoinsProtidiques", "statutNutritionnel", "userCrt", "EPA", "poidNutri", "deshydratation", "odeme",
                "epanchementLiquidiens", "dateSaisie", "interventionDiab", "coefficient", "fmusculaire"}) {
            valeurs.put(champ, e == null ? "" : e.get(champ));
        }
        if (e != null) {
            valeurs.putAll(nouveau("poid", e.get("poids"), "poidsHabituel", e.get("poidsHabituel"), "taille", e.get("taille"), "bmi", e.get("bmi")));
        }
        return retour(valeurs);
    }

    private boolean ajouterEvaluation(Args a) {
        if (rang("sejour", "numDoss", a.get("numDoss")) == null) {
            return false;
        }
        Map<String, String> evaluation = new LinkedHashMap<>();
        a.valeurs.keySet().forEach(nom -> evaluation.put(nom.equals("CRP") || nom.equals("NRI") ? nom.toLowerCase() : nom.equals("EPA") ? nom
                : Character.toLowerCase(nom.charAt(0)) + nom.substring(1), a.get(nom)));
        try {
            double taille = Double.parseDouble(evaluation.get("taille").replace(',', '.')) / 100;
            evaluation.put("bmi", String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(evaluation.get("poids").replace(',', '.')) / (taille * taille)));
        } catch (RuntimeException e) {
            evaluation.put("bmi", "");
        }
        evaluation.put("creation", maintenant().format(JOUR_HEURE));
        table("evaluation").add(evaluation);
        return true;
    }

    // ---------------------------------------------------------------- scales

    /** Insert (or, for update, replace today's results of the listed scales) the checked answers. */
    private boolean enregistrerResultats(Args a, boolean miseAJour) {
        List<String> codes = a.tous("listeCodeSousFamille");
        List<String> valeurs = a.tous("listeValeurs");
        if (codes.size() != valeurs.size() || codes.stream().anyMatch(c -> rang("reponse", "codeSousFamille", c) == null)) {
            return false;
        }
        List<String> echelles = a.tous("listeCodeEchelle").stream().map(String::toLowerCase).collect(Collectors.toList());
        if (miseAJour) {
            table("resultat").removeIf(r -> r.get("numdoss").equals(a.get("numDos")) && echelles.contains(r.get("code_echelle"))
                    && r.get("date").startsWith(aujourdhui().toString()));
        }
        for (int i = 0; i < codes.size(); i++) {
            Map<String, String> reponse = rang("reponse", "codeSousFamille", codes.get(i));
            String echelle = rang("question", "codeFamille", reponse.get("codeFamille")).get("echelle");
            if (!miseAJour || echelles.contains(echelle)) {
                table("resultat").add(nouveau("numdoss", a.get("numDos"), "code_echelle", echelle, "code_Famille", reponse.get("codeFamille"),
                        "codeSousFamille", codes.get(i), "valeur", valeurs.get(i), "date", maintenant().format(JOUR_HEURE),
                        "userCreate", a.get("arg3")));
            }
        }
        return true;
    }

    /**
     * The results of a dossier for a scale, newest day first and in question order within a day.
     * The app reads one history line every question-count rows, so a partly answered day is padded
     * to that count by repeating its first row.
     */
    private String resultats(String numDoss, String echelle, String jour) {
        List<Map<String, String>> questions = rangs("question", q -> q.get("echelle").equalsIgnoreCase(echelle));
        List<String> ordre = questions.stream().map(q -> q.get("codeFamille")).collect(Collectors.toList());
        Map<String, List<Map<String, String>>> parJour = rangs("resultat", r -> r.get("numdoss").equals(numDoss)
                && r.get("code_echelle").equalsIgnoreCase(echelle) && (jour == null || r.get("date").startsWith(jour))).stream()
                .collect(Collectors.groupingBy(r -> r.get("date").substring(0, 10), () -> new java.util.TreeMap<String, List<Map<String, String>>>(Comparator.reverseOrder()),
                        Collectors.toList()));
        StringBuilder xml = new StringBuilder();
        parJour.values().forEach(duJour -> {
            List<Map<String, String>> liste = new ArrayList<>(duJour);
            liste.sort(Comparator.comparing(r -> ordre.indexOf(r.get("code_Famille"))));
            while (jour == null && liste.size() < questions.size()) {
                liste.add(liste.get(0));
            }
            for (Map<String, String> r : liste) {
                Map<String, String> reponse = rang("reponse", "codeSousFamille", r.get("codeSousFamille"));
                Map<String, String> question = rang("question", "codeFamille", r.get("code_Famille"));
                xml.append(retour("codeSousFamille", r.get("codeSousFamille"), "code_Famille", r.get("code_Famille"), "code_echelle",
                        r.get("code_echelle"), "date", r.get("date"), "userCreate", r.get("userCreate"), "sousfamille",
                        imbrique("code", reponse.get("codeSousFamille"), "designation", reponse.get("sousfamille"), "valeur",
                                reponse.get("valeur"), "codeFamille", imbrique("code", question.get("codeFamille"), "designation",
                                        question.get("famille")))));
            }
        });
        return xml.toString();
    }
}
