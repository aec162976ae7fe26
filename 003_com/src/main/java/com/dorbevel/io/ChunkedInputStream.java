/*
 * Decodes an HTTP/1.1 chunked body. When the current chunk is used up, read(byte[],int,int) calls
 * readChunkLength to get the next chunk's size, then returns at most that many bytes from the
 * underlying stream. The field available holds the state. A positive value is the bytes left in
 * the current chunk, 0 means the next length line must be read, and -1 means the final zero-length
 * chunk was seen, after which every read returns -1. The CRLF that follows each chunk's data is
 * dropped as leading whitespace of the next length line.
 */
package com.dorbevel.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an HTTP/1.1 chunked-encoded input stream.
 */
public class ChunkedInputStream
      extends FilterInputStream {
   private int available = 0;
   private byte[] buf = new byte[8];

   public ChunkedInputStream(InputStream in) {
      super(in);
   }

   /**
    * Reports the bytes left in the current chunk, or -1 after the end, not what the underlying
    * stream has.
    */
   public int available() {
      return available;
   }

   public int read()
         throws java.io.IOException {
      return 0;
   }

   public int read(byte[] buf, int off, int len)
         throws java.io.IOException {
      switch (available) {
      case -1:
         return -1;

      case 0:
         available = readChunkLength();
         break;
      }

      // A zero length ends the body. So does hitting end of stream before any digit, because the
      // digit loop then adds nothing.
      if (available <= 0) {
         available = -1;

         return -1;
      }

      // Capping len keeps a read from running past this chunk into the next length line.
      if (available < len) {
         len = available;
      }

      len = in.read(buf, off, len);

      // A -1 from the underlying stream is returned as is and does not change the count.
      if (len > 0) {
         available -= len;
      }

      return len;
   }

   /**
    * Reads the hexadecimal length line of the next chunk.
    */
   private int readChunkLength()
         throws java.io.IOException {
      int len = 0;

      // Skip leading whitespace chars
      int b = in.read();

      while ((b == '\r') || (b == ' ') || (b == '\n')) {
         b = in.read();
      }

      // Each hex digit shifts the total left by four bits and adds its value. For example, "1A"
      // gives 1, then 16+10 = 26.
      while ((b > 0) && (b != '\r') && (b != '\n')) {
         len <<= 4;
         switch (b) {
         case ' ':
            break;
         case '0':
            break;
         case '1':
            len += 1;
            break;
         case '2':
            len += 2;
            break;
         case '3':
            len += 3;
            break;
         case '4':
            len += 4;
            break;
         case '5':
            len += 5;
            break;
         case '6':
            len += 6;
            break;
         case '7':
            len += 7;
            break;
         case '8':
            len += 8;
            break;
         case '9':
            len += 9;
            break;
         case 'a':
         case 'A':
            len += 10;
            break;
         case 'b':
         case 'B':
            len += 11;
            break;
         case 'c':
         case 'C':
            len += 12;
            break;
         case 'd':
         case 'D':
            len += 13;
            break;
         case 'e':
         case 'E':
            len += 14;
            break;
         case 'f':
         case 'F':
            len += 15;
            break;
         case '\t':
            break;
         default:
            throw new java.io.IOException("HTTP/1.1 protocol error: bad chunk");
         }
         b = in.read();
      }

      // Consumes the '\n' of the CRLF so the next read starts on the chunk data.
      if (b == '\r') {
         b = in.read();
      }

      return len;
   }

}
