/*
 * Stand-in for ksoap2's org.ksoap2.SoapEnvelope (not served by any registry): only what the app
 * calls. A SOAP 1.1 envelope: writes the request and reads the answer into bodyIn.
 */
package org.ksoap2;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * The answer: a SoapFault, or the first element of the Body as a SoapObject.
     */
    public Object bodyIn;
    protected Object bodyOut;

    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The request as sent: bodyOut in the Body of a SOAP 1.1 envelope, in UTF-8.
     */
    public byte[] createRequestData() throws java.io.IOException {
        StringBuilder xml = new StringBuilder("<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>");
        ((org.ksoap2.serialization.SoapObject) bodyOut).write(xml);
        xml.append("</soap:Body></soap:Envelope>");
        return xml.toString().getBytes("UTF-8");
    }

    /**
     * Reads an answer envelope into bodyIn.
     */
    public void parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        if (!ENV.equals(envelope.getNamespaceURI()) || !"Envelope".equals(envelope.getLocalName())) {
            throw new java.io.IOException("the answer is " + envelope.getTagName() + ", no SOAP envelope");
        }
        Element body = (Element) envelope.getElementsByTagNameNS(ENV, "Body").item(0);
        for (Node child = body.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                Element element = (Element) child;
                bodyIn = "Fault".equals(element.getLocalName()) ? SoapFault.from(element)
                        : org.ksoap2.serialization.SoapObject.from(element);
                return;
            }
        }
    }
}
