/*
 * Serves HTTP requests arriving on one accepted socket connection. run binds this handler to the
 * current ApplicationServerThread, calls serveOneRequestOpen, serveOneRequest and
 * serveOneRequestClose in that order, then unbinds and passes moreOnSocket to endRun.
 * serveOneRequest parses with request.init, and processRequest resolves the web application,
 * counts the request against it and delegates to doProcessRequest. doProcessRequest strips the
 * context root, rejects WEB-INF and META-INF, handles form login, resolves a dispatcher, runs
 * access control and filters, dispatches or sends 404, and runs any servlet chain. The request and
 * response are created once and reset per request, and errorProcRequest carries each request's
 * outcome into the keep-alive decision.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.util.AwareRunnable;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.PasswordAuthentication;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.FilterChain;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.dms.console.DMSConsole;
import oracle.dms.instrument.PhaseEvent;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.dms.instrument.TransTraceIntf;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.network.ServerSocketReadHandler;

/**
 * Reads HTTP requests from a connection and dispatches them to the
 * matching web application.
 */

public class HttpRequestHandler extends ServerSocketReadHandler implements AwareRunnable
{

    ///////////////////////////////////////////////////////////
    ///  Global variables and Mapped Objects                ///
    ///////////////////////////////////////////////////////////

    private static final int WAIT_COUNT = 1;

    /**
     * The sites served by the listener this handler belongs to.
     */

    public HttpSite[] site;

    /**
     * This is the server itself.
     */

    public HttpServer server;

    /**
     * We keep the old start and end Pos around to be able to restore the contract
     * of the Input Stream.
     */

    public int oldStartPos = 0;
    /**
     * Input positions passed to request.init. doProcessRequest copies them from
     * request.inputStartPos and inputEndPos after a completed request, and serveOneRequestOpen and
     * reset set both back to zero.
     */
    public int oldEndPos = 0;

    /**
     * The Request which is read off the socket channel. It contains all the information provided by
     * the client in terms of the request to be administered for it to be executed.
     */

    public DorbevelHttpServletRequest request;

    /**
     * The response written back to the client.
     */

    public DorbevelHttpServletResponse response;
    /**
     * Dispatcher for the current request. While it is non-null on entry to doProcessRequest, the
     * access region check, form login handling, dispatcher resolution, access control and filters
     * are all skipped. It is cleared in serveOneRequestOpen, in serveOneRequestClose and at the
     * end of a completed doProcessRequest.
     */
    public RequestDispatcher currentDispatcher;

    /**
     * DMS phase events of the current request.
     */

    protected PhaseEventIntf processRequest;
    /**
     * processRequest and contextProcessRequest are started in doProcessRequest and finished by
     * dmsProcRequestDone. They stay null when no metric was started for the request, for example
     * for an AJP request or when processing failed before the context was resolved.
     */
    protected PhaseEventIntf contextProcessRequest;
    /**
     * Started and stopped at once in doProcessRequest, using the parse start and stop tokens
     * recorded in serveOneRequest, then set back to null.
     */
    protected PhaseEventIntf parseRequest;

    /**
     * Socket settings read from the HTTP properties.
     */

    private static int soTimeout = HTTPProperties.getHttpSocketTimeout();

    /**
     * Read once when the class loads. setSocketOptions applies the timeout only when it is
     * positive and the linger only when it is zero or greater, so a negative linger leaves the
     * platform default.
     */
    private static int soLinger = HTTPProperties.getHttpSocketLinger();

    /**
     * Lower bound of 16 * 1024 = 16384 bytes for the send buffer, used by setSendBufferSize only
     * when no size is configured.
     */
    private static final int SOCKET_SEND_BUFFER_SIZE = 16 * 1024;

    ///////////////////////////////////////////////////////
    ///   Variables for logging activity                ///
    ///////////////////////////////////////////////////////

    private static Logger m_traceLogger = TraceLogger
        .getLogger((HttpRequestHandler.class$com$dorbevel$server$http$HttpRequestHandler == null)
            ?
            (HttpRequestHandler.class$com$dorbevel$server$http$HttpRequestHandler
                = HttpRequestHandler.loadClass("com.dorbevel.server.http.HttpRequestHandler"))
            :
            HttpRequestHandler.class$com$dorbevel$server$http$HttpRequestHandler);

    ///////////////////////////////////////////////////////////////////////////////////////
    //// Variables for bookkeeping the request state                                   ////
    ///////////////////////////////////////////////////////////////////////////////////////

    protected boolean errorProcRequest;

    /**
     * Prefix for names set by pushThreadName. Each call appends the thread hash code to this same
     * buffer, so the name holds every hash appended so far.
     */
    private StringBuffer nameBuffer = new StringBuffer("HttpRequestHandler-");

    /**
     * The thread name saved by pushThreadName and restored by popThreadName.
     */

    protected String oldThreadName;

    ////  Creates a handler with a linked request/response pair.

    public HttpRequestHandler(HttpServer server)
    {
        // The request and response are built once, reused for every request this handler serves,
        // and linked to each other in both directions before any request is read.
        this.server = server;
        request = new DorbevelHttpServletRequest();
        response = new DorbevelHttpServletResponse();
        request.response = response;
        response.request = request;
    }

    //////////////////////////////////////////////
    ////  Cleaning Up Method                   ///
    //////////////////////////////////////////////

    public void reset()
    {
        //Cleaning Up
        oldStartPos = 0;
        // Only the input positions are cleared here; request and response state is reset for each
        // request by serveOneRequestOpen.
        oldEndPos = 0;
    }

    //////////////////////////////////////////////////////////////////////////
    /// Serving One HTTP Request from Open Socket
    /// run() ===> run(Thread) ===> serveOneRequestOpen()
    ////                         ===>  serveOneRequest(Thread)
    ////                         ===>  serveOneRequestClose()
    //////////////////////////////////////////////////////////////////////////

