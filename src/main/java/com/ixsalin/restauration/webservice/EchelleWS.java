/*
 * Wraps SOAP 1.1 calls to a remote echelle service: one reads the answer list for an echelle code,
 * the others insert, read back or update evaluation results for a numdoss, turning each reply into
 * Interrogatoire objects or a Boolean. Every request method goes through the one static transport,
 * so Connection must run first to point it at the server and register credentials. Each request
 * builds a SoapObject in NAMESPACE, wraps it in an envelope, calls with an empty action, then logs
 * a SoapFault or maps the body. Exceptions raised during the call and the mapping are caught and
 * logged, so callers get an empty or partial list, or false, rather than an exception.
 */
package com.ixsalin.restauration.webservice;

import com.ixsalin.restauration.Helper.MessageLog;
import com.ixsalin.restauration.model.Interrogatoire;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EchelleWS {
    /**
     * Starts with an empty URL and is replaced by Connection; because it is static, a later
     * Connection call redirects every method that runs after it.
     */
    public static HttpTransportSE androidHttpTransportRWS = new HttpTransportSE("");
    public static final int SOAP_VERSION = SoapEnvelope.VER11;
    public static final String NAMESPACE = "http://service.dmi.ixsalin.com/";

    public static void Connection(String urlServeur) {
        androidHttpTransportRWS = new HttpTransportSE(urlServeur+ "/dmi-core/EchelleWS?wsdl");
        // Authenticator.setDefault is process-wide: these credentials answer any java.net
        // authentication challenge in the app, not only this service.
        Authenticator.setDefault(new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication("adminWS", "YOUR_WS_PASSWORD".toCharArray());
            }
        });
    }

    /**
     * Sends codeEchelle as arg0 and maps each child of the reply, by position, into one
     * Interrogatoire; an empty list means a fault, an error or no answers.
     */
    public static ArrayList<Interrogatoire> GetListReponseParEchelle(String codeEchelle) {
        ArrayList<Interrogatoire> result = new ArrayList<Interrogatoire>();
        try {
            SoapObject Request = new SoapObject(NAMESPACE, "GetListReponseParEchelle");

            Request.addProperty("arg0", codeEchelle);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SOAP_VERSION);
            envelope.setOutputSoapObject(Request);

            // The inner catch covers the network call and the mapping; the outer one covers
            // building the request; both only log.
            try {

                androidHttpTransportRWS.call("", envelope);
                // A server fault is not thrown; it is logged and the method returns the
                // still-empty list.
                if (envelope.bodyIn instanceof SoapFault) {

                    String str = ((SoapFault) envelope.bodyIn).faultstring;
                    MessageLog.MessageError(new Exception().getStackTrace(), str);

                } else {

                    SoapObject object = (SoapObject) envelope.bodyIn;
                    MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(object));


                    // Each child must itself be a SoapObject; a child of another type makes the
                    // cast fail, the loop stops, and the items added so far are returned.
                    for (int i = 0; i < object.getPropertyCount(); i++) {

                        Interrogatoire mobileEchelle = new Interrogatoire();
                        SoapObject objectEnc = (SoapObject) object.getProperty(i);

                        // ksoap2 prints an element with no content as anyType{}; the replace turns
                        // such a value into an empty string.
                        mobileEchelle.setFamille(objectEnc.getProperty(0).toString().replace("anyType{}", ""));
                        mobileEchelle.setSousfamille(objectEnc.getProperty(1).toString().replace("anyType{}", ""));
                        mobileEchelle.setValeur(objectEnc.getProperty(2).toString().replace("anyType{}", ""));
                        // Position 3 of each child is skipped; codeFamille comes from position 4
                        // and codeSousFamille from position 5.
                        mobileEchelle.setCodeFamille(objectEnc.getProperty(4).toString().replace("anyType{}", ""));
                        mobileEchelle.setCodeSousFamille(objectEnc.getProperty(5).toString().replace("anyType{}", ""));

                        result.add(mobileEchelle);
                    }
                }
            } catch (Exception e) {

                MessageLog.CatchMessage(new Exception().getStackTrace(), e);
            }

        } catch (Exception e) {

            MessageLog.CatchMessage(new Exception().getStackTrace(), e);
        }
        return result;
    }

    /**
     * Sends numDos, then one repeated listeCodeSousFamille element per code, then one listeValeurs
     * element per value, then arg3; e.g. codes [A, B] with values [1, 2] give numDos, A, B, 1, 2,
     * user in that order. A null list throws inside the outer try and yields false.
     */
    @SuppressWarnings("unchecked")
    public static Boolean InsertResultatEvaluation(String Numdoss, ArrayList<String> listCodeSousFamille, ArrayList<String> listValeurs, String userName) {
        try {
            SoapObject Request = new SoapObject(NAMESPACE, "InsertResultatEvaluation");

            Request.addProperty("numDos", Numdoss);

            for (int i = 0; i < listCodeSousFamille.size(); i++) {
                PropertyInfo pInfo = new PropertyInfo();
                pInfo.setName("listeCodeSousFamille");
                pInfo.setValue(listCodeSousFamille.get(i));
                pInfo.setType(listCodeSousFamille.getClass());
                Request.addProperty(pInfo);

            }

            for (int i = 0; i < listValeurs.size(); i++) {
                PropertyInfo pInfo = new PropertyInfo();
                pInfo.setName("listeValeurs");
                pInfo.setValue(listValeurs.get(i));
                pInfo.setType(listValeurs.getClass());

                Request.addProperty(pInfo);
            }

            // The user name goes out under the positional name arg3, while the fields before it
            // use named properties.
            Request.addProperty("arg3", userName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SOAP_VERSION);
            envelope.setOutputSoapObject(Request);

            // Logs the whole request before sending it, so it appears in debug output even when
            // the call then fails.
            MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(Request));

            try {

                androidHttpTransportRWS.call("", envelope);
                if (envelope.bodyIn instanceof SoapFault) {

                    String str = ((SoapFault) envelope.bodyIn).faultstring;
                    MessageLog.MessageError(new Exception().getStackTrace(), str);

                } else {

                    SoapObject object = (SoapObject) envelope.bodyIn;
                    MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(object));

                    // Only a "return" property whose text is "true" in any letter case gives true;
                    // an empty body, a fault, "false" or any exception all end in the false below,
                    // so false does not tell refusal from failure.
                    if (object.getPropertyCount() > 0) {
                        String result = object.getProperty("return").toString().replace("anyType{}", "");
                        if (result.equalsIgnoreCase("true")) return true;
                        else return false;
                    }

                }
            } catch (Exception e) {

                MessageLog.CatchMessage(new Exception().getStackTrace(), e);
            }

        } catch (Exception e) {

            MessageLog.CatchMessage(new Exception().getStackTrace(), e);
        }
        return false;

    }

    /**
     * Reads results by property name; the loop visits indices 0, p, 2p and so on, e.g. five
     * results with p = 2 give items 0, 2 and 4, and p = 1 reads all of them, so p must be at least
     * 1. Every item is returned with checked set to true.
     */
    public static ArrayList<Interrogatoire> GetAllResultatEvaluationByNumdossAndCodeEchelle(String numdoss, String codeEchelle, int p) {
        ArrayList<Interrogatoire> result = new ArrayList<>();
        // Unlike the two methods above, building the request sits outside the try, so an exception
        // there reaches the caller.
        SoapObject request = new SoapObject(NAMESPACE, "GetAllResultatEvaluationByNumdossAndCodeEchelle");

        request.addProperty("Numdoss", numdoss);
        request.addProperty("codeEchelle", codeEchelle);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SOAP_VERSION);
        envelope.setOutputSoapObject(request);
        try {

            androidHttpTransportRWS.call("", envelope);
            if (envelope.bodyIn instanceof SoapFault) {

                String str = ((SoapFault) envelope.bodyIn).faultstring;
                MessageLog.MessageError(new Exception().getStackTrace(), str);

            } else {

                SoapObject object = (SoapObject) envelope.bodyIn;
                MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(object));

                // p gives the step between the results that are read
                for (int i = 0; i < object.getPropertyCount(); i=i+p) {

                    Interrogatoire mobileEchelle = new Interrogatoire();
                    // A child that is not a SoapObject, or a reply missing a named field, ends the
                    // loop through the catch and leaves a partial list.
                    SoapObject temp = (SoapObject) object.getProperty(i);
                    mobileEchelle.setCodeSousFamille(temp.getProperty("codeSousFamille").toString().replace("anyType{}", ""));
                    mobileEchelle.setCodeFamille(temp.getProperty("code_Famille").toString().replace("anyType{}", ""));
                    mobileEchelle.setCode_echelle(temp.getProperty("code_echelle").toString().replace("anyType{}", ""));
                    mobileEchelle.setDatee(temp.getProperty("date").toString().replace("anyType{}", ""));
                    mobileEchelle.setUserCreate(temp.getProperty("userCreate").toString().replace("anyType{}", ""));
                    // The famille label comes from the nested path sousfamille, then codeFamille,
                    // then designation, not from a top-level field.
                    SoapObject sousfamilleObject = (SoapObject) temp.getProperty("sousfamille");
                    SoapObject codeFamilleObject = (SoapObject) sousfamilleObject.getProperty("codeFamille");
                    mobileEchelle.setFamille(codeFamilleObject.getProperty("designation").toString().replace("anyType{}", ""));
                    // Marks each item as checked so the results read back show as already
                    // answered.
                    mobileEchelle.setChecked(true);

                    result.add(mobileEchelle);
                }
            }

        } catch (Exception e) {

            MessageLog.CatchMessage(new Exception().getStackTrace(), e);
        }
        return result;
    }

    /**
     * Same request and mapping as the method above plus a Date property, but every result is read
     * with a step of one.
     */
    public static ArrayList<Interrogatoire> GetAllResultatEvaluationByNumdossAndCodeEchelleAndDate(String numdoss, String codeEchelle, String la_date) {
        ArrayList<Interrogatoire> result = new ArrayList<>();
        SoapObject request = new SoapObject(NAMESPACE, "GetAllResultatEvaluationByNumdossAndCodeEchelleAndDate");

        request.addProperty("Numdoss", numdoss);
        request.addProperty("codeEchelle", codeEchelle);
        request.addProperty("Date", la_date);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SOAP_VERSION);
        envelope.setOutputSoapObject(request);
        try {

            androidHttpTransportRWS.call("", envelope);
            if (envelope.bodyIn instanceof SoapFault) {

                String str = ((SoapFault) envelope.bodyIn).faultstring;
                MessageLog.MessageError(new Exception().getStackTrace(), str);

            } else {

                SoapObject object = (SoapObject) envelope.bodyIn;
                MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(object));

                for (int i = 0; i < object.getPropertyCount(); i++) {

                    Interrogatoire mobileEchelle = new Interrogatoire();
                    SoapObject temp = (SoapObject) object.getProperty(i);
                    mobileEchelle.setCodeSousFamille(temp.getProperty("codeSousFamille").toString().replace("anyType{}", ""));
                    mobileEchelle.setCodeFamille(temp.getProperty("code_Famille").toString().replace("anyType{}", ""));
                    mobileEchelle.setCode_echelle(temp.getProperty("code_echelle").toString().replace("anyType{}", ""));
                    mobileEchelle.setDatee(temp.getProperty("date").toString().replace("anyType{}", ""));
                    mobileEchelle.setUserCreate(temp.getProperty("userCreate").toString().replace("anyType{}", ""));
                    SoapObject sousfamilleObject = (SoapObject) temp.getProperty("sousfamille");
                    SoapObject codeFamilleObject = (SoapObject) sousfamilleObject.getProperty("codeFamille");
                    mobileEchelle.setFamille(codeFamilleObject.getProperty("designation").toString().replace("anyType{}", ""));
                    mobileEchelle.setChecked(true);

                    result.add(mobileEchelle);
                }
            }

        } catch (Exception e) {

            MessageLog.CatchMessage(new Exception().getStackTrace(), e);
        }
        return result;
    }

    /**
     * Builds the same request as InsertResultatEvaluation and then appends one listeCodeEchelle
     * element per code after arg3, so the sending order is numDos, codes, values, user name,
     * echelle codes.
     */
    public static Boolean UpdateResultatEvaluation(String Numdoss, ArrayList<String> listCodeSousFamille, ArrayList<String> listValeurs, String userName, ArrayList<String> listcodeEchelle) {
        try {
            SoapObject Request = new SoapObject(NAMESPACE, "UpdateResultatEvaluation");

            Request.addProperty("numDos", Numdoss);

            for (int i = 0; i < listCodeSousFamille.size(); i++) {
                PropertyInfo pInfo = new PropertyInfo();
                pInfo.setName("listeCodeSousFamille");
                pInfo.setValue(listCodeSousFamille.get(i));
                pInfo.setType(listCodeSousFamille.getClass());
                Request.addProperty(pInfo);

            }

            for (int i = 0; i < listValeurs.size(); i++) {
                PropertyInfo pInfo = new PropertyInfo();
                pInfo.setName("listeValeurs");
                pInfo.setValue(listValeurs.get(i));
                pInfo.setType(listValeurs.getClass());

                Request.addProperty(pInfo);
            }

            Request.addProperty("arg3", userName);

            for (int i = 0; i < listcodeEchelle.size(); i++) {
                PropertyInfo pInfo = new PropertyInfo();
                pInfo.setName("listeCodeEchelle");
                pInfo.setValue(listcodeEchelle.get(i));
                pInfo.setType(listcodeEchelle.getClass());

                Request.addProperty(pInfo);
            }

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SOAP_VERSION);
            envelope.setOutputSoapObject(Request);

            MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(Request));

            try {

                androidHttpTransportRWS.call("", envelope);
                if (envelope.bodyIn instanceof SoapFault) {

                    String str = ((SoapFault) envelope.bodyIn).faultstring;
                    MessageLog.MessageError(new Exception().getStackTrace(), str);

                } else {

                    SoapObject object = (SoapObject) envelope.bodyIn;
                    MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(object));

                    // The same rule as in the insert: only "true" in any letter case gives true,
                    // while an empty body, a fault or any exception falls through to the final
                    // false.
                    if (object.getPropertyCount() > 0) {
                        String result = object.getProperty("return").toString().replace("anyType{}", "");
                        if (result.equalsIgnoreCase("true")) return true;
                        else return false;
                    }

                }
            } catch (Exception e) {

                MessageLog.CatchMessage(new Exception().getStackTrace(), e);
            }

        } catch (Exception e) {

            MessageLog.CatchMessage(new Exception().getStackTrace(), e);
        }
        return false;

    }
}
