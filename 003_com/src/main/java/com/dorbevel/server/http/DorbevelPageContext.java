/*
 * Implements the JSP page context for one page request. `initialize` binds the servlet, request,
 * response and optional session, and sets up a base `out` writer that is reused across requests.
 * Attribute lookups check the implicit-object names first, then the page map, then the request,
 * session and application. `pushBody` and `popBody` keep a stack of body writers over `out`, and
 * `getOut` returns the top one. `forward`, `include` and the error-page path resolve relative URLs
 * against the current request before dispatching. `release` clears the request-bound fields so the
 * next `initialize` can rebind them.
 */
package com.dorbevel.server.http;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;
import javax.servlet.jsp.tagext.BodyContent;

import oracle.oc4j.security.OC4JRuntimePermission;
import oracle.oc4j.security.OC4JSecurity;

import org.apache.commons.el.ExpressionEvaluatorImpl;
import org.apache.commons.el.VariableResolverImpl;

public class DorbevelPageContext extends PageContext {
	// SideChanel permission for this class
	private static OC4JRuntimePermission sideChannelPermission;
	// static initialization
	static {
		// Looked up once when the class loads and shared by every instance.
		sideChannelPermission = 
			(OC4JRuntimePermission)OC4JSecurity.getRuntimePermission
				("sidechannel.com.dorbevel.server.http.DorbevelPageContext");
	}

	/**
	 * Character encoding
	 */
	private String charSet;

	/**
	 * Last character encoding,
	 * necessary for {@link #setCharSetFromResponse()}
	 */
	private String lastCharSet;

    /** PageContext Attributes */
	private HashMap attributes;

	/** Servlet context of this page */
	private ServletContext context;

	/**
	 * Stored by `initialize`; the session itself is fetched there only when this flag is true.
	 */
	private boolean needsSession;
	/**
	 * Base writer for the page. It is created on the first `initialize` and re-initialized on
	 * later ones, because `release` does not clear it.
	 */
	private DorbevelJSPWriter out;
	/**
	 * Non-null only when the container passed its own request or response type. Otherwise code
	 * here falls back to the thread-bound instances.
	 */
	DorbevelHttpServletRequest dorbevelRequest;
	DorbevelHttpServletResponse dorbevelResponse;
	HttpServletRequest request;
	HttpSession session;
	HttpServletResponse response;
	private Servlet servlet;
	private String errorPageURL;

	/**
	 * Stack of body writers. Slots above `writersDepth` keep their old objects so later pushes can
	 * reuse them.
	 */
	private DorbevelBodyContent[] writers;

	/**
	 * Number of active body writers; 0 means output goes straight to `out`.
	 */
	private int writersDepth;


	/**
	 * Copied from the application in `initialize` and handed to each pushed body writer.
	 */
	protected boolean printNullStr; // jspPrintNull


	/**
	 * Maps only the standard implicit-object names and returns null for any other name, so callers
	 * fall through to the real scopes. `EXCEPTION` can still yield null when no exception is
	 * stored.
	 */
	private Object getPredefinedAttribute(String name) {
		if( name.equals( PageContext.APPLICATION ) ) {
			return context;
		} else if( name.equals( PageContext.PAGE ) ) {
			return servlet;
		} else if( name.equals( PageContext.CONFIG ) ) {
			return getServletConfig();
		} else if( name.equals( PageContext.REQUEST ) ) {
			return request;
		} else if( name.equals( PageContext.RESPONSE ) ) {
			return response;
		} else if( name.equals( PageContext.EXCEPTION ) ) {
			return getException();
		} else if( name.equals( PageContext.OUT ) ) {
			return getOut();
		} else if( name.equals( PageContext.PAGECONTEXT ) ) {
			return this;
		} else if( name.equals( PageContext.SESSION ) ) {
			return session;
		}
		return null;
	}

