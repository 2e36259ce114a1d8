package com.zenridor.core.project.model;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXB;

/**
 * Converts between the XML text of project.udw and its beans.
 */
public class ConverterUtil {

    /**
     * The bean of the XML text, or null when the text is null or does not parse.
     */
    public static <T> T convertToJavaBean(String xml, Class<T> c) {
        if (xml == null) {
            return null;
        }
        // Missing or unparsable XML gives null, not an exception, so callers must check for null.
        try {
            return JAXB.unmarshal(new StringReader(xml), c);
        } catch (DataBindingException ex) {
            return null;
        }
    }

    public static String convertToXml(Object obj) {
        // Marshalling errors are not caught and reach the caller as DataBindingException.
        StringWriter writer = new StringWriter();
        JAXB.marshal(obj, writer);
        return writer.toString();
    }
}
