/*
 * Parses an HTTP/1.x request from a connection's input stream into a reusable servlet request,
 * then answers the HttpServletRequest API from the parsed bytes. init reads the request line into
 * the shared input buffer and decodes the URI in place, handling percent escapes, dot segments,
 * path parameters and a jsessionid segment. It lowercases header names, writes a two-byte length
 * in front of each header line, and then picks the HttpSite. The header getters walk that
 * length-prefixed list on demand, while cookies, locales, parameters, sessions and the user are
 * worked out lazily and cached in fields that reset clears for the next request on the connection.
 * A stack of dispatchers pushed during forward and include changes what the path, attribute, query
 * and parameter getters return.
 */
package com.dorbevel.server.http;

import com.dorbevel.io.ChunkedInputStream;
import com.dorbevel.net.AddressContainer;
import com.dorbevel.security.User;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ThreadState;
import com.dorbevel.util.Base64Utils;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;
import com.dorbevel.util.ObjectUtils;
import com.dorbevel.util.SystemUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.PasswordAuthentication;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.security.cert.CertificateEncodingException;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequestAttributeEvent;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.security.OC4JPrivilegedAction;
import oracle.oc4j.security.OC4JSecurity;

public class DorbevelHttpServletRequest
  implements HttpServletRequest, AddressContainer
{
  /**
   * Built on first use by getCertificate and shared by all instances, since it is static.
   */
  private static CertificateFactory certificateFactory;
  /**
   * States of the absolute-URI scan in init: reading the scheme until ':', reading the host until
   * the next '/', then done.
   */
  private static final int STATE_PROTOCOL = 0;
  private static final int STATE_HOST = 1;
  private static final int STATE_DONE = 2;
  /**
   * Returned by getAttribute("response.status") when the status is 0 or 200, so the common case
   * allocates nothing.
   */
  private static final Integer INTEGER_200 = new Integer(200);

  /**
   * Interim response that init writes for POST requests on HTTP/1.1 or later when
   * sendPostContinue() returns true, before any body is read.
   */
  public static final byte[] POST_RESPONSE = "HTTP/1.1 100 Continue\r\n".getBytes();
  private static final String HEADER_SERVER_STRING = HTTPProperties.getHttpServerHeaderVersion() ? ApplicationServer.INFO : "Oracle Containers for J2EE";

  /**
   * Complete "Server:" header line with CRLF. A configured header value takes precedence over
   * HEADER_SERVER_STRING.
   */
  public static final byte[] HEADER_SERVER = new StringBuffer().append("Server: ").append(HTTPProperties.getHttpServerHeader() == null ? HEADER_SERVER_STRING : HTTPProperties.getHttpServerHeader()).append("\r\n").toString().getBytes();

  /**
   * Header keys are lowercase and end with ':', the same form init leaves in the buffer, so
   * getHeader(byte[]) and its siblings compare raw bytes with no case folding. The colon keeps
   * "host:" from matching a header such as "hostname:".
   */
  static final byte[] ETAG_HEADER = "etag:".getBytes();
  static final byte[] IF_MODIFIED_SINCE_HEADER = "if-modified-since:".getBytes();
  static final byte[] IF_MATCH_HEADER = "if-match:".getBytes();
  static final byte[] IF_NONE_MATCH_HEADER = "if-none-match:".getBytes();
  static final byte[] IF_UNMODIFIED_SINCE_HEADER = "if-unmodified-since:".getBytes();
  static final byte[] IF_RANGE_HEADER = "if-range:".getBytes();
  static final byte[] CONTENT_TYPE_HEADER = "content-type:".getBytes();
  static final byte[] CONTENT_LENGTH_HEADER = "content-length:".getBytes();
  static final byte[] COOKIE_HEADER = "cookie:".getBytes();
  static final byte[] HOST_HEADER = "host:".getBytes();
  static final byte[] AUTHORIZATION_HEADER = "authorization:".getBytes();
  static final byte[] CONTENT_ENCODING_HEADER = "content-encoding:".getBytes();
  static final byte[] ACCEPT_CHARSET_HEADER = "accept-charset:".getBytes();
  static final byte[] ACCEPT_LANGUAGE_HEADER = "accept-language:".getBytes();
  static final byte[] CONTENT_RANGE_HEADER = "content-range:".getBytes();
  static final byte[] RANGE_HEADER = "range:".getBytes();
  static final byte[] REFERER_HEADER = "referer:".getBytes();
  static final byte[] ACCEPT_ENCODING_HEADER = "accept-encoding:".getBytes();
  static final byte[] TRANSFER_ENCODING_HEADER = "transfer-encoding:".getBytes();

  /**
   * Names for the isReading values in init: 0 while in the path, 1 after '?', 2 after ';' in a
   * path-parameter segment.
   */
  private static final int READING_URI = 0;
  private static final int READING_QUERY = 1;
  private static final int READING_SESSION = 2;
  public static final boolean ENFORCE_MINIMUM_ID_LENGTH = true;
  /**
   * Created on the first chunked body in createServletInputStream.
   */
  private static ByteString CHUNKED;
  /**
   * Values of inputFetchStatus. 0 means neither has been handed out. Once one is chosen, asking
   * for the other throws IllegalStateException.
   */
  public static final byte INPUT_INPUTSTREAM = 1;
  public static final byte INPUT_READER = 2;
  /**
   * isSessionID accepts each byte from either array, so mixed case such as "JSessionId" also
   * matches.
   */
  private static final byte[] SESSION_ID = "jsessionid".getBytes();
  private static final byte[] SESSION_ID_UPPERCASE = "JSESSIONID".getBytes();
  public static final String AUTH_SESSION_ID = "ORA_OC4J_AuthSessionID";

  /**
   * When the parsed URI (and the query string, if configured) equals these properties, init sets
   * executeBreakpointMethods. The shown code only ever sets that static flag to true.
   */
  public static final String DEBUG_REQUEST_URI = HTTPProperties.getOc4jBreakpointRequestURI();

  public static final String DEBUG_REQUEST_QUERYSTRING = HTTPProperties.getOc4jBreakpointQueryString();
  public static final boolean DEBUG_EJB_SSO = SystemUtils.getSystemBoolean("oracle.application.sso.debug", false);
  public static boolean executeBreakpointMethods = false;
  HttpSite site;
  HttpApplication application;
  Socket socket;
  InputStream in;
  DorbevelServletInputStream servletIn;
  BufferedReader servletInReader;
  /**
   * Holds the raw request bytes, which init rewrites in place. It can be swapped for a doubled
   * array while headers are read or by getInput(int), so ByteStrings built earlier may still point
   * at an older array.
   */
  byte[] input = new byte[8192];

  /**
   * Offset of the two-byte length prefix for the first header line. This is where the request
   * line's CR was. getVersion reads the version digits just before it.
   */
  int headerLineLength;
  /**
   * End of the request line measured at the write cursor. It differs from headerLineLength exactly
   * when URI decoding made the request line shorter than the raw bytes.
   */
  int headerLineRealLength;
  /**
   * Offset of the first byte of the method, after any blank lines in front of the request line.
   */
  int headerStartPos;
  /**
   * Caches the Content-Length value. 0 also means "not yet read", so a real "Content-Length: 0" is
   * parsed again on every call.
   */
  int contentLength;
  String contentType;
  /**
   * Host name and port, taken from an absolute request URI in init or parsed lazily from the Host
   * header by parseHostHeader.
   */
  ByteString hostHeader;
  ByteString hostHeaderPort;
  /**
   * Header overrides set through setAttribute("header.X"), keyed by the upper-cased name. The
   * "<reset-header>" literal marks a header as removed and is checked by identity.
   */
  HashMap dynamicHeaders;
  byte inputFetchStatus;
  HttpApplication originalApplication;
  /**
   * Stack of dispatchers pushed for forward and include. The top entry is mirrored in
   * m_currentDispatcher, and m_isDispatcherChainEmpty is true only when the stack is empty.
   */
  private ArrayList dispatcherChain = new ArrayList(1);

  private OC4JServletRequestDispatcher m_currentDispatcher = null;
  private boolean m_isDispatcherChainEmpty = true;
  private Cookie[] cookies;
  String method;
  public ByteString requestURI = new ByteString();

  /**
   * Keeps the ByteString created with the object so that reset can restore it after localize has
   * put a new ByteString into requestURI.
   */
  ByteString defaultRequestURI = this.requestURI;
  private static Logger m_traceLogger = TraceLogger.getLogger(DorbevelHttpServletRequest.class);
  /**
   * When set, the context root has been cut from requestURI in place, and getRequestURI writes it
   * back in front of the path for direct calls.
   */
  boolean isContextRootRemovedInURI = false;
  ByteString queryString;
  ByteString servletPath;
  ByteString pathInfo;
  String servletName;
  ByteString authType = null;
  ByteString jvmRoute = null;
  HashMap attributes;
  /**
   * Parameters parsed straight from the request's own query string and body, used during form
   * authentication and by parseParametersFromRequest, apart from the per-dispatcher maps.
   */
  ParameterMap m_internalParameters = new ParameterMap(null);

  protected boolean isPerformingFormAuth = false;

  User remoteUser;
  public boolean requestedSessionFromCookie;
  boolean requestedSessionFromURL;
  DorbevelHttpSession session;
  HttpSession externalSession;
  public Servlet currentPostFilterServlet;
  public FileRequestDispatcher currentPostFilterFile;
  public boolean currentFilePostFilterInclude;
  /**
   * filterChainCache holds DorbevelFilterChain nodes for getFilter to reuse. filterChainCacheCount
   * entries from index 0 are available, and reset sets the count to 0.
   */
  public int filterChainCacheCount = 0;

  public DorbevelFilterChain[] filterChainCache;
  DorbevelHttpServletResponse response;
  /**
   * inputStartPos..inputEndPos is the range of body bytes that were read past the blank header
   * line and are still in the buffer.
   */
  int inputStartPos;
  int inputEndPos;
  /**
   * sessionIDStart points just past the ';' of a jsessionid path parameter, and sessionIDEnd is
   * where that segment stops. 0 means none was seen.
   */
  int sessionIDStart;
  int sessionIDEnd;
  protected Locale locale;
  protected String characterEncoding;
  protected boolean readPostedData = true;

  private boolean isPostedDataProcessed = false;

  /**
   * getRequestURI adds the application's context root only while this is true.
   */
  boolean inApplicationContext = true;
  protected long startParseToken;
  protected long stopParseToken;
  protected boolean AJPRequest;
  private static final String HTTP_SCHEME = "http";
  private static final String HTTP_SECURE_SCHEME = HTTPProperties.getOc4jSecureScheme();

  private static final int HTTP_PORT = 80;
  private static final int HTTP_SECURE_PORT = 443;
  protected SimpleDateFormat[] formats;
  /**
   * Buffer offsets of URI bytes that init decoded from %xx, in order, so that getRequestURI can
   * escape them again.
   */
  Vector escapedOctetLocation;
  /**
   * Locale objects shared by all requests, keyed by the packed id from getLocaleID(String), so
   * each language and country pair is built once.
   */
  private static final Map locales = Collections.synchronizedMap(new HashMap());

  public void setResponse(DorbevelHttpServletResponse response)
  {
    this.response = response;
  }

  /**
   * Decoding the single byte 97 ('a') with the named charset makes an unknown name throw
   * UnsupportedEncodingException before the field is changed.
   */
  public void setCharacterEncoding(String characterEncoding)
    throws UnsupportedEncodingException
  {
    byte[] buffer = new byte[1];
    buffer[0] = 97;

    new String(buffer, characterEncoding);

    this.characterEncoding = characterEncoding;
  }

  void preset(Socket socket) {
    this.socket = socket;
  }

  void resetSocket() {
    preset(null);
  }

  /**
   * Clears all per-request state so the object can parse the next request on the same connection.
   * The socket, site, response, input buffer and filterChainCache array are kept.
   */
  public void reset() {
    if (this.requestURI != this.defaultRequestURI) {
      this.requestURI = this.defaultRequestURI;
    }
    this.dynamicHeaders = null;
    this.characterEncoding = null;
    this.sessionIDStart = 0; this.sessionIDEnd = 0;
    this.servletIn = null;
    this.servletInReader = null;
    this.headerLineLength = 0; this.headerLineRealLength = 0; this.headerStartPos = 0;
    this.contentLength = 0;
    this.contentType = null;
    this.hostHeader = null; this.hostHeaderPort = null;
    this.inputFetchStatus = 0;
    this.application = null;
    this.originalApplication = null;
    this.cookies = null;
    this.method = null;
    this.queryString = null; this.servletPath = null;
    this.pathInfo = null; this.servletName = null;
    this.attributes = null;

    // The dispatcher list is cleared rather than replaced, so the same ArrayList serves every
    // request.
    this.dispatcherChain.clear();
    this.m_currentDispatcher = null;
    this.m_isDispatcherChainEmpty = true;

    this.m_internalParameters.reset(null);

    this.remoteUser = null; this.authType = null; this.jvmRoute = null;
    this.requestedSessionFromCookie = false; this.requestedSessionFromURL = false;
    this.session = null; this.externalSession = null;
    this.inputStartPos = 0; this.inputEndPos = 0;
    this.locale = null; this.readPostedData = true; this.isPostedDataProcessed = false;
    this.escapedOctetLocation = null;
    this.isContextRootRemovedInURI = false;
    this.isPerformingFormAuth = false;

    this.filterChainCacheCount = 0;
  }

  /**
   * Reads until the buffer holds at least bytePos + 1 bytes and returns the new fill count. For
   * example, with bytesRead 10 and bytePos 10, it reads at least one more byte. End of stream
   * returns -1, or throws 400 when throwIfEnd is set. A zero-length read with the buffer already
   * at max throws "Too long request header".
   */
  private static int readChunk(InputStream in, byte[] input, int bytesRead, int bytePos, int max, boolean throwIfEnd)
    throws IOException, HttpException
  {
    while (bytesRead <= bytePos) {
      int readThisTurn = in.read(input, bytesRead, max - bytesRead);
      if (readThisTurn <= 0)
      {
        if (readThisTurn < 0) {
          if (throwIfEnd) {
            throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Corrupt request, not properly terminated");
          }

          return -1;
        }
        if (bytesRead >= max)
        {
          throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Too long request header");
        }
      }

      bytesRead += readThisTurn;
    }

    return bytesRead;
  }

  /**
   * Returns false when the connection ended or failed before a complete header block, true once
   * the headers are parsed and a site has been chosen. The labeled block is left only by break
   * headersParsed at the blank line; every other path returns or throws.
   */
  boolean init(InputStream in, OutputStream out, HttpSite[] sites, int oldInputStartPos, int oldInputEndPos)
    throws HttpIOException, HttpException
  {
    headersParsed: {
      try
      {
        byte[] input = this.input;
        int isReading = 0;
        try
        {
          int bytesRead;
          // Bytes that followed the previous request on this connection (pipelined data) are moved
          // to the front of the buffer and parsed first, instead of reading from the stream.
          if (oldInputStartPos < oldInputEndPos) {
            bytesRead = oldInputEndPos - oldInputStartPos;
            if (oldInputStartPos != 0) {
              System.arraycopy(input, oldInputStartPos, input, 0, bytesRead);
            }
          }
          else {
            // A fresh request starts with a read of at most 2048 bytes.
            bytesRead = in.read(input, 0, 2048);
          }

          if (bytesRead < 0) {
            return false;
          }
          if (HTTPProperties.getHttpDebug())
          {
            m_traceLogger.log(Level.FINE, new String(input, 0, bytesRead));
          }
          // When the server has a request writer configured, it gets a copy of the raw bytes from
          // this first read.
          if (sites[0].server.requestWriter != null)
          {
            sites[0].server.requestWriter.println(new String(input, 0, bytesRead));
          }

          this.in = in;

          int lineLengthPos = 0;
          int pos = 0;
          int bytePos = 0;
          // Makes sure at least one byte is available before the method is examined.
          if ((bytesRead <= bytePos) && ((bytesRead = readChunk(in, input, bytesRead, bytePos, 4096, false)) < 0)) {
            return false;
          }

          // skip empty lines in front of the request line
          while (input[bytePos] == 13)
          {
            // A leading CR is skipped together with the LF assumed to follow it.
            bytePos += 2;
            if ((bytesRead <= bytePos) && ((bytesRead = readChunk(in, input, bytesRead, bytePos, 4096, false)) < 0)) {
              return false;
            }
          }

          // When nothing is buffered at bytePos, reads until seven bytes from there are available
          // so the fixed method checks below have data.
          while (bytesRead <= bytePos)
          {
            bytesRead = readChunk(in, input, bytesRead, bytePos + 6, 4096, false);
            if (bytesRead < 0) {
              return false;
            }
          }

          this.input = input;
          this.headerStartPos = bytePos;

          methodParsed: {
            // Byte values 71 69 84 32 are "GET ", 80 85 84 are "PUT" and 80 79 83 84 are "POST".
            // These common methods are recognised without building a string.
            if ((input[bytePos] == 71) && (input[(bytePos + 1)] == 69) && (input[(bytePos + 2)] == 84) && (input[(bytePos + 3)] == 32))
            {
              this.method = "GET";
              bytePos += 4;
            }
            else if ((input[bytePos] == 80) && (input[(bytePos + 1)] == 85) && (input[(bytePos + 2)] == 84))
            {
              this.method = "PUT";
              bytePos += 4;
            }
            else if ((input[bytePos] == 80) && (input[(bytePos + 1)] == 79) && (input[(bytePos + 2)] == 83) && (input[(bytePos + 3)] == 84))
            {
              this.method = "POST";
              bytePos += 5;
            }
            else
            {
              // Other methods are copied byte by byte up to the first space. Known names are
              // replaced by the matching string literals so that later identity tests such as
              // method == "POST" succeed. TRACE becomes "NONE" unless the TRACE property allows
              // it, and unknown names are kept as parsed.
              byte[] chars = new byte[32];
              int methodPos = 0;
              do
              {
                if (input[(bytePos + methodPos)] == 32)
                {
                  bytePos += methodPos + 1;
                  this.method = newISOString(chars, 0, methodPos);

                  if (this.method.equals("DELETE")) {
                    this.method = "DELETE";
                  }
                  else if (this.method.equals("HEAD")) {
                    this.method = "HEAD";
                  }
                  else if (this.method.equals("OPTIONS")) {
                    this.method = "OPTIONS";
                  }
                  else if (this.method.equals("TRACE")) {
                    if (HTTPProperties.getHttpMethodTraceAllow())
                      this.method = "TRACE";
                    else
                      this.method = "NONE";
                  }
                  else if (this.method.equals("GET"))
                    this.method = "GET";
                  else if (this.method.equals("POST"))
                    this.method = "POST";
                  else if (this.method.equals("PUT")) {
                    this.method = "PUT";
                  }

                  break methodParsed;
                }

                chars[methodPos] = input[(bytePos + methodPos)];
                // The counter is tested before it increments, so a method that reaches its 32nd
                // byte with no space throws 400.
                if (methodPos++ == 31) throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Request method too long");
              }
              while ((bytesRead > bytePos + methodPos) || ((bytesRead = readChunk(in, input, bytesRead, bytePos + methodPos, 4096, false)) >= 0));

              // The stream ended before the space after the method.
              return false;
            }
          }

          if ((bytesRead <= bytePos) && ((bytesRead = readChunk(in, input, bytesRead, bytePos, 4096, false)) < 0)) {
            return false;
          }

          // pos is the write cursor and bytePos the read cursor. Decoding and path cleanup write
          // bytes back into the same buffer at or behind the reader, so the URI is rewritten in
          // place.
          pos = bytePos;
          int startPos = bytePos;

          // absolute URI: take the host from it and continue with the path
          if (input[(bytePos++)] != 47)
          {
            ++pos;
            if ((bytesRead <= bytePos) && ((bytesRead = readChunk(in, input, bytesRead, bytePos, 4096, false)) < 0)) {
              return false;
            }

            int state = STATE_PROTOCOL;
            int hostStart = 0;

            while (input[bytePos] != 32)
            {
              byte currentChar = input[bytePos];

              input[pos] = currentChar;
              switch (currentChar) {
              case 58:
                if (state == STATE_PROTOCOL) {
                  state = STATE_HOST;
                  // hostStart skips the "://" that must follow the scheme. Anything other than two
                  // slashes after ':' is rejected as an illegal URL.
                  hostStart = pos + 3;
                  if (input[(++bytePos)] != 47) {
                    throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Illegal URL");
                  }
                  ++pos;
                  if (input[(++bytePos)] != 47) {
                    throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Illegal URL");
                  }
                  ++pos;
                  break;
                }
              case 47:
              {
                if (state != STATE_HOST)
                {
                  throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Illegal URL");
                }
                ByteString hostString = new ByteString(input, hostStart, pos - hostStart);

                parseHostHeader(hostString);

                state = STATE_DONE;
                break;
              }
              default:
                break;
              }

              if (state == STATE_DONE)
              {
                break;
              }
              ++pos;

              if ((bytesRead <= ++bytePos) && ((bytesRead = readChunk(in, input, bytesRead, bytePos, 4096, false)) < 0)) {
                return false;
              }
            }

            if (state != STATE_DONE) {
              throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Illegal URL");
            }
            // Both cursors restart at the path's '/', so requestURI holds only the path.
            pos = bytePos;
            startPos = bytePos;
            ++bytePos;
          }

          ++pos;

          // Inside the URI, end of stream is an error (throwIfEnd true) rather than a quiet close.
          if ((bytesRead <= bytePos) && ((bytesRead = readChunk(in, input, bytesRead, bytePos, 4096, true)) < 0)) {
            return false;
          }

          // Set when CR or LF directly follows the URI, meaning the request line carries no
          // protocol version.
          boolean zeroDotNineRequest = false;

          do
          {
            // A space ends the URI. The segment being read when it arrives is stored as the path,
            // the query string or the end of a session path parameter.
            if (input[bytePos] == 32)
            {
              switch (isReading) {
              case 0:
                this.requestURI.data = input;
                this.requestURI.offset = startPos;
                this.requestURI.length = (pos - startPos);
                break;
              case 1:
                this.queryString = new ByteString(input, startPos, pos - startPos);
                break;
              case 2:
                // A jsessionid segment that started earlier and has no end yet ends here.
                // Otherwise the final ';' segment is tested for jsessionid.
                if (this.sessionIDStart > 0)
                {
                  this.sessionIDEnd = (this.sessionIDEnd == 0 ? pos : this.sessionIDEnd);
                }
                else if (isSessionID(input, startPos))
                {
                  this.sessionIDStart = (startPos + 1);
                  this.sessionIDEnd = pos;
                }
                break;
              default:
                break;
              }

              // a trailing "/." is dropped, a trailing "/.." removes the previous segment
              if (this.requestURI.length > 1)
              {
                // Examples: "/a/." becomes "/a/" and "/a/b/.." becomes "/a/". "/a/.." becomes "/",
                // and "/.." throws "Invalid path" because there is no earlier segment.
                int index = this.requestURI.offset + this.requestURI.length - 1;
                if ((this.requestURI.data[index] == 46) && (--index >= 0))
                {
                  if (this.requestURI.data[index] == 47)
                  {
                    this.requestURI.length -= 1;
                  }
                  else if ((this.requestURI.data[index] == 46) && (--index >= 0) && (this.requestURI.data[index] == 47))
                  {
                    if (index == this.requestURI.offset) {
                      throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Invalid path");
                    }
                    --index;

                    for (; (index >= this.requestURI.offset) && (this.requestURI.data[index] != 47); --index);
                    if (index > this.requestURI.offset)
                      this.requestURI.length = (index - this.requestURI.offset + 1);
                    else {
                      this.requestURI.length = 1;
                    }
                  }
                }
              }

              // Skips " HTTP/1.x", a space plus 8 bytes, so bytePos lands on the line's CR. A
              // version-less line only skips the two line-end bytes.
              if (!zeroDotNineRequest)
              {
                bytePos += 9;
                this.headerLineRealLength = (pos + 9);
              }
              else
              {
                bytePos += 2;
                this.headerLineRealLength = (pos + 2);
              }

              // The request line's CR LF pair becomes the first length prefix, which is why
              // headerLineLength is also where header lookups start.
              this.headerLineLength = bytePos;
              lineLengthPos = bytePos;
              bytePos += 2;

              // Header names are lowercased up to the first ':', so the lowercase keys match
              // whatever case the client sent. Values keep their case.
              boolean beforeColon = true;

              // each header line gets its length stored in the two bytes in front of it
              while (true) {
                // The buffer doubles whenever reading would fill it, up to the site's
                // requestMaxSize. One byte is left spare so a bare LF can be widened to two bytes.
                if (bytesRead <= bytePos)
                {
                  while (bytesRead <= bytePos) {
                    if (bytesRead >= input.length - 1) {
                      if (bytesRead > sites[0].requestMaxSize) {
                        throw new HttpException(HttpServletResponse.SC_REQUEST_ENTITY_TOO_LARGE, null);
                      }
                      byte[] smallInput = input;
                      input = this.input = new byte[smallInput.length * 2];
                      System.arraycopy(smallInput, 0, input, 0, smallInput.length);
                    }

                    int readThisTurn = in.read(input, bytesRead, input.length - 1 - bytesRead);
                    if (readThisTurn < 0) {
                      throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Not properly terminated");
                    }

                    bytesRead += readThisTurn;
                  }
                }

                int i = input[bytePos];

                if (beforeColon) {
                  if ((i >= 65) && (i <= 90)) {
                    input[bytePos] = (byte)(i + 32);
                  } else if (i == 58) {
                    beforeColon = false;
                  }
                }
                // A bare LF is widened by shifting the rest of the buffer one byte to the right,
                // so every line end is two bytes wide and can hold a length prefix. It is then
                // handled as a CR.
                if (i == 10) {
                  ++bytesRead;
                  if (bytesRead >= input.length - 1)
                  {
                    if (bytesRead > sites[0].requestMaxSize) {
                      throw new HttpException(HttpServletResponse.SC_REQUEST_ENTITY_TOO_LARGE, null);
                    }
                    byte[] smallInput = input;
                    input = this.input = new byte[smallInput.length * 2];
                    System.arraycopy(smallInput, 0, input, 0, smallInput.length);
                  }

                  System.arraycopy(input, bytePos, input, bytePos + 1, bytesRead - bytePos);

                  i = 13;
                }

                // A CR ends a header line. When it is only two bytes past the last prefix, the
                // line is empty and the header block is complete.
                if (i == 13) {
                  if (bytePos == lineLengthPos + 2) {
                    // The 0,0 prefix is the terminator that every header walker stops on.
                    input[lineLengthPos] = 0;
                    input[(lineLengthPos + 1)] = 0;
                    // If the LF after the blank line has not arrived yet, it is read so that
                    // bytePos sits on the first body byte.
                    bytePos += 2;
                    if (bytePos > bytesRead) {
                      bytesRead = readChunk(in, input, bytesRead, bytePos - 1, input.length, true);

                      if (bytesRead < 0)
                      {
                        return false;
                      }
                    }

                    // The digits at headerLineLength-3 and -1 give the version, e.g. "HTTP/1.1"
                    // gives 1*10+1 = 11. For POST at 11 or above, a 100 Continue with Server and
                    // Date headers and a blank line is written and flushed. The identity test on
                    // method depends on the literal assigned above.
                    if ((sendPostContinue()) && (this.method == "POST") && ((input[(this.headerLineLength - 3)] - 48) * 10 + (input[(this.headerLineLength - 1)] - 48) >= 11))
                    {
                      byte[] dateHeader = HttpDateFormat.getDateHeader();
                      byte[] responseData = new byte[POST_RESPONSE.length + HEADER_SERVER.length + dateHeader.length + 2];

                      int responsePos = 0;

                      System.arraycopy(POST_RESPONSE, 0, responseData, 0, POST_RESPONSE.length);
                      responsePos += POST_RESPONSE.length;

                      System.arraycopy(HEADER_SERVER, 0, responseData, responsePos, HEADER_SERVER.length);
                      responsePos += HEADER_SERVER.length;

                      System.arraycopy(dateHeader, 0, responseData, responsePos, dateHeader.length);
                      responsePos += dateHeader.length;

                      responseData[(responsePos++)] = 13;
                      responseData[(responsePos++)] = 10;

                      out.write(responseData);
                      out.flush();
                    }

                    // Marks body bytes that were already read past the headers.
                    // createServletInputStream and the caller's next init (as
                    // oldInputStartPos/oldInputEndPos) consume this range.
                    this.inputStartPos = bytePos;
                    this.inputEndPos = bytesRead;

                    break headersParsed;
                  }
                  beforeColon = true;
                  // The length is stored as the low byte, then the value divided by 256. For
                  // example, the line "host: a" after a prefix at P has its CR at P+9, so the
                  // prefix holds 9,0. Adding 9 to P reaches the next prefix, which sits where that
                  // CR was.
                  input[lineLengthPos] = (byte)(bytePos - lineLengthPos);
                  input[(lineLengthPos + 1)] = (byte)((bytePos - lineLengthPos) / 256);
                  lineLengthPos = bytePos;
                  ++bytePos;
                }

                ++bytePos;
                // Header bytes reaching the end of an array longer than 8096 give 413. Otherwise
                // the array is doubled.
                if (bytePos >= input.length)
                {
                  if (input.length > 8096) {
                    throw new HttpException(HttpServletResponse.SC_REQUEST_ENTITY_TOO_LARGE, null);
                  }
                  byte[] oldArray = input;
                  input = this.input = new byte[oldArray.length * 2];
                  System.arraycopy(oldArray, 0, input, 0, oldArray.length);
                }
              }
            }

            byte currentChar = input[bytePos];

            // Each read byte is first copied to the write cursor. The cases below may change it,
            // or move pos back to drop it.
            input[pos] = currentChar;
            switch (currentChar)
            {
            // A bare LF right after the URI is widened to two bytes, as in the header loop, and
            // then handled like a CR.
            case 10:
              System.arraycopy(input, bytePos, input, bytePos + 1, bytesRead - bytePos);
              ++bytesRead;
            case 13:
            {
              // The line end is overwritten with a space and the cursors step back one, so the
              // next pass takes the space branch with zeroDotNineRequest set.
              int i = bytePos--;
              input[i] = 32;
              --pos;
              zeroDotNineRequest = true;
              break;
            }
            case 37:
            {
              // Percent escapes are decoded only in the path. The query string and path parameters
              // keep them for later parsers.
              if (isReading != 0) {
                break;
              }
              if ((this instanceof AJPHttpServletRequest))
              {
                String unparsedURIstr = ((AJPHttpServletRequest)this).getUnparsedURI();
                if (unparsedURIstr != null)
                {
                  ByteString unparsedURI = new ByteString(unparsedURIstr);
                  // For AJP, the decoded prefix is walked against the unparsed URI. k skips two
                  // extra bytes at each escape, so it ends at the matching position in the raw
                  // form.
                  if (pos - startPos < unparsedURI.length)
                  {
                    int j = startPos;
                    int k = 0;
                    while (j < pos)
                    {
                      if ((input[j] != unparsedURI.data[k]) || ((k < unparsedURI.length - 2) && (unparsedURI.data[k] == 37) && (unparsedURI.data[(k + 1)] == 50) && (unparsedURI.data[(k + 2)] == 53))) {
                        k += 2;
                      }
                      ++j;
                      ++k;
                    }

                    // the unparsed URI has "%25" here, so the '%' stays literal
                    if ((k < unparsedURI.length - 2) && (unparsedURI.data[k] == 37) && (unparsedURI.data[(k + 1)] == 50) && (unparsedURI.data[(k + 2)] == 53)) {
                      break;
                    }
                  }
                }
              }

              if ((bytesRead <= ++bytePos) && ((bytesRead = readChunk(in, input, bytesRead, bytePos, 4096, true)) < 0)) {
                return false;
              }
              int i = input[bytePos];
              // 117 is 'u', so "%u..." is not decoded and the '%' stays as written.
              if (i != 117) {
                int high;
                // Each hex digit adds a nibble. For example "%2F" gives 2*16 + 15 = 47, a '/'. The
                // decoded byte replaces the '%' at pos. This case was already chosen on '%', so a
                // decoded '/' or ';' is not treated as a separator.
                if ((i >= 48) && (i <= 57)) {
                  high = (i - 48) * 16;
                } else if ((i >= 97) && (i <= 102)) {
                  high = (i + 10 - 97) * 16;
                } else {
                  if ((i < 65) || (i > 70)) {
                    // A first character that is not hex steps the reader back so the character is
                    // read again as ordinary text, and the '%' is kept literally. The second-digit
                    // check steps back two for the same reason.
                    --bytePos;
                    break;
                  }
                  high = (i + 10 - 65) * 16;
                }

                if ((bytesRead <= ++bytePos) && ((bytesRead = readChunk(in, input, bytesRead, bytePos, 4096, true)) < 0)) {
                  return false;
                }
                i = input[bytePos];
                if ((i >= 48) && (i <= 57)) {
                  input[pos] = (byte)(high + (i - 48));
                } else if ((i >= 97) && (i <= 102)) {
                  input[pos] = (byte)(high + (i + 10 - 97));
                } else {
                  if ((i < 65) || (i > 70)) {
                    bytePos -= 2;
                    break;
                  }
                  input[pos] = (byte)(high + (i + 10 - 65));
                }

                // Decoded positions are recorded so getRequestURI can escape them again.
                if (this.escapedOctetLocation == null) {
                  this.escapedOctetLocation = new Vector();
                }
                this.escapedOctetLocation.add(new Integer(pos));
              }

              // A decoded NUL (%00) in the path is rejected.
              if ((input[pos] == 0) && (isReading == 0)) {
                throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Invalid path");
              }
              currentChar = input[pos];
              break;
            }
            case 47:
              if (isReading == 0)
              {
                // "//" collapses: pos steps back so the new '/' overwrites the previous one.
                if ((pos > startPos) && (input[(pos - 1)] == 47))
                {
                  --pos;
                  break;
                }

                // "/./" collapses: pos moves back to the earlier '/', and the next byte is written
                // over the '.'.
                if ((pos > startPos + 1) && (input[(pos - 1)] == 46) && (input[(pos - 2)] == 47))
                {
                  pos -= 2;
                  break;
                }

                // "/../" removes the previous segment. For "/a/b/../c", pos moves back to the '/'
                // after "a", giving "/a/c". When the previous segment is the first, as in
                // "/a/../", pos returns to startPos. "/../" has no segment to remove and throws
                // 400.
                if ((pos > startPos + 2) && (input[(pos - 1)] == 46) && (input[(pos - 2)] == 46) && (input[(pos - 3)] == 47))
                {
                  int prevSegmentStart = pos - 4;

                  if (prevSegmentStart <= startPos) {
                    throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Invalid path");
                  }

                  for (; (prevSegmentStart >= startPos) && (input[prevSegmentStart] != 47); --prevSegmentStart);
                  if (prevSegmentStart > startPos) {
                    pos = prevSegmentStart;
                    break;
                  }
                  pos = startPos;
                }
              }
              break;
            case 59:
              // A ';' inside the query string is kept as plain text.
              if (isReading == 1) {
                break;
              }
              if (isReading == 0)
              {
                if ((this instanceof AJPHttpServletRequest))
                {
                  String unparsedURIstr = ((AJPHttpServletRequest)this).getUnparsedURI();
                  if (unparsedURIstr != null)
                  {
                    ByteString unparsedURI = new ByteString(unparsedURIstr);
                    if (pos - startPos < unparsedURI.length)
                    {
                      int j = 0; int k = 0;
                      j = startPos;
                      k = 0;
                      while (j < pos)
                      {
                        if ((input[j] != unparsedURI.data[k]) || ((k < unparsedURI.length - 2) && (unparsedURI.data[k] == 37) && (unparsedURI.data[(k + 1)] == 50) && (unparsedURI.data[(k + 2)] == 53))) {
                          k += 2;
                        }
                        ++j;
                        ++k;
                      }

                      // In AJP mode, a ';' that the unparsed URI does not have at this spot came
                      // from an escape, so it stays part of the path.
                      if ((k < unparsedURI.length) && (input[j] != unparsedURI.data[k])) {
                        break;
                      }
                    }
                  }
                }

                this.requestURI.data = input;
                this.requestURI.offset = startPos;
                this.requestURI.length = (pos - startPos);
              }

              // From here on bytes belong to a path-parameter segment, whose start is the ';' at
              // startPos.
              isReading = 2;
              startPos = pos;

              if ((this.sessionIDStart == 0) && (isSessionID(input, startPos)))
              {
                // sessionIDStart points past the ';' at "jsessionid". A later ';' closes it
                // through the branch below.
                this.sessionIDStart = (startPos + 1);
              }
              else if ((this.sessionIDStart > 0) && (this.sessionIDEnd == 0))
              {
                this.sessionIDEnd = pos;
              }

              break;
            case 63:
              // A '?' ends the path (or a path parameter), and the query string starts after it.
              // The isReading 2 branch stores the current segment's bounds in the session fields.
              if (isReading == 0)
              {
                this.requestURI.data = input;
                this.requestURI.offset = startPos;
                this.requestURI.length = (pos - startPos);

                startPos = pos + 1;
              }
              else if (isReading == 2) {
                this.sessionIDStart = (startPos + 1);
                this.sessionIDEnd = pos;
                startPos = pos + 1;
              }

              isReading = 1;
              break;
            default:
              break;
            }

            ++pos;
          }
          while ((bytesRead > ++bytePos) || ((bytesRead = readChunk(in, input, bytesRead, bytePos, 4096, true)) >= 0));

          // The stream ended before the request line was complete.
          return false;
        }
        catch (ArrayIndexOutOfBoundsException e) {
          // Running past the buffer while rewriting is reported as 413.
          throw new HttpException(HttpServletResponse.SC_REQUEST_ENTITY_TOO_LARGE, null);
        }
      }
      catch (IOException e)
      {
        // I/O errors are reported as false, the same as a closed connection.
        return false;
      }
    }

    ByteString localHostHeader = null;

    // With several sites, the first one wins whose host-name list (if any) contains the Host
    // value, ignoring case, and whose bound address (if any) equals the socket's local address. If
    // no site matches, this.site is left unchanged.
    if (sites.length > 1)
    {
      for (int x = 0; x < sites.length; ++x)
      {
        if (sites[x].hostNameHeader != null)
        {
          if (localHostHeader == null)
          {
            localHostHeader = getHostnameHeader();
            // Without a Host value, sites that require specific host names are skipped.
            if (localHostHeader == null) {
              continue;
            }
          }
          boolean containedName = false;

          for (int y = 0; y < sites[x].hostNameHeader.length; ++y)
          {
            if (!sites[x].hostNameHeader[y].equalsIgnoreCase(localHostHeader))
              continue;
            containedName = true;

            break;
          }

          if (!containedName)
          {
            continue;
          }
        }
        if ((sites[x].particularAddress != null) && (!sites[x].particularAddress.equals(this.socket.getLocalAddress())))
        {
          continue;
        }
        this.site = sites[x];

        break;
      }

    }
    else
    {
      this.site = sites[0];
    }

    if ((DEBUG_REQUEST_URI != null) && (this.requestURI.toString().equalsIgnoreCase(DEBUG_REQUEST_URI)))
    {
      if (DEBUG_REQUEST_QUERYSTRING != null) {
        if ((this.queryString != null) && (this.queryString.toString().equalsIgnoreCase(DEBUG_REQUEST_QUERYSTRING)))
          executeBreakpointMethods = true;
      }
      else
      {
        executeBreakpointMethods = true;
      }
    }
    return true;
  }

  /**
   * Compares the 10 bytes after the ';' at startPos with "jsessionid", accepting either case for
   * each byte.
   */
  private boolean isSessionID(byte[] input, int startPos)
  {
    boolean isSessionID = true;

    for (int x = 0; x < SESSION_ID.length; ++x) {
      if ((input[(startPos + (x + 1))] != SESSION_ID[x]) && (input[(startPos + (x + 1))] != SESSION_ID_UPPERCASE[x]))
      {
        isSessionID = false;
        break;
      }
    }

    return isSessionID;
  }

  /**
   * ISO-8859-1 maps each byte to the char with the same value, so header and URI bytes come
   * through unchanged. The platform default is used only if that charset is refused.
   */
  protected String newISOString(byte[] bytes, int offset, int len) {
    try {
      HttpApplication application = this.application;
      return new String(bytes, offset, len, "ISO-8859-1");
    } catch (UnsupportedEncodingException ex) {
      if (HTTPProperties.getHttpErrorDebug())
      {
        m_traceLogger.log(Level.FINE, "Encoding Warning:", ex);
      }

    }

    return new String(bytes, offset, len);
  }

  /**
   * Overrides from setAttribute("header.X") are checked first. The name is then lowercased and
   * given a trailing ':' (58), so "Content-Type" is looked up as "content-type:".
   */
  public String getHeader(String name)
  {
    if (this.dynamicHeaders != null) {
      String value = (String)this.dynamicHeaders.get(name.toUpperCase());
      if (value != null) {
        // The identity test matches only the marker literal stored by removeAttribute, so that
        // header reads as absent.
        if (value == "<reset-header>") {
          return null;
        }
        return value;
      }
    }

    int stringLength = name.length();
    byte[] byteArray = new byte[stringLength + 1];

    for (int i = 0; i < stringLength; ++i) {
      byteArray[i] = ObjectUtils.toByte(name.charAt(i));
      if ((byteArray[i] >= 65) && (byteArray[i] <= 90))
        byteArray[i] = (byte)(byteArray[i] + 32);
    }
    byteArray[stringLength] = 58;

    return getHeader(byteArray);
  }

  /**
   * Uses the same lowercase "name:" key as getHeader, but does not consult the dynamic overrides.
   */
  public Enumeration getHeaders(String name)
  {
    int stringLength = name.length();
    byte[] byteArray = new byte[stringLength + 1];

    for (int i = 0; i < stringLength; ++i) {
      byteArray[i] = ObjectUtils.toByte(name.charAt(i));
      if ((byteArray[i] >= 65) && (byteArray[i] <= 90))
        byteArray[i] = (byte)(byteArray[i] + 32);
    }
    byteArray[stringLength] = 58;

    return getHeaders(byteArray);
  }

  public long getDateHeader(String name)
  {
    int stringLength = name.length();
    byte[] byteArray = new byte[stringLength + 1];

    for (int i = 0; i < stringLength; ++i) {
      byteArray[i] = ObjectUtils.toByte(name.charAt(i));
      if ((byteArray[i] >= 65) && (byteArray[i] <= 90))
        byteArray[i] = (byte)(byteArray[i] + 32);
    }
    byteArray[stringLength] = 58;

    return getDateHeader(byteArray);
  }

  /**
   * Walks the prefixed lines from headerLineLength until the 0,0 terminator and collects every
   * matching line. For example, with a prefix at 100 holding 9 and the line "host: a", the name
   * ends at 107, one space is skipped, and the value is the single byte at 108.
   */
  public Enumeration getHeaders(byte[] name)
  {
    List values = null;
    try
    {
      int lineStart = this.headerLineLength;
      int pos = lineStart + 2;
      int stringLength = name.length;
      byte[] input = this.input;

      while (true) {
        int lineLength = (input[lineStart] & 0xFF) + input[(lineStart + 1)] * 256;

        if (lineLength == 0) {
          if (values == null)
            return Collections.enumeration(Collections.EMPTY_SET);
          return Collections.enumeration(values);
        }
        // lineLength includes the two prefix bytes, so a line must be longer than the key to be
        // able to contain it.
        nextLine: if (lineLength > stringLength) {
          do
          {
            if (input[pos] != name[(pos - lineStart - 2)]) break nextLine;
            ++pos;
          }
          while (pos - lineStart - 2 != stringLength);

          while (input[pos] == 32) {
            ++pos;
          }
          if (values == null) {
            values = new ArrayList();
          }

          values.add(newISOString(input, pos, lineStart + lineLength - pos));
        }

        lineStart += lineLength;
        pos = lineStart + 2;
      }
    }
    catch (ArrayIndexOutOfBoundsException e) {
      if (values == null)
        return Collections.enumeration(Collections.EMPTY_SET);
      return Collections.enumeration(values);
    }
  }

  /**
   * Same walk as getHeaders(byte[]), but the first match is returned. null means no such header.
   */
  public String getHeader(byte[] name)
  {
    try {
      int lineStart = this.headerLineLength;
      int pos = lineStart + 2;
      int stringLength = name.length;
      byte[] input = this.input;

      while (true) { int lineLength = (input[lineStart] & 0xFF) + input[(lineStart + 1)] * 256;

        if (lineLength == 0) {
          return null;
        }
        nextLine: if (lineLength > stringLength) {
          do {
            if (input[pos] != name[(pos - lineStart - 2)]) break nextLine;
            ++pos;
          }
          while (pos - lineStart - 2 != stringLength);

          while (input[pos] == 32) {
            ++pos;
          }
          return newISOString(input, pos, lineStart + lineLength - pos);
        }

        lineStart += lineLength;
        pos = lineStart + 2;
      }
    }
    catch (ArrayIndexOutOfBoundsException e) {
    }
    return null;
  }

  /**
   * Same walk as getHeader(byte[]), but the value is returned as a ByteString over the input
   * buffer instead of a String.
   */
  public ByteString getByteHeader(byte[] name)
  {
    try {
      int lineStart = this.headerLineLength;
      int pos = lineStart + 2;
      int stringLength = name.length;
      byte[] input = this.input;

      while (true)
      {
        int lineLength = (input[lineStart] & 0xFF) + input[(lineStart + 1)] * 256;

        if (lineLength == 0) {
          return null;
        }
        nextLine: if (lineLength > stringLength) {
          do
          {
            if (input[pos] != name[(pos - lineStart - 2)]) break nextLine;
            ++pos;
          }
          while (pos - lineStart - 2 != stringLength);

          while (input[pos] == 32)
          {
            ++pos;
          }
          return new ByteString(input, pos, lineStart + lineLength - pos);
        }

        lineStart += lineLength;
        pos = lineStart + 2;
      }
    }
    catch (ArrayIndexOutOfBoundsException e) {
    }
    return null;
  }

  /**
   * Tries the three patterns from initHttpDateFormats in order and returns the first successful
   * parse in milliseconds. Returns -1 when the header is absent, and throws
   * IllegalArgumentException when no pattern parses it.
   */
  public long getDateHeader(byte[] name)
  {
    String value = getHeader(name);
    if (value != null) {
      if (this.formats == null) {
        initHttpDateFormats();
      }
      for (int i = 0; i < this.formats.length; ++i)
        try {
          return this.formats[i].parse(value).getTime();
        }
        catch (ParseException e) {
        }
      throw new IllegalArgumentException("Invalid date format: " + value);
    }

    return -1L;
  }

  String getInternalParameter(String name) {
    return this.m_internalParameters.getFirstValue(name);
  }

  /**
   * Rebuilds m_internalParameters from the request's own query string and body. Checked exceptions
   * are rethrown as IllegalStateException.
   */
  ParameterMap parseFormAuthParameters()
  {
    try {
      this.m_internalParameters.reset(null);
      HttpQueryParser.parseQueryString(this.m_internalParameters, this, this.queryString);
      HttpQueryParser.parsePostBody(this.m_internalParameters, this);
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException("UnsupportedEncodingException: " + e.getMessage());
    } catch (IOException ioe) {
      throw new IllegalStateException("IOException: " + ioe.getMessage());
    }

    return this.m_internalParameters;
  }

  /**
   * During form authentication the internal map is used. Otherwise the current dispatcher's map is
   * used once it is parsed, and parseParameters fills it if not.
   */
  ParameterMap getParameters() throws IOException
  {
    if (isPerformingFormAuth()) {
      return this.m_internalParameters;
    }

    OC4JServletRequestDispatcher currentDispatcher = getCurrentDispatcher();
    if (currentDispatcher.isParametersParsed()) {
      return currentDispatcher.getParameters();
    }

    return parseParameters();
  }

  /**
   * Walks the dispatcher chain from the outermost entry. The first dispatcher gets its query
   * string plus the POST body. Each later one starts from the previous map and adds its own query
   * string, so an included or forwarded query is layered over the outer parameters. Each map is
   * parsed once and then marked as parsed.
   */
  ParameterMap parseParameters() throws IOException {
    OC4JServletRequestDispatcher dispatcher = getCurrentDispatcher();
    ParameterMap paramMap = null;

    if (dispatcher.isParametersParsed()) {
      paramMap = dispatcher.getParameters();
    } else {
      OC4JServletRequestDispatcher prevDispatcher = null;

      for (int i = 0; i < this.dispatcherChain.size(); ++i) {
        dispatcher = (OC4JServletRequestDispatcher)this.dispatcherChain.get(i);

        if (!dispatcher.isParametersParsed()) {
          if (i == 0) {
            paramMap = dispatcher.getParameters().reset(null);

            HttpQueryParser.parseQueryString(paramMap, this, dispatcher.getQueryString());
            HttpQueryParser.parsePostBody(paramMap, this);
          } else {
            paramMap = dispatcher.getParameters().reset(prevDispatcher.getParameters());

            HttpQueryParser.parseQueryString(paramMap, this, dispatcher.getQueryString());
          }

          dispatcher.setParametersParsed(true);
        }

        prevDispatcher = dispatcher;
      }

    }

    return paramMap;
  }

  /**
   * Same as parseFormAuthParameters, except exceptions propagate to the caller.
   */
  ParameterMap parseParametersFromRequest() throws IOException {
    this.m_internalParameters.reset(null);
    HttpQueryParser.parseQueryString(this.m_internalParameters, this, this.queryString);
    HttpQueryParser.parsePostBody(this.m_internalParameters, this);
    return this.m_internalParameters;
  }

  void unsetInternalParameters() {
    // A new map replaces the old one, so callers holding the old map are not affected.
    this.m_internalParameters = new ParameterMap(null);
  }

  Map getImmutableParameters() throws IOException {
    return getParameters().getUnmodifiableMap();
  }

  public Map getParameterMap()
  {
    try {
      return getImmutableParameters();
    }
    catch (IOException e) {
      throw new IllegalStateException("IOException: " + e.getMessage());
    }
  }

  /**
   * Matches only a line whose whole text has exactly the key's length. The first byte is compared
   * exactly and the rest ignore ASCII case. The 0,0 terminator gives a length of -2 and ends the
   * search with false.
   */
  public boolean containsHeader(byte[] name)
  {
    try
    {
      int lineStart = this.headerLineLength + 2;
      int pos = 0;
      int stringLength = name.length;
      byte[] input = this.input;

      int lineLength = this.headerLineLength;
      while (true) {
        lineLength = (input[(lineStart - 2)] & 0xFF) + input[(lineStart - 1)] * 256 - 2;

        if (lineLength < 0) {
          return false;
        }
        nextLine: if ((lineLength == stringLength) &&
          (input[(pos + lineStart)] == name[pos])) {
          if (++pos == stringLength) {
            return true;
          }
          do {
            if (input[(pos + lineStart)] != name[pos])
            {
              byte b1 = input[(pos + lineStart)];
              if ((b1 >= 65) && (b1 <= 90)) {
                b1 = (byte)(b1 + 32);
              }
              byte b2 = name[pos];
              if ((b2 >= 65) && (b2 <= 90)) {
                b2 = (byte)(b2 + 32);
              }
              if (b1 != b2) break nextLine;
            }
          } while (++pos != stringLength);
          return true;
        }

        lineStart += lineLength + 2;
        pos = 0;
      }
    }
    catch (ArrayIndexOutOfBoundsException e) {
    }
    return false;
  }

  public String getScheme()
  {
    return isSecure() ? HTTP_SECURE_SCHEME : "http";
  }

  /**
   * Uses the site's posing port when canonical names are configured or there is no Host header.
   * Otherwise uses the port from Host, or 443 or 80 depending on isSecure().
   */
  public int getServerPort()
  {
    if ((HTTPProperties.getUseCanonicalName()) || (getHostnameHeader() == null))
    {
      return this.site.posingAsPort;
    }

    // The call also fills hostHeaderPort, which the next line reads.
    if (getHostHeaderPort() != null) {
      return this.hostHeaderPort.getInt();
    }
    return isSecure() ? HTTP_SECURE_PORT : HTTP_PORT;
  }

  /**
   * Parses every Cookie header with $-attributes in the RFC 2109 style. An attribute seen before
   * any cookie becomes a default for the cookies that follow it, and one seen after a cookie
   * applies to the most recent cookie. The result is cached. null is returned when no Cookie
   * header exists.
   */
  public Cookie[] getCookies() {
    if (this.cookies == null)
    {
      Enumeration cookieHeaders = getHeaders(COOKIE_HEADER);
      if (!cookieHeaders.hasMoreElements()) {
        return null;
      }
      String cookieHeader = null;
      int nr = 0;
      // The array starts with room for 30 cookies and doubles when full.
      Cookie[] collectCookies = new Cookie[30];
      while (cookieHeaders.hasMoreElements()) {
        cookieHeader = (String)cookieHeaders.nextElement();
        try
        {
          int oldPos = 0; int pos = 0;
          int headerLength = cookieHeader.length();
          Cookie cookie = null;
          boolean defaultSecure = false;
          String defaultComment = null;
          int defaultMaxAge = 0;
          String defaultDomain = null;
          String defaultPath = null;
          int defaultVersion = 0;
          while (pos < headerLength)
          {
            String cookieValue = null;

            char currentChar;
            // Separators ';', ',' and ' ' before a name are skipped.
            for (currentChar = cookieHeader.charAt(pos);
              (currentChar == ';') || (currentChar == ' ') || (currentChar == ',');
              currentChar = cookieHeader.charAt(pos)) {
              ++pos;
            }
            oldPos = pos;

            while (pos < headerLength)
            {
              currentChar = cookieHeader.charAt(pos);
              // A name ends at ' ', '=' or '"'. When ';' or ',' comes first, the name has no value
              // and gets "".
              if ((currentChar == ' ') || (currentChar == '=') || (currentChar == '"'))
              {
                break;
              }

              if ((currentChar == ';') || (currentChar == ','))
              {
                cookieValue = "";
                break;
              }

              ++pos;
            }
            if (pos == headerLength)
            {
              cookieValue = "";
            }

            String cookieName = cookieHeader.substring(oldPos, pos);
            // Steps past the character that ended the name, normally the '='.
            ++pos;
            oldPos = pos;

            if (cookieName.equalsIgnoreCase("$Secure")) {
              if (cookie != null)
                cookie.setSecure(true);
              else {
                defaultSecure = true;
              }
            }
            else
            {
              if (cookieValue == null)
              {
                if (pos < headerLength) {
                  currentChar = cookieHeader.charAt(pos);
                }
                // A quoted value is taken without its quotes, e.g. a="x y" gives "x y". The quote
                // and any ';' or ',' right after it are then skipped.
                if (currentChar == '"') {
                  do
                  {
                    ++pos; } while (cookieHeader.charAt(pos) != '"');
                  cookieValue = cookieHeader.substring(oldPos + 1, pos);
                  while (true) {
                    ++pos; if (pos >= headerLength) break;
                    currentChar = cookieHeader.charAt(pos);
                    if ((currentChar != '"') && (currentChar != ';') && (currentChar != ','))
                    {
                      break;
                    }
                  }
                }
                else
                {
                  // An unquoted value runs up to the next ';' or ',' or to the end of the header.
                  while ((pos < headerLength) && (cookieHeader.charAt(pos) != ';') && (cookieHeader.charAt(pos) != ','))
                  {
                    ++pos;
                  }
                  cookieValue = cookieHeader.substring(oldPos, pos);
                }
              }
              if (cookieName.charAt(0) == '$') {
                if (cookieName.equalsIgnoreCase("$Comment")) {
                  if (cookie != null)
                    cookie.setComment(cookieValue);
                  else {
                    defaultComment = cookieValue;
                  }

                }
                else if (cookieName.equalsIgnoreCase("$Max-Age")) {
                  // A non-numeric $Max-Age or $Version throws NumberFormatException, which ends
                  // parsing of this header through the catch below.
                  if (cookie != null)
                    cookie.setMaxAge(Integer.parseInt(cookieValue));
                  else {
                    defaultMaxAge = Integer.parseInt(cookieValue);
                  }

                }
                else if (cookieName.equalsIgnoreCase("$Domain")) {
                  if (cookie != null)
                    cookie.setDomain(cookieValue);
                  else {
                    defaultDomain = cookieValue;
                  }

                }
                else if (cookieName.equalsIgnoreCase("$Path")) {
                  if (cookie != null)
                    cookie.setPath(cookieValue);
                  else {
                    defaultPath = cookieValue;
                  }

                }
                else if (cookieName.equalsIgnoreCase("$Version")) {
                  if (cookie != null)
                    cookie.setVersion(Integer.parseInt(cookieValue));
                  else
                    defaultVersion = Integer.parseInt(cookieValue);
                }
              }
              else
              {
                cookie = new Cookie(cookieName, cookieValue);
                if (nr >= collectCookies.length) {
                  Cookie[] newCookies = new Cookie[collectCookies.length * 2];
                  System.arraycopy(collectCookies, 0, newCookies, 0, nr);
                  collectCookies = newCookies;
                }
                collectCookies[(nr++)] = cookie;

                if (defaultSecure) {
                  cookie.setSecure(true);
                }
                if (defaultComment != null) {
                  cookie.setComment(defaultComment);
                }
                // 0 means "no default" for max-age and version, so an explicit 0 default is never
                // applied.
                if (defaultMaxAge != 0) {
                  cookie.setMaxAge(defaultMaxAge);
                }
                if (defaultDomain != null) {
                  cookie.setDomain(defaultDomain);
                }
                if (defaultPath != null) {
                  cookie.setPath(defaultPath);
                }
                if (defaultVersion != 0)
                  cookie.setVersion(defaultVersion);
              }
            }
          }
        } catch (Exception e) {
        } finally {
          // The snapshot is taken after each header. nr keeps counting across headers, so the last
          // snapshot holds every cookie, including those parsed before an exception.
          this.cookies = new Cookie[nr];
          System.arraycopy(collectCookies, 0, this.cookies, 0, nr);
        }
      }
    }
    return this.cookies;
  }

  /**
   * Builds the externally visible URI: it restores a removed context root, escapes the decoded
   * octets again, then prefixes the root for forwards, includes and direct calls whose root was
   * not removed.
   */
  public String getRequestURI() {
    ByteString uri = this.requestURI;

    int originalOffset = this.requestURI.offset;
    int originalLength = this.requestURI.length;

    HttpApplication app = this.originalApplication;
    if (app == null) {
      app = this.application;
    }
    if ((this.isContextRootRemovedInURI) &&
      (isDirectCall()) && (app.root != null) && (this.inApplicationContext))
    {
      uri.offset -= app.root.length;
      uri.length += app.root.length;

      System.arraycopy(app.root.data, app.root.offset, uri.data, uri.offset, app.root.length);
    }

    int start = uri.offset;
    int end = uri.offset + uri.length;
    byte[] data = uri.data;

    if ((this.escapedOctetLocation != null) && (isDirectCall())) {
      // Each byte can grow to three ("%xx"), so three times the length is always enough.
      ByteString newURI = new ByteString(uri.length * 3);

      int newURIPos = 0;
      int _numEscapedOctet = this.escapedOctetLocation.size();
      int _locEscapedOctet = ((Integer)this.escapedOctetLocation.elementAt(0)).intValue();
      int j = 0;

      for (int i = start; i < end; ++i) {
        if (i == _locEscapedOctet) {
          ++j;

          if (j < _numEscapedOctet) {
            _locEscapedOctet = ((Integer)this.escapedOctetLocation.elementAt(j)).intValue();
          }
          // Recorded bytes are written back as '%' plus two lowercase hex digits, e.g. 0x2F
          // becomes "%2f". Other bytes are copied as they are.
          int higher = (data[i] & 0xF0) >> 4;
          int lower = data[i] & 0xF;

          newURI.data[(newURIPos++)] = 37;
          if (higher >= 10)
            newURI.data[(newURIPos++)] = (byte)(higher - 10 + 97);
          else {
            newURI.data[(newURIPos++)] = (byte)(higher + 48);
          }
          if (lower >= 10)
            newURI.data[(newURIPos++)] = (byte)(lower - 10 + 97);
          else
            newURI.data[(newURIPos++)] = (byte)(lower + 48);
        }
        else
        {
          newURI.data[(newURIPos++)] = data[i];
        }

      }

      newURI.length = newURIPos;
      uri = newURI;
    }
    else {
      uri = (ByteString)uri.clone();
    }

    // Puts back the offset and length changed above, so requestURI still starts after the root.
    if ((originalOffset != this.requestURI.offset) || (originalLength != this.requestURI.length))
    {
      this.requestURI.offset = originalOffset;
      this.requestURI.length = originalLength;
    }

    if ((app.root != null) && (this.inApplicationContext) && ((isForwarded()) || (isIncluded()) || ((!this.isContextRootRemovedInURI) && (isDirectCall()))))
    {
      uri = app.root.concat(uri);
    }

    return newISOString(uri.data, uri.offset, uri.length);
  }

  /**
   * Returns the request of the handler bound to the current thread state, which may differ from
   * this object.
   */
  public static DorbevelHttpServletRequest getOriginalRequest()
  {
    ThreadState state = ThreadState.getCurrentState();
    return state.applicationThread.httpHandler.request;
  }

  public String getServletPath() {
    // With no servlet path set, the URI of the file being served after filters is returned
    // instead, if there is one.
    if (this.servletPath == null) {
      if (this.currentPostFilterFile != null) {
        return this.currentPostFilterFile.requestURI.toString();
      }
      return null;
    }

    return this.servletPath.toString();
  }

  public String getPathInfo() {
    try {
      if (this.pathInfo == null) return null;

      // The path info is decoded with the request's character encoding. Under forward or include
      // it is also URL-decoded as UTF-8. If the encoding is not supported, the default decoding is
      // used.
      String origPathInfo = this.pathInfo.toString(getInternalCharacterEncoding());
      if ((isForwarded()) || (isIncluded()))
      {
        return URLDecoder.decode(origPathInfo, "UTF-8");
      }

      return origPathInfo;
    }
    catch (IOException e) {
    }
    return this.pathInfo.toString();
  }

  public String getPathTranslated()
  {
    if (this.pathInfo == null) {
      return null;
    }

    return this.application.getRealPath(this.pathInfo.toString());
  }

  public String getQueryString()
  {
    if (this.queryString != null) {
      try {
        return this.queryString.toString(getInternalCharacterEncoding());
      } catch (UnsupportedEncodingException e) {
      }
      return this.queryString.toString();
    }

    // When there is no own query string and the request was forwarded by a dispatcher that is not
    // a named one, the query string of the first dispatcher in the chain is returned.
    if ((isForwarded()) && (!getCurrentDispatcher().isNamedRequestDispatcher())) {
      OC4JServletRequestDispatcher dispatcher = getFirstDispatcher();
      ByteString queryStringBS = dispatcher.getQueryString();
      if (queryStringBS != null) {
        return queryStringBS.toString();
      }

    }

    return null;
  }

  public String getRemoteUser() {
    Principal user = getUserPrincipalInternal();

    if (user == null) {
      return null;
    }

    ApplicationServer appServer = this.site.server.getApplicationServer();
    User anonUser = appServer.getAnonymousUser();

    // The anonymous fallback user from getUserPrincipalInternal is reported as no user.
    if ((anonUser != null) && (anonUser.equals(user))) {
      return null;
    }

    return user.getName();
  }

  public int getContentLength()
  {
    if (this.contentLength != 0) return this.contentLength;

    String contentLengthHeader = getHeader(CONTENT_LENGTH_HEADER);
    if (contentLengthHeader == null) return -1;
    try
    {
      // A value that fails to parse is tried again after trimming. If it still fails, -1 is
      // returned, the same as when the header is missing.
      return this.contentLength = Integer.parseInt(contentLengthHeader);
    }
    catch (NumberFormatException e) {
      try {
        return this.contentLength = Integer.parseInt(contentLengthHeader.trim()); } catch (NumberFormatException ex) {
      }
    }
    return -1;
  }

  public String getContentType()
  {
    if (this.contentType != null) return this.contentType;
    // A missing header leaves the cache null, so the lookup is repeated on the next call.
    return this.contentType = getHeader(CONTENT_TYPE_HEADER);
  }

  public String getProtocol()
  {
    // Returns the last space-separated token of the request line, e.g. "HTTP/1.1" from "GET /a
    // HTTP/1.1".
    String firstLine = newISOString(this.input, 1, this.headerLineLength - 1);
    return firstLine.substring(firstLine.lastIndexOf(32) + 1, firstLine.length());
  }

  public String[] getParameterValues(String name) {
    try {
      return getParameters().getValue(name);
    } catch (IOException e) {
      throw new IllegalStateException("IOException: " + e.getMessage());
    }
  }

  public String getServerName()
  {
    // With security on, the work runs inside OC4JSecurity.doPrivileged. getRemoteAddr,
    // getRemoteHost, getAuthType, getSession, isUserInRole and getInetAddress use the same
    // pattern.
    if (!OC4JSecurity.isSecurityOn()) {
      return unprivileged_getServerName();
    }

    OC4JPrivilegedAction.NoException action = new OC4JPrivilegedAction.NoException()
    {
      public Object oc4jRun() {
        return DorbevelHttpServletRequest.this.unprivileged_getServerName();
      }
    };
    return (String)OC4JSecurity.doPrivileged(action);
  }

  public String unprivileged_getServerName()
  {
    // Unless canonical names are on and a posing hostname is set, the order is Host header, then
    // the site's host, then the local address's host name.
    if (!HTTPProperties.getUseCanonicalName() || this.site.getConfig().getPosingAsHostname() == null) {
      if (getHostnameHeader() != null) {
        return this.hostHeader.toString();
      }

      String host = this.site.getHost();
      if (host != null) {
        return host;
      }

      return this.socket.getLocalAddress().getHostName();
    }

    return this.site.getConfig().getPosingAsHostname();
  }

  public Enumeration getParameterNames()
  {
    try {
      return getParameters().getKeys();
    } catch (IOException e) {
      throw new IllegalStateException("IOException: " + e.getMessage());
    }
  }

  public String getRemoteAddr() {
    if (!OC4JSecurity.isSecurityOn()) {
      return unprivileged_getRemoteAddr();
    }

    OC4JPrivilegedAction.NoException action = new OC4JPrivilegedAction.NoException()
    {
      public Object oc4jRun() {
        return DorbevelHttpServletRequest.this.unprivileged_getRemoteAddr();
      }
    };
    return (String)OC4JSecurity.doPrivileged(action);
  }

  public String unprivileged_getRemoteAddr()
  {
    return this.socket.getInetAddress().getHostAddress();
  }

  public String getRemoteHost() {
    if (!OC4JSecurity.isSecurityOn()) {
      return unprivileged_getRemoteAddr();
    }

    OC4JPrivilegedAction.NoException action = new OC4JPrivilegedAction.NoException()
    {
      public Object oc4jRun() {
        return DorbevelHttpServletRequest.this.unprivileged_getRemoteHost();
      }
    };
    return (String)OC4JSecurity.doPrivileged(action);
  }

  public String unprivileged_getRemoteHost()
  {
    return this.socket.getInetAddress().getHostName();
  }

  public String getRealPath(String path)
  {
    return this.application.getRealPath(path);
  }

  public ServletInputStream getInputStream() {
    // The stream and the reader exclude each other. The stream is created on the first call and
    // then reused.
    if ((this.inputFetchStatus != 0) && (this.inputFetchStatus != INPUT_INPUTSTREAM))
    {
      throw new IllegalStateException("Reader already requested");
    }

    if (this.servletIn != null) return this.servletIn;

    createServletInputStream();
    this.inputFetchStatus = INPUT_INPUTSTREAM;

    return this.servletIn;
  }

  /**
   * For chunked bodies, the body bytes already buffered after the headers are read first through a
   * SequenceInputStream and marked as consumed. The length is -1 because ChunkedInputStream finds
   * the end itself. Otherwise the raw stream and Content-Length are used, with a missing length
   * treated as 0.
   */
  void createServletInputStream()
  {
    int contentLength;
    ByteString transferEncoding = getByteHeader(TRANSFER_ENCODING_HEADER);

    boolean chunked = false;
    if (transferEncoding != null) {
      if (CHUNKED == null) {
        CHUNKED = new ByteString("chunked");
      }
      chunked = transferEncoding.equalsIgnoreCase(CHUNKED);
    }

    if (chunked) {
      InputStream rawIn;
      if (this.inputStartPos < this.inputEndPos) {
        ByteArrayInputStream bytesIn = new ByteArrayInputStream(this.input, this.inputStartPos, this.inputEndPos - this.inputStartPos);

        this.inputStartPos = this.inputEndPos;

        rawIn = new SequenceInputStream(bytesIn, this.in);
      }
      else {
        rawIn = this.in;
      }

      this.servletIn = new DorbevelServletInputStream(this, new ChunkedInputStream(rawIn), -1);
    }
    else
    {
      contentLength = getContentLength();
      if (contentLength < 0)
        contentLength = 0;
      this.servletIn = new DorbevelServletInputStream(this, this.in, contentLength);
    }
  }

  public String getParameter(String name)
  {
    try {
      return getParameters().getFirstValue(name);
    } catch (IOException e) {
      throw new IllegalStateException("IOException: " + e.getMessage());
    }
  }

  public BufferedReader getReader() throws UnsupportedEncodingException {
    // An existing reader is returned before the status check. A stream created here for the reader
    // does not change inputFetchStatus to INPUT_INPUTSTREAM.
    if (this.servletInReader != null) return this.servletInReader;

    if ((this.inputFetchStatus != 0) && (this.inputFetchStatus != INPUT_READER))
    {
      throw new IllegalStateException("InputStream already requested");
    }

    if (this.servletIn == null) createServletInputStream();

    String encoding = getInternalCharacterEncoding();
    this.servletInReader = new BufferedReader(new InputStreamReader(this.servletIn, encoding));
    this.inputFetchStatus = INPUT_READER;

    return this.servletInReader;
  }

  /**
   * A value given to setCharacterEncoding wins. Otherwise the charset is taken from Content-Type
   * up to the next ';' and trimmed, e.g. "text/html; charset=UTF-8" gives "UTF-8". The lookup is
   * case-sensitive, and a "charset=" at index 0 is not accepted.
   */
  public String getCharacterEncoding()
  {
    String retVal = null;

    if (this.characterEncoding != null)
    {
      retVal = this.characterEncoding;
    }
    else
    {
      String contentType = getHeader(CONTENT_TYPE_HEADER);
      int encodingIndex;
      if ((contentType != null) && ((encodingIndex = contentType.indexOf("charset=")) > 0))
      {
        int encodingIndexEnd = contentType.indexOf(59, encodingIndex);

        retVal = contentType.substring(encodingIndex + 8, encodingIndexEnd < 0 ? contentType.length() : encodingIndexEnd).trim();
      }

    }

    return retVal;
  }

  public String getMethod()
  {
    return this.method;
  }

  public ByteString getRequestURIWithoutContext() {
    // Returns the live ByteString itself, so changes to it change this request's URI.
    return this.requestURI;
  }

  public String getAuthType()
  {
    if (!OC4JSecurity.isSecurityOn()) {
      return unprivileged_getAuthType();
    }

    OC4JPrivilegedAction.NoException action = new OC4JPrivilegedAction.NoException()
    {
      public Object oc4jRun() {
        return DorbevelHttpServletRequest.this.unprivileged_getAuthType();
      }
    };
    return (String)OC4JSecurity.doPrivileged(action);
  }

  /**
   * The principal is resolved first. An explicit authType is then normalised. Otherwise there is
   * no type without a remote user, and with one the authenticator's type is used.
   */
  private String unprivileged_getAuthType()
  {
    getUserPrincipalInternal();

    if (this.authType != null) {
      return getAuthConstantFor(this.authType.toString());
    }
    if (getRemoteUser() == null) {
      return null;
    }
    return getAuthConstantFor(this.application.authenticator.getAuthType());
  }

  /**
   * Maps names to the servlet constants ignoring case, e.g. "basic" gives "BASIC". Only an exact
   * "SSL" maps to "CLIENT_CERT". Unknown names come back unchanged.
   */
  private static String getAuthConstantFor(String authType)
  {
    if ((authType == null) || (authType.length() == 0)) {
      return null;
    }
    switch (authType.charAt(0)) {
    case 'B':
    case 'b':
      if (authType.equalsIgnoreCase("BASIC")) {
        return "BASIC";
      }
      break;
    case 'C':
    case 'c':
      if (authType.equalsIgnoreCase("CLIENT_CERT")) {
        return "CLIENT_CERT";
      }
      break;
    case 'D':
    case 'd':
      if (authType.equalsIgnoreCase("DIGEST")) {
        return "DIGEST";
      }
      break;
    case 'F':
    case 'f':
      if (authType.equalsIgnoreCase("FORM")) {
        return "FORM";
      }
      break;
    case 'S':
      if (authType.equals("SSL")) {
        return "CLIENT_CERT";
      }
      break;
    }

    return authType;
  }

  public int getIntHeader(String name)
  {
    String header = getHeader(name);
    if (header == null) return -1;

    // A non-numeric value throws NumberFormatException to the caller.
    return Integer.parseInt(header);
  }

  /**
   * Without overrides, the enumeration reads names from the buffer lazily. With overrides, all
   * names are collected, removed headers are dropped and new override names are added. Names are
   * returned upper-cased.
   */
  public Enumeration getHeaderNames()
  {
    if (this.dynamicHeaders == null) {
      return new HeaderNameEnumeration(this.input, this.headerLineLength);
    }

    byte[] input = this.input;
    int currentPos = this.headerLineLength;
    List names = new ArrayList();
    try
    {
      while ((input[currentPos] != 0) || (input[(currentPos + 1)] != 0)) {
        int linePos = currentPos + 2;

        while (input[(linePos++)] != 58);
        String name = newISOString(input, currentPos + 2, linePos - currentPos - 3).toUpperCase();

        names.add(name);

        // The length prefix advances to the next line's prefix.
        currentPos += (input[currentPos] & 0xFF) + input[(currentPos + 1)] * 256;
      }
    }
    catch (ArrayIndexOutOfBoundsException e) {
    }
    if (this.dynamicHeaders != null) {
      Iterator iterator = this.dynamicHeaders.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry)iterator.next();

        if (entry.getValue() == "<reset-header>")
          names.remove(entry.getKey().toString());
        else if (!names.contains(entry.getKey())) {
          names.add(entry.getKey());
        }

      }

    }

    return Collections.enumeration(names);
  }

  public Enumeration getAttributeNames()
  {
    // Under an include or forward by a non-named dispatcher, the five standard attribute names are
    // listed even if nothing stored them, because getAttribute computes their values.
    if ((isIncluded()) && (!getCurrentDispatcher().isNamedRequestDispatcher()))
    {
      List list = this.attributes == null ? new ArrayList() : new ArrayList(this.attributes.keySet());

      if (!list.contains("javax.servlet.include.request_uri")) {
        list.add("javax.servlet.include.request_uri");
      }
      if (!list.contains("javax.servlet.include.context_path")) {
        list.add("javax.servlet.include.context_path");
      }
      if (!list.contains("javax.servlet.include.servlet_path")) {
        list.add("javax.servlet.include.servlet_path");
      }
      if (!list.contains("javax.servlet.include.path_info")) {
        list.add("javax.servlet.include.path_info");
      }
      if (!list.contains("javax.servlet.include.query_string")) {
        list.add("javax.servlet.include.query_string");
      }

      return Collections.enumeration(list);
    }
    if ((isForwarded()) && (!getCurrentDispatcher().isNamedRequestDispatcher()))
    {
      List list = this.attributes == null ? new ArrayList() : new ArrayList(this.attributes.keySet());

      if (!list.contains("javax.servlet.forward.request_uri")) {
        list.add("javax.servlet.forward.request_uri");
      }
      if (!list.contains("javax.servlet.forward.context_path")) {
        list.add("javax.servlet.forward.context_path");
      }
      if (!list.contains("javax.servlet.forward.servlet_path")) {
        list.add("javax.servlet.forward.servlet_path");
      }
      if (!list.contains("javax.servlet.forward.path_info")) {
        list.add("javax.servlet.forward.path_info");
      }
      if (!list.contains("javax.servlet.forward.query_string")) {
        list.add("javax.servlet.forward.query_string");
      }

      return Collections.enumeration(list);
    }

    if (this.attributes == null) {
      return Collections.enumeration(Collections.EMPTY_LIST);
    }

    return Collections.enumeration(this.attributes.keySet());
  }

  DorbevelHttpSession getCurrentSession() {
    if ((this.session != null) && (!this.session.isInvalid())) return this.session;

    return null;
  }

  public HttpSession getSession()
  {
    return getSession(true);
  }

  public HttpSession getSession(boolean create)
  {
    if (!OC4JSecurity.isSecurityOn()) {
      return unprivileged_getSession(create);
    }

    OC4JPrivilegedAction.NoException action = new OC4JPrivilegedAction.NoException()
    {
      public Object oc4jRun()
      {
        return DorbevelHttpServletRequest.this.unprivileged_getSession(create);
      }
    };
    return (HttpSession)OC4JSecurity.doPrivileged(action);
  }

  /**
   * Without an external session manager, built-in sessions are used. A cached session is dropped
   * if invalidated and invalidated if timed out. The requested id (from SSL session, cookie or
   * URL) is cut at the first '.', and an existing session with that id is reused.
   */
  public HttpSession unprivileged_getSession(boolean create)
  {
    if (this.application.sessionManager == null) {
      if (HTTPProperties.getHttpSessionDebug())
      {
        m_traceLogger.log(Level.FINE, "DorbevelHttpServletRequest.getSession(), session=" + this.session);
      }

      if (this.session != null) {
        if (this.session.getInvalidated())
          this.session = null;
        else if (this.session.isTimedOut()) {
          this.session.invalidate();
          this.session = null;
        } else {
          return this.session;
        }
      }
      boolean useSSLSession = useSSLSession();

      ByteString rId = getRequestedSessionIdBytes();
      ByteString requestedId = null;
      if (rId != null)
      {
        if (HTTPProperties.getHttpSessionDebug()) {
          m_traceLogger.log(Level.FINE, "Requested Id is " + rId);
        }

        requestedId = getKeySessionID(rId);
        // With a JVM route and session cookies enabled, the response is told to send a cookie
        // holding the id without the route suffix.
        if ((this.jvmRoute != null) && (this.application.config.getSendSessionCookie()))
        {
          this.response.sessionCookiePrefix = this.application.getSessionCookiePrefix();
          this.response.sessionCookieValue = new byte[requestedId.length()];
          System.arraycopy(requestedId.getBytes(), 0, this.response.sessionCookieValue, 0, requestedId.length());
        }

      }

      if (requestedId != null) {
        DorbevelHttpSession existingSession = this.application.getExistingSession(requestedId);
        if (existingSession == null)
        {
          // An id that matches no session is dropped unless the authorization-share flag, SSL
          // sessions or the use-cookie-id flag apply. Otherwise the requested id is passed to
          // createSession.
          if ((!HTTPProperties.getOracleAuthorizationShare()) && (!useSSLSession) && (!HTTPProperties.getOracleUseSessionIDFromCookie())) {
            requestedId = null;
          }
        }
        else {
          this.session = existingSession;
        }

      }

      if ((this.session != null) && (this.session.isTimedOut())) {
        this.session.invalidate();
        this.session = null;
      }

      if ((this.session == null) && (create)) {
        // this.session is read after this call and returned as it stands.
        this.application.createSession(this, this.response, requestedId, useSSLSession);
      }

      if (this.session != null) {
        this.session.beginRequest();
      }

      return this.session;
    }

    // With an external session manager, the cached session is reused while the manager reports it
    // valid. Otherwise it is looked up by the requested id, or created, and the response is told
    // to send its id as a cookie.
    if ((this.externalSession != null) && (this.application.sessionManager.isValid(this.externalSession))) {
      return this.externalSession;
    }

    ByteString requestedId = getRequestedSessionIdBytes();
    if (requestedId != null) {
      this.externalSession = this.application.sessionManager.getSession(requestedId.toString());
    }

    if (this.externalSession != null) {
      return this.externalSession;
    }

    if (create) {
      this.externalSession = this.application.sessionManager.createSession();
      this.response.sessionCookiePrefix = this.application.getSessionCookiePrefix();
      this.response.sessionCookieValue = this.externalSession.getId().getBytes();
    }

    return this.externalSession;
  }

  public String getRequestedSessionId()
  {
    ByteString id = getRequestedSessionIdBytes();
    if (id != null) {
      return id.toString();
    }
    return null;
  }

  /**
   * Sources in priority order: the SSL session id in Base64 with '/' replaced by '_' when SSL
   * sessions are used; then a JSESSIONID cookie value; then the jsessionid path parameter. Cookie
   * and URL values shorter than 32 characters are ignored. The matching requestedSessionFrom* flag
   * is set as a side effect.
   */
  public ByteString getRequestedSessionIdBytes()
  {
    if (useSSLSession())
    {
      try
      {
        SSLSession sslSession = ((SSLSocket)this.socket).getSession();
        if (sslSession != null) {
          char[] rawData = Base64Utils.encode(sslSession.getId());

          ByteString id = new ByteString(rawData);
          if (id.indexOf('/') >= 0) {
            id = id.replace('/', '_');
          }
          return id;
        }
      }
      catch (ClassCastException e) {
      }
    }
    ByteString cookieHeader = getByteHeader(COOKIE_HEADER);
    if (cookieHeader != null)
    {
      int length = cookieHeader.length();
      try {
        // Scanning stops early enough that a full "JSESSIONID" still fits before the end.
        int readTo = length - SESSION_ID_UPPERCASE.length;
        for (int i = 0; i < readTo; ++i)
        {
          if (cookieHeader.charAt(i) != 'J') {
            continue;
          }

          int x = 1;
          // Only the upper-case spelling is accepted in the cookie. The leading 'J' is checked
          // above, the rest here.
          while ((x < SESSION_ID_UPPERCASE.length) && (cookieHeader.charAt(i + x) == SESSION_ID_UPPERCASE[x])) {
            ++x;
          }
          i += x;
          if (x >= SESSION_ID_UPPERCASE.length)
          {
            while ((i < length) && (cookieHeader.charAt(i) == ' ')) ++i;
            while ((i < length) && (cookieHeader.charAt(i) == '=')) ++i;
            while ((i < length) && (cookieHeader.charAt(i) == ' ')) ++i;
            while ((i < length) && (cookieHeader.charAt(i) == '"')) ++i;

            // The value runs up to ';' or a closing quote, after skipping spaces, '=' and an
            // opening quote.
            for (x = 0; i + x < length; ++x) {
              char charAt = cookieHeader.charAt(i + x);
              if ((charAt == ';') || (charAt == '"')) {
                break;
              }
            }
            if (x >= 32) {
              this.requestedSessionFromCookie = true;
              return cookieHeader.substring(i, i + x);
            }
          }

        }

      }
      catch (Exception e)
      {
      }
    }

    if (this.sessionIDStart > 0)
    {
      // In the path parameter "jsessionid=...", the id starts after the '=' (61) and runs to
      // sessionIDEnd. If the text after that '=' is too short, the loop moves on to the next '='.
      for (int i = this.sessionIDStart; i < this.sessionIDEnd; ++i)
      {
        if (this.input[i] != 61) {
          continue;
        }
        ++i;
        if (this.sessionIDEnd - i >= 32)
        {
          this.requestedSessionFromURL = true;
          return new ByteString(this.input, i, this.sessionIDEnd - i);
        }
      }
    }

    return null;
  }

  public boolean isRequestedSessionIdValid()
  {
    ByteString rId = getRequestedSessionIdBytes();
    if (rId == null) {
      return false;
    }
    ByteString requestedId = getKeySessionID(rId);
    if (requestedId == null) return false;

    DorbevelHttpSession existingSession = this.application.getExistingSession(requestedId);
    if (existingSession == null) {
      return false;
    }
    return !existingSession.isInvalid();
  }

  public boolean isRequestedSessionIdFromCookie() {
    // getSession(false) is called so the id lookup sets requestedSessionFromCookie before it is
    // read.
    getSession(false);
    return this.requestedSessionFromCookie;
  }

  public boolean isRequestedSessionIdFromUrl() {
    return isRequestedSessionIdFromURL();
  }

  public boolean isRequestedSessionIdFromURL() {
    getSession(false);
    return this.requestedSessionFromURL;
  }

  /**
   * A null value removes the attribute. A name "header.X" also sets an override for header X, and
   * because name is reassigned, the attribute is stored under the upper-cased "X". Listeners get
   * attributeReplaced with the old value or attributeAdded with the new one.
   */
  public void setAttribute(String name, Object value)
  {
    if (value == null) {
      removeAttribute(name);
      return;
    }
    try
    {
      if ((name.charAt(0) == 'h') && (name.startsWith("header."))) {
        name = name.substring(7).toUpperCase();
        if (this.dynamicHeaders == null) {
          this.dynamicHeaders = new HashMap();
        }
        this.dynamicHeaders.put(name, value.toString());
      }
    }
    catch (IndexOutOfBoundsException e) {
    }
    if (this.attributes == null) {
      this.attributes = new HashMap();
    }
    Object previous = this.attributes.put(name, value);

    if (this.application.requestAttributeListeners != null) {
      if (previous != null) {
        for (int i = 0; i < this.application.requestAttributeListeners.length; ++i) {
          this.application.requestAttributeListeners[i].attributeReplaced(new ServletRequestAttributeEvent(this.application, this, name, previous));
        }

      }
      else
      {
        for (int i = 0; i < this.application.requestAttributeListeners.length; ++i)
          this.application.requestAttributeListeners[i].attributeAdded(new ServletRequestAttributeEvent(this.application, this, name, value));
      }
    }
  }

  /**
   * Re-encodes the peer chain from the javax.security.cert classes into java.security.cert
   * certificates. An empty chain gives null, and a socket that is not an SSLSocket gives
   * IllegalArgumentException.
   */
  public X509Certificate[] getCertificate()
    throws IllegalArgumentException, RuntimeException, SSLPeerUnverifiedException
  {
    try {
      if (certificateFactory == null)
        certificateFactory = CertificateFactory.getInstance("X.509");
      javax.security.cert.X509Certificate[] encodedCerts = ((SSLSocket)this.socket).getSession().getPeerCertificateChain();

      X509Certificate[] certs = new X509Certificate[encodedCerts.length];

      if (encodedCerts.length == 0) {
        return null;
      }
      for (int i = 0; i < certs.length; ++i)
      {
        certs[i] = ((X509Certificate)certificateFactory.generateCertificate(new ByteArrayInputStream(encodedCerts[i].getEncoded())));
      }

      return certs;
    }
    catch (ClassCastException e) {
      throw new IllegalArgumentException("Must use a JSSE-compliant SSL engine in order to access the X509 cert");
    } catch (CertificateException e) {
      throw new RuntimeException("Certificate error: " + e.getMessage());
    } catch (CertificateEncodingException e) {
      throw new RuntimeException("Certificate-encoding error: " + e.getMessage());
    }
  }

  public String getCipherSuite() {
    return ((SSLSocket)this.socket).getSession().getCipherSuite();
  }

  /**
   * The key size is read from the suite name, e.g. "SSL_RSA_WITH_RC4_128_MD5" gives 128. Unknown
   * ciphers and a null suite give 0.
   */
  public Integer getCipherKeySize() {
    String cipherSuite = getCipherSuite();

    if (cipherSuite != null) {
      if (cipherSuite.indexOf("_WITH_NULL_") >= 0)
        return new Integer(0);
      if (cipherSuite.indexOf("_WITH_IDEA_CBC_") >= 0)
        return new Integer(128);
      if (cipherSuite.indexOf("_WITH_RC2_CBC_40_") >= 0)
        return new Integer(40);
      if (cipherSuite.indexOf("_WITH_RC4_40_") >= 0)
        return new Integer(40);
      if (cipherSuite.indexOf("_WITH_RC4_128_") >= 0)
        return new Integer(128);
      if (cipherSuite.indexOf("_WITH_DES40_CBC_") >= 0)
        return new Integer(40);
      if (cipherSuite.indexOf("_WITH_DES_CBC_") >= 0)
        return new Integer(56);
      if (cipherSuite.indexOf("_WITH_3DES_EDE_CBC_") >= 0) {
        return new Integer(168);
      }
    }
    return new Integer(0);
  }

  /**
   * Order of lookup: stored attributes; javax.servlet.error names are null; on secure requests the
   * certificate, cipher suite and key size (both spellings of each); include or forward values
   * from the dispatcher; then response.status, response.length and request.header. Any exception
   * is logged to the application and null is returned.
   */
  public Object getAttribute(String name) {
    try {
      if (this.attributes != null) {
        Object value = this.attributes.get(name);
        if (value != null) return value;
      }

      if (name.startsWith("javax.servlet.error")) {
        return null;
      }
      if ((isSecure()) && (name.startsWith("javax.servlet.request")))
      {
        if (name.equals("javax.servlet.request.X509Certificate"))
          return getCertificate();
        if ((name.equals("javax.servlet.request.cipher-suite")) || (name.equals("javax.servlet.request.cipher_suite")))

          return getCipherSuite();
        if ((name.equals("javax.servlet.request.key-size")) || (name.equals("javax.servlet.request.key_size")))

          return getCipherKeySize();
        // On a secure request, any other javax.servlet.request name gives null without reaching
        // the later checks.
        return null;
      }if ((isIncluded()) && (!getCurrentDispatcher().isNamedRequestDispatcher()) && (name.startsWith("javax.servlet.include")))
      {
        ByteString value = null;
        if (name.equals("javax.servlet.include.request_uri")) {
          if (this.application.root != null) {
            // The include request_uri is the application root followed by the current dispatcher's
            // URI.
            return this.application.root.concat(getDispatcherRequestURIByteString()).toString();
          }

          return (value = getDispatcherRequestURIByteString()) == null ? null : value.toString();
        }
        if (name.equals("javax.servlet.include.context_path"))
          return (value = getDispatcherContextPathByteString()) == null ? null : value.toString();
        if (name.equals("javax.servlet.include.path_info"))
          return (value = getDispatcherPathInfoByteString()) == null ? null : value.toString();
        if (name.equals("javax.servlet.include.servlet_path"))
          return (value = getDispatcherServletPathByteString()) == null ? null : value.toString();
        if (name.equals("javax.servlet.include.query_string")) {
          return (value = getDispatcherQueryStringByteString()) == null ? null : value.toString();
        }
        return null;
      }if ((isForwarded()) && (!getCurrentDispatcher().isNamedRequestDispatcher()) && (name.startsWith("javax.servlet.forward")))
      {
        // Forward values come from the first dispatcher in the chain, which holds the request as
        // it was first received.
        OC4JServletRequestDispatcher dispatcher = getFirstDispatcher();
        ByteString value = null;

        if (name.equals("javax.servlet.forward.request_uri")) {
          if (this.application.root != null) {
            return this.application.root.concat(dispatcher.getRequestURI()).toString();
          }

          return (value = dispatcher.getRequestURI()) == null ? null : value.toString();
        }
        if (name.equals("javax.servlet.forward.context_path"))
          return (value = dispatcher.getContextPath()) == null ? null : value.toString();
        if (name.equals("javax.servlet.forward.path_info"))
          return (value = dispatcher.getPathInfo()) == null ? null : value.toString();
        if (name.equals("javax.servlet.forward.servlet_path"))
          return (value = dispatcher.getServletPath()) == null ? null : value.toString();
        if (name.equals("javax.servlet.forward.query_string")) {
          return (value = dispatcher.getQueryString()) == null ? null : value.toString();
        }
        return null;
      }

      if (name.equals("response.status"))
      {
        // Status 0, meaning not yet set, is reported as 200.
        if ((this.response.status == 0) || (this.response.status == HttpServletResponse.SC_OK)) {
          return INTEGER_200;
        }

        return new Integer(this.response.status);
      }if (name.equals("response.length"))
      {
        return new Integer(this.response.contentLength);
      }
      if (name.equals("request.header"))
      {
        return newISOString(this.input, this.headerStartPos, this.headerStartPos + this.headerLineLength);
      }

      return null;
    } catch (Exception e) {
      this.application.log("Error in getAttribute", e);
    }return null;
  }

  /**
   * Rebuilds the header text: the request line, then each stored line read through its length
   * prefix, each with CRLF added. Header names come out lowercased as init left them. On any
   * failure, the whole raw buffer and the stack trace are returned instead.
   */
  public String getHeadersFormatted()
  {
    try
    {
      StringBuffer buffer = new StringBuffer();

      if (this.headerLineLength != this.headerLineRealLength)
        buffer.append(newISOString(this.input, this.headerStartPos, this.headerLineRealLength - 9));
      else {
        buffer.append(newISOString(this.input, this.headerStartPos, this.headerLineLength));
      }
      buffer.append("\r\n");

      int lineStart = this.headerLineLength;
      while (true)
      {
        int lineLength = (this.input[lineStart] & 0xFF) + this.input[(lineStart + 1)] * 256;

        if (lineLength <= 0) break;
        buffer.append(newISOString(this.input, lineStart + 2, lineLength - 2));
        buffer.append("\r\n");
        lineStart += lineLength;
      }

      return buffer.toString();
    } catch (Throwable t) {
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
      PrintWriter errorWriter = new PrintWriter(byteOut);
      t.printStackTrace(errorWriter);

      return "Error parsing input: " + new String(this.input, 0, this.input.length) + "\n\n\n" + new String(byteOut.toByteArray());
    }
  }

  protected boolean useSSLSession()
  {
    // Session ids come from the SSL session only on secure sites whose application is not shared.
    return (this.site.secure) && (!this.application.shared);
  }

  public boolean isSecure() {
    return this.site.secure;
  }

  public boolean isApplicationShared() {
    return this.application.shared;
  }

  private int getLocaleID(Locale l) {
    return getLocaleID(new StringBuffer().append(l.getLanguage()).append("-").append(l.getCountry()).toString());
  }

  /**
   * Packs the first two characters into bits 8-15 and 0-7, and characters 3 and 4 into bits 24-31
   * and 16-23 when the string is longer than 4. For example, "en-US" gives
   * ('U'<<24)+('S'<<16)+('e'<<8)+'n', while "en" leaves the high half 0.
   */
  private int getLocaleID(String localeString) {
    int id = (localeString.charAt(0) << 8) + localeString.charAt(1);
    if (localeString.length() > 4) {
      id += (localeString.charAt(3) << 24) + (localeString.charAt(4) << 16);
    }

    return id;
  }

  public Enumeration getLocales()
  {
    ArrayList localeList = getLocaleList();
    if ((localeList == null) || (localeList.size() == 0)) {
      // With no Accept-Language header, the JVM default locale is the only entry.
      return Collections.enumeration(Collections.singleton(Locale.getDefault()));
    }
    return Collections.enumeration(localeList);
  }

  public Locale getLocale()
  {
    if (this.locale == null) {
      ArrayList userLocales = getLocaleList();
      if ((userLocales != null) && (userLocales.size() > 0))
        this.locale = ((Locale)userLocales.get(0));
      else
        this.locale = Locale.getDefault();
    }
    return this.locale;
  }

  /**
   * Splits Accept-Language on commas, spaces and colons. For tokens of 5 or more characters, q is
   * read from after ";q=", and a value outside 0..1 becomes 1.0. "*" is skipped. Sorting then
   * reverse copying gives highest q first, with ties in header order: "da, en-gb;q=0.8, en;q=0.7"
   * gives da, en_GB, en.
   */
  private ArrayList getLocaleList()
  {
    String acceptLanguages = getHeader(ACCEPT_LANGUAGE_HEADER);

    if (acceptLanguages == null) {
      return null;
    }

    ArrayList compLocaleList = new ArrayList();
    StringTokenizer tokenizer = new StringTokenizer(acceptLanguages, ", :");
    int counter = 0;

    while (tokenizer.hasMoreElements()) {
      String element = tokenizer.nextToken();

      float q = 1.0F;
      if (element.length() >= 5) {
        int qValueIndex = element.indexOf(59);
        if (qValueIndex > -1) {
          try {
            // substring(qValueIndex + 3) skips ";q=". An unparsable value leaves q at 1.0.
            q = Float.parseFloat(element.substring(qValueIndex + 3, element.length()));

            if ((q > 1.0F) || (q < 0.0F))
            {
              q = 1.0F;
            }
          }
          catch (NumberFormatException e) {
          }
          element = element.substring(0, qValueIndex);
        }
      }
      if (element.equals("*"))
      {
        continue;
      }
      int id = getLocaleID(element);
      Locale locale = (Locale)locales.get(new Integer(id));

      // Locales are cached in the static map by packed id. The language is unpacked from the low
      // 16 bits, and the country from the high 16 bits when they are non-zero.
      if (locale == null) {
        char[] localeName = new char[2];
        localeName[0] = (char)(id >> 8 & 0xFF);
        localeName[1] = (char)(id & 0xFF);

        String country = "";
        if ((id & 0xFFFF0000) != 0) {
          char[] countryName = new char[2];
          countryName[0] = (char)(id >> 24 & 0xFF);
          countryName[1] = (char)(id >> 16 & 0xFF);
          country = new String(countryName);
        }

        locale = new Locale(new String(localeName), country);

        locales.put(new Integer(id), locale);
      }

      compLocaleList.add(new ComparableLocale(q, locale, counter++));
    }

    Collections.sort(compLocaleList);

    int localeSize = compLocaleList.size();
    ArrayList returnVal = new ArrayList(localeSize);

    for (int i = localeSize - 1; i >= 0; --i) {
      try {
        returnVal.add(((ComparableLocale)compLocaleList.remove(i)).getLocale());
      }
      catch (NoSuchElementException e) {
      }
    }

    return returnVal;
  }

  public String getContextPath()
  {
    // After a cross-context dispatch, the context path of the application that received the
    // request is reported.
    if (this.originalApplication != null) {
      return this.originalApplication.contextPath;
    }

    return this.application.contextPath;
  }

  public boolean isUserInRole(String role)
  {
    if (!OC4JSecurity.isSecurityOn()) {
      return this.application.isUserInRole(getUserPrincipalInternal(), role, this);
    }

    OC4JPrivilegedAction.NoException action = new OC4JPrivilegedAction.NoException()
    {
      public Object oc4jRun()
      {
        boolean is = DorbevelHttpServletRequest.this.application.isUserInRole(DorbevelHttpServletRequest.this.getUserPrincipalInternal(), role, DorbevelHttpServletRequest.this);

        return is ? Boolean.TRUE : Boolean.FALSE;
      }
    };
    Boolean is = (Boolean)OC4JSecurity.doPrivileged(action);
    return is.booleanValue();
  }

  /**
   * Returns the first certificate of the peer chain, or null for non-SSL sockets, unverified peers
   * or an empty chain.
   */
  public javax.security.cert.X509Certificate getExtensionCertificate()
  {
    try {
      javax.security.cert.X509Certificate[] certs = ((SSLSocket)this.socket).getSession().getPeerCertificateChain();

      if ((certs == null) || (certs.length == 0)) {
        return null;
      }
      return certs[0];
    }
    catch (ClassCastException e) {
      return null;
    } catch (SSLPeerUnverifiedException e) {
    }
    return null;
  }

  /**
   * The user is cached on the SSLSession under "user". On a miss, it is looked up by the client
   * certificate's issuer DN and serial number, and a found user is stored back. UserManager errors
   * are logged and give null.
   */
  public User getSSLUser()
  {
    if (!(this.socket instanceof SSLSocket)) {
      return null;
    }
    SSLSession session = ((SSLSocket)this.socket).getSession();

    User user = (User)session.getValue("user");

    if (user != null) return user;

    javax.security.cert.X509Certificate cert = getExtensionCertificate();
    try {
      if (cert != null) {
        user = this.application.getUserManager().getUser(cert.getIssuerDN().getName(), cert.getSerialNumber());
      }

      if (user != null) session.putValue("user", user);
      return user;
    }
    catch (Throwable t)
    {
      this.application.log("Error in UserManager", t);
      return null;
    }
  }

  public Principal getUserPrincipal() {
    Principal principal = getUserPrincipalInternal();
    // The anonymous fallback is recognised by identity and hidden.
    if (principal == this.site.server.getApplicationServer().getAnonymousUser())
    {
      return null;
    }

    return principal;
  }

  /**
   * Keeps the part before the first '.', e.g. "ABC.route" gives "ABC". An id without a '.' is kept
   * whole.
   */
  protected ByteString getKeySessionID(ByteString rId) { int i;
    for (i = 0; (i < rId.length()) && (rId.charAt(i) != '.'); ++i);
    return rId.substring(0, i);
  }

  /**
   * Resolved once and cached in remoteUser. The order is: a user found by session id when
   * authorization sharing is on and no session exists; the SSL certificate user on secure sites;
   * credentials from the authenticator checked against the user manager, then stored on the
   * session; the session's user; and finally the server's anonymous user.
   */
  public User getUserPrincipalInternal()
  {
    if (this.remoteUser != null) return this.remoteUser;

    // Called for its side effect of attaching an existing session to this.session, which the
    // checks below read.
    getSession(false);

    if ((this.session == null) && (HTTPProperties.getOracleAuthorizationShare()))
    {
      ByteString rId = getRequestedSessionIdBytes();
      ByteString requestedId = null;
      if (rId != null)
      {
        if (HTTPProperties.getHttpSessionDebug()) {
          m_traceLogger.log(Level.FINE, "Requested Id is " + rId);
        }

        requestedId = getKeySessionID(rId);
        this.remoteUser = this.application.tryFindUser(requestedId);
      }

    }

    if (this.remoteUser == null) {
      if (isSecure())
      {
        this.remoteUser = getSSLUser();
      }

      if (this.remoteUser == null)
      {
        PasswordAuthentication authentication = this.application.authenticator.getAuthentication(this);

        if (authentication != null) {
          try {
            this.remoteUser = this.application.getUserManager().getUser(authentication.getUserName());
          }
          catch (Throwable t) {
            this.application.log("Error in UserManager", t);
          }

          if (this.remoteUser != null)
          {
            String passw = new String(authentication.getPassword());

            // A wrong password discards the looked-up user. The session then receives null.
            if (!this.remoteUser.authenticate(passw))
            {
              this.remoteUser = null;
            }
          }

          if (this.session != null) this.session.setUser(this.remoteUser);

        }

      }

    }

    if (this.remoteUser == null)
    {
      if ((this.session != null) && (this.session.user != null)) {
        this.remoteUser = this.session.user;
      }
      if (this.remoteUser == null) {
        this.remoteUser = this.site.server.getApplicationServer().getAnonymousUser();
      }
    }

    return this.remoteUser;
  }

  /**
   * A relative path is resolved against the directory of the current dispatcher's servlet path,
   * else this servletPath, else the request URI. For example, "c" against "/a/b" gives "/a/c".
   */
  public RequestDispatcher getRequestDispatcher(String path)
  {
    if (!path.startsWith("/")) {
      ByteString servletPath = getDispatcherServletPathByteString();
      if (servletPath != null) {
        String value = servletPath.toString();

        return this.application.getRequestDispatcher(value.substring(0, value.lastIndexOf(47) + 1).toString().concat(path));
      }

      servletPath = this.servletPath;
      if (servletPath == null) {
        servletPath = this.requestURI;
      }

      return this.application.getRequestDispatcher(servletPath.substring(0, servletPath.lastIndexOf('/') + 1).toString().concat(path));
    }

    return this.application.getRequestDispatcher(path);
  }

  /**
   * Looks for a variant for the request locale's language; the country is not used. With
   * FileInformation, the stored variant is used and the URI gets '_' plus the two language bytes
   * at its end. Otherwise "_xx" is added before the file's last '.', e.g. "index.html" becomes
   * "index_en.html", and is used if that file exists. Returns null when no variant is found.
   */
  public File localize(File requestedFile, FileInformation fileInformation, boolean changeURI)
  {
    int localeID = getLocaleID(getLocale());

    if (localeID != -1) {
      if (fileInformation != null) {
        File newFile = fileInformation.getLocalizedVersion(localeID);

        if (newFile != null) {
          if (changeURI) {
            byte[] newRequestURIByteArray = new byte[this.requestURI.length + 3];
            System.arraycopy(this.requestURI.data, this.requestURI.offset, newRequestURIByteArray, 0, this.requestURI.length);

            newRequestURIByteArray[this.requestURI.length] = 95;

            newRequestURIByteArray[(this.requestURI.length + 1)] = ((byte)(localeID >> 8));
            newRequestURIByteArray[(this.requestURI.length + 2)] = (byte)localeID;

            this.requestURI = new ByteString(newRequestURIByteArray);
          }

          return newFile;
        }
      }
      else {
        String filePath = requestedFile.getPath();
        int fileDotPos = filePath.lastIndexOf(46);
        if (fileDotPos == -1) {
          filePath = new StringBuffer().append(filePath).append('_').append((char)(localeID >> 8)).append((char)(localeID & 0xFF)).toString();
        }
        else {
          filePath = new StringBuffer().append(filePath.substring(0, fileDotPos)).append('_').append((char)(localeID >> 8)).append((char)(localeID & 0xFF)).append(filePath.substring(fileDotPos)).toString();
        }

        File newFile = new File(filePath);

        if (newFile.exists()) {
          if (changeURI) {
            String newRequestURI = this.requestURI.toString();

            fileDotPos = newRequestURI.lastIndexOf(46);
            if (fileDotPos == -1) {
              newRequestURI = new StringBuffer().append(newRequestURI).append('_').append((char)(localeID >> 8)).append((char)(localeID & 0xFF)).toString();
            }
            else
            {
              newRequestURI = new StringBuffer().append(newRequestURI.substring(0, fileDotPos)).append('_').append((char)(localeID >> 8)).append((char)(localeID & 0xFF)).append(newRequestURI.substring(fileDotPos)).toString();
            }

            this.requestURI = new ByteString(newRequestURI);
          }

          return newFile;
        }
      }
    }

    return null;
  }

  /**
   * Parsed on demand from the Host header. When that header is missing, both fields stay null and
   * the parse is repeated on each call.
   */
  public ByteString getHostnameHeader() {
    if (this.hostHeader == null) {
      parseHostHeader(getByteHeader(HOST_HEADER));
    }

    return this.hostHeader;
  }

  public ByteString getHostHeaderPort() {
    if (this.hostHeaderPort == null) {
      parseHostHeader(getByteHeader(HOST_HEADER));
    }

    return this.hostHeaderPort;
  }

  /**
   * Splits at the first ':', e.g. "h.test:8080" gives host "h.test" and port "8080". Without a
   * colon, the port field is left as it was.
   */
  private void parseHostHeader(ByteString headStr) {
    if (headStr != null) {
      int colonPos = headStr.indexOf(':');
      if (colonPos >= 0) {
        this.hostHeader = headStr.substring(0, colonPos);
        this.hostHeaderPort = headStr.substring(colonPos + 1);
      } else {
        this.hostHeader = headStr;
      }
    }
  }

  /**
   * Serialises all current parameters, including those from the query string, as URL-encoded pairs
   * joined by '&'. Multiple values become "k=v1,v2" or "k=v1&k=v2" depending on the flag.
   */
  public byte[] getPostParams(boolean commaSeparateMultipleValues) throws IOException
  {
    Map params = getImmutableParameters();
    if (params == null) {
      return new byte[0];
    }

    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
    Iterator iterator = params.entrySet().iterator();
    boolean first = true;
    while (iterator.hasNext()) {
      if (!first) {
        byteOut.write(38);
      }
      first = false;
      Map.Entry entry = (Map.Entry)iterator.next();
      String key = entry.getKey().toString();
      Object value = entry.getValue();
      if ((value instanceof String)) {
        writeVar(byteOut, key, (String)value);
      }
      else {
        if (!(value instanceof String[]))
          continue;
        String[] valueStrings = (String[])value;
        if (commaSeparateMultipleValues) {
          byteOut.write(URLEncoder.encode(key).getBytes());
          byteOut.write(61);

          for (int i = 0; i < valueStrings.length; ++i) {
            if (i > 0) {
              byteOut.write(44);
            }
            byteOut.write(URLEncoder.encode(valueStrings[i]).getBytes());
          }
        }
        else
        {
          for (int i = 0; i < valueStrings.length; ++i) {
            if (i > 0)
              byteOut.write(38);
            writeVar(byteOut, key, valueStrings[i]);
          }
        }
      }
    }
    return byteOut.toByteArray();
  }

  /**
   * Uses the single-argument URLEncoder.encode, which encodes with the platform default charset.
   */
  public static final void writeVar(OutputStream out, String key, String value)
    throws IOException
  {
    out.write(URLEncoder.encode(key).getBytes());
    out.write(61);
    out.write(URLEncoder.encode(value).getBytes());
  }

  /**
   * With form authentication, a session is forced so the user survives to later requests. Any
   * current session records the user.
   */
  public void setRemoteUser(User user) {
    this.remoteUser = user;
    if ((this.application.authenticator instanceof FormHttpAuthenticator))
    {
      getSession(true);
    }

    if (this.session != null)
      this.session.setUser(user);
  }

  public HttpApplication getApplication()
  {
    return this.application;
  }

  public InetAddress getInetAddress()
  {
    if (!OC4JSecurity.isSecurityOn()) {
      return unprivileged_getInetAddress();
    }

    OC4JPrivilegedAction.NoException action = new OC4JPrivilegedAction.NoException()
    {
      public Object oc4jRun()
      {
        return DorbevelHttpServletRequest.this.unprivileged_getInetAddress();
      }
    };
    return (InetAddress)OC4JSecurity.doPrivileged(action);
  }

  public InetAddress unprivileged_getInetAddress()
  {
    return this.socket.getInetAddress();
  }

  /**
   * A "header.X" name only marks header X as removed and returns, without touching attributes or
   * listeners. Other names notify every listener even when nothing was stored, passing null as the
   * old value in that case.
   */
  public void removeAttribute(String name) {
    try {
      if ((name.charAt(0) == 'h') && (name.startsWith("header.")))
      {
        name = name.substring(7).toUpperCase();
        if (this.dynamicHeaders == null) {
          this.dynamicHeaders = new HashMap();
        }
        this.dynamicHeaders.put(name, "<reset-header>");
        return;
      }
    }
    catch (IndexOutOfBoundsException e) {
    }
    if (this.attributes == null) {
      if (this.application.requestAttributeListeners != null)
      {
        for (int i = 0; i < this.application.requestAttributeListeners.length; ++i) {
          this.application.requestAttributeListeners[i].attributeRemoved(new ServletRequestAttributeEvent(this.application, this, name, null));
        }

      }

      return;
    }

    Object previous = this.attributes.remove(name);

    if (this.application.requestAttributeListeners != null)
    {
      for (int i = 0; i < this.application.requestAttributeListeners.length; ++i)
        this.application.requestAttributeListeners[i].attributeRemoved(new ServletRequestAttributeEvent(this.application, this, name, previous));
    }
  }

  /**
   * Looks for the bytes "gzip" (103 122 105 112) followed by the end or ','. "gzip, deflate"
   * matches, "gzip;q=0" does not, and the byte before the match is not checked.
   */
  public boolean canUseGzip()
  {
    ByteString data = getByteHeader(ACCEPT_ENCODING_HEADER);
    if (data == null) {
      return false;
    }
    int end = data.offset + data.length;
    byte[] content = data.data;
    for (int i = data.offset; i < end - 3; ++i) {
      if ((content[i] == 103) && (content[(i + 1)] == 122) && (content[(i + 2)] == 105) && (content[(i + 3)] == 112) && ((i + 4 == end) || (content[(i + 4)] == 44)))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Reads the digits at headerLineLength-3 and -1, e.g. "HTTP/1.1" gives 11. Anything that is not
   * two digits is treated as 10 (HTTP/1.0).
   */
  public final int getVersion() {
    byte first = this.input[(this.headerLineLength - 3)];
    if ((first >= 48) && (first <= 57)) {
      byte second = this.input[(this.headerLineLength - 1)];
      if ((second >= 48) && (second <= 57)) {
        return (first - 48) * 10 + (second - 48);
      }
      return 10;
    }

    return 10;
  }

  protected boolean sendPostContinue()
  {
    return HTTPProperties.getSendContinueOnPost();
  }

  String getInternalCharacterEncoding() {
    // Without a charset from setCharacterEncoding or Content-Type, ISO-8859-1 is used.
    String charset = getCharacterEncoding();
    if (charset == null) {
      HttpApplication application = this.application;
      return "ISO-8859-1";
    }

    return charset;
  }

  public StringBuffer getRequestURL()
  {
    StringBuffer url = new StringBuffer();

    String requestURI = getRequestURI();
    if ((!requestURI.startsWith("http://")) && (!requestURI.startsWith("https://")))
    {
      String scheme = getScheme();
      url.append(scheme);
      url.append("://");

      int port = getServerPort();
      if (port < 0) port = HTTP_PORT;
      url.append(getServerName());
      if (((scheme.equals("http")) && (port != HTTP_PORT)) || ((scheme.equals("https")) && (port != HTTP_SECURE_PORT)))
      {
        url.append(':');
        url.append(port);
      }
    }
    url.append(requestURI);

    return url;
  }

  /**
   * Collects the filters whose mapping fits the dispatcher type, URI prefix, URI suffix and
   * servlet name, in mapping order. The first is kept as a Filter and the rest become linked
   * DorbevelFilterChain nodes taken from filterChainCache when available. Returns null when no
   * mapping fits.
   */
  public FilterChain getFilter(ByteString requestURI, ByteString servletName)
    throws ServletException
  {
    RuntimeFilterMapping[] filterMappings = this.application.filterMappings;
    if (filterMappings != null) {
      int appliedFilters = 0;
      Filter firstFilter = null;
      DorbevelFilterChain firstChain = null;
      DorbevelFilterChain currentChain = null;
      for (int i = 0; i < filterMappings.length; ++i) {
        try {
          RuntimeFilterMapping mapping = filterMappings[i];
          if ((ServletRequestDispatcher.checkFilterDispatcher(mapping, this)) && ((mapping.start == null) || (requestURI.startsWith(mapping.start))) && ((mapping.end == null) || (requestURI.endsWith(mapping.end))) && ((mapping.servletName == null) || ((servletName != null) && (servletName.equals(mapping.servletName)))))
          {
            if (firstFilter == null) {
              firstFilter = mapping.instance;
              if (firstFilter == null) {
                mapping.config = this.application.getFilterConfig(mapping.filter);
                firstFilter = mapping.instance = mapping.config.instance;
              }
              // In development mode, a filter whose config is out of date resets the application
              // and loads the filter again.
              if ((this.application.development) && (!mapping.config.isUpToDate())) {
                this.application.reset();

                mapping.config = this.application.getFilterConfig(mapping.filter);
                firstFilter = mapping.instance = mapping.config.instance;
              }
            }
            else
            {
              if (firstChain == null) {
                if (this.filterChainCacheCount == 0)
                  firstChain = currentChain = new DorbevelFilterChain();
                else {
                  firstChain = currentChain = this.filterChainCache[(--this.filterChainCacheCount)];
                }

                if (mapping.instance == null) {
                  mapping.config = this.application.getFilterConfig(mapping.filter);
                  mapping.instance = mapping.config.instance;
                }

                if ((this.application.development) && (!mapping.config.isUpToDate())) {
                  this.application.reset();

                  mapping.config = this.application.getFilterConfig(mapping.filter);
                  mapping.instance = mapping.config.instance;
                }

                firstChain.filter = mapping.instance;
              } else {
                if (this.filterChainCacheCount == 0) {
                  currentChain.next = new DorbevelFilterChain();
                  currentChain = currentChain.next;
                } else {
                  currentChain.next = this.filterChainCache[(--this.filterChainCacheCount)];
                  currentChain = currentChain.next;
                }

                if (mapping.instance == null) {
                  mapping.config = this.application.getFilterConfig(mapping.filter);
                  mapping.instance = mapping.config.instance;
                }

                if ((this.application.development) && (!mapping.config.isUpToDate())) {
                  this.application.reset();

                  mapping.config = this.application.getFilterConfig(mapping.filter);
                  mapping.instance = mapping.config.instance;
                }

                currentChain.filter = mapping.instance;
              }
            }

          }

        }
        catch (InstantiationException e)
        {
          throw new ServletException(e.getMessage()); }
      }
      if (firstFilter != null) {
        // With one filter, a single new node without a next node is returned.
        if (firstChain == null) {
          DorbevelFilterChain returnChain = new DorbevelFilterChain();
          returnChain.filter = firstFilter;
          return returnChain;
        }
        // hand every link of the chain back to the cache for the next request
        while (true) {
          // The cache starts at two slots and doubles when full.
          if (this.filterChainCacheCount == 0) {
            if (this.filterChainCache == null)
              this.filterChainCache = new DorbevelFilterChain[2];
            this.filterChainCache[0] = firstChain;
            this.filterChainCacheCount = 1;
          } else {
            if (this.filterChainCacheCount >= this.filterChainCache.length) {
              DorbevelFilterChain[] newCache = new DorbevelFilterChain[2 * this.filterChainCache.length];

              System.arraycopy(this.filterChainCache, 0, newCache, 0, this.filterChainCache.length);

              this.filterChainCache = newCache;
            }
            this.filterChainCache[(this.filterChainCacheCount++)] = firstChain;
          }

          if (firstChain == currentChain) {
            // The returned head is always a new node holding the first filter, linked to the first
            // pooled node.
            DorbevelFilterChain returnChain = new DorbevelFilterChain();
            returnChain.filter = firstFilter;
            returnChain.next = firstChain;
            return returnChain;
          }

          firstChain = firstChain.next;
        }
      }
    }
    return null;
  }

  protected void initHttpDateFormats()
  {
    // The patterns use Locale.US so that English day and month names parse on any JVM locale.
    this.formats = new SimpleDateFormat[3];

    this.formats[0] = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
    this.formats[1] = new SimpleDateFormat("EEEEEE, dd-MMM-yy HH:mm:ss zzz", Locale.US);
    this.formats[2] = new SimpleDateFormat("EEE MMMM d HH:mm:ss yyyy", Locale.US);
  }

  /**
   * These three predicates read only the top dispatcher. With an empty chain a request counts as a
   * direct call, not as an include or forward.
   */
  protected boolean isIncluded()
  {
    if (this.m_currentDispatcher != null) {
      return this.m_currentDispatcher.getType() == OC4JServletRequestDispatcher.TYPE_INCLUDE;
    }

    return false;
  }

  protected boolean isForwarded()
  {
    if (this.m_currentDispatcher != null) {
      return this.m_currentDispatcher.getType() == OC4JServletRequestDispatcher.TYPE_FORWARD;
    }

    return false;
  }

  protected boolean isDirectCall()
  {
    if (this.m_currentDispatcher != null) {
      return this.m_currentDispatcher.getType() == OC4JServletRequestDispatcher.TYPE_DIRECT;
    }

    return true;
  }

  public int getRemotePort()
  {
    return this.socket.getPort();
  }

  public String getLocalName()
  {
    return getServerName();
  }

  public int getLocalPort()
  {
    return getServerPort();
  }

  public String getLocalAddr()
  {
    return this.socket.getLocalAddress().getHostAddress();
  }

  /**
   * Grows the buffer to at least length, keeping the existing bytes. It never shrinks it.
   */
  byte[] getInput(int length) {
    if (length > this.input.length) {
      byte[] newInput = new byte[length];

      System.arraycopy(this.input, 0, newInput, 0, this.input.length);

      this.input = newInput;
    }

    return this.input;
  }

  byte[] getInput() {
    return this.input;
  }

  void pushDispatcher(OC4JServletRequestDispatcher dispatcher)
  {
    this.dispatcherChain.add(dispatcher);

    this.m_currentDispatcher = dispatcher;
    this.m_isDispatcherChainEmpty = false;
  }

  /**
   * Removes the top entry whatever dispatcher is passed, and makes the one below it current, or
   * marks the chain empty.
   */
  void popDispatcher(OC4JServletRequestDispatcher dispatcher)
  {
    int _size = this.dispatcherChain.size();

    this.dispatcherChain.remove(--_size);

    if (_size <= 0) {
      this.m_currentDispatcher = null;
      this.m_isDispatcherChainEmpty = true;
    } else {
      this.m_currentDispatcher = ((OC4JServletRequestDispatcher)this.dispatcherChain.get(_size - 1));
    }
  }

  OC4JServletRequestDispatcher getCurrentDispatcher()
  {
    return this.m_currentDispatcher;
  }

  OC4JServletRequestDispatcher getFirstDispatcher()
  {
    // ArrayList.get throws IndexOutOfBoundsException when the chain is empty.
    return (OC4JServletRequestDispatcher)this.dispatcherChain.get(0);
  }

  boolean isDispatcherChainEmpty() {
    return this.m_isDispatcherChainEmpty;
  }

  ArrayList getDispatcherChain() {
    return this.dispatcherChain;
  }

  ByteString getDispatcherRequestURIByteString()
  {
    return getCurrentDispatcher().getRequestURI();
  }

  ByteString getDispatcherContextPathByteString()
  {
    return getCurrentDispatcher().getContextPath();
  }

  ByteString getDispatcherServletPathByteString()
  {
    return getCurrentDispatcher().getServletPath();
  }

  ByteString getDispatcherPathInfoByteString()
  {
    return getCurrentDispatcher().getPathInfo();
  }

  ByteString getDispatcherQueryStringByteString()
  {
    return getCurrentDispatcher().getQueryString();
  }

  public String getIncludeServletPath()
  {
    ByteString value = getDispatcherServletPathByteString();

    return value == null ? null : value.toString();
  }

  public String getIncludeRequestURI()
  {
    ByteString value = getDispatcherRequestURIByteString();

    return value == null ? null : value.toString();
  }

  public static void debugBreakpointMethod() {
    int nothing = 7;
  }

  /**
   * HTTP/1.0 needs an exact keep-alive Connection line to stay open. HTTP/1.1 and later stay open
   * unless an exact close line is present. Both use containsHeader's whole-line match.
   */
  public boolean persistentConnectionRequested() {
    int _version = getVersion();

    return ((_version < 11) && (containsHeader(DorbevelHttpServletResponse.CONNECTION_KEEP_ALIVE_CLIENT_HEADER))) || ((_version >= 11) && (!containsHeader(DorbevelHttpServletResponse.CONNECTION_CLOSE_CLIENT_HEADER)));
  }

  protected boolean isPerformingFormAuth()
  {
    return this.isPerformingFormAuth;
  }

  public static DorbevelHttpServletRequest getThreadRequest() {
    // The cast throws ClassCastException when called on a thread that is not an
    // ApplicationServerThread.
    ApplicationServerThread thread = (ApplicationServerThread)Thread.currentThread();
    if (thread != null) { HttpRequestHandler handler = thread.httpHandler;
      if (handler != null) {
        return handler.request;
      }

    }

    return null;
  }

  /**
   * Lazily walks the same length-prefixed lines as the header getters and returns each name up to
   * its ':' in upper case.
   */
  private class HeaderNameEnumeration
    implements Enumeration
  {
    private int currentPos;
    private byte[] input;

    public HeaderNameEnumeration(byte[] input, int headerLineLength)
    {
      this.input = input;
      this.currentPos = headerLineLength;
    }

    public boolean hasMoreElements() {

      // The 0,0 prefix pair marks the end of the header block.
      return (this.input[this.currentPos] != 0) || (this.input[(this.currentPos + 1)] != 0);
    }

    public Object nextElement() {
      if ((this.input[this.currentPos] == 0) && (this.input[(this.currentPos + 1)] == 0)) {
	throw new NoSuchElementException();
      }
      int linePos = this.currentPos + 2;

      while (this.input[(linePos++)] != 58);
      String name = DorbevelHttpServletRequest.this.newISOString(this.input, this.currentPos + 2, linePos - this.currentPos - 3).toUpperCase();

      this.currentPos += (this.input[this.currentPos] & 0xFF) + this.input[(this.currentPos + 1)] * 256;

      return name;
    }
  }

  /**
   * Pairs a locale with its q value and its position in the header. The ordering is ascending q,
   * and for equal q a later header position sorts lower, so reverse iteration keeps header order.
   */
  private class ComparableLocale
    implements Comparable
  {
    private Locale loc;
    private float qValue;
    private int create_index;

    public ComparableLocale(float q, Locale l, int i)
    {
      this.loc = l;
      this.qValue = q;
      this.create_index = i;
    }

    public Locale getLocale() {
      return this.loc;
    }

    public float getQValue() {
      return this.qValue;
    }

    public int getCreateIndex() {
      return this.create_index;
    }

    public int compareTo(Object o)
    {
      float targetQVal = ((ComparableLocale)o).getQValue();

      if (this.qValue != targetQVal)
      {
	return this.qValue - targetQVal > 0.0F ? 1 : -1;
      }

      // Equal q values compare by reverse creation index, so for example index 0 ranks above index
      // 1 in the ascending sort.
      return ((ComparableLocale)o).getCreateIndex() - this.create_index;
    }
  }
}