    /**
     * The first non-null hit wins. For example, a page attribute "x" hides a request attribute
     * "x", and implicit names can never be shadowed.
     */
    public Object findAttribute(String name) {
		Object result = null;
		if( name == null ) {
			throw new NullPointerException("Attribute name is null");
		} else if( name == "" ) {
			return null;
		}

			// check predefined attributes
		if( (result = getPredefinedAttribute( name )) != null) {
			return result;
		}

			// check local attributes
		if( (result = getAttribute(name) ) != null ) {
			return result;
		}

			// check request
		if( (result = request.getAttribute( name )) != null ) {
			return result;
		}

			// check session
		if( session != null ) {
			// Uses the session's older value API; a missing session just skips this scope.
			if( ( result = session.getValue(name) ) != null ) {
				return result;
			}
		}

			// check application
		return context.getAttribute( name );
	}

	/**
	 * Initializes this PageContext.
	 */
	@Override
	public void initialize(
		Servlet servlet,
		ServletRequest request,
		ServletResponse response,
		String errorPageURL,
		boolean needsSession,
		int bufSize,
		boolean autoFlush
	) throws java.io.IOException, IllegalStateException, IllegalArgumentException {
		// Non-HTTP request or response objects fail the casts below with a `ClassCastException`.
		this.servlet = servlet;

		if( request instanceof DorbevelHttpServletRequest) {
			this.request = dorbevelRequest = (DorbevelHttpServletRequest)request;
		} else {
			this.request = (HttpServletRequest)request;
			dorbevelRequest = null;
		}
		if( response instanceof DorbevelHttpServletResponse ) {
			this.response = dorbevelResponse = (DorbevelHttpServletResponse)response;
		} else {
			this.response = (HttpServletResponse)response;
			dorbevelResponse = null;
		}
		this.needsSession = needsSession;
		this.errorPageURL = errorPageURL;
		context = servlet.getServletConfig().getServletContext();
		// Assumes the servlet context is an `HttpApplication`, which supplies the print-null
		// setting.
		printNullStr = ((HttpApplication)context).jspPrintNull;

		if( out == null ) {
			out = new DorbevelJSPWriter( this, bufSize, autoFlush );
		} else {
			out.initialize( bufSize, autoFlush );
		}
		// Both charsets are reset so the first `pushBody` after this always pushes the response
		// charset into `out`.
		charSet = null;
		lastCharSet = null;

		session = null;
        if( needsSession ) {
			// `getSession()` creates a session when none exists, so a page that needs one always
			// gets one.
			session = this.request.getSession();
		}
	}

	/**
	 * Performs a lazy determination of the print charset from HttpServletResponse.
	 * It only makes a change to the JspWriter, if the charset actually changed.
	 */
	private void setCharSetFromResponse() {		
		// Reads the encoding from this page's own response if there is one, else from the response
		// bound to the current thread.
		if( dorbevelResponse != null) {
			charSet = dorbevelResponse.getCharacterEncoding();
		} else {
			charSet = DorbevelHttpServletResponse.getThreadResponse().getCharacterEncoding();
		}

		// Calls into the writer only when the encoding changes, or on the first call after
		// `initialize`, when `lastCharSet` is null.
		if( lastCharSet == null ||
			!lastCharSet.equals(charSet) ) {

			out.setCharSet(charSet);
			lastCharSet = charSet;
		}
	}

