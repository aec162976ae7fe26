/*
 * Decodes URL-encoded text, turning '+' into a space and decoding "%XX" byte escapes and "%uXXXX"
 * escapes. Characters are gathered into a run buffer, and flush turns each run into output: the
 * buffered chars, each a byte value, become ISO-8859-1 bytes that are then decoded with the run's
 * charset. Plain runs use the caller's charset, and %u runs use big-endian UTF-16. Bad hex digits
 * throw IllegalArgumentException, while an escape cut short at the end is kept as literal text.
 */
package oracle.ds.v2.util;

import java.io.UnsupportedEncodingException;

public class UrlDecoder {

  //   Treat incorrect formated encoding,
  //   Leave it untouched or decoded partly
  
  public UrlDecoder() { }

  public static String decode(String input) {
    // When the property is absent, "8859_1" is used.
    String enc = System.getProperty("file.encoding", "8859_1");
    return decode(input, enc);
  }
  
  /**
   * Example with UTF-8: for "a%C3%A9b" the buffer holds 'a', 0xC3, 0xA9 and 'b', flush turns them
   * into the bytes 61 C3 A9 62, and UTF-8 decoding gives "aéb".
   */
  public static String decode(String input, String encoding) {
    StringBuffer sbout = new StringBuffer();
    StringBuffer sb = new StringBuffer();
    // inUnicode tells whether the buffer holds %u bytes; enc is the charset that the buffered run
    // will be flushed with.
    boolean inUnicode = false;
    String enc = encoding;
    
    for (int i=0; i < input.length(); i++) {        
      char c = input.charAt(i);
      switch (c) {
        case '+':
          if (inUnicode) {
            flush(sb, sbout, enc);
            sb = new StringBuffer();
            inUnicode = false;
          }
          enc = encoding;
          sb.append(' ');
          break;
        case '%':
          // A '%' as the last character goes to the plain escape branch, which keeps it
          // literally.
          if (i+1 < input.length() && input.charAt(i+1) == 'u') {
            // Moving from a plain run to a %u run flushes first, so the two kinds of bytes are
            // never decoded with the same charset.
            if (!inUnicode) {
              flush(sb, sbout, enc);
              sb = new StringBuffer();
              inUnicode = true;
            }
            try {
              // The four hex digits are split into a high byte and a low byte, so "%u00E9" appends
              // the chars 0x00 and 0xE9, which decode as UnicodeBig to 'é'. Together with the
              // loop's ++, i+=5 skips all six characters.
              String s1 = input.substring(i+2, i+4);
              String s2 = input.substring(i+4, i+6);
              char c1 = (char) Integer.parseInt(s1, 16);
              sb.append(c1);
              
              char c2 = (char) Integer.parseInt(s2, 16);
              sb.append(c2);

              i+=5;
              enc = "UnicodeBig";
            } catch (NumberFormatException nfe) {
              throw new IllegalArgumentException();
            } catch (StringIndexOutOfBoundsException e) {
              // A short escape at the end, such as "%u00E", is kept literally instead of being
              // decoded.
              flush(sb, sbout, enc);
              sb = new StringBuffer();
              inUnicode = false;
              enc = encoding;
              sb.append(input.substring(i));
              i = input.length();
            }
          } else {
            if (inUnicode) {
              flush(sb, sbout, enc);
              sb = new StringBuffer();
              inUnicode = false;
            }
            enc = encoding;
            try {
              // "%41" appends 'A', and i+=2 skips the two digits.
              String s = input.substring(i+1, i+3);
              char c1 = (char) Integer.parseInt(s, 16);
              sb.append(c1);
              i+=2;
            } catch (NumberFormatException nfe) {
              throw new IllegalArgumentException();
            } catch (StringIndexOutOfBoundsException e) {
              // When fewer than two characters follow '%', the rest is appended literally. For
              // "%4" the rest has length 2, so i++ skips the digit and it is not appended a second
              // time; a lone "%" has length 1 and needs no skip.
              String rest  = input.substring(i);
              sb.append(rest);
              if (rest.length()==2)
                i++;
            }
          }
          break;
        default:
          if (inUnicode) {
            flush(sb, sbout, enc);
            sb = new StringBuffer();
            inUnicode = false;
          }
          enc = encoding;
          sb.append(c);
          break;
      }
    }

    // Emits the run that is still buffered when the input ends.
    flush(sb, sbout, enc);
    return sbout.toString();
  }

  private static void flush(StringBuffer sb, StringBuffer sbout, String encoding) {
    String s = sb.toString();
    byte[] barray;
    try {
      // ISO-8859-1 maps each char from 0 to 255 to one byte of the same value, so the buffered
      // escape values come back out as raw bytes.
      barray = s.getBytes("8859_1");
    } catch (UnsupportedEncodingException e) {
      // This should never happen
      barray = s.getBytes();
    }
    try {
      sbout.append(new String(barray, encoding));
    } catch (UnsupportedEncodingException e) {
      // When the charset name is unknown, the platform default charset decodes the bytes.
      sbout.append(new String(barray));
    }
  }

}
