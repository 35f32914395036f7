/*
 * Keeps one static HttpTransportSE, which Connection points at the central server.
 * ListCliniqueForAndroidByModule then sends a SOAP 1.1 request over it and turns each child of the
 * response body into a Clinique. Until Connection runs, the transport has an empty address, so
 * Connection has to be called first.
 */
package com.ixsalin.restauration.webservice;

import com.ixsalin.restauration.Helper.MessageLog;
import com.ixsalin.restauration.model.Clinique;
import com.ixsalin.restauration.param.Config;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Static SOAP client for the DMI care-record service, which lists the clinics and their DMI
 * addresses. As in RestaurationWS, nothing is thrown: failures are logged and give an empty list.
 */
public class DossierSoinWSServiceAndroid {

    public static final String NAMESPACE = "http://service.dmi.ixsalin.com/";
    public static final int SOAP_VERSION = SoapEnvelope.VER11;
    public static HttpTransportSE androidHttpTransportDS = new HttpTransportSE("");

    /**
     * Points the transport at Config.SERVEUR_CSYS_CORE.
     */
    public static void Connection() {
        androidHttpTransportDS = new HttpTransportSE(Config.SERVEUR_CSYS_CORE);
    }

    /**
     * The clinics that have the module, sent as arg0.
     */
    public static ArrayList<Clinique> ListCliniqueForAndroidByModule(String module) {
        ArrayList<Clinique> result = new ArrayList<Clinique>();
        try {
            SoapObject request = new SoapObject(NAMESPACE, "ListCliniqueForAndroidByModule");
            request.addProperty("arg0", module);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SOAP_VERSION);
            envelope.setOutputSoapObject(request);
            // The SOAP action is empty, so the operation is named only by the request element.
            androidHttpTransportDS.call("", envelope);
            // A SOAP fault is logged with its fault string, and the method returns an empty list.
            if (envelope.bodyIn instanceof SoapFault) {
                MessageLog.MessageError(new Exception().getStackTrace(), ((SoapFault) envelope.bodyIn).faultstring);
            } else {
                SoapObject object = (SoapObject) envelope.bodyIn;
                MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(object));
                for (int i = 0; i < object.getPropertyCount(); i++) {
                    SoapObject model = (SoapObject) object.getProperty(i);
                    // Each child must carry all six properties. ksoap renders an empty element as
                    // anyType{}, which is turned into "". isActive is true only for the text
                    // "true", in any case.
                    result.add(new Clinique(Integer.valueOf(model.getProperty("idCli").toString()),
                            model.getProperty("nomCli").toString().replace("anyType{}", ""),
                            model.getProperty("codCli").toString().replace("anyType{}", ""),
                            model.getProperty("urlCli").toString().replace("anyType{}", ""),
                            model.getProperty("urlLocalCli").toString().replace("anyType{}", ""),
                            Boolean.valueOf(model.getProperty("isActive").toString())));
                }
            }
        } catch (Exception e) {
            // A failure while reading, such as an idCli that is not a number, ends the loop, so
            // the list keeps only the clinics read before it.
            MessageLog.CatchMessage(new Exception().getStackTrace(), e);
        }
        return result;
    }
}
