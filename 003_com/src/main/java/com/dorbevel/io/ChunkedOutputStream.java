package com.dorbevel.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an http chunked output and adds the appropriate CRLF's at the end of
 * each length specified chunk.
 */
public class ChunkedOutputStream
      extends FilterOutputStream {

   private final static int BUFFER_SIZE = 100;

   private byte[] buffer;
   private int bufferPos;
   private boolean closed;

   /**
    * The maximum size of a chunk.
    */
   int maximumChunk;

   /**
    * The last chunk has length zero followed by an empty trailer line.
    */
   private static final byte[] EOF = "0\r\n\r\n".getBytes();

   /**
    * Creates a new chunked outputstream.
    */
   public ChunkedOutputStream(OutputStream out) {
      // Without an explicit limit, chunks carry at most 10000 bytes.
      this(out, 10000);
   }

   /**
    * Creates a new chunked outputstream.
    */
   public ChunkedOutputStream(OutputStream out, int maxChunk) {
      super(out);
      this.maximumChunk = maxChunk;
   }

   /* Inherited javadoc */
   public void write(int i)
         throws IOException {
      if (closed) {
         throw new IOException("OutputStream was closed");
      }

      if (buffer == null) {
         buffer = new byte[BUFFER_SIZE];
      }

      // Single bytes are collected up to 100 and sent together as one chunk, rather than one chunk
      // per byte.
      if (bufferPos >= BUFFER_SIZE) {
         clearBuffer();
      }

      buffer[bufferPos++] = (byte) i;
   }

   /**
    * Writes the buffered bytes as one chunk.
    */
   private void clearBuffer()
         throws IOException {
      writeChunk(buffer, 0, bufferPos);
      bufferPos = 0;
   }

   /* Inherited javadoc */
   public void write(byte[] buf)
         throws IOException {
      write(buf, 0, buf.length);
   }

   /* Inherited javadoc */
   public void write(byte[] buf, int off, int len)
         throws IOException {
      if (closed) {
         throw new IOException("OutputStream was closed");
      }

      // Returns early because a zero-length chunk would be read as the end marker by the receiver.
      if (len == 0) {
         return;
      }

      if ((off < 0) || (len < 0) || (buf.length < (off + len))) {
         throw new IndexOutOfBoundsException();
      }

      // Clear buffer...
      if (bufferPos > 0) {
         // Buffered single bytes go out first so the output keeps the order of writes.
         clearBuffer();
      }

      // Large writes are split into chunks of at most maximumChunk bytes; 25000 with the default
      // gives 10000, 10000 and 5000.
      while (len > maximumChunk) {
         writeChunk(buf, off, maximumChunk);
         len -= maximumChunk;
         off += maximumChunk;
      }

      writeChunk(buf, off, len);
   }

   /**
    * Writes the hex length line, the data and the trailing CRLF.
    */
   private void writeChunk(byte[] buf, int off, int len)
         throws IOException {
      // The chunk length is written in lowercase hex without leading zeros, e.g. 26 as "1a".
      byte[] hex = Integer.toHexString(len).getBytes();

      out.write(hex, 0, hex.length);
      out.write(IOUtils.CRLF, 0, IOUtils.CRLF.length);
      out.write(buf, off, len);
      out.write(IOUtils.CRLF, 0, IOUtils.CRLF.length);
   }

   /**
    * Clears the buffer
    */
   public void flush()
         throws IOException {
      if (closed) {
         throw new IOException("OutputStream was closed");
      }

      if (bufferPos > 0) {
         clearBuffer();
      }

      out.flush();
   }

   /**
    * Writes the EOF chunk marker
    */
   public void close()
         throws IOException {
      if (closed) {
         return;
      }

      // Buffered bytes are sent before the end marker; the wrapped stream is not closed.
      flush();
      out.write(EOF, 0, EOF.length);
      closed = true;
   }

}