    public void run()
    {
        // The calling thread must be an ApplicationServerThread, because bindThread and
        // serveOneRequest cast it; a ClassCastException ends run through its catch.
        run(Thread.currentThread());
    }

    public void run(Thread genericThread)
    {
        // Any Throwable ends the loop, but the finally block still unbinds the thread and calls
        // endRun, so the socket decision is made even after a failure.
        try
        {
            // Binding first presets the response with this connection's output stream, before the
            // first request is read.
            bindThread();
            // loopingAgain returns false here, so the body runs once per call unless a subclass
            // overrides it.
            do
            {
                serveOneRequestOpen();
                serveOneRequest(genericThread);
                serveOneRequestClose();
            }
            while (loopingAgain());
        }
        catch (Throwable e)
        {
            return;
        }
        finally
        {
            // Clears the thread's handler reference, the request's application and the thread
            // state, so the thread keeps nothing from this connection.
            unbindThread();
            // moreOnSocket is true only when the last request completed and its response allowed
            // keep-alive.
            endRun(moreOnSocket());
        }
    }

    ///////////////////////////////////////////////
    ////  Serving One Request [API Methods]  ///
    ///////////////////////////////////////////////

    /**
     * Resets the request and response state before serving a new request.
     */

    protected void serveOneRequestOpen()
    {
        // Both objects are reused, so whatever the previous request on this connection left in
        // them must be cleared first.
        response.resetState(); // cleanup
        request.reset(); // cleanup
        // Cleared so that doProcessRequest records the application metrics unless something marks
        // this request as AJP again.
        request.AJPRequest = false;

        if (ApplicationServer.DMS_GATE)
        {
            dmsBegin();
        } // of if

        // Pessimistic default: the flag becomes false only when processRequest returns true, so an
        // unparsed request or any early failure ends the connection.
        errorProcRequest = true;

        currentDispatcher = null;

        oldEndPos = 0;
        oldStartPos = 0;
    }

    protected void serveOneRequestClose()
    {
        // dmsEnd pairs with the dmsBegin call made in serveOneRequestOpen.
        if (ApplicationServer.DMS_GATE)
        {
            dmsEnd();
        } // of if

        // the application is being stopped
        if (request.application != null
            && request.application.getComponentState() == HttpApplication.STOPPING)
        {
            // Setting the flag makes moreOnSocket return false, so a connection to a stopping
            // application is not kept. The application itself is cleaned up only if no request is
            // left in it.
            errorProcRequest = true;
            checkAndStopWebApplicationIfRequired(request.application);
        } // of if

        currentDispatcher = null;
    }

    //////////////////// The DMS How-Tos

    private void dmsBegin()
    {
        // Both events are nulled so that dmsProcRequestDone finishes only events started for this
        // request.
        processRequest = null;
        contextProcessRequest = null; // will be allocated upon need
        DMSConsole cons = ApplicationServer.dmsConsole;
        TransTraceIntf ttFactory = cons.getTransTrace();
        // requestStart here is matched by requestStop in dmsEnd, which serveOneRequestClose calls.
        ttFactory.requestStart();
    }

    private void dmsEnd()
    {
        DMSConsole cons = ApplicationServer.dmsConsole;

        TransTraceIntf ttFactory = cons.getTransTrace();

        ttFactory.requestStop();
    }

    /**
     * Finishes the two events started in doProcessRequest, measured from the request's parse start
     * token. stop records a success and abort a failure, and an event still null because it was
     * never started is skipped.
     */
    private void dmsProcRequestDone(boolean successful)
    {
        if (successful)
        {
            if (this.contextProcessRequest != null)
            {
                this.contextProcessRequest.stop(request.startParseToken);
            } // of if

            if (this.processRequest != null)
            {
                this.processRequest.stop(request.startParseToken);
            } // of if
        }
        else
        {
            if (this.contextProcessRequest != null)
            {
                this.contextProcessRequest.abort(request.startParseToken);
            } // of if

            if (this.processRequest != null)
            {
                this.processRequest.abort(request.startParseToken);
            } // of if
        } // of else
    }

    /**
     * Must be overriden for different mappings in different environments
     */

    protected void serveOneRequest(Thread thread)
    {
        // The outer catch takes failures from getting the streams and from the finally block
        // itself, and logs them only when HTTP error debugging is on.
        try
        {
            OutputStream out = getOutputStream();
            InputStream in = getInputStream();

            if (ApplicationServer.DMS_GATE)
            {
                // This token marks the start of parsing and is reused as the start of the
                // process-request and parse events in doProcessRequest.
                request.startParseToken = ApplicationServer
                    .phaseEventFactory()
                    .getToken();
            } // of if

            try
            {
                try
                {
                    // When init returns false the request is not processed, errorProcRequest stays
                    // true, and the connection is not kept.
                    if (request.init(in, out, site, oldStartPos, oldEndPos))
                    {
                        if (ApplicationServer.DMS_GATE)
                        {
                            request.stopParseToken = ApplicationServer
                                .phaseEventFactory()
                                .getToken();
                        } // of if

                        // The per-site hit counter is raised before processing, so requests that
                        // later fail are counted too.
                        request.site.hitsLastMinute++;

                        // inMainThread is false here, so doProcessRequest accepts any kind of
                        // dispatcher.
                        if (processRequest((ApplicationServerThread) thread,
                                           request,
                                           response,
                                           in,
                                           out,
                                           false))
                        {
                            errorProcRequest = false;
                        }
                    } // of if
                }
                catch (HttpException e)
                {
                    if (HTTPProperties.getHttpErrorDebug())
                    {
                        m_traceLogger.log(Level.FINE, "Exception: ", e);
                    } // of if

                    try
                    {
                        // An HttpException from parsing or processing becomes an error page with
                        // its status code. errorProcRequest stays true, so the connection is
                        // closed afterwards, and a failure while sending that page is ignored.
                        handleHttpException(request, response, e);
                    }
                    catch (Throwable e2)
                    {
                        // the error response could not be sent
                    }
                } // of catch
            }
            catch (Throwable e)
            {
                // the request failed; errorProcRequest tells whether the connection is kept
            }
            finally
            {
                if (ApplicationServer.DMS_GATE)
                {
                    // The metrics are stopped on success and aborted otherwise, using the flag
                    // before keep-alive is folded into it.
                    dmsProcRequestDone(!errorProcRequest);
                } // of if

                if (!errorProcRequest)
                {
                    // A successful request still ends the connection when the response does not
                    // allow keep-alive. For example, success with keepAlive false sets the flag to
                    // true, and moreOnSocket then returns false.
                    errorProcRequest = !response.keepAlive;
                } // of if
            } // of finally
        } // of try - serveOneRequest(Thread)
        catch (Throwable e)
        {
            if (HTTPProperties.getHttpErrorDebug())
            {
                m_traceLogger.log(Level.FINE, "Exception: ", e);
            } // of if
        } // of catch - serveOneRequest(Thread)
    }

