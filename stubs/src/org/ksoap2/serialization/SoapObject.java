/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapObject (not served by any registry): a
 * request element with its parameters, or an answer element with its children. As in ksoap2, a
 * child with text reads as a SoapPrimitive, a child with children as a SoapObject, and an empty
 * child as a SoapObject named anyType that prints "anyType{}".
 */
package org.ksoap2.serialization;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo property = new PropertyInfo();
        property.setName(name);
        property.setValue(value);
        return addProperty(property);
    }

    public SoapObject addProperty(PropertyInfo property) {
        properties.add(property);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    /**
     * The first child with that name; throws when there is none.
     */
    public Object getProperty(String name) {
        for (PropertyInfo property : properties) {
            if (property.name.equals(name)) {
                return property.value;
            }
        }
        throw new RuntimeException(this.name + " has no " + name);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (PropertyInfo property : properties) {
            text.append(property.name).append('=').append(property.value).append("; ");
        }
        return text.append('}').toString();
    }

    /**
     * The operation element in its namespace, with one child holding the text of each non-null
     * parameter.
     */
    public void write(StringBuilder xml) {
        xml.append("<op:").append(name).append(" xmlns:op=\"").append(namespace).append("\">");
        for (PropertyInfo property : properties) {
            if (property.value != null) {
                xml.append('<').append(property.name).append('>').append(escape(property.value.toString()))
                        .append("</").append(property.name).append('>');
            }
        }
        xml.append("</op:").append(name).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static SoapObject from(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                object.addProperty(child.getLocalName(), valeur((Element) child));
            }
        }
        return object;
    }

    private static Object valeur(Element element) {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return from(element);
            }
        }
        String text = element.getTextContent();
        return text.isEmpty() ? new SoapObject(null, "anyType") : new SoapPrimitive(text);
    }
}
