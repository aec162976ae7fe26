/*
 * Sends one HTTP request per call and turns the reply into a response message. process builds a
 * request context, replacing {@part} aliases in the URL, method, headers, credentials and body
 * with values from the incoming message. It then reuses the connection cached in the execution
 * context or builds one, reads the response, and parses its body into an XML document. That
 * document becomes a single part named after the operation plus "Response". The connection is
 * stored back in the context, and close stops a connection passed to it. The remaining methods
 * report fixed encoding styles, the schema name, the timeout and an expiry date taken from the
 * Date and Expires headers.
 */
package oracle.ds.v2.impl.adaptor.protocol.http;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorExceptionConstants;
import oracle.ds.v2.adaptor.AdaptorParameters;
import oracle.ds.v2.adaptor.HttpProtocolAdaptorParameters;
import oracle.ds.v2.adaptor.ProtocolAdaptor;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.impl.engine.ManagerExecutionContext;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageConstants;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsMessageFactory;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.util.DsUtilException;
import oracle.ds.v2.util.RfcDateParser;
import oracle.ds.v2.util.UrlEncoder;
import oracle.ds.v2.util.http.DefaultHttpRequestContext;
import oracle.ds.v2.util.http.DsTypedInputStream;
import oracle.ds.v2.util.http.HttpCookieManager;
import oracle.ds.v2.util.http.HttpRequestContext;
import oracle.ds.v2.util.http.HttpUtil;
import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.oratidy.OraTidyUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;

