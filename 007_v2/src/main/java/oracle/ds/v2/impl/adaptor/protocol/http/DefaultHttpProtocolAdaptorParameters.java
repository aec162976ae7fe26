/*
 * Reads the HTTP adaptor settings from a parameters XML element once, in the constructor, and
 * caches them in fields that the getters return unchanged. Single-valued settings go through
 * getParams, which evaluates a path relative to the element. Headers and query parameters are
 * gathered by walking the selected nodes, and the timeout is parsed to an int. XSL evaluation
 * errors and a non-numeric timeout are both reported as AdaptorException with
 * ERR_INVALID_ADAPTOR_PARAMS.
 */
package oracle.ds.v2.impl.adaptor.protocol.http;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorExceptionConstants;
import oracle.ds.v2.adaptor.HttpProtocolAdaptorParameters;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Default implementation of the HttpProtocolAdaptorParameters class.
 */

public class DefaultHttpProtocolAdaptorParameters
             implements HttpProtocolAdaptorParameters, 
                        AdaptorExceptionConstants
{
  /**
   * Each path is relative to the parameters element, starts under HTTP_PA_PARAMS and uses the
   * dshttppa prefix.
   */
  private static final String XPATH_METHOD =
      "./dshttppa:HTTP_PA_PARAMS/dshttppa:Method";
  private static final String XPATH_TIMEOUT =
      "./dshttppa:HTTP_PA_PARAMS/dshttppa:Timeout";
  private static final String XPATH_CERTIFICATE =
      "./dshttppa:HTTP_PA_PARAMS/dshttppa:Certificate";
  private static final String XPATH_URL =
      "./dshttppa:HTTP_PA_PARAMS/dshttppa:URL";
  private static final String XPATH_URL_ENCODING =
      "./dshttppa:HTTP_PA_PARAMS/dshttppa:URLEncoding";
  private static final String XPATH_QUERY_PARAMS =
      "./dshttppa:HTTP_PA_PARAMS/dshttppa:QueryStringParameters/" +
      "dshttppa:QueryStringParameter";
  private static final String XPATH_BODY =
      "./dshttppa:HTTP_PA_PARAMS/dshttppa:Body";
  private static final String XPATH_REQ_HEADERS =
      "./dshttppa:HTTP_PA_PARAMS/dshttppa:RequestHeaders/" +
      "dshttppa:RequestHeader";
  /**
   * Matches only the RequestHeader whose name attribute is exactly Content-Type. The same element
   * is also picked up by XPATH_REQ_HEADERS, so this value appears in the header table too.
   */
  private static final String XPATH_REQ_CONTENT_TYPE =
      "./dshttppa:HTTP_PA_PARAMS/dshttppa:RequestHeaders/" +
      "dshttppa:RequestHeader[@name='Content-Type']";
  private static final String XPATH_AUTH_ENCSTR =
      "./dshttppa:HTTP_PA_PARAMS/dshttppa:Authorization/" +
      "dshttppa:EncodedString";
  private static final String XPATH_AUTH_USER =
      "./dshttppa:HTTP_PA_PARAMS/dshttppa:Authorization/" +
      "dshttppa:Credential/dshttppa:Username";
  private static final String XPATH_AUTH_PASS =
      "./dshttppa:HTTP_PA_PARAMS/dshttppa:Authorization/" +
      "dshttppa:Credential/dshttppa:Password";
  private static final String XPATH_RSRC_CONTENT_TYPE =
      "./dshttppa:HTTP_PA_PARAMS/dshttppa:ResourceContentType";

  private Element   m_eParams;
  private String    m_szUrl;
  private String    m_szMethod;
  private Hashtable m_htHeaders;
  private String    m_szBody;
  private ArrayList m_alQuery;
  private String    m_szUsername;
  private String    m_szPassword;
  private String    m_szCredentials;
  private int       m_iTimeout;
  private String    m_szCertificate;
  private String    m_szRsrcContentType;
  private String    m_szReqContentType;
  private String    m_szUrlEncoding;
  private boolean   m_bIsQuery;

  public DefaultHttpProtocolAdaptorParameters (Element eParams)
    throws AdaptorException
  {
    // This must be assigned first, because every fetch and getParams call below reads m_eParams.
    m_eParams = eParams;
    // Nothing in this class changes the flag after this line, so isQuery always returns true.
    m_bIsQuery = true;
    m_szUrl = getParams(XPATH_URL);
    m_szMethod = getParams(XPATH_METHOD);
    m_htHeaders = fetchHeaders();
    m_szBody = getParams(XPATH_BODY);
    m_alQuery = fetchQueryStrings();
    m_szUsername = getParams(XPATH_AUTH_USER);
    m_szPassword = getParams(XPATH_AUTH_PASS);
    m_szCredentials = getParams(XPATH_AUTH_ENCSTR);
    // Yields 0 when the Timeout element is absent or blank, and throws if its text is not an
    // integer.
    m_iTimeout = fetchTimeout();
    m_szCertificate = getParams(XPATH_CERTIFICATE);
    m_szRsrcContentType = getParams(XPATH_RSRC_CONTENT_TYPE);
    m_szReqContentType = getParams(XPATH_REQ_CONTENT_TYPE);
    m_szUrlEncoding = getParams(XPATH_URL_ENCODING);
  }

  /** 
   * Returns URL for invoking the endpoint.
   * @return URL for accessing the endpoint.
   */
  public String getUrl()
    throws AdaptorException
  {
    return m_szUrl;
  }

  /**
   * Returns method of invocation.
   * @return Method of invocation.
   */
  public String getMethod()
    throws AdaptorException
  {
    return m_szMethod;
  }


  /**
   * Returns request headers.
   * @return (key,value) pairs of headers.
   */
  public Hashtable getHeaders()
    throws AdaptorException
  {
    // Returns the cached table itself rather than a copy, so a caller's changes show up in later
    // calls.
    return m_htHeaders;
  }


  /**
   * Builds a name-to-text table from every RequestHeader element and is called once, from the
   * constructor.
   */
  private Hashtable fetchHeaders()
    throws AdaptorException
  {
    String szKey = null, szValue = null;
    Hashtable htHeaders = new Hashtable();

    try
    {
      NodeList nl = XmlUtil.selectElements(m_eParams, XPATH_REQ_HEADERS);

      for (int i = 0; i < nl.getLength(); i++)
      {
        XMLNode n = (XMLNode)nl.item(i);
        // Both values are evaluated relative to the current RequestHeader node, not to the root
        // parameters element.
        szKey = n.valueOf("@name", XmlUtil.getSystemNSResolver());
        szValue = n.valueOf("text()", XmlUtil.getSystemNSResolver());
        // A header is skipped when its name is null or only whitespace. When a name repeats,
        // Hashtable.put replaces the earlier entry, so the last one in document order wins.
        if (szKey != null && szKey.trim().length() != 0)
          htHeaders.put(szKey, szValue);
      }
    }
    catch (XSLException e)
    {
      throw new AdaptorException(ERR_INVALID_ADAPTOR_PARAMS, e);
    }
    return htHeaders;
  }

  /**
   * Returns request body.
   * @return Request body.
   */
  public String getBody()
    throws AdaptorException
  {
    return m_szBody;
  }

  /**
   * Returns query strings for invoking the endpoint.
   * @return Query strings for accessing the endpoint.
   */
  public List getQueryStrings()
    throws AdaptorException
  {
    // As with the headers, the cached list itself is returned, so changes by the caller persist.
    return m_alQuery;
  }


  /**
   * Collects every QueryStringParameter as an NVPair, in document order. Unlike fetchHeaders, it
   * has no name check, so entries with empty or repeated names are all kept.
   */
  private ArrayList fetchQueryStrings()
    throws AdaptorException
  {
    String szName = null, szValue = null;
    ArrayList alQueryStrings = new ArrayList();
    try
    {
      NodeList nl = XmlUtil.selectElements(m_eParams, XPATH_QUERY_PARAMS);
      for (int i = 0; i < nl.getLength(); i++)
      {
        XMLNode n = (XMLNode)nl.item(i);
        szName = n.valueOf("@name", XmlUtil.getSystemNSResolver());
        szValue = n.valueOf("text()", XmlUtil.getSystemNSResolver());
        alQueryStrings.add(new NVPair(szName, szValue));
      }
    }
    catch (XSLException xsle)
    {
      throw new AdaptorException(ERR_INVALID_ADAPTOR_PARAMS,
                                 xsle);
    }
    return alQueryStrings;
  }

  /**
   * Returns user name for authentication.
   * @return Username.
   */
  public String getUsername()
    throws AdaptorException
  {
    return m_szUsername;
  }

  /**
   * Returns password for authentication
   * @return Password
   */
  public String getPassword()
    throws AdaptorException
  {
    return m_szPassword;
  }

  /**
   * Returns credentials for authentication.
   * @return Encoded credentials.
   */
  public String getCredential()
    throws AdaptorException
  {
    return m_szCredentials;
  }

  /**
   * Returns timeout.
   * @return Timeout.
   */
  public int getTimeout()
    throws AdaptorException
  {
    return m_iTimeout;
  }

  /**
   * Turns the Timeout text into an int. For example, "30" gives 30, an absent or whitespace-only
   * element gives 0, and "abc" throws an AdaptorException.
   */
  private int fetchTimeout()
    throws AdaptorException
  {
    String szTimeout = getParams(XPATH_TIMEOUT);
    int    iTimeout = 0;

    // The blank test trims the text but the parse below does not, so text with surrounding spaces,
    // such as " 30", reaches Integer and raises NumberFormatException.
    if (szTimeout != null && szTimeout.trim().length() > 0)
    {
      try
      {
        iTimeout = (new Integer(szTimeout)).intValue();
      }
      catch (NumberFormatException nfe)
      {
        throw new AdaptorException(ERR_INVALID_ADAPTOR_PARAMS,
                                   nfe);
      }
    }
    return iTimeout;
  }

  /**
   * Returns certificate.
   * @return Certificate.
   */
  public String getCertificate()
    throws AdaptorException
  {
    return m_szCertificate;
  }


  /**
   * Shared lookup behind every single-valued setting. It wraps any XSLException from evaluating
   * the path, so callers handle only AdaptorException.
   */
  private String getParams (String szPath)
    throws AdaptorException
  {
    String szParam = null;
    try
    {
      szParam = XmlUtil.getNonEmptyXPathValue(m_eParams, szPath);
    }
    catch (XSLException xsle)
    {
      throw new AdaptorException(ERR_INVALID_ADAPTOR_PARAMS,
                                 xsle);
    }
    return szParam;
  }


  /**
   * Always returns the value fixed in the constructor, which is true.
   */
  public boolean isQuery()
  {
    return m_bIsQuery;
  }

  /** 
   * Returns content type for invoking the endpoint.
   * @return ContentType for accessing the endpoint.
   */
  public String getResourceContentType()
    throws AdaptorException
  {
    return m_szRsrcContentType;
  }
  
    /** 
   * Returns Request Content type for Request headers 
   * @return ContentType for accessing the endpoint.
   */
  public String getRequestContentType()
    throws AdaptorException
  {
    return m_szReqContentType;
  }

    /** 
   * Returns URL encoding for invoking the endpoint.
   * @return URL encoding.
   */
  public String getUrlEncoding()
    throws AdaptorException
  {
    return m_szUrlEncoding;
  }

}
