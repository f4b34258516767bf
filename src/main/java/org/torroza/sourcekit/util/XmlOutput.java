package org.torroza.sourcekit.util;

import android.util.Log;

import java.io.StringWriter;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Prints a VAST document to the log under a tag, for looking into a faulty ad answer.
 */
public class XmlOutput {

    public static void write(Document document, String tag) {
        // A null document is ignored silently.
        if (document == null) {
            return;
        }
        try {
            StringWriter writer = new StringWriter();
            // A default transformer copies the DOM unchanged. Any failure is only logged, so
            // printing never interrupts ad handling.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
            Log.d(tag, writer.toString());
        } catch (Exception e) {
            Log.w(tag, "VAST document not printable", e);
        }
    }
}