    /**
     * These methods define whether to wait on socket channel again or not.
     */

    protected boolean loopingAgain()
    {
        // Returning false makes run serve exactly one request per call.
        return false;
    }

    protected boolean moreOnSocket()
    {
        return !errorProcRequest;
    }

    /////////////////////////////////////////////
    ////  Management of Request Thread Names  ////
    /////////////////////////////////////////////

    /**
     * Names the thread after this handler; useful for debugging.
     */

    protected void pushThreadName(Thread thread)
    {
        // The old name is saved for popThreadName. That method renames the current thread, so both
        // calls must be made on the same thread.
        oldThreadName = thread.getName();
        nameBuffer.append(thread.hashCode());

        thread.setName(nameBuffer.toString());
    }

    /**
     * Restores the thread name saved by pushThreadName.
     */

    protected void popThreadName()
    {
        Thread.currentThread().setName(oldThreadName);
    }

    ////  Relates the Specific connection and the Default Thread allocated for it. ////

    public void bindThread() throws Exception
    {
        // Publishes this handler on the current thread. doProcessRequest sets and clears the same
        // field around its own work, and unbindThread clears it at the end.
        ApplicationServerThread thread = (ApplicationServerThread) Thread
            .currentThread();
        thread.httpHandler = this;
        // The response writes to the socket output that is fixed here, before any request is read.
        response.preset(getOutputStream());
    }

    ////   This code's reference is nulled in the Application Server Thread Data   ////

    public void unbindThread()
    {
        ApplicationServerThread thread = (ApplicationServerThread) Thread
            .currentThread();
        thread.httpHandler = null;
        request.application = null;
        thread.state.reset();
    }

    ////  Retrieving the Corresponding HttpConnection Listener.       ////

    public HttpConnectionListener getMyListener()
    {
        // The accept handler is cast to the listener's NIO accept handler type; any other accept
        // handler fails with a ClassCastException.
        return ((HttpConnectionListener.HttpNIOAcceptHandler) getAcceptHandler())
            .getListener();
    }

    public void bindSocket() throws IOException
    {
        // Socket options are applied first. Then the listener's sites are taken for request.init
        // to choose from, and the request is preset with the socket.
        setSocketOptions();
        site = getMyListener().sites;
        request.preset(getSocket());
    }

    public void unbindSocket()
    {
        // Reverse of bindSocket: the request drops its socket and the site list is cleared before
        // the socket is closed, and a failed close is ignored.
        request.preset(null);
        site = null;
        try
        {
            // The connection is finished with (no keep-alive, or it failed): close it.
            if (getSocket() != null) getSocket().close();
        }
        catch (IOException e)
        {
            // the client closed it already
        }
    }

    protected void setSocketOptions() throws IOException
    {
        // Turns off Nagle's algorithm so that small response writes are sent without delay.
        getSocket().setTcpNoDelay(true);

        if (soTimeout > 0)
        {
            getSocket().setSoTimeout(soTimeout);
        }

        if (soLinger >= 0)
        {
            getSocket().setSoLinger(true, soLinger);
        }

        setSendBufferSize();
        setRecvBufferSize();
    }

    protected void setSendBufferSize() throws IOException
    {
        // A positive configured size is applied as given. Otherwise a platform default below 16384
        // bytes is raised to 16384, and that value is stored in HTTPProperties, so later sockets
        // take the first branch. A default of 16384 or more is left untouched.
        int sendBufferSize = HTTPProperties.getHttpSocketSendBufferSize();

        if (sendBufferSize > 0)
        {
            getSocket().setSendBufferSize(sendBufferSize);
        }
        else if (getSocket().getSendBufferSize() < SOCKET_SEND_BUFFER_SIZE)
        {
            HTTPProperties.setHttpSocketSendBufferSize(SOCKET_SEND_BUFFER_SIZE);
            getSocket().setSendBufferSize(SOCKET_SEND_BUFFER_SIZE);
        }
    }

    protected void setRecvBufferSize() throws IOException
    {
        // Only a positive configured size changes the receive buffer; otherwise the platform
        // default stays.
        int recvBufferSize = HTTPProperties.getHttpSocketRecvBufferSize();

        if (recvBufferSize > 0)
        {
            getSocket().setReceiveBufferSize(recvBufferSize);
        }
    }

