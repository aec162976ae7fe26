/*
 * Wraps a request dispatcher so that a filter chain runs before it. include and forward both reach
 * invoke, which points the thread's context container at this dispatcher's application, marks this
 * object as the request's current post-filter servlet and starts the chain. Because the class is
 * also a Servlet, the chain can end in service, which hands the request to the wrapped dispatcher
 * as an include or a forward depending on the request's state. include and forward set request and
 * response fields beforehand and restore some of them afterwards, and getRequestDispatcher builds
 * a wrapper only when filters apply to the URI.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.util.ByteString;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

class GenericFilterRequestDispatcher implements RequestDispatcher, Servlet {
    static final ByteString EMPTY_BYTESTRING = new ByteString("");
    /**
     * URI parts copied onto the request by forwardInternal; servletPath and pathInfo are not set
     * in this class and stay null unless assigned from elsewhere in the package.
     */
    ByteString requestURI;
    ByteString servletPath;
    ByteString pathInfo;
    private HttpApplication application;
    private FilterChain firstFilter;
    /**
     * The dispatcher that service finally hands the filtered request to, and the one toString
     * names.
     */
    private RequestDispatcher wrappedDispatcher;

    /**
     * The application must not be null; the filter chain, wrapped dispatcher and URI are stored as
     * given.
     */
    public GenericFilterRequestDispatcher(HttpApplication p_application, FilterChain p_firstFilter, RequestDispatcher p_wrappedDispatcher, ByteString p_requestURI) {
        if (p_application == null) {
            throw new NullPointerException("application was null");
        } else {
            this.application = p_application;
            this.firstFilter = p_firstFilter;
            this.wrappedDispatcher = p_wrappedDispatcher;
            this.requestURI = p_requestURI;
        }
    }

    /**
     * Makes this dispatcher's application the request's current one for the call, moving the
     * previous one into originalApplication and keeping the older original in a local. Example:
     * with originalApplication O and application A, during the call the original is A and the
     * application is this one; afterwards the application is A and the original is O again. Fetch
     * statuses are zeroed for the included resource and restored in finally.
     */
    public void include(ServletRequest request, ServletResponse response) throws ServletException, IOException {
        HttpApplication savedApplication = this.application;
        byte savedInputValid = 0;
        byte savedOutputValid = 0;
        // Request or response objects that are not the server's own types are replaced by the ones
        // bound to the current thread.
        DorbevelHttpServletRequest evermindrequest = request instanceof DorbevelHttpServletRequest ? (DorbevelHttpServletRequest)request : DorbevelHttpServletRequest.getThreadRequest();
        DorbevelHttpServletResponse evermindresponse = response instanceof DorbevelHttpServletResponse ? (DorbevelHttpServletResponse)response : DorbevelHttpServletResponse.getThreadResponse();
        savedApplication = evermindrequest.originalApplication;
        evermindrequest.originalApplication = evermindrequest.application;
        evermindrequest.application = this.application;
        savedInputValid = evermindrequest.inputFetchStatus;
        savedOutputValid = evermindresponse.outputFetchStatus;
        byte savedWriterValid = evermindresponse.outputFetchStatus;
        evermindresponse.outputFetchStatus = 0;
        evermindrequest.inputFetchStatus = 0;

        try {
            this.invoke(request, response);
            return;
        } finally {
            // The writer is flushed before and after state is restored, so output from the
            // included resource is pushed to the response.
            if (evermindresponse.getCurrentWriter() != null) {
                evermindresponse.writer.flush();
            }

            evermindresponse.outputFetchStatus = savedWriterValid;
            evermindrequest.inputFetchStatus = savedInputValid;
            evermindresponse.outputFetchStatus = savedOutputValid;
            evermindrequest.application = evermindrequest.originalApplication;
            evermindrequest.originalApplication = savedApplication;
            if (evermindresponse.getCurrentWriter() != null) {
                evermindresponse.writer.flush();
            }

        }
    }

    /**
     * A response that is not an HttpServletResponse is rejected with a ServletException rather
     * than a ClassCastException.
     */
    public void forward(ServletRequest request, ServletResponse genericResponse) throws ServletException, IOException {
        HttpServletResponse response;
        try {
            response = (HttpServletResponse)genericResponse;
        } catch (ClassCastException e) {
            throw new ServletException("This resource only accepts HttpServletResponse instances");
        }

        this.forwardInternal(request, response);
    }

    /**
     * Points the request at this dispatcher's URI, servlet path, path info and application, and
     * resets the response's output fetch status. Only requestURI is put back afterwards, and only
     * if it was non-null before.
     */
    public void forwardInternal(ServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        DorbevelHttpServletRequest evermindrequest = request instanceof DorbevelHttpServletRequest ? (DorbevelHttpServletRequest)request : DorbevelHttpServletRequest.getThreadRequest();
        DorbevelHttpServletResponse evermindresponse = response instanceof DorbevelHttpServletResponse ? (DorbevelHttpServletResponse)response : DorbevelHttpServletResponse.getThreadResponse();
        ByteString saveRequestURI = evermindrequest.requestURI;
        evermindrequest.requestURI = this.requestURI;
        evermindresponse.outputFetchStatus = 0;
        evermindrequest.servletPath = this.servletPath;
        evermindrequest.pathInfo = this.pathInfo;
        evermindrequest.application = this.application;
        // text/plain is set only when no content type was set, either as a header or as a type.
        if (evermindresponse.contentTypeHeader == null && evermindresponse.contentType == null) {
            evermindresponse.setContentType("text/plain");
        }

        try {
            this.invoke(request, response);
        } finally {
            if (saveRequestURI != null) {
                evermindrequest.requestURI = saveRequestURI;
            }

        }

    }

    /**
     * The calling thread must be an ApplicationServerThread, or the cast throws. State is changed
     * on the thread's request even when a different request object is passed in. The nested
     * finally blocks restore the post-filter servlet and file first and the context container
     * second, so each is reset even if the chain throws.
     */
    private void invoke(ServletRequest request, ServletResponse response) throws IOException, ServletException {
        ApplicationServerThread thread = (ApplicationServerThread)Thread.currentThread();
        ContextContainer oldContextContainer = thread.state.contextContainer;
        thread.state.contextContainer = this.application;
        DorbevelHttpServletRequest dorbevelRequest = DorbevelHttpServletRequest.getThreadRequest();

        try {
            Servlet oldCurrentPostFilterServlet = dorbevelRequest.currentPostFilterServlet;
            FileRequestDispatcher oldCurrentPostFilterFile = dorbevelRequest.currentPostFilterFile;

            try {
                dorbevelRequest.currentPostFilterServlet = this;
                dorbevelRequest.currentPostFilterFile = null;
                this.firstFilter.doFilter(request, response);
            } finally {
                dorbevelRequest.currentPostFilterServlet = oldCurrentPostFilterServlet;
                dorbevelRequest.currentPostFilterFile = oldCurrentPostFilterFile;
            }

        } finally {
            thread.state.contextContainer = oldContextContainer;
        }
    }

    public String toString() {
        return "Filtered " + this.wrappedDispatcher;
    }

    public HttpApplication getApplication() {
        return this.application;
    }

    /**
     * Same null rule as the constructor.
     */
    public void setApplication(HttpApplication p_application) {
        if (p_application == null) {
            throw new NullPointerException("application was null");
        } else {
            this.application = p_application;
        }
    }

    /**
     * Lifecycle methods do nothing, and no config is kept.
     */
    public void init(ServletConfig config) {
    }

    /**
     * isIncluded on the thread's request decides whether the wrapped dispatcher is asked to
     * include or to forward.
     */
    public void service(ServletRequest request, ServletResponse response) throws ServletException, IOException {
        DorbevelHttpServletRequest threadRequest = DorbevelHttpServletRequest.getThreadRequest();
        if (threadRequest.isIncluded()) {
            this.wrappedDispatcher.include(request, response);
        } else {
            this.wrappedDispatcher.forward(request, response);
        }

    }

    public String getServletInfo() {
        return "";
    }

    public void destroy() {
    }

    public ServletConfig getServletConfig() {
        return null;
    }

    /**
     * Asks the request for the filters that apply to requestURI. With none, the fallback is
     * returned unchanged; otherwise the fallback is wrapped so those filters run first. A null
     * request throws NullPointerException.
     */
    public static RequestDispatcher getRequestDispatcher(HttpApplication application, DorbevelHttpServletRequest request, ByteString requestURI, RequestDispatcher fallback) throws ServletException {
        if (request == null) {
            throw new NullPointerException("request was null");
        } else {
            FilterChain filters = request.getFilter(requestURI, null);
            return filters == null ? fallback : new GenericFilterRequestDispatcher(application, filters, fallback, requestURI);
        }
    }
}
