package com.dorbevel.server.http;

import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;

import java.io.IOException;
import java.net.PasswordAuthentication;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A <code>com.dorbevel.server.http.HttpAuthenticator</code> implementation
 * to perform FORM-based authentication.
 */
public class FormHttpAuthenticator implements 
  HttpAuthenticator, RequestDispatcher
{
  protected ByteString loginPage;
  protected ByteString errorPage;
  
  public String getAuthType() 
  { 
    return "Form"; 
  }

  public FormHttpAuthenticator(String loginPage, String errorPage)
  {
    this.loginPage = new ByteString(loginPage);
    this.errorPage = new ByteString(errorPage);
  }

  /**
   * Authenticates with the j_username/j_password parameters of the request.
   */
  public static PasswordAuthentication getDefaultAuthentication(HttpServletRequest _request)
  {
    // When the request is a wrapper, the original server request is used to read the credential
    // parameters.
    DorbevelHttpServletRequest request = (_request instanceof DorbevelHttpServletRequest)
      ? ((DorbevelHttpServletRequest)_request)
      : DorbevelHttpServletRequest.getOriginalRequest();
   
    String username = request.getInternalParameter("j_username");
    String password = request.getInternalParameter("j_password");

		// reset the input fetch status
		request.inputFetchStatus = 0;

		return HttpApplication.getAuthentication(username, password, request);
  }

  public PasswordAuthentication getAuthentication(HttpServletRequest request)
  {
		return getDefaultAuthentication(request);
  }
  
  /**
   * Forwards to the login page on the first attempt, otherwise to the
   * error page.
   */
  public void reject( HttpServletRequest request, 
                      HttpServletResponse response,
                      int errorCode) 
    throws IOException, ServletException
  {
    DorbevelHttpServletRequest dorbevelRequest = (request instanceof DorbevelHttpServletRequest)
      ? ((DorbevelHttpServletRequest)request)
      : DorbevelHttpServletRequest.getOriginalRequest();
    
    response.setHeader("Cache-Control","no-cache");
    
    // Do some basic processing to ensure that we don't lose the parameters
    // (except for the cases when application tries to write directly itself)
    try
    {
      // Calls getInputStream and ignores any failure before the session saves the request.
      request.getInputStream();
    }
    catch(Throwable t)
    {
      // do nothing
    }
    
		// The session is always cast as an Dorbevel session below, so a session of any other type
		// throws ClassCastException.
		HttpSession session = request.getSession();
    if(session instanceof DorbevelHttpSession)
    {
      initSession((DorbevelHttpSession)session,request);
    }
    
    // Status bit 2 not set means no credentials were tried, so the login page is shown; once set,
    // the error page is shown and the bit cleared.
    if((((DorbevelHttpSession)session).status & 2) == 0)
    {
      // This is when credentials are not specified
			RequestDispatcher dispatcher = 
        dorbevelRequest.application.getRequestDispatcher
        (loginPage, null, null);

      // A missing login page turns into a 404 dispatcher instead of a null dispatcher.
      if(dispatcher == null)
        dispatcher = GenericFilterRequestDispatcher.getRequestDispatcher
          (dorbevelRequest.application,
           dorbevelRequest,
           dorbevelRequest.requestURI,
           new ErrorRequestDispatcher(HttpServletResponse.SC_NOT_FOUND,"Could not find form-login page: '" + loginPage + "'"));

      try
      {
        dispatcher.forward(request,response);
      }
      finally
      {
        if(dorbevelRequest != null)
          dorbevelRequest.originalApplication = null;
      }
    }
    else
    {
      // reason 1 answers with 200, any other reason with 403
      if(errorCode == REASON_CHALLENGE_USER)
        response.setStatus(HttpServletResponse.SC_OK);
      else
        response.setStatus(HttpServletResponse.SC_FORBIDDEN);
      
      ((DorbevelHttpSession)session).status &= ~2;

			// With client-side redirect on, the browser is sent to the error page under the
			// context path, not forwarded.
			if (HTTPProperties.getFormAuthClientSideRedirect())
			{
				String contextPath = dorbevelRequest.getContextPath();
				response.sendRedirect(contextPath+errorPage.toString());
			}
			else
			{
				RequestDispatcher dispatcher = 
					dorbevelRequest.application.getRequestDispatcher
					(errorPage, null, null);

				if(dispatcher == null)
					dispatcher = GenericFilterRequestDispatcher.getRequestDispatcher
						(dorbevelRequest.application,
						 dorbevelRequest,
						 dorbevelRequest.requestURI,
						 new ErrorRequestDispatcher(HttpServletResponse.SC_NOT_FOUND,"Could not find form-login-error page: '" + errorPage + "'"));
				
				// originalApplication is set only for this forward and cleared afterwards, even
				// when the forward throws.
				if(dorbevelRequest != null)
					dorbevelRequest.originalApplication = dorbevelRequest.application;

				try
				{
				dispatcher.forward(request,response);
				}
				finally
				{
					if(dorbevelRequest != null)
						dorbevelRequest.originalApplication = null;
				}
			}
    }    
  }

  /**
   * Forwards to the login page, or to the error page when a username
   * was already given.
   */
	public void include(ServletRequest _request, ServletResponse _response ) throws ServletException, IOException
	{
	  this.forward(_request,_response);
	}

	public void forward( ServletRequest _request, ServletResponse _response ) throws ServletException, IOException
	{
		HttpServletRequest request = (HttpServletRequest)_request;
		HttpServletResponse response = (HttpServletResponse)_response;
                
    HttpSession session = request.getSession();
    
    if(session instanceof DorbevelHttpSession 
        && request instanceof DorbevelHttpServletRequest)
    {
      // Ensure that the request parameters have been read in
      request.getParameter("");
      initSession((DorbevelHttpSession)session,request);
    }
    
    // Do some basic processing to ensure that we don't lose the parameters
    // (except for the cases when application tries to write directly itself)
    try
    {
      request.getInputStream();
    }
    catch(Throwable t)
    {
      // do nothing
    }
    
    DorbevelHttpServletRequest dorbevelRequest = (request instanceof DorbevelHttpServletRequest)
      ? ((DorbevelHttpServletRequest)request)
      : DorbevelHttpServletRequest.getOriginalRequest();

		// The choice between pages depends only on whether j_username is present, not on the
		// session status.
		if(dorbevelRequest.getInternalParameter("j_username") == null)
		{
      // This is when credentials are not specified
			RequestDispatcher dispatcher = 
        dorbevelRequest.application.getRequestDispatcher
        (loginPage, null, null);

      if(dispatcher == null)
        dispatcher = GenericFilterRequestDispatcher.getRequestDispatcher
          (dorbevelRequest.application,
           dorbevelRequest,
           new ByteString(request.getRequestURI()),
           new ErrorRequestDispatcher(HttpServletResponse.SC_NOT_FOUND,
             "Could not find form-login page: '" + loginPage + "'"));
      
      dispatcher.forward(request, response);
		}
    else
    {
      // This is when credentials are wrong
      RequestDispatcher dispatcher = 
        dorbevelRequest.application.getRequestDispatcher
        (errorPage, null, null);

      if(dispatcher == null)
        dispatcher = GenericFilterRequestDispatcher.getRequestDispatcher
          (dorbevelRequest.application,
           dorbevelRequest,
           new ByteString(request.getRequestURI()),
           new ErrorRequestDispatcher(HttpServletResponse.SC_NOT_FOUND,
             "Could not find form-login-error page: '" + errorPage + "'"));

      dispatcher.forward(request, response);
    }
    
  }

  /**
   * Saves the method, query string, parameters and path of the current request in the session and
   * sets status bit 1.
   */
  protected static void initSession(DorbevelHttpSession session, HttpServletRequest request)
  {
    session.status |= 1;
    session.loginMethod = request.getMethod();
    DorbevelHttpServletRequest dorbevelRequest = (request instanceof DorbevelHttpServletRequest)
      ? ((DorbevelHttpServletRequest)request)
      : DorbevelHttpServletRequest.getOriginalRequest();
    session.loginQueryString = (dorbevelRequest.queryString == null) 
      ? null
      : (ByteString)dorbevelRequest.queryString.clone();

    try
    {
      // On read failure the saved parameters are null while the rest of the saved state is kept.
      session.loginParameters = dorbevelRequest.parseParametersFromRequest();
      dorbevelRequest.unsetInternalParameters();
    }
    catch(IOException e)
    {
      session.loginParameters = null;
    }
    session.loginPath = (ByteString)dorbevelRequest.requestURI.clone();
  }
}