    /**
     * Returns at once when the application is already set. Both failures below write a bare
     * response straight to the socket stream, bypassing the response object, close the stream and
     * throw IOException.
     */
    private void resolveApplication(OutputStream out) throws IOException
    {
        if (request.application != null)
        {
            return;
        }

        try
        {
            HttpApplication httpApplication = request.site.getApplication(request.requestURI);

            if (httpApplication == null)
            {
                // No application for this URI: a minimal 404 page is written by hand.
                PrintWriter pw = new PrintWriter (new OutputStreamWriter (out), false);

                String msg = "<html><head><title>error while accessing web-application. </title></head>" +
                  "<body><h1>Error accessing web-application. Check if application is in stopped state</h1></body></html>";
                pw.println("HTTP/1.1 404 Not Found");
                pw.println("Content-Type: text/html");
                pw.println();
                pw.println(msg);
                pw.flush();
                pw.close();
                out.close();

                // The empty IOException leaves serveOneRequest through its catch with
                // errorProcRequest still true, so the closed connection is not reused.
                throw new IOException();
            }

            request.application = httpApplication;
        }
        catch (InstantiationException e)
        {
            // An InstantiationException from the lookup becomes a minimal 500 page carrying the
            // markup-encoded exception message.
            PrintWriter pw = new PrintWriter (new OutputStreamWriter (out), false);

            pw.println("HTTP/1.1 500 Internal Server Error");
            pw.println("Content-Type: text/html");
            pw.println();
            String errorMsg = "<html><head><title>Error instantiating web-application</title></head>" +
              "<body><h1>Error instantiating web-application</h1>"
              + DorbevelHttpServletResponse.markupEncode (e.getMessage()) + "</body></html>";

            pw.println(errorMsg);
            pw.flush();
            pw.close();
            out.close();

            throw new IOException();
        }
    }

    /**
     * Runs doProcessRequest while the application's request count is raised. The finally block
     * ends the session's current request and lowers the count even after a failure, so
     * checkAndStopWebApplicationIfRequired sees zero once the last request has left a stopping
     * application.
     */
    public boolean processRequest(ApplicationServerThread thread,
                                  DorbevelHttpServletRequest request,
                                  DorbevelHttpServletResponse response,
                                  InputStream in,
                                  OutputStream out,
                                  boolean inMainThread)

        throws IOException, ServletException, InstantiationException
    {
        if (request.application == null)
        {
            resolveApplication(out);
        }

        // resolveApplication either sets request.application or throws, so httpApplication is
        // non-null from here.
        HttpApplication httpApplication = request.application;
        boolean result = false;

        try
        {
            httpApplication.incrementReqCount();
            result = doProcessRequest(thread,
                                      request,
                                      response,
                                      in,
                                      out,
                                      inMainThread);
        }
        finally
        {
            HttpSession session = request.getCurrentSession();

            if (session != null)
            {
                DorbevelHttpSession oc4jSession = (DorbevelHttpSession) session;
                oc4jSession.endRequest();
            } // of if - session != null

            httpApplication.decrementReqCount();
        } // of finally

        return result;
    }

    /**
     * Returns true when the request was completed, including a 404 for a URI outside the
     * application's context. Returns false after a WEB-INF or META-INF 404, or when inMainThread
     * is set and the dispatcher is not a file dispatcher with file information.
     */
    private boolean doProcessRequest(ApplicationServerThread thread,
                                     DorbevelHttpServletRequest request,
                                     DorbevelHttpServletResponse response,
                                     InputStream in,
                                     OutputStream out,
                                     boolean inMainThread)

