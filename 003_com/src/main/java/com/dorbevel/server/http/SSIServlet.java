/*
 * Serves server-side-include pages by compiling each requested file into an SSIPage and caching it
 * by servlet path, recompiling when the file's modification time changes. Requests for paths with
 * no real file get a 404.
 */
package com.dorbevel.server.http;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SSIServlet extends HttpServlet
{
    public HashMap      pages = new HashMap();

    public void	doGet( HttpServletRequest request, HttpServletResponse response )
    throws IOException, ServletException
    {
	// During an include this attribute names the included path, so the included page is resolved
	// rather than the outer request.
	String	  requestURI  = (String)request.getAttribute( "javax.servlet.include.servlet_path" );
	if( requestURI == null )
	{
	    requestURI = request.getServletPath();
	}

	response.setContentType( "text/html" );

	SSIPage   page = null;
	File	  file;

	// The lock covers lookup, compile and store, so concurrent requests for the same stale page
	// compile it only once. Writing happens outside the lock.
	synchronized(pages)
	{
	    page = (SSIPage)pages.get( requestURI );

	    if( page == null || !page.isUpToDate() )
	    {
		ServletContext context = getServletContext();

		String	path = context.getRealPath( requestURI );

		if( path == null )
		{
		    // send 404 error
		    response.sendError( HttpServletResponse.SC_NOT_FOUND );
		    return;
		}

		file = new File( path );

		if ( !file.exists() )
		{
		    response.sendError( HttpServletResponse.SC_NOT_FOUND );
		    return;
		}

		page = SSIPage.compile( context, requestURI, file );

		pages.put( requestURI, page );
	    }
	}

	page.write( request, response );
    }
}
