package oracle.ds.v2.util.io;

import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

//------------------------------------------------------------------------------
//Class IoUtil
//------------------------------------------------------------------------------
public class IoUtil
{
	/**
	 * The logger name comes from the class object cached in ioUtilClass, which loadClass fills on
	 * first use; a missing class surfaces as NoClassDefFoundError during class initialization.
	 */
	private static Logger ms_logger = LoggerFactory.getInstance((IoUtil.ioUtilClass==null?(ioUtilClass=loadClass("oracle.ds.v2.util.io.IoUtil")):IoUtil.ioUtilClass).getName());
	/**
	   Default value for xml documents character set [UTF-8]
	*/
	public static final String XML_DEFAULT_CHARSET = "UTF-8";
	/**
	   Default value for html documents character set [ISO-8859-1]
	*/
	public static final String HTML_DEFAULT_CHARSET = "ISO-8859-1";
	
	//------------------------------------------------------------------------------
	// Method createReaderForHTML
	//------------------------------------------------------------------------------
	/**
	   Creates a Reader for a URLConnection with the content type text/html. If the
	   HTTP header doesn't provide a charset value it is assumed to be ISO-8859-1
	   @param urlc = A URLConnection for which a Reader has to be instantiated
	   @exception IOException in case of errors opening a stream
	   @return A java.io.InputStreamReader initialized with the input stream from the provided
	   URLConnection object	
	*/
	//------------------------------------------------------------------------------
	public static Reader createReaderForHTML(URLConnection urlc) 
		throws IOException, UnsupportedEncodingException
	{
		return createReader(urlc.getInputStream(),urlc.getContentType(), HTML_DEFAULT_CHARSET);
	}


  //------------------------------------------------------------------------------
  // Method createReaderForHTML
  //------------------------------------------------------------------------------
  /**
     Creates a Reader for a HTTPResponse object with the content type text/html. If the
     HTTP header doesn't provide a charset value it is assumed to be ISO-8859-1
     @param httpResp = A HTTPResponse for which a Reader has to be instantiated
     @exception IOException in case of errors opening a stream
     @return A java.io.InputStreamReader initialized with the input stream from the provided
     HTTPResponse object  
  */
  //------------------------------------------------------------------------------
  public static Reader createReaderForHTML(HTTPResponse httpResp) 
    throws IOException, UnsupportedEncodingException,ModuleException
  {
    return createReader(httpResp.getInputStream(),httpResp.getHeader("Content-Type"), HTML_DEFAULT_CHARSET);
  }

	
	//------------------------------------------------------------------------------
	// Method createReader
	//------------------------------------------------------------------------------
	/**
	   Creates a Reader for a URLConnection. The Reader is initialized with the character 
	   set specified in the HTTP Content-Type header field. If no character set can be
	   parsed from the Content-Type header, null is returned.
	   @param urlc = A URLConnection for which a Reader has to be instantiated
	   @exception IOException in case of errors opening a stream
	   @return A java.io.InputStreamReader initialized with the input stream from the provided
	   URLConnection object and the character set specified in the HTTP header, or null
	*/
	//------------------------------------------------------------------------------
	public static Reader createReader(URLConnection urlc) 
		throws IOException, UnsupportedEncodingException
	{
		return createReader(urlc.getInputStream(),urlc.getContentType(), null); 
	}
	
  //------------------------------------------------------------------------------
  // Method createReader
  //------------------------------------------------------------------------------
  /**
     Creates a Reader for a HTTPResponse. The Reader is initialized with the character 
     set specified in the HTTP Content-Type header field. If no character set can be
     parsed from the Content-Type header, null is returned.
     @param httpResp = A HTTPResponse for which a Reader has to be instantiated
     @exception IOException in case of errors opening a stream
     @return A java.io.InputStreamReader initialized with the input stream from the provided
     HTTPResponse object and the character set specified in the HTTP header, or null
  */
  //------------------------------------------------------------------------------
  public static Reader createReader(HTTPResponse httpResp) 
    throws IOException, UnsupportedEncodingException,ModuleException
  {
    return createReader(httpResp.getInputStream(),httpResp.getHeader("Content-Type"), null); 
  }
	