        throws IOException, ServletException, InstantiationException
    {

      // Debug hook that runs only when executeBreakpointMethods is set; the same hook also runs
      // before dispatcher resolution and before forwarding.
      if(DorbevelHttpServletRequest.executeBreakpointMethods)
            DorbevelHttpServletRequest.debugBreakpointMethod();

        // Taken before the root check so that the resolve-context event spans from here to the
        // metrics block below.
        long resolveContextToken = 0;

        if (ApplicationServer.DMS_GATE)
        {
            resolveContextToken = ApplicationServer
                .phaseEventFactory()
                .getToken();
        }

        // A URI outside the application's root is accepted only for the site's default
        // application, which is then treated as already stripped, so no bytes are removed. Any
        // other application answers with a 404 and the method returns true. For example, root
        // "/shop" with URI "/index.html" on the default application keeps "/index.html".
        if (request.application.root != null
            && !request.requestURI.startsWith(request.application.root))
        {
            if (request.site.getDefaultApplication()
                == request.application)
            {
                request.isContextRootRemovedInURI = true;
            }
            else
            {
                request.inApplicationContext = false;

                // wrong context content
                handleNotFound(request, response);
                response.close();

                return true;
            }
        }

        request.inApplicationContext = true;

        // Each event here is started and stopped at once, except processRequest and
        // contextProcessRequest, which keep running until dmsProcRequestDone. parseRequest ends
        // with the parse stop token taken in serveOneRequest.
        if (ApplicationServer.DMS_GATE && !request.AJPRequest)
        {
            PhaseEventIntf resolveContext = request.application.getResolveContextMetric();
            resolveContext.start(resolveContextToken);
            resolveContext.stop(resolveContextToken);
            resolveContext = null;
            this.processRequest = request.application.getProcessRequestMetric();
            this.processRequest.start(request.startParseToken);
            this.contextProcessRequest = request.application.getContextProcessRequestMetric();
            this.contextProcessRequest.start(request.startParseToken);
            this.parseRequest = request.application.getParseRequestMetric();
            this.parseRequest.start(request.startParseToken);
            this.parseRequest.stop(request.startParseToken, request.stopParseToken);
            this.parseRequest = null;
        } // of if

        // The root is removed by moving the ByteString window, not by copying. For example, root
        // "/shop" (length 5) and URI "/shop/WEB-INF/web.xml" at offset 0 with length 21 become
        // offset 5 with length 16, which is "/WEB-INF/web.xml". The flag prevents stripping twice.
        if (request.application.root != null
            && !request.isContextRootRemovedInURI)
        {
            request.requestURI.offset += request.application.root.length;
            request.requestURI.length -= request.application.root.length;
            request.isContextRootRemovedInURI = true;
        }

        // Requests for WEB-INF or META-INF (any case) under the context root get a 404.

        ByteString buffer = request.requestURI;

        // Byte 0 is the leading slash. Bytes 1 to 7 are tested against WEB-INF and bytes 1 to 8
        // against META-INF, each letter in either case, and the name must end the URI or be
        // followed by '/'. For example, "/web-inf/x.xml" matches, but "/WEB-INFO" does not,
        // because byte 8 is 'O'.
        if (buffer.length >= 8)
        {
            byte letter = buffer.data[buffer.offset + 1];

            if ((((letter == 'W') || (letter == 'w'))
                 && ((buffer.data[buffer.offset + 2] == 'E')
                     || (buffer.data[buffer.offset + 2] == 'e'))
                 && ((buffer.data[buffer.offset + 3] == 'B')
                     || (buffer.data[buffer.offset + 3] == 'b'))
                 && (buffer.data[buffer.offset + 4] == '-')
                 && ((buffer.data[buffer.offset + 5] == 'I')
                     || (buffer.data[buffer.offset + 5] == 'i'))
                 && ((buffer.data[buffer.offset + 6] == 'N')
                     || (buffer.data[buffer.offset + 6] == 'n'))
                 && ((buffer.data[buffer.offset + 7] == 'F')
                     || (buffer.data[buffer.offset + 7] == 'f'))
                 && ((buffer.length == 8)
                     || (buffer.data[buffer.offset + 8] == '/')))
                || (((letter == 'M')
                     || (letter == 'm')) && ((
                         buffer.data[buffer.offset + 2] == 'E')
                     || (buffer.data[buffer.offset + 2] == 'e')) && ((
                         buffer.data[buffer.offset + 3] == 'T')
                     || (buffer.data[buffer.offset + 3] == 't')) && ((
                         buffer.data[buffer.offset + 4] == 'A')
                     || (buffer.data[buffer.offset + 4] == 'a')) && (
                         buffer.data[buffer.offset + 5] == '-') && ((
                             buffer.data[buffer.offset + 6] == 'I')
                     || (buffer.data[buffer.offset + 6] == 'i')) && ((
                         buffer.data[buffer.offset + 7] == 'N')
                     || (buffer.data[buffer.offset + 7] == 'n')) && ((
                         buffer.data[buffer.offset + 8] == 'F')
                     || (buffer.data[buffer.offset + 8] == 'f')) && ((
                         buffer.length == 9)
                     || (buffer.data[buffer.offset + 9] == '/'))))
            {
                // The handler is published on the thread only while the 404 is produced; the
                // finally block clears it again before the method returns.
                try
                {
                    //
                    // We found the "meta inf" on the path, return 404 back
                    //

                    thread.httpHandler = this;

                    handleNotFound(request, response);

                    // For POST and PUT the body is fetched and emptied, so unread body bytes are
                    // consumed before the response is closed.
                    if (request.method == "POST"
                        || request.method == "PUT")
                    {
                        request.inputFetchStatus = 0;
                        request.getInputStream();
                        request.servletIn.empty();
                    }

                    // The writer is flushed before the output stream is closed so that buffered
                    // characters reach the client; the stream is closed only if it is still open.
                    if (response.getCurrentWriter() != null)
                    {
                        response.writer.flush();
                    }

                    if (!response.out.closed)
                    {
                        response.out.closeFinally();
                    }

                    // Returning false leaves errorProcRequest true in serveOneRequest, so the
                    // connection is closed after this 404.
                    return false;
                }
                finally
                {
                    thread.httpHandler = null;
                }
            }
        }

        // The response buffer is resized only when it differs from the application's configured
        // size.
        if (response.out.bufferLength
            != request.application.responseBufferSize)
        {
            // unlikely
            response.setBufferSize(request.application.responseBufferSize);
        }

        // Cleared again at the end of this method. The early false returns below leave it set
        // until unbindThread clears it.
        thread.httpHandler = this;

        // The client address is checked against the access region only for a fresh request, that
        // is while currentDispatcher is null. A denied address gets a 403 and nothing else runs,
        // but the response is still closed and logged below.
        if (currentDispatcher == null
            && request.application.accessRegion != null
            && !request.application.accessRegion.allow (
                "http",
                getSocket().getInetAddress()))
        {
            // Just tell that this IP/host is denied access
            response.sendError(HttpServletResponse.SC_FORBIDDEN, "Access forbidden from this IP/hostname");
        }
        else
        {
            // handledByFilter becomes true once something has answered the request, and
            // dispatching is then skipped. patchDispatcher and _originalParameters carry the
            // request saved before form login into the resolved dispatcher.
            boolean handledByFilter = false;
            boolean patchDispatcher = false;
            ParameterMap _originalParameters = null;

            ////  Form login, dispatcher resolution, access controller and filters ////

            if (currentDispatcher == null)
            {
                // Form login submission: the session is created if it is absent, and the posted
                // credentials are parsed before the session status is read.
                if (request.requestURI.endsWith(FORM_LOGIN_STRING))
                {
                    DorbevelHttpSession session = (DorbevelHttpSession) request.getSession(true);
                    request.parseFormAuthParameters();

                    // The login steps run only when the bit with value 1 is set in session.status.
                    // The bit is cleared first, so a repeated submission skips them.
                    boolean wasLogin = (session.status & 1) != 0;

                    if (wasLogin)
                    {
                        session.status &= ~1;


                        PasswordAuthentication pa = FormHttpAuthenticator.getDefaultAuthentication(request);


                        ByteString referer = request.getByteHeader(DorbevelHttpServletRequest.REFERER_HEADER);

                        // With a saved login path, bit value 2 records whether a j_username
                        // parameter was sent, and the form-auth filter chain runs with
                        // isPerformingFormAuth set. The request's URI, query, method and
                        // parameters are then replaced by those saved in the session, and the
                        // saved copies are cleared so they are used only once.
                        if (session.loginPath != null
                            && wasLogin)
                        {
                            // run the filters, then continue with the request that required the login

                            session.status &= ~2;

                            if (request.getInternalParameter("j_username") != null)
                            {
                                session.status |= 2;
                            }

                            request.isPerformingFormAuth = true;
                            FilterChain fc = request.getFilter(null, null);
                            try
                            {
                                if (fc != null)
                                {
                                    fc.doFilter (request, response);
                                }
                            }
                            catch (Exception e)
                            {
                                // A failing form-auth filter is logged to the application and does
                                // not stop the replay of the saved request.
                                request.application.log(e, "Attempted to execute form auth filter");
                            }
                            request.isPerformingFormAuth = false;
                            request.isContextRootRemovedInURI = false;

                            request.requestURI = session.loginPath;
                            request.queryString = session.loginQueryString;
                            _originalParameters = session.loginParameters;
                            patchDispatcher = true;
                            request.method = session.loginMethod;

                            session.loginPath = null;
                            session.loginQueryString = null;
                            session.loginParameters = null;
                            session.loginMethod = null;
                        }
                        else
                        {
                            // Without a saved path, the last path segment of the referer is
                            // appended to the URI after any query part is dropped; a '?' at
                            // position 0 is not treated as a query. Without a referer, the URI is
                            // cut after its last '/', so "/j_security_check" becomes "/".
                            if (referer != null)
                            {
                                int idx = referer.indexOf('?');

                                if (idx > 0)
                                {
                                    referer = referer.substring(0, idx);
                                }

                                if (referer != null)
                                {
                                    request.requestURI = request.requestURI.concat(referer.substring(referer.lastIndexOf('/') + 1));
                                }
                            }
                            else
                            {
                                // null referer ?
                                request.requestURI = request.requestURI.substring(0,
                                                                                  request.requestURI.lastIndexOf('/') + 1);
                            }
                        }

                        // With client-side redirect configured, the form credentials are checked
                        // against the application's user manager, and a missing password is tried
                        // as the empty string. A failed check clears remoteUser, and an
                        // authenticated user is stored in the session and redirected to the
                        // request URI.
                        if (HTTPProperties.getFormAuthClientSideRedirect())
                        {
                            if (pa != null)
                            {
                                request.remoteUser = request.application.getUserManager().getUser(pa.getUserName());
                                char[] password = pa.getPassword();

                                if (request.remoteUser != null
                                    && !request.remoteUser.authenticate((password == null)
                                                                        ? ""
                                                                        : new String(password)))
                                {
                                    request.remoteUser = null;
                                }
                            }

                            if (request.remoteUser != null)
                            {
                                session.setUser(request.remoteUser);

                                response.sendRedirect(request.getRequestURI());
                            }
                        }
                    }
                }
                boolean resolvedServlet = false;
                // resolvedServlet lets the finally block abort the resolve-servlet event when
                // resolution did not finish.
                PhaseEventIntf resolveServletEvent = null;
                long resolveServletToken = 0;
                ////
                ////   Resolving the dispatcher for the request URI
                ////

                try
                {
                    if (ApplicationServer.DMS_GATE)
                    {
                        resolveServletEvent = request
                            .application
                            .getResolveServletMetric();

                        resolveServletToken = resolveServletEvent.start();
                    } // of if

                    if(DorbevelHttpServletRequest.executeBreakpointMethods)
                          DorbevelHttpServletRequest.debugBreakpointMethod();

                    // The application maps the URI to a dispatcher. A null result leads to the
                    // not-found branch below.
                    currentDispatcher = request.application
                        .getRequestDispatcher(request.requestURI,
                                              request,
                                              response);

                    // When a form login is being replayed, the dispatcher gets the saved query
                    // string and parameters and is marked as having its parameters already parsed.
                    if((currentDispatcher instanceof OC4JServletRequestDispatcher) && patchDispatcher)
                    {
                        OC4JServletRequestDispatcher dispatcher = (OC4JServletRequestDispatcher) currentDispatcher;
                        dispatcher.setQueryString(request.queryString);
                        dispatcher.setParameters(_originalParameters);
                        dispatcher.setParametersParsed(true);
                    }

                    if (ApplicationServer.DMS_GATE)
                    {
                        resolveServletEvent.stop(resolveServletToken);
                        resolveServletEvent = null;
                    } // of if

                    resolvedServlet = true;
                }
                catch (SecurityException e)
                {
                    // A SecurityException during resolution counts as handled, so access control,
                    // filters and dispatching are skipped; a ServletException is first turned into
                    // an error response.
                    handledByFilter = true;
                }
                catch (ServletException e)
                {
                    response.handleException(e, request);
                    handledByFilter = true;
                }
                finally
                {
                    if (!resolvedServlet)
                    {
                        if (resolveServletEvent != null)
                        {
                            ((PhaseEvent) resolveServletEvent).abort(resolveServletToken);
                        } // of if
                    } // of if
                }

                // The access controller runs only if resolution succeeded. An HttpIOException is
                // rethrown as IOException, and other failures are logged unless they are a
                // SecurityException. After any failure, the protected region for the URI and
                // method is looked up and the request is rejected as unauthorized through the
                // application's authenticator.
                if (request.application.accessController != null
                    && !handledByFilter)
                {
                    try
                    {
                        request.application.accessController.service(request, response);
                    }
                    catch (Throwable t)
                    {
                        if (t instanceof HttpIOException)
                        {
                            throw (IOException)t;
                        }

                        if (!(t instanceof SecurityException))
                        {
                            // a SecurityException is an expected rejection and is not logged

                            request.application.log("Error in access-controller", t);
                        }

                        request.application.getProtectedRegion(request.requestURI,
                                                               request.method);

                        request.application.authenticator.reject(request, response, HttpAuthenticator.REASON_UNAUTHORIZED);
                    }
                }

                // Filters run in array order, and a filter applies when its optional prefix and
                // suffix both match the URI; for example, prefix "/admin" with no suffix matches
                // "/admin/x.jsp". The loop stops after a filter throws, which produces an error
                // response, or once any bytes were written, a status set or the output stream
                // replaced.
                if (request.application.orionFilter != null && !handledByFilter)
                {
                    ServletFilter filter;

                    ByteString requestURI = request.requestURI;

                    for (int i = 0; i < request.application.orionFilter.length && !handledByFilter; i++)
                    {
                        filter = request.application.orionFilter[i];

                        try
                        {
                            if ((((filter.prefix == null) ||
                                  requestURI.startsWith(filter.prefix)) && ((
                                      filter.suffix == null) ||
                                  requestURI.endsWith(filter.suffix)))
                                )
                            {
                                filter.info.servlet.service(request, response);
                            }
                        }
                        catch (Throwable t)
                        {
                            response.handleException(t);
                            handledByFilter = true;
                        }

                        if (response.out.bytesWritten > 0
                            || response.status != 0
                            || response.out.out != null)
                        {
                            handledByFilter = true;
                        }
                    }
                }

            }

            ///////////////////////////////////
            ////   Dispatching the request
            ///////////////////////////////////

            if (!handledByFilter)
            {
                if (currentDispatcher != null)
                {
                    // the main thread only serves files with known file information
                    if (inMainThread)
                    {
                        // On the main thread only file dispatchers with known file information are
                        // served. Otherwise the method returns false without closing the response
                        // or writing the access log.
                        if (!(currentDispatcher instanceof FileRequestDispatcher))
                        {
                            return false;
                        }

                        FileRequestDispatcher fileDispatcher = (FileRequestDispatcher) currentDispatcher;

                        if (fileDispatcher.fileInformation == null)
                        {
                            return false;
                        }
                    }

                    try
                    {
                        if(DorbevelHttpServletRequest.executeBreakpointMethods)
                              DorbevelHttpServletRequest.debugBreakpointMethod();

                        // File and servlet dispatchers are called through forwardInternal, and any
                        // other dispatcher through the standard forward. A failure becomes an
                        // error response, and processing continues to the close and the access
                        // log.
                        if (currentDispatcher instanceof FileRequestDispatcher)
                        {
                            ((FileRequestDispatcher) currentDispatcher).forwardInternal (request,
                            response);
                        }
                        else if (currentDispatcher
                                 instanceof ServletRequestDispatcher)
                        {
                            ((ServletRequestDispatcher) currentDispatcher).forwardInternal (request,
                            response);
                        }
                        else
                        {
                            currentDispatcher.forward(request, response);
                        }
                    }
                    catch (Throwable t)
                    {
                        response.handleException(t);
                    }
                }
                else
                {
                    // No dispatcher for a login URI: the client is redirected back to the referer
                    // only when isLocalReferer accepts it, and gets a 404 otherwise.
                    if (request.requestURI.endsWith(FORM_LOGIN_STRING))
                    {
                        ByteString bs = request.getByteHeader(DorbevelHttpServletRequest.REFERER_HEADER);

                        if (bs != null && isLocalReferer(request, bs.toString()))
                        {
                          response.sendRedirect(bs.toString());
                        }
                        else
                        {
                             handleNotFound(request, response);
                        }
                    }
                    else
                    {
                        ////    Try the default application               ////

                        if (request.site != null
                            && request.application == null)
                        {
                            // When no application is set, the site's default application is taken
                            // so that handleNotFound has one to answer with.
                            try
                            {
                                request.application = request.site
                                    .getDefaultApplication();
                            }
                            catch (InstantiationException e)
                            {
                                response.handleException(e);
                            }
                        }

                        handleNotFound(request, response);
                    }
                }
            }
        }

        // The response is closed before chaining, so a chained servlet reads the complete buffered
        // output as its input.
        response.close();

        // The loop repeats while a servlet sets a new chainingHandler. The previous output must be
        // buffered in a ByteArrayOutputStream, and its bytes, length and content type become the
        // next request body.
        while (response.chainingHandler != null)
        {
            // the output of the previous servlet becomes the input of the next one

            byte[] data = ((ByteArrayOutputStream)response.out.out).
                          toByteArray();

            request.in = new ByteArrayInputStream(data);
            request.servletIn = null;

            if (request.servletPath == null)
            {
                // The servlet path falls back to the request URI when nothing has set it.
                request.servletPath = request.requestURI;
            }

            request.servletInReader = null;
            request.contentLength = data.length;
            request.contentType = response.contentType;

            // The response is emptied for the next servlet: unknown content length, output not
            // fetched, new writer, uncommitted, no content type, and a fresh output buffer.
            response.contentLength = -1;
            response.outputFetchStatus = 0;
            response.resetPrintWriter();
            response.committed = false;
            response.contentType = null;
            response.out.reset(response);

            ServletInstanceInfo handler = response.chainingHandler;
            response.chainingHandler = null;
            // The thread's context container is switched to the application while the chained
            // servlet runs, and the finally block restores it.
            ContextContainer old = thread.state.contextContainer;

            try
            {
                thread.state.contextContainer = request.application;
                handler.servlet.service(request, response);
            }
            catch (Throwable t)
            {
                // An HttpIOException leaves the loop as an IOException; the finally block still
                // restores the context container.
                if (t instanceof HttpIOException)
                {
                    throw (IOException)t;
                }

                response.chainingHandler = null; // cancel ordinary processing to
                // avoid the infinite loop
                response.contentType = "text/html";
                response.handleException(t);
            }
            finally
            {
                thread.state.contextContainer = old;
            }

            response.close();
        }

        // Logged after the whole chain, so the entry reflects the final response.
        update_access_log(request, response);

        // A remaining POST or PUT body is fetched, and any servlet input is emptied, so unread
        // body bytes are consumed before the input positions are recorded.
        if (request.method == "POST"
            || request.method == "PUT")
        {
            request.inputFetchStatus = 0;
            request.getInputStream();
        }

        if (request.servletIn != null)
        {
            request.servletIn.empty();
        }

        // Kept for the next request.init call, then the thread's handler reference and the
        // dispatcher are cleared.
        oldStartPos = request.inputStartPos;
        oldEndPos = request.inputEndPos;
        thread.httpHandler = null;
        currentDispatcher = null;

        return true;
    }

