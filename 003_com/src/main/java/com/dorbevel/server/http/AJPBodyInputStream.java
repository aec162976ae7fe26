package com.dorbevel.server.http;

import com.dorbevel.io.IOUtils;
import com.dorbevel.util.HTTPProperties;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

/*
 * This class handles reading the HTTP request body via the AJP protocol.
 */
class AJPBodyInputStream extends InputStream
{
  // AJPBodyInputStream for Apache / AJP protocol support

  private static final int HDR_SIZE = 4;
  /**
   * Each body packet starts with HDR_SIZE header bytes, then LEN_SIZE bytes of big-endian chunk
   * length, then the data.
   */
  private static final int LEN_SIZE = 2;
  // Maximum number of body bytes in one AJP packet
  static final int MAX_READ_SIZE  = ( HTTPProperties.getAjpPacketSize() 
                                      - HDR_SIZE - LEN_SIZE );

  private byte[]             bodyBuff   = null;
  private InputStream        ajpIn;
  private OutputStream       ajpOut;

  private DorbevelHttpServletRequest request;

  // The following elements maintain the state of the current processing
  private int   blen          = 0; // body length
  /**
   * The read position in bodyBuff. Once it reaches blen, the next read triggers a refill.
   */
  private int   pos           = 0; // position in body buffer
  /**
   * While true, the next refill reads the chunk that is already on its way, without writing
   * bytesGetBodyChunk.
   */
  private boolean firstBuffer = true; 

  /**
   *  Get a tracelogger
   */
  private static Logger m_traceLogger = 
                        TraceLogger.getLogger(( AJPBodyInputStream.loggerClass == null ? 
                           (AJPBodyInputStream.loggerClass = classForName("com.dorbevel.server.http.AJPBodyInputStream")) : 
                              AJPBodyInputStream.loggerClass));


  /**
   *  This is the actual packet to send to Apache
   */
  private static byte[] bytesGetBodyChunk;

  /* Initialize bytesGetBodyChunk */
  static
  {
    // Builds the fixed 7-byte request for the next body chunk once, so every refill writes the
    // same bytes.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try
    {
      baos.write('A');                    // 'A' for "Apache"
      baos.write('B');
      // The size field 3 counts the code byte plus the two bytes of the requested length.
      baos.write(0);                      // High byte of Constant Size
      baos.write(3);                      // Low byte of Constant Size
      baos.write(AJPOutputStream.GET_BODY_CHUNK); // Request Body chunk messager code
      // write(int) keeps only the low 8 bits, so the value goes out big-endian. For example, 8186
      // is sent as 0x1F then 0xFA.
      baos.write((MAX_READ_SIZE) >> 8);   // Max bytes we want to receive.
      baos.write((MAX_READ_SIZE) & 0xFF);
      baos.flush();
    }
    catch (Exception e) { }
    // ByteArrayOutputStream writes do not fail, so the empty catch leaves the packet complete.
    bytesGetBodyChunk = baos.toByteArray();
  }


  /* Constructor */
  AJPBodyInputStream(DorbevelHttpServletRequest req,
                     InputStream   ajpIn,
                     OutputStream  ajpOut,
                     byte[]        buffer)
  {
    // Take the buffer as given. Every chunk is read into it at offset 0, so it must hold at least
    // MAX_READ_SIZE bytes.
    if( AJPRequestHandler.AJP_IO_DEBUG ) m_traceLogger.log(Level.FINEST,"AJPBodyInputStream constructor");
    this.ajpIn    = ajpIn;
    this.ajpOut   = ajpOut;
    this.request  = req;
    this.bodyBuff = buffer;
    // Starts with no buffered body, and the first chunk is read without first sending a request
    // for it.
    resetState();
  }

  /**
   *  Resets the state of the I/O streams
   */
  void resetState()
  {
    if( AJPRequestHandler.AJP_IO_DEBUG ) m_traceLogger.log(Level.FINEST,"AJPBodyInputStream.resetState()");
    pos          = 0;
    blen         = 0;
    firstBuffer  = true;
  }

  /**
   *  Sets up a new state for the I/O streams
   *  The buffer doesnt need to be changed
   */
  void setNewState( DorbevelHttpServletRequest req,
                    InputStream ajpIn,
                    OutputStream ajpOut)
  {
    if( AJPRequestHandler.AJP_IO_DEBUG ) m_traceLogger.log(Level.FINEST,"AJPBodyInputStream.setNewState(req, ajpIn, ajpOut)");
    this.ajpIn   = ajpIn;
    this.ajpOut  = ajpOut;
    this.request = req;
    // Swaps the streams and request for a reused instance while keeping bodyBuff. Old position and
    // length must not carry over.
    resetState();
  }

