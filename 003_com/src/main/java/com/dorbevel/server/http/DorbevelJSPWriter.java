/*
 * Buffers JSP page output as bytes, encoding characters into a byte array as they are printed and
 * passing the bytes to the response's output stream on flush or close. Most print and write
 * overloads funnel into print(String), print(char[],int,int) or write(byte[],int,int). The char
 * paths first call checkCharSet, which follows the response's character encoding unless
 * setExplicitCharSet fixed one, and then encode one of three ways: a direct copy for ISO-8859-1 or
 * an unset charset, a built-in UTF-8 encoder, or a sun.io converter or String.getBytes for any
 * other charset. assureSpace decides whether a full buffer is flushed, grown or reported as
 * overflow. The output stream is fetched lazily on the first write, and initialize resets the
 * per-page state while keeping the page context.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.ArrayUtils;

import java.io.CharConversionException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

import sun.io.CharToByteConverter;
import sun.io.ConversionBufferFullException;

public class DorbevelJSPWriter extends JspWriter implements JspCommonExtraWriter
{
  public static final int DEFAULT_BUFFER_SIZE = 8192 ;

  /**
   * Canned bytes for print(boolean), built with the platform default charset rather than the
   * writer's charset.
   */
  final static byte []TRUE_ARRAY = "true".getBytes() ;
  final static byte []FALSE_ARRAY = "false".getBytes() ;

  /**
   * The IANA name is rewritten to the Java name in setCharSet, and the result is then encoded
   * through the charset converter path.
   */
  static String THAI_CHARSET_IANA = "TIS-620";
  static String THAI_CHARSET_JAVA = "TIS620";

  static Class orionOutputStream = null;
  static Class sunCTBConverter = null;
  /**
   * Both classes are looked up by name once; if either is missing the exception is swallowed and
   * the field stays null. A null sunCTBConverter turns off the converter path in checkCharSet.
   */
  static 
  {
    try
    {
      orionOutputStream = Class.forName("com.dorbevel.server.http.DorbevelServletOutputStream");
      sunCTBConverter  = Class.forName("sun.io.CharToByteConverter");
    }
    catch(Exception ex)
    {
    }
  }

  /**
   * Set by close; once set, every write path throws "The Writer is closed" and close itself
   * returns at once.
   */
  protected boolean closed ;
  /**
   * Holds encoded bytes from index 0 up to pos; it may be replaced by a larger array in
   * increaseBuffer, so no reference to it should be kept elsewhere.
   */
  protected byte []buffer ;
  protected int  pos ;
  /**
   * Counts bytes handed to the output stream; clear() refuses to discard the buffer once this is
   * above zero.
   */
  protected int  bytesFlushed ;

  private OutputStream out;

  private String charSet ;
  /**
   * ISO-8859-1 and UTF-8 get the two negative codes below; any other charset, TIS620 included,
   * leaves it at 0, which is what isNonDefaultCharSet tests.
   */
  private int charSetCode = 0;

  public static final int CHARSET_ISO_8859_1 = -1; 
 
  public static final int CHARSET_UTF8 = -2;

  private DorbevelPageContext context ;
  private ServletResponse response ;
  protected boolean printNullStr ;
  /**
   * When true, checkCharSet stops following the response's character encoding.
   */
  protected boolean explicitCharSet ;
  /**
   * Keeps the size asked for, while bufferSize follows the actual array length after growth;
   * assureSpace tests this one to tell a bounded buffer from an unbounded or zero one.
   */
  protected int givenBufferSize ;
   
  /**
   * Created lazily by getCTBConverter and reused while the charset name still matches.
   */
  private CharToByteConverter ctbConverter = null;  
  private boolean ctbConverterInit;
  private String ctbConverterEncoding;
  private String ctbConverterEncodingAlias;
  
  private byte []newLineBytes = null ;
  /**
   * Both are compared by reference in checkCharSet, so a new String object holding the same name
   * still counts as a change.
   */
  private String lastCheckedRespCharSet ;
  private String lastCheckedCharSet ;
  
  /**
   * A bufferSize of -1 means DEFAULT_BUFFER_SIZE; zero or any other non-positive value leaves
   * buffer null, so output goes straight to the stream.
   */
  public DorbevelJSPWriter(DorbevelPageContext context, int bufferSize, boolean autoFlush)
  {
    super(bufferSize, autoFlush) ;
    
    if (bufferSize == -1)
    {
      bufferSize = DEFAULT_BUFFER_SIZE ;
    }

    this.bufferSize = bufferSize;
    givenBufferSize = bufferSize ;

    this.context = context ;
    response = context.getResponse() ;
    // Decides whether a null String or Object prints the text "null" or nothing.
    printNullStr = ((HttpApplication) context.getServletContext()).jspPrintNull ;
    explicitCharSet = false ;

    if (bufferSize > 0)
    {
      buffer = new byte[ bufferSize ] ;
    }
    
    ctbConverterInit = false;
  }
  
  /**
   * Prepares the writer for another page: the old stream reference and charset state are dropped,
   * and the byte array is reused only when its length already equals the new size. Example: an
   * array grown to 16384 with a new size of 8192 is replaced by a fresh 8192-byte array.
   */
  void initialize(int bufferSize, boolean autoFlush)
  {
    if (bufferSize == -1)
    {
      bufferSize = DEFAULT_BUFFER_SIZE ;
    }

    out = null;
    this.bufferSize = bufferSize;
    givenBufferSize = bufferSize ;
    this.autoFlush = autoFlush ;
    
    if (buffer == null || buffer.length != bufferSize)
    {
      if (bufferSize > 0)
        buffer = new byte[ bufferSize ] ;
      else
        buffer = null;
    }
    
    charSet = null;
    lastCheckedRespCharSet = null ;
    lastCheckedCharSet = null ;
    charSetCode = 0;
    
    closed = false;
    pos = 0;
    bytesFlushed = 0;
    response = context.getResponse() ;
    printNullStr = ((HttpApplication) context.getServletContext()).jspPrintNull ;
    explicitCharSet = false ;
    // Clearing this makes the next getCTBConverter call reset the cached converter, so no
    // converter state carries over from the previous page.
    ctbConverterInit = false;
    newLineBytes = null;
  }
  
  /**
   * Marks the charset as fixed before storing it, so later checkCharSet calls no longer overwrite
   * it from the response.
   */
  public void setExplicitCharSet ( String charSet )
  {
    explicitCharSet = true ;
    setCharSet ( charSet ) ;
  }

  /**
   * Runs before each char or String print. setCharSet runs only when the response's encoding
   * object differs from the last one seen, and the converter is looked up only when the charset
   * reference changed since the previous check and it is neither ISO-8859-1 nor UTF-8.
   */
  protected void checkCharSet() throws UnsupportedEncodingException
  {
    String respCharSet ;

    if ( !explicitCharSet )
    {
      if ( lastCheckedRespCharSet != ( respCharSet = response.getCharacterEncoding() ) )
      {
        setCharSet ( respCharSet ) ;
        lastCheckedRespCharSet = respCharSet ;
      }
    }

    if ( lastCheckedCharSet != charSet )
    {
      // only choose the non-default charset converter/conversion possible during writing :
      if ( isNonDefaultCharSet() && sunCTBConverter != null )
      {
        getCTBConverter();
      }

      lastCheckedCharSet = charSet ;
    }
  }

  /**
   * Unlike clearBuffer, this fails once any byte has reached the stream, because those bytes can
   * no longer be taken back.
   */
  public void clear()
    throws IOException
  {
    if  ( bytesFlushed > 0 )
    {
      throw new IOException ( "Data has already been flushed to the client" ) ;
    }
    pos = 0 ;
  }

  public void clearBuffer()
    throws IOException
  {
    pos = 0 ;
  }
  
  /**
   * For a 302 response whose declared content length would be exceeded, the buffered bytes are
   * dropped rather than sent. Example: contentLength 100, 80 bytes already written by the stream
   * and pos 30 gives 110 > 100, so the writer just marks itself closed.
   */
  public void close() 
    throws IOException //java.io.IOException
  {
    if(context.dorbevelResponse != null)
      if(context.dorbevelResponse.status == HttpServletResponse.SC_FOUND)       
        if(context.dorbevelResponse.contentLength >= 0)
          if(context.dorbevelResponse.contentLength < pos+context.dorbevelResponse.out.bytesWritten)
          {
            closed = true;
            return;
          }
    if ( closed )
    {
      return ;
    }

    // flush the response's current writer first, unless this is a nested application
    if(context.dorbevelRequest != null
       && context.dorbevelRequest.originalApplication == null)
    {
      try
      {
        // Anything the current writer holds is flushed before this buffer, keeping the output in
        // write order; any failure is ignored so the JSP buffer is still flushed.
        PrintWriter pw = ((DorbevelHttpServletResponse) context.response).getCurrentWriter();
        if(pw != null) pw.flush();
      }      
      catch(Throwable t)
      {
       
      }
    }    
    
    jspflush() ;

    // marked closed only after flushing, since jspflush() fails on a closed writer
    closed = true ;
  }

  /**
   * Empties the JSP buffer into the stream and then flushes the stream itself; initServletOut is
   * called because an empty buffer would not have fetched the stream.
   */
  public void flush() 
    throws IOException //java.io.IOException
  {
    jspflush() ;
    initServletOut() ;
    out.flush() ;
  }

  /**
   * Writes out the pending bytes and rewinds pos without flushing the underlying stream.
   */
  private void jspflush()
    throws IOException
  {
    if ( closed )
    {
      throw new IOException ( "The Writer is closed" ) ;
    }
    if ( pos > 0 )
    {
      writeOut ( buffer, 0, pos ) ;
      pos = 0 ;
    }
  }

  /**
   * Reports the current array length, which can be larger than the configured size after growth.
   */
  public int getBufferSize() 
  {
    if ( buffer != null )
    {
      return buffer.length ;
    }
    else
    {
      return 0 ;
    }
  }

  public int getRemaining()
  {
    if (buffer != null)
    {
      return bufferSize - pos;
    }
    else
    {
      return 0;
    }
  }
  
  public boolean isAutoFlush() 
  {
    return autoFlush;
  }

  /**
   * The line separator is encoded once with the charset current at first use and cached until
   * initialize, so a later charset change does not re-encode it.
   */
  public void newLine() 
    throws IOException //java.io.IOException
  {
    if (closed)
      throw new IOException("The Writer is closed");
    if(newLineBytes == null)
    {
      if(charSet == null)
        newLineBytes = System.getProperty("line.separator").getBytes() ;
      else
        newLineBytes = System.getProperty("line.separator").getBytes(charSet);
    }

    if(buffer != null)
    {
      int reqLength = newLineBytes.length;
      // Growth is requested only when the separator does not fit in the remaining room.
      if(reqLength > bufferSize - pos)
        assureSpace(newLineBytes.length);
      for(int i=0;i<newLineBytes.length;i++)
        buffer[pos++] = newLineBytes[i];
    }
    else
      write(newLineBytes);
  }

  public void print(boolean b)
    throws IOException //java.io.IOException
  {
    if ( b )
    {
      write ( TRUE_ARRAY ) ;
    }
    else
    {
      write ( FALSE_ARRAY ) ;
    }
  }
  
  /**
   * Prefers the server's own JSP output stream and falls back to the servlet response's stream;
   * the choice is made once and kept until initialize clears out.
   */
  private void initServletOut() throws IOException
  {
    if ( out == null )
    {
      if(context.dorbevelResponse != null)
        out = context.dorbevelResponse.getJspOutputStream();
      else
        out = response.getOutputStream() ;
    }
  }
  
  public void write ( byte[] cbuf )
    throws IOException //java.io.IOException
  {
    write ( cbuf, 0, cbuf.length ) ;
  }
  
  private void writeOut ( byte[] cbuf, int off, int len )
    throws IOException
  {
    initServletOut() ;

    // The count is raised before the write, so it includes bytes whose write then throws.
    bytesFlushed += len ;

    out.write ( cbuf, off, len ) ;
  }
  
  private void writeOut ( int v )
    throws IOException
  {
    initServletOut() ;

    bytesFlushed ++ ;
    
    out.write ( v ) ;
  }
  
  /**
   * Appends a raw byte with no charset conversion.
   */
  public void writeByte(int v)
    throws IOException
  {
    if (closed)
    {
      throw new IOException("The Writer is closed");
    }
    if (buffer != null)
    {
      assureSpace(1);
      buffer[pos++] = (byte)v;
    }
    else
    {
      // unbuffered: write straight through to the client
      initServletOut();
      bytesFlushed ++ ;
      out.write(v);
    }
  }

  /**
   * Byte data bypasses charset handling; with a buffer the bytes are copied after making room,
   * otherwise they go straight to the stream.
   */
  public void write ( byte[] cbuf, int off, int len )
    throws IOException //java.io.IOException
  {
    if ( closed )
    {
      throw new IOException ( "The Writer is closed" ) ;
    }

    if(buffer != null)
    {
      if(len > bufferSize - pos)
        assureSpace(len);

      System.arraycopy(cbuf, off, buffer, pos, len);
      pos += len;
    }
    else
    {
      writeOut(cbuf, off, len);
    }
  }

  public void print(char c) 
    throws IOException //java.io.IOException
  {
    // A single char goes through the char-array path so that it gets the same charset handling.
    char []ca = { c } ;
    write ( ca, 0, 1 ) ;
  }
  
  public void print(char[] c) 
    throws IOException //java.io.IOException
  {
    print ( c, 0, c.length ) ;
  }

  public void print(double d) 
    throws IOException //java.io.IOException
  {
    write ( String.valueOf (  d  ) ) ;
  }

  public void print(float f) 
    throws IOException //java.io.IOException
  {
    write ( String.valueOf (  f ) ) ;
  }

  /**
   * A decimal int takes at most 11 chars ("-2147483648"), so reserving 20 bytes always leaves
   * ArrayUtils.writeInt room to write its digits in place without building a String.
   */
  public void print(int i) 
    throws IOException //java.io.IOException
  {
    if ( bufferSize > 0 )
    {
      assureSpace ( 20 ) ;
      pos = ArrayUtils.writeInt ( buffer, pos, i ) ;
    }
    else
    {
      print ( String.valueOf (  i ) ) ;
    }
  }

  public void print(long l) 
    throws IOException //java.io.IOException
  {
    write ( String.valueOf ( l ) ) ;
  }

  /**
   * A null object prints "null" only when the application's jspPrintNull flag is set; otherwise it
   * prints nothing.
   */
  public void print(Object obj) 
    throws IOException //java.io.IOException
  {
    if ( obj == null )
    {
      if ( printNullStr )
      {
        print ( "null" ) ;
      }
    }
    else
    {
      write ( obj.toString() ) ;
    }
  }
  
  public void println() 
    throws IOException //java.io.IOException
  {
    newLine () ;
  }

  public void println(char c) 
    throws IOException //java.io.IOException
  {
    print( c ) ;
    newLine() ;
  }
  
  public void println(char[] c)
    throws IOException //java.io.IOException
  {
    print ( c ) ;
    newLine () ;
  }   
    
  public void println(boolean b) 
    throws IOException //java.io.IOException
  {
    print ( b ) ;
    newLine () ;
  }
  
  public void println(double d)    
    throws IOException //java.io.IOException
  {
    print ( d ) ;
    newLine () ;
  }

  public void println(float f)    
    throws IOException //java.io.IOException
  {
    print ( f ) ;
    newLine () ;
  }

  public void println(int i)
    throws IOException //java.io.IOException
  {
    print ( i ) ;
    newLine () ;
  }
  
  public void println(long l)    
    throws IOException //java.io.IOException
  {
    print ( l ) ;
    newLine () ;
  }
  
  public void println(Object o)    
    throws IOException //java.io.IOException
  {
    print ( o ) ;
    newLine () ;
  }

  public void println(String s)    
    throws IOException //java.io.IOException
  {
    print ( s ) ;
    newLine () ;
  }
  
  public void write(char[] cbuf)   
    throws IOException //java.io.IOException
  {
    print ( cbuf, 0, cbuf.length ) ;
  }

  /**
   * Argument checks run after checkCharSet, so even a null or empty array updates the charset
   * state. A null array prints nothing, and a bad range throws IndexOutOfBoundsException.
   */
  public void print(char []cArray, int offset, int count)
    throws IOException
  {
    if (closed)
      throw new IOException("The Writer is closed");

    checkCharSet();

    if (cArray == null)
    {
      return;
    }

    if (offset < 0 || offset > cArray.length ||
        offset + count < 0 || offset + count > cArray.length)
    {
      throw new IndexOutOfBoundsException();
    }

    if (cArray.length == 0 || count == 0)
    {
      return;
    }

    // 'buffer' may not be available or not be large enough
    if(bufferSize < 1)
    {
      if(charSet != null)
        write(new String(cArray, offset, count).getBytes(charSet));
      else
        write(new String(cArray, offset, count).getBytes());
      return;
    }

    if (charSet != null && charSetCode != CHARSET_ISO_8859_1)
    {
      if(charSetCode == CHARSET_UTF8)
      {
        // The UTF-8 encoder reserves its own room; execution then leaves the if-else and the
        // method ends.
        javaCharsToAL32UTF8(cArray, offset, count);
      }
      else
      if (ctbConverter != null)
      {
        // count bytes are reserved up front; convertAndWriteCharacters grows the buffer further if
        // the converter still runs out of room.
        assureSpace(count);
        convertAndWriteCharacters(cArray, offset, count);
        return;
      }
      else
        write(new String(cArray, offset, count).getBytes(charSet));
    }
    else
    {
      // With ISO-8859-1 or no charset, each char takes one byte, so count bytes of room are enough
      // for the copy.
      if (count > bufferSize - pos)
        assureSpace(count);

      ArrayUtils.copyArray(cArray, offset, buffer, pos, count);
      
      pos += count;
      
      return;
    }
  }

  /**
   * A null String becomes "null" or is dropped depending on printNullStr, and this check comes
   * before checkCharSet.
   */
  public void print(String argString)
    throws IOException
  {
    if (closed)
      throw new IOException("The Writer is closed");
    
    if (argString == null)
    {
      if (printNullStr)
      {
        argString = "null";
      }
      else
      {
        return;
      }
    }
    
    checkCharSet();
    
    // 'buffer' may not be available or not be large enough
    if(bufferSize < 1)
    {
      if(charSet != null)
        write(argString.getBytes(charSet));
      else
        write(argString.getBytes());
      return;
    }
    
    int stringLength = argString.length();

    if (charSet != null && charSetCode != CHARSET_ISO_8859_1)
    {
      if(charSetCode == CHARSET_UTF8)
        javaCharsToAL32UTF8(argString, 0, stringLength);
      else
      if(ctbConverter != null)
      {
        // The char count is used as an initial guess at the byte length; the converter loop grows
        // the buffer if it needs more.
        if(stringLength > bufferSize - pos)
          assureSpace(stringLength);
        convertAndWriteCharacters(argString.toCharArray(), 0, stringLength);
      }
      else
        write(argString.getBytes(charSet));
    }
    else
    {
      // Room and copy length both use the char count, which equals the byte count for ISO-8859-1,
      // one byte per char.
      if (stringLength > bufferSize - pos)
        assureSpace ( stringLength ) ;

      byte []byteArr = null ;

      if ( charSet != null )
      {
        byteArr = argString.getBytes( charSet ) ;
      }
      else
      {
        byteArr = argString.getBytes() ; // platform's default charset
      }

      System.arraycopy(byteArr, 0, buffer, pos, stringLength);

      pos += stringLength;
    }
  }

  public void write(char [] cbuf, int off, int len)   
    throws IOException //java.io.IOException
  {
    print ( cbuf, off, len ) ;
  }

  public void write(int c)    
    throws IOException //java.io.IOException
  {
    print ( (char)c ) ;
  }
  
  public void write(String str)   
    throws IOException //java.io.IOException
  {
    print ( str ) ;
  }

  /**
   * The whole string is turned into an array and only the requested range is printed from it.
   */
  public void write(String str, int off, int len)
      throws IOException
  {
    write(str.toCharArray(), off, len);
  }
  
  /**
   * Maps the charset name to a charSetCode in a case-insensitive way: both spellings of ISO-8859-1
   * and of UTF-8 get their own codes, and any other name gets 0.
   */
  public void setCharSet( String charSet )
  {
    if (charSet.equalsIgnoreCase(THAI_CHARSET_IANA))
    {
      this.charSet = THAI_CHARSET_JAVA;
      this.charSetCode = 0;
      return;
    }
    this.charSet = charSet;
    if (charSet.equalsIgnoreCase("iso-8859-1") || charSet.equalsIgnoreCase("iso8859_1"))
      charSetCode = CHARSET_ISO_8859_1;
    else if (charSet.equalsIgnoreCase("utf-8") || charSet.equalsIgnoreCase("utf8"))
      charSetCode = CHARSET_UTF8;
    else
      charSetCode = 0;
  }

  public String getCharSet()
  {
    return charSet;
  }  
 
  
  /**
   * Makes room for newDataSize more bytes. With a bounded buffer that is too full, autoFlush
   * writes it out only while dorbevelResponse is null, and without autoFlush the call throws. In
   * every other case the buffer is doubled as needed. Example: length 8192, pos 8000, newDataSize
   * 500 gives 192 free, so the array doubles to 16384.
   */
  private final void assureSpace(int newDataSize)
    throws IOException
  {
    if(buffer == null)
      buffer = new byte[200];

    // With a bounded buffer that lacks room, autoFlush empties it first, but only while
    // dorbevelResponse is null. Otherwise the buffer simply grows. Without autoFlush, overflow is
    // an error. For an unbounded or zero-size buffer the buffer always grows.
    if ( givenBufferSize != 0 && givenBufferSize != JspWriter.UNBOUNDED_BUFFER )
    {
      if ( newDataSize > bufferSize - pos )
      {
        // buffer is too small ..
        if ( autoFlush )
        {
          // flush only while this writer is not yet connected to the response
          if(context.dorbevelResponse == null)
            jspflush () ;
        }
        else
        {
          throw new IOException ( "buffer overflow" ) ;
        }
      }
    }

    increaseBuffer(newDataSize) ; //double the bytearray
  }

  /**
   * The array is doubled until the free room past pos holds newDataSize. Example: length 200, pos
   * 150, newDataSize 300 gives 400 (250 free) and then 800 (650 free). bufferSize is then set to
   * the new length so getRemaining and later checks use it.
   */
  private void increaseBuffer(int newDataSize)
  {
    while(newDataSize > buffer.length - pos)
    {
      byte []newBuffer = new byte[buffer.length * 2];
      System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
      buffer = newBuffer;
    }
    //reset new size
    bufferSize = buffer.length;
  }

  /**
   * The cached converter is reused when charSet matches either its reported encoding or the name
   * it was created from, ignoring case. A reused converter is reset only once after each
   * initialize, when ctbConverterInit is false.
   */
  private void getCTBConverter()
    throws UnsupportedEncodingException
  {
    if (ctbConverter == null ||
        (!ctbConverterEncoding.equalsIgnoreCase(charSet) && !ctbConverterEncodingAlias.equalsIgnoreCase(charSet)))
    {
      ctbConverter = sun.io.CharToByteConverter.getConverter(charSet);
      ctbConverterEncoding = ctbConverter.getCharacterEncoding();
      ctbConverterEncodingAlias = charSet;
    }
    else if(ctbConverterInit)
      return;
    else
      ctbConverter.reset();

    ctbConverterInit = true;
  }

  /**
   * True only for a set charset that is neither ISO-8859-1 nor UTF-8, the case that needs the
   * converter.
   */
  private boolean isNonDefaultCharSet()
  {
    if (charSet == null || charSetCode != 0)
    {
      return false;
    }
    return true;
  }


  // converts the characters with the charset converter straight into the buffer,
  // growing the buffer whenever the converter runs out of room
  private void convertAndWriteCharacters(char[] cbuf, int off, int len)
      throws IOException
  {
    // Converts from charIndex into the buffer between pos and its end. When the converter stops
    // for lack of room, its next char and byte indexes give the progress made, pos moves to the
    // byte index, and the buffer is grown for the worst case of the remaining chars. Example: 10
    // chars left at 3 bytes per char asks for 30 bytes.
    int charIndex = off;
    int end = off+len;
    boolean isBufferFlushed = false;
    int remainChars;
    while(charIndex < end)
    {
      try
      {
        // on success all chars have been converted
        pos += ctbConverter.convertAny(cbuf, charIndex, end, buffer, pos, buffer.length);
        charIndex = end;
      }
      catch (ConversionBufferFullException ebf)
      {
        int nextCharIndex = ctbConverter.nextCharIndex();
        // no progress even after the buffer was grown
        if(nextCharIndex == charIndex && isBufferFlushed)
          throw new CharConversionException("Converter malfunction : buffer too small");
        charIndex = nextCharIndex;
        remainChars = end - charIndex;
        pos = ctbConverter.nextByteIndex();
        assureSpace(remainChars*ctbConverter.getMaxBytesPerChar());
        isBufferFlushed = true;
      }
    }
  }
  
  /**
   * Hand-written UTF-8 encoder: chars up to 0x7F take 1 byte, up to 0x7FF take 2, others take 3,
   * and a high surrogate followed by a low one takes 4 bytes for the pair. A high surrogate
   * without a following low one writes nothing. Example: 'é' (0xE9) gives 0xC3 0xA9, and '€'
   * (0x20AC) gives 0xE2 0x82 0xAC. Returns the new pos.
   */
  int javaCharsToAL32UTF8(String conv_buf, int chars_offset, int chars_count)
     throws IOException
  {
    int chars_begin = chars_offset;
    int chars_end = chars_offset + chars_count;
    
    boolean allocated = false;
    
    for (int i = chars_begin; i < chars_end; i++)
    {
      // once, grow the buffer for the worst case of the remaining chars
      if(!allocated && buffer.length - pos < 4)
      {
        assureSpace((chars_end-i)*3);
        allocated = true;
      }

      int c = conv_buf.charAt(i);

      if( c >=0 && c <= 0x007F )
      {
        buffer[pos++] = (byte)c;
        continue;
      }

      if(c >= 0xD800 && c <= 0xDBFF)
      {
        if(i+1 < chars_end)
        {
          int c2 = conv_buf.charAt(i+1);
          if( c2 >=0xDC00 & c2 <= 0xDFFF )
          {
            // Encode surrogate pair
            int uuuuu = (c >> 6) & 0xf;
            // The surrogate pair's plane bits plus one give the top bits of the code point.
            // Example: 0xD83D 0xDE00 gives uuuuu 0 and wwww 1, and the bytes F0 9F 98 80 for
            // U+1F600.
            int wwww = uuuuu + 1;
            buffer [pos++] = (byte)((wwww >> 2) | 0xf0);
            buffer [pos++] = (byte)((((wwww & 3) << 4) | (c >> 2) & 0xf) | 0x80);
            buffer [pos++] = (byte)(((((c & 3) << 4) | (c2 >> 6) & 0xf) | 0x80));
            buffer [pos++] = (byte)(((c2 & 0x3f) | 0x80));
            // Increment the counter by 1 to skip next low surrogate pair. 
            i = i + 1; 
            continue;
          }
          continue;
        }
        continue;
      }
        
      // A lone low surrogate (0xDC00 to 0xDFFF) also lands here and is written as three bytes.
      if( c > 0x07FF)
      {
        buffer[pos++] = (byte)(0xE0 | ((c >> 12) & 0xf));
        buffer[pos++] = (byte)(0x80 | ((c >>  6) & 0x3f));
        buffer[pos++] = (byte)(0x80 | ((c >>  0) & 0x3f));
        continue;
      }
      
      buffer[pos++] = (byte)(0xC0 | ((c >> 6) & 0x1f));
      buffer[pos++] = (byte)(0x80 | ((c >> 0) & 0x3f));
    }
    return pos;
  }  
  
    /**
     * Same encoding as the String version, reading the chars from an array; both must be changed
     * together to keep the byte output identical.
     */
    int javaCharsToAL32UTF8(char[] chars, int chars_offset, int chars_count)
       throws IOException
    {
      int chars_begin = chars_offset;
      int chars_end = chars_offset + chars_count;
      
      boolean allocated = false;
      
      for (int i = chars_begin; i < chars_end; i++)
      {
        // once, grow the buffer for the worst case of the remaining chars
        if(!allocated && buffer.length - pos < 4)
        {
          assureSpace((chars_end-i)*3);
          allocated = true;
        }
  
        int c = chars[i];
  
        if( c >=0 && c <= 0x007F )
        {
          buffer[pos++] = (byte)c;
          continue;
        }
  
        if(c >= 0xD800 && c <= 0xDBFF)
        {
          if(i+1 < chars_end)
          {
            int c2 = chars[i+1];
            // The low surrogate is consumed only when it falls inside the given range; otherwise
            // the high surrogate alone is skipped.
            if( c2 >=0xDC00 & c2 <= 0xDFFF )
            {
              // Encode surrogate pair
              int uuuuu = (c >> 6) & 0xf;
              int wwww = uuuuu + 1;
              buffer [pos++] = (byte)((wwww >> 2) | 0xf0);
              buffer [pos++] = (byte)((((wwww & 3) << 4) | (c >> 2) & 0xf) | 0x80);
              buffer [pos++] = (byte)(((((c & 3) << 4) | (c2 >> 6) & 0xf) | 0x80));
              buffer [pos++] = (byte)(((c2 & 0x3f) | 0x80));
              // Increment the counter by 1 to skip next low surrogate pair. 
              i = i + 1; 
              continue;
            }
            continue;
          }
          continue;
        }
          
        // Chars from 0x800 upward, other than a high surrogate, become a three-byte sequence.
        if( c > 0x07FF)
        {
          buffer[pos++] = (byte)(0xE0 | ((c >> 12) & 0xf));
          buffer[pos++] = (byte)(0x80 | ((c >>  6) & 0x3f));
          buffer[pos++] = (byte)(0x80 | ((c >>  0) & 0x3f));
          continue;
        }
        
        buffer[pos++] = (byte)(0xC0 | ((c >> 6) & 0x1f));
        buffer[pos++] = (byte)(0x80 | ((c >> 0) & 0x3f));
      }
      return pos;
    }
}
