/*
 * Fetches an HTTP resource and turns the HTML response into an XML document, either a full XHTML
 * conversion through the tidy utility or a reduced tree holding only head, title, body, form and
 * form-control elements. getHttpResponse performs the request; getForms then runs the response
 * through the Swing HTML parser with this object as the callback, and the tag and text callbacks
 * build the tree in the instance fields. Those fields track the currently open elements, so each
 * getForms call resets them and calls on one instance must not overlap. main wires these steps
 * together from the command line and prints the result.
 */
package oracle.ds.v2.util.http;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.impl.adaptor.protocol.http.DsHttpProtocolAdaptor;
import oracle.ds.v2.message.DsMessageConstants;
import oracle.ds.v2.system.session.SessionManager;
import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.util.xml.oratidy.OraTidyUtil;
import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLText;

public class XhtmlUtil extends HTMLEditorKit.ParserCallback implements DsMessageConstants
{

    private static final String HTTP      = "http";
    private static final String HTTPS     = "https";
    private static final String DSASSISTANT = "DSASSISTANT";
    /**
     * Every element built by getForms gets this prefix and is bound to the XHTML namespace, so a
     * form becomes xhtml:form.
     */
    private static final String XHTML     = "xhtml";
    private static final String XHTMLNS   = "http://www.w3.org/1999/xhtml";

    /**
     * Document under construction; getForms creates it anew and every callback writes into it, so
     * the callbacks only make sense during a getForms parse.
     */
    private XMLDocument m_xmldoc;
    private XMLElement m_xmlroot;
    /**
     * Open-element pointers: once created, head and body stay set for the rest of a parse, while
     * title, form, textarea, select and option are cleared by handleEndTag, so null means not
     * currently inside that element.
     */
    private XMLElement m_xmlhead;
    private XMLElement m_xmltitle;
    private XMLElement m_xmlbody;
    private XMLElement m_xmlform;
    private XMLElement m_xmltextarea;
    private XMLElement m_xmlselect;
    private XMLElement m_xmloption;

    /**
     * Messages about misplaced or repeated tags, gathered during a parse and printed to standard
     * error at its end instead of stopping it.
     */
    private Vector m_vctExceptions;

