/*
 * Dispatches a request to one servlet target as a forward, an include or a direct call, and runs
 * that servlet behind the application's security filter and any matching filter mappings. The
 * public include and forward methods do their work inside a privileged action and rethrow its
 * checked exceptions unwrapped. Each saves the request's application, session, URI and
 * fetch-status fields, points them at this dispatcher's target, calls invoke, and puts them back
 * afterwards. invoke handles servlet unavailability, request listener events, filter chain
 * building with links recycled through a per-request cache, single-threaded instance checkout, and
 * rollback of a transaction a direct call left open.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.CacheableTransactionManager;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;

import java.io.File;
import java.io.FilePermission;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.security.AccessControlException;
import java.util.HashSet;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletResponse;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import javax.transaction.Transaction;

import oracle.dms.console.DMSConsole;
import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.dms.instrument.TransTraceIntf;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.security.OC4JPrivilegedAction;
import oracle.oc4j.security.OC4JSecurity;
import oracle.oc4j.security.SensitiveDataHidden;
import oracle.security.jazn.oc4j.JAZNServletResponse;

class ServletRequestDispatcher
    implements OC4JServletRequestDispatcher
{

    /**
     * Threads currently inside a multi-threaded servlet's service call on the path that records no
     * phase metric. Access is guarded by synchronizing on the set itself, and getServletCaller
     * reads it.
     */
    private static HashSet servletThreads = new HashSet();

    /**
     * Read once at class load. When false, invoke ignores the application's filter mappings, and
     * only the security filter, if there is one, wraps the servlet.
     */
    private static final boolean FILTER_ON_DISPATCHERS = HTTPProperties.getFilterOnDispatch();

    /**
     * Target servlet's descriptor. invoke reads its name, instance and single-threaded flag, and
     * writes its unavailability fields, so an unavailable period recorded here lasts across later
     * calls that use the same descriptor.
     */
    ServletInstanceInfo          info;
    /**
     * Target URI. forwardInternal writes it into the request, invoke matches filter mapping
     * prefixes and suffixes against it, and forward reports it as the content location.
     */
    ByteString                   requestURI;
    /**
     * Copied into the request, together with pathInfo, when a non-named dispatcher forwards.
     */
    ByteString                   servletPath;
    ByteString                   pathInfo;
    private HttpApplication      application;
    /**
     * Passed to req.localize together with requestedFile whenever requestedFile is non-null.
     */
    FileInformation              fileInformation;
    File                         requestedFile;
    /**
     * When true, forwardInternal leaves the request's URI, path, name, application and query
     * fields as the caller set them.
     */
    boolean                      m_isNamedDispatcher = false;
    /**
     * include and forward set this to TYPE_INCLUDE or TYPE_FORWARD; only reset puts it back to
     * TYPE_DIRECT.
     */
    int                          m_type = TYPE_DIRECT;

    private ByteString           queryString;
    /**
     * Per-dispatcher parameter map. reset clears it in place, and setParameters can replace it.
     */
    private ParameterMap         m_parameters = new ParameterMap(null);
    private boolean              m_isParametersParsed = false;

    /**
     * Looked up once at class load from the server singleton; closeOpenTransactionFromServlet uses
     * it to find and roll back a leftover transaction.
     */
    private static CacheableTransactionManager m_tm = ApplicationServer.getInstance().getCacheableTransactionManager();
    private static Logger m_traceLogger = TraceLogger.getLogger(ServletRequestDispatcher.class);


    /**
     * Leaves application null, so setApplication must supply one before any dispatch, because the
     * dispatch methods dereference it.
     */
    public ServletRequestDispatcher()
    {
    }

    public ServletRequestDispatcher(HttpApplication application)
    {
        // Rejects null at construction, so later code can dereference application without a check.
        if (application == null)
            throw new NullPointerException("application was null");

        this.application = application;
    }

    public ServletRequestDispatcher(HttpApplication application, boolean named)
    {
        this(application);
        // Marks the dispatcher as named, which makes forwardInternal skip rewriting the request's
        // path fields.
        m_isNamedDispatcher = named;
    }

    /**
     * Runs unprivileged_include inside OC4JSecurity.doPrivileged. The catch ladder rethrows
     * ServletException, IOException and runtime exceptions as they are, and wraps any other
     * checked exception in a RuntimeException, so callers see only the declared types.
     */
    public void include(final ServletRequest request,
                        final ServletResponse response) 
        throws ServletException, IOException
    {
        OC4JPrivilegedAction action = new OC4JPrivilegedAction() {
                public Object oc4jRun() throws ServletException, IOException {
                    unprivileged_include(request, response);
                    return null;
                }
            };
        try {
            OC4JSecurity.doPrivileged(action);
        } catch (ServletException ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Does the include proper. It points the request at this dispatcher's application, drops the
     * session when crossing applications, invokes the target, and restores every field it changed
     * in a finally block, so the caller resumes with its own state even if the target throws.
     */
    private void unprivileged_include(final ServletRequest request,
                        final ServletResponse response) 
        throws ServletException, IOException
    {
	HttpApplication previousApplication = this.application;
	byte previousInputStatus = 0;
	byte previousOutputStatus = 0;
        // Falls back to the thread's request when the caller passed a wrapper, so the
        // container-specific fields below can still be reached.
        final DorbevelHttpServletRequest  req
            = (request instanceof DorbevelHttpServletRequest)
            ? (DorbevelHttpServletRequest) request 
            : DorbevelHttpServletRequest.getThreadRequest();
        final DorbevelHttpServletResponse res
            = (response instanceof DorbevelHttpServletResponse)
            ? (DorbevelHttpServletResponse) response
            : DorbevelHttpServletResponse.getThreadResponse();

	// Shifts the application pair by one level. Example: an include from A into B sets
	// originalApplication to A and application to B. The finally block restores application to A
	// and originalApplication to the saved outer value.
	previousApplication = req.originalApplication;
	req.originalApplication = req.application;
	req.application = this.application;

	// Snapshot of the caller's session and session cookie, so they can be put back if the included
	// code changes or clears them.
	DorbevelHttpSession localSession = req.session;
	byte[] _sessionCookiePrefix = res.sessionCookiePrefix;
	byte[] _sessionCookieValue  = res.sessionCookieValue;

        // Including into another application starts without its session
	if (req.application != req.originalApplication)
	{
	    req.session = null;
	    res.sessionCookiePrefix = null;
	    res.sessionCookieValue  = null;
	}

	// Fetch statuses saved before the target runs. The finally block restores input always, and
	// restores output only when it was nonzero.
	previousInputStatus = req.inputFetchStatus;
	previousOutputStatus = res.outputFetchStatus;

        // Localizes the request to the target file before invoking, when this dispatcher points at
        // one.
        if (this.requestedFile != null)
        {
            req.localize(this.requestedFile, this.fileInformation, true);
        }

        // Marks this dispatcher as an include before pushing it on the request's dispatcher stack;
        // popDispatcher in the finally block undoes the push.
        m_type = TYPE_INCLUDE;
        req.pushDispatcher(this);

        try
        {
            invoke(request, response);
        }
	finally
	{
            // Runs only when the session changed during the include, including the null set above
            // for a cross-application include. The session the include used, if any, is ended, and
            // the caller's session and cookie fields come back.
            if (localSession != req.session)
	    {
                if (req.session != null)
                    req.session.endRequest();

		req.session = localSession;
		res.sessionCookiePrefix = _sessionCookiePrefix;
		res.sessionCookieValue  = _sessionCookieValue;
	    }

	    req.inputFetchStatus = previousInputStatus;

	    // An output status of zero before the include means the caller had not fetched output, so
	    // a status the include set is left in place.
	    if (previousOutputStatus != 0)
		res.outputFetchStatus = previousOutputStatus;

	    // Reverses the shift made before the include, in the opposite order.
	    req.application = req.originalApplication;
	    req.originalApplication = previousApplication;

            // Pops last, after all request fields are restored.
            req.popDispatcher(this);
        }
    }

    /**
     * Same privileged wrapper and exception ladder as include, running unprivileged_forward.
     */
    public void forward(final ServletRequest request,
			final ServletResponse genericResponse)
	throws ServletException, IOException
    {
        OC4JPrivilegedAction action = new OC4JPrivilegedAction() {
                public Object oc4jRun() throws ServletException, IOException {
                    unprivileged_forward(request, genericResponse);
                    return null;
                }
            };
        try {
            OC4JSecurity.doPrivileged(action);
        } catch (ServletException ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Does the forward proper. It clears buffered output, runs the target through forwardInternal,
     * then flushes and closes the response so the caller cannot write more after the forward
     * returns.
     */
    private void unprivileged_forward(final ServletRequest request,
			final ServletResponse genericResponse)
	throws ServletException, IOException
    {
        HttpServletResponse response;
        try
        {
            // A non-HTTP response is turned into a ServletException before any request state is
            // touched.
            response = (HttpServletResponse) genericResponse;
        }
        catch (ClassCastException e)
        {
            throw new ServletException("This resource only accepts HttpServletResponse instances");
        }
        
	// Falls back to the thread's request when the caller passed a wrapper.
	final DorbevelHttpServletRequest req
            = (request instanceof DorbevelHttpServletRequest)
            ? (DorbevelHttpServletRequest) request
            : DorbevelHttpServletRequest.getThreadRequest();

        // Marks this dispatcher as a forward; forwardInternal pushes it on the request afterwards.
        m_type = TYPE_FORWARD;

        // The JAZN wrapper is removed so a wrapped container response still takes the
        // DorbevelHttpServletResponse branch below.
        if (response instanceof JAZNServletResponse)
            response = (HttpServletResponse) 
                ((HttpServletResponseWrapper) response).getResponse();

	// Container response: buffer, writer and stream are handled through its own fields instead of
	// the generic API.
	if (response instanceof DorbevelHttpServletResponse)
	{
	    DorbevelHttpServletResponse res
            = (DorbevelHttpServletResponse) response;
        
	    // Records the target URI as the content location, then discards the caller's buffered
	    // output and writer state so only the target's output is sent.
	    res.contentLocation = requestURI;
	    res.resetBuffer();
	    res.resetPrintWriter();
            
            forwardInternal(request, response);
            
	    // Flushes whatever the target wrote, then closes the writer and the output stream it
	    // obtained.
	    res.flushBuffer();

            if (res.getCurrentWriter() != null) {
                res.writer.close();
            }
            if (res.out != null) {
                res.out.closeFinally();
            }
            // An AJP response is also told to close its buffer once the forward finishes.
            if (res instanceof AJPHttpServletResponse) {
		 ((AJPHttpServletResponse) res).setCloseBuffer(true);
            }
        
	}
	else
	{
	    // Generic response: the content location becomes a header, and resetBuffer follows the
	    // servlet API, failing with IllegalStateException if the response is already committed.
	    response.setHeader("Content-Location", this.requestURI.toString());
	    response.resetBuffer();
                
            forwardInternal(request, response);
                
            // Flushes before closing so the target's buffered output is sent.
            response.flushBuffer();
	    try
	    {		
		// Per the servlet API, getWriter throws IllegalStateException once getOutputStream has
		// been used, so in that case the stream is closed instead.
		PrintWriter writer = response.getWriter();
		writer.close();
	    }
	    catch (IllegalStateException e)
	    {
		OutputStream outstream = response.getOutputStream();
		outstream.close();
	    }
	}
    }
    
    /**
     * Points the request at this dispatcher's target and invokes it,
     * restoring the request URI afterwards.
     */
    
    void forwardInternal(final ServletRequest request,
                 final HttpServletResponse response)
	throws ServletException, IOException
    {
	// Saved and restored in the finally block together with requestURI.
	boolean includeIsContextRootRemovedInURI = false;
        final DorbevelHttpServletRequest req
            = (request instanceof DorbevelHttpServletRequest)
            ? (DorbevelHttpServletRequest) request 
            : DorbevelHttpServletRequest.getThreadRequest();
        final DorbevelHttpServletResponse res
            = (response instanceof DorbevelHttpServletResponse)
            ? (DorbevelHttpServletResponse) response
            : DorbevelHttpServletResponse.getThreadResponse();

        // If we forward to another application,
        // we potentially need to start a new session
        if (application != req.application)
	    req.session = null;

        // Caller's URI and context-root flag, put back in the finally block; every other path
        // field set below stays changed after the forward.
        ByteString includeRequestURI = req.requestURI;
        includeIsContextRootRemovedInURI = req.isContextRootRemovedInURI;

	// Output fetch status is cleared so the target starts fresh. The old value comes back only if
	// invoke throws and it was nonzero; on a normal return the target's status stays.
	byte previousFetchStatus = res.outputFetchStatus;
	res.outputFetchStatus = 0;

        // Pushed before the path rewrite; the finally block pops it whatever happens.
        req.pushDispatcher(this);

        // A named dispatcher keeps the caller's paths. Otherwise the request takes this
        // dispatcher's URI, servlet path, servlet name, path info, application and query string.
        if (! isNamedRequestDispatcher())
        {
            req.requestURI = this.requestURI;
            req.isContextRootRemovedInURI = false;
            req.servletPath = this.servletPath;
            req.servletName = this.info.getName();
            req.pathInfo = this.pathInfo;
            req.application = this.application;
            req.queryString = this.queryString;
        }

	// Applies the application's default content type only if the response has neither a
	// content-type header nor a type, and the configuration sets the default explicitly.
	if (res.contentTypeHeader == null
	    && res.contentType == null
	    && application.getConfig().isExplicitDefaultContentType())
	    res.setContentType(application.getConfig().getDefaultContentType());

        // Localizes the request to the target file when this dispatcher points at one.
        if (this.requestedFile != null)
            req.localize(this.requestedFile, this.fileInformation, true);

	try
	{
	    // With autoJoinSession on, a session is created or joined before the target runs.
	    if (application.autoJoinSession)
		((HttpServletRequest) request).getSession(true);

	    invoke(request, response);
	}
	catch (ServletException e)
	{
	    // Restores the caller's output status on failure, but only if it was nonzero.
	    if (previousFetchStatus != 0)
		res.outputFetchStatus = previousFetchStatus;

	    throw e;
	}
	catch (IOException e)
	{
	    if (previousFetchStatus != 0)
		res.outputFetchStatus = previousFetchStatus;

	    throw e;
	}
	finally
	{
            // The caller's URI is restored only if it was non-null; a null original leaves the
            // target URI in place.
            if (includeRequestURI != null)
                req.requestURI = includeRequestURI;

            // The context-root flag is restored unconditionally, then the dispatcher is popped.
            req.isContextRootRemovedInURI = includeIsContextRootRemovedInURI;
            req.popDispatcher(this);
	}
    }

    // Runs the target servlet, through the security filter and the
    // matching filter mappings when there are any.
    private void invoke(ServletRequest request, ServletResponse response) throws IOException, ServletException {
        // When instrumentation is enabled, records the start of the servlet request in the
        // transaction trace for HTTP requests.
        if (ApplicationServer.DMS_GATE && (request instanceof HttpServletRequest))
        {
            DMSConsole cons =
            ApplicationServer.dmsConsole;
            TransTraceIntf tt = cons.
            getTransTrace();
            // record servlet req
            tt.servletRequestStart
            ((HttpServletRequest)
             request,
             (HttpServletResponse)
             response);
        }
	// unavailableTime is either -1 or an absolute deadline in milliseconds. Before the deadline,
	// the response is a 503 with Retry-After in whole seconds left. Example: a deadline 12,500 ms
	// away gives Retry-After 12. After the deadline, the state is cleared and the call proceeds.
	if (this.info.unavailable)
	{
	    long systemTime = System.currentTimeMillis ();
	    if (this.info.unavailableTime == -1
		|| this.info.unavailableTime > systemTime)
	    {
		((HttpServletResponse) response).setHeader("Retry-After", String.valueOf ((info.unavailableTime - systemTime) / 1000));
		((HttpServletResponse) response)
		    .sendError (HttpServletResponse.SC_SERVICE_UNAVAILABLE,
				this.info.unavailableReason);
		return;
	    }
	    else
	    {
		// The unavailable period is over, clear the state.
		this.info.unavailable = false;
		this.info.unavailableReason = null;
		this.info.unavailableTime = 0;
	    }
	}

	// Requires running on an ApplicationServerThread, since the cast fails on any other thread.
	// The thread's servlet info and context container are saved and swapped here and restored in
	// the outer finally block.
	ApplicationServerThread thread = (ApplicationServerThread) Thread.currentThread();
	ServletInstanceInfo previousInfo = thread.servletInfo;
	thread.servletInfo = info;

	ContextContainer previousContainer = thread.state.contextContainer;
	thread.state.contextContainer = this.application;

	RuntimeFilterMapping[] filterMappings = null;
	// Records whether requestInitialized went out, so requestDestroyed is sent in the finally
	// block only in that case.
	boolean _listenerEventSent = false;
        boolean _isDirectRequest = false;

        // _isDirectRequest is used to determine if we should try to close
        // a transaction.  Basically, a transaction is only closed, if the
        // user initiated the call and therefore no other servlet could
        // far the responsibility of closing the txn.  Think
        // RequestDispatcher requests from inside another servlet.

	try
	{
            // Resolves the container request, falling back to the thread's request for wrappers;
            // it may stay null, which is checked before isDirectCall.
            DorbevelHttpServletRequest dorbevelRequest;
            if (request instanceof DorbevelHttpServletRequest) {
                dorbevelRequest = 
                    (DorbevelHttpServletRequest) request; 
            } else {
                dorbevelRequest = DorbevelHttpServletRequest.getThreadRequest();
            }
	    if (DorbevelHttpServletRequest.executeBreakpointMethods)
		DorbevelHttpServletRequest.debugBreakpointMethod();

            // A direct call, as opposed to a forward or include, is the only case that fires
            // request listeners and rolls back leftover transactions.
            if (dorbevelRequest != null)
                _isDirectRequest = dorbevelRequest.isDirectCall();

	    // Listeners are notified only for direct requests, in array order, each with a new event.
	    if (this.application.requestListeners != null && _isDirectRequest)
	    {
		_listenerEventSent = true;

		for (int i = 0; i < this.application.requestListeners.length; i++)
		    this.application.requestListeners[i].requestInitialized(new ServletRequestEvent(this.application, request));
	    }


	    // Mappings are considered only when filtering on dispatch is enabled.
	    if (FILTER_ON_DISPATCHERS)
		filterMappings = this.application.filterMappings;

	    Filter securityFilter = this.application.securityFilter;

            // The chain is built from all matching mappings. The first filter is the security
            // filter when there is one, otherwise the first matching mapping. Each later match
            // gets an DorbevelFilterChain link taken from the request's cache, or a new one when
            // the cache is empty.
            if (filterMappings != null || securityFilter != null)
            {
                int appliedFilters = 0;
                // Mappings are matched against this dispatcher's target URI, not the URI the
                // request currently carries.
                ByteString requestURI = this.requestURI;                
                if (request instanceof DorbevelHttpServletRequest)
                {
                    dorbevelRequest = (DorbevelHttpServletRequest) request; 
                } else {
                    dorbevelRequest = DorbevelHttpServletRequest.getThreadRequest();
                }
                
                // The security filter is initialized lazily, once per application, with the
                // configured security filter properties under the name JAZNFilter.
                if (securityFilter != null
                    && ! this.application.securityFilterInited)
                {
                    Properties parameters = this.application.getConfig().getSecurityFilterProperties();
                    DorbevelFilterConfig config = new DorbevelFilterConfig(this.application, parameters, "JAZNFilter", null);
                    securityFilter.init(config);
                    this.application.securityFilterInited = true;
                }

                // The security filter, when present, heads the chain; each matching mapping is
                // then placed after it.
                Filter firstFilter     = securityFilter;
                DorbevelFilterChain firstChain = null;
                DorbevelFilterChain currentChain = null;
                // A null mapping array counts as zero mappings, so only the security filter runs.
                int numOfFilterMappings = (filterMappings == null) ? 0 : filterMappings.length;
                RuntimeFilterMapping mapping;
                for (int i = 0; i < numOfFilterMappings; i++)
                {
                    try
                    {
                        mapping = filterMappings[i];
                        
                        // Skips mappings whose dispatcher types do not cover how this request
                        // arrived.
                        if (! checkFilterDispatcher (mapping, dorbevelRequest))
                            continue;
                        
                        // A mapping applies only if every non-null criterion matches: prefix,
                        // suffix and servlet name. Example: start "/admin" with end and name null
                        // matches "/admin/x.jsp" but not "/user/x.jsp".
                        if ( (mapping.start    != null && ! requestURI.startsWith( mapping.start    ))
                             || (mapping.end    != null && ! requestURI.endsWith( mapping.end        ))
                             || (mapping.servletName != null && ! this.info.name.equals( mapping.servletName ))
                             )
                        {
                            continue;
                        }
                        
                        // With no security filter, the first matching mapping's filter becomes the
                        // head, and its instance is loaded through getFilterConfig on first use.
                        if (firstFilter == null)
                        {
                            firstFilter = mapping.instance;
                            
                            if (firstFilter == null)
                            {
                                mapping.config = this.application.getFilterConfig(mapping.filter);
                                mapping.instance = mapping.config.instance;
                                
                                firstFilter = mapping.instance;
                            }
                            
                            // In development mode, a stale filter config resets the application
                            // and reloads the filter before it is used.
                            if (this.application.development && ! mapping.config.isUpToDate())
                            {
                                this.application.reset();
                                mapping.config = this.application.getFilterConfig(mapping.filter);
                                mapping.instance = mapping.config.instance;
                                
                                firstFilter = mapping.instance;
                            }
                        }
                        else if (firstChain == null)
                        {
                            // The second applied filter starts the chain. A link is popped from
                            // the request's cache by pre-decrementing the count, or created when
                            // the cache is empty.
                            if (dorbevelRequest.filterChainCacheCount == 0)
                                firstChain = currentChain = new DorbevelFilterChain();
                            else
                                firstChain = currentChain = dorbevelRequest.filterChainCache[--dorbevelRequest.filterChainCacheCount];
                            
                            if (mapping.instance == null)
                            {
                                mapping.config = this.application.getFilterConfig(mapping.filter);                                
                                mapping.instance = mapping.config.instance;
                            }
                            
                            if (this.application.development && ! mapping.config.isUpToDate())
                            {
                                this.application.reset();
                                mapping.config = this.application.getFilterConfig(mapping.filter);                                
                                mapping.instance = mapping.config.instance;
                            }
                            
                            firstChain.filter = mapping.instance;
                        }
                        else
                        {
                            // Each later filter is appended as a new tail link, taken from the
                            // cache when one is available.
                            if (dorbevelRequest.filterChainCacheCount == 0)
                                currentChain = currentChain.next = new DorbevelFilterChain();
                            else
                            {
                                currentChain = currentChain.next = dorbevelRequest.filterChainCache[--dorbevelRequest.filterChainCacheCount];
                            }
                            
                            if (mapping.instance == null)
                            {
                                mapping.config = this.application.getFilterConfig(mapping.filter);
                                mapping.instance = mapping.config.instance;
                            }
                            
                            if (this.application.development && ! mapping.config.isUpToDate())
                            {
                                this.application.reset();
                                mapping.config = this.application.getFilterConfig(mapping.filter);
                                mapping.instance = mapping.config.instance;
                            }

                            currentChain.filter = mapping.instance;
                        }
                    }
                    catch (InstantiationException e)
                    {
                        // Only the message of an instantiation failure is kept in the
                        // ServletException.
                        throw new ServletException (e.getMessage());
                    }
                }

                // firstFilter stays null only when there is no security filter and no mapping
                // matched; control then falls through to the unfiltered service call below.
                if (firstFilter != null)
                {
                    // The post-filter servlet and file are saved here and restored in the finally
                    // block, so a nested dispatch does not leave its target on the request.
                    Servlet previousServlet = dorbevelRequest.currentPostFilterServlet;
                    FileRequestDispatcher previousFile    = dorbevelRequest.currentPostFilterFile;
                    
                    // The servlet the filter chain ends in
                    Servlet currentServlet;
                    // A single-threaded servlet is checked out per call and released in the
                    // finally block; otherwise the shared instance is used.
                    if (this.info.singleThreaded)
                    {
                        currentServlet = this.info.getInstance ();
                    }
                    else
                    {
                        currentServlet = this.info.servlet;
                    }

                    PhaseEventIntf pe = null;
                    long token = -1;
                    try
                    {
                        dorbevelRequest.currentPostFilterServlet = currentServlet;
                        dorbevelRequest.currentPostFilterFile = null;
                        if (ApplicationServer.DMS_GATE) {
                            pe = getServiceMetric();
                            token = pe.start();
                        }
                        DorbevelHttpServletRequest breakpointRequest = dorbevelRequest;
                        if (DorbevelHttpServletRequest.executeBreakpointMethods)
                          DorbevelHttpServletRequest.debugBreakpointMethod();

                        if (currentChain != null)
                        {
                            // Cuts off any next link left on a recycled link, so the chain ends
                            // after the last matched filter.
                            currentChain.next = null;
                            firstFilter.doFilter (request, response, firstChain);
                        }
                        else
                        {
                            // With only one filter there are no links, and the shared
                            // ResourceFilterChain instance is passed as the chain.
                            firstFilter.doFilter (request, response, ResourceFilterChain.INSTANCE);
                        }
                    }
                    catch (AccessControlException ace) {
                        // A security denial is rethrown with any file path in it hidden.
                        throw convertSecuritySensitiveData(ace);
                    }
                    finally
                    {
                        if (ApplicationServer.DMS_GATE && pe != null) {
                            pe.stop(token);
                            pe = null;
                        }
                        // Restores the post-filter servlet and file saved before the chain ran.
                        dorbevelRequest.currentPostFilterServlet = previousServlet;
                        dorbevelRequest.currentPostFilterFile = previousFile;

                        // Release the single-threaded instance taken above.
                        if (this.info.singleThreaded)
                        {
                            this.info.releaseInstance (currentServlet);
                        }

                        // Return the chain links to the request's cache.
                        while (firstChain != null)
                        {
                            // Each link from firstChain to currentChain is pushed back on the
                            // cache. The cache starts with two slots and doubles when full.
                            // Example: a full cache of length 2 grows to 4 before the third link
                            // is stored.
                            if (dorbevelRequest.filterChainCacheCount == 0)
                            {
                                if (dorbevelRequest.filterChainCache == null)
                                    dorbevelRequest.filterChainCache = new DorbevelFilterChain[2];
                                
                                dorbevelRequest.filterChainCache[0] = firstChain;
                                dorbevelRequest.filterChainCacheCount = 1;
                            }
                            else
                            {
                                if (dorbevelRequest.filterChainCacheCount >= dorbevelRequest.filterChainCache.length)
                                {
                                    DorbevelFilterChain[] newCache = new DorbevelFilterChain[dorbevelRequest.filterChainCache.length * 2];
                                    System.arraycopy(dorbevelRequest.filterChainCache, 0,
                                                     newCache, 0,
                                                     dorbevelRequest.filterChainCache.length);
                                    
                                    dorbevelRequest.filterChainCache = newCache;
                                }
                                dorbevelRequest.filterChainCache[dorbevelRequest.filterChainCacheCount++] = firstChain;
                            }
                            // The walk ends at currentChain, the last link filled for this call.
                            if (firstChain == currentChain)
                                break;
                            
                            firstChain = firstChain.next;
                        }
                    }
                    // The filtered path has already serviced the request, so the unfiltered path
                    // below is skipped.
                    return;
                }
            }

            DorbevelHttpServletRequest breakpointRequest = dorbevelRequest;
            if (DorbevelHttpServletRequest.executeBreakpointMethods)
              DorbevelHttpServletRequest.debugBreakpointMethod();
            // No filter applies: the servlet is serviced directly, timed through the service phase
            // when instrumentation is on.
            if (this.info.singleThreaded)
            {
                Servlet instance = this.info.getInstance ();
                
                if (ApplicationServer.DMS_GATE) {                    
                    PhaseEventIntf pe = getServiceMetric();
                    long token = pe.start();
                    try
                    {
                        instance.service(request, response);
                    }
                    finally
                    {
                        pe.stop(token);
                        // Released even when service throws, so the instance returns to the pool.
                        this.info.releaseInstance (instance);
                    }
                    return;
                }
                else {
                    try
                    {
                        instance.service (request, response);
                    }
                    finally
                    {
                        this.info.releaseInstance (instance);
                    }
                    return;
                }
            }
            else
            {
                if (ApplicationServer.DMS_GATE) {
                    PhaseEventIntf pe = getServiceMetric();
                    long token = pe.start();
                    try
                    {
                        this.info.servlet.service (request, response);
                    }
                    finally {
                        pe.stop(token);
                    }
                    return;
                }
                else {
                    // Only this uninstrumented multi-threaded path registers the thread in
                    // servletThreads for the duration of service.
                    synchronized(servletThreads)
                    {
                        servletThreads.add(Thread.currentThread());
                    }
                    try
                    {
                        this.info.servlet.service (request, response);
                    }
                    finally
                    {
                        synchronized(servletThreads)
                        {
                            servletThreads.remove(Thread.currentThread());
                        }
                    }
                    return;
                }
            }
	}
	catch (UnavailableException e)
	{
	    // Per the servlet API, a positive value is a temporary period in seconds and -1 means
	    // permanent; any other value leaves the descriptor unchanged. Example: 30 stores now plus
	    // 30,000 ms and sends Retry-After 30.
	    int seconds = e.getUnavailableSeconds();

	    if (seconds > 0)
	    {
		info.unavailableTime = System.currentTimeMillis()
		    + seconds * 1000;
		info.unavailableReason = e.getLocalizedMessage();
		info.unavailable = true;
		((HttpServletResponse) response)
		    .setIntHeader("Retry-After", seconds);
	    }
	    else if (seconds == -1)
	    {
		info.unavailableReason = e.getLocalizedMessage();
		info.unavailable = true;
		info.unavailableTime = -1;
	    }

	    try
	    {
		// A permanent outage answers 404 and a temporary one answers 503, with the stored reason
		// as the message.
		int status = HttpServletResponse.SC_NOT_FOUND;

		if (! e.isPermanent())
		    status = HttpServletResponse.SC_SERVICE_UNAVAILABLE;

		((HttpServletResponse) response)
		    .sendError(status, info.unavailableReason);
	    }
	    catch (ClassCastException cce)
	    {
		// If the response is not an HTTP response, the cast failure is logged at FINEST and
		// swallowed.
		m_traceLogger.log(Level.FINEST, "Exception: " + cce.getMessage(), cce);
	    }
	}
	catch (Throwable t)
	{
            if (request instanceof DorbevelHttpServletRequest)
            {
                DorbevelHttpServletRequest breakpointRequest =
                    (DorbevelHttpServletRequest) request;
                
                if (DorbevelHttpServletRequest.executeBreakpointMethods)
                    DorbevelHttpServletRequest.debugBreakpointMethod();                    
            }

	    // ServletException and IOException pass through unchanged; every other throwable,
	    // including runtime exceptions and errors, is wrapped in a ServletException.
	    if (t instanceof ServletException)
		throw (ServletException) t;
	    else if (t instanceof IOException)
		throw (IOException) t;
	    else
		throw new ServletException("Error in servlet", t);
	}
	finally
	{
	    // Thread state is restored on every exit, including the early unavailability return and
	    // the filtered return.
	    thread.servletInfo = previousInfo;
	    thread.state.contextContainer = previousContainer;

	    // requestDestroyed goes to the same listeners in the same order as requestInitialized.
	    if (_listenerEventSent)
	    {
		for (int i = 0; i < this.application.requestListeners.length;
		     i++)
		    this.application.requestListeners[i].requestDestroyed(new ServletRequestEvent(this.application, request));
	    }

            // Only the outermost, direct call rolls back a transaction left open, because a nested
            // dispatch's caller may still complete it.
            if (_isDirectRequest)
                closeOpenTransactionFromServlet();
	}
    }
    
    public String toString()
    {
	return "Servlet: " + this.info.name;
    }

    public HttpApplication getApplication()
    {
	return this.application;
    }

    /**
     * Same null rule as the constructor.
     */
    public void setApplication(HttpApplication application)
    {
	if (application == null)
	    throw new NullPointerException("application was null");

        this.application = application;
    }

    //
    // Related security overrides.
    //

    /**
     * Convert an AccessControlException so that sensitive information is not
     * included in the exception message. An exception on a FilePermission is
     * replaced by one that hides the file path; any other exception is
     * returned unchanged.
     * 
     * @param   ace  an AccessControlException to process for sensitive content
     * @return  a version of the original exception with sensitive content
     *          altered
     */
    AccessControlException convertSecuritySensitiveData(AccessControlException ace) {

        // Only file permission denials are rewritten; the replacement carries the converted
        // permission, a new message and the original exception.
        if (ace.getPermission() instanceof FilePermission) {
            FilePermission fp                         = (FilePermission) ace.getPermission();
            SensitiveDataHidden.FilePermission convertedFilePerm =
                    new SensitiveDataHidden.FilePermission(convertSecuritySensitiveFileName(fp.getName()), fp);
            return new SensitiveDataHidden.AccessControlException(createSecuritySensitiveMessage(
                    convertedFilePerm), convertedFilePerm, ace);
        }
        return ace;
    }


    /**
     * Override to convert a file name before the access violation message is
     * written to a client.
     * 
     */
    String convertSecuritySensitiveFileName(String fileName) {

        // A null name passes through as null.
        if (null == fileName)
            return null;

        String contextPath =
                null == getContextPath() ? null : getContextPath().toString();

        // A path under the context path becomes relative, and any other path keeps only its last
        // element. Example: with context "/app", "/app/WEB-INF/x" gives "./WEB-INF/x", and
        // "/opt/data/x.txt" gives "x.txt".
        if (null != contextPath  &&  fileName.startsWith(contextPath))
            return (new StringBuffer()).append("./").append(fileName.substring(contextPath.length())).toString();
        
        // Otherwise just return the file name without the path.
        File file = new File(fileName);
        return file.getName();
    }

    /**
     * Override to change the default text used to create an access
     * violation message.    Only used by AccessControlExceptions expressed
     * using a SensitiveDataHidden.AccessControlException.
     * 
     */
    String createSecuritySensitiveMessage(SensitiveDataHidden.FilePermission permission) {
        // Builds a message of the form "access denied (java.io.FilePermission name actions)" from
        // the converted permission's name and actions.
        return (new StringBuffer()).append("access denied (java.io.FilePermission")
                                   .append(' ')
                                   .append(permission.getName())
                                   .append(' ')
                                   .append(permission.getActions())
                                   .append(')')
                                   .toString();
    }

    /**
     * Creates the service phase sensor lazily and caches it on the servlet descriptor. If creation
     * throws, the error is logged and whatever was stored, possibly null, is returned.
     */
    public PhaseEventIntf getServiceMetric()
    {
        if (info.servicePhase == null)
        {
            try {
                info.servicePhase = ApplicationServer.phaseEventFactory().create(getNoun(), "service", "servlet_metric");
                info.servicePhase.deriveMetric(511);

            }
            catch (Exception e) {
                getApplication().log("Unable to create phase sensor", e);
            }           
        }
        return info.servicePhase;      
    }

    /**
     * Creates the servlet's noun lazily under the application's servlets noun, named after the
     * servlet, and caches it on the descriptor. A failure is logged and leaves it null.
     */
    private NounIntf getNoun()
    {
        if (info.servletNoun == null)
        {
            try {
                if (info.servletNoun == null) {
                    NounIntf parentNoun = getApplication().getServletsNoun();
                    info.servletNoun = ApplicationServer.nounFactory().create(parentNoun,
                                                                              info.name.toString(), "oc4j_servlet");
                }
            }
            catch (Exception e) {
                getApplication().log("Unable to create servlet noun", e);
            }
        }
        return info.servletNoun;
    }

    /**
     * Reports whether the given thread is currently registered in servletThreads by the
     * uninstrumented multi-threaded service path.
     */
    public static boolean getServletCaller(Thread t) {
        return servletThreads.contains(t);
    }
    
    /**
     * An error dispatch wins first: when the error status attribute is set, only the mapping's
     * error flag counts. Form authentication comes next. Otherwise a mapping matches if any of its
     * request, forward or include flags agrees with how the request arrived.
     */
    public static boolean checkFilterDispatcher(RuntimeFilterMapping mapping,
                                                 DorbevelHttpServletRequest request)
    {
        if (request.getAttribute("javax.servlet.error.status_code") != null)
        {
            return mapping.doesDispatchError();
        }
        else if (request.isPerformingFormAuth()) // Form auth can throw the resource away and start over...
        {
            return mapping.doesDispatcherFormAuth();
        }
        else
        {
            return (mapping.doesDispatchRequest() && request.isDirectCall()) 
                || (mapping.doesDispatchForward() && request.isForwarded())
                || (mapping.doesDispatchInclude() && request.isIncluded());
        }
    }

    public ByteString getRequestURI()
    {
        return requestURI;
    }

    public ByteString getContextPath()
    {
        // Null when no application is set, which convertSecuritySensitiveFileName handles by
        // skipping the relative form.
        return (application == null) ? null : application.getContextPathByteString();
    }

    /**
     *  If the target is an internal resource
     *  this is the virtual path.
     */
    public ByteString getServletPath()
    {
        return servletPath;
    }

    /**
     *  If the target is an internal resource, this
     *  is how the path following the servletPath should be decoded
     *  as such: getRequestURI - getContextPath - getServletPath = getPathInfo
     */
    public ByteString getPathInfo()
    {
        return pathInfo;
    }

    public ByteString getQueryString()
    {
        return queryString;
    }

    public void setQueryString(ByteString s)
    {
        queryString = s;
    }

    public boolean isNamedRequestDispatcher()
    {
        return m_isNamedDispatcher;
    }

    public int getType()
    {
        return m_type;
    }

    public ParameterMap getParameters()
    {
        return m_parameters;
    }
    
    public void setParameters(ParameterMap map)
    {
        m_parameters = map;
    }

    public boolean isParametersParsed()
    {
        return m_isParametersParsed;
    }

    public void setParametersParsed(boolean value)
    {
        m_isParametersParsed = value;
    }

    /**
     * Returns the dispatcher to the state of a fresh no-argument instance, clearing the current
     * parameter map in place rather than replacing it.
     */
    public void reset()
    {
        info             = null;
        requestURI       = null;
        servletPath      = null;
        pathInfo         = null;
        application      = null;
        fileInformation  = null;
        requestedFile    = null;
        m_isNamedDispatcher = false;
        m_type           = TYPE_DIRECT;
        queryString      = null;
        m_parameters.reset(null);
        m_isParametersParsed = false;
    }

    protected static ServletRequestDispatcher getDispatcher(HttpApplication app)
    {
        return getDispatcher(app, false);
    }

    /**
     * Each call builds a new dispatcher; the one-argument form is unnamed.
     */
    protected static ServletRequestDispatcher getDispatcher(HttpApplication app, boolean named)
    {
        return new ServletRequestDispatcher(app, named);
    }

    /**
     * Called from invoke only for direct requests. Any transaction the manager still reports after
     * the servlet returns is logged, rolled back and logged again, and a rollback failure is only
     * logged.
     */
    void closeOpenTransactionFromServlet()
    {
        Transaction transaction = m_tm.getTransaction();
        if (transaction != null)
        {
            try
            {
                // The servlet didn't complete the transaction,
                // so clean up and roll it back
                application.log("Servlet has not completed its transaction: " + 
                                info.getName());
                    
                m_tm.rollback();

                application.log("Transaction rolled back by system");
            }
            // The call to rollback() can result in a wide variety of
            // Throwables - RemoteException, IllegalStateException, etc.
            // In such cases, we want to quietly log the error and continue
            // the unwinding of this servlet.
            catch (Throwable t)
            {
                // Guards the log call, since the failure being handled may come from a dispatcher
                // with no application.
                if (application != null)
                    application.log("Error rolling back transaction by system", t);
            }
        }
    }
}