	@Override
	public void forward( String relativeUrl )
	throws IOException, ServletException {
		RequestDispatcher dispatcher;

		// A relative URL is resolved against the directory of the current page. The include URI is
		// preferred so an included page resolves against its own path. Example: URI
		// "/app/dir/page.jsp", context path "/app" and "next.jsp" give "/dir/next.jsp".
		if( !relativeUrl.startsWith("/") ) {
			String uri = (String)request.getAttribute("javax.servlet.include.request_uri");
			String ctxpath;
			if( uri == null ) {
				uri = request.getRequestURI();
			}
			ctxpath = request.getContextPath();
			uri = uri.substring(ctxpath.length(), uri.lastIndexOf('/') + 1).concat(relativeUrl);
			relativeUrl = uri;
		}

		if( (dispatcher=context.getRequestDispatcher( relativeUrl ) ) == null ) {
			throw new IllegalArgumentException("Resource "+relativeUrl+" not found");
		}
		// Discards pending output in the innermost writer before forwarding. An `IOException` from
		// `out.clear()` (for example, when the buffer was already flushed) is reported as
		// `IllegalStateException`.
		if( writersDepth <= 0 ) {
			try {
				out.clear();
			} catch (IOException e) {
				throw new IllegalStateException(e.getMessage());
			}
		} else {
			writers[writersDepth-1].clear();
		}

		// Strips include wrappers so the dispatcher gets the underlying response. This also
		// replaces the `response` field for the rest of the request.
		while ( response instanceof JSPTagHttpServletResponse ) {
			response = (HttpServletResponse)
				((JSPTagHttpServletResponse)response).getResponse();
		}

		dispatcher.forward( request, response );
	}

	/**
	 * Same fallback rule as `setCharSetFromResponse`: the own response first, otherwise the
	 * thread-bound one.
	 */
	public DorbevelHttpServletResponse getDorbevelResponse() {
		if( dorbevelResponse != null ) {
			return dorbevelResponse;
		}
		return DorbevelHttpServletResponse.getThreadResponse();
	}

	@Override
	public void include( String relativeUrl )
	throws IOException, ServletException {
		include(relativeUrl, true);
	}

	/**
	 * Causes a request to the specified URL to be _included_ at the current position.
	 */
	public void include( String relativeUrl, boolean flush )
	throws IOException, ServletException {
		RequestDispatcher dispatcher;

		// Only the base writer is flushed. When a body writer is pushed, its content stays
		// buffered.
		if( flush ) {
			if( writersDepth <= 0 )
				out.flush();
		}


		// Same relative-URL resolution as in `forward`.
		if( !relativeUrl.startsWith("/") ) {
			String uri = (String)request.getAttribute("javax.servlet.include.request_uri");
			String ctxpath;
			if( uri == null ) {
				uri = request.getRequestURI();
			}
			ctxpath = request.getContextPath();
			uri = uri.substring(ctxpath.length(), uri.lastIndexOf('/') + 1).concat(relativeUrl);
			relativeUrl = uri;
		}

		if( (dispatcher = context.getRequestDispatcher(relativeUrl)) == null ) {
			throw new IllegalArgumentException("Resource "+relativeUrl+" not found");
		}

		// Wraps the response so the included resource writes into the current writer: the top body
		// if one is pushed, otherwise `out`.
		JSPTagHttpServletResponse response = 
			new JSPTagHttpServletResponse(this.response, 
										  (writersDepth > 0)?writers[writersDepth-1]:out);
        try {
            dispatcher.include( request, response );
        } finally {
            // Runs in `finally`, so output buffered by the wrapper reaches the target writer even
            // when the include throws.
            if( response.writer != null ) {
                response.writer.flush();                
            }
        }
	}

	@Override
	@SuppressWarnings("unchecked")
	public Enumeration getAttributeNamesInScope( int scope ) {
		// The page scope yields an empty enumeration before any page attribute is set. The session
		// scope throws when no session was obtained, and unknown scope values throw
		// `IllegalArgumentException`.
		switch(scope) {
			case PageContext.PAGE_SCOPE:
				if( attributes == null ) {
					return Collections.enumeration(Collections.EMPTY_LIST);
				}
				return Collections.enumeration(attributes.keySet());
			case PageContext.REQUEST_SCOPE:
				return request.getAttributeNames();
			case PageContext.SESSION_SCOPE:
				if( session == null ) {
					throw new IllegalStateException("page is not participating in session");
				}
				return Collections.enumeration( Arrays.asList(session.getValueNames()) );
			case PageContext.APPLICATION_SCOPE:
				return context.getAttributeNames();
		}
		throw new IllegalArgumentException("Invalid Scope");
	}