	//------------------------------------------------------------------------------
	// Method createReader
	//------------------------------------------------------------------------------
	/**
	   Creates a Reader for a URLConnection. The Reader is initialized with the character 
	   set specified in the HTTP Content-Type header field. If the header doesn't specify
	   a character set, defaultCharacterSet is used.
	   @param urlc = A URLConnection for which a Reader has to be instantiated
	   @param defaultCharacterSet = Default value for character set in case the HTTP Content-Type
		  header field is absent or doesn't specify a character set
	   @exception IOException in case of errors opening a stream
	   @return A java.io.InputStreamReader initialized with the input stream from the provided
	   URLConnection object and the character set specified in the HTTP header
	*/
	//------------------------------------------------------------------------------
	public static Reader createReader(URLConnection urlc, String defaultCharacterSet)
		throws IOException, UnsupportedEncodingException
	{
		return createReader(urlc.getInputStream(),urlc.getContentType(), defaultCharacterSet);
	}

  //------------------------------------------------------------------------------
  // Method createReader
  //------------------------------------------------------------------------------
  /**
     Creates a Reader for a HTTPResponse. The Reader is initialized with the character 
     set specified in the HTTP Content-Type header field. If the header doesn't specify
     a character set, defaultCharacterSet is used.
     @param httpResp = A HTTPResponse for which a Reader has to be instantiated
     @param defaultCharacterSet = Default value for character set in case the HTTP Content-Type
      header field is absent or doesn't specify a character set
     @exception IOException in case of errors opening a stream
     @return A java.io.InputStreamReader initialized with the input stream from the provided
     HTTPResponse object and the character set specified in the HTTP header
  */
  //------------------------------------------------------------------------------
  public static Reader createReader(HTTPResponse httpResp, String defaultCharacterSet)
    throws IOException, UnsupportedEncodingException,ModuleException
  {
    return createReader(httpResp.getInputStream(),httpResp.getHeader("Content-Type"), defaultCharacterSet);
  }
	
	//------------------------------------------------------------------------------
	// Method createReader
	//------------------------------------------------------------------------------
	/**
	   Creates a Reader for an InputStream. Tries to parse the Content-Type parameter
	   to get an available character set. It uses default value if Content-Type
	   doesn't specify any valid character set. Default character set value isn't specified
	   only returns null
	   @param is = An InputStream
	   @param contentType = Content Type from the http header
	   @param defaultCharacterSet = Default value for character set in case the HTTP Content-Type
		  header field is absent or it's not possible to parse the character set value from it
	   @return A InputStreamReader with the default (or specified) character set
	*/
	//------------------------------------------------------------------------------
	public static Reader createReader(InputStream is, String contentType, String defaultCharacterSet)
		throws IOException,UnsupportedEncodingException
	{
		// A null result means neither the header nor the caller supplied a charset, and no reader
		// is built; the stream is then left open for the caller.
		String szCharEncoding = parseCharacterEncoding(contentType, defaultCharacterSet);
		if (szCharEncoding == null) { return null; }
		// A charset name the JVM does not support makes this throw UnsupportedEncodingException
		// rather than fall back to the default.
		return new InputStreamReader(is, szCharEncoding);
	}
	
