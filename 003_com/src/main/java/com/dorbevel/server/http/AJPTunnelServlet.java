/*
 * Forwards the current request to a fixed HTTP target over a new socket and copies the reply back
 * into the servlet response. init reads host and port from the targetRoot init parameter and sets
 * up debug output. service takes the request and response bound to the current
 * ApplicationServerThread and rebuilds the request line and headers from the request's raw input
 * buffer. It swaps any Connection header for a close header, drops Keep-Alive and forwards POST
 * bodies, then reads the status line, headers and body from the socket, in that order. When DEBUG
 * is on, both directions are mirrored to DEBUG_OUT.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class
AJPTunnelServlet
extends HttpServlet
{
  protected static final String CONTENT_LENGTH_HEADER = "Content-Length";
  protected static final String TARGET_ROOT      = "targetRoot"; 
  protected static final String DEBUG_PARAM      = "debug"; 
  /**
   * Sent in place of the client's Connection header so the target closes after replying, which
   * lets a body of unknown length be read to end of stream.
   */
  protected static final byte[] closeString = "Connection: Close\r\n".getBytes();

  private String host;  
  private int port;
  private String root;
  /**
   * init sets this to true again, so Keep-Alive handling in sendRequest always strips those
   * headers.
   */
  private boolean disableKeepAlive = true;
  protected boolean DEBUG = HTTPProperties.getOracleAjptunnelDebug();
  protected PrintStream DEBUG_OUT = null;

  public void
  init()
  {
    try
    {
      // A malformed value is only logged, not rethrown, so host and port keep their previous
      // values.
      URL url = new URL(getInitParameter(TARGET_ROOT));

      host = url.getHost();
      port = url.getPort();
      if (port == -1)
          port = 80;

      root = url.getFile();

    }
    catch (MalformedURLException e)
    {
      log("TunnelServlet: targetRoot property not pointing to a valid URL", e);
    }

    disableKeepAlive = true;

    // debug is set from init param AND system/gbl property
    DEBUG =(DEBUG || "true".equalsIgnoreCase(getInitParameter(DEBUG_PARAM)));

    // if global debug is set, we print to stdout
    if (DEBUG)
    { 
      // A stream assigned beforehand is kept; stdout is only the default.
      if (DEBUG_OUT == null)
        DEBUG_OUT = System.out;
    }
  }
  
  public void
  service(HttpServletRequest genericRequest, HttpServletResponse genericResponse)
  throws IOException
  {
    Socket socket = null;
    InputStream in = null;
    OutputStream out;
    OutputStream socketOut = null;

    // The request and response come from the thread's handler rather than the parameters, and the
    // casts need the caller to be an ApplicationServerThread.
    DorbevelHttpServletRequest request = getThreadRequest();
    DorbevelHttpServletResponse response = getThreadResponse();

    // Silently redirect form logins
    if (request.defaultRequestURI.endsWith(HttpRequestHandler.FORM_LOGIN_STRING))
    {
      ByteString referer = 
        request.getByteHeader( DorbevelHttpServletRequest.REFERER_HEADER );

      // Form-login URIs never open a connection to the target; the client is sent back to its
      // Referer.
      response.sendRedirect(referer.toString());
    }
    else
    {
      try
      {
        socket = new Socket(InetAddress.getByName(host), port);
        socketOut = socket.getOutputStream();
        BufferedOutputStream bufferOut = null;

        if (DEBUG)
        {
          bufferOut = new DebugOutputStream(socketOut);
          DEBUG_OUT.println("**** Request ****");
        }
        else
        {
          bufferOut = new BufferedOutputStream(socketOut);
        }

        sendRequest(request, bufferOut);
        // Flushing the wrapper and then the socket stream before reading ensures the whole request
        // has left the buffer; otherwise both ends could wait on each other.
        bufferOut.flush();
        socketOut.flush();

        in = socket.getInputStream();
        out = genericResponse.getOutputStream();

        if (DEBUG)
          DEBUG_OUT.println("**** Response ****");

        // Each step consumes from the same socket stream: status line first, then headers up to
        // the blank line, leaving only the body.
        pickOffReturnStatus( genericResponse, in );

        // When no line contained a colon, placeholder headers are added instead.
        if (!addHeaders(genericResponse, in))
          setDummyHeaders(genericResponse);

        // A negative length means copy to end of stream; zero means no body is read.
        pipeResponseBody( in, out, response.contentLength );        
      }
      finally
      {
        if (in != null)
          in.close();
                
        // Closing the socket's output stream also closes the socket, so socket.close is needed
        // only when no stream was obtained.
        if (socketOut != null)
          socketOut.close();
        else if (socket != null)
          socket.close();
      }
    }
  }

  protected void
  setDummyHeaders(HttpServletResponse resp)
  {
    resp.addHeader("Tunnel-Mode", "normal");
    resp.addHeader("Dummy", "normal");
  }

  protected final void 
  sendRequest( DorbevelHttpServletRequest request, OutputStream out )
  throws IOException
  {
    // Running past the end of the input buffer throws ArrayIndexOutOfBoundsException, which is
    // caught and ends the request with whatever was already written.
    try
    { 
      writeRequestLine( request, out );
      writeln(out);

      // Each raw header entry is len bytes: a two-byte length, low byte first, then len-2 bytes of
      // header text. A zero length ends the list. For bytes 0x14 0x00, 18 text bytes are copied
      // and the next entry starts 20 bytes later.
      int h_pos = request.headerLineLength;
      int h_offset = h_pos + 2;

      byte[] input = request.getInput();

      while ( true )
      {
        int len = ((char)input[h_pos] & 0xff) + 256*input[h_pos+1];

        if (len == 0)
          break;

        boolean isConnection = isConnectionHeader( input, h_offset, len );
        boolean isKeepAlive = isKeepAliveHeader( input, h_offset, len );

        // closeString already carries its CRLF, so it replaces the whole Connection line; a
        // Keep-Alive line is skipped entirely.
        if (isConnection && disableKeepAlive)
        {
          out.write( closeString );
        }
        else if (!(isKeepAlive && disableKeepAlive))
        {
          out.write( input, h_offset, len-2);
          writeln(out);
        }

        h_pos += len;
        h_offset = h_pos + 2;
      }

      // The empty line ends the header block the target will parse.
      writeln(out);

      // Only POST bodies are forwarded, copied until the request stream ends.
      if (request.method.equalsIgnoreCase("POST"))
        pipePostData(request.getInputStream(), out);
    }
    catch (ArrayIndexOutOfBoundsException e) { }
  }
  
  // read the http input stream up to and including the '\n'.
  protected int
  readLine( InputStream in, byte[] b, int offset, int length) throws IOException
  {
    // Returns the count of bytes stored, including the '\n'. It returns 0 for a non-positive
    // length and -1 only when the stream ends before any byte; "HTTP/1.1 200 OK\r\n" gives 17.
    if (length <= 0)
      return 0;

    int c;
    int count=0;

    while ((c=in.read()) != -1)
    {
      b[offset++] = (byte) c;
      count++;

      if (c == '\n')
        break;

      if (count == length)
        break;
    }
    return count > 0 ? count : -1;
  }

  // search status for the first line. pick off the return code and message
  // return code and message are delimeted by ' '
  // first line of http response is like "HTTP/1.1 404 description"
  protected void
  pickOffReturnStatus( HttpServletResponse resp, InputStream in ) throws IOException
  {    
    try
    {
      byte[] t_buf = new byte[1024];
      // A status line over 1024 bytes is cut, and its remainder is then read as header lines.
      int read = readLine( in, t_buf, 0, t_buf.length );

      if (read > 0)
      {
        String statusLine = new String( t_buf, 0, read );

        // For "HTTP/1.1 404 Not Found\r\n", begin is 9 and end is 12, giving code "404". The msg
        // "Not Found" comes from dropping the trailing two bytes.
        int begin = statusLine.indexOf(' ') + 1;
        int end = statusLine.indexOf( ' ', begin );

        String code = statusLine.substring(begin, end);
        String msg = statusLine.substring( end + 1, statusLine.length() - 2 );

        resp.setStatus(Integer.parseInt(code), msg);

        if (DEBUG)
        {
          DEBUG_OUT.print ("original status line: '" + statusLine);
          DEBUG_OUT.println("setStatus("+code+", "+msg+")");        
        }
        return;
      }
    }
    catch ( NumberFormatException e )
    {
    }
    // Reached on an empty stream or a non-numeric code.
    resp.setStatus( HttpServletResponse.SC_INTERNAL_SERVER_ERROR );    
  }

  // read http headers from the remote response, set resp.setContentLength() when
  // a Content-Length header is read
  protected boolean
  addHeaders(HttpServletResponse resp, InputStream in) throws IOException
  {
    byte[] buf = new byte[4096];
    int read = 0;
    boolean headersSet = false;

    // The loop stops at the blank CRLF line (2 bytes) or at end of stream (-1); the result is true
    // if any line was accepted as a header.
    while ((read = readLine(in, buf, 0, buf.length) ) > 2)    
    {
      String headerLine = new String(buf, 0, read);
      headersSet = addHeader(resp, headerLine) || headersSet;      
    }

    if (DEBUG)
      writeln(DEBUG_OUT);

    return headersSet;
  }

  // divid header into name:value and insert into response
  protected boolean
  addHeader(HttpServletResponse resp, String headerLine)
  {
    int div = headerLine.indexOf(':');

    if (div < 0)
      return false;

    String name = headerLine.substring(0, div).trim();
    // Assumes one space after the colon and a CRLF ending: "Content-Length: 42\r\n" gives name
    // "Content-Length" and value "42".
    String value = headerLine.substring(div + 2, headerLine.length() - 2);

    // A numeric Content-Length becomes setContentLength, while a non-numeric one is passed on as
    // an ordinary header.
    if (CONTENT_LENGTH_HEADER.equalsIgnoreCase(name))
    {
      try
      {
        resp.setContentLength(Integer.parseInt(value));
      }
      catch (NumberFormatException ex)
      {
        resp.addHeader(name, value);
      }
    }
    else
      resp.addHeader(name, value);
    
    if (DEBUG)
    {
      DEBUG_OUT.print(headerLine);
    }

    return true;
  }

  // read body content from remote socket and write to the browser socket
  // if no contentlength (-1), write until eof
  protected void
  pipeResponseBody( InputStream in, OutputStream out, int contentLength)
  throws IOException
  {   
    byte[] buffer = null;

    if(  contentLength == 0 )
      return;

    if (contentLength < 0)
    {
      pipeData(in, out, DEBUG ? DEBUG_OUT : null);
      return;
    }

    // The buffer is sized to the body when it is under 10240 bytes. Reading stops at end of
    // stream, at a zero-byte read, or once totalRead reaches contentLength, e.g. after
    // 10240+10240+4520 for 25000.
    if (contentLength < 10240)
      buffer = new byte[contentLength];
    else
      buffer = new byte[10240];                 

    int lengthRead = 0;
    int totalRead = 0;

    while ((lengthRead = in.read(buffer)) >= 0)
    {
      out.write(buffer, 0, lengthRead);

      if (DEBUG)
        DEBUG_OUT.write(buffer, 0, lengthRead);

      totalRead += lengthRead;

      if (lengthRead <= 0 || totalRead >= contentLength)
        break;
    }

  }
      
  protected static void
  pipePostData(InputStream in, OutputStream out) throws IOException
  {
    pipeData(in, out, null);
  }

  protected static void
  pipeData(InputStream in, OutputStream out, OutputStream debugOut) throws IOException
  {
    // Copies in 10240-byte reads until end of stream, mirroring each read to debugOut when it is
    // non-null.
    byte[] buffer = new byte[10240];
    int lengthRead;

    while ((lengthRead = in.read(buffer)) >= 0)
    {
      out.write(buffer, 0, lengthRead);

      if (debugOut != null)
        debugOut.write(buffer, 0, lengthRead);
    }
  }

  protected void
  writeln(OutputStream out) throws IOException
  {
      out.write('\r');
      out.write('\n');
  }

  
  protected int
  getQueryStringIndex( DorbevelHttpServletRequest request )
  {
    byte[] input = request.getInput();

    int index = -1;

    // Only AJP requests with a non-empty query string are searched. The scan walks the request
    // line backwards for its last space, and the index returned is relative to headerStartPos, or
    // -1 if none is found.
    if ((request instanceof AJPHttpServletRequest)
        && request.queryString != null
        && request.queryString.length != 0)
    {
      for (int i=request.headerLineRealLength-1; i > request.headerStartPos; i--)
      {
        if (input[request.headerStartPos + i] == (byte) 0x20)
        {
          index = i;
          break;
        }
      }
    }
    return index;
  }

  protected void
  writeRequestLine( DorbevelHttpServletRequest request, OutputStream out)
  throws IOException
  {

    byte[] input = request.getInput();

    int index = getQueryStringIndex( request );

    if (index < 0)
    {
      out.write(input, request.headerStartPos, request.headerLineRealLength);
    }
    else
    {
      // write everything up to index, then the query string, then everything after index
      out.write(input, request.headerStartPos, index);
      // The query goes before the space ahead of the protocol. For "GET /a HTTP/1.1", index 6 and
      // query "x=1", the output is "GET /a", '?', "x=1", then " HTTP/1.1".
      out.write('?');

      out.write(request.queryString.data, request.queryString.offset,
          request.queryString.length);

      out.write(input, request.headerStartPos + index, request.headerLineRealLength - index);      
    }
 }

  // helpers
  protected boolean
  isConnectionHeader(byte[] input, int pos, int len) 
  {
      // connection header is 10 chars and ' , :'
      if (len < 11)
        return false;

      // Matches "connection" in any letter case followed by a space or colon; the len check keeps
      // the eleven reads inside the header.
      if (    ((input[pos] != 'C' && input[pos] != 'c'))
           || ((input[pos+1] != 'O' && input[pos+1] != 'o'))
           || ((input[pos+2] != 'N' && input[pos+2] != 'n'))
           || ((input[pos+3] != 'N' && input[pos+3] != 'n'))
           || ((input[pos+4] != 'E' && input[pos+4] != 'e'))
           || ((input[pos+5] != 'C' && input[pos+5] != 'c'))
           || ((input[pos+6] != 'T' && input[pos+6] != 't'))
           || ((input[pos+7] != 'I' && input[pos+7] != 'i'))
           || ((input[pos+8] != 'O' && input[pos+8] != 'o'))
           || ((input[pos+9] != 'N' && input[pos+9] != 'n'))
           || ((input[pos+10] != ' ' && input[pos+10] != ':')))
        return false;
      return true;
  }

  protected boolean
  isKeepAliveHeader(byte[] input, int pos, int len)
  {
      // keep-alive header is 10 chars and ' , :'
      if (len < 11)
        return false;

      // Same case-insensitive match for "keep-alive" followed by a space or colon.
      if (    ((input[pos] != 'K' && input[pos] != 'k'))
           || ((input[pos+1] != 'E' && input[pos+1] != 'e'))
           || ((input[pos+2] != 'E' && input[pos+2] != 'e'))
           || ((input[pos+3] != 'P'  && input[pos+3] != 'p'))
           || ((input[pos+4] != '-'  && input[pos+4] != '-'))
           || ((input[pos+5] != 'A' && input[pos+5] != 'a'))
           || ((input[pos+6] != 'L' && input[pos+6] != 'l'))
           || ((input[pos+7] != 'I' && input[pos+7] != 'i'))
           || ((input[pos+8] != 'V' && input[pos+8] != 'v'))
           || ((input[pos+9] != 'E' && input[pos+9] != 'e'))
           || ((input[pos+10] != ' ' && input[pos+10] != ':')))
        return false;
      return true;
  }

  protected DorbevelHttpServletRequest
  getThreadRequest()
  {
    // Throws ClassCastException when the current thread is not an ApplicationServerThread.
    return ((ApplicationServerThread) Thread.currentThread()).httpHandler.request;
  }

  protected DorbevelHttpServletResponse
  getThreadResponse()
  {
    return ((ApplicationServerThread) Thread.currentThread()).httpHandler.response;
  }

  /**
   * Copies every byte to DEBUG_OUT before buffering it. It is only created when DEBUG is set,
   * which is when init has made DEBUG_OUT non-null.
   */
  protected class DebugOutputStream extends BufferedOutputStream
  {
    DebugOutputStream(OutputStream out)
    {
      super(out);
    }

    public synchronized void write( int b ) throws IOException 
    {
        DEBUG_OUT.write( b );
        super.write( b );
    }

    public synchronized void write( byte[] input, int off, int len ) throws IOException
    { 
        DEBUG_OUT.write( input, off, len );
        super.write( input, off, len );
    }  

  };

}