	@Override
	public Exception getException() {
		try {
			// Returns null when the stored value is not an `Exception`. For example, an `Error`
			// stored by `handlePageThrowable` fails the cast here.
			return (Exception)request.getAttribute( javax.servlet.jsp.PageContext.EXCEPTION );
		} catch (ClassCastException e) {
			return null;
		}
	}

	@Override
	public JspWriter getOut() {
		if( writersDepth > 0 ) {
			return writers[writersDepth - 1];
		}
		return out;
	}

	@Override
	public ServletConfig getServletConfig () {
		return servlet.getServletConfig();
	}

	@Override
	public Object getPage() { return servlet; }

	@Override
	public ServletContext getServletContext() { return context; }

	@Override
	public ServletRequest getRequest() { return request; }

	@Override
	public ServletResponse getResponse() { return response; }

	@Override
	public HttpSession getSession() { return session; }

	@Override
	public void removeAttribute( String name ) {
		int scope = 0;
		if( name == null ) {
			throw new NullPointerException("Attribute name is null");
		}
		// Removes the name only from the first scope where `getAttributesScope` finds it; 0 means
		// it was found nowhere and nothing happens.
		if( ( scope = getAttributesScope(name) ) != 0 ) {
			removeAttribute( name, scope );
		}
	}

	@Override
	public void removeAttribute( String name, int scope) {
		if( name == null ) {
			throw new NullPointerException("Attribute name is null");
		}
		switch(scope) {
			case PageContext.PAGE_SCOPE:
				if( attributes == null ) {
					return;
				}
				attributes.remove(name);
				return;
			case PageContext.REQUEST_SCOPE:
				// Setting a request attribute to null removes it under the servlet API.
				request.setAttribute( name, null );
				return;
			case PageContext.SESSION_SCOPE:
				if( session == null ) {
					throw new IllegalStateException("page is not participating in session");
				}
				session.removeValue(name);
				return;
			case PageContext.APPLICATION_SCOPE:
				context.removeAttribute(name);
				return;
		}
		throw new IllegalArgumentException("Invalid Scope");
	}

	@Override
	@SuppressWarnings("unchecked")
	public int getAttributesScope( String name ) {
		// The page scope uses `containsKey`, so a name stored with a null value through the
		// three-argument `setAttribute` still counts. The other scopes need a non-null value, and
		// implicit names are not checked here.
		if ( attributes!=null 
			 && attributes.containsKey(name) ) {
			return PageContext.PAGE_SCOPE;
		}
		if ( request.getAttribute(name)!=null ) {
			return PageContext.REQUEST_SCOPE;
		}
		if ( session!=null 
			 && session.getAttribute(name)!=null ) {
			return PageContext.SESSION_SCOPE;
		}
		if ( context.getAttribute(name)!=null ) {
			return PageContext.APPLICATION_SCOPE;
		}
		return 0;
	}