    /**
     * A referer with neither a scheme nor an authority, such as "/app/page.jsp", is local.
     * Otherwise its host must equal the request's server name, ignoring case, and a referer that
     * is not a valid URI is never local.
     */
    private static boolean isLocalReferer(DorbevelHttpServletRequest request, String referer)
    {
        try
        {
            URI uri = new URI(referer);

            if (uri.getScheme() == null && uri.getRawAuthority() == null)
            {
                return true;
            }

            String host = uri.getHost();
            return host != null && host.equalsIgnoreCase(request.getServerName());
        }
        catch (URISyntaxException e)
        {
            return false;
        }
    }

    /**
     * Without filter mappings and without a security filter, the 404 is sent directly. Otherwise
     * it is forwarded to the not-found servlet through a servlet dispatcher so the application's
     * filters run for it. Any failure, including a null application, becomes an error response.
     */
    private void handleNotFound (DorbevelHttpServletRequest request, DorbevelHttpServletResponse response)
        throws IOException
    {
        try
        {
            HttpApplication app = request.application;

            if (app.filterMappings == null && app.securityFilter == null)
            {
                NotFoundServlet.sendNotFound(request, response);
            }
            else
            {
                ServletRequestDispatcher sd = ServletRequestDispatcher.getDispatcher(app);
                sd.requestURI = request.requestURI;
                sd.servletPath = request.requestURI;

                // The not-found servlet info is looked up once, from the first application that
                // needs it, and kept in a static field for all later calls.
                if (NOT_FOUND_SERVLET_INFO == null)
                {
                    NOT_FOUND_SERVLET_INFO = app.findServlet(NOT_FOUND_SERVLET_NAME, true);
                }

                sd.info = NOT_FOUND_SERVLET_INFO;
                sd.forwardInternal(request, response);
            }
        }
        catch (Throwable t)
        {
            response.handleException(t);
        }
    }

