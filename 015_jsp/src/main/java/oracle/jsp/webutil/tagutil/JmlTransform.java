package oracle.jsp.webutil.tagutil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Transforms XML data with an XSL stylesheet resolved from a page-relative, context-relative or
 * full URL, and can return the result as a DOM document.
 */
public class JmlTransform 
{
    private static final String MSG_FILE = "oracle.jsp.webutil.tagutil.LocalStrings";

    /**
     * The msg resource bundle.
     */
    private static ResourceBundle msgs = ResourceBundle.getBundle(MSG_FILE); 

    /**
     * Transforms XML input using the specified XSL stylesheet and optionally
     * writes out the generated output.  If the from XMLDocument is null, the
     * XML data is parsed from the source reader.
     */
    public static XMLDocument transform(PageContext pageContext,
                                        Reader source,
                                        JspWriter sink,
                                        String href,
                                        XMLDocument fromXMLObj,
                                        boolean needDomObj,
                                        boolean toWriter) 
    throws MalformedURLException, XSLException, SAXException, IOException, 
    ServletException
    {
        XSLStylesheet xsl = null;
        XMLDocument xmld = null;
    
        // get the URL to the XSL file
        URL url = null;
        // With a null href the url stays null, so the openStream call below fails and is reported
        // as an IOException.
        if (href != null)
            url = TagUtil.getURLFromResource(pageContext, href, ".xsl");

        try {

            // read the XSL stylesheet from the stream, and parse it.
            InputStream is = url.openStream();
            try {
                xsl = new XSLStylesheet(is, url);
            } finally {
                is.close();
            }

        } catch (Exception e) {
            // Any failure while opening or parsing the stylesheet is turned into an IOException
            // naming the URL, and the original cause is dropped.
            throw new IOException(MessageFormat.format(msgs.getString("err_opening_url"), url.toString()));
        }

        // create the XSL processor
        XSLProcessor xslProcessor = new XSLProcessor();

        // if from XML Doc not supplied, look for it in the source
        if (fromXMLObj == null && source != null) {
            // The reader is parsed as it stands, from its current position, with no seek to the
            // leading '<'.
            DOMParser d = new DOMParser();

            // parse data from xml
            d.parse(source);

            // get an XMLDocument with the data
            xmld = d.getDocument();
        } else
            xmld = fromXMLObj;

        XMLDocument toXMLObj = null;

        // With no supplied document and no source reader, nothing is transformed or written, and
        // null is returned.
        if (xmld != null) {
            if (needDomObj) {
                // get a DOM document with the transformed output
                DocumentFragment result = xslProcessor.processXSL(xsl, xmld);
                toXMLObj = new XMLDocument();
                try {

                    // A document takes only one root element, so appending a fragment that has
                    // several top-level nodes can throw.
                    toXMLObj.appendChild(result);

                }
                catch (Exception e) {
                    // the fragment could not be appended as a whole;
                    // append its first element node instead.
                    toXMLObj = new XMLDocument();
                    Node n;
                    // If the fragment holds no element node, n ends as null when the loop
                    // finishes.
                    for (n=result.getFirstChild(); n!=null; n=n.getNextSibling()) {
                        if (n.getNodeType() == Node.ELEMENT_NODE)
                            break;
                    }
                    // Only the first top-level element is kept; any other top-level nodes of the
                    // result are dropped.
                    toXMLObj.appendChild(n);
                }
                
            }

            // write the processed output to the sink
            if (toWriter) {
                PrintWriter out = new PrintWriter(sink);
                // The stylesheet runs a second time for the writer, so when both the DOM and the
                // writer are wanted the transform runs twice.
                xslProcessor.processXSL(xsl, xmld, out);
            }
        }

        // Null unless needDomObj was set and there was input to transform.
        return toXMLObj;

    }

    public static void transform(PageContext pageContext,
                                 Reader source,
                                 JspWriter sink,
                                 String href) 
    throws MalformedURLException, XSLException, SAXException, IOException, 
    ServletException
    {
        // Writes the transformed output to the sink and builds no DOM result.
        transform(pageContext, source, sink, href, null, false, true);
    }

    /**
     * Positions the input reader so that the input cursor points to the
     * leading '<' before XML parsing.  The seek is implemented with read().
     */
    private static Reader seekPosition(Reader source) throws IOException 
    {
        boolean done;
        int i, bytesread;
        
        try {
            // Rewinds to the mark if the reader has one; a reader without mark support throws
            // here.
            source.reset();
    
        } catch (IOException ioe) {
    
            // reset() failed.  Wrap the reader in one that supports
            // mark/reset before going on with the seek.
            source = new BufferedReader(source, 128);
            ((BufferedReader)source).mark(128);
        }
        
        // After the wrap above, source is never null here, so this branch always runs.
        if (source != null) {
            i = 0;
            bytesread = 0;
            done = false;
            source.reset();
            while (i != -1 && !done) {
                i = source.read();
                if ((char) i == '<' || i == -1) {
                    done = true;
                } else {
                    bytesread++;
                }
            }
            
            source.reset();
            // Leaves the reader at the first '<'. For example, with input "  <a/>", bytesread is
            // 2. With the 128-character wrapper, a seek of more than 128 characters makes the mark
            // invalid, and the second reset throws.
            source.skip(bytesread);
        }
        
        return source;
    }
}
