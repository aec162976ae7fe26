/*
 * Reads SOAP protocol adaptor settings from a DOM element by evaluating fixed XPath expressions
 * under its dssoappa:SOAP_PA_PARAMS child. All of this happens in the constructor, and the public
 * getters only return the cached fields. Each string lookup goes through getParams, which turns
 * any XmlUtil failure into an AdaptorException with ERR_INVALID_ADAPTOR_PARAMS. Style and encoding
 * URIs fall back to defaults: operation style, then binding style, then "document"; an explicit
 * encodingStyle, then a URI chosen from the use attribute. Input and output header entries are
 * each gathered into a vector of part names plus three tables keyed by part name.
 */
package oracle.ds.v2.impl.adaptor.protocol.soap;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorExceptionConstants;
import oracle.ds.v2.adaptor.SoapProtocolAdaptorParameters;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * DefaultSoapProtocolAdaptorParameters implements the SoapProtocolAdaptorParameters
* and initializes the corresponding values
 */
public class DefaultSoapProtocolAdaptorParameters
        implements SoapProtocolAdaptorParameters, AdaptorExceptionConstants {

    /**
     * Shared by all instances; records each header found at info level and each getParams lookup
     * at debug level.
     */
    private static Logger ms_logger =
            LoggerFactory.getInstance(
                    DefaultSoapProtocolAdaptorParameters.class.getName());

    /**
     * Namespace prefixes spelled into the XPath expressions below; a prefixed step only matches if
     * the evaluator binds these prefixes to the intended namespaces.
     */
    private static final String SOAPPA_PREFIX = "dssoappa";
    private static final String SOAPPA_PARAMS = "SOAP_PA_PARAMS";
    private static final String SOAP_PREFIX   = "soap";
    private static final String WSDL_PREFIX   = "wsdl";

    private static final String SOAP_HTTP_TRANSPORT =
            "http://schemas.xmlsoap.org/soap/http";

    private static final String XPATH_SOAP_TRANSPORT =
        "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/" + SOAP_PREFIX + ":binding/@transport";

    private static final String DEFAULT_METHOD_VAL = "POST";

    private static final String DEFAULT_CONTENT_TYPE = "text/xml; charset=utf-8";

    // Private data members

    // Member's of SOAP Protocol Adaptor Parameters
    private Element m_eParams = null;

    /**
     * Each path is relative to m_eParams and starts at its SOAP_PA_PARAMS child; for example
     * XPATH_TIMEOUT expands to ./dssoappa:SOAP_PA_PARAMS/dssoappa:Timeout.
     */
    private static final String XPATH_TIMEOUT = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
            + SOAPPA_PREFIX + ":Timeout" ;
    private static final String XPATH_CERTIFICATE = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
            + SOAPPA_PREFIX + ":Certificate";
    private static final String XPATH_URL = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
            + SOAP_PREFIX + ":address/@location" ;
    private static final String XPATH_SOAPACTION = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
            + SOAP_PREFIX + ":operation/@soapAction";
    private static final String XPATH_REQ_HEADERS = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
            + SOAPPA_PREFIX + ":RequestHeaders/" + SOAPPA_PREFIX + ":RequestHeader";
    private static final String XPATH_REQ_CONTENT_TYPE = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
            + SOAPPA_PREFIX + ":RequestHeaders/" + SOAPPA_PREFIX + ":RequestHeader[@name='Content-Type']";
    private static final String XPATH_AUTH_ENCSTR = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
            + SOAPPA_PREFIX + ":Authorization/" + SOAPPA_PREFIX + ":EncodedString";
    private static final String XPATH_AUTH_USER = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
            + SOAPPA_PREFIX + ":Authorization/" + SOAPPA_PREFIX + ":Credential/" + SOAPPA_PREFIX + ":Username";
    private static final String XPATH_AUTH_PASS = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
            + SOAPPA_PREFIX + ":Authorization/" + SOAPPA_PREFIX + ":Credential/" + SOAPPA_PREFIX + ":Password";
    private static final String XPATH_BINDING_STYLE = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
        + SOAP_PREFIX + ":binding/@style";
    private static final String XPATH_OPERATION_BINDING_STYLE = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS
            + "/" + SOAP_PREFIX + ":operation/@style";
    private static final String XPATH_WSDL_INPUT = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
        + WSDL_PREFIX + ":input";
    private static final String XPATH_WSDL_OUTPUT = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
        + WSDL_PREFIX + ":output";
    private static final String XPATH_INPUT_USE = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
        + WSDL_PREFIX + ":input/" + SOAP_PREFIX + ":body/@use";
    private static final String XPATH_INPUT_BODY_PARTS = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
        + WSDL_PREFIX + ":input/" + SOAP_PREFIX + ":body/@parts";
    private static final String XPATH_INPUT_ENCODINGSTYLE = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
        + WSDL_PREFIX + ":input/" + SOAP_PREFIX + ":body/@encodingStyle";
    private static final String XPATH_INPUT_NAMESPACE = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
        + WSDL_PREFIX + ":input/" + SOAP_PREFIX + ":body/@namespace";
    private static final String XPATH_OUTPUT_USE = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
        + WSDL_PREFIX + ":output/" + SOAP_PREFIX + ":body/@use";
    private static final String XPATH_OUTPUT_BODY_PARTS = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
        + WSDL_PREFIX + ":output/" + SOAP_PREFIX + ":body/@parts";
    private static final String XPATH_OUTPUT_ENCODINGSTYLE = "./" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
        + WSDL_PREFIX + ":output/" + SOAP_PREFIX + ":body/@encodingStyle";
    /**
     * Unlike the other paths, the header paths use ".//", so a SOAP_PA_PARAMS element at any depth
     * below m_eParams is searched and several matches can contribute headers.
     */
    private static final String XPATH_INPUT_HEADERS = ".//" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
        + WSDL_PREFIX + ":input/" + SOAP_PREFIX + ":header";
    private static final String XPATH_OUTPUT_HEADERS = ".//" + SOAPPA_PREFIX + ":" + SOAPPA_PARAMS + "/"
        + WSDL_PREFIX + ":output/" + SOAP_PREFIX + ":header";

    private String m_szSoapBindingStyle = null;

    private String m_szSoapLocation = null;

    private boolean m_bHasInput;

    private boolean m_bHasOutput;

    private String m_szSoapInputEncodingUri = null;

    private String m_szSoapOutputEncodingUri = null;

    private String m_szSoapNamespaceUri = null;

    private String m_szSoapAction = null;

    /**
     * Set from fetchBodyParts, which always returns a new Vector, so after construction these are
     * empty rather than null when no parts are given.
     */
    private Vector m_vctInputBodyParts = null;

    private Vector m_vctOutputBodyParts = null;

  /**
   * Stays 0 when no Timeout element is present; there is no range check, so a negative value is
   * kept as parsed.
   */
  private int m_iTimeout = 0;

  /**
   * Input header state: the vector keeps part names in document order, and the three tables map
   * each part name to its message, namespace and encoding style. A repeated part name is added to
   * the vector twice, while the tables keep only the last header's values.
   */
  private Vector m_vctInputHeaders = new Vector();
  private Hashtable m_htInputHeaderMessages = new Hashtable();
  private Hashtable m_htInputHeaderNamespaces = new Hashtable();
  private Hashtable m_htInputHeaderEncStyles = new Hashtable();

  private Vector m_vctOutputHeaders = new Vector();
  private Hashtable m_htOutputHeaderMessages = new Hashtable();
  private Hashtable m_htOutputHeaderNamespaces = new Hashtable();
  private Hashtable m_htOutputHeaderEncStyles = new Hashtable();

    /**
     * <p>Constructs the SoapProtocolAdaptorParameters and initializes corresponding
     * values.</p>
     *
     * @param eParams Soap Protocol Adaptor Parameter's Element
     * @exception AdaptorException
     */
    public DefaultSoapProtocolAdaptorParameters(
            final Element eParams)
            throws AdaptorException {
        // Must be assigned before any fetch call below, since every fetch evaluates its path
        // against this element; any failing lookup aborts construction with AdaptorException.
        m_eParams = eParams;
        m_szSoapBindingStyle = fetchBindingStyle ();
        m_szSoapLocation = getParams(
                m_eParams,
                XPATH_URL);
        m_bHasInput = fetchHasInput();
        m_bHasOutput = fetchHasOutput();
        m_szSoapInputEncodingUri = fetchSoapInputEncodingUri();
        m_szSoapOutputEncodingUri = fetchSoapOutputEncodingUri();
        m_szSoapNamespaceUri = getParams(
                m_eParams,
                XPATH_INPUT_NAMESPACE);
        m_szSoapAction = getParams(
                m_eParams,
                XPATH_SOAPACTION);
        m_vctInputBodyParts = fetchBodyParts(XPATH_INPUT_BODY_PARTS);
        m_vctOutputBodyParts = fetchBodyParts(XPATH_OUTPUT_BODY_PARTS);
        m_iTimeout = fetchTimeout();
    // Appends to the collections initialised at their declarations; calling it again would add
    // duplicate entries.
    fetchHeaders(true);
    fetchHeaders(false);
    }

    /**
     * Gets the Binding Style.
     *
     * @return Binding style.
     */
    public String getStyle() throws AdaptorException {
        return m_szSoapBindingStyle ;
    }

    /**
     * The operation-level style wins when it is non-blank and is returned without checking its
     * value; otherwise the binding-level style is used, which fetchDefaultStyle restricts to rpc
     * or document.
     */
    private String fetchBindingStyle () throws AdaptorException {
        String szSoapBindingStyle = getParams(
                m_eParams,
                XPATH_OPERATION_BINDING_STYLE);

        if (szSoapBindingStyle == null || szSoapBindingStyle.trim().length() == 0) {
            szSoapBindingStyle = fetchDefaultStyle();
        }

        return szSoapBindingStyle;
    }

    /**
     * Gets the SOAP Location.
     *
     * @return <code>SOAP</code> location
     */
    public String getSoapLocation() throws AdaptorException {
        return m_szSoapLocation;
    }

    /**
     * Determines if there is an Input.
     *
     * @return true if there is an input operation, false if not.
     */
    public boolean hasInput() throws AdaptorException {
        return m_bHasInput;
    }

    /**
     * Reports whether a wsdl:input element exists under the parameters; a null result from
     * selectElement means absent. The Boolean built here is unboxed to the boolean return type.
     */
    private boolean fetchHasInput () throws AdaptorException {
        Element elemInput = null;

        try {
            elemInput = XmlUtil.selectElement(
                    m_eParams,
                    XPATH_WSDL_INPUT);
        }
        catch (Exception e) {
            throw new AdaptorException(ERR_INVALID_ADAPTOR_PARAMS, e);
        }

        Boolean bHasInput ;
        if (elemInput == null) {
            bHasInput = new Boolean(false) ;
        }
        else {
            bHasInput = new Boolean(true) ;
        }

        return bHasInput;
    }

    /**
     * Determines if there is an Output
     *
     * @return true if there is an output operation, false if not.
     */
    public boolean hasOutput() throws AdaptorException {
        return m_bHasOutput ;
    }

    /**
     * Mirrors fetchHasInput for the wsdl:output element.
     */
    private boolean fetchHasOutput () throws AdaptorException {
        Element elemOutput = null;

        try {
            elemOutput = XmlUtil.selectElement(
                    m_eParams,
                    XPATH_WSDL_OUTPUT);
        }
        catch (Exception e) {
            throw new AdaptorException(ERR_INVALID_ADAPTOR_PARAMS, e);
        }

        Boolean bHasOutput ;
        if (elemOutput == null) {
            bHasOutput = new Boolean(false) ;
        }
        else {
            bHasOutput = new Boolean(true) ;
        }

        return bHasOutput;
    }

    /**
     * Gets the Input Encoding Uri
     *
     * @return <code>inputEncodingUri</code>
     */
    public String getSoapInputEncodingUri() throws AdaptorException {
        return m_szSoapInputEncodingUri;
    }

    /**
     * An explicit encodingStyle on the input soap:body is returned as is. Otherwise use="encoded"
     * yields the SOAP encoding URI, use="literal" yields the literal XML URI, and a missing use
     * leaves the result null or blank.
     */
    private String fetchSoapInputEncodingUri () throws AdaptorException {
        String szSoapInputEncodingUri = getParams(
            m_eParams,
            XPATH_INPUT_ENCODINGSTYLE);
        if (szSoapInputEncodingUri == null || szSoapInputEncodingUri.trim().length() == 0) {
            String szUse = fetchSoapUseAttribute(
                XPATH_INPUT_USE);
        // The two checks cannot both match, because fetchSoapUseAttribute returns only null,
        // "literal" or "encoded".
        if (szUse != null && szUse.equals("encoded")) {
                szSoapInputEncodingUri = "http://schemas.xmlsoap.org/soap/encoding/";
            }
            if (szUse != null && szUse.equals("literal")) {
                szSoapInputEncodingUri = "http://xml.apache.org/xml-soap/literalxml";
            }
        }

    return szSoapInputEncodingUri;
    }

    /**
     * Returns null for a missing or blank use attribute and throws for any other value than
     * exactly "literal" or "encoded"; the comparison is case-sensitive, so "Literal" is rejected.
     */
    private String fetchSoapUseAttribute (
            final String szPath)
            throws AdaptorException {
    String szUse = getParams(
        m_eParams,
        szPath);
    if (szUse == null || szUse.trim().length() == 0) {
        return null;
        }
    if (!szUse.equals("literal") && !szUse.equals("encoded")) {
            throw new AdaptorException (ERR_INVALID_ADAPTOR_PARAMS);
        }

    return szUse;
    }

    /**
     * <p>getSoapOutputEncodingUri()</p>
     * <p>Get the Output Encoding Uri</p>
     *
     * @return <code>outputEncodingUri</code>
     */
    public String getSoapOutputEncodingUri() throws AdaptorException {
        return m_szSoapOutputEncodingUri;
    }

    /**
     * Same rules as fetchSoapInputEncodingUri, applied to the output soap:body attributes.
     */
    private String fetchSoapOutputEncodingUri () throws AdaptorException {
        String szSoapOutputEncodingUri = getParams(
            m_eParams,
                    XPATH_OUTPUT_ENCODINGSTYLE);
            if (szSoapOutputEncodingUri == null || szSoapOutputEncodingUri.trim().length() == 0) {
            String szUse = fetchSoapUseAttribute(
                XPATH_OUTPUT_USE);
            if (szUse != null && szUse.equals("encoded")) {
                szSoapOutputEncodingUri = "http://schemas.xmlsoap.org/soap/encoding/";
            }
            if (szUse != null && szUse.equals("literal")) {
                szSoapOutputEncodingUri = "http://xml.apache.org/xml-soap/literalxml";
            }
        }

    return szSoapOutputEncodingUri;
    }

    /**
     * Gets the soapNamespaceUri
     *
     * @return the namespace
     */
    public String getSoapNamespaceUri() throws AdaptorException {
        return m_szSoapNamespaceUri;
    }

    /**
     * <p>Gets the soapAction</p>
     *
     * @return the action
     */
    public String getSoapAction() throws AdaptorException {
        return m_szSoapAction;
    }

    /**
     * Returns a Vector of the input soap body parts.
     */
    public Vector getInputBodyParts() throws AdaptorException {
        return m_vctInputBodyParts;
    }

    /**
     * Returns a Vector of the output soap body parts.
     */
    public Vector getOutputBodyParts() throws AdaptorException {
        return m_vctOutputBodyParts;
    }

    /**
     * Splits the parts attribute on whitespace with StringTokenizer's default delimiters; for
     * example "a b  c" gives [a, b, c], and a missing or blank value gives an empty Vector.
     */
    private Vector fetchBodyParts (String szPath) throws AdaptorException {
        Vector vct = new Vector();
        String szParts = getParams(m_eParams, szPath);
        if (szParts != null && szParts.trim().length() > 0) {
            StringTokenizer st = new StringTokenizer(szParts);
            while (st.hasMoreTokens()) {
                vct.addElement(st.nextToken());
            }
        }
        return vct;
    }

    public int getTimeout () throws AdaptorException {
    return m_iTimeout;
    }

    /**
     * Missing or blank Timeout gives 0. Otherwise the text is parsed as a decimal int, so "30"
     * gives 30 and "30s" throws AdaptorException with the parse error as cause.
     */
    private int fetchTimeout () throws AdaptorException {
    int iTimeout = 0;
    String szTimeout = getParams (m_eParams, XPATH_TIMEOUT);
    if (szTimeout == null || szTimeout.trim().length() == 0)
        return 0;

    try {
            iTimeout = new Integer(szTimeout).intValue();
        }
    catch (NumberFormatException nfe) {
            throw new AdaptorException (ERR_INVALID_ADAPTOR_PARAMS, nfe);
        }

    return iTimeout;
    }

  /**
   * Collects soap:header entries for one direction; bInput selects the input or output path and
   * the set of collections that get filled. Absent attributes come back from DOM getAttribute as
   * empty strings, so every table value is non-null. Any failure during selection or the Element
   * cast is rethrown as AdaptorException.
   */
  private void fetchHeaders (boolean bInput) throws AdaptorException {
    String szPath = null;
    if (bInput)
      szPath = XPATH_INPUT_HEADERS;
    else szPath = XPATH_OUTPUT_HEADERS;

    try {
      NodeList nl = XmlUtil.selectElements (m_eParams, szPath);
      for (int i=0; i < nl.getLength(); i++)
      {
        Element eHeader = (Element) nl.item(i);
        String szPart = eHeader.getAttribute ("part");
        String szMessage = eHeader.getAttribute ("message");
        String szUse = eHeader.getAttribute ("use");
        String szNamespace = eHeader.getAttribute ("namespace");
            String szEncStyle = eHeader.getAttribute ("encodingStyle");

            ms_logger.info ((bInput ? "Input ":"Output ") +
              "Header: part = " + szPart +
                ", message = " + szMessage +
                ", use = " + szUse +
                ", namespace = " + szNamespace +
                ", encodingStyle = " + szEncStyle);

            // Only encoded headers receive a default style: use="encoded" with no encodingStyle
            // becomes the SOAP encoding URI, while a literal header with no encodingStyle keeps
            // the empty string.
            if ((szEncStyle == null || szEncStyle.trim().length()==0) &&
                (szUse != null && szUse.equals ("encoded"))) {
                szEncStyle = "http://schemas.xmlsoap.org/soap/encoding/";
            }

        if (bInput)
          {
        m_vctInputHeaders.addElement (szPart);
        m_htInputHeaderMessages.put (szPart, szMessage);
        m_htInputHeaderNamespaces.put (szPart, szNamespace);
                m_htInputHeaderEncStyles.put (szPart, szEncStyle);
          }
        else
          {
        m_vctOutputHeaders.addElement (szPart);
        m_htOutputHeaderMessages.put (szPart, szMessage);
        m_htOutputHeaderNamespaces.put (szPart, szNamespace);
                m_htOutputHeaderEncStyles.put (szPart, szEncStyle);
          }
          }
    }
    catch (Exception e) {
      throw new AdaptorException (ERR_INVALID_ADAPTOR_PARAMS, e);
    }
  }

  /**
   * True once fetchHeaders found at least one input header.
   */
  public boolean hasInputHeaders() throws AdaptorException {
    if (m_vctInputHeaders.size() > 0)
      return true;
    return false;
  }

  /**
   * Enumerates the part names in document order; these are the keys for the three input lookups
   * below.
   */
  public Enumeration getInputHeaderPartNames() {
    return m_vctInputHeaders.elements();
  }

  /**
   * Returns null for a part name that was not collected; Hashtable.get throws NullPointerException
   * for a null name.
   */
  public String getInputHeaderMessage (String szHeader) {
    return (String) m_htInputHeaderMessages.get(szHeader);
  }

  public String getInputHeaderEncodingUri (String szHeader) {
        return (String) m_htInputHeaderEncStyles.get (szHeader);
  }

  public String getInputHeaderNamespaceUri (String szHeader) {
    return (String) m_htInputHeaderNamespaces.get(szHeader);
  }

  /**
   * True once fetchHeaders found at least one output header.
   */
  public boolean hasOutputHeaders() throws AdaptorException {
    if (m_vctOutputHeaders.size() > 0)
      return true;
    return false;
  }

  /**
   * Part names for the output lookups below, in document order.
   */
  public Enumeration getOutputHeaderPartNames() {
    return m_vctOutputHeaders.elements();
  }

  /**
   * Returns null for an unknown part name, like the input lookups.
   */
  public String getOutputHeaderMessage (String szHeader) {
    return (String) m_htOutputHeaderMessages.get(szHeader);
  }

  public String getOutputHeaderEncodingUri (String szHeader) {
        return (String) m_htOutputHeaderEncStyles.get (szHeader);
  }

  public String getOutputHeaderNamespaceUri (String szHeader) {
    return (String) m_htOutputHeaderNamespaces.get(szHeader);
  }

    /**
     * Gets the Default Soap Style
     *
     * @return the style
     * @exception AdaptorException Throws an <code>AdaptorException</code> when
     *                             there is any exception while fetching the
     *                             style setting
     */
    private String fetchDefaultStyle() throws AdaptorException {
        // A missing or blank binding style gives "document". The value must otherwise equal "rpc"
        // or "document" exactly, so "RPC" throws AdaptorException.
        String szStyle = getParams(m_eParams, XPATH_BINDING_STYLE);
        if (szStyle == null || szStyle.trim().length() == 0) {
            szStyle = "document";
        }
        else if (!szStyle.equals("rpc") && !szStyle.equals("document")) {
            throw new AdaptorException(ERR_INVALID_ADAPTOR_PARAMS);
        }

        return szStyle;
    }

    /**
     * <p>Retrieves a String parameter.</p>
     *
     * @param elem element the path is evaluated against
     * @param szPath specification of the location of the value
     * @return a non-empty String value
     */
    private String getParams(
            final Element elem,
            final String szPath)
            throws AdaptorException {
        // Every string setting is read through this method, so any XmlUtil failure surfaces as
        // ERR_INVALID_ADAPTOR_PARAMS. Callers still test for null and blank results before
        // applying their own defaults.
        String szParam = null;

        try {
            szParam = XmlUtil.getNonEmptyXPathValue(
                    elem,
                    szPath);
        }
        catch (Exception e) {
            throw new AdaptorException(ERR_INVALID_ADAPTOR_PARAMS, e);
        }

        ms_logger.debug("getParam: path = " + szPath + ", value = " + szParam);

        return szParam;

    }
}
