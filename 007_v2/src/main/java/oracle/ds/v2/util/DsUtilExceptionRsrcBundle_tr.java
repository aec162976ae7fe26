/*
 * Supplies Turkish text for the transport, cookie, certificate and SOAP error codes as a
 * java.util.ListResourceBundle. Each message is keyed by the decimal string of a code taken from
 * DsUtilExceptionConstants, which the class implements so the constant names resolve without
 * qualification. ResourceBundle.getBundle selects this class for a Turkish locale through its _tr
 * name suffix. It then calls getContents to build its lookup table, after which getString returns
 * the pattern stored for a key.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * Oracle resource bundle class. This class contains Transport
 * error messages. Here,
 * the message representation is in <b>Turkish</b>.
 *
 * @see oracle.ds.v2.util.DsUtilExceptionConstants
 */
public class DsUtilExceptionRsrcBundle_tr extends ListResourceBundle
implements DsUtilExceptionConstants
{
  /**
   * ListResourceBundle calls this when it first builds its key table, turning each row into one
   * key-to-message entry. A caller must therefore ask for Integer.toString of the same constant: a
   * code whose value is 12 is found under "12" and not under "012".
   */
  public Object[][] getContents()
  {
    // Hands back the static table itself rather than a copy, so every instance of this bundle
    // reads the same rows.
    return contents;
  }

  /**
   * Each row pairs a String key with a message pattern, and row order does not matter.
   * Placeholders bind by index, not by position: in ERR_HTTP_STATUS_FATAL the first argument fills
   * {0} even though {1} and {2} come earlier in the sentence. An apostrophe is written doubled, as
   * in URL''sinde, because MessageFormat-style formatting reads a single apostrophe as a quote and
   * turns '' into one apostrophe.
   */
  static final Object[][] contents =
  {
    {
      Integer.toString(ERR_HTTP_NETWORK_ERROR),
      "HTTP {0}, {1} \u00f6\u011fesi i\u00e7in yap\u0131l\u0131rken bir a\u011f hatas\u0131 olu\u015ftu."
    },
    {
      Integer.toString(ERR_HTTP_STREAM_CLOSED),
      "Sunucudaki HTTP girdi veri ak\u0131m\u0131 kapat\u0131ld\u0131."
    },
    {
      Integer.toString(ERR_HTTP_INTERNAL),
      "HTTP {0}, {1} \u00f6\u011fesi i\u00e7in yap\u0131l\u0131rken dahili hata olu\u015ftu."
    },
    {
      Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),
      "{0} URL''sinde bilinmeyen HTTP Protokol\u00fc."
    },
    {
      Integer.toString(ERR_HTTP_UNKNOWN_METHOD),
      "{0} bilinmeyen HTTP y\u00f6ntemi ({1} eri\u015fimi s\u0131ras\u0131nda)."
     },
    {
      Integer.toString(ERR_HTTP_MALFORMED_URL),
      "Hatal\u0131 {0} URL''sine eri\u015filmeye \u00e7al\u0131\u015f\u0131l\u0131yor."
    },
    {
      Integer.toString(ERR_HTTP_INVALID_QUERY),
      "HTTP {0} - {1} i\u015flemi s\u0131ras\u0131nda ge\u00e7ersiz sorgu: {2}."
    },
    {
      Integer.toString(ERR_HTTP_STATUS_FATAL),
      "HTTP {1} - {2} i\u015flemi s\u0131ras\u0131nda tehlikeli bir HTTP/S {0} " +
      " hatas\u0131 olu\u015ftu."
    },
    {
      Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),
      "HTTP {1} - {2} i\u015flemi s\u0131ras\u0131nda beklenmeyen bir {0} " +
      "HTTP/S hatas\u0131 olu\u015ftu."
    },
    {
      Integer.toString(ERR_HTTP_NO_COOKIES),
      "Al\u0131nan hi\u00e7bir cookie yoktu."
    },
    {
      Integer.toString(ERR_HTTP_INVALID_COOKIE),
      "Ge\u00e7ersiz bir cookie al\u0131nd\u0131 {0}."
    },
    {
      Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),
      "{0} cookie ad\u0131n\u0131n kodu \u00e7\u00f6z\u00fcl\u00fcrken " +
      "hata olu\u015ftu."
    },
    {
      Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),
      "{0} de\u011ferine sahip {1} ad\u0131ndaki cookie''nin kodu " +
      "\u00e7\u00f6z\u00fcl\u00fcrken hata olu\u015ftu."
    },
    {
      Integer.toString(ERR_CERTDB_SET_ERROR),
      "{0} sertifika veritaban\u0131 olarak ayarlanamaz"
    },
    {
      Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),
      "HTTP yan\u0131t\u0131ndaki {0} i\u00e7erik t\u00fcr\u00fc, " +
      "XML format\u0131na d\u00f6n\u00fc\u015ft\u00fcr\u00fclmek i\u00e7in desteklenmiyor"
    },
    {
      Integer.toString(ERR_ORATITY_PARSING_ERROR),
      "Oratidy incelemesi i\u00e7in dahili hata."
    },
    {
      Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),
      "Girdi veri ak\u0131m\u0131 XML i\u00e7inde incelenemedi."
    },
    {
      Integer.toString(ERR_HTTP_INVALID_SESSION),
      "{0} ge\u00e7ersiz oturum no''su kullan\u0131ld\u0131."
    },
    {
      Integer.toString(ERR_SOAP_GENERIC),
      "Genel SOAP Hatas\u0131 var."
    },
    {
      Integer.toString(ERR_SOAP_INVALID_MIME),
      "SOAP Sunucusu''ndan {0} mime t\u00fcr\u00fc beklenirken {1} de\u011feri al\u0131nd\u0131."
    },
    {
      Integer.toString(ERR_SOAP_NOT_XML),
      "SOAP Sunucusu''ndan ge\u00e7ersiz {0} XML dok\u00fcman\u0131 al\u0131nd\u0131."
    },
    {
      Integer.toString(ERR_SOAP_NOT_ENVELOPE),
      "SOAP Sunucusundan ge\u00e7ersiz {0} SOAP envelope al\u0131nd\u0131."
    },
    {
      Integer.toString(ERR_SOAP_NOT_RESPONSE),
      "SOAP Sunucusundan, {0} envelope''una sahip SOAP d\u0131\u015f\u0131 " +
      "bir yan\u0131t al\u0131nd\u0131."
    },
    {
      Integer.toString(ERR_SOAP_NOT_FAULT),
      "SOAP Sunucusundan, {0} envelope''una sahip SOAP d\u0131\u015f\u0131 " +
      "bir hata al\u0131nd\u0131."
    }
  };
}
