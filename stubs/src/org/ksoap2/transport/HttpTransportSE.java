/*
 * Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE (not served by any registry): posts a
 * SOAP 1.1 envelope over HTTP and reads the answer, a fault included, into the envelope.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;

public class HttpTransportSE {

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws Exception {
        byte[] request = envelope.createRequestData();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        // The action goes into the header as given, while ksoap2 sends a quoted empty string when
        // soapAction is null.
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setFixedLengthStreamingMode(request.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request);
        }
        int status = connection.getResponseCode();
        String type = String.valueOf(connection.getContentType());
        if (status >= 300 && !type.contains("xml")) {
            connection.disconnect();
            throw new IOException(url + " answered " + status + " without XML");
        }
        try (InputStream in = status >= 300 ? connection.getErrorStream() : connection.getInputStream()) {
            envelope.parse(in);
        } finally {
            connection.disconnect();
        }
    }
}