public class DsHttpProtocolAdaptor implements ProtocolAdaptor,
                                              DsMessageConstants,
                                              AdaptorExceptionConstants
{
  /**
   * Schema file name handed out by getAdaptorXSD.
   */
  private static final String PA_HTTP_XSD = "http_pa_params.xsd";
  
  /**
   * The element is only traced here; reading its contents is left to
   * DefaultHttpProtocolAdaptorParameters.
   */
  public AdaptorParameters parseParameters(Element eParams) throws AdaptorException
  {
      IoUtil.traceElement(eParams, "HTTPPA PARAMS");
      return new DefaultHttpProtocolAdaptorParameters(eParams);
  }
     
  public String getLocationUrl(AdaptorParameters adaptorParams) throws AdaptorException
  {
      // Returns the configured URL as written, without alias resolution; buildRequestContext
      // resolves it per request.
      HttpProtocolAdaptorParameters httpParams = (HttpProtocolAdaptorParameters) adaptorParams;
     return httpParams.getUrl();
  }
  
  /**
   * Fixed value; the parameters are not consulted.
   */
  public String getExpectedEncodingStyleForInputMessage(AdaptorParameters adaptorParams) throws
                                                                                 AdaptorException
  {
     return "http://schemas.xmlsoap.org/soap/encoding/";
  }
  
  /**
   * Fixed value; the parameters are not consulted.
   */
  public String getExpectedEncodingStyleForOutputMessage(AdaptorParameters adaptorParams) throws
                                                                                  AdaptorException                  
  {
     return "http://xml.apache.org/xml-soap/literalxml";
  }
  
  public int getTimeout(AdaptorParameters adaptorParams) throws AdaptorException
  {
      return ((HttpProtocolAdaptorParameters) adaptorParams).getTimeout();
  }
  
  /**
   * The parameters stored in the context must be HttpProtocolAdaptorParameters, or the cast fails
   * with ClassCastException.
   */
  public void process(ExecutionContext execCtx) throws AdaptorException
  {    
      Logger logger = LoggerFactory.getInstance(this.getClass().getName());
      logger.info("Operation name = " +execCtx.getOperationName());    
      HttpProtocolAdaptorParameters adaptorParams = 
           (HttpProtocolAdaptorParameters) execCtx.getAdaptorParams();
      process(execCtx, adaptorParams, logger);
  }

  /**
   * The request context comes first because building a connection needs it. The connection is
   * cached only at the end, so if the response or its parsing fails, a connection built during
   * this call is not stored in the context.
   */
  private void process( ExecutionContext execCtx, 
                        HttpProtocolAdaptorParameters adaptorParams,
                        Logger logger) throws AdaptorException 
  { 
     
      //Get the ReqContext
      HttpRequestContext reqCtx = buildRequestContext(execCtx,
                                                      adaptorParams,
                                                      logger);
      
      //Build HTTPConnection
      HTTPConnection conn = null;
      try
      {
        // see if open connection exists in execution context
        if ((conn = (HTTPConnection) execCtx.getProtocolAdaptorResource()) == null)
        {
          // one does not exist, create one       
          conn = HttpUtil.buildHTTPConnection(reqCtx);
        }
      }
      catch (DsUtilException dse) 
      {
          // Failure to open a connection is reported as a network error, distinct from the stream
          // error used for a failed response.
          throw new AdaptorException(ERR_HTTP_NETWORK_ERROR, this, dse);
      }
      
      //Get the Response
      HTTPResponse resp = null;
      try
      {
        resp = HttpUtil.getResponse(reqCtx, conn);
      }
      catch (DsUtilException dse)
      {
        throw new AdaptorException(ERR_HTTP_STREAM_CLOSED, this, dse);
      }
      
      //Create a DsMessage - response
      DsMessageFactory dsmf = execCtx.getConnectionContext().getDsMessageFactory();
      DsMessage dsResp = dsmf.createResponseMessage();
      
      //Fill in response
      fillResponse(dsResp, resp, adaptorParams, execCtx.getOperationName(), logger);
      
      //Set dsMessage into ExecutionContext
      execCtx.setOutMessage(dsResp);
      
      // cache the connection
      execCtx.setProtocolAdaptorResource(conn);
  }
  
  /**
   * A blank configured content type counts as unset. For example, "  " trims to length 0, so the
   * response's Content-Type header is used instead. Any exception, including one from reading
   * headers or the stream, becomes ERR_HTTP_STREAM_TO_PART.
   */
  protected DsTypedInputStream getTypedInputStream(HTTPResponse resp, 
                                                   HttpProtocolAdaptorParameters adaptorParams,
                                                   Logger logger) throws AdaptorException
  {
    DsTypedInputStream dsis = null;
    
    // get input stream using Content-Type specified by user or default
    try
    {
      String szResourceContentType = adaptorParams.getResourceContentType();
      if ((szResourceContentType == null) || (szResourceContentType.trim().length() < 1))
      {
        szResourceContentType = resp.getHeader("Content-Type");
      }
      else
      {
        logger.info("DSHTTPPA.execute. ResourceContentType is defined: " + szResourceContentType);
      }
      
      dsis = new DsTypedInputStream(resp.getInputStream(), 
                                    szResourceContentType);
                                    
    }
    catch (Exception e)
    {
      throw new AdaptorException(ERR_HTTP_STREAM_TO_PART, this, e);      
    }    
    
    return dsis;
  }  
  
  /**
   * The part name is the operation name plus "Response", so operation "getQuote" yields part
   * "getQuoteResponse". The part is registered with type Element.class and holds the parsed
   * document.
   */
  protected void fillResponse(DsMessage dsResp, HTTPResponse resp, 
                              HttpProtocolAdaptorParameters adaptorParams, 
                              String szOperationName, Logger logger) throws AdaptorException
  {
    XMLDocument xmlDocResp = null;
    
    // get typed input stream for response
    DsTypedInputStream dsis = getTypedInputStream(resp, adaptorParams, logger);
    
    // convert content to XML Elements
    try
    {
      // A parse failure here is reported as ERR_HTTP_STREAM_CLOSED, whereas a failure to add the
      // part uses ERR_HTTP_STREAM_TO_PART.
      xmlDocResp = OraTidyUtil.handleDsTypedInputStream(dsis);
    }
    catch (Exception e)
    {
      throw new AdaptorException(ERR_HTTP_STREAM_CLOSED, this, e);
    }
    
    // add resulting XML Elements to part
    DefaultDsPart part = null;
    try
    {
      part = new DefaultDsPart(szOperationName + "Response",
                               Element.class, 
                               xmlDocResp);
      dsResp.addPart(part);
    }
    catch (Exception e)
    {
      throw new AdaptorException(ERR_HTTP_STREAM_TO_PART, this, e);
    }    
  }
  
  /**
   * URL encoding, request content type, method, URL, body and string header values all pass
   * through resolveAlias against the incoming message. Timeout and certificate are taken
   * unresolved. bIsQuery is always true, so the default Content-Type depends only on the method
   * and whether the header is present.
   */
  private HttpRequestContext buildRequestContext(ExecutionContext execCtx, 
                                                 HttpProtocolAdaptorParameters adaptorParams,
                                                 Logger logger) throws AdaptorException
  {  
    boolean bIsQuery = true;
    
    DsMessage dsMsg = execCtx.getInMessage();    
    
    String szUrlEncoding = resolveAlias(adaptorParams.getUrlEncoding(), dsMsg);
    logger.info("DSHTTPPA.execute: UrlEncoding: "+szUrlEncoding);
    
    String szReqContentType = resolveAlias(adaptorParams.getRequestContentType(), dsMsg);
    logger.info("DSHTTPPA.execute: ReqContentType: " + szReqContentType);
    
    String szMethod = resolveAlias(adaptorParams.getMethod(),
                                   dsMsg);
    logger.info("DSSOAPPA.execute: Method: "+szMethod);
    
    int iTimeout = adaptorParams.getTimeout();
    logger.info("DSHTTPPA.execute: Timeout: "+iTimeout);
    
    String szAuthorization = getAuthorization(adaptorParams, dsMsg);         
   
    String szUrl = resolveAlias(adaptorParams.getUrl(), dsMsg);
    logger.info("DSHTTPPA.execute: Url: "+szUrl);
    
    String szCert = adaptorParams.getCertificate();
    logger.info("DSHTTPPA.execute: certificate: " + szCert);
    
    Hashtable htHeadersRes = resolveHeaders(adaptorParams.getHeaders(), dsMsg);

    // The lookup uses the exact key "Content-Type", because Hashtable keys are case-sensitive; a
    // header configured as "content-type" is not found, and a second Content-Type entry would be
    // added.
    String szContentType = (String)htHeadersRes.get("Content-Type");    
    // For example, method "post" with no Content-Type header gets
    // "application/x-www-form-urlencoded". The same method with any explicit Content-Type keeps
    // that value.
    if ((szContentType == null) && bIsQuery && szMethod.equalsIgnoreCase("POST"))
    {
      htHeadersRes.put("Content-Type", "application/x-www-form-urlencoded");      
    }

    logger.info("QueryString = " + adaptorParams.getQueryStrings());     
    // Query-string pairs become the request body. The configured body is used only when this
    // returns null or an empty string.
    String szBody = getQueryString(adaptorParams.getQueryStrings(), dsMsg, szMethod, szUrlEncoding, szReqContentType);    
    // getQueryString never returns null. With an empty pair list it returns "", which is what lets
    // the configured body take over here.
    if (szBody == null || szBody.length() == 0)
    {
      logger.info("Body = " +adaptorParams.getBody());    
      szBody = resolveAlias(adaptorParams.getBody(), dsMsg);
    }
    
    logger.info("resolved QueryString = " + szBody);  
    
    // The context must be a ManagerExecutionContext. A fresh cookie manager is created for every
    // request.
    String szSessionId = ((ManagerExecutionContext)execCtx).getSessionId();
    HttpRequestContext reqCtx = new DefaultHttpRequestContext(szUrl, 
                                                              szMethod, 
                                                              htHeadersRes, 
                                                              szBody, 
                                                              szAuthorization, 
                                                              iTimeout,
                                                              szCert,
                                                              szSessionId,
                                                              new HttpCookieManager(this),
                                                              execCtx);
      
    return reqCtx;    
  }
  
  /**
   * A null resource is ignored; any other value must be an HTTPConnection.
   */
  public void close(Object objRsrc) throws AdaptorException
  {
    if (objRsrc != null)
    {
      HTTPConnection conn = (HTTPConnection)objRsrc;
      conn.stop();
    }
  }

  public String getAdaptorXSD()
  {
    return PA_HTTP_XSD;
  }    

  /**
   * Returns Expires only when it falls after Date. For example, Date 10:00:00 and Expires 10:05:00
   * give 300000 ms, which is above 0, so Expires is returned. Equal or earlier times, missing or
   * blank headers, or unparseable dates all return null. A failure while reading headers is
   * printed and treated as missing headers.
   */
  public Date getResponseExpiration(HTTPResponse resp)
  {
    String szDate = null, szExpires = null;
    
    try
    {
      szDate = resp.getHeader("Date");
      szExpires = resp.getHeader("Expires");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }      
    
    if ((szDate == null) || (szDate.trim().length() == 0) ||
        (szExpires == null) || (szExpires.trim().length() == 0))
      return null;
    
    try
    {
      Date dDate = RfcDateParser.parse(szDate);
      Date dExpires = RfcDateParser.parse(szExpires);
      long lMaxAge = dExpires.getTime() - dDate.getTime();
      
      if (lMaxAge > 0)
      {
        return dExpires;
      }
      else
        return null;
      
    }
    catch (ParseException pe)
    {
      IoUtil.traceStackTrace(pe);
      return null;
    }
    
  }
  
  /**
   * Does nothing; no per-session state is kept by this adaptor.
   */
  public void closeSession(Hashtable htContext) throws AdaptorException
  {                
  }
  
  /**
   * An explicit encoding wins. Otherwise the charset is extracted from the content type by
   * IoUtil.parseCharacterEncoding, with null as its fallback.
   */
  protected static String determineUrlEncoding(String szUrlEncoding, String szContentType)
  {
    if (szUrlEncoding != null) return szUrlEncoding;
    
    return IoUtil.parseCharacterEncoding(szContentType, null);
  }
  
    /**
     * Builds a new table, so the configured headers are left untouched. Entries whose value is not
     * a String are dropped rather than copied.
     */
    private Hashtable resolveHeaders(Hashtable htHeaders, DsMessage dsMsg) throws
                                                                                 AdaptorException
    {
        String szKey = null;
        Object oValue = null;
        String szValueRes = null;
        Hashtable htHeadersRes = new Hashtable();        
        for (Enumeration enumeration =
             htHeaders.keys(); enumeration.hasMoreElements(); )
        {
            szKey = (String)enumeration.nextElement();
        
            oValue = htHeaders.get(szKey);
            // only string-valued headers are resolved and passed on
            if (oValue instanceof String)
            {
              szValueRes = resolveAlias((String)oValue, dsMsg);                
              htHeadersRes.put(szKey, szValueRes);
            }
        }
        
        return htHeadersRes;
    }

    /**
     * A non-blank credential takes precedence. In that case username and password are never read,
     * so the credential's resolved value is returned. Otherwise both username and password must be
     * non-blank, judged before alias resolution, and they are combined into a Basic authorization
     * value; if either is blank the result is null.
     */
    private String getAuthorization(HttpProtocolAdaptorParameters adaptorParams,
                                    DsMessage dsMsg) throws AdaptorException
    {
        String szAuthorization = null; 
        String szUsername = null, szPassword = null;
        String szCredential = adaptorParams.getCredential();
        
        if ( szCredential == null 
          || szCredential.trim().length() == 0)
        {
          szUsername = adaptorParams.getUsername();
          szPassword = adaptorParams.getPassword();        
          if ( szUsername == null 
            || szUsername.trim().length() == 0
            || szPassword == null
            || szPassword.trim().length() == 0) return null;
        }
        
        if ( szUsername != null
          && szUsername.trim().length() != 0
          && szPassword != null
          && szPassword.trim().length() != 0)
        {
          szAuthorization =
            HttpUtil.encodeBasicAuthorization(resolveAlias(szUsername,
                                                       dsMsg),
                                          resolveAlias(szPassword,
                                                       dsMsg));
        }
        else if (szCredential != null && szCredential.trim().length() != 0)
        {
          szAuthorization = resolveAlias(szCredential, dsMsg);
        }
        
        return szAuthorization;
    }

    private String getQueryString(List alQueryStrings,
                                  DsMessage dsMsg,
                                  String szMethod,
                                  String szUrlEncoding, 
                                  String szReqContentType) throws
                                                                  AdaptorException
    {
        // For POST the configured URL encoding is ignored and only the charset from the request
        // content type counts. A GET with URL encoding "UTF-8" uses UTF-8 whatever the content
        // type says.
        String szEncodingToBeUsed = szMethod.equalsIgnoreCase("POST") ? 
            determineUrlEncoding(null, szReqContentType) :
          determineUrlEncoding(szUrlEncoding, szReqContentType);

        StringBuffer szQueryBuffer = new StringBuffer();
        String szName = null, szValue = null, szValueRes = null;
        NVPair nvpParam = null;
        // Pairs are joined with "&" in list order. For example, pairs (a,"1") and (b,"{@x}") give
        // "a=1&b=" followed by the encoded value of part x. Both the name and the value are
        // URL-encoded.
        for (int i = 0; i < alQueryStrings.size(); i++)
        {
            nvpParam = (NVPair)alQueryStrings.get(i);
            szName = nvpParam.getName();
            szValue = nvpParam.getValue();

            // Only values go through alias resolution; names are encoded exactly as configured.
            szValueRes = resolveAlias(szValue, dsMsg);

            if (i == 0)
            {
                szQueryBuffer.append(UrlEncoder.encodeIncludeNulls(szName,
                                                                   szEncodingToBeUsed)).append("=").append(UrlEncoder.encodeIncludeNulls(szValueRes,
                                                                                                                                         szEncodingToBeUsed));
            }
            else
            {
                szQueryBuffer.append("&").append(
                    UrlEncoder.encodeIncludeNulls(szName,
                                                  szEncodingToBeUsed)).append("=").append(UrlEncoder.encodeIncludeNulls(
                    szValueRes, szEncodingToBeUsed));
            }
        }

        return szQueryBuffer.toString();

    }
    
  // replaces each {@partName} in the input with the value of that message part
  public String resolveAlias(String szInput, DsMessage dsMsg) throws AdaptorException
  {
      // Null or blank input yields "". When the message has no parts, the input is returned
      // unchanged and aliases are left in place.
      if (szInput != null && szInput.trim().length() != 0)
      {

          if (dsMsg.isEmpty())
          {
              return szInput;
          }
          else
          {               
              String szPre = null, szPost = null;
              String szAliasRes = "";
              String szAliasName = null, szOutput = null;
             int iStart = 0;
              int i = 1;
              
              // Scanning starts at 1 because each match checks a "{@" pair. For example,
              // "id={@p}&x" with part p = "42" finds '@' at 4 and '}' at 6. It appends "id=" then
              // "42", sets iStart to 7, and the tail appends "&x", giving "id=42&x".
              for(;i < szInput.length(); i++)
              {
                if(szInput.charAt(i) == '@' && szInput.charAt(i-1) == '{')
                {                    
                  for(int j = i+1;j < szInput.length(); j++)
                  {                                            
                    // A '}' preceded by a backslash does not close the alias; the backslash stays
                    // inside the alias name. If no closing brace is found, the "{@..." text is
                    // kept literally through the tail step.
                    if(szInput.charAt(j) == '}' && szInput.charAt(j-1) != '\\')
                    {                                        
                      // An empty alias is dropped. For example, "a{@}b" appends "a", moves iStart
                      // past the brace, and the tail adds "b", giving "ab".
                      if ( j > i+1 )
                      {     
                        szAliasName = szInput.substring(i+1, j);
                        szOutput = resolvePartName(szAliasName, dsMsg);

                        szPre = szInput.substring(iStart, i-1);
                        if(szPre != null)
                        szAliasRes += szPre;
                        // A null value for a named part is rejected as invalid adaptor parameters.
                        if(szOutput == null)
                          throw new AdaptorException(ERR_INVALID_ADAPTOR_PARAMS, this);
                          
                        szAliasRes += szOutput;
                      }
                      else
                      {
                        szPre = szInput.substring(iStart, i-1);
                        if(szPre != null)
                          szAliasRes += szPre;
                      }                      
                     
                      iStart = j + 1;
                      i = j + 1;
                      break;
                    } 
                  }
                }
              }

               // Appends the text after the last resolved alias, or the whole input when no alias
               // closed.
               if(iStart < szInput.length())
              {
                 szPost = szInput.substring(iStart, szInput.length());
                 szAliasRes += szPost;
              }
              
              return szAliasRes;            
          }
      }
      else
      {
          return "";
      }             
      
  }
    /**
     * Element-typed parts are printed as XML text, which requires the element to be an XMLElement.
     * Every other type uses toString. A failed lookup or print becomes ERR_INVALID_ADAPTOR_PARAMS.
     */
    private String resolvePartName (String szPartName, DsMessage dsMsg ) throws AdaptorException
    {
      DsPart part = null;
      try
      {
         part= dsMsg.getPart(szPartName);
      }
      catch (DsMessageException dsme)
      {
         throw new AdaptorException(ERR_INVALID_ADAPTOR_PARAMS, this, dsme);
      }
      
      Class clType = part.getType();      
      if (Element.class.isAssignableFrom(clType))
      {
        StringWriter sw = new StringWriter();
        
        Element e = (Element)part.getValue();
        
        PrintWriter pw = new PrintWriter(sw);
        
        try
        {
          ((XMLElement)e).print(pw);
        } 
        catch (IOException ioe)
        {
          throw new AdaptorException(ERR_INVALID_ADAPTOR_PARAMS, this, ioe);
        }
        
        return sw.toString();
      }
      else
        return part.getValue().toString();            
      
               
    }
  
  }