	//------------------------------------------------------------------------------
	// Method parseCharacterEncoding
	//------------------------------------------------------------------------------
	/**
	   Method to try to parse character set from the Content-Type value. If Content-Type
	   field doesn't contains character set information returns defaultCharacterSet value.
	   If it's not possible to parsed an available character set from Content-Type
	   returns null.
	   @param contentType = Content Type value from the http header
	   @param defaultCharacterSet = Default value for character set in case the HTTP Content-Type
		  header field is absent or it's not possible to parse the character set value from it
	   @return A String containing available character set.
	*/
	//------------------------------------------------------------------------------
	public static String parseCharacterEncoding(String contentType, String defaultCharacterSet)
	{
		int start = -1;
		if (contentType != null)
		{
			start = contentType.indexOf("charset=");
			if (start != -1)
			{
				// The offset 8 is the length of "charset=", so for "text/html; charset=UTF-8" the
				// value taken is "UTF-8". The match is case sensitive, so "Charset=" is not found
				// and the default is returned.
				String encoding = contentType.substring(start + 8);
				int end;
				// Anything after the next ';' belongs to further parameters and is cut off, e.g.
				// "UTF-8; format=flowed" becomes "UTF-8".
				if ((end = encoding.indexOf(";")) > -1)
				{
					encoding = encoding.substring(0,end);
				}
				int encodingLen = encoding.length();
				// An empty value such as "charset=" or "charset=;" leaves an empty string here,
				// and the default is returned for it.
				if (encodingLen == 0) { return defaultCharacterSet; }
				if (encoding.charAt(0) == '\"' && encoding.charAt(encodingLen-1) == '\"')
				{
					// Quotes are stripped only when the value both starts and ends with one:
					// "\"UTF-8\"" becomes UTF-8. A bare "\"\"" (length 2) or a single quote
					// character (length 1, where first and last are the same char) yields null.
					encoding = (encodingLen > 2) ? encoding.substring(1,encodingLen-1) : null;
				}
				// Once a non-empty charset parameter is present its parsed value is returned even if it is
				// null, and the default is never used in that case; whitespace around the value is
				// kept.
				return encoding;
			}
		} else { return defaultCharacterSet; }
		// Reached when a Content-Type is given but has no "charset=" part.
		return defaultCharacterSet;
	}
	
	//------------------------------------------------------------------------------
	// Method parseMimeType
	//------------------------------------------------------------------------------
	/**
	   Method to try to parse mime type from the Content-Type value. If Content-Type
	   field doesn't contains mime type information returns defaultMimeType value.
	   It removes character set information from the mime type value
	   @param contentType = Content Type value from the http header
	   @param defaultMimeType = Default value for mime type in case the HTTP Content-Type
		  header field is absent or it's not possible to parse the mime type value from it
	   @return A String containing mime type.
	*/
	//------------------------------------------------------------------------------
	public static String parseMimeType(String contentType, String defaultMimeType)
	{
		if (contentType == null) { return defaultMimeType; }
		String szMimeType = null;
		int end;
		// Cutting at "charset=" first and then at ';' drops all parameters: "text/html;
		// charset=UTF-8" gives "text/html". Whitespace is not trimmed and an empty header gives an
		// empty string, not the default.
		if ((end = contentType.indexOf("charset=")) == -1)
		{
			szMimeType = contentType;
		} else { szMimeType = contentType.substring(0,end); }
		if ((end = szMimeType.indexOf(";")) > -1) { return szMimeType.substring(0,end); }
		return szMimeType;
	}
	
	//------------------------------------------------------------------------------
	// Method isMimeHTML
	//------------------------------------------------------------------------------
	/**
	   Method to check Content-Type parameter is for HTML or not. It checks if
	   Content-Type parameter starts with "text/html"
	   @param contentType = Content Type menaing is checked
	   @return Returns true if Content-Type is "text/html" otherwise returns false
	*/
	//------------------------------------------------------------------------------
	public static boolean isMimeHTML(String contentType)
	{
		// A prefix test, so "text/html; charset=UTF-8" matches, while upper-case "TEXT/HTML" does
		// not.
		return (contentType != null) ? contentType.startsWith("text/html") : false;
	}
	
