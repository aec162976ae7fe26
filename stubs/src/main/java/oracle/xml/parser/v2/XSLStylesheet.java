// Stand-in for the XML parser's XSLStylesheet: a stylesheet compiled by the JDK's XSLT (javax.xml.transform).
package oracle.xml.parser.v2;

import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

public class XSLStylesheet {
    final Templates templates;

    /** The stylesheet read from the stream; base resolves its relative references. */
    public XSLStylesheet(InputStream in, URL base) throws XSLException { this(new StreamSource(in), base); }

    public XSLStylesheet(Reader in, URL base) throws XSLException { this(new StreamSource(in), base); }

    public XSLStylesheet(URL xsl, URL base) throws XSLException { this(new StreamSource(xsl.toString()), base); }

    private XSLStylesheet(StreamSource s, URL base) throws XSLException {
        if (base != null) s.setSystemId(base.toString());
        try {
            templates = TransformerFactory.newDefaultInstance().newTemplates(s);
        } catch (TransformerConfigurationException e) {
            throw new XSLException(e.getMessageAndLocation(), e);
        }
    }
}
