/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (not served by any
 * registry): the envelope the app builds its requests with.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
