/*
 * Frames response body bytes as AJP packets on an underlying stream. write splits data into pieces
 * of at most MAX_SEND_SIZE bytes, and writeChunk sends each piece behind a seven-byte header built
 * in the shared outputBuffer, then flushes. endRequest sends the six-byte END_REQUEST packet.
 * setNewState rebinds the wrapper to a new stream and reopens it, and while closed is set every
 * write is silently dropped.
 */
package com.dorbevel.server.http;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

public class
AJPOutputStream
extends OutputStream
{ 
  public static final byte END_REQUEST		    = 5;
  public static final byte SEND_HEADERS		    = 4;
  public static final byte SEND_BODY_CHUNK	    = 3;
  public static final byte GET_BODY_CHUNK	    = 6;

  /**
   * Chunks are capped at the same size the body input side reads, so both directions use one
   * packet limit.
   */
  private static final int MAX_SEND_SIZE = AJPBodyInputStream.MAX_READ_SIZE;
  private OutputStream ajpOut;
  /**
   * Caller-supplied scratch array reused for every packet header, so it must hold at least seven
   * bytes and is overwritten on each chunk.
   */
  private byte[] outputBuffer;
  private boolean closed = false;

  private static Logger	m_traceLogger = 
    TraceLogger.getLogger(AJPOutputStream.class);

  public AJPOutputStream( OutputStream out, byte[] buf)
  {
     ajpOut = out;
     outputBuffer = buf;
     closed = false;
  }
  
  void setNewState( OutputStream out )
  {
     ajpOut = out;
     closed = false;
  }   

  void setCloseBuffer( boolean b)
  {
    closed = b;
  }

  public void 
  write(int b) throws IOException
  {
    write(new byte[]{(byte) b}, 0, 1);
  }

  public void 
  write(byte[] bytes) throws IOException
  {
    write( bytes, 0, bytes.length);
  }
  
  public void 
  write(byte[] b, int off, int len) throws IOException
  {
    // A closed stream discards data without raising an error.
    if (closed) 
      return;

	if (AJPRequestHandler.AJP_IO_DEBUG)
	  m_traceLogger.log(Level.FINE, "AJP: AJPOutputStream::write() of " + len); // For debugging  

    int sent = 0;

    // A len of zero sends no packet; a len of 2*MAX_SEND_SIZE+5 sends three chunks of
    // MAX_SEND_SIZE, MAX_SEND_SIZE and 5 bytes.
    while (sent < len) {
      int tosend = len-sent;
      tosend = tosend > MAX_SEND_SIZE ? MAX_SEND_SIZE : tosend;
      writeChunk(b , off+sent, tosend );
      sent += tosend;
    }    
  }

  private void 
  writeChunk( byte[] b, int off, int len) throws IOException
  { 
	if (AJPRequestHandler.AJP_IO_DEBUG)
	  m_traceLogger.log(Level.FINE, "AJP: AJPOutputStream::writeChunk():  " + len); // For debugging

    byte[] out = outputBuffer;
    out[0] = 0x41;    //  From Server: 'AB'
    out[1] = 0x42;
    // The packet length covers the type byte, the two chunk-length bytes and the data, hence
    // len+3; for len 1000 this is 1003, sent as 0x03, 0xEB.
    out[2] = (byte) ((len+3) >> 8);
    out[3] = (byte) ((len+3) & 0xFF);
    out[4] = SEND_BODY_CHUNK;
    out[5] = (byte) (len >> 8);
    out[6] = (byte) (len & 0xFF);

    // Header and data go out as two writes followed by a flush, so each chunk reaches the peer
    // immediately.
    ajpOut.write(out, 0, 7);
    ajpOut.write(b, off, len);

	ajpOut.flush();
  }

  public void
  flush() throws IOException
  {
    ajpOut.flush();
  }

  public void 
  endRequest() throws IOException
  {
	if (AJPRequestHandler.AJP_IO_DEBUG)
		m_traceLogger.log(Level.FINE, "AJP: AJPOutputStream::endRequest()"); // For debugging

    byte[] out2 = outputBuffer;
    out2[0] = 0x41;    //  'AB'
    out2[1] = 0x42;
    // The payload length of 2 counts the type byte and the single flag byte set at index 5.
    out2[2] = 0;
    out2[3] = 2;
    out2[4] = END_REQUEST;
    out2[5] = 1;

    ajpOut.write(out2, 0, 6);
    ajpOut.flush();    
  }
}
