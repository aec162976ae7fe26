/*
 * Runs a Perl script from the web application for each request by starting an interpreter process
 * and writing to its standard input a prelude of $ENV assignments built from the request, then the
 * script text, then, for POST or PUT, an __END__ marker and the request body. The process output
 * is parsed as CGI-style header lines up to the first blank line and mapped onto the response. The
 * rest is copied as the body, followed by whatever the process wrote to stderr, which a background
 * thread collects. The interpreter command comes from the "interpreter" init parameter and
 * defaults to "perl".
 */
package com.dorbevel.server.http;

import com.dorbevel.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A very very simple servlet that runs a perl script
 */
public class PerlServlet extends HttpServlet
{
  private ServletContext context;
  /**
   * Command line handed to Runtime.exec for every request; set once in init.
   */
  private String interpreter;

  public void init( ServletConfig config )
       throws
         ServletException
  {
    super.init( config );
    context = config.getServletContext();

    // The local shadows the field; a missing init parameter falls back to "perl".
    String interpreter = config.getInitParameter( "interpreter" );
    if (interpreter == null)
      this.interpreter = "perl";
    else
      this.interpreter = interpreter;
  }

  public void service( HttpServletRequest request, HttpServletResponse response )
       throws
         ServletException,
         IOException
  {
    Process      process;
    try
    {
      // The process starts before the script path is checked, so each early exit below destroys
      // it; a launch failure becomes a 500 response.
      process    = Runtime.getRuntime().exec( interpreter );
    }
    catch (Exception e)
    {
      response.sendError(  response.SC_INTERNAL_SERVER_ERROR, "Could not find/launch the perl interpreter, searched for \""+interpreter+'"' );
      return;
    }

    String       uri       = request.getRequestURI();
    String       file      = context.getRealPath( request.getServletPath() + ( request.getPathInfo() != null ? request.getPathInfo() : "" ) );
    File         f         = new File( file );
    String       root      = context.getRealPath( "/" );
    // When getRealPath("/") returns null, the containment check is skipped.
    if ( root != null && !isInside( new File( root ), f ) )
    {
      process.destroy();
      throw new FileNotFoundException( uri );
    }
    // The buffer is sized from the file length cast to int.
    byte[]       script    = new byte[ (int)f.length() ];

    FileInputStream fin = null;
    try
    {
      fin = new FileInputStream( f );
      fin.read( script );
      fin.close();
    }
    catch ( FileNotFoundException f2 )
    {
      process.destroy();
      throw new FileNotFoundException( uri );
    }

    InputStream  in        = process.getInputStream();
    OutputStream out       = process.getOutputStream();
    ByteArrayOutputStream errbuf = new ByteArrayOutputStream();
    // Stderr is drained in the background so the child cannot stall on a full error pipe; the
    // thread is joined before errbuf is written out.
    Thread errreader = IOUtils.pipeInBackground( process.getErrorStream(), errbuf );
    
    request.getHeaderNames();
    String       envval    = request.getHeader( "User-Agent" );
    String       qyestring = request.getQueryString();
    String       pathinfo  = request.getPathInfo();
    String       remuser   = request.getRemoteUser();
    request.getAuthType();
    String       accept    = request.getHeader( "Accept" );
    String       method    = request.getMethod();
    String       ctype     = request.getContentType();
    
    // Each prelude line is a Perl assignment that runs before the script's own code, because it
    // precedes the script on stdin.
    if ( envval != null )
      out.write( ( "$ENV{'HTTP_USER_AGENT'} = '" + unescape( envval ) + "';\n"    ).getBytes() );
    
    if ( accept != null )
      out.write( ( "$ENV{'HTTP_ACCEPT'} = '"     + unescape( accept ) + "';\n"    ).getBytes() );
    
    if ( envval != null )
      out.write( ( "$ENV{'HTTP_USER_AGENT'} = '" + unescape( envval ) + "';\n"    ).getBytes() );
    
    if ( ctype != null )
      out.write( ( "$ENV{'CONTENT_TYPE'} = '"    + unescape( ctype ) + "';\n"     ).getBytes() );
    
    if ( qyestring != null )
      out.write( ( "$ENV{'QUERY_STRING'} = '"    + unescape( qyestring ) + "';\n" ).getBytes() );
    
    if ( remuser != null )
      out.write( ( "$ENV{'REMOTE_USER'} = '"     + unescape( remuser ) + "';\n"   ).getBytes() );
    
    if ( pathinfo != null )
    {
      out.write( ( "$ENV{'PATH_INFO'} = '"       + unescape( pathinfo ) + "';\n" ).getBytes() );
      out.write( ( "$ENV{'PATH_TRANSLATED'} = '" + unescape( request.getPathTranslated() ) + "';\n" ).getBytes() );
    }
    
    out.write( ( "$ENV{'REQUEST_URI'} = '"     + unescape( uri ) + "';\n"          ).getBytes() );
    out.write( ( "$ENV{'SERVER_SOFTWARE'} = '" + unescape( context.getServerInfo() ) + "';\n"  ).getBytes() );
    out.write( ( "$ENV{'SERVER_NAME'} = '"     + unescape( request.getServerName() ) + "';\n"  ).getBytes() );
    out.write( "$ENV{'GATEWAY_INTERFACE'} = 'CGI/1.0';\n".getBytes() );
    // Port, remote address and content length are written without unescape.
    out.write( ( "$ENV{'SERVER_PORT'} = '"     + request.getServerPort() + "';\n"  ).getBytes() );
    out.write( ( "$ENV{'REQUEST_METHOD'} = '"  + unescape( method ) + "';\n"    ).getBytes() );
    out.write( ( "$ENV{'REMOTE_HOST'} = '"     + unescape( request.getRemoteHost() ) + "';\n" ).getBytes() );
    out.write( ( "$ENV{'REMOTE_ADDR'} = '"     + request.getRemoteAddr() + "';\n"  ).getBytes() );
    out.write( ( "$ENV{'SCRIPT_NAME'} = '"     + unescape( uri ) + "';\n"  ).getBytes() );
    out.write( ( "$ENV{'REQUEST_URI'} = '"     + unescape( uri ) + "';\n"  ).getBytes() );
    out.write( ( "$ENV{'CONTENT_LENGTH'} = '"  + request.getContentLength() + "';\n"  ).getBytes() );
    out.write( script );
    
    byte[]       data      = new byte[ 1024 ];

    if ( method.equals( "POST" ) || method.equals( "PUT" ) )
    {
      // Perl stops compiling at __END__, so the request body that follows is left for the script
      // to read through its DATA handle.
      out.write( "\n__END__\n".getBytes() );
      InputStream clientin   = request.getInputStream();
    
      int read;
      while ( ( read = clientin.read( data ) ) != -1 )
        out.write( data, 0, read );
    }

    // Closing stdin gives the interpreter end of input so it can finish reading the program and
    // begin running.
    out.close();

    int            length = 0;
    int            b;

    // Default type, kept unless the script sends its own Content-Type line.
    response.setContentType( "text/html" );

    // Header parsing: CR bytes are dropped, and other bytes gather in data until LF. Lines longer
    // than 1024 bytes are cut short. An empty line ends the headers; for example "Status: 302\r\n"
    // yields setHeader("Status", "302").
    while( ( b =  in.read() ) != -1 )
    {
      if( b == (byte)'\r' ) continue;   
      if( b != (byte)'\n' )
      {
        if ( length < 1024 )    
          data[ length++ ] = (byte)b;
        continue;
      }  

      if( length == 0 ) 
        break; // read all headers                

      String headerString = new String( data, 0, length );
      length = 0;
  
      int index = headerString.indexOf( ':' );
      // Lines without a colon are skipped.
      if ( index < 0 ) continue;  
      String header_type      = headerString.substring( 0,index ).trim();      
      String header_value     = headerString.substring( index + 1, headerString.length() ).trim();
            
      if ( header_type.equalsIgnoreCase( "Content-Type" )  ) 
        response.setContentType( header_value );
      else if ( header_type.equalsIgnoreCase( "Content-Length" )  ) 
        response.setContentLength( Integer.parseInt( header_value ) );
      else if ( header_type.equalsIgnoreCase( "Location" )  ) 
      {
        // A Location header redirects and drops the rest of the output, including stderr.
        response.sendRedirect( header_value );
        in.close();
        return;
      }
      else
        response.setHeader( header_type, header_value ); 
    } 
    
    OutputStream resout = response.getOutputStream();
    boolean booEr  = false;
    
    // The data buffer is reused here; the remaining output is copied byte for byte.
    while ( ( b = in.read( data) ) != -1 )
      resout.write( data, 0, b );
      
    try
    {
      // Waiting for the reader ensures errbuf is complete; on interrupt the flag is restored and
      // whatever was collected is still written.
      errreader.join();
    }
    catch ( InterruptedException e )
    {
      Thread.currentThread().interrupt();
    }
    errbuf.writeTo( resout );
    
    resout.flush();
  }

  private static boolean isInside( File base, File f )
       throws
         IOException
  {
    // Canonical paths resolve ".." and symlinks before the comparison, so "root/../x" is judged by
    // where it really points.
    String basePath = base.getCanonicalPath();
    String path     = f.getCanonicalPath();
    if ( path.equals( basePath ) )
      return true;
    // The trailing separator keeps a sibling such as "/srv/app2" from matching the base
    // "/srv/app".
    String prefix = basePath.endsWith( File.separator ) ? basePath : basePath + File.separator;
    return path.startsWith( prefix );
  }

  // escapes quotes and backslashes so the value stays inside a single-quoted perl string
  public String unescape( String s )
  {
    // The input is returned unchanged when there is nothing to escape; otherwise "it's" becomes
    // "it\'s".
    if (s.indexOf( "'" ) < 0 && s.indexOf( "\\" ) < 0) 
      return s;
    
    StringBuffer buffer = new StringBuffer();
    for ( int index = 0; index < s.length(); index++ )
    {
      char c = s.charAt( index );
      if ( c == '\'' || c == '\\' )
        buffer.append( '\\' );
      buffer.append( c );
    }
    
    return buffer.toString();
  }
}