	//------------------------------------------------------------------------------
	// Method isMimeXML
	//------------------------------------------------------------------------------
	/**
	   Method to check Content-Type parameter is for XML or not. It checks if
	   Content-Type parameter starts with "text/xml"
	   @param contentType = Content Type menaing is checked
	   @return Returns true if Content-Type is "text/xml" otherwise returns false
	*/
	//------------------------------------------------------------------------------
	public static boolean isMimeXML(String contentType)
	{
		// Only "text/xml" is recognized; types such as "application/xml" return false.
		return (contentType != null) ? contentType.startsWith("text/xml") : false;
	}
	
	//------------------------------------------------------------------------------
	// Method toString
	//------------------------------------------------------------------------------
	/**
	   Returns a String with the content of a Reader. It uses 512 chars size
	   chunks.
	   @param r = Reader to be read to get the String
	   @return The String containing the Reader content
	   @exception IOException = In case of errors reading the Reader
	*/
	//------------------------------------------------------------------------------
	public static String toString(Reader r)
		throws IOException
	{
		return IoUtil.toString(r, 512);
	}
	
	//------------------------------------------------------------------------------
	// Method toString
	//------------------------------------------------------------------------------
	/**
	   Returns a String with the content of a Reader.
	   @param r = Reader to get the String content from
	   @param iChunkSize = Size of chunks used to read the Reader
	   @return The String containing the Reader content
	   @exception IOException = In case of errors reading the Reader
	*/
	//------------------------------------------------------------------------------
	public static String toString(Reader r, int iChunkSize)
		throws IOException
	{
		// iChunkSize must be positive; zero would make each read return 0 and loop without end,
		// and a negative size throws on allocation.
		char[] cBuff = new char[iChunkSize];
		int iRead = -1;
		StringBuffer sb = new StringBuffer();
		
		iRead = r.read(cBuff, 0, iChunkSize);
		// Only -1 ends the loop; a read that returns 0 just appends nothing and reads again. The
		// reader is read to its end but not closed.
		while (iRead != -1)
		{
			sb.append(cBuff, 0, iRead);
			iRead = r.read(cBuff, 0, iChunkSize);
		}
		return sb.toString();
	}
	
	//------------------------------------------------------------------------------
	// Method toByteArray
	//------------------------------------------------------------------------------
	/**
	   Returns a byte array with the content of an InputStream.
	   @param is = InputStream to get the byte array contet from
	   @param iChunkSize = Size of chunks used to read the InputStream
	   @return The byte array containing the InputStream content
	   @exception IOException = In case of errors reading the InputStream
  */
  //------------------------------------------------------------------------------
  public static byte[] toByteArray(InputStream is, int iChunkSize) throws IOException
  {
    // Same contract as toString(Reader, int): iChunkSize must be positive and the stream is
    // consumed but not closed.
    byte[] bBuff = new byte[iChunkSize];
    int iRead = -1;
		
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
    iRead = is.read(bBuff, 0, iChunkSize);
    while (iRead != -1)
    {
      bos.write(bBuff, 0, iRead);
      iRead = is.read(bBuff, 0, iChunkSize);
    }
		
    return bos.toByteArray();
  }
  
  //------------------------------------------------------------------------------
  // Method pipe
  //------------------------------------------------------------------------------
  /*
     Sends data from an InputStream to an OutputStream
     @param is - data source stream
     @param os - data destination stream
     @param iBufferSize - buffer size to use
     @returns the number of bytes piped
  */
  //------------------------------------------------------------------------------
  public static int pipe(InputStream is, OutputStream os, int iBufferSize) throws IOException
  {
    // iBufferSize must be positive. Neither stream is flushed or closed here, and the int count
    // overflows for more than 2^31-1 bytes.
    byte[] buffer = new byte[iBufferSize];
    int    iBytesRead = 0;
    int    iBytesWritten = 0;

    while(true) {
      iBytesRead = is.read(buffer, 0, iBufferSize);
      if(iBytesRead < 0) {
        break;
      }
      else {
        os.write(buffer, 0, iBytesRead);
        iBytesWritten += iBytesRead;
      }
    }
    
    return iBytesWritten;
  }

