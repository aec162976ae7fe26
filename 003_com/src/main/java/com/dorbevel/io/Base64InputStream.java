package com.dorbevel.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamCorruptedException;
import java.util.Arrays;

/**
 * An InputStream that reads a base64 encoded stream.
 * <BR><br>
 * For large streams it should be wrapped in a {@link java.io.BufferedInputStream}
 * or a {@link java.io.BufferedReader}
 */
public
class Base64InputStream
      extends FilterInputStream {

   /**
    * A flattened array of the byte values of each base64 characters.
    * The values of all the non-binary values in this array is <b>-1</b>.
    */
   public final static byte[] BYTE_TABLE = new byte[256];

   static {
      // Every byte that is not a base64 character maps to -1, which the decoders use to skip line
      // breaks and other filler.
      Arrays.fill(BYTE_TABLE, (byte) -1);

      for (int i = 0; i < Base64OutputStream.CHAR_TABLE.length; i++) {
         BYTE_TABLE[Base64OutputStream.CHAR_TABLE[i]] = (byte) i;
      }
   }

   /**
    * Each base64 3-byte encoded set of characters turns to 4 characters.
    * These are thus split up into 3 seperate bytes. The first part of it
    * (byte0) is left in the internal table, and the rest is read from the
    * stream. When the table is empty (in other words when bufferPos==3)
    * a set of three are read from the stream.
    */
   int bufferPos = 3;

   /**
    * Whether the base64 encoded stream is empty.
    */
   private boolean eos;

   /**
    * Some encoding values (the first, and the second which is seperated
    * by padding). These are buffered here while the buffer is being emptied
    * again
    */
   private int byte0, byte1, byte2;

   /**
    * The internal buffer used to read the ascii encoded string.
    */
   private byte[] asciiBuffer;

   public Base64InputStream(InputStream in) {
      super(in);
   }

   /**
    * Read one byte of data from the input stream
    */
   public int read()
         throws IOException {
      if (eos) {
         // bufferPos 4 marks a group that ended in one '=', so byte1 is still owed after byte0;
         // after it the stream reports end.
         if (bufferPos == 4) {
            bufferPos = 0;
            return byte1 & 0xff;
         }
         else {
            return -1;
         }
      }
      else {
         if (bufferPos > 2) {
            // Time to read another 3 byte set...
            bufferPos = 1;
            int buf;

            for (; ;) {
               buf = in.read();

               if (buf == -1) {
                  // End of input before the first character of a group is a clean end of stream.
                  eos = true;
                  return -1;
               }
               else if (BYTE_TABLE[buf] != -1) {
                  break;
               }
            }

            // First character decoded
            byte0 = (byte) (BYTE_TABLE[buf] << 2);

            for (; ;) {
               buf = in.read();

               if ((buf > -1) && (buf != '=')) {
                  if (BYTE_TABLE[buf] != -1) {
                     break;
                  }
               }
               else {
                  // A group cannot end after one character, so '=' or end of input here means
                  // corrupt data.
                  throw new StreamCorruptedException();
               }
            }

            // Second character completes byte0 and starts byte1
            byte0 += BYTE_TABLE[buf] >> 4;
            byte1 = (byte) (BYTE_TABLE[buf] << 4);

            for (; ;) {
               buf = in.read();

               if (buf != -1) {
                  if (buf == '=') {
                     // "==" padding: only byte0 carries data, so the second '=' is consumed and
                     // the stream ends after this byte.
                     eos = true;

                     for (; (buf = in.read()) != '=';) {
                        if (buf == -1) {
                           throw new StreamCorruptedException();
                        }
                     }

                     return byte0 & 0xff;
                  }
                  else if (BYTE_TABLE[buf] != -1) {
                     break;
                  }
               }
               else {
                  throw new StreamCorruptedException();
               }
            }

            // Each character adds 6 bits: 2+4 split for the second, 4+2 for the third, 6 for the
            // fourth, e.g. "TWFu" yields 77, 97, 110.
            byte1 += BYTE_TABLE[buf] >> 2;
            byte2 = (byte) (BYTE_TABLE[buf] << 6);

            for (; ;) {
               buf = in.read();

               if (buf == -1) {
                  throw new StreamCorruptedException("1");
               }
               else if (buf == '=') {
                  eos = true;
                  bufferPos = 4;

                  return byte0 & 0xff;
               }
               else if (BYTE_TABLE[buf] != -1) {
                  break;
               }
            }

            byte2 += BYTE_TABLE[buf];
            return byte0 & 0xff;
         }
         else {
            bufferPos++;

            if (bufferPos == 2) {
               return byte1 & 0xff;
            }
            else {
               return byte2 & 0xff;
            }
         }
      }
   }

   /**
    * Reads into the array one byte at a time using read()
    */
   public int readSlow(byte[] buf, int off, int len)
         throws IOException {
      if (eos) {
         return -1;
      }

      // Masking with 0x7fffffff makes an int overflow of off+len a large positive value, so it
      // fails the bounds check too.
      if ((off < 0) || (len < 0) || (buf.length < ((off + len) & 0x7fffffff))) {
         throw new IndexOutOfBoundsException();
      }

      int b;
      int count = 0;

      while (count < len) {
         b = read();

         if (b == -1) {
            return count;
         }

         buf[off + (count++)] = (byte) b;
      }

      return count;
   }

   /**
    * Does the same as read byte[]+int, but smarter
    */
   public int read(byte[] buf, int off, int len)
         throws IOException {
      if (eos && (bufferPos != 4)) {
         return -1;
      }

      if ((off < 0) || (len < 0) || (buf.length < ((off + len) & 0x7fffffff))) {
         throw new IndexOutOfBoundsException();
      }

      int b;
      int count = 0;

      // Whether there is anything in the buffer
      while (bufferPos != 3) {
         // Bytes already decoded from a partial group are drained first, so the bulk part starts
         // on a group boundary.
         if (count == len) {
            return count;
         }

         b = read();

         if (b == -1) {
            return count;
         }

         buf[off + (count++)] = (byte) b;
      }

      // Only whole 3-byte groups are taken in bulk; e.g. len 10 with nothing buffered leaves 1
      // byte aside and decodes 9 bytes from 12 characters.
      int rest = (len - count) % 3;
      len -= rest;
      int read;

      int need = ((len - count) / 3) * 4;

      if (need == 0) {
         return count + readSlow(buf, off + count, rest);
      }

      if ((asciiBuffer == null) || (asciiBuffer.length < need)) {
         asciiBuffer = new byte[need];
      }

      int total = 0;

      while ((total < need) && ((read = in.read(asciiBuffer, total, need - total)) != -1)) {
         // Line breaks and other filler are dropped, so no group is split between two reads.
         for (int i = total, end = total + read; i < end; i++) {
            if ((BYTE_TABLE[asciiBuffer[i] & 0xff] != -1) || (asciiBuffer[i] == '=')) {
               asciiBuffer[total++] = asciiBuffer[i];
            }
         }
      }

      // Perform a b64 decode
      count += decode(asciiBuffer, 0, total, buf, off + count);

      return ((count == 0) && (total == 0)) ? -1 : count;
   }

   /**
    * Decodes a byte[] with base64 encoding to its binary data in a byte[]. The
    * decoding is vert fast - you pass in your own buffer, and it will
    * be filled.<br>
    *
    */
   public static int decode(byte[] buf, int offset, int len, byte[] decoded, int decodedOff) {
      int total = decodedOff;
      len += offset;

      try {
         while (offset < len) {
            // Filler characters between groups are skipped up to the end of the given length.
            while ((offset < len) && (BYTE_TABLE[buf[offset]] == -1)) {
               offset++;
            }

            if (offset == len) {
               break;
            }

            decoded[decodedOff] = (byte) (BYTE_TABLE[buf[offset++]] << 2);

            while ((BYTE_TABLE[buf[offset]] == -1) && (buf[offset] != '=')) {
               offset++;
            }

            // Padding ends decoding; only the bytes completed so far are counted in the result.
            if (buf[offset] == '=') {
               break;
            }

            decoded[decodedOff++] += BYTE_TABLE[buf[offset]] >> 4;
            decoded[decodedOff] = (byte) (BYTE_TABLE[buf[offset++]] << 4);

            while ((BYTE_TABLE[buf[offset]] == -1) && (buf[offset] != '=')) {
               offset++;
            }

            if (buf[offset] == '=') {
               break;
            }

            decoded[decodedOff++] += BYTE_TABLE[buf[offset]] >> 2;
            decoded[decodedOff] = (byte) (BYTE_TABLE[buf[offset++]] << 6);

            while ((BYTE_TABLE[buf[offset]] == -1) && (buf[offset] != '=')) {
               offset++;
            }

            if (buf[offset] == '=') {
               break;
            }

            decoded[decodedOff++] += BYTE_TABLE[buf[offset++]];
         }
      }
      catch (ArrayIndexOutOfBoundsException e) {
         // Input that ends mid-group or overruns the output array comes back as
         // IllegalArgumentException.
         throw new IllegalArgumentException("Improperly formatted base64 string");
      }

      // The result is the number of whole bytes written, starting at decodedOff.
      return decodedOff - total;
   }

   /**
    * Closing leaves the wrapped stream open.
    */
   public void close() {
      // Do nothing....
   }

}
