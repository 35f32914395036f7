/*
 * Stand-in for ksoap2's org.ksoap2.serialization.PropertyInfo (not served by any registry): a
 * named value of a SoapObject.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    String name;
    Object value;
    Object type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