	//------------------------------------------------------------------------------
	// Method traceReader
	//------------------------------------------------------------------------------
	/**
	   Traces the content of a Reader adding the specified header. If specified resets
	   the Reader.
	   @param r = The Reader to be traced
	   @param bReset = True, do reset Reader after reading it, False otherwise
	   @param szHeader = Name for header to appear before Reader content in the log/console
	*/
	//------------------------------------------------------------------------------
  public static void traceReader(Reader r, boolean bReset, String szHeader)
	{
		// Nothing is read from the reader unless debug logging is on, so callers cannot rely on
		// this call to consume or rewind it.
		if(!ms_logger.isDebugEnabled()) { return; }
		int iChunkSize = 512;
		char[] cBuff = new char[iChunkSize];
		int iRead = -1;
		StringBuffer sb = new StringBuffer();
		
		try
		{
			iRead = r.read(cBuff, 0, iChunkSize);
			while (iRead != -1)
			{
				sb.append(cBuff, 0, iRead);
				iRead = r.read(cBuff, 0, iChunkSize);
			}
			// reset only succeeds if the caller marked the reader beforehand with a read-ahead
			// limit at least as large as the content; otherwise the exception is swallowed below
			// and nothing is logged.
			if (bReset) { r.reset(); }
			ms_logger.debug("<--------- " + szHeader + " Start ------------>");
			ms_logger.debug(sb);
			ms_logger.debug("<--------- " + szHeader + " End   ------------>");
		} catch (Exception e) { }
	}
	
	//------------------------------------------------------------------------------
	// Method traceXMLDocument
	//------------------------------------------------------------------------------
	/**
	   Traces the content of a xml document node
	   @param xmlnode = The xml node to be traced
	   @param szHeader = Name for header to appear before xml node content in the log/console
	*/
	//------------------------------------------------------------------------------
	public static void traceXMLDocument(Node xmlnode, String szHeader)
	{
		if(!ms_logger.isDebugEnabled()) { return; }
		try
		{
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			((XMLNode)xmlnode).print(pw);
			ms_logger.debug("<--------- " + szHeader + " Start ------------>");
			ms_logger.debug(sw);
			ms_logger.debug("<--------- " + szHeader + " End   ------------>");
		} catch (Exception e) { }
	}
	
	//------------------------------------------------------------------------------
	// Method traceElement
	//------------------------------------------------------------------------------
	/**
	   Traces the content of a xml element
	   @param xmle = The xml element to be traced
	   @param szHeader = Name for header to appear before xml element content in the log/console
	*/
	//------------------------------------------------------------------------------
	public static void traceElement(Element xmle, String szHeader)
	{
		if(!ms_logger.isDebugEnabled()) { return; }
		try
		{
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			((XMLElement)xmle).print(pw);
			ms_logger.debug("<--------- " + szHeader + " Start ------------>");
			ms_logger.debug(sw);
			ms_logger.debug("<--------- " + szHeader + " End   ------------>");
		} catch (Exception e) { }
	}
	
	//------------------------------------------------------------------------------
	// Method traceString
	//------------------------------------------------------------------------------
	/**
	   Traces a message between header lines
		 @param szMsg = The message to be traced
		 @param szHeader = Name for header to appear before the msg in the log/console
	*/
	//------------------------------------------------------------------------------
	public static void traceString(String szMsg, String szHeader)
	{
		if(!ms_logger.isDebugEnabled()) { return; }
		ms_logger.debug("<--------- " + szHeader + " Start ------------>");
		ms_logger.debug(szMsg);
		ms_logger.debug("<--------- " + szHeader + " End   ------------>");
	}
	
