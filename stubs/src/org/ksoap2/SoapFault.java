/*
 * Stand-in for ksoap2's org.ksoap2.SoapFault (not served by any registry): a SOAP 1.1 fault read
 * from the answer.
 */
package org.ksoap2;

import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SoapFault extends IOException {

    public String faultstring;

    /**
     * Only faultstring is read here, while ksoap2's SoapFault also fills faultcode, faultactor and
     * detail.
     */
    static SoapFault from(Element fault) {
        SoapFault soapFault = new SoapFault();
        soapFault.faultstring = texte(fault, "faultstring");
        return soapFault;
    }

    private static String texte(Element fault, String name) {
        NodeList nodes = fault.getElementsByTagNameNS("*", name);
        if (nodes.getLength() == 0) {
            nodes = fault.getElementsByTagName(name);
        }
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }

    @Override
    public String getMessage() {
        return faultstring;
    }
}
