package oracle.ds.v2.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes query string names and values (application/x-www-form-urlencoded), the counterpart
 * of UrlDecoder.
 */
public class UrlEncoder {
  public UrlEncoder() { }

  /**
   * Encodes the text in the named character encoding (UTF-8 if null); a null text encodes as the
   * empty string. An unknown encoding is an IllegalArgumentException.
   */
  public static String encodeIncludeNulls(String input, String encoding) {
    // null becomes "" rather than the text "null".
    if (input == null)
      return "";
    try {
      // Form encoding: "a b&c" becomes "a+b%26c".
      return URLEncoder.encode(input, encoding == null ? "UTF-8" : encoding);
    } catch (UnsupportedEncodingException e) {
      throw new IllegalArgumentException("unsupported encoding " + encoding, e);
    }
  }
}