  /* Reads a byte from the body buffer. 
   * If the body buffer is empty it refills it.
   */
  public int read() throws IOException
  {
    if( AJPRequestHandler.AJP_IO_DEBUG ) m_traceLogger.log(Level.FINEST,"AJP: read() ... blen:" + blen +
                                                                   "  Pos: "+pos);
    // Refill when nothing is buffered yet or the current chunk is used up.
    if (blen <=0 || pos >= blen) // we need to refill the buffer
    {
      refillReadBuffer();
      if (pos >= blen) return -1;
    }
    return bodyBuff[pos++] & 0xFF;
  }

  /**
   * Convenience method - calls read(byte[], int, int)
   */
  public int read(byte[] b) throws IOException
  {
    return read(b, 0, b.length);
  }

  /**
   *  Either returns the required data or the last set of data that
   *  can be returned reducing the length of data returned.
   */
  public int read(byte[] data, int off, int len) throws IOException
  {
    if( AJPRequestHandler.AJP_IO_DEBUG ) m_traceLogger.log(Level.FINEST,"AJP: READ(data[]   blen:" + blen +
                                                                   "  Pos: "+pos);
    int avail = 0;

    // Only an empty buffer is refilled here. Leftover bytes from the current chunk are served
    // first.
    if (blen <=0 && refillReadBuffer() <= 0 && len > 0)
      return -1;

    avail = blen - pos;
    if( AJPRequestHandler.AJP_IO_DEBUG ) m_traceLogger.log(Level.FINEST,"AJP: Has "+ avail + " bytes in the buffer");
    // The whole request fits in the current chunk, so no network read is needed.
    if (avail >= len) 
    {  //enough characters in buffer to satisfy request
      System.arraycopy(bodyBuff, pos, data, off, len);
      pos += len;
      return len; // we used all the data requested
    }

    //more bytes requested than avail in buffer
    System.arraycopy(bodyBuff, pos, data, off, avail);
    pos += avail;
    // Drains what is left, fetches the next chunk, and recurses for the rest. For example, with
    // 100 bytes left and len 300, it copies 100, refills, and asks for 200 at off+100. Each
    // recursion level consumes at most one chunk.
    if (refillReadBuffer() <= 0)
      return (avail > 0) ? avail : -1;
    return (avail + read(data, (off+avail), (len-avail)));
  }

  /**
   *  Gets a chunk of body data from Apache.
   *  blen is set to the total amount of bytes received, 
   *  pos is set to 0
   */
  private int refillReadBuffer() throws IOException
  {
    int length = 0;
    if (AJPRequestHandler.AJP_IO_DEBUG) m_traceLogger.log(Level.FINEST,"AJP: RefillReadBuffer "+
                                        "... blen:" + blen + "  Pos: "+pos);

    // The first chunk is read without a request; every later chunk is asked for explicitly and
    // flushed, so the request is actually sent.
    if( !firstBuffer )
    {
      ajpOut.write( bytesGetBodyChunk );
      ajpOut.flush();
    }
    else
      firstBuffer = false;

    // Skip the Header bytes.
    int rd = ajpIn.read( bodyBuff, 0, HDR_SIZE );

    // The end of the stream or a failed header read is returned as is, and blen and pos are left
    // unchanged.
    if( rd  <= 0 ) return rd;
    if( rd < HDR_SIZE ) IOUtils.readFully( ajpIn, bodyBuff, rd, HDR_SIZE - rd );

    // now get the length
    IOUtils.readFully( ajpIn, bodyBuff, 0, LEN_SIZE );
    // Both header reads write to offset 0, so the length bytes overwrite the header. For example,
    // 0x01 0x2C gives 300.
    length = (bodyBuff[0] & 0xFF) << 8 ;
    length += (bodyBuff[1] & 0xFF);
    // Make sure the chunk fits in the buffer.
    if( length > MAX_READ_SIZE )
    {
      m_traceLogger.log(Level.FINEST,"AJP: Assert failed. Buffer too small..");
      throw new java.io.IOException("AJP: Buffer too small ...");
    }
    
    // Reads exactly the announced length, so the next packet's header stays aligned in ajpIn.
    IOUtils.readFully(ajpIn,bodyBuff,0,length);
    if( AJPRequestHandler.AJP_IO_DEBUG )
    {
      m_traceLogger.log(Level.FINEST,"AJP: Body Length: "+length+" Body is :");
      m_traceLogger.log(Level.FINEST,new String(bodyBuff,0,length));
    }

    // From here the buffer holds exactly one chunk, read from position 0.
    blen = length;
    pos  = 0;
    return length;
  }

  /**
   *  Resolves a class by name, wrapping a missing class in NoClassDefFoundError
   */
  private static Class loggerClass;
  static Class classForName(String className)
  {
    try { return Class.forName(className); }
    catch( ClassNotFoundException cnfe )
    {
      NoClassDefFoundError ncdfe = new NoClassDefFoundError();
      ncdfe.initCause( cnfe );
      throw ncdfe;
    }
  }

}