    ////////////////////////////////////////
    ////  Access log                    ////
    ////////////////////////////////////////

    private void update_access_log(DorbevelHttpServletRequest request,
                                   DorbevelHttpServletResponse response)
    {
        // An entry is written only when the site has a request logger and the application enables
        // access logging. A logging failure goes to the trace logger, or to standard error if that
        // also fails, and never reaches the request.
        if (request.site.requestLogger != null
            && request.application.isAccessLog)
        {
            try
            {
                request.site.requestLogger.log(request, response);
            }
            catch (Throwable e)
            {
                try
                {
                    m_traceLogger.log(Level.SEVERE, "OC4J cannot update access log: "
                                      + e.getMessage(), e);
                }
                catch (Throwable e2)
                {
                    System.err
                        .println("OC4J cannot update access log: "
                                 + e.getMessage()
                                 + "; cannot update the trace log: "
                                 + e2.getMessage());
                }
            }
        }
    }

    ////  Converts text lines to HTML lines separated by <BR>  ////

    public static String textToHTML(String text)
    {
        // StringTokenizer skips empty tokens, so blank lines vanish: "a\r\n\r\nb" gives
        // "a<BR>\r\nb<BR>\r\n", and empty text gives an empty string.
        StringTokenizer tokenizer = new StringTokenizer(text, "\n\r");
        StringBuffer result = new StringBuffer();

        while (tokenizer.hasMoreElements())
        {
            result.append(tokenizer.nextToken()).append("<BR>\r\n");
        }

        return (result.toString());
    }

