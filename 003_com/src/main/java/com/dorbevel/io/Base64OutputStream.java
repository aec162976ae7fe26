package com.dorbevel.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Handles base64 encoding with an OutputStream.<br><br>
 */
public class Base64OutputStream
      extends FilterOutputStream {

   /**
    * Valid values for Base64
    */
   public final static byte[] CHAR_TABLE =
         {
         65, 66, 67, 68, 69, 70, 71, 72, // 0
               73, 74, 75, 76, 77, 78, 79, 80, // 8
               81, 82, 83, 84, 85, 86, 87, 88, // 16
               89, 90, 97, 98, 99, 100, 101, 102, // 24
               103, 104, 105, 106, 107, 108, 109, 110, // 32
               111, 112, 113, 114, 115, 116, 117, 118, // 40
               119, 120, 121, 122, 48, 49, 50, 51, // 48
               52, 53, 54, 55, 56, 57, 43, 47 // 56
         };

   /**
    * The maximum number of symbols per line is 76
    */
   private final static int BUFFER_SIZE = 76;

   /**
    * After the close() operation is performed, this stream closes.
    */
   private boolean closed;

   /**
    * Holds the current two bytes in a byte encoding operation
    */
   private int byte0, byte1;

   /**
    * How many bytes are buffered, waiting to be encoded to base64
    */
   private int bufferPos;

   /**
    * Current line position.
    */
   private int linePos;

   /**
    * Creates a new Base64 outputstream.
    */
   public Base64OutputStream(OutputStream out) {
      super(out);
   }

   /* Inherited javadoc */
   public void write(int i)
         throws IOException {
      if (closed) {
         throw new IOException("Stream was closed");
      }

      // Only the low 8 bits of the written int are encoded.
      i &= 0xff;

      // We have two values buffered up. One more to go!
      if (bufferPos == 2) {
         // Lines are broken with CRLF before a group that would start past 76 characters; since
         // groups are 4 characters, lines are exactly 76 long.
         if (linePos >= BUFFER_SIZE) {
            out.write('\r');
            out.write('\n');
            linePos = 0;
         }

         out.write(CHAR_TABLE[byte0 >> 2]);

         out.write(CHAR_TABLE[((byte0 << 4) + (byte1 >> 4)) & 63]);
         out.write(CHAR_TABLE[((byte1 << 2) + (i >> 6)) & 63]);
         out.write(CHAR_TABLE[i & 63]);
         linePos += 4;
         bufferPos = 0;
      }
      else {
         if (bufferPos == 1) {
            byte1 = i;
         }
         else {
            byte0 = i;
         }

         bufferPos++;
      }
   }

   /* Inherited javadoc */
   public void write(byte[] buf, int off, int len)
         throws IOException {
      if (closed) {
         throw new IOException("Stream was closed");
      }

      if ((off < 0) || (len < 0) || (buf.length < ((off + len) & 0x7fffffff))) {
         throw new IndexOutOfBoundsException();
      }

      // Clear buffer...
      while ((bufferPos != 0) && (len > 0)) {
         // Partly filled groups are completed through single-byte writes first, so the bulk
         // encoder always starts on a 3-byte boundary.
         write(buf[off++]);
         len--;
      }

      // The bulk pass takes whole 3-byte groups, e.g. len 10 encodes 9 and buffers the last byte.
      int encodeLen = len - (len % 3);

      outputEncoded(buf, off, encodeLen);

      while (encodeLen != len) {
         write(buf[off + (encodeLen++)]);
      }
   }

   /**
    * Encodes len bytes (a multiple of 3) starting at off and writes them out
    */
   private void outputEncoded(byte[] buf, int off, int len)
         throws IOException {
      byte[] b64Buffer = new byte[BUFFER_SIZE + 2]; // 2 for the \r\n
      int b64bufferPos = 0;
      int end = off + len;

      for (; off < end; off += 3) {
         if (linePos >= BUFFER_SIZE) {
            b64Buffer[b64bufferPos] = '\r';

            b64Buffer[b64bufferPos + 1] = '\n';
            out.write(b64Buffer, 0, b64bufferPos + 2);
            linePos = 0;
            b64bufferPos = 0;
         }

         b64Buffer[b64bufferPos] = CHAR_TABLE[(buf[off] & 0xff) >> 2];
         // Signed bytes are masked before shifting right so sign bits do not leak into the next
         // 6-bit value.
         b64Buffer[b64bufferPos + 1] = CHAR_TABLE[((buf[off] << 4) + ((buf[off + 1] & 0xff) >> 4)) & 63];
         b64Buffer[b64bufferPos + 2] = CHAR_TABLE[((buf[off + 1] << 2) + ((buf[off + 2] & 0xff) >> 6)) & 63];
         b64Buffer[b64bufferPos + 3] = CHAR_TABLE[buf[off + 2] & 63];
         linePos += 4;
         b64bufferPos += 4;
      }

      // The buffer is flushed at every line break, so it never holds more than one line plus CRLF.
      out.write(b64Buffer, 0, b64bufferPos);
   }

   /**
    * Writes any buffered bytes, padded with '=', and marks the stream closed.
    */
   public void close()
         throws IOException {
      if (closed) {
         return;
      }

      // One leftover byte becomes two characters plus "==", two bytes become three characters plus
      // "=".
      if (bufferPos == 1) {
         out.write(CHAR_TABLE[byte0 >> 2]);
         out.write(CHAR_TABLE[(byte0 << 4) & 63]);
         out.write('=');
         out.write('=');
      }
      else {
         if (bufferPos == 2) {
            out.write(CHAR_TABLE[byte0 >> 2]);

            out.write(CHAR_TABLE[((byte0 << 4) + (byte1 >> 4)) & 63]);
            out.write(CHAR_TABLE[(byte1 << 2) & 63]);
            out.write('=');
         }
      }

      // The wrapped stream itself is not closed here.
      closed = true;
   }

}
