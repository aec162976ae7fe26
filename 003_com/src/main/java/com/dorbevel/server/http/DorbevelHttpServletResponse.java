/*
 * Builds and sends the HTTP response for one request. Status, headers, cookies, content type and
 * charset are gathered in fields. commit() then writes the status line and headers into a fixed
 * byte buffer and picks how the body travels: raw, with a Content-Length, chunked, or captured in
 * memory for a chaining servlet. The body goes through the DorbevelServletOutputStream field,
 * whose inner stream commit chooses, and callers get either that stream or a writer but not both.
 * sendError and handleException reset the response and may forward to configured error pages or
 * build an HTML page; preset and resetState prepare the instance for the next request.
 */
package com.dorbevel.server.http;

import com.dorbevel.io.ChunkedOutputStream;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.http.deployment.ErrorPage;
import com.dorbevel.util.ArrayUtils;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;
import com.dorbevel.util.ObjectUtils;
import com.dorbevel.util.ServerProperties;
import com.dorbevel.util.StringUtils;
import com.dorbevel.util.SystemUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.UnavailableException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.j2ee.util.TraceLogger;

public class DorbevelHttpServletResponse
    implements HttpServletResponse {
    /**
     * Cached header bytes that setInternalContentType installs for plain "text/html" or
     * "text/plain" when no charset was chosen. This lets commit copy bytes without encoding a
     * String.
     */
    private static final ByteString TEXT_HTML_BYTESTRING = new ByteString("text/html");
    private static final ByteString TEXT_PLAIN_BYTESTRING = new ByteString("text/plain");
    /**
     * Read once when the class loads. When true, setContentLength logs a stack trace at FINE for
     * every call, and sendError logs the URI, status and message.
     */
    public static final boolean DEBUG_CONTENTLENGTH_SETTING = HTTPProperties.getDebugHttpContentLength();
    /**
     * Used when status is still 0, meaning no status was ever set, so such a response goes out as
     * 200 OK; a 304 gets its own ready-made line.
     */
    private final static byte[] DEFAULT_RESPONSE = "HTTP/1.1 200 OK\r\n".getBytes();
    private final static byte[] NOT_MODIFIED_RESPONSE = "HTTP/1.1 304 Not Modified\r\n".getBytes();
    /**
     * Prefix for every other status. commit appends the status digits from statusNumAsByteArray
     * and, if one is found, a space and a reason phrase.
     */
    private final static byte[] RESPONSE_VERSION =
        "HTTP/1.1 ".getBytes();

    private final static byte[] CONTENT_TYPE_HEADER =
        "Content-Type: ".getBytes();
    private final static byte[] CONTENT_LENGTH_HEADER =
        "Content-Length: ".getBytes();
    private final static byte[] LAST_MODIFIED_HEADER =
        "Last-Modified: ".getBytes();
    private final static byte[] CACHE_CONTROL_PRIVATE_HEADER =
        "Cache-Control: private\r\n".getBytes();
    private final static byte[] TRANSFER_ENCODING_CHUNKED_HEADER =
        "Transfer-Encoding: chunked\r\n".getBytes();
    private final static String KEEP_ALIVE_HEADER_S =
        "Keep-Alive: timeout=15, max=100\r\n";
    private final static byte[] KEEP_ALIVE_HEADER =
        KEEP_ALIVE_HEADER_S.getBytes();
    final static String CONNECTION_KEEP_ALIVE_HEADER_S =
        "Connection: Keep-Alive\r\n";
    final static byte[] CONNECTION_KEEP_ALIVE_HEADER =
        CONNECTION_KEEP_ALIVE_HEADER_S.getBytes();
    /**
     * The two keep-alive header lines joined, so that commit can copy them with a single
     * arraycopy.
     */
    private final static byte[] KEEP_ALIVE_COMBO_HEADERS =
        (CONNECTION_KEEP_ALIVE_HEADER_S + KEEP_ALIVE_HEADER_S).getBytes();
    final static byte[] CONNECTION_KEEP_ALIVE_CLIENT_HEADER =
        "connection: keep-alive".getBytes();
    final static byte[] CONNECTION_CLOSE_CLIENT_HEADER =
        "connection: close".getBytes();
    final static byte[] CONNECTION_CLOSE_HEADER =
        "Connection: close\r\n".getBytes();
    /**
     * Begins with CRLF because commit copies lastModifiedHeader with no terminator of its own and
     * then this array. The pair therefore ends the Last-Modified line and adds "Accept-Ranges:
     * bytes".
     */
    private static final byte[] ACCEPT_RANGES_BYTES_HEADER =
        "\r\nAccept-Ranges: bytes\r\n".getBytes();
    private final static byte[] CONTENT_LOCATION =
        "Content-Location: ".getBytes();
    private final static byte[] CONTENT_BASE =
        "Content-Base: ".getBytes();
    /**
     * Date text for time 0. writeCookieValue uses it as the Expires value of a version-0 cookie
     * whose max age is 0, so the client drops that cookie at once.
     */
    private static final String EARLY_DATE_STRING = HttpDateFormat.format3(0L);
    /**
     * Values of outputFetchStatus. 0 means neither the stream nor the writer has been handed out;
     * the two are mutually exclusive.
     */
    public static final byte STATUS_OUTPUTSTREAM = 1;
    public static final byte STATUS_WRITER = 2;
    /**
     * markupEncode replaces this separator with <br> in stack-trace text; "\n" is used when the
     * property is absent.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    /**
     * Table of the ASCII digits of every number from 0 to 599, so commit can write a status code
     * without formatting it; for example, entry 404 holds the bytes '4','0','4'. A status to be
     * written through this table must be below 600.
     */
    protected final static byte[][] statusNumAsByteArray = new byte[600][];

    static {
        for (int i = 0; i < statusNumAsByteArray.length; i++) {
            statusNumAsByteArray[i] = String.valueOf(i).getBytes();
        }
    }

    /**
     * Used for setting locale
     */
    static final String SETLOCALE_DEFAULT_ENCODING = HTTPProperties.getSetLocaleDefaultEncoding();

    /**
     * Size of the header buffer, taken from a system property with 8192 as the default.
     */
    private static final int MAX_RESPONSE_HEADER_SIZE =
        SystemUtils.getSystemInteger("oracle.oc4j.ajp.responseheader.size", 8192);

    /**
     * Allocated once per instance and reused by every commit. It never grows, so commit and
     * writeDefinedHeaders flush it to basicOut whenever cookies or long headers would not fit.
     */
    private final byte responseHeaderBuffer[] = new byte[MAX_RESPONSE_HEADER_SIZE];

    /**
     * When true, commit removes any Last-Modified value before writing headers.
     */
    boolean isLoginOrErrorPage;
    protected OutputStream basicOut;
    /**
     * Wraps the chosen destination. commit sets its inner out field to basicOut, a
     * ChunkedOutputStream or an in-memory buffer, and its contentLength field steers how it counts
     * the body.
     */
    final DorbevelServletOutputStream out = new DorbevelServletOutputStream();
    boolean committed;
    /**
     * Flat array of name/value pairs: the name of pair i sits at 2*i and its value at 2*i+1, for i
     * below headerCount. It starts with 4 slots and doubles when full; a null value is kept but
     * skipped when the headers are written.
     */
    private String headers[];
    private int headerCount;
    String contentType;
    PrintWriter writer;
    /**
     * -1 means no length is known. commit writes a Content-Length header only for values of 0 or
     * more, and sends bodies of unknown length on HTTP/1.1 chunked.
     */
    int contentLength = -1;
    /**
     * 0 means no status has been set; commit turns it into "200 OK".
     */
    int status;

    /**
     * Set by setImmutableStatus. From then on setStatus does nothing until resetState, but
     * sendRedirect and reset still assign status directly.
     */
    private boolean isStatusImmutable = false;

    private String statusMessage;
    /**
     * Non-null once commit has routed the body into memory for a chaining servlet instead of to
     * the client. It also stops commit from placing header bytes into out's buffer.
     */
    ServletInstanceInfo chainingHandler;
    ByteString contentLocation;
    /**
     * One of 0, STATUS_OUTPUTSTREAM or STATUS_WRITER. It records which output view was handed out,
     * and later calls check it to refuse the other view or to leave the charset alone.
     */
    byte outputFetchStatus;
    private Cookie[] cookies;
    DorbevelHttpServletRequest request;

    /**
     * Prebuilt header bytes. When they are non-null, commit copies them as they are. setHeader or
     * addHeader with the matching name sets them to null, so the generic header takes over.
     */
    byte[] lastModifiedHeader;
    byte[] expiresHeader;
    long lastModified;
    byte[] contentLengthHeader;
    ByteString contentTypeHeader;
    byte[] eTagHeader;
    byte[] sessionCookiePrefix;
    byte[] sessionCookieValue;
    boolean keepAlive;

    protected Locale locale = Locale.getDefault();

    /**
     * Depth of nested error-page dispatches by sendError and handleException. Once it reaches 8,
     * no further dispatch happens and only a short recursion message is written.
     */
    private byte sendingError;
    /**
     * Charset of the body. isCharsetSet records that it was chosen on purpose: by
     * setCharacterEncoding, a content type carrying a charset, the Accept-Charset header or
     * getJspOutputStream. The ISO-8859-1 fallback in getCharacterEncoding and setLocale leave the
     * flag false.
     */
    String charset;
    boolean isCharsetSet = false;

    /**
     * This is the charset name as defined by the IANA.
     * This charset name is to be used for the HTTP header.
     */
    protected final static String THAI_CHARSET_IANA = "TIS-620";

    /**
     * The charset name as needed by the Java engine.
     * (Text mapped to the wrong charset if java is started with different charset.)
     * This charset is to be used for methods where we need a String object.
     */
    protected final static String THAI_CHARSET_JAVA = "TIS620";

    private static Logger m_traceLogger = TraceLogger.getLogger(DorbevelHttpServletResponse.class);

    /**
     * Must run before any output. It binds the raw connection stream and resets the wrapper so
     * that it points at this response again.
     */
    public void preset(OutputStream out) {
        basicOut = out;
        this.out.reset(this);
    }

    /**
     * Clears every per-request field so the instance can serve another request; basicOut and
     * request are left as they are. resetPrintWriter only marks the existing ServletWriter, so
     * getWriter can later reuse that object instead of building a new one.
     */
    public void resetState() {
        isLoginOrErrorPage = false;
        lastModified = -1L;
        committed = false;
        headers = null;
        headerCount = 0;
        contentLocation = null;
        contentType = null;

        charset = null;
        isCharsetSet = false;
        resetPrintWriter();
        contentLength = -1;
        status = 0;

        isStatusImmutable = false;
        statusMessage = null;
        chainingHandler = null;
        outputFetchStatus = 0;
        cookies = null;
        lastModifiedHeader = null;
        expiresHeader = null;
        contentLengthHeader = null;
        contentTypeHeader = null;
        eTagHeader = null;
        sessionCookiePrefix = null;
        sessionCookieValue = null;
        keepAlive = false;
        locale = Locale.getDefault();
    }

    /**
     * Ensures the headers have gone out, then makes the stream drop further writes. sendError and
     * sendRedirect end with this, so their bodies cannot be extended by the servlet afterwards.
     */
    protected void commitAndIgnoreWrites() throws HttpIOException {
        if (!committed)
            commit();
        out.setIgnoreWrites();
    }

    /**
     * Flushes the writer first so its buffered characters reach out before out is closed. Failures
     * in either step are swallowed, so close itself never throws.
     */
    void close() {
        if (getCurrentWriter() != null) {
            try {
                writer.flush();
            } catch (Exception e) {
            }
        }
        if (!out.closed) {
            try {
                out.closeFinally();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the status line and headers exactly once, in this order: chaining check, request
     * trackers, status line, body transport, Date and Server, Content-Location, Last-Modified,
     * Content-Length, Expires, ETag, cookies, Connection, Content-Type, generic headers, blank
     * line. If the header block fits in front of the body already in out's buffer, it is placed
     * there so both leave together; otherwise it goes straight to basicOut.
     */
    void commit() throws HttpIOException {
        HttpApplication application = request.application;

        try {
            // A body is expected unless the method is HEAD, the status is 204, or the status is
            // 1xx. Status 0 counts as having a body because it is below 100, so 0 → true, 101 →
            // false and 404 → true.
            boolean hasBody =  (request.method != "HEAD") && (status != SC_NO_CONTENT) &&
                               ((status<100)||(status >= 200));
            // Setting the generic header to null also clears any stored Last-Modified pair.
            // writeDefinedHeaders skips pairs whose value is null.
            if (isLoginOrErrorPage) {
                lastModifiedHeader = null;
                setHeader("Last-Modified", null);
            }

            // A second call is a no-op. The RuntimeException marks a state in which committed was
            // set but no destination stream was ever chosen.
            if (committed) {
                if (out.out == null)
                    throw new RuntimeException("Internal Server Error, out was null");
                return;
            }

            // The stream checks its content length only when no dispatcher chain is active. This
            // runs before committed becomes true.
            if (request.isDispatcherChainEmpty()) {
                out.checkSetContentLength();
            }
            committed = true;

            byte buffer[] = responseHeaderBuffer;
            int bufferPos = 0;

            // Chaining applies only to a response that is unset or 200, has a content type, is not
            // a HEAD request and can carry a body.
            if (application != null
                && application.chainingHandlers != null
                && (status == 0 || status == SC_OK)
                && contentType != null
                && request.method != "HEAD"
                && status!=SC_NO_CONTENT
                && (status<100||status>=200)) {

                // chainingHandlers maps a content type either to a servlet name (ByteString) or to
                // an already resolved ServletInstanceInfo. The first lookup of a name replaces the
                // map entry with the resolved info, so later responses skip findServlet.
                Object handler = application.chainingHandlers.get(contentType);
                if (handler != null) {
                    ServletInstanceInfo info;
                    if (handler instanceof ByteString) {
                        try {
                            info = application.findServlet((ByteString) handler);
                            if (info != null)
                                application.chainingHandlers.put(contentType, info);
                        } catch (ServletException e) {
                            info = null;
                        }
                    } else
                        info = (ServletInstanceInfo) handler;
                    // A cached handler is stale if it was invalidated, or if auto-reload is on and
                    // its class file or source file is newer than the times recorded when it was
                    // loaded. It is then flushed and looked up again by name.
                    if (info != null &&
                       (info.invalidated
                        || (info.autoReload                       &&
                            info.file != null                     &&
                        (  (info.file.lastModified() > info.binaryLastModified)
                         || (  info.sourceFile != null &&
                               info.sourceFile.lastModified() > info.sourceLastModified))))) {
                        application.flushServlet(info.name, true);
                        handler = info.name;
                        info = null;
                    }

                    // Covers both a name that resolved to null above and a stale handler that was
                    // just flushed. A ServletException leaves info null, which leads to the 500
                    // page below.
                    if (info == null) {
                        try {
                            info = application.findServlet((ByteString) handler);
                        } catch (ServletException e) {
                        }
                        if (info != null)
                            application.chainingHandlers.put(contentType, info);
                    }

                    // sendError renders a 500 page in place of the chained output. A contentLength
                    // of 0 left on the stream is turned back to -1, so that the error body is not
                    // limited to zero bytes.
                    if (info == null) {
                        sendError(SC_INTERNAL_SERVER_ERROR, "Failed to initialize chaining servlet for contenttype " + contentType + " (" + handler + ")");
                        if (out.contentLength == 0)
                            out.contentLength = -1;
                    } else if (!(request.in instanceof ByteArrayInputStream) || contentType == null || !contentType.equals(request.contentType)) {
                        // The body is collected in memory, presized to contentLength when known.
                        // The return happens before any header is written, so committed is true
                        // while nothing has reached basicOut.
                        chainingHandler = info;
                        if (contentLength >= 0) {
                            out.contentLength = contentLength;
                            out.out = new ByteArrayOutputStream(contentLength);
                        } else {
                            out.out = new ByteArrayOutputStream();
                            out.contentLength = -1;
                        }
                        return;
                    }
                }
            }

            // Trackers run with this response before the status line is built, so status or
            // headers they set still appear in the output.
            if (application != null && application.requestTracker != null) {
                handleRequestTrackers(application);
            }

            // Builds the status line. Status 0 becomes "HTTP/1.1 200 OK" and 304 has a fixed line;
            // any other code is written as digits followed by an optional reason phrase.
            if (status == 0) {
                System.arraycopy(DEFAULT_RESPONSE, 0, buffer, bufferPos, DEFAULT_RESPONSE.length);
                bufferPos += DEFAULT_RESPONSE.length;
            } else if(status == SC_NOT_MODIFIED) {
                System.arraycopy(NOT_MODIFIED_RESPONSE, 0, buffer, bufferPos, NOT_MODIFIED_RESPONSE.length);
                bufferPos += NOT_MODIFIED_RESPONSE.length;
                // A 304 response must not contain a body
                hasBody = false;
            } else {

                System.arraycopy(RESPONSE_VERSION, 0, buffer, 0, RESPONSE_VERSION.length);
                bufferPos += RESPONSE_VERSION.length;
                // Indexes the digit table directly, so status must be between 0 and 599 here.
                byte[] statusMessageArray = statusNumAsByteArray[status];
                System.arraycopy(statusMessageArray, 0, buffer, bufferPos, statusMessageArray.length);
                bufferPos += statusMessageArray.length;

                statusMessageArray = null;

                //try to get the status message first
                String returnMessage = statusMessage;
                // An explicit message wins over the standard description. If neither exists, the
                // line has no reason phrase; for example, a status 299 without a description gives
                // "HTTP/1.1 299\r\n".
                if (returnMessage != null) {
                    statusMessageArray = returnMessage.getBytes();
                } else {
                    //if not defined, let's try retriving standard description by status code
                    statusMessageArray = HttpServer.getStatusCodeDescriptionByteArray(status, null);
                }

                if (statusMessageArray != null) {
                    buffer[bufferPos] = (byte) ' ';
                    bufferPos++;
                    System.arraycopy(statusMessageArray, 0, buffer, bufferPos, statusMessageArray.length);
                    bufferPos += statusMessageArray.length;
                }

                buffer[bufferPos] = '\r';
                bufferPos++;
                buffer[bufferPos] = '\n';
                bufferPos++;
            }

            // Chooses the body transport. With no body, contentLength -2 goes to the raw stream. A
            // known length of at most 50000, a 206, a client older than HTTP/1.1 or a
            // servlet-supplied Transfer-Encoding means raw output with the given length.
            // Everything else is chunked: for example, contentLength 60000 or -1 on HTTP/1.1 is
            // chunked, while 40000 is not.
            try {
                // Responses without a body get no content length.
                if(!hasBody) {
                    out.contentLength = -2;
                    out.out = basicOut;
                } else if (contentLength >= 0 && contentLength <= 50000 ||
                    status == SC_PARTIAL_CONTENT ||
                    request.getVersion() < 11 ||
                    containsHeader("Transfer-Encoding")) {

                    out.out = basicOut;
                    out.contentLength = contentLength;
                } else {
                    // Chunking marks its own end, so keepAlive is set here. The Connection step
                    // below then allows a persistent connection even without a length. The
                    // Transfer-Encoding header joins the generic list, which is written further
                    // down.
                    keepAlive = true;

                    // We will use chunked encoding. The contentLength must be -1
                    // to differentiate no content-length was set or no data has
                    // been written.
                    setHeader("Transfer-Encoding", "chunked");
                    // Both length fields become -1, so no Content-Length header is written and the
                    // stream counts nothing against a limit.
                    out.out = new ChunkedOutputStream(basicOut);
                    out.contentLength = -1;
                    contentLength = -1;
                }
            } catch(ArrayIndexOutOfBoundsException e) {
                // If choosing the transport throws ArrayIndexOutOfBoundsException, the body goes
                // raw with whatever contentLength holds.
                out.out = basicOut;
                out.contentLength = contentLength;
            }

            // The variable only serves as a temporary byte array here; it holds the current Date
            // header line, followed by the Server line.
            byte[] statusMessageArray = HttpDateFormat.dateHeader;
            System.arraycopy(statusMessageArray, 0, buffer, bufferPos, statusMessageArray.length);
            bufferPos += statusMessageArray.length;

            System.arraycopy(DorbevelHttpServletRequest.HEADER_SERVER, 0, buffer, bufferPos, DorbevelHttpServletRequest.HEADER_SERVER.length);
            bufferPos += DorbevelHttpServletRequest.HEADER_SERVER.length;

            if (contentLocation != null) {
                ByteString contentLocation = this.contentLocation;
                int contentLocationLength = contentLocation.length;
                if (contentLocationLength < 400) {
                    System.arraycopy(CONTENT_LOCATION, 0, buffer, bufferPos, CONTENT_LOCATION.length);
                    bufferPos += CONTENT_LOCATION.length;

                    buffer[bufferPos++] = 'h';
                    buffer[bufferPos++] = 't';
                    buffer[bufferPos++] = 't';
                    buffer[bufferPos++] = 'p';
                    if (request.site.secure)
                        buffer[bufferPos++] = 's';
                    buffer[bufferPos++] = ':';
                    buffer[bufferPos++] = '/';
                    buffer[bufferPos++] = '/';
                    ByteString hostHeader = request.getHostnameHeader();
                    if (hostHeader == null)
                        hostHeader = request.site.host;
                    System.arraycopy(hostHeader.data, hostHeader.offset, buffer, bufferPos, hostHeader.length);
                    bufferPos += hostHeader.length;

                    boolean isDefaultPort;
                    if (request.site.secure)
                        isDefaultPort = request.site.posingAsPort == 443;
                    else
                        isDefaultPort = request.site.posingAsPort == 80;
                    if (!isDefaultPort) {
                        buffer[bufferPos] = ':';
                        bufferPos = ArrayUtils.writeInt(buffer, ++bufferPos, request.site.posingAsPort);
                    }
                    if (application.root != null) {
                        System.arraycopy(application.root.data, application.root.offset, buffer, bufferPos, application.root.length);
                        bufferPos += application.root.length;
                    }
                    System.arraycopy(contentLocation.data, contentLocation.offset, buffer, bufferPos, contentLocationLength);
                    bufferPos += contentLocationLength;
                    buffer[bufferPos] = '\r';
                    bufferPos++;
                    buffer[bufferPos] = '\n';
                    bufferPos++;
                }
            }

            // Last-Modified is always followed by Accept-Ranges; see ACCEPT_RANGES_BYTES_HEADER
            // for how the CRLF is shared.
            if (lastModifiedHeader != null) {
                System.arraycopy(lastModifiedHeader, 0, buffer, bufferPos, lastModifiedHeader.length);
                bufferPos += lastModifiedHeader.length;

                System.arraycopy(ACCEPT_RANGES_BYTES_HEADER, 0, buffer, bufferPos, ACCEPT_RANGES_BYTES_HEADER.length);
                bufferPos += ACCEPT_RANGES_BYTES_HEADER.length;
            }

            // Prebuilt Content-Length bytes win. setContentLength clears them, so a length set
            // later is always written from the number.
            if (contentLengthHeader != null) {
                System.arraycopy(contentLengthHeader, 0, buffer, bufferPos, contentLengthHeader.length);
                bufferPos += contentLengthHeader.length;
                buffer[bufferPos] = '\r';
                bufferPos++;
                buffer[bufferPos] = '\n';
                bufferPos++;
            } else if (contentLength >= 0) {
                System.arraycopy(CONTENT_LENGTH_HEADER, 0, buffer, bufferPos, CONTENT_LENGTH_HEADER.length);
                bufferPos += CONTENT_LENGTH_HEADER.length;

                // Writes the decimal digits without building a String. The first loop counts them,
                // the second fills them from the right. For 305, magnitude reaches 3, counter is
                // 3, and digits '5', '0', '3' go to offsets +2, +1, +0; for 0, the single digit
                // '0' is written.
                int magnitude = 1;
                int tempLength = contentLength;
                while ((tempLength /= 10) > 0)
                    magnitude++;
                int counter = magnitude--;
                tempLength = contentLength;
                while (magnitude >= 0) {
                    buffer[bufferPos + magnitude] = (byte) ((tempLength % 10) + '0');
                    tempLength /= 10;
                    magnitude--;
                }
                bufferPos += counter;
                buffer[bufferPos] = '\r';
                bufferPos++;
                buffer[bufferPos] = '\n';
                bufferPos++;
            }

            if (expiresHeader != null) {
                System.arraycopy(expiresHeader, 0, buffer, bufferPos, expiresHeader.length);
                bufferPos += expiresHeader.length;
                buffer[bufferPos] = '\r';
                bufferPos++;
                buffer[bufferPos] = '\n';
                bufferPos++;
            }

            if (eTagHeader != null) {
                System.arraycopy(eTagHeader, 0, buffer, bufferPos, eTagHeader.length);
                bufferPos += eTagHeader.length;
                buffer[bufferPos] = '\r';
                bufferPos++;
                buffer[bufferPos] = '\n';
                bufferPos++;
            }

            // writeCookies writes straight to basicOut, so the header bytes built so far are
            // flushed first to keep the lines in order. Only then is the buffer reused from
            // position 0.
            if (cookies != null || sessionCookieValue != null) {
                if (cookies != null) {
                    basicOut.write(buffer, 0, bufferPos);
                    bufferPos = 0;
                    writeCookies(cookies);
                }
                if (sessionCookieValue != null) {
                    // Assembles the session cookie from the stored prefix and value and the
                    // application's suffix. The Secure attribute is added when the request is
                    // secure and the application is not shared, or when the configuration forces
                    // secure session cookies.
                    System.arraycopy(sessionCookiePrefix, 0, buffer, bufferPos, sessionCookiePrefix.length);
                    bufferPos += sessionCookiePrefix.length;
                    System.arraycopy(sessionCookieValue, 0, buffer, bufferPos, sessionCookieValue.length);
                    bufferPos += sessionCookieValue.length;
                    byte sessionCookieSuffix[] = application.getSessionCookieSuffix();
                    System.arraycopy(sessionCookieSuffix, 0, buffer, bufferPos, sessionCookieSuffix.length);
                    bufferPos += sessionCookieSuffix.length;
                    if ((request.isSecure()  && !request.isApplicationShared()) ||
                         application.getConfig().getSessionCookieIsSecure()) {
                        System.arraycopy(HttpApplication.SECURE_COOKIE_ATTRIBUTE, 0, buffer,
                                         bufferPos, HttpApplication.SECURE_COOKIE_ATTRIBUTE.length);
                        bufferPos += HttpApplication.SECURE_COOKIE_ATTRIBUTE.length;
                    }
                    buffer[bufferPos] = '\r';
                    bufferPos++;
                    buffer[bufferPos] = '\n';
                    bufferPos++;
                }

                // Any cookie in the response adds "Cache-Control: private" unless a Cache-Control
                // header was set explicitly. The headerCount check avoids scanning an empty list.
                if (headerCount == 0 || !containsHeader("Cache-Control")) {
                    System.arraycopy(CACHE_CONTROL_PRIVATE_HEADER, 0, buffer, bufferPos, CACHE_CONTROL_PRIVATE_HEADER.length);
                    bufferPos += CACHE_CONTROL_PRIVATE_HEADER.length;
                }
            }

            // The connection stays open only when the site allows keep-alives, the client asked
            // for a persistent connection, and the client can tell where the body ends: no body,
            // chunked, or a known length. Otherwise "Connection: close" is sent and keepAlive is
            // cleared for the caller.
            if (request.site.useKeepAlives &&
                (!hasBody || keepAlive || contentLength >= 0) &&
                request.persistentConnectionRequested()) {

                keepAlive = true;
                System.arraycopy(KEEP_ALIVE_COMBO_HEADERS, 0,
                    buffer, bufferPos, KEEP_ALIVE_COMBO_HEADERS.length);
                bufferPos+=KEEP_ALIVE_COMBO_HEADERS.length;
            } else {
                keepAlive = false;

                System.arraycopy(CONNECTION_CLOSE_HEADER, 0,
                    buffer, bufferPos, CONNECTION_CLOSE_HEADER.length);
                bufferPos+=CONNECTION_CLOSE_HEADER.length;
            }

            // With no type set, the MIME type is derived from the request URI. If that fails and
            // explicit default types are enabled, the application default is used with the current
            // charset appended.
            if (contentType == null && application != null) {
                contentType = application.getMimeType(request.requestURI.toString());
                if (contentType == null && //we do not override content defined by user
                    application.getConfig().isExplicitDefaultContentType()) { //if explicit default content is supported
                    contentType = application.defaultContentType;
                    if (charset != null) {
                        contentType=constructContentType(contentType, charset);
                    }
                }
            }

            // Cached header bytes from setInternalContentType take precedence over the contentType
            // string. Every change to contentType elsewhere clears them, so the two stay
            // consistent.
            if (contentTypeHeader != null || contentType != null) {
                System.arraycopy(CONTENT_TYPE_HEADER, 0, buffer, bufferPos, CONTENT_TYPE_HEADER.length);
                bufferPos += CONTENT_TYPE_HEADER.length;
                if (contentTypeHeader != null) {
                    System.arraycopy(contentTypeHeader.data, contentTypeHeader.offset, buffer, bufferPos, contentTypeHeader.length);
                    bufferPos += contentTypeHeader.length;
                } else {
                    statusMessageArray = contentType.getBytes();
                    System.arraycopy(statusMessageArray, 0, buffer, bufferPos, statusMessageArray.length);
                    bufferPos += statusMessageArray.length;
                }
                buffer[bufferPos] = '\r';
                bufferPos++;
                buffer[bufferPos] = '\n';
                bufferPos++;
            }

            if (headerCount != 0) {
                // writeDefinedHeaders flushes as it goes and returns the new position. The extra
                // flush keeps room for the final CRLF.
                bufferPos = writeDefinedHeaders(headers, buffer, bufferPos);
                if (bufferPos >= buffer.length - 2) {
                    basicOut.write(buffer, 0, bufferPos);
                    bufferPos = 0;
                }
            }

            // The blank line that ends the header block.
            buffer[bufferPos] = '\r';
            bufferPos++;
            buffer[bufferPos] = '\n';
            bufferPos++;

            if (m_traceLogger.isLoggable(Level.FINEST)) {
                m_traceLogger.log(Level.FINEST, "*********** RESPONSE ************");
                m_traceLogger.log(Level.FINEST, new String(buffer, 0, bufferPos));
                m_traceLogger.log(Level.FINEST, "*********** RESPONSE DONE ************");
            }

            // When the whole header block and the body already buffered both fit in out's buffer,
            // and output is going raw to the client, the body is shifted right and the headers are
            // copied in front. For example, 120 buffered body bytes and a 300-byte header give
            // headers at 0–299, body at 300–419 and bufferPos 420.
            if (out.bufferLength >= (out.bufferPos + bufferPos) && out.out == basicOut && chainingHandler == null
                && request.originalApplication == null) {
                if (out.bufferPos > 0)
                    System.arraycopy(out.buffer, 0, out.buffer, bufferPos, out.bufferPos);
                System.arraycopy(buffer, 0, out.buffer, 0, bufferPos);
                out.bufferPos += bufferPos;
                out.lastByteFlushed = -1;
            } else
                basicOut.write(buffer, 0, bufferPos);
        } catch (IOException e) {
            // An I/O failure while writing headers leaves the response uncommitted. The error is
            // logged to the application but not rethrown.
            committed = false;
            request.application.log(e.getMessage());
        } catch (Throwable t) {
            // Any other throwable is reported and then rethrown as a RuntimeException.
            HttpMessages.internalErrorWhileCommitting(t);
            throw (RuntimeException) t;
        }
    }

    /**
     * Emits one Set-Cookie line per cookie, in the order they were added, directly to basicOut.
     * The text is encoded with the platform default charset. Callers must flush the header buffer
     * first.
     */
    private void writeCookies(Cookie cookies[]) throws IOException
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < cookies.length; i++) {
            Cookie cookie = cookies[i];
            buffer.append("Set-Cookie: ");
            writeCookieValue(buffer,cookie);
            buffer.append("\r\n");
        }
        basicOut.write(buffer.toString().getBytes());
    }

    /**
     * Formats one cookie as name=value followed by optional attributes: Version when not 0,
     * Comment, Domain, an expiry, Path, and Secure. A null value still produces "name=".
     */
    protected void writeCookieValue(StringBuffer buffer,Cookie cookie) {
        int version;
        String comment;
        String path;
        String domain;
        int maxAge;

        version = cookie.getVersion();

        buffer.append(cookie.getName());
        buffer.append("=");
        if (cookie.getValue() != null)
            buffer.append(cookie.getValue());
        if (version != 0) {
            buffer.append("; Version=");
            buffer.append(String.valueOf(cookie.getVersion()));
        }
        comment = cookie.getComment();
        path = cookie.getPath();
        domain = cookie.getDomain();
        if (comment != null ) {
            buffer.append("; Comment=");
            buffer.append(comment);
        }
        maxAge = cookie.getMaxAge();

        if (domain != null) {
            buffer.append("; Domain=");
            buffer.append(domain);
        }

        // A max age of -1 leaves out any expiry, which makes a session cookie. Version 1 or higher
        // uses Max-Age in seconds. Version 0 uses an Expires date: the epoch date for 0, otherwise
        // now plus the age, so 3600 gives a date one hour ahead.
        if (maxAge != -1) {
            if (version > 0) {
                buffer.append("; Max-Age=");
                buffer.append(String.valueOf(maxAge));
            } else {
                buffer.append("; Expires=");
                if (maxAge == 0)
                    buffer.append(EARLY_DATE_STRING);
                else
                    buffer.append(HttpDateFormat.format3(System.currentTimeMillis() + ((long) maxAge) * 1000));
            }
        }

        if (path != null) {
            buffer.append("; Path=");
            buffer.append(path);
        }
        if (cookie.getSecure())
            buffer.append("; Secure");
    }

    /**
     * Writes each pair with a non-null value as "name: value\r\n", after replacing CR and LF with
     * spaces. Characters become single bytes through ObjectUtils.toByte. Before a name or value
     * that would overflow, the buffer is flushed. If the text alone is longer than the whole
     * buffer, it is written directly as ISO-8859-1. Returns the position of the bytes left in the
     * buffer.
     */
    private int writeDefinedHeaders(String headers[], byte[] buffer, int bufferPos) throws IOException
    {
        int headerCount = this.headerCount;
        for (int i = 0; i < headerCount; i++)
            if (headers[i*2+1] != null) {
                String key = replaceLineBreaks(headers[i*2]);
                int keyLength = key.length();

                String value = replaceLineBreaks(headers[i*2+1]);
                int valueLength = value.length();

                boolean keyWritten = false;
                boolean valueWritten = false;

                // Example: with an 8192-byte buffer at position 8000, a 300-character value first
                // flushes the 8000 bytes and is then copied from position 0; a 9000-character
                // value is written straight to the stream.
                if (keyLength + bufferPos > buffer.length) {
                    basicOut.write(buffer, 0, bufferPos);
                    bufferPos = 0;

                    if (keyLength > buffer.length) {
                        byte[] keyData = key.getBytes("ISO-8859-1");
                        basicOut.write(keyData, 0, keyData.length);
                        keyWritten = true;
                    }
                }

                if (!keyWritten)
                    for (int x = 0, _x = keyLength; x < _x; x++)
                        buffer[bufferPos++] = ObjectUtils.toByte(key.charAt(x));

                // Makes sure the two bytes of ": " fit.
                if (bufferPos >= buffer.length - 1) {
                    basicOut.write(buffer, 0, bufferPos);
                    bufferPos = 0;
                }
                buffer[bufferPos++] = ':';
                buffer[bufferPos++] = ' ';

                if (valueLength + bufferPos > buffer.length) {
                    basicOut.write(buffer, 0, bufferPos);
                    bufferPos = 0;

                    if (valueLength > buffer.length) {
                        byte[] valueData = value.getBytes("ISO-8859-1");
                        basicOut.write(valueData, 0, valueData.length);
                        valueWritten = true;
                    }
                }

                if (!valueWritten)
                    for (int x = 0, _x = valueLength; x < _x; x++)
                        buffer[bufferPos++] = ObjectUtils.toByte(value.charAt(x));

                // Make room for the trailing CRLF
                if (bufferPos >= buffer.length - 1) {
                    basicOut.write(buffer, 0, bufferPos);
                    bufferPos = 0;
                }
                buffer[bufferPos++] = '\r';
                buffer[bufferPos++] = '\n';
            }
        return bufferPos;
    }

    /**
     * Returns the same string when it has no line breaks. Otherwise each CR and LF becomes one
     * space, so "a\r\nb" turns into "a  b" and a header value cannot begin a new header line.
     */
    private static String replaceLineBreaks(String s) {
        if (s.indexOf('\r') < 0 && s.indexOf('\n') < 0)
            return s;
        return s.replace('\r', ' ').replace('\n', ' ');
    }

    /**
     * Escapes &, <, >, double and single quotes, so the redirect target can appear both as link
     * text and inside a double-quoted href. For example, "x?a=1&b=<" becomes "x?a=1&amp;b=&lt;".
     */
    private static String encodeMarkupAttribute(String s) {
        StringBuffer encoded = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': encoded.append("&amp;"); break;
                case '<': encoded.append("&lt;"); break;
                case '>': encoded.append("&gt;"); break;
                case '"': encoded.append("&quot;"); break;
                case '\'': encoded.append("&#39;"); break;
                default: encoded.append(c);
            }
        }
        return encoded.toString();
    }

    /**
     * Returns the chosen charset, or else takes the first entry of the client's Accept-Charset
     * unless the header contains "*". A quality parameter is cut off, so "utf-8;q=0.7, iso-8859-1"
     * yields "utf-8". Without a usable header, ISO-8859-1 is stored, with isCharsetSet left false.
     * Either way the result is cached in charset.
     */
    public String getCharacterEncoding() {
        if (charset != null)
            return charset;

        String acceptHeader = request.getHeader(DorbevelHttpServletRequest.ACCEPT_CHARSET_HEADER);

        if (acceptHeader != null && acceptHeader.indexOf("*") <= -1) {
            if (acceptHeader.indexOf(',') >= 0)
                charset = acceptHeader.substring(0, acceptHeader.indexOf(',')).trim();
            else
                charset = acceptHeader;
            isCharsetSet = true;

	    //we need to remove quality value if it's present
	    int semi = charset.indexOf(";");
	    if (semi != -1)
		charset = charset.substring(0, semi);

        } else
            charset = "ISO-8859-1";

        return charset;
    }

    /**
     * A stream handed to JSP output carries ISO-8859-1 in its content type unless a charset was
     * already chosen or the response is committed. Marking the charset as set keeps later
     * fallbacks from changing it.
     */
    ServletOutputStream getJspOutputStream() throws IOException {
        if (!isCharsetSet && !isCommitted()) {  // Haven't already set the content type.
            contentType=constructContentType(contentType, "ISO-8859-1");
            contentTypeHeader = null;
            // Remember that we changed the content type.
            isCharsetSet = true;
        }
        return getOutputStream();
    }

    /**
     * Throws if the writer was already handed out. For HEAD the stream drops every body byte,
     * while the headers are still sent on commit.
     */
    public ServletOutputStream getOutputStream() throws IOException {
        if (outputFetchStatus == STATUS_WRITER)
            throw new java.lang.IllegalStateException("Writer already retrieved");
        outputFetchStatus = STATUS_OUTPUTSTREAM;

        if (request.method == "HEAD")
            out.setIgnoreWrites();

        // In case prints were issued to the writer -- don't ignore that.
        if (getCurrentWriter() != null) {
            writer.flush();
        }
        return out;
    }

    /**
     * Only marks the writer; getWriter sees needsReset() and reinitialises the same object.
     */
    protected void resetPrintWriter() {
        if (writer != null)
            ((ServletWriter) writer).primeReset();
    }

    /**
     * Reuses the existing ServletWriter when there is one, so repeated requests on this instance
     * do not allocate a new writer.
     */
    private PrintWriter createOrResetPrintWriter(OutputStream out, String encoding) throws UnsupportedEncodingException {
        if (writer == null)
            return new ServletWriter(out, encoding);
        ((ServletWriter) writer).reset(out, encoding);
        return writer;
    }

    /**
     * Throws if the stream was already handed out. The default charset is set before
     * outputFetchStatus becomes STATUS_WRITER, because setCharacterEncoding does nothing once a
     * writer is in use.
     */
    public PrintWriter getWriter() throws IOException {
        if (outputFetchStatus == STATUS_OUTPUTSTREAM)
            throw new java.lang.IllegalStateException("OutputStream already retrieved");
        if (!isCharsetSet) // Have not set the content type information yet
            setCharacterEncoding("ISO-8859-1");
        outputFetchStatus = STATUS_WRITER;

        /*
         * If writer is null or we have reset, then re-create.
         */
        if (writer == null || ((ServletWriter)writer).needsReset()) {
            if (request.method == "HEAD")
                out.setIgnoreWrites();
            //this will be overrided if there was an exception below
            try {
                // If the encoding is not supported, TIS-620 is retried under its Java name TIS620.
                // A response without a charset in its content type falls back to ISO-8859-1. Any
                // other case rethrows the exception.
                writer = createOrResetPrintWriter(out, getCharacterEncoding());
            } catch (UnsupportedEncodingException e) {

                // check if it is the thai charset problem, if so, try again
                // with thai java charset
                // otherwise try default one
                // or throw the exception
                if (getCharacterEncoding().equalsIgnoreCase(THAI_CHARSET_IANA)) {
                    // the properties may have a TIS-620 charset-mapping
                    // if so try again with the java counterpart.
                    writer = createOrResetPrintWriter(out, THAI_CHARSET_JAVA);
                }
                // if no charset was defined in servlet or elsewhere, try ISO-8859-1
                else if ((contentType == null) || (contentType.indexOf("charset=") < 0)) {
                    writer = createOrResetPrintWriter(out, "ISO-8859-1");
                    charset = "ISO-8859-1";
                }
                // otherwise re-throw the exception
                else {
                    throw e;
                }
            }
        }

        return writer;
    }

    /**
     * Gives the charset name in the format as needed by the Java engine.
     * (Method to be used for internal usage.)
     * @see #THAI_CHARSET_IANA
     * @see #THAI_CHARSET_JAVA
     */
    protected String getInternalJavaCharacterEncoding() {
        // Same result as getCharacterEncoding, except that the IANA name TIS-620 is mapped to the
        // name Java accepts; it can only return null if charset is null.
        String t_charset = getCharacterEncoding();
        if (t_charset != null && t_charset.equalsIgnoreCase(THAI_CHARSET_IANA)) {
            return THAI_CHARSET_JAVA;
        }
        return t_charset;
    }

    /**
     * Ignored for a null type, inside an include and after commit. Once the writer is in use, the
     * parameters after ';' are removed, so the charset the writer already uses stays in force.
     */
    public void setContentType(String type) {
        // Set the Content-Type only if the response is not committed
        // and the request is not included.
        if ( type == null ||
             request.isIncluded() ||
             isCommitted() ) {
            return;
        }

        if ( outputFetchStatus == STATUS_WRITER )
            type = removeCharsetFromContentType(type);

        setInternalContentType(type);
    }

    /**
     * Has no effect after commit. Negative lengths become -1, meaning unknown. The value is passed
     * to the writer and the stream. Clearing the prebuilt header makes commit write this number.
     */
    public void setContentLength(int  length) {
        // only set the headers if the response hasn't been committed
        if ( !committed )  {
            if (DEBUG_CONTENTLENGTH_SETTING)
                m_traceLogger.log(Level.FINE, "Debug content lenght setting", new Throwable("setting contentLength to " + length));
            if (length < 0)
                contentLength = -1;
            else
                contentLength = length;

            if (outputFetchStatus == STATUS_WRITER) {
                ((ServletWriter)writer).setContentLength(contentLength);
            }
            out.setContentLength(contentLength);
            contentLengthHeader = null;
        }
    }

    protected int getContentLength() {
        return contentLength;
    }

    /**
     * Grows the array by one element on each call, so cookies keep their call order. Cookies with
     * the same name are all kept and all sent.
     */
    public void addCookie(Cookie cookie) {
        if (cookies == null) {
            cookies = new Cookie[1];
            cookies[0] = cookie;
        } else {
            Cookie[] oldCookies = cookies;
            cookies = new Cookie[oldCookies.length + 1];
            System.arraycopy(oldCookies, 0, cookies, 0, oldCookies.length);
            cookies[oldCookies.length] = cookie;
        }
    }

    /**
     * Compares names without regard to case and looks only at the generic header list. Values held
     * in fields, such as the content type or length, are not found here.
     */
    public boolean containsHeader(String header) {
        if (headerCount == 0)
            return false;
        for (int i = 0; i < headerCount; i++)
            if (headers[i << 1].equalsIgnoreCase(header))
                return true;
        return false;
    }

    public void setStatus(int status, String statusMessage) {
        // The message is stored even when the status is locked, so it can change the reason phrase
        // of the locked status.
        this.statusMessage = statusMessage;
        setStatus(status);
    }

    public void setStatus(int status) {
        if (!isStatusImmutable) {
            this.status = status;
        }
    }

    /**
     * Sets an immutable status for the response, i.e. any further attemts
     * set a status will be ignored.
     *
     * @param status the status of the response.
     */
    public void setImmutableStatus(int status) {
        //set the status first
        setStatus(status);
        // The status is set first and only then locked. handleException uses this to keep 500 even
        // if the error page calls setStatus.
        this.isStatusImmutable = true;
    }

    /**
     * Content-Type and Content-Length are sent to their setters and never stored as generic
     * headers; a non-numeric Content-Length throws NumberFormatException. Last-Modified, Expires
     * and Content-Location clear their prebuilt field, so the generic header is used instead. A
     * name already present, compared without case, has its value replaced and keeps its first
     * spelling.
     */
    public void setHeader(String name, String value) {
        // If we set content type in this way, re-route the method call.
        if (name.equalsIgnoreCase("Content-Type")) {
            setContentType(value);
            return;
        } else if (name.equalsIgnoreCase("Last-modified")) {
            lastModifiedHeader = null;
        } else if (name.equalsIgnoreCase("Expires")) {
            expiresHeader = null;
        } else if (name.equalsIgnoreCase("Content-Location")) {
            contentLocation = null;
        } else if (name.equalsIgnoreCase("Content-Length")) {
             setContentLength(Integer.parseInt(value));
             return;
        }

        if (headers == null)
            headers = new String[4];

        for (int i = 0; i < headerCount; i++)
            if (headers[i << 1].equalsIgnoreCase(name)) {
                headers[(i << 1) + 1] = value;
                return;
            }

        // Doubles the array when every slot is in use: 4 slots (2 pairs) become 8, then 16.
        if (headerCount*2 >= headers.length) {
            String[] newHeaders = new String[headers.length*2];
            System.arraycopy(headers, 0, newHeaders, 0, headers.length);
            headers = newHeaders;
        }

        headers[headerCount*2] = name;
        headers[headerCount*2+1] = value;
        headerCount++;
    }

    public void setIntHeader(String name, int value) {
        setHeader(name, String.valueOf(value));
    }

    public void setDateHeader(String name, long date) {
        setHeader(name, HttpDateFormat.format(date));
    }

    /**
     * Throws if the response is committed. reset(false) clears the buffered body, length and type
     * but keeps headers and cookies. A configured error page for the status is then used: a "*"
     * prefix means redirect, anything else a forward. Without a page, or if its setup throws, a
     * plain HTML page is written. The method always ends committed, with later writes dropped.
     */
    public void sendError(int status, String message) throws IOException {
        if (DEBUG_CONTENTLENGTH_SETTING)
            m_traceLogger.log(Level.FINE, "sendError for " + request.requestURI + ": " + status + ", " + message);
        if (isCommitted())
            throw new IllegalStateException("Response has already been committed");
        reset(false);
        // Reason phrase for both the status line and the fallback page; the message argument is
        // passed to the lookup as well.
        String headerMessage = HttpServer.getStatusCodeDescription(status, message);

        if (request.application != null && request.application.errorPage != null) {
            try {
                String path = null;
                // errorPage is an array indexed by status code; codes beyond its length have no
                // page.
                if (status < request.application.errorPage.length)
                    path = request.application.errorPage[status];
                if (path != null) {
		            if(path.startsWith("*")) {
		                path = path.substring(1);
		                if(path.indexOf("://") < 0) { //If path is not absolute
				            //construct a fully qualified URL
				            path = (request.site.secure?"https://":"http://") + request.site.host
				                + (request.site.secure?(request.site.posingAsPort==443?"":":" + request.site.posingAsPort):(request.site.posingAsPort==80?"":":" + request.site.posingAsPort))
				                + path;
				        }
		                sendRedirect(path);
		            } else {
		                setStatus(status);
		                if (!path.startsWith("/"))
                            path = "/" + path;
                        RequestDispatcher dispatcher = request.application.getRequestDispatcher(path);
                        if (dispatcher != null) {
                            try {
                                if (message != null)
                                    request.setAttribute("javax.servlet.error.message", message);
                                request.setAttribute("javax.servlet.error.status_code", new Integer(status));
                                setStatus(status);

                                request.setAttribute("javax.servlet.error.request_uri", request.getRequestURI());
                                request.setAttribute("javax.servlet.error.servlet_name", request.servletName);

                                // The counter stops an error page that fails in turn from
                                // recursing through sendError or handleException without end. It
                                // is decremented in finally, so the count always drops back.
                                if (sendingError < 8) {
                                    sendingError++;
                                    try {

                                        // The content type follows the error page's own MIME type.
                                        // A charset already chosen is appended for text types that
                                        // do not name one.
                                        String mimeType = request.application.getMimeType(path);
                                        if (mimeType != null) {
                                            if (this.charset != null && mimeType.startsWith("text") && mimeType.indexOf("charset") == -1) {
                                                //we should add encoding specified by the user
                                                this.contentType = mimeType + "; charset=" + this.charset;
                                                this.contentTypeHeader = null;
                                            } else {
                                                this.contentType = mimeType;
                                                this.contentTypeHeader = null;
                                            }
                                        }

                                        // The original length no longer matches the error page, so
                                        // it is cleared.
                                        setContentLength(-1);

                                        // Looks for a header whose name starts with
                                        // WWW-Authenticate and takes the next slot as its value,
                                        // with a later match overwriting an earlier one. All
                                        // headers and cookies are then dropped and only that
                                        // header is restored, so an authentication challenge
                                        // survives on the error page.
                                        String[] headers = getHeaders();
                                        String authHeaderName = null;
                                        String authHeaderValue = null;
                                        if (headers != null) {
                                            for (int i = 0; i < headers.length; i++) {
                                                if (headers[i] != null && headers[i].startsWith("WWW-Authenticate")) {
                                                    authHeaderName = headers[i];
                                                    authHeaderValue = headers[i+1];
                                                    i+=2;
                                                }
                                            }
                                        }

                                        //Drop all outbound headers and cookies,
                                        //keeping only the WWW-Authenticate header
                                        headerCount = 0;
                                        this.headers = null;
                                        cookies = null;

                                        if (authHeaderName != null) {
                                            setHeader(authHeaderName, authHeaderValue);
                                        }

                                        dispatcher.forward(request, this);
                                    } finally {
                                        sendingError--;
                                    }
                                } else {
                                    request.application.log("Recursive error in error-page calling for " + path,
                                        new ServletException("Recursive error in error-page calling for " + path + " (status " + this.status + ")"));

                                    try {
                                        getOutputStream().println("Recursive error in error-page calling for " + path + ", see the application log for details.");
                                        setStatus(SC_INTERNAL_SERVER_ERROR);
                                    } catch (Throwable t) {
                                    }
                                }
                            } catch (Throwable t) {
                                // Failures inside the error page are logged unless they are
                                // IOExceptions. The response is committed either way.
                                if (!(t instanceof IOException))
                                    request.application.log("Error in errorPage " + path, t);
                            }
                            commitAndIgnoreWrites();
                            return;
                        }
		            }
                }
            } catch (Throwable t) {
            }
        }
        // Default page: the status and reason appear in both title and heading, then the message
        // is appended unescaped. handleException relies on this, since it passes ready-made HTML
        // as the message.
        try {
            setStatus(status);
            statusMessage = headerMessage;

            StringBuffer buffer = new StringBuffer();
            buffer.append("<HTML><HEAD><TITLE>");
            buffer.append(status);
            if (headerMessage != null) {
                buffer.append(' ');
                buffer.append(headerMessage);
            }
            buffer.append("</TITLE></HEAD><BODY><H1>");
            buffer.append(status);
            if (headerMessage != null) {
                buffer.append(' ');
                buffer.append(headerMessage);
            }
            buffer.append("</H1>");
            if (message != null)
                buffer.append(message);
            buffer.append("</BODY></HTML>");

            // Set the charset so that it can be used for getCharacterEncoding
            if (charset != null) {
                // The page is HTML. A charset already chosen is stated in the content type so that
                // the browser decodes the page in the same charset used to encode it below.
                contentType = "text/html; charset=" + charset;
                contentTypeHeader = null;
            } else {
                contentType = "text/html";
                contentTypeHeader = null;
            }

            // The page goes through the writer if one is in use. Otherwise the text is encoded
            // with the Java charset name, falling back to the platform default if that fails, and
            // no body bytes are written for HEAD.
            if (outputFetchStatus == STATUS_WRITER) {
                writer.print(buffer.toString());
                writer.flush();
            } else {

                // Fall back to the platform default encoding if the
                // Java encoding is not supported.
                byte[] b;
                try { b = buffer.toString().getBytes(getInternalJavaCharacterEncoding()); }
                catch (Throwable th) { b = buffer.toString().getBytes(); }

                if (request.method != "HEAD")
                    out.write(b);
                out.flush();
            }
        } catch (Throwable t) {
            // IOExceptions reach the caller; anything else is logged and the method still commits.
            if (t instanceof IOException)
                throw (IOException)t;
            request.application.log("Internal error in sendError()",t);
        }
        commitAndIgnoreWrites();
    }

    public void sendError(int status) throws IOException {
        sendError(status, null);
    }

    /**
     * Throws once committed. The location is made absolute, and 302 is assigned directly, so even
     * an immutable status is replaced. Any buffered output is discarded and replaced by a small
     * HTML page linking to the target, with the target escaped, before the response is committed.
     */
    public void sendRedirect(String location) throws IllegalStateException, IOException {
        /* Don't redirect if we are already committed */
        if(committed) {
            throw new IllegalStateException("Response has already been committed, be sure not to write to the OutputStream or to trigger a commit due to any other action before calling this method.");
        }

        location = toAbsolute(location);
        status = SC_FOUND;
        setHeader("Location", location);
        if (request.method != "HEAD" && ! isCommitted()) {
            String markupLocation = encodeMarkupAttribute(location);
            byte[] output = ( "<HTML><HEAD><TITLE>Redirect to " + markupLocation + "</TITLE></HEAD><BODY>" +
                            "<A HREF=\"" + markupLocation + "\">" + markupLocation+"</A></BODY></HTML>").getBytes();

            if (out == null)
                getOutputStream();
            else
                out.resetBuffer(); // Added so that there will be no Super Fat response
            out.write(output);
        }

        commitAndIgnoreWrites();
    }

    protected String getSessionId() {
        // Assumes the request has a session; isEncodeable returns false without one, so the encode
        // methods never reach here in that case.
        return request.session.id.toString();
    }

    /**
     * Adds ";jsessionid=<id>" before the first '?', '#' or ';'. When a ';' is found and
     * ";jsessionid=" already appears, only its value is replaced, up to the next '?', '#', '&' or
     * the end. Examples: "/a?x=1" gives "/a;jsessionid=ID?x=1"; "/a;jsessionid=old?x" gives
     * "/a;jsessionid=ID?x".
     */
    public String encodeURL(String location) {
        if (!isEncodeable(location))
            return location;

        int length = location.length();
        for (int i = 0; i < length; i++) {
            char c = location.charAt(i);
            if (c == '?' || c == '#' || c == ';') {
                if (c == ';') {
                    // replace an existing session id
                    final int oldIDPos = location.indexOf(";jsessionid=");
                    if (oldIDPos >= 0) {
                        int oldIDEndPos = -1;
                        for (int x = oldIDPos + ";jsessionid".length(), _x = location.length(); x < _x; x++) {
                            c = location.charAt(x);
                            if (c == '?' || c == '#' || c == '&') {
                                oldIDEndPos = x;
                                break;
                            }
                        }
                        if (oldIDEndPos < 0)
                            oldIDEndPos = location.length();
                        return location.substring(0, oldIDPos + ";jsessionid=".length()) + getSessionId() + location.substring(oldIDEndPos);
                    }
                }
                return location.substring(0, i) + ";jsessionid=" + getSessionId() + location.substring(i);
            }
        }
        return location + ";jsessionid=" + getSessionId();
    }

    /**
     * Same rewriting as encodeURL, applied to redirect targets under the same isEncodeable rules.
     */
    public String encodeRedirectURL(String location) {
        if (!isEncodeable(location))
            return location;

        int length = location.length();

        for (int i = 0; i < length; i++) {
            char c = location.charAt(i);
            if (c == '?' || c == '#' || c == ';') {
                if (c == ';') {
                    // replace an existing session id
                    final int oldIDPos = location.indexOf(";jsessionid=");
                    if (oldIDPos >= 0) {
                        int oldIDEndPos = -1;
                        for (int x = oldIDPos + ";jsessionid".length(), _x = location.length(); x < _x; x++) {
                            c = location.charAt(x);
                            if (c == '?' || c == '#' || c == '&') {
                                oldIDEndPos = x;
                                break;
                            }
                        }
                        if (oldIDEndPos < 0)
                            oldIDEndPos = location.length();
                        return location.substring(0, oldIDPos + ";jsessionid=".length()) + getSessionId() + location.substring(oldIDEndPos);
                    }
                }
                return location.substring(0, i) + ";jsessionid=" + getSessionId() + location.substring(i);
            }
        }
        return location + ";jsessionid=" + getSessionId();
    }

    public String encodeUrl(String url) {
        return encodeURL(url);
    }

    public String encodeRedirectUrl(String url) {
        return encodeRedirectURL(url);
    }

    public String getHttpDate(Date date) {
        return null;
    }

    /**
     * Only spaces are encoded: "a b c" becomes "a%20b%20c". Returns the same string when it has no
     * spaces.
     */
    public static String transferEncodeURL(String url) {
        if (url.indexOf(' ') < 0)
            return url;

        StringBuffer buffer = new StringBuffer();
        int oldPos = 0;
        int pos = 0;
        while ((pos = url.indexOf(' ', pos)) >= 0) {
            buffer.append(url.substring(oldPos, pos));
            buffer.append("%20");

            pos++;
            oldPos = pos;
        }
        buffer.append(url.substring(oldPos, url.length()));
        return buffer.toString();
    }

    public void handleException(Throwable t) throws IOException {
        handleException(t, request);
    }

    /**
     * Unwraps nested ServletException root causes first. An HttpIOException ends handling at once.
     * Otherwise the application's exception pages are tried in order, matching by class
     * assignability. If none handles it, the error is logged and an HTML error is sent, or
     * appended to a body already committed.
     */
    public void handleException(Throwable t, DorbevelHttpServletRequest request) throws IOException {
        if (DorbevelHttpServletRequest.executeBreakpointMethods) {
            DorbevelHttpServletRequest.debugBreakpointMethod();
        }

        while (t instanceof ServletException && ((ServletException) t).getRootCause() != null)
            t = ((ServletException) t).getRootCause();

        if (t instanceof HttpIOException) // Unable to do anything anymore
        {
            return;
        }

        // Output has not been routed yet, so any declared length is cleared before an error page
        // or error body replaces the content.
        if (out.out == null) {
            setContentLength(-1);
            contentLengthHeader = null;
        }

        if (t instanceof HttpIOException)
            throw (IOException) t;

        if (request != null && request.application != null && request.application.exceptionPages != null) {

            Iterator iterator = request.application.exceptionPages.iterator();
            exLoop:
            while (iterator.hasNext()) {
                ErrorPage errorPage = (ErrorPage) iterator.next();
                try {
                    // The exception type is loaded with the throwable's own class loader. If that
                    // fails, the outer catch moves on to the next page, as does a type that does
                    // not match.
                    Class exceptionClass = Class.forName(errorPage.getExceptionType(), true, t.getClass().getClassLoader());
                    if (!exceptionClass.isAssignableFrom(t.getClass())) {
                        continue exLoop;
                    }

                    String path = errorPage.getLocation();
                    if (!path.startsWith("/"))
                        path = '/' + path;

                    // Error attributes follow the servlet error-page convention. The status is
                    // locked at 500 before the dispatch so the page cannot change it.
                    if (t!= null) {
                        request.setAttribute("javax.servlet.jsp.jspException", t);
                        request.setAttribute("javax.servlet.error.exception", t);
                    }

                    request.setAttribute("javax.servlet.error.request_uri", request.getRequestURI());
                    request.setAttribute("javax.servlet.error.status_code", new Integer(SC_INTERNAL_SERVER_ERROR));
                    request.setAttribute("javax.servlet.error.servlet_name", request.servletName);
                    setImmutableStatus(SC_INTERNAL_SERVER_ERROR);

                    // add some http error parameters
                    if (t!= null) {
                        request.setAttribute("javax.servlet.error.exception_type", t.getClass());
                        if (t.getMessage() != null) {
                            request.setAttribute("javax.servlet.error.message", t.getMessage());
                        }
                    }

                    RequestDispatcher dispatcher = request.application.getRequestDispatcher(path);
                    if (dispatcher == null) {
                        sendError(SC_INTERNAL_SERVER_ERROR, "Error-page '" + errorPage.getLocation() + "' not found");
                        return;
                    } else {
                        if (sendingError < 8) {
                            sendingError++;
                            try {
                                String mimeType = this.request.application.getMimeType(path);
                                if (mimeType != null) {
                                    //Mime type may be defined in the web.xml file by the user so let's make sure
                                    //encoding is included to comply with the rest of the responses.
                                    if (charset != null && mimeType.startsWith("text") && mimeType.indexOf("charset") == -1) {
                                        //we should add encoding specified by the user
                                        this.contentType = mimeType + "; charset=" + charset;
                                        this.contentTypeHeader = null;
                                    } else {
                                        this.contentType = mimeType;
                                        this.contentTypeHeader = null;
                                    }
                                }

                                // A response already committed can only include the page;
                                // otherwise the page is forwarded to and replaces the output.
                                if(committed) {
                                    setContentLength(-1);
                                    dispatcher.include(request, this); // We can't forward if we have already written.
                                } else {
                                    dispatcher.forward(request, this);
                                }
                            } catch (Throwable requestException) {
                                // Failures of the error page itself come back through
                                // handleException, bounded by the sendingError counter.
                                handleException(requestException);
                            } finally {
                                sendingError--;
                            }
                        } else {
                            if (!(t instanceof IOException))
                                request.application.log("Recursive error in error-page calling for " + path, t);

                            try {
                                getOutputStream().println("Recursive error in error-page calling for " + path + ", see the application log for details.");
                                setStatus(SC_INTERNAL_SERVER_ERROR);
                            } catch (Throwable extraThrowable) {
                            }
                        }
                        // Once a matching page is handled, nothing else is tried.
                        return; // the error-page could be found
                    }
                } catch (Throwable t2) {
                }
            }
        }

        if (request != null) {
            if (request.application != null)
                request.application.log("Servlet error", t, request);
            else if (request.site != null)
                HttpMessages.internalErrorWithHeaderInfo(request.getHeadersFormatted(), t);
        }

        String html = null;
        // Exceptions whose class name starts with "java.security.", subpackages included, are
        // shown only as a generic line; the details go to the application log only.
        if (isSensitiveException(t)) {
            html = "<PRE>Servlet error: Security sensitive exception occured. Please consult application log for details. </PRE>";
        } else {
            // The stack trace has its message escaped, then the application may rewrite it, and
            // markupEncode turns angle brackets and line breaks into markup. A ServletException
            // with a message shows only that escaped message.
            String exceptionString = throwableToString(t);
            if (request.application != null) {
                // insert Oracle JSP line information
                exceptionString = handleOracleJspLineMap(request.application, exceptionString, t);

                exceptionString = request.application.jspPageNameEncode(exceptionString, null);
                exceptionString = request.application.application.serverEncode(exceptionString);
            }
            exceptionString = markupEncode(exceptionString);
            if (t instanceof ServletException && t.getMessage() != null) {
                html = "<PRE>Servlet error: " + escapeHTML(t.getMessage()) + "</PRE>";
            } else
                html = "<PRE>" + exceptionString + "</PRE>";
        }

        // Before commit, a permanent UnavailableException maps to 404, a temporary one to 503, and
        // anything else to 500. After commit, the text is appended only if the length is unknown
        // or room is left; for example, length 1000 with 900 bytes written accepts an 80-byte
        // text, since 1000 > 980.
        if (!committed) {
            if (t instanceof javax.servlet.UnavailableException) {
                if (((UnavailableException)t).isPermanent())
                    sendError(SC_NOT_FOUND, html);
                else
                    sendError(SC_SERVICE_UNAVAILABLE, html);
            } else {
                sendError(SC_INTERNAL_SERVER_ERROR, html);
            }
        } else {
            html = html + "</BODY></HTML>";
            byte[] htmlData = html.getBytes();
            if (out.contentLength == -1 ||
                out.contentLength > out.bytesWritten + htmlData.length) {
                out.write(htmlData);
            }
        }
    }

    /**
      * Method checks if an exception is a security sensitive one.
      */
    private boolean isSensitiveException(Throwable t) {
        // All exceptions found in java.security package are
        // considered harmful and we handle them separately.
        return t.getClass().getName().startsWith("java.security.");
    }

    /**
     * Prints the stack trace into memory. If the message appears in it, only its first occurrence
     * is HTML-escaped; otherwise the whole trace is escaped. With no message, the trace is
     * returned as is. Both conversions use the platform default charset.
     */
    public static String throwableToString(Throwable t) throws IOException {
        ByteArrayOutputStream textOut = new ByteArrayOutputStream();

        t.printStackTrace(new PrintWriter(textOut, true));
        textOut.close();
        String msg = t.getMessage();

        // the message is escaped to avoid xss
        if(msg != null){

            String st = new String(textOut.toByteArray());
            int idx = st.indexOf(msg);
            if (idx != -1 && idx + msg.length() <= st.length()) {
                String sst1 = st.substring(0, idx);
                String sst2 = st.substring(idx + msg.length());
                String escapedMessage = escapeHTML(msg);
                return sst1 + escapedMessage + sst2;
            }

            String escapedMessage = escapeHTML(st);

            return escapedMessage;
        } else {
           return new String(textOut.toByteArray());
        }
    }

    /**
      * handle formatted exception message for Oracle JSP
      */
    private String handleOracleJspLineMap(ServletContext sc, String exceptionString, Throwable t) {

        // A context attribute implementing JspInterface may add page line details to the trace.
        // Any failure is logged at FINE and the text is returned unchanged.
        try {
            try {
                JspInterface ojsp = (JspInterface) sc.getAttribute("oracle.jsp.oc4jojsp.Oc4jOjsp");
                if (ojsp != null) {
                    exceptionString = ojsp.insertJspLineInfo(exceptionString);
                }
            } catch (Throwable th) {
                m_traceLogger.log(Level.FINE, "Error in handleOracleJspLineMap", th);
            }
        }
        catch (Throwable e) {
            // don't care about exception caught during formatting
        }
        return exceptionString;
    }


    public boolean isCommitted() {
        return committed;
    }

    /**
     * Ignored for null, inside an include and after commit. If no charset was chosen and no writer
     * is in use, the charset comes from the configuration for the full locale, then its language,
     * then the default, and any content type is rewritten with it. Content-Language is then set;
     * for example, French for Canada gives "fr-CA", and the lookups try "fr_CA" then "fr".
     */
    public void setLocale(Locale locale) {
        if (locale == null ||
            request.isIncluded() ||
            isCommitted())
        {
            // ignore this method
            return;
        }

        this.locale = locale;

        if (!isCharsetSet && // Have not set the content type information yet
            outputFetchStatus != STATUS_WRITER) // Cannot set the content type if writer has been fetched
        {
            String _charset = request.application.config.getEncoding(locale.toString());
            if (_charset == null)
                _charset = request.application.config.getEncoding(locale.getLanguage());
            if (_charset == null)
                _charset = SETLOCALE_DEFAULT_ENCODING; // get default encoding

            // See if the previously contentType had a charset, and if
            // so replace it with the new one.

            if (contentType != null &&
                (charset == null || !charset.equalsIgnoreCase(_charset))) {
                this.contentType = constructContentType(contentType, _charset);
                contentTypeHeader = null;
            }
            charset = _charset;
        }

        // add Content-Language header (see javadoc of Response.setLocale())
        String language = locale.getLanguage();
        if ((language != null) && (language.length() > 0)) {
            String country = locale.getCountry();
            if ((country != null) && (country.length() > 0))
                setHeader("Content-Language", language + "-" + country);
            else
                setHeader("Content-Language", language);
        }
    }

    /**
     * Replaces < and > with entities and each line separator with <br>. It leaves & alone, so
     * entities already produced by escapeHTML pass through unchanged.
     */
    public static String markupEncode(String exceptionString) {
        if (exceptionString.indexOf('<') >= 0)
            exceptionString = StringUtils.replace(exceptionString, '<', "&lt;");
        if (exceptionString.indexOf('>') >= 0)
            exceptionString = StringUtils.replace(exceptionString, '>', "&gt;");
        if (exceptionString.indexOf(LINE_SEPARATOR) >= 0)
            exceptionString = StringUtils.replace(exceptionString, LINE_SEPARATOR, "<br>");
        return exceptionString;
    }

    /**
     * Same routing of special names as setHeader, but it always appends. Several pairs with one
     * name are all written, and containsHeader finds the first of them.
     */
    public void addHeader(String name, String value) {
        // Re-route content type settings.
        if (name.equalsIgnoreCase("Content-Type")) {
            setContentType(value);
            return;
        } else if (name.equalsIgnoreCase("Last-modified")) {
            lastModifiedHeader = null;
        } else if (name.equalsIgnoreCase("Expires")) {
            expiresHeader = null;
        } else if (name.equalsIgnoreCase("Content-Location")) {
            contentLocation = null;
        } else if (name.equalsIgnoreCase("Content-Length")) {
            setContentLength(Integer.parseInt(value));
            return;
        }

        if (headers == null)
            headers = new String[4];

        if (headerCount*2 >= headers.length) {
            String[] newHeaders = new String[headers.length*2];
            System.arraycopy(headers, 0, newHeaders, 0, headers.length);
            headers = newHeaders;
        }
        headers[headerCount*2] = name;
        headers[headerCount*2+1] = value;
        headerCount++;
    }

    public void addIntHeader(String name, int value) {
        addHeader(name, String.valueOf(value));
    }

    public void addDateHeader(String name, long date) {
        addHeader(name, HttpDateFormat.format(date));
    }

    public void reset() {
        reset(true);
    }

    /**
     * Throws once committed. The writer's pending characters are dropped while out.contentLength
     * temporarily holds -3; finally restores it even if the reset throws. The stream's byte count
     * and buffer position then go back to zero.
     */
    public void resetBuffer() {
        if (committed)
            throw new IllegalStateException("Response has already been committed");
        PrintWriter writer = getCurrentWriter();
        if (writer != null) {
            int outLength = out.contentLength;
            try {
                out.contentLength = -3;
                ((ServletWriter) writer).resetBuffer();
            } finally {
                out.contentLength = outLength;
            }
        }
        out.bytesWritten = 0;
        out.bufferPos = 0;
    }

    /**
     * Clears the body, length and type, and also headers and cookies when asked to. sendError
     * passes false to keep them. status is assigned 0 directly, so even an immutable status is
     * cleared; charset and locale stay as they are.
     */
    public void reset(boolean resetHeaders) {
        resetBuffer();

        contentLength = -1;
        contentLengthHeader = null;
        contentTypeHeader = null;
        contentType = null;
        if (resetHeaders) {
            cookies = null;
            headerCount = 0;
            headers = null;
        }
        status = 0;
    }

    public void flushBuffer() throws IOException {
        out.flushBuffer();
    }

    /**
     * Rejects sizes of 0 or less and caps the size at 40960. It fails once bytes have been
     * written, or when more is buffered than the new size. The array only grows and keeps buffered
     * bytes, but bufferLength takes the requested size. For example, an 8192-byte buffer after
     * setBufferSize(4096) keeps its array, and getBufferSize still reports 8192.
     */
    public void setBufferSize(int size) {
        if (size <= 0)
            throw new IllegalArgumentException("Negative buffer size");

        if (size > 40960)
            size = 40960;

        if (out.bytesWritten > 0)
            throw new IllegalStateException("Data has already been written to the OutputStream");
        if (out.buffer == null)
            out.buffer = new byte[size];
        else if (out.buffer != null) {
            if (out.bufferPos > size)
                throw new IllegalStateException("Data has already been written to the OutputStream");
            else if (out.buffer.length < size) {
                byte[] newBuffer = new byte[size];
                if (out.bufferPos > 0)
                    System.arraycopy(out.buffer, 0, newBuffer, 0, out.bufferPos);
                out.buffer = newBuffer;
            }
        }
        out.bufferLength = size;
    }

    public int getBufferSize() {
        if (out.buffer == null)
            return 0;
        return out.buffer.length;
    }

    protected OutputStream getBasicOut() {
        return basicOut;
    }

    public Locale getLocale() {
        return locale;
    }

    protected void handleRequestTrackers(HttpApplication application) {
        // Each tracker servlet is called with this request and response in turn. A failure is
        // logged with the request and does not stop the remaining trackers.
        for (int i = 0; i < application.requestTracker.length; i++) {
            try {
                application.requestTracker[i].servlet.service(request, this);
            } catch (Throwable t) {
                application.log("Error in RequestTracker " + application.requestTracker[i].name, t, request);
            }
        }
    }

    protected byte[] getResponseHeaderBuffer() {
        return responseHeaderBuffer;
    }

    protected String getStatusMessage() {
        return statusMessage;
    }

    protected Cookie[] getCookies() {
        return cookies;
    }

    public int getHeaderCount() {
        return headerCount;
    }
    public String[] getHeaders() {
        return headers;
    }

    /**
     *  Scrub charset from a content type string.
     */
    private static String getCharsetFromContentType( String type ) {
        // Returns the text after the first "charset=" only if it comes after the first ';'. Quotes
        // become spaces and are trimmed, so "text/html; charset=\"UTF-8\"" gives "UTF-8".
        // Everything after "charset=" is taken, so "a/b; charset=x; y=z" gives "x; y=z".
        if (type == null) {
            return null;
        }
        String _charset=null;

        // See if there's a charset setting.
        // First find the parameter list.
        int semi = type.indexOf(";");

        if (semi != -1) {
            // Search for the charset.
            int charsetLoc = type.indexOf("charset=");

            // It's possible that the charset was inside of quotes,
            // so don't count it if it's before the semi.
            // Just do a simple assumption that the first charset=
            // value we find is the correct one.
            if (charsetLoc != -1 &&
                charsetLoc > semi) {
                _charset = type.substring(charsetLoc + 8);

                // Might be quoted
                _charset = _charset.replace('"', ' ');
                // Remove spaces.
                _charset = _charset.trim();
            }
        }
        return _charset;
    }


    /**
     *  Sets the mime type to the provided value. If the type contains a charset
     *  value, it is used unless the writer has been fetched with a different charset.
     *  We will make a best effort to form a good ContentType header using the
     *  contentType, the charset and the content type.
     */
    public void setInternalContentType( String type ) {
        // A charset in the type is adopted unless a writer is already in use with a different
        // charset; in that case the whole call is ignored. "text/html" and "text/plain" are
        // compared by reference, so only the interned literal takes those branches. They get the
        // chosen charset appended when isCharsetSet is true, or the cached header bytes otherwise.
        String _charset;

        _charset = getCharsetFromContentType(type);

        if (_charset != null) {
            // Found a character set setting.
            // Ignore it if the writer was fetched with a different charset.

            if ((outputFetchStatus == STATUS_WRITER) &&
                charset!=null && !_charset.equalsIgnoreCase(charset)) {
                // Do nothing!
                return;
            }
            charset = _charset;
            isCharsetSet = true;
            contentType = type;
            contentTypeHeader = null;
        } else if (type == "text/html") {
            if (charset!=null && isCharsetSet) {
                contentTypeHeader = null;
                contentType=constructContentType(type,charset);
            } else {
                contentTypeHeader = TEXT_HTML_BYTESTRING;
                contentType=type;
            }

        } else if (type == "text/plain") {
            if (charset!=null && isCharsetSet) {
                contentTypeHeader = null;
                contentType=constructContentType(type,charset);
            } else {
                contentTypeHeader = TEXT_PLAIN_BYTESTRING;
                contentType=type;
            }
         }
        else {
            contentTypeHeader = null;
            contentType = type;
        }
    }

    /**
     * Removes everything after the first ';' and appends the charset, so ("text/html; charset=x",
     * "UTF-8") gives "text/html; charset=UTF-8". A null type yields null, and a null charset
     * returns the type unchanged.
     */
    private static String constructContentType(
            String type, String charset) {

        if (type == null) {
            return null;
        }

        if (charset == null) {
            return type;
        }
        int semi = type.indexOf(";");

        if (semi != -1) {
            type=type.substring(0, semi);
        }

        return new StringBuffer().append(type).append("; charset=").append(charset).toString();
    }

    /**
     * Session ids go into URLs only on non-secure sites, with a live session whose id did not come
     * from a cookie, and never for targets that start with '#'. An absolute target must match the
     * request's scheme, host and port, with 80 and 443 as defaults. Its path must start with a
     * non-empty context path, or must not start with ".." when the context path is empty. Relative
     * targets are resolved through toAbsolute and checked only against the context path.
     */
    private boolean isEncodeable(String location) {
        if (location == null) {
            return false;
        }

        if (request.site.secure == true) {
            return false;
        }

        if (location.startsWith("#")) {
            return false;
        }

        HttpServletRequest hreq = (HttpServletRequest) request;
        HttpSession session = hreq.getSession(false);
        if (session == null) {
            return false;
        }

        if (hreq.isRequestedSessionIdFromCookie()) {
            return false;
        }

        URL url = null;
        boolean _wasAbsolute = true;
        try {
            url = new URL(location);
        }
        catch (MalformedURLException e) {
            //Could be because location is relative, in that case we'll try to construct an absolute URL
            try {
                _wasAbsolute = false;
                url = new URL(toAbsolute(location));
            }
            catch (MalformedURLException e2) {
                return false;
            }
        }

        if(_wasAbsolute) {
            if (!hreq.getScheme().equalsIgnoreCase(url.getProtocol())) {
                return false;
            }

            if (!hreq.getServerName().equalsIgnoreCase(url.getHost())) {
                return false;
            }

            int serverPort = hreq.getServerPort();
            if (serverPort == (-1)) {
                if ("https".equals(hreq.getScheme())) {
                    serverPort = 443;
                } else {
                    serverPort = 80;
                }
            }
            int urlPort = url.getPort();
            if (urlPort == -1) {
                if ("https".equals(url.getProtocol())) {
                    urlPort = 443;
                } else {
                    urlPort = 80;
                }
            }
            if (serverPort != urlPort) {
                return false;
            }
        }

        String contextPath = hreq.getContextPath();
        String file = null;

        if ((contextPath != null) && (contextPath.length() > 0)) {
            file = url.getFile();
            if ((file == null) || !file.startsWith(contextPath)) {
                return false;
            }
        } else {
            if ((contextPath != null) && (contextPath.length() == 0)) {
                file = url.getFile();
                if (file.startsWith("..")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A location without ":/" gets the request's scheme, server name and a port unless it is the
     * default. A path without a leading '/' also gets the directory of the request URI. The debug
     * logging for site-relative paths only writes trace output. The path is then normalised up to
     * the first '?'.
     */
    private String toAbsolute(String location) {
        if (location.indexOf(":/") < 0) {
            // Construct a server absolute or application relative URL
            StringBuffer url  = new StringBuffer();

            String scheme = null;
            if (request instanceof AJPHttpServletRequest) {
                scheme = (((AJPHttpServletRequest) request).isSecure())? "https" : "http";
            }
            else {
                scheme = request.getScheme();
            }
            int port    = request.getServerPort();

            url.append(scheme);
            url.append("://");
            url.append(request.getServerName());
            if (((scheme.equals("http")) && (port != 80))
                || ((scheme.equals("https")) && (port != 443))) {
                url.append(':');
                url.append(port);
            }

            if (! location.startsWith("/")) {    // relative to the request URI
                String basePage = request.getRequestURI();
                String base     = basePage.substring(0, basePage.lastIndexOf('/') + 1);
                url.append(base);
            } else {
	            try {
	                if (ServerProperties.getApplicationServerDebug() && HTTPProperties.getHttpRedirectDebug() && m_traceLogger.isLoggable(Level.FINE)) {
                        m_traceLogger.log(Level.FINE, "--------------------------- " + location + " -------------------------");
                        m_traceLogger.log(Level.FINE, "Not root app: " + (request.application != request.site.getDefaultApplication()) + "(" + request.application.getConfig().getDisplayName() + " vs " + request.site.getDefaultApplication().getConfig().getDisplayName() + ")");
                        m_traceLogger.log(Level.FINE, "Site-relative resource exists: " + (request.application.site.getDefaultApplication().getRequestDispatcher(location) != null));
                        m_traceLogger.log(Level.FINE, "App-relative resource exists: " + (request.application.getRequestDispatcher(location) != null));
                        m_traceLogger.log(Level.FINE, "------------------------------------------------------------------");
		            }
                } catch (InstantiationException e) {
                }
            }
            url.append(location);
            location = url.toString();
        }

        int pos = location.indexOf("://");
        if (pos < 0)
            pos = 0;
        else
            pos += 3;
        while (pos < location.length() && location.charAt(pos) != '?') {
            if (location.charAt(pos) == '/') {
                if (pos > 0 && location.charAt(pos-1) == '/') {
                    location = location.substring(0, pos-1) + location.substring(pos, location.length());
                    continue;
                }

                if (pos > 1 && location.charAt(pos-1) == '.' && location.charAt(pos-2) == '/') {
                    location = location.substring(0, pos-2) + location.substring(pos, location.length());
                    pos--;
                    continue;
                }

                if (pos > 3 && location.charAt(pos-1) == '.' && location.charAt(pos-2) == '.' && location.charAt(pos-3) == '/') {
                    int prevSegmentStart;
                    for (prevSegmentStart = pos-4; prevSegmentStart > 0; prevSegmentStart--) {
                        if (location.charAt(prevSegmentStart) == '/')
                            break;
                    }
                    // A distance of 6 means the segment before is "/..", so the pair cannot
                    // cancel. Scanning steps past it.
                    if (pos - prevSegmentStart == 6 &&
                        location.charAt(prevSegmentStart+1) == '.' &&
                        location.charAt(prevSegmentStart+2) == '.') {
                        pos++;
                        continue;
                    }
                    location = location.substring(0, prevSegmentStart) + location.substring(pos, location.length());
                    pos = prevSegmentStart;
                    continue;
                }
            }
            pos++;
        }
        return location;
    }

    /**
     * Escape special HTML characters except double
     * quotes in the given message and returns the
     * string with markup escaped.
     *
     * @param message the string that may have special html characters
     *                (less than sign "<" and the greater-than sign ">")
     * @return string with special html characters escaped
     */

    protected static String escapeHTML(String message) {

        // Escapes < and > everywhere. '&' is escaped unless it already starts "&amp;", "&lt;" or
        // "&gt;", so "a & b <c>" becomes "a &amp; b &lt;c&gt;" while "&lt;" stays as is. The
        // length checks keep the look-ahead within the string. Quotes are not changed, and the
        // original instance is returned when nothing was replaced.
        int messagelen=message.length();

        if(messagelen == 0)
            return message;

        StringBuffer newMessage = new StringBuffer();
        char charElement;
        boolean foundSpecialChar = false;

        for(int counter = 0; counter < messagelen; counter++) {

            charElement = message.charAt(counter);

            if(charElement == '<') {
                newMessage.append("&lt;");
                foundSpecialChar = true;
            }
            else if(charElement == '>') {
                newMessage.append("&gt;");
                foundSpecialChar = true;
            }
            // check for "&amp;" or are we already escaped
            else if(charElement == '&' &&
                    ((messagelen - counter) <= 4 ||
                     message.charAt(counter + 1) != 'a' ||
                     message.charAt(counter + 2) != 'm' ||
                     message.charAt(counter + 3) != 'p' ||
                     message.charAt(counter + 4) != ';') &&
                    ((messagelen - counter) <= 3 ||
                     message.charAt(counter + 1) != 'l' ||
                     message.charAt(counter + 2) != 't' ||
                     message.charAt(counter + 3) != ';') &&
                    ((messagelen - counter) <= 3 ||
                     message.charAt(counter + 1) != 'g' ||
                     message.charAt(counter + 2) != 't' ||
                     message.charAt(counter + 3) != ';')) {
                newMessage.append("&amp;");
                foundSpecialChar = true;
            }
            else {
                newMessage.append(charElement);
            }
        }

        if(foundSpecialChar)
            return(newMessage.toString());

        return message;
    }

    public String getContentType() {
        // With no type set and explicit default types enabled, the application default with the
        // current charset is stored in contentType. commit then sends that same value.
        if (contentType == null &&
            request.application.getConfig().isExplicitDefaultContentType())
        {
            contentType = this.constructContentType(request.application.defaultContentType, charset);
        }

        return contentType;
    }

    public void setCharacterEncoding (String charset) {
        // Ignored after commit or once the writer is in use. An empty name counts as null, and
        // null leaves any charset already in the content type in place, since constructContentType
        // then returns the type unchanged. isCharsetSet becomes true either way.
        if (isCommitted()) {
           return;
        }
        if (outputFetchStatus == STATUS_WRITER) {
           return;
        }
        if ((charset!=null) && (charset.length() == 0)) {
            charset=null;
        }
        this.charset = charset;

        this.isCharsetSet = true;
        contentType=constructContentType(contentType, charset);
        contentTypeHeader = null;
    }

    // only return the writer when it is in use.
    PrintWriter getCurrentWriter() {
        // Returns the writer only while it is the active output view; after a reset to stream use
        // it returns null even if a writer object exists.
        return (outputFetchStatus == STATUS_WRITER) ? writer : null;
    }

    /**
     * removes any charset information from the contenttype value
     *
     * @param contentType
     * @return contentType with any charset specified info removed
     */
    static String removeCharsetFromContentType(String contentType) {
        // Removes every parameter after the first ';', not only the charset, so "text/html;
        // charset=x" gives "text/html".
        int semi = contentType.indexOf(";");
        if (semi != -1)
            return contentType.substring(0, semi);
        return contentType;
    }

    public static DorbevelHttpServletResponse getThreadResponse() {
        // The calling thread must be an ApplicationServerThread; any other thread causes a
        // ClassCastException.
        return ((ApplicationServerThread) Thread.currentThread()).httpHandler.response;
    }

}
