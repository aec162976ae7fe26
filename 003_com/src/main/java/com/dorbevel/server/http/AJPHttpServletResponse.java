/*
 * Serializes a servlet response's status and headers into one length-prefixed AJP header packet
 * and writes it to the connector socket. commit() does the work. It returns early if the response
 * is already committed, and it may divert the body into memory for a content-type chaining
 * servlet. Otherwise it fills the header buffer from the response state and picks the framing the
 * body stream will use. The writeAJPString overloads do the bounds-checked writes, each emitting a
 * two-byte big-endian length, the bytes and a zero terminator, and throwing IOException when the
 * buffer would overflow.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.ArrayUtils;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;

import oracle.j2ee.util.TraceLogger;

public class AJPHttpServletResponse extends DorbevelHttpServletResponse {
    /**
     * Written just before one of the codes below to send a header by code instead of by name;
     * headers without a code are written as a length-prefixed name string instead.
     */
    public static final byte AJP_PREFIX = -96;
    
    public static final byte AJP_CONTENT_TYPE = 1;
    
    public static final byte AJP_CONTENT_LANGUAGE = 2;
    
    public static final byte AJP_CONTENT_LENGTH = 3;
    
    public static final byte AJP_DATE = 4;
    
    public static final byte AJP_LAST_MODIFIED = 5;
    
    public static final byte AJP_LOCATION = 6;
    
    public static final byte AJP_SET_COOKIE = 7;
    
    public static final byte AJP_SET_COOKIE2 = 8;
    
    public static final byte AJP_SERVLET_ENGINE = 9;
    
    public static final byte AJP_STATUS = 10;
    
    public static final byte AJP_WWW_AUTHENTICATE = 11;
    
    /**
     * Read only for its port when building the Content-Location URL in commit().
     */
    AJPHttpServletRequest ajpRequest;
    
    /**
     * Receives the finished header packet in a single write at the end of commit().
     */
    OutputStream socketOut;
    
    /**
     * Only used to forward the close-buffer flag from setCloseBuffer().
     */
    AJPOutputStream ajpOut;
    
    /**
     * Filled lazily by the logger initializer below, so loadClass runs at most once here.
     */
    static Class ajpResponseClass;
    
    /**
     * Logs buffer overflows at FINEST and the packet dump at FINE.
     */
    private static Logger m_traceLogger = TraceLogger.getLogger(((ajpResponseClass == null) ? (ajpResponseClass = loadClass("com.dorbevel.server.http.AJPHttpServletResponse")) : ajpResponseClass));
    
    /**
     * When the request carries a jvmRoute, a dot and the route are appended to the base id; for
     * example, id abc with route n1 gives abc.n1. The session cookie in commit() appends the route
     * the same way.
     */
    protected String getSessionId() {
        if (request.jvmRoute == null)
            return super.getSessionId();
        return new StringBuffer().append(super.getSessionId()).append(".").append(request.jvmRoute).toString();
    }
    
    /**
     * Sends the header packet once per response. committed is set before the packet is built, so
     * any re-entrant call takes the early return. An IOException resets committed and is rethrown
     * as HttpIOException, and any other Throwable is reported through HttpMessages and rethrown.
     */
    void commit() throws HttpIOException {
        HttpApplication application = request.application;
        try {
            // HEAD, No Content and 1xx responses carry no body; a status of 0 is below 100, so it
            // counts as having one.
            boolean hasBody = (request.method != "HEAD" && status != SC_NO_CONTENT && (status < 100 || status >= 200));
            // Login and error pages drop any Last-Modified value, both the cached field and the
            // header entry.
            if (isLoginOrErrorPage) {
                lastModifiedHeader = null;
                setHeader("Last-Modified", null);
            } 
            // A repeat call only checks that a body stream exists and then returns without writing
            // anything.
            if (committed) {
                if (out.out == null)
                    throw new RuntimeException("Internal Server Error, out was null"); 
                return;
            } 
            // checkSetContentLength runs only when no dispatcher chain is active.
            if (request.isDispatcherChainEmpty())
                out.checkSetContentLength(); 
            committed = true;
            // bufferPos is the next free byte; each write advances it, and the helpers check it
            // against buffer.length.
            byte[] buffer = getResponseHeaderBuffer();
            int bufferPos = 0;
            // Chaining is only considered for a body-carrying response with status 0 or OK and a
            // known content type. chainingHandlers maps a content type to either a servlet name
            // (ByteString) or a resolved ServletInstanceInfo.
            if (application != null && application.chainingHandlers != null && (status == 0 || status == SC_OK) && contentType != null && request.method != "HEAD" && status != SC_NO_CONTENT && (status < 100 || status >= 200)) {
                Object handler = application.chainingHandlers.get(contentType);
                if (handler != null) {
                    ServletInstanceInfo info;
                    if (handler instanceof ByteString) {
                        try {
                            info = application.findServlet((ByteString)handler);
                        } catch (ServletException e) {
                            info = null;
                        } 
                    } else {
                        info = (ServletInstanceInfo)handler;
                    } 
                    // A resolved servlet that is invalidated, or that auto-reloads and has a class
                    // or source file newer than recorded, is flushed. handler then becomes its
                    // name so the lookup below resolves it again.
                    if (info != null && (info.invalidated || (info.autoReload && info.file != null && (info.file.lastModified() > info.binaryLastModified || (info.sourceFile != null && info.sourceFile.lastModified() > info.sourceLastModified))))) {
                        application.flushServlet(info.name, true);
                        handler = info.name;
                        info = null;
                    } 
                    // A successful lookup replaces the name in the map with the resolved info, so
                    // later responses skip findServlet.
                    if (info == null) {
                        try {
                            info = application.findServlet((ByteString)handler);
                        } catch (ServletException servletException) {}
                        if (info != null)
                            application.chainingHandlers.put(contentType, info); 
                    } 
                    // When no servlet can be resolved, an internal error is sent instead, and a
                    // content length of 0 is switched to -1, the value used below for an
                    // unspecified length.
                    if (info == null) {
                        sendError(SC_INTERNAL_SERVER_ERROR, new StringBuffer().append("Failed to initialize chaining servlet for contenttype ").append(contentType).append(" (").append(handler).append(")").toString());
                        if (out.contentLength == 0)
                            out.contentLength = -1; 
                    } else if (!(request.in instanceof ByteArrayInputStream) || contentType == null || !contentType.equals(request.contentType)) {
                        this.chainingHandler = info;
                        // A declared length presizes the capture buffer; otherwise -1 marks the
                        // length as unspecified.
                        if (this.contentLength >= 0) {
                            out.contentLength = this.contentLength;
                            out.out = new ByteArrayOutputStream(this.contentLength);
                        } else {
                            out.out = new ByteArrayOutputStream();
                            out.contentLength = -1;
                        } 
                        return;
                    } 
                } 
            } 
            if (application != null && application.requestTracker != null)
                handleRequestTrackers(application); 
            // Offsets 0-1 hold literal marker bytes and offsets 2-3 the packet length, patched at
            // the end. Offset 4 holds the send-headers code, and the status starts at offset 5.
            buffer[0] = 65;
            buffer[1] = 66;
            buffer[4] = AJPOutputStream.SEND_HEADERS;
            // Status 0 and Not Modified use fixed bytes laid out as a two-byte code, a two-byte
            // message length, the text and a terminator. Not Modified also forces hasBody to
            // false.
            if (this.status == 0) {
                buffer[5] = 0;
                buffer[6] = -56;
                buffer[7] = 0;
                buffer[8] = 2;
                buffer[9] = 79;
                buffer[10] = 75;
                buffer[11] = 0;
                bufferPos = 12;
            } else if (this.status == SC_NOT_MODIFIED) {
                buffer[5] = 1;
                buffer[6] = 48;
                buffer[7] = 0;
                buffer[8] = 12;
                buffer[9] = 78;
                buffer[10] = 111;
                buffer[11] = 116;
                buffer[12] = 32;
                buffer[13] = 77;
                buffer[14] = 111;
                buffer[15] = 100;
                buffer[16] = 105;
                buffer[17] = 102;
                buffer[18] = 105;
                buffer[19] = 101;
                buffer[20] = 100;
                buffer[21] = 0;
                bufferPos = 22;
                hasBody = false;
            } else {
                // Any other status is written big-endian; for example, 404 gives bytes 0x01 and
                // 0x94. The message comes from getStatusMessage, then from the server's
                // description table, and otherwise is an empty string.
                buffer[5] = (byte)(this.status >> 8);
                buffer[6] = (byte)this.status;
                bufferPos = 7;
                String statusMessage = getStatusMessage();
                if (statusMessage != null) {
                    bufferPos = writeAJPString(buffer, bufferPos, statusMessage);
                } else {
                    byte[] statusMessageBA = HttpServer.getStatusCodeDescriptionByteArray(this.status, null);
                    if (statusMessageBA != null) {
                        bufferPos = writeAJPString(buffer, bufferPos, statusMessageBA, 0, statusMessageBA.length);
                    } else {
                        // An empty AJP string: a length of zero followed by the terminator.
                        buffer[7] = 0;
                        buffer[8] = 0;
                        buffer[9] = 0;
                        bufferPos = 10;
                    } 
                } 
            } 
            try {
                // out.contentLength is set to -2 when there is no body. The declared length is
                // kept when it lies in 0..50000, for Partial Content, for version numbers below
                // 11, or when Transfer-Encoding was set. All other cases get -1.
                if (!hasBody) {
                    out.contentLength = -2;
                    out.out = this.basicOut;
                } else if (this.contentLength >= 0 && this.contentLength <= 50000 || status == SC_PARTIAL_CONTENT || request.getVersion() < 11 || containsHeader("Transfer-Encoding")) {
                    out.out = this.basicOut;
                    out.contentLength = this.contentLength;
                } else {
                    out.out = this.basicOut;
                    out.contentLength = -1;
                } 
            } catch (ArrayIndexOutOfBoundsException e) {
                // If the checks above throw this exception, the declared length is used as is.
                out.out = this.basicOut;
                out.contentLength = this.contentLength;
            } 
            // Two bytes are reserved for the header count, patched at the end. Every header
            // written must therefore also increase totalHeaderCount.
            int headerCountPos = bufferPos;
            int totalHeaderCount = 0;
            bufferPos += 2;
            // The date header always comes first.
            byte[] statusMessageArray = HttpDateFormat.ajpDateHeader;
            buffer[bufferPos++] = AJP_PREFIX;
            buffer[bufferPos++] = AJP_DATE;
            bufferPos = writeAJPString(buffer, bufferPos, statusMessageArray, 0, statusMessageArray.length);
            totalHeaderCount++;
            // Values of 400 bytes or more are not sent. The header is written by name from literal
            // bytes, and its value is built in place as scheme, host, optional port, application
            // root and location.
            if (this.contentLocation != null) {
                ByteString contentLocation = this.contentLocation;
                int contentLocationLength = contentLocation.length;
                if (contentLocationLength < 400) {
                    buffer[bufferPos++] = 0;
                    buffer[bufferPos++] = 16;
                    buffer[bufferPos++] = 67;
                    buffer[bufferPos++] = 111;
                    buffer[bufferPos++] = 110;
                    buffer[bufferPos++] = 116;
                    buffer[bufferPos++] = 101;
                    buffer[bufferPos++] = 110;
                    buffer[bufferPos++] = 116;
                    buffer[bufferPos++] = 45;
                    buffer[bufferPos++] = 76;
                    buffer[bufferPos++] = 111;
                    buffer[bufferPos++] = 99;
                    buffer[bufferPos++] = 97;
                    buffer[bufferPos++] = 116;
                    buffer[bufferPos++] = 105;
                    buffer[bufferPos++] = 111;
                    buffer[bufferPos++] = 110;
                    buffer[bufferPos++] = 0;
                    // Two bytes are left for the value length, which is unknown until the URL is
                    // complete; they are patched at startPos - 2.
                    bufferPos += 2;
                    int startPos = bufferPos;
                    buffer[bufferPos++] = 104;
                    buffer[bufferPos++] = 116;
                    buffer[bufferPos++] = 116;
                    buffer[bufferPos++] = 112;
                    if (this.request.isSecure())
                        buffer[bufferPos++] = 115; 
                    buffer[bufferPos++] = 58;
                    buffer[bufferPos++] = 47;
                    buffer[bufferPos++] = 47;
                    // The request's host header is preferred, and the site's configured host is
                    // the fallback.
                    ByteString hostHeader = this.request.getHostnameHeader();
                    if (hostHeader == null)
                        hostHeader = this.request.site.host; 
                    int rootLength = (application.root != null) ? application.root.length : 0;
                    // One bounds check covers the host, port, root and location together, because
                    // the copies below are not checked one by one.
                    if (bufferPos + hostHeader.length + 12 + rootLength + contentLocationLength + 3 >= buffer.length) {
                        m_traceLogger.log(Level.FINEST, new StringBuffer().append("Error: Max response header buffer size exceeded ").append(buffer.length).toString());
                        throw new IOException("Max response header buffer size exceeded");
                    } 
                    System.arraycopy(hostHeader.data, hostHeader.offset, buffer, bufferPos, hostHeader.length);
                    bufferPos += hostHeader.length;
                    // A port is written only when it differs from 443 for secure requests or 80
                    // otherwise. A configured posing-as port replaces the real port unless it is
                    // negative.
                    if (this.request.isSecure() ? (this.ajpRequest.port != 443) : (this.ajpRequest.port != 80)) {
                        buffer[bufferPos++] = 58;
                        int contentLocationPort = this.request.site.getConfig().getPosingAsPort();
                        if (contentLocationPort < 0)
                            contentLocationPort = this.ajpRequest.port; 
                        bufferPos = ArrayUtils.writeInt(buffer, bufferPos, contentLocationPort);
                    } 
                    if (application.root != null) {
                        System.arraycopy(application.root.data, application.root.offset, buffer, bufferPos, application.root.length);
                        bufferPos += application.root.length;
                    } 
                    System.arraycopy(contentLocation.data, contentLocation.offset, buffer, bufferPos, contentLocationLength);
                    bufferPos += contentLocationLength;
                    // The value length is patched in; for example, a 300-byte URL gives bytes 0x01
                    // and 0x2C.
                    buffer[startPos - 2] = (byte)((bufferPos - startPos) >> 8);
                    buffer[startPos - 1] = (byte)(bufferPos - startPos & 0xFF);
                    buffer[bufferPos++] = 0;
                    totalHeaderCount++;
                } 
            } 
            // Last-Modified is sent by code, starting at offset 15 of the stored header. A second
            // named header with a fixed value follows, so the count rises by two.
            if (lastModifiedHeader != null) {
                buffer[bufferPos++] = AJP_PREFIX;
                buffer[bufferPos++] = AJP_LAST_MODIFIED;
                bufferPos = writeAJPString(buffer, bufferPos, lastModifiedHeader, 15, lastModifiedHeader.length - 15);
                buffer[bufferPos++] = 0;
                buffer[bufferPos++] = 13;
                buffer[bufferPos++] = 65;
                buffer[bufferPos++] = 99;
                buffer[bufferPos++] = 99;
                buffer[bufferPos++] = 101;
                buffer[bufferPos++] = 112;
                buffer[bufferPos++] = 116;
                buffer[bufferPos++] = 45;
                buffer[bufferPos++] = 82;
                buffer[bufferPos++] = 97;
                buffer[bufferPos++] = 110;
                buffer[bufferPos++] = 103;
                buffer[bufferPos++] = 101;
                buffer[bufferPos++] = 115;
                buffer[bufferPos++] = 0;
                buffer[bufferPos++] = 0;
                buffer[bufferPos++] = 5;
                buffer[bufferPos++] = 98;
                buffer[bufferPos++] = 121;
                buffer[bufferPos++] = 116;
                buffer[bufferPos++] = 101;
                buffer[bufferPos++] = 115;
                buffer[bufferPos++] = 0;
                totalHeaderCount += 2;
            } 
            // Expires and ETag have no code. Each is written as a literal name string followed by
            // the stored header from offset 9 or 6 respectively.
            if (expiresHeader != null) {
                buffer[bufferPos++] = 0;
                buffer[bufferPos++] = 7;
                buffer[bufferPos++] = 69;
                buffer[bufferPos++] = 120;
                buffer[bufferPos++] = 112;
                buffer[bufferPos++] = 105;
                buffer[bufferPos++] = 114;
                buffer[bufferPos++] = 101;
                buffer[bufferPos++] = 115;
                buffer[bufferPos++] = 0;
                bufferPos = writeAJPString(buffer, bufferPos, expiresHeader, 9, expiresHeader.length - 9);
                totalHeaderCount++;
            } 
            if (eTagHeader != null) {
                buffer[bufferPos++] = 0;
                buffer[bufferPos++] = 4;
                buffer[bufferPos++] = 69;
                buffer[bufferPos++] = 84;
                buffer[bufferPos++] = 97;
                buffer[bufferPos++] = 103;
                buffer[bufferPos++] = 0;
                bufferPos = writeAJPString(buffer, bufferPos, eTagHeader, 6, eTagHeader.length - 6);
                totalHeaderCount++;
            } 
            // The application default fills a missing content type only when the config asks for
            // an explicit default. contentTypeHeader, when set, takes precedence over contentType.
            if (this.contentType == null && application != null && application.getConfig().isExplicitDefaultContentType())
                this.contentType = application.defaultContentType; 
            if (this.contentTypeHeader != null || this.contentType != null) {
                buffer[bufferPos++] = AJP_PREFIX;
                buffer[bufferPos++] = AJP_CONTENT_TYPE;
                totalHeaderCount++;
                if (this.contentTypeHeader != null) {
                    bufferPos = writeAJPString(buffer, bufferPos, this.contentTypeHeader);
                } else {
                    bufferPos = writeAJPString(buffer, bufferPos, this.contentType);
                } 
            } 
            // The length is sent as decimal text; for example, 1234 is written as length 4, the
            // four digits and the terminator.
            if (this.contentLength >= 0) {
                buffer[bufferPos++] = AJP_PREFIX;
                buffer[bufferPos++] = AJP_CONTENT_LENGTH;
                totalHeaderCount++;
                bufferPos = writeAJPString(buffer, bufferPos, String.valueOf(this.contentLength));
            } 
            // The cookie is written straight into the buffer: sessionCookiePrefix minus its first
            // 12 bytes, the value, a separator and jvmRoute when set, the application suffix, and
            // the secure attribute when needed. length is computed from these same parts, so it
            // must change whenever they do.
            if (this.sessionCookieValue != null) {
                buffer[bufferPos++] = AJP_PREFIX;
                buffer[bufferPos++] = AJP_SET_COOKIE;
                // The cookie is marked secure for secure requests to non-shared applications, or
                // whenever the config forces secure session cookies.
                boolean isSecureCookie = ((this.request.isSecure() && !this.request.isApplicationShared()) || application.getConfig().getSessionCookieIsSecure());
                byte[] sessionCookieSuffix = application.getSessionCookieSuffix();
                int length = this.sessionCookiePrefix.length - 12 + this.sessionCookieValue.length + sessionCookieSuffix.length + ((this.request.jvmRoute == null) ? 0 : (this.request.jvmRoute.length() + 1)) + (isSecureCookie ? HttpApplication.SECURE_COOKIE_ATTRIBUTE.length : 0);
                buffer[bufferPos++] = (byte)(length >> 8);
                buffer[bufferPos++] = (byte)(length & 0xFF);
                System.arraycopy(this.sessionCookiePrefix, 12, buffer, bufferPos, this.sessionCookiePrefix.length - 12);
                bufferPos += this.sessionCookiePrefix.length - 12;
                System.arraycopy(this.sessionCookieValue, 0, buffer, bufferPos, this.sessionCookieValue.length);
                bufferPos += this.sessionCookieValue.length;
                if (this.request.jvmRoute != null) {
                    buffer[bufferPos++] = 46;
                    byte[] jvmRouteIdBytes = this.request.jvmRoute.getBytes();
                    System.arraycopy(jvmRouteIdBytes, 0, buffer, bufferPos, jvmRouteIdBytes.length);
                    bufferPos += jvmRouteIdBytes.length;
                } 
                System.arraycopy(sessionCookieSuffix, 0, buffer, bufferPos, sessionCookieSuffix.length);
                bufferPos += sessionCookieSuffix.length;
                if (isSecureCookie) {
                    System.arraycopy(HttpApplication.SECURE_COOKIE_ATTRIBUTE, 0, buffer, bufferPos, HttpApplication.SECURE_COOKIE_ATTRIBUTE.length);
                    bufferPos += HttpApplication.SECURE_COOKIE_ATTRIBUTE.length;
                } 
                buffer[bufferPos++] = 0;
                totalHeaderCount++;
            } 
            // Each servlet cookie becomes its own coded header, and cookieBuffer is cleared after
            // each one for reuse.
            if (getCookies() != null) {
                Cookie[] cookies = getCookies();
                totalHeaderCount += cookies.length;
                StringBuffer cookieBuffer = new StringBuffer(128);
                for (int i = 0; i < cookies.length; i++) {
                    Cookie cookie = cookies[i];
                    buffer[bufferPos++] = AJP_PREFIX;
                    buffer[bufferPos++] = AJP_SET_COOKIE;
                    writeCookieValue(cookieBuffer, cookie);
                    bufferPos = writeAJPString(buffer, bufferPos, cookieBuffer.toString());
                    cookieBuffer.setLength(0);
                } 
            } 
            // When no Cache-Control header was set and the HTTP property enables it, a literal
            // named header with a fixed value is added.
            if ((getHeaderCount() == 0 || !containsHeader("Cache-Control")) && HTTPProperties.getCacheControlAttribute()) {
                buffer[bufferPos++] = 0;
                buffer[bufferPos++] = 13;
                buffer[bufferPos++] = 67;
                buffer[bufferPos++] = 97;
                buffer[bufferPos++] = 99;
                buffer[bufferPos++] = 104;
                buffer[bufferPos++] = 101;
                buffer[bufferPos++] = 45;
                buffer[bufferPos++] = 67;
                buffer[bufferPos++] = 111;
                buffer[bufferPos++] = 110;
                buffer[bufferPos++] = 116;
                buffer[bufferPos++] = 114;
                buffer[bufferPos++] = 111;
                buffer[bufferPos++] = 108;
                buffer[bufferPos++] = 0;
                buffer[bufferPos++] = 0;
                buffer[bufferPos++] = 7;
                buffer[bufferPos++] = 112;
                buffer[bufferPos++] = 114;
                buffer[bufferPos++] = 105;
                buffer[bufferPos++] = 118;
                buffer[bufferPos++] = 97;
                buffer[bufferPos++] = 116;
                buffer[bufferPos++] = 101;
                buffer[bufferPos++] = 0;
                totalHeaderCount++;
            } 
            // User headers sit in a flat array with the name at 2i and the value at 2i+1. Pairs
            // with a null value are skipped both when writing and when counting, so the two
            // helpers must agree.
            if (getHeaderCount() > 0) {
                bufferPos = writeUserDefinedHeaders(getHeaders(), buffer, bufferPos);
                totalHeaderCount += getWrittenHeaderCount(getHeaders());
            } 
            // The packet length excludes the four leading bytes; for example, bufferPos 104 gives
            // a length of 100.
            buffer[2] = (byte)(bufferPos - 4 >> 8);
            buffer[3] = (byte)(bufferPos - 4);
            // The header count goes into the slot reserved after the status.
            buffer[headerCountPos] = (byte)(totalHeaderCount >> 8);
            buffer[headerCountPos + 1] = (byte)totalHeaderCount;
            // The dump prints letters and digits as they are and every other byte as a dot.
            if (AJPRequestHandler.AJP_DEBUG && 
                m_traceLogger.isLoggable(Level.FINE)) {
                StringBuffer buf = new StringBuffer();
                buf.append("*********** RESPONSE *****************\n");
                for (int i = 0; i < bufferPos; i++) {
                    if (Character.isLetterOrDigit((char)buffer[i])) {
                        buf.append((char)buffer[i]);
                    } else {
                        buf.append(".");
                    } 
                } 
                buf.append("\n");
                buf.append(new StringBuffer().append("Response header length: ").append(bufferPos).toString());
                buf.append(new StringBuffer().append("\nTotal no. of headers: ").append(totalHeaderCount).append("\n").toString());
                if (this.sessionCookieValue != null)
                    buf.append(new StringBuffer().append("Sending Session Cookie: ").append(this.sessionCookieValue).toString()); 
                buf.append("\n*********** RESPONSE DONE ************\n");
                m_traceLogger.log(Level.FINE, buf.toString());
            } 
            // The whole header packet goes out in one write.
            this.socketOut.write(buffer, 0, bufferPos);
        } catch (IOException e) {
            // With committed cleared, a later commit() builds the packet again instead of taking
            // the early return.
            this.committed = false;
            throw new HttpIOException(e.getMessage());
        } catch (Throwable t) {
            HttpMessages.internalErrorWhileCommitting(t);
            throw (RuntimeException)t;
        } 
    }
    
    protected int writeAJPString(byte[] buffer, int bufferPos, ByteString value) throws IOException {
        return writeAJPString(buffer, bufferPos, value.data, value.offset, value.length);
    }
    
    /**
     * Uses n + 3 bytes for n data bytes; for example, 5 bytes at position 10 fill 10..17 and
     * return 18. Because the test uses >=, at least one byte must stay free after the string.
     */
    protected int writeAJPString(byte[] buffer, int bufferPos, byte[] data, int offset, int length) throws IOException {
        if (bufferPos + length + 3 >= buffer.length) {
            m_traceLogger.log(Level.FINEST, new StringBuffer().append("Error: Max response header buffer size exceeded ").append(buffer.length).toString());
            throw new IOException("Max response header buffer size exceeded");
        } 
        buffer[bufferPos] = (byte)(length >> 8);
        buffer[bufferPos + 1] = (byte)(length & 0xFF);
        System.arraycopy(data, offset, buffer, bufferPos + 2, length);
        bufferPos += length + 2;
        buffer[bufferPos++] = 0;
        return bufferPos;
    }
    
    /**
     * Same layout, but each char is narrowed to its low byte, so the length counts chars.
     */
    protected int writeAJPString(byte[] buffer, int bufferPos, String string) throws IOException {
        int length = string.length();
        if (bufferPos + length + 3 >= buffer.length) {
            m_traceLogger.log(Level.FINEST, new StringBuffer().append("Error: Max response header buffer size exceeded ").append(buffer.length).toString());
            throw new IOException("Max response header buffer size exceeded");
        } 
        buffer[bufferPos] = (byte)(length >> 8);
        buffer[bufferPos + 1] = (byte)(length & 0xFF);
        bufferPos += 2;
        for (int i = 0; i < length; i++)
            buffer[bufferPos++] = (byte)string.charAt(i); 
        buffer[bufferPos++] = 0;
        return bufferPos;
    }
    
    /**
     * Counts the pairs with a non-null value, matching what writeUserDefinedHeaders writes.
     */
    private int getWrittenHeaderCount(String[] headers) {
        int headerCount = getHeaderCount();
        int writtenHeaders = 0;
        for (int i = 0; i < headerCount; i++) {
            if (headers[i * 2 + 1] != null)
                writtenHeaders++; 
        } 
        return writtenHeaders;
    }
    
    /**
     * Each kept pair becomes a name string and then a value string, both bounds-checked by
     * writeAJPString.
     */
    private int writeUserDefinedHeaders(String[] headers, byte[] buffer, int bufferPos) throws IOException {
        int headerCount = getHeaderCount();
        for (int i = 0; i < headerCount; i++) {
            if (headers[i * 2 + 1] != null) {
                String key = headers[i * 2];
                String value = headers[i * 2 + 1];
                bufferPos = writeAJPString(buffer, bufferPos, key);
                bufferPos = writeAJPString(buffer, bufferPos, value);
            } 
        } 
        return bufferPos;
    }
    
    void setCloseBuffer(boolean flag) {
        this.ajpOut.setCloseBuffer(flag);
    }
    
    /**
     * Resolves the class for the logger. A missing class becomes NoClassDefFoundError with the
     * original exception as its cause, and it is passed out unchanged through rethrow.
     */
    static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw (new NoClassDefFoundError()).initCause(e);
            } 
        } catch (Throwable t) {
            throw rethrow(t);
        } 
    }
    
    /**
     * An unchecked generic cast lets any Throwable leave a method that declares none. The return
     * type exists only so that "throw rethrow(t)" compiles; no value is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