	//------------------------------------------------------------------------------
	// Method traceStackTrace
	//------------------------------------------------------------------------------
	/**
	   Traces the stack trace of an exception
		 @param e = The exception thats stack trace has to be traced
	*/
	//------------------------------------------------------------------------------
  public static void traceStackTrace(Exception e)
	{
		if(!ms_logger.isDebugEnabled()) { return; }
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// e must not be null, or a NullPointerException reaches the caller.
		e.printStackTrace(pw);
		ms_logger.debug(sw);
	}
	
	//------------------------------------------------------------------------------
	// Method doesFileExists
	//------------------------------------------------------------------------------
	/**
	   Checks if a file exists or not
	   @param szFilePath = Absolute path to the file
	   @return True if file exists, false otherwise
	*/
	//------------------------------------------------------------------------------	
	public static boolean doesFileExists(String szFilePath)
	{
		if (szFilePath == null) { return false; }
		File file = new File(szFilePath);
		return file.exists();
	}

	//------------------------------------------------------------------------------
	// Method readByteArray
	//------------------------------------------------------------------------------
	/**
	   Method to read up to a specified number of bytes from an InputStream object.
	   Reading continues until the requested number of bytes is read or the end of
	   stream is reached.
	   @param is = InputStream to be read
	   @param iNumBytesToRead = Maximum number of bytes to read
	   @exception IOException in case of errors reading from the data source
	   @return A byte array of length iNumBytesToRead. If the end of stream is reached
			  before, the remaining bytes are left as zero
	*/
	//------------------------------------------------------------------------------
	public static byte[] readByteArray(InputStream is, int iNumBytesToRead)
		throws IOException
	{
		// The array is always iNumBytesToRead long; if the stream ends early the rest stays zero,
		// and the caller cannot tell how many bytes were real.
		byte []bReturn = new byte[iNumBytesToRead];
		int iRead;
		// iRead is added only after a successful read, because the break on -1 skips the update
		// step.
		for (int iBytesRead = 0; iNumBytesToRead - iBytesRead > 0; iBytesRead += iRead)
		{
			iRead = is.read(bReturn, iBytesRead ,iNumBytesToRead - iBytesRead);
			if (iRead == -1) { break; }
		}
		return bReturn;
	}
	
	//------------------------------------------------------------------------------
	// Method closeInputStream
	//------------------------------------------------------------------------------
	/**
	   Method to close an InputStream object and handle null parameter while closing. It
	   isn't necessary to check if provided parameter is null, this method does it and
	   only close the InputStream object if it isn't null and handles all possible 
	   IOExceptions. This allows to get rid of all annoying checkings in code and to 
	   close streams easly and save. Method always returns null so could be closed and
	   assigned the stream reference to null at the same time.
	   ie:
	   is = IoUtil.closeInputStream(is);
	   @param is = InputStream to be closed
	   @return Always returns null regarding if InputStream parameter was null or not
	*/
	//------------------------------------------------------------------------------
	public static InputStream closeInputStream(InputStream is)
	{
		if (is != null)
		{
			// A close failure is ignored on purpose; the null return lets callers clear their
			// reference in the same statement.
			try { is.close(); } catch (IOException ioe) {}
		}
		return null;
	}
	
	//------------------------------------------------------------------------------
	// Method closeReader
	//------------------------------------------------------------------------------
	/**
	   Method to close a Reader object and handle null parameter while closing. It
	   isn't necessary to check if provided parameter is null, this method does it and
	   only close the Reader object if it isn't null and handles all possible 
	   IOExceptions. This allows to get rid of all annoying checkings in code and to 
	   close streams easly and save. Method always returns null so could be closed and
	   assigned the stream reference to null at the same time.
	   ie:
	   reader = IoUtil.closeReader(reader);
	   @param reader = Reader object to be closed
	   @return Always returns null regarding if Reader parameter was null or not
	*/
	//------------------------------------------------------------------------------
	public static Reader closeReader(Reader reader)
	{
		if (reader != null)
		{
			try { reader.close(); } catch (IOException ioe) {}
		}
		return null;
	}

