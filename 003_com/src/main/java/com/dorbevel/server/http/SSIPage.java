/*
 * Turns a server-side-include HTML file into a list of commands once, then replays that list for
 * each request. compile reads the file's bytes, copies the plain text between "<!--#...-->"
 * directives into content chunks, and maps each directive to a command code plus its data; the
 * constructor copies those two parallel lists into arrays. write walks the arrays in order,
 * writing fixed chunks as they are and filling request-dependent values, includes and process
 * output from the live request. isUpToDate compares the stored modification time with the file's
 * current one, so a caller can recompile when the source changes.
 */
package com.dorbevel.server.http;

import com.dorbevel.io.IOUtils;
import com.dorbevel.util.ByteString;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SSIPage
{
    /**
     * Command codes stored in command[] and dispatched on in write; they only need to be distinct
     * from each other, not contiguous.
     */
    public static final int COMMAND_CONTENT = 0;

    public static final int COMMAND_INCLUDE_VIRTUAL = 1;
    public static final int COMMAND_INCLUDE_FILE = 2;

    public static final int COMMAND_FILE_LASTMODIFIED = 3;
    public static final int COMMAND_FILE_SIZE = 4;

    public static final int COMMAND_SERVER_NAME = 6;
    public static final int COMMAND_SERVER_PORT = 7;
    public static final int COMMAND_SERVER_PROTOCOL = 19;

    public static final int COMMAND_AUTH_TYPE = 8;

    public static final int COMMAND_REMOTE_USER = 9;
    public static final int COMMAND_REMOTE_ADDR = 10;
    public static final int COMMAND_REMOTE_HOST = 11;
    public static final int COMMAND_CONTENT_LENGTH = 12;
    public static final int COMMAND_CONTENT_TYPE = 13;
    public static final int COMMAND_HTTP_HEADER = 14;
    public static final int COMMAND_REQUEST_METHOD = 16;

    public static final int COMMAND_QUERYSTRING = 20;

    public static final int COMMAND_DATE_LOCAL = 17;
    public static final int COMMAND_DATE_GMT = 18;
    public static final int COMMAND_DATE_FORMAT = 22;

    public static final int COMMAND_INCLUDE_PROCESS = 21;

    private File	          file;
    /**
     * One command code per step, matched by index with data; write runs the steps in index order.
     */
    private int[]             command;
    /**
     * Argument for each step, with a type set by its code: byte[] for COMMAND_CONTENT, a String
     * path, command line or header name for virtual includes, processes and headers, a File for
     * file includes and file information, and an unused placeholder Object otherwise.
     */
    private Object[]          data;
    private ServletContext    context;
    /**
     * Modification time of the source file, taken when the page is built; isUpToDate compares
     * against it.
     */
    public long               lastModified;

    /**
     * _command must hold Integer values, and _data must be at least as long, because both arrays
     * are sized from _command alone.
     */
    public SSIPage( List _command, List _data, ServletContext _context, File file )
    {
	command = new int[_command.size()];
	data    = new Object[_command.size()];
	context = _context;
	lastModified = file.lastModified();
	this.file = file;

	for( int i = 0; i < command.length; i++ )
	{
	    command[i] = ((Integer)_command.get( i )).intValue();
	    data[i]    = _data.get( i );
	}
    }

    /**
     * Writes the compiled page to the response. The date format is created lazily and shared by
     * all date commands within one call.
     */
    public void write( HttpServletRequest request, HttpServletResponse response )
    throws IOException, ServletException
    {
	String errorMessage = null;
	SimpleDateFormat dateFormat = null;
	OutputStream out = response.getOutputStream();

	for( int i = 0; i < command.length; i++ )
	{
	    switch( command[ i ] )
	    {
		case COMMAND_CONTENT :
		    // Plain text between directives is written byte for byte.
		    out.write( (byte[])data[i] );
		    break;
		case COMMAND_INCLUDE_VIRTUAL :
		    // The path is resolved by the servlet context; if no dispatcher is returned, the
		    // directive produces no output.
		    RequestDispatcher dispatcher = context.getRequestDispatcher( (String)data[i] );
		    if ( dispatcher != null )
			dispatcher.include( request, response );

		    break;
		case COMMAND_AUTH_TYPE :
		    String authType = request.getAuthType();
		    if( authType != null )
		    {
			// String.getBytes uses the platform default charset, here and in every other value
			// written below.
			out.write( authType.getBytes() );
		    }
		    break;
		case COMMAND_INCLUDE_FILE :
		    // A missing target file is skipped silently. The context must be an HttpApplication,
		    // otherwise the cast throws ClassCastException.
		    File file = (File)data[i];
		    if( file.exists() )
		    {
			// Uses the request class's own servletPath field when available, and otherwise wraps
			// the standard servlet path.
			ByteString requestURI = ( request instanceof DorbevelHttpServletRequest )
				? ((DorbevelHttpServletRequest)request).servletPath : new ByteString(request.getServletPath());

			HttpApplication application = (HttpApplication)context;

			application.include( request, response, file, requestURI, true, null );
		    }
		    break;
		case COMMAND_REMOTE_USER :
		    String remoteUser = request.getRemoteUser();
		    if( remoteUser != null )
		    {
			out.write( remoteUser.getBytes() );
		    }
		    break;
		case COMMAND_REMOTE_ADDR :
		    out.write( request.getRemoteAddr().getBytes() );
		    break;
		case COMMAND_REMOTE_HOST :
		    out.write( request.getRemoteHost().getBytes() );
		    break;
		case COMMAND_CONTENT_LENGTH :
		    // getContentLength returns -1 when the length is unknown, so "-1" is written in that
		    // case.
		    out.write( String.valueOf( request.getContentLength() ).getBytes() );
		    break;
		case COMMAND_CONTENT_TYPE :
		    // A null content type becomes the text "null" through String.valueOf and is escaped
		    // and written like any other value.
		    out.write( DirectoryRequestDispatcher.escapeHtml( String.valueOf( request.getContentType() ) ).getBytes() );
		    break;
		case COMMAND_HTTP_HEADER :
		    // data holds the header name chosen at compile time, for example "USER-AGENT" for
		    // HTTP_USER_AGENT. Header and query values are HTML-escaped; auth type and remote user
		    // are not.
		    String header = request.getHeader( (String)data[i] );
		    if( header != null )
		    {
			out.write( DirectoryRequestDispatcher.escapeHtml( header ).getBytes() );
		    }
		    break;
		case COMMAND_REQUEST_METHOD :
		    out.write( request.getMethod().getBytes() );
		    break;
		case COMMAND_QUERYSTRING :
		    String query = request.getQueryString();
		    if( query != null )
		    {
			out.write( DirectoryRequestDispatcher.escapeHtml( query ).getBytes() );
		    }
		    break;
		case COMMAND_FILE_LASTMODIFIED :
		    if( dateFormat == null )
		    {
			// A no-argument SimpleDateFormat uses the default pattern and locale.
			dateFormat = new SimpleDateFormat();
		    }
		    out.write( dateFormat.format(new Date( ((File)data[i]).lastModified() )).toString().getBytes() );
		    break;
		case COMMAND_FILE_SIZE :
		    out.write( String.valueOf( ((File)data[i]).length() ).getBytes() );
		    break;
		case COMMAND_DATE_LOCAL :
		    if (dateFormat == null )
		    {
			dateFormat = new SimpleDateFormat();
		    }
		    out.write( dateFormat.format(new Date()).toString().getBytes() );
		    break;
		case COMMAND_DATE_GMT :
		    if (dateFormat == null )
		    {
			dateFormat = new SimpleDateFormat();
		    }
		    // Switches to GMT for this one write only, then restores the default zone so later
		    // local-date or last-modified steps in the same call are not shifted.
		    dateFormat.setTimeZone(HttpDateFormat.GMT_TIMEZONE);
		    out.write( dateFormat.format(new Date()).toString().getBytes() );
		    dateFormat.setTimeZone(TimeZone.getDefault());
		    break;
		case COMMAND_INCLUDE_PROCESS :
		case COMMAND_DATE_FORMAT :
		    // Runs the stored command line. Standard input is closed so the process does not wait
		    // for input, and standard error is drained in the background so a full error pipe
		    // cannot stall it.
		    Process process = Runtime.getRuntime().exec( (String) data[i] );
		    process.getOutputStream().close();
		    IOUtils.pipeInBackground( process.getErrorStream(), OutputStream.nullOutputStream() );
		    InputStream processIn = process.getInputStream();
		    try
		    {
			byte [] buffer = new byte[1024];
			int readLength;
			// Copies standard output to the response until the end of the stream.
			while ( (readLength = processIn.read(buffer)) > 0)
			{
			    out.write(buffer, 0, readLength);
			}
		    }
		    finally
		    {
			processIn.close();
			// Runs in finally so the process is ended even if writing to the response fails.
			process.destroy();
		    }

		    break;
		case COMMAND_SERVER_NAME :
		    out.write( request.getServerName().getBytes() );
		    break;
		case COMMAND_SERVER_PORT :
		    out.write( String.valueOf( request.getServerPort() ).getBytes() );
		    break;
		case COMMAND_SERVER_PROTOCOL :
		    out.write( request.getProtocol().getBytes() );
		    break;
	    }
	}
    }

    public boolean isUpToDate()
    {
	// Any change to the timestamp counts as stale, including a file replaced by an older copy.
	// Only this page's own file is checked; included and referenced files are read live in write.
	return lastModified == file.lastModified();
    }

    /**
     * Scans the bytes once. For "ab<!--#echo var=\"DATE_GMT\" -->cd" it emits the chunk "ab", then
     * COMMAND_DATE_GMT, then the final chunk "cd".
     */
    public static SSIPage compile( ServletContext context, String requestURI, File file ) throws IOException
    {
	byte[]       source = new byte[ (int)file.length() ];
	InputStream in     = new FileInputStream( file );
	in.read( source );
	in.close();

	int pos       = 0;
	// Reading source[tagStartPos + 3] is in bounds because tagStartPos < length - 5.
	int need5    = source.length - 5;
	int length   = source.length;

	// Start of the current run of plain text; after each directive it moves to the byte just past
	// that directive's "-->".
	int       lastNormalPieceStart = 0;
	int       normalPieceLength;

	List _command = new ArrayList();
	List _data    = new ArrayList();
	byte[]    contentChunk;

	while( pos < length )
	{
	    int value = source[pos++];

	    switch( value )
	    {
		case '<' :

		    int tagStartPos = pos;

		    if( ( tagStartPos < need5 ) &&
			( source[ tagStartPos ] == '!' ) &&
			( source[ tagStartPos + 1 ] == '-' ) &&
			( source[ tagStartPos + 2 ] == '-' ) )
		    {
			if( source[ tagStartPos + 3 ] == '#' )
			{
			    // The -1 leaves out the '<' that was just consumed, so the chunk ends right before
			    // the directive.
			    normalPieceLength = pos - lastNormalPieceStart - 1;
			    if( normalPieceLength > 0 )
			    {
				_command.add( new Integer( COMMAND_CONTENT ) );
				contentChunk = new byte[ normalPieceLength ];
				System.arraycopy( source, lastNormalPieceStart, contentChunk, 0, normalPieceLength );
				_data.add( contentChunk );
			    }

			    // Skips "!--#" so the tag text starts at the directive name.
			    tagStartPos += 4;
			    pos = tagStartPos;

			    // skip to the closing "-->" of the directive
			    do
			    {
				int c = source[pos++];
				if (c == '-')
				{
				    if (pos == length)
					break;
				    c = source[pos++];
				    if (c == '-')
				    {
					if (pos == length)
					    break;
					c = source[pos++];
					if (c == '>')
					    break;
				    }
				}
			    }
			    while (pos != length);

			    // The text after the directive starts a new plain run.
			    lastNormalPieceStart = pos;

			    // pos - 3 drops the trailing "-->", so HtmlTag receives only the name and its
			    // properties, such as "include virtual=\"x\" ".
			    HtmlTag tag  = HtmlTag.getTag( new String( source, tagStartPos, ( pos - 3 ) - tagStartPos ) );

			    String tagName = tag.getName();
			    if( tagName.equals( "include" ) )
			    {
				String virtual = tag.getProperty( "virtual" );
				if ( virtual != null )
				{
				    if (!virtual.startsWith("/"))
				    {
					// A relative path is joined to the directory of the request URI; for example
					// "/docs/index.shtml" with "foot.html" gives "/docs/foot.html".
					virtual = requestURI.substring( 0, requestURI.lastIndexOf( '/' ) + 1 ).concat( virtual );
				    }
				    _command.add( new Integer( COMMAND_INCLUDE_VIRTUAL ) );
				    _data.add( virtual );
				}
				else
				{
				    if( ( virtual = tag.getProperty( "file" ) ) != null )
				    {
					// A relative file path is resolved against the SSI file's directory; for
					// example /www/a.shtml with "inc/h.txt" gives /www/inc/h.txt.
					File targetFile = new File( virtual );
					if (!targetFile.isAbsolute())
					    targetFile = new File( file.getParent() + File.separatorChar + targetFile.getPath() );

					_command.add( new Integer( COMMAND_INCLUDE_FILE ) );
					_data.add( targetFile );
				    }
				}
			    }
			    else if( tagName.equals( "exec" ) )
			    {
				// exec cgi is treated exactly like a virtual include, while exec cmd stores the
				// command line, which is run again on every write.
				String virtual = tag.getProperty( "cgi" );
				if ( virtual != null )
				{
				    if( !virtual.startsWith( "/" ))
				    {
					virtual = requestURI.substring( 0, requestURI.lastIndexOf( '/' ) + 1 ).concat( virtual );
				    }
				    _command.add( new Integer( COMMAND_INCLUDE_VIRTUAL ) );
				    _data.add( virtual );
				}
				else if( ( virtual = tag.getProperty( "cmd" ) ) != null )
				{
				    _command.add( new Integer( COMMAND_INCLUDE_PROCESS ) );
				    _data.add( virtual );
				}
			    }
			    else if( tagName.equals( "echo" ) )
			    {
				String echoVar = tag.getProperty( "var" );
				if ( echoVar != null )
				{
				    // Variables known at compile time become fixed content chunks.
				    // Request-dependent ones become commands with a placeholder, and an
				    // unrecognized name adds nothing.
				    if( echoVar.equals( "DOCUMENT_NAME" ) )
				    {
					_command.add( new Integer( COMMAND_CONTENT ) );
					_data.add( file.getName().getBytes() );
				    }
				    else if( echoVar.equals( "DOCUMENT_URI" ) || echoVar.equals( "SCRIPT_NAME" ))
				    {
					_command.add( new Integer( COMMAND_CONTENT ) );
					_data.add( requestURI.getBytes() );
				    }
				    else if( echoVar.equals( "QUERY_STRING_UNESCAPED" ) || echoVar.equals( "QUERY_STRING" ) )
				    {
					_command.add( new Integer( COMMAND_QUERYSTRING ) );
					_data.add( new Object() );
				    }
				    else if( echoVar.equals( "DATE_LOCAL" ) )
				    {
					_command.add( new Integer( COMMAND_DATE_LOCAL ) );
					_data.add( new Object() );
				    }
				    else if( echoVar.equals( "DATE_GMT" ) )
				    {
					_command.add( new Integer( COMMAND_DATE_GMT ) );
					_data.add( new Object() );
				    }
				    else if( echoVar.equals( "LAST_MODIFIED" ) )
				    {
					_command.add( new Integer( COMMAND_CONTENT ) );
					// Formatted once with Date.toString at compile time, unlike flastmod, which is
					// formatted on each write.
					_data.add( new Date( file.lastModified() ).toString().getBytes() );
				    }
				    else if( echoVar.equals( "SERVER_SOFTWARE" ) )
				    {
					_command.add( new Integer( COMMAND_CONTENT ) );
					_data.add( context.getServerInfo().getBytes() );
				    }
				    else if( echoVar.equals( "SERVER_NAME" ) )
				    {
					_command.add( new Integer( COMMAND_SERVER_NAME ) );
					_data.add( new Object() );
				    }
				    else if( echoVar.equals( "GATEWAY_INTERFACE" ) )
				    {
					_command.add( new Integer( COMMAND_CONTENT ) );
					_data.add( "CGI/0.0.0".getBytes() );
				    }
				    else if( echoVar.equals( "SERVER_PROTOCOL" ) )
				    {
					_command.add( new Integer( COMMAND_SERVER_PROTOCOL ) );
					_data.add( new Object() );
				    }
				    else if( echoVar.equals( "SERVER_PORT" ) )
				    {
					_command.add( new Integer( COMMAND_SERVER_PORT ) );
					_data.add( new Object() );
				    }
				    else if( echoVar.equals( "SERVER_PORT" ) )
				    {
					_command.add( new Integer( COMMAND_SERVER_PORT ) );
					_data.add( new Object() );
				    }
				    else if( echoVar.equals( "REQUEST_METHOD" ) )
				    {
					_command.add( new Integer( COMMAND_REQUEST_METHOD ) );
					_data.add( new Object() );
				    }
				    else if( echoVar.equals( "PATH_INFO" ) || echoVar.equals( "PATH_TRANSLATED" ) )
				    {
					// not supported, outputs nothing
				    }
				    else if( echoVar.equals( "REMOTE_HOST" ) )
				    {
					_command.add( new Integer( COMMAND_REMOTE_HOST ) );
					_data.add( new Object() );
				    }
				    else if( echoVar.equals( "REMOTE_ADDR" ) )
				    {
					_command.add( new Integer( COMMAND_REMOTE_ADDR ) );
					_data.add( new Object() );
				    }
				    else if( echoVar.equals( "AUTH_TYPE" ) )
				    {
					_command.add( new Integer( COMMAND_AUTH_TYPE ) );
					_data.add( new Object() );
				    }
				    else if( echoVar.equals( "REMOTE_USER" ) )
				    {
					_command.add( new Integer( COMMAND_REMOTE_USER ) );
					_data.add( new Object() );
				    }
				    else if( echoVar.equals( "REMOTE_IDENT" ) )
				    {
					// not supported, outputs nothing
				    }
				    else if( echoVar.equals( "CONTENT_TYPE" ) )
				    {
					_command.add( new Integer( COMMAND_CONTENT_TYPE ) );
					_data.add( new Object() );
				    }
				    else if( echoVar.equals( "CONTENT_LENGTH" ) )
				    {
					_command.add( new Integer( COMMAND_CONTENT_LENGTH ) );
					_data.add( new Object() );
				    }
				    else if( echoVar.equals( "HTTP_ACCEPT" ) )
				    {
					_command.add( new Integer( COMMAND_HTTP_HEADER ) );
					_data.add( "ACCEPT" );
				    }
				    else if( echoVar.equals( "HTTP_USER_AGENT" ) )
				    {
					_command.add( new Integer( COMMAND_HTTP_HEADER ) );
					_data.add( "USER-AGENT" );
				    }
				}
			    }
			    else if( tagName.equals( "flastmod" ) || tagName.equals( "fsize" ) )
			    {
				String virtual = tag.getProperty( "virtual" );
				File targetFile = null;
				if ( virtual != null )
				{
				    if (!virtual.startsWith("/"))
				    {
					virtual = requestURI.substring( 0, requestURI.lastIndexOf( '/' ) + 1 ).concat( virtual );
				    }

				    // Maps the virtual path to a filesystem path through the context.
				    targetFile = new File( context.getRealPath( virtual ) );
				}
				else
				{
				    if( ( virtual = tag.getProperty( "file" ) ) != null )
				    {
					targetFile = new File( virtual );
				    }
				}

				// A relative path is resolved against the SSI file's directory, as in the file
				// include case.
				if (!targetFile.isAbsolute())
				    targetFile = new File( file.getParent() + File.separatorChar + targetFile.getPath() );

				if( tagName.equals( "flastmod" ) )
				{
				    _command.add( new Integer( COMMAND_FILE_LASTMODIFIED ) );
				}
				else
				{
				    _command.add( new Integer( COMMAND_FILE_SIZE ) );
				}

				// Stores the File itself, so its size or timestamp is read on each write and
				// reflects the target's current state.
				_data.add( targetFile );

			    }
			}
			else
			{
			    // plain comment, skip to its closing "-->"
			    do
			    {
				int c = source[pos++];
				if (c == '-')
				{
				    if (pos == length)
					break;
				    c = source[pos++];
				    if (c == '-')
				    {
					if (pos == length)
					    break;
					c = source[pos++];
					if (c == '>')
					    break;
				    }
				}
			    }
			    while (pos != length);

			}
		    }
	    }
	}

	// Adds any text after the last directive, or the whole file if it has no directives.
	normalPieceLength = length - lastNormalPieceStart;
	if( normalPieceLength > 0 )
	{
	    _command.add( new Integer( COMMAND_CONTENT ) );
	    contentChunk = new byte[ normalPieceLength ];
	    System.arraycopy( source, lastNormalPieceStart, contentChunk, 0, normalPieceLength );
	    _data.add( contentChunk );
	}

	return new SSIPage( _command, _data, context, file );
    }

    public String createDateFormat( String s )
    {
	return s;
    }
}