    // ##################################
    // HTTP EXCEPTIONS
    // ##################################

    public void handleHttpException(DorbevelHttpServletRequest request,
                                    DorbevelHttpServletResponse response,
                                    HttpException e)
        throws IOException
    {
        // Only an uncommitted response can still carry the error page. The last site in the list
        // and its default application answer it, and the URI is pointed at the shared "/" bytes; a
        // failing default application is logged and the error is still sent.
        if (!response.committed)
        {
            request.site = this.site[this.site.length - 1];

            try
            {
                request.application = request.site.getDefaultApplication();
            }
            catch (InstantiationException ie)
            {
                request.site.log("Error initializing default application: " +
                                 ie.getMessage());
            }

            request.requestURI.data = SLASH_BYTESTRING.data;
            request.requestURI.offset = SLASH_BYTESTRING.offset;
            request.requestURI.length = SLASH_BYTESTRING.length;
            response.sendError(e.getStatusCode());
        }
    }

    /**
     * Does nothing for a null application. Cleanup runs only while the application is STOPPING
     * with no request in progress. Because processRequest lowers the count in its finally block,
     * the last request to leave a stopping application triggers cleanup from serveOneRequestClose.
     */
    private void checkAndStopWebApplicationIfRequired(HttpApplication httpApplication)
    {

        if (httpApplication == null)
        {
            return;
        }

        // stop the application once its last request is done
        if (httpApplication.getComponentState() == HttpApplication.STOPPING
            && httpApplication.getHttpReqCount() == 0)
        {
            httpApplication.stopCleanUp(httpApplication.application.getAppComponentList());
        }
    }

    //////////////////////////////
    // Variables & methods
    //////////////////////////////

    private final static ByteString SLASH_BYTESTRING = new ByteString("/");
    /**
     * Matched against the end of the request URI to recognise a form login submission.
     */
    protected final static ByteString FORM_LOGIN_STRING
        = new ByteString("/j_security_check");

    /**
     * Servlet name that handleNotFound looks up once and caches in NOT_FOUND_SERVLET_INFO.
     */
    private static final ByteString NOT_FOUND_SERVLET_NAME =
        new ByteString("com.dorbevel.server.http.NotFoundServlet");
    private static ServletInstanceInfo NOT_FOUND_SERVLET_INFO = null;

    static Class class$com$dorbevel$server$http$HttpRequestHandler;

    /**
     * Loads a class by name and wraps a ClassNotFoundException in a NoClassDefFoundError. The
     * static trace logger uses it once to get this class and stores the result in the field above.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }
}