    /**
     * Sends one request through a context built with an empty header table, the query as body and
     * no certificate, session, cookie manager or execution context. The context's session manager
     * is opened before the connection is built. Any failure while connecting or reading is printed
     * and yields null, so callers must check for null.
     */
    public HTTPResponse getHttpResponse(String szMethod, String szURL, String szQuery,  String szAuthorization)
    {
        Hashtable   htHeader        = new Hashtable();
        String      szBody          = szQuery;
        String      szCert          = null;
        Object      oSessionCtx     = null;
        HttpCookieManager cm        = null;
        ExecutionContext execCtx    = null;
        int         iTimeOut        = 0;

        DefaultHttpRequestContext dac = new DefaultHttpRequestContext(szURL, szMethod, htHeader, szBody, szAuthorization, iTimeOut, szCert, oSessionCtx, cm, execCtx);

        DsHttpProtocolAdaptor dspa = new DsHttpProtocolAdaptor();
        SessionManager csm = dac.getSessionManager();
        csm.openSession();

        HTTPResponse httpResp = null;
        try
        {
            HTTPConnection httpConn = HttpUtil.buildHTTPConnection(dac);
            httpResp = HttpUtil.getResponse(dac, httpConn);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return httpResp;

    }

    /**
     * Builds a form-only XHTML tree from an HTML response. The document, the root, the element
     * fields and the error list are reset here for each parse.
     */
    public XMLDocument getForms(HTTPResponse httpResp)
    {
        m_xmldoc = new XMLDocument();
        m_xmlhead = null;
        m_xmltitle = null;
        m_xmlbody = null;
        m_xmlform = null;
        m_xmltextarea = null;
        m_xmlselect = null;
        m_xmloption = null;

        // The root is xhtml:html in the XHTML namespace; head and body are appended under it as
        // the parser meets them.
        m_xmlroot = (XMLElement) m_xmldoc.createElementNS(XHTMLNS, new StringBuffer().append(XHTML).append(":").append(HTML.Tag.HTML.toString()).toString());
        m_xmldoc.appendChild(m_xmlroot);

        // GET HEADERS
        String szContentType = null;
        try
        {
            // A failure reading the header leaves the type null, which skips the type check below.
            szContentType = httpResp.getHeader("Content-Type");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // CLEAN CONTENT-TYPE
        if (szContentType != null)
        {
            // Parameters are cut off at the first semicolon, e.g. "text/html; charset=UTF-8"
            // becomes "text/html".
            int iIndex = szContentType.indexOf(";");
            if (iIndex == -1)
            {
                szContentType = szContentType.trim();
            }
            else
            {
                // Get the portion before the semicolon
                szContentType = szContentType.substring(0, iIndex);
            }
        }

        // VALIDATE RESPONSE
        // BASED ON CONTENT-TYPE ERROR IF WRONG TYPE
        if((szContentType != null) && !szContentType.equalsIgnoreCase("text/html"))
        {
            // A non-HTML type is only reported; the body is still parsed below.
            new Exception("Invalid response").printStackTrace();
        }

        // Created fresh for each parse so messages from an earlier call are not printed again.
        m_vctExceptions = new Vector();

        Reader reader = null;;
        try
        {
            reader = IoUtil.createReaderForHTML(httpResp);
            HTMLEditorKit.Parser htmlp = new ParserDelegator();
            // Passing true makes the parser ignore charset declarations inside the page, so the
            // reader's decoding stays in effect; the parser calls back into this object before
            // returning and fills m_xmldoc.
            htmlp.parse(reader, this, true);
            // All collected messages are printed as one block, one per line.
            if (m_vctExceptions.size() != 0)
            {
                StringWriter sw = new StringWriter();
                Enumeration e = m_vctExceptions.elements();
                while (e.hasMoreElements())
                {
                    String szException = (String) e.nextElement();
                    sw.write(szException +"\n");
                }

                System.err.println(sw.toString());
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs even when parsing fails, and the partly built document is still returned.
            IoUtil.closeReader(reader);
        }

        return m_xmldoc;
    }

    /**
     * Hands the whole body and its Content-Type to the tidy utility, which produces the full XHTML
     * document; any failure is printed and yields null.
     */
    public XMLDocument getXhtml(HTTPResponse httpResp)
    {
        XMLDocument xmld = null;
        try
        {
             xmld = OraTidyUtil.handleDsTypedInputStream(new DsTypedInputStream(httpResp.getInputStream(), httpResp.getHeader("Content-Type")));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return xmld;
    }

    /**************************************************************************************/
    /* Begin - HTMLEditorKit.ParserCallback implementation
    /**************************************************************************************/

    public void handleStartTag(HTML.Tag t, MutableAttributeSet mas, int iPosition)
    {
        // Only head, title, body, form, textarea, select and option start tags build elements; any
        // other start tag is ignored, though its text can still land in an open title, option or
        // textarea.
        if (t == HTML.Tag.HEAD)
        {
            // A second head in one parse, even after the first has closed, is recorded as nested
            // and skipped, because m_xmlhead is never cleared by handleEndTag.
            if (m_xmlhead != null)
            {
                // Messages join their parts with no separators, e.g. a repeated head at offset 120
                // yields "Invalid HTML nestedhead120".
                String dsee = new String(new StringBuffer().append("Invalid HTML nested").append(HTML.Tag.HEAD.toString()).append(new Integer(iPosition).toString()).toString());
                m_vctExceptions.addElement(dsee);
                return;
            }
            m_xmlhead = (XMLElement) m_xmldoc.createElementNS(XHTMLNS, new StringBuffer().append(XHTML).append(":").append(HTML.Tag.HEAD.toString()).toString());
            m_xmlroot.appendChild(m_xmlhead);
            copyAttributes(mas, m_xmlhead);
        }
        else if (t == HTML.Tag.TITLE)
        {
            // A title with no head before it is still kept: the missing head is recorded and then
            // created so the title has a parent.
            if (m_xmlhead == null)
            {
                String dsee = new String(new StringBuffer().append("Invalid HTML Notag").append(HTML.Tag.TITLE.toString()).append(HTML.Tag.HEAD.toString()).append(new Integer(iPosition).toString()).toString());
                m_vctExceptions.addElement(dsee);

                // Create Head
                m_xmlhead = (XMLElement) m_xmldoc.createElementNS(XHTMLNS, new StringBuffer().append(XHTML).append(":").append(HTML.Tag.HEAD.toString()).toString());
                m_xmlroot.appendChild(m_xmlhead);
            }
            // The title field is cleared at the title's end tag, so only a title opened while
            // another is still open is refused.
            if (m_xmltitle != null)
            {
                String dsee = new String(new StringBuffer().append("Invalid HTML nested").append(HTML.Tag.TITLE.toString()).append(new Integer(iPosition).toString()).toString());
                m_vctExceptions.addElement(dsee);
                return;
            }

            m_xmltitle = (XMLElement) m_xmldoc.createElementNS(XHTMLNS, new StringBuffer().append(XHTML).append(":").append(HTML.Tag.TITLE.toString()).toString());
            m_xmlhead.appendChild(m_xmltitle);
            copyAttributes(mas, m_xmltitle);
        }
        else if (t == HTML.Tag.BODY)
        {
            if (m_xmlbody != null)
            {
                String dsee = new String(new StringBuffer().append("Invalid HTML nested").append(HTML.Tag.BODY.toString()).append(new Integer(iPosition).toString()).toString());
                m_vctExceptions.addElement(dsee);
                return;
            }

            m_xmlbody = (XMLElement) m_xmldoc.createElementNS(XHTMLNS, new StringBuffer().append(XHTML).append(":").append(HTML.Tag.BODY.toString()).toString());
            m_xmlroot.appendChild(m_xmlbody);
            copyAttributes(mas, m_xmlbody);
        }
        else if (t == HTML.Tag.FORM)
        {
            // Same repair as for title: a form met before any body gets a body created for it.
            if (m_xmlbody == null)
            {
                String dsee = new String(new StringBuffer().append("Invalid HTML Notag").append(HTML.Tag.FORM.toString()).append(HTML.Tag.BODY.toString()).append(new Integer(iPosition).toString()).toString());
                m_vctExceptions.addElement(dsee);

                //Create Body
                m_xmlbody = (XMLElement) m_xmldoc.createElementNS(XHTMLNS, new StringBuffer().append(XHTML).append(":").append(HTML.Tag.BODY.toString()).toString());
                m_xmlroot.appendChild(m_xmlbody);
            }
            // Forms cannot nest; a form start inside an open form is dropped, and its controls go
            // into the form already open.
            if (m_xmlform != null)
            {
                String dsee = new String(new StringBuffer().append("Invalid HTML nested").append(HTML.Tag.FORM.toString()).append(new Integer(iPosition).toString()).toString());
                m_vctExceptions.addElement(dsee);
                return;
            }
            m_xmlform = (XMLElement) m_xmldoc.createElementNS(XHTMLNS, new StringBuffer().append(XHTML).append(":").append(HTML.Tag.FORM.toString()).toString());
            m_xmlbody.appendChild(m_xmlform);
            copyAttributes(mas, m_xmlform);
        }
        else if (t == HTML.Tag.TEXTAREA)
        {
            // Textareas and selects outside a form are recorded and dropped rather than repaired,
            // unlike title and form.
            if (m_xmlform == null)
            {
                String dsee = new String(new StringBuffer().append("Invalid HTML NOTAG").append(HTML.Tag.TEXTAREA.toString()).append(HTML.Tag.FORM.toString()).append(new Integer(iPosition).toString()).toString());
                m_vctExceptions.addElement(dsee);
                return;
            }
            if (m_xmltextarea != null)
            {
                String dsee = new String(new StringBuffer().append("Invalid HTML nested").append(HTML.Tag.TEXTAREA.toString()).append(new Integer(iPosition).toString()).toString());
                m_vctExceptions.addElement(dsee);
                return;
            }

            m_xmltextarea = (XMLElement) m_xmldoc.createElementNS(XHTMLNS, new StringBuffer().append(XHTML).append(":").append(HTML.Tag.TEXTAREA.toString()).toString());
            m_xmlform.appendChild(m_xmltextarea);
            copyAttributes(mas, m_xmltextarea);
        }
        else if (t == HTML.Tag.SELECT)
        {
            if (m_xmlform == null)
            {
                String dsee = new String(new StringBuffer().append("Invalid HTML NOTAG").append(HTML.Tag.SELECT.toString()).append(HTML.Tag.FORM.toString()).append(new Integer(iPosition).toString()).toString());
                m_vctExceptions.addElement(dsee);
                return;
            }
            if (m_xmlselect != null)
            {
                String dsee = new String(new StringBuffer().append("Invalid HTML Nested").append(HTML.Tag.SELECT.toString()).append(new Integer(iPosition).toString()).toString());
                m_vctExceptions.addElement(dsee);
                return;
            }

            m_xmlselect = (XMLElement) m_xmldoc.createElementNS(XHTMLNS, new StringBuffer().append(XHTML).append(":").append(HTML.Tag.SELECT.toString()).toString());
            m_xmlform.appendChild(m_xmlselect);
            copyAttributes(mas, m_xmlselect);
        }
        else if (t == HTML.Tag.OPTION)
        {
            // Options must sit inside an open select; a new option while one is still open is not
            // refused but replaces m_xmloption, so later text goes to the newest option.
            if (m_xmlselect == null)
            {
                String dsee = new String(new StringBuffer().append("Invalid HTML NOTAG").append(HTML.Tag.OPTION.toString()).append(HTML.Tag.SELECT.toString()).append(new Integer(iPosition).toString()).toString());
                m_vctExceptions.addElement(dsee);
                return;
            }

            m_xmloption = (XMLElement) m_xmldoc.createElementNS(XHTMLNS, new StringBuffer().append(XHTML).append(":").append(HTML.Tag.OPTION.toString()).toString());
            m_xmlselect.appendChild(m_xmloption);
            copyAttributes(mas, m_xmloption);
        }
    }

    /**
     * Copies only keys that are HTML.Attribute instances, using each attribute's name and its
     * value cast to String; any other keys in the set are skipped. Attributes are created without
     * a namespace, unlike the elements they are set on.
     */
    private void copyAttributes(MutableAttributeSet mas, XMLElement elem)
    {
        Enumeration e = mas.getAttributeNames();
        while (e.hasMoreElements())
        {
            Object oAttr = e.nextElement();
            if (oAttr instanceof HTML.Attribute)
            {
                HTML.Attribute htmlattr = (HTML.Attribute) oAttr;
                String szAttrName = htmlattr.toString();
                String szAttrValue = (String)mas.getAttribute(htmlattr);
                XMLAttr xmlattr = (XMLAttr)m_xmldoc.createAttribute(szAttrName);
                xmlattr.setValue(szAttrValue);
                elem.setAttributeNode(xmlattr);
            }
        }
    }


    public void handleEndTag(HTML.Tag t, int pos)
    {
        // Head and body end tags leave their fields set, which is what makes a later head or body
        // in the same parse count as nested.
        if (t == HTML.Tag.HEAD)
        {
        }
        if (t == HTML.Tag.TITLE)
        {
            m_xmltitle = null;
        }
        if (t == HTML.Tag.BODY)
        {
        }
        if (t == HTML.Tag.FORM)
        {
            // Closing a form clears only the form pointer; a select, textarea or option still
            // marked open keeps receiving text.
            m_xmlform = null;
        }
        if (t == HTML.Tag.TEXTAREA)
        {
            m_xmltextarea = null;
        }
        if (t == HTML.Tag.SELECT)
        {
            m_xmlselect = null;
        }
        if (t == HTML.Tag.OPTION)
        {
            m_xmloption = null;
        }
    }

    public void flush()
    {
    }

    public void handleComment(char[] data, int pos)
    {
    }

    /**
     * Parser error reports are dropped here; only the structural checks in the tag handlers add to
     * m_vctExceptions.
     */
    public void handleError(String errorMsg, int pos)
    {
    }

    /**
     * Input is the only empty tag kept; it is added to the open form, or recorded as misplaced and
     * dropped when no form is open.
     */
    public void handleSimpleTag(HTML.Tag t, MutableAttributeSet mas, int iPosition)
    {
        if (t == HTML.Tag.INPUT)
        {
            if (m_xmlform != null)
            {
                XMLElement xmlinput = (XMLElement) m_xmldoc.createElementNS(XHTMLNS, new StringBuffer().append(XHTML).append(":").append(HTML.Tag.INPUT.toString()).toString());
                m_xmlform.appendChild(xmlinput);
                copyAttributes(mas, xmlinput);
            }
            else
            {
                String dee = new String(new StringBuffer().append("Invalid HTML NOTAG").append(HTML.Tag.INPUT.toString()).append(HTML.Tag.FORM.toString()).append(new Integer(iPosition).toString()).toString());
                m_vctExceptions.addElement(dee);
            }
        }
    }

    /**
     * Text is appended to each of title, option and textarea that is open, so text falling inside
     * more than one of them is copied into each; text anywhere else is discarded.
     */
    public void handleText(char[] data, int pos)
    {
        if (m_xmltitle != null)
        {
            // The whole character array becomes the text node; the position argument is not used.
            XMLText xmltext = (XMLText) m_xmldoc.createTextNode(new String(data));
            m_xmltitle.appendChild(xmltext);
        }
        if (m_xmloption != null)
        {
            XMLText xmltext = (XMLText) m_xmldoc.createTextNode(new String(data));
            m_xmloption.appendChild(xmltext);
        }
        if (m_xmltextarea != null)
        {
            XMLText xmltext = (XMLText) m_xmldoc.createTextNode(new String(data));
            m_xmltextarea.appendChild(xmltext);
        }
    }

    /**************************************************************************************/
    /* End - HTMLEditorKit.ParserCallback implementation
    /**************************************************************************************/

    public static void main(String argv[])
    {
        // With no arguments the usage line is printed and the process exits with status 0.
        if (argv.length == 0)
        {
            System.err.println("Usage: java oracle.ds.utils.HttpXhtmlUtils [-onlyForms] httpUrl");
            System.exit(0);
        }

        try
        {
            String szURL        = "";
            boolean bOnlyForms  = false;
            for (int i=0; i<argv.length; i++)
            {
                String szArg = argv[i];
                // Any argument starting with "http", which also covers https, is taken as the URL;
                // the last such argument wins, and without one the URL stays empty.
                if (szArg.startsWith(HTTP))
                {
                    szURL = szArg;
                }
                else if (szArg.startsWith("-onlyForms"))
                {
                    bOnlyForms = true;
                }
            }

            XhtmlUtil hxu = new XhtmlUtil();
            // A plain GET with no query and no authorization.
            HTTPResponse htpResp = hxu.getHttpResponse("GET", szURL, null, null);
            XMLDocument xmldoc;
            // -onlyForms selects the reduced form tree; otherwise the tidy conversion is used.
            if (bOnlyForms)
            {
                xmldoc = hxu.getForms(htpResp);
            }
            else
            {
                xmldoc = hxu.getXhtml(htpResp);
            }
            hxu.print(xmldoc);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the document into a string buffer and writes it to standard error; an IOException
     * from printing is only reported.
     */
    public void print(XMLDocument xmldoc)
    {
        try
        {
            StringWriter sw = new StringWriter();
            xmldoc.print(new PrintWriter(sw));
            System.err.println(sw.toString());
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }
}