  //-------------------------------------------------------------------------------
  // createURL
  //-------------------------------------------------------------------------------
  public static URL createURL( String fileName )
  {
    URL url = null;
    try {
        url = new URL(fileName);
    } catch (MalformedURLException ex) {
      // The URL is malformed, try again, but this time
      // make sure we're generating a OS-appropriate URL
      // then try again, but explicity form a file URL
      // relative to current directory.
      File f = new File(fileName);
      
      try {
        String path = f.getAbsolutePath();
        String fs = System.getProperty("file.separator");
        if (fs.length() == 1) {
          char sep = fs.charAt(0);
          if (sep != '/')
            path = path.replace(sep, '/');
          if (path.charAt(0) != '/')
            path = '/' + path;
        }
        path = "file://" + path;
        url = new URL(path);
      } catch (Exception e) {        
        // Any failure yields null rather than an exception, so callers must check the result.
        url = null;
      }
    } catch (Exception e) {
      url = null;
    }
    return url;
  }

  //-------------------------------------------------------------------------------
  // getURLConnection -- for disabling automatic redirection
  //-------------------------------------------------------------------------------
  public static URLConnection getURLConnection( URL url ) throws IOException
  {
		// Redirect following is turned off below for this connection only.
	
    URLConnection uc = url.openConnection();
    // Non-HTTP connections, such as file URLs, are returned without these settings.
    if (uc instanceof HttpURLConnection) {
      ((HttpURLConnection)uc).setDoInput(true);
      ((HttpURLConnection)uc).setDoOutput(true);
      ((HttpURLConnection)uc).setUseCaches(false);
      ((HttpURLConnection)uc).setInstanceFollowRedirects(false);
    }

    return uc;
  }


	//-------------------------------------------------------------------------------
	// getAbsolutePathFromRelative
	//-------------------------------------------------------------------------------
	/**
	   This method has to be done where the root of the workspace is copied onto the local
	   computer or client. Getting a path of the type /myCompanyName/products etc.
	   must then be translated to c:\files\myCompanyName\products.
	   @param fRoot This is a File pointing to the root of the
	   workspace that follows the specified directory structure of workspace.
	   @param docRelPath A string specifying a file or file directory relative to docroot.
	   @return null if the doRelPath string is empty or null.
	*/
	//-------------------------------------------------------------------------------
	public static String getAbsolutePathFromRelative(File fRoot, String docRelPath) {

		if(docRelPath == null  || docRelPath.trim().length() == 0) return null;

		String temp = null;

		// A leading '/' is ensured so the path joins onto the root with exactly one separator:
		// root "c:\files" and "a/b" give "c:\files\a\b".
		if(!docRelPath.startsWith("/")) {
			temp = "/"+docRelPath;
		} else {
			temp = docRelPath;
		}

		// Only '/' is turned into the platform separator; backslashes in the input are left as
		// they are.
		temp = temp.replace('/',File.separator.charAt(0));
		return fRoot + temp;
	}

	//-------------------------------------------------------------------------------
	// removeIllegalPathChar
	//-------------------------------------------------------------------------------
	/**
		 Removes illegal path char by replacing every char that isn't a letter or digit
		 by _ (underscore char).
		 @param inString The path that has to be cleaned up.
	*/
	//-------------------------------------------------------------------------------
	public static String removeIllegalPathChar(String inString) {

		// inString must not be null. Every character that is not a letter or digit becomes '_',
		// including '/', '.' and the separator, so "a/b.txt" becomes "a_b_txt".
		int strLength = inString.length();
		char[] charArray = inString.toCharArray();
		for(int i=0;i<strLength;i++) {
			if(!Character.isLetterOrDigit(charArray[i])) {
				charArray[i] = '_';
			}
		}
		return new String(charArray);
	}


  //************************************
  //** Class lookup helper
  //************************************
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    } catch( ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class ioUtilClass;
  	
}