	@SuppressWarnings("unchecked")
	private boolean contains(String[] s, String n) {
		// Linear search. The `Enumeration` overload consumes the elements it passes.
		for(int i=0; i < s.length; i++) {
			if(s[i].equals(n)) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private boolean contains(Enumeration e, String n) {
		while(e.hasMoreElements()) {
			if(e.nextElement().equals(n)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Object getAttribute( String name ) {
		if( name == null ) {
			throw new NullPointerException( "Attribute name is null" );
		} else if( name == "" ) {
			return null;
		}

		Object result;

		// Implicit names come first, so a page attribute stored under one of them is never
		// returned here.
		if( (result = getPredefinedAttribute( name ) ) != null ) {
			return result;
		}

		if( attributes == null ) {
			return null;
		}
		return attributes.get(name);
	}

	@Override
	public Object getAttribute( String name, int scope ) {
		if( name == null ) {
			throw new NullPointerException( "Attribute name is null" );
		} else if( name == "" ) {
			return null;
		}

		switch(scope) {
			case PageContext.PAGE_SCOPE:
				// Delegates to `getAttribute(String)`, so page scope also answers the implicit
				// names.
				return getAttribute(name);
			case PageContext.REQUEST_SCOPE:
				return request.getAttribute(name);
			case PageContext.SESSION_SCOPE:
				if( session == null ) {
					throw new IllegalStateException("page is not participating in session");
				}
				return session.getValue(name);
			case PageContext.APPLICATION_SCOPE:
				return context.getAttribute(name);
		}
		throw new IllegalArgumentException("Invalid Scope");
	}

	@Override
	public void setAttribute( String name, Object attribute ) {
		if( name == null ) {
			throw new NullPointerException( "Attribute name is null" );
		}

		// A null value removes the name from page scope only.
		if( attribute == null ) {
			removeAttribute( name, PageContext.PAGE_SCOPE );
		} else {
			if( attributes == null ) {
				attributes = new HashMap();
			}
			attributes.put(name,attribute);
		}
	}

	@Override
	public void setAttribute( String name, Object value, int scope) {
		if( name == null ) {
			throw new NullPointerException( "Attribute name is null" );
		}
		
		switch(scope) {
			case PageContext.PAGE_SCOPE:
				// Unlike the two-argument form, a null value is stored as an entry rather than
				// removing the name.
				if( attributes == null ) {
					attributes = new HashMap();
				}
				attributes.put( name, value );
				return;
			case PageContext.REQUEST_SCOPE:
				request.setAttribute(name, value);
				return;
			case PageContext.SESSION_SCOPE:
				if( session == null ) {
					throw new IllegalStateException("page is not participating in session");
				}
				session.putValue(name, value);
				return;
			case PageContext.APPLICATION_SCOPE:
				context.setAttribute(name, value);
				return;
		}
		throw new IllegalArgumentException("Invalid Scope");
	}

	@Override
	public void release() {
		// Leaves `out`, `writers`, `servlet`, `errorPageURL` and the own request and response
		// fields in place; the next `initialize` overwrites or reuses them.
		attributes = null;
		request = null;
		response = null;
		session = null;

		writersDepth = 0;
		context = null;
	}

	/**
	 * Handles an uncatched page exception,
	 * i.e. when your JSP-page throws an exception
	 * but doesn't attempt to catch it.
	 * This method forwards the exception to the configured
	 * error page implementiation.
	 */
	@Override
	public void handlePageException( Exception ex )
	throws java.io.IOException, ServletException
	{
		handlePageThrowable(ex);
	}

	/**
	 * Handles an uncatched page throwable error,
	 * i.e. when your JSP-page throws an exception or error
	 * but doesn't attempt to catch it.
	 * This method forwards the throwable to the configured
	 * error page implementiation.
	 */
	@Override
	public void handlePageException( Throwable tr )
	throws java.io.IOException, ServletException
	{
		handlePageThrowable(tr);
	}

	/**
	 * Both `handlePageException` overloads end here. It tries the configured error page first, and
	 * falls back to the response's own exception handling when there is no dispatcher or the
	 * dispatch fails.
	 */
	public void handlePageThrowable( Throwable ex )
	throws java.io.IOException, ServletException
	{
		// Clears the current Buffer.
		out.clearBuffer();

		if( ex == null ) {
			throw new NullPointerException();
		} else if( ex instanceof HttpIOException ) {
			throw (IOException)ex;
		}

		// Without an error page, `IOException` and `ServletException` are rethrown unchanged and
		// anything else is wrapped in a `ServletException`.
		if( errorPageURL == null || errorPageURL == "" ) {
            if (ex instanceof IOException)
                throw (IOException) ex;
            else if(ex instanceof ServletException)
                throw (ServletException) ex;
            throw new ServletException(ex);
		}
			// Resolve URL relative to the context,
			// if not yet done.
			// This is done, so that we can get the
			// dispatcher
		if( !errorPageURL.startsWith("/") ) {
			String currentSvlPath = request.getServletPath();
			errorPageURL = currentSvlPath.substring(0, currentSvlPath.lastIndexOf('/') + 1).concat(errorPageURL);
		}
		RequestDispatcher rd = context.getRequestDispatcher(errorPageURL);
        
		//
		// If forwarding to the errorPageURL succeeds,
		// we're perfectly happy and return. On the
		// other hand, if we catch an exception during
		// forward() we pass that new exception
		// to DorbevelHttpServletResponse.handleException().
		//
		if( rd != null ) {
            try {
                // Stored under the name that `getException` reads, so the error page can retrieve
                // it.
                request.setAttribute(PageContext.EXCEPTION, ex);
                try {
                    rd.forward(request, response);
                } catch (IllegalStateException ise) { 
                    // response was flushed
                    rd.include(request, response);
                }
                return;
            }
            catch( Exception e2 ) {
                // A failure while dispatching to the error page replaces the original throwable in
                // what is reported below.
                ex = e2;
            }
        }
					
		// These locals shadow the fields and fall back to the thread-bound request and response
		// when the page's own objects are of other types.
		DorbevelHttpServletRequest dorbevelRequest;
		if( request instanceof DorbevelHttpServletRequest ) {
			dorbevelRequest = (DorbevelHttpServletRequest)request;
		} else {
			dorbevelRequest = DorbevelHttpServletRequest.getThreadRequest();
		}
		DorbevelHttpServletResponse dorbevelResponse;
		if( response instanceof DorbevelHttpServletResponse ) {
			dorbevelResponse = (DorbevelHttpServletResponse)response;
		} else {
			dorbevelResponse = DorbevelHttpServletResponse.getThreadResponse();
		}
		dorbevelResponse.handleException( ex, dorbevelRequest );
	}

	@Override
	public javax.servlet.jsp.tagext.BodyContent pushBody() {
		// A push without a backing writer, which makes the body buffer its own content.
		return (BodyContent) pushBody((Writer)null);
    }

	public javax.servlet.jsp.JspWriter pushBody (Writer writer) {
		// Starts with four slots and doubles when full; a fifth push, for example, copies the four
		// entries into eight slots.
		if( writers == null ) {
			writers = new DorbevelBodyContent[4];
		}
		if( writersDepth >= writers.length ) {
			DorbevelBodyContent[] tmp = new DorbevelBodyContent[writers.length * 2];
			System.arraycopy( writers, 0, tmp, 0, writers.length);
			writers = tmp;
		}
		// A slot left over from an earlier push is cleared and reused instead of being
		// reallocated.
		if( writers[writersDepth] == null ) {
			writers[writersDepth] = new DorbevelBodyContent();
		} else {
			writers[writersDepth].clearBody();
		}

		// Each body encloses the writer below it, and the first one encloses `out`.
		if( writersDepth == 0 ) {
			writers[writersDepth].setEnclosingWriter(out);
		} else {
			writers[writersDepth].setEnclosingWriter(writers[writersDepth-1]);
		}
		// Refreshes `out`'s charset from the response so the new body copies the current encoding.
		setCharSetFromResponse();
		writers[writersDepth].setCharacterEncoding(out.getCharSet());
		writers[writersDepth].setWriter(writer);
		writers[writersDepth].setJspPrintNull(printNullStr);
		// Returns the filled slot and then advances the depth past it.
		return (javax.servlet.jsp.JspWriter)writers[writersDepth++];
    }

	@Override
	public JspWriter popBody() {
		// Popping down to 0, or past it, returns `out` and pins the depth at 0, so extra pops do
		// no harm. From depth 2, a pop returns `writers[0]`.
		if( --writersDepth < 1 ) {
			writersDepth = 0;
			return out;
		}
		return writers[writersDepth-1];
	    
	}
	@Override
	public ExpressionEvaluator getExpressionEvaluator() {
		// A new evaluator is created on every call; nothing is cached.
		return new ExpressionEvaluatorImpl();
	}

	@Override
	public VariableResolver getVariableResolver() {
		// A resolver bound to this context is built on each call.
		return new VariableResolverImpl(this);
	}
}
