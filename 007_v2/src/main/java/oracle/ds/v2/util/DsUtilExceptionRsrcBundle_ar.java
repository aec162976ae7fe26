/*
 * Arabic (locale ar) message table for the DsUtil error codes, with the text written as Unicode
 * escapes so the source stays ASCII. Protocol and format tokens such as HTTP, URL, SOAP, XML, mime
 * and certdb are kept in Latin letters inside the escaped text. ResourceBundle picks this class
 * for an Arabic locale and chains the base DsUtilExceptionRsrcBundle behind it as parent. A code
 * with no row here therefore still resolves, in the base bundle's English text.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * <P></P>The <code>DsUtilExceptionRsrcBundle</code> class stores the resource text
 * for Exceptions related to the DsUtil Classes.</P>
 *
 */
public class DsUtilExceptionRsrcBundle_ar extends ListResourceBundle implements DsUtilExceptionConstants {

  /**
   * Returns the static table itself. ListResourceBundle reads these rows into its lookup map on
   * first use, and every later message lookup for this locale is answered from that map.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row pairs Integer.toString of a constant with its template. Keys must match the base
   * bundle exactly, for example "6000" for ERR_HTTP_NETWORK_ERROR, or the base text is shown
   * instead. Each row keeps the same set of braced numbers as its base row even where word order
   * moves them. The ERR_HTTP_INVALID_QUERY row still holds {0}, {1} and {2}, and the
   * ERR_HTTP_COOKIE_DECODE_VALUE and ERR_SOAP_INVALID_MIME rows still hold {0} and {1}.
   */
  static final Object[][] contents =
      {
      { Integer.toString(ERR_HTTP_NETWORK_ERROR),
        "\u062d\u062f\u062b \u062e\u0637\u0623 \u0634\u0628\u0643\u0629 \u0639\u0646\u062f \u062a\u0623\u062f\u064a\u0629 HTTP {0} \u0625\u0644\u0649 {1}." },
      { Integer.toString(ERR_HTTP_STREAM_CLOSED),
        "\u062a\u0645 \u0625\u063a\u0644\u0627\u0642 \u062a\u062f\u0641\u0642 \u0645\u062f\u062e\u0644\u0627\u062a HTTP \u0645\u0646 \u0627\u0644\u062e\u0627\u062f\u0645." },
      { Integer.toString(ERR_HTTP_INTERNAL),
        "\u062d\u062f\u062b \u062e\u0637\u0623 \u062f\u0627\u062e\u0644\u064a \u0623\u062b\u0646\u0627\u0621 HTTP {0} \u0625\u0644\u0649 {1}." },
      { Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),
        "\u0628\u0631\u062a\u0648\u0643\u0648\u0644 HTTP \u063a\u064a\u0631 \u0645\u0639\u0631\u0648\u0641 \u0641\u064a \u0639\u0646\u0648\u0627\u0646 URL {0}." },
      { Integer.toString(ERR_HTTP_UNKNOWN_METHOD),
        "\u0623\u0633\u0644\u0648\u0628 HTTP \u063a\u064a\u0631 \u0645\u0639\u0631\u0648\u0641 {0} \u0623\u062b\u0646\u0627\u0621 \u0627\u0644\u0648\u0635\u0648\u0644 \u0625\u0644\u0649 {1}." },
      { Integer.toString(ERR_HTTP_MALFORMED_URL),
        "\u0645\u062d\u0627\u0648\u0644\u0629 \u0627\u0644\u0648\u0635\u0648\u0644 \u0625\u0644\u0649 URL {0} \u0633\u064a\u0626 \u0627\u0644\u062a\u0643\u0648\u064a\u0646." },
      { Integer.toString(ERR_HTTP_INVALID_QUERY),
        "\u0627\u0633\u062a\u0639\u0644\u0627\u0645 \u063a\u064a\u0631 \u0635\u0627\u0644\u062d \u0644\u0640 HTTP {0} \u0625\u0644\u0649 {1}: {2}." },
      { Integer.toString(ERR_HTTP_STATUS_FATAL),
        "\u062e\u0637\u0623 HTTP/S \u0641\u0627\u062f\u062d {0} \u0623\u062b\u0646\u0627\u0621 HTTP {1} \u0625\u0644\u0649 {2}." },
      { Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),
        "\u062e\u0637\u0623 HTTP/S \u063a\u064a\u0631 \u0645\u062a\u0648\u0642\u0639 {0} \u0623\u062b\u0646\u0627\u0621 HTTP {1} \u0625\u0644\u0649 {2}." },
      { Integer.toString(ERR_HTTP_NO_COOKIES),
        "\u0644\u0645 \u064a\u062a\u0645 \u0627\u0633\u062a\u0631\u062c\u0627\u0639 \u0645\u0644\u0641\u0627\u062a \u062a\u0639\u0631\u064a\u0641 \u0627\u0631\u062a\u0628\u0627\u0637." },
      { Integer.toString(ERR_HTTP_INVALID_COOKIE),
        "\u062a\u0645 \u0627\u0633\u062a\u0631\u062c\u0627\u0639 \u0645\u0644\u0641 \u062a\u0639\u0631\u064a\u0641 \u0627\u0631\u062a\u0628\u0627\u0637 \u063a\u064a\u0631 \u0635\u0627\u0644\u062d {0}." },
      { Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),
        "\u062d\u062f\u062b \u062e\u0637\u0623 \u0623\u062b\u0646\u0627\u0621 \u0641\u0643 \u062a\u0631\u0645\u064a\u0632 \u0627\u0633\u0645 \u0645\u0644\u0641 \u062a\u0639\u0631\u064a\u0641 \u0627\u0644\u0627\u0631\u062a\u0628\u0627\u0637 {0}." },
      { Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),
        "\u062d\u062f\u062b \u062e\u0637\u0623 \u0623\u062b\u0646\u0627\u0621 \u0641\u0643 \u062a\u0631\u0645\u064a\u0632 \u0642\u064a\u0645\u0629 \u0645\u0644\u0641 \u062a\u0639\u0631\u064a\u0641 \u0627\u0644\u0627\u0631\u062a\u0628\u0627\u0637 {0} \u0628\u0627\u0644\u0627\u0633\u0645 {1}." },
      { Integer.toString(ERR_CERTDB_SET_ERROR),
        "\u0644\u0627 \u064a\u0645\u0643\u0646 \u062a\u0639\u064a\u064a\u0646 {0} \u0643\u0640 certdb" },
      { Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),
        "\u0646\u0648\u0639 \u0627\u0644\u0645\u062d\u062a\u0648\u064a\u0627\u062a {0} \u0645\u0646 \u0627\u0633\u062a\u062c\u0627\u0628\u0629 HTTP \u063a\u064a\u0631 \u0645\u062f\u0639\u0648\u0645 \u0644\u0644\u0646\u0642\u0644 \u0625\u0644\u0649 \u0635\u064a\u063a\u0629 XML" },
      { Integer.toString(ERR_ORATITY_PARSING_ERROR),
        "\u0627\u0644\u062e\u0637\u0623 \u0627\u0644\u062f\u0627\u062e\u0644\u064a \u0644\u062a\u062d\u0644\u064a\u0644 oratidy \u0627\u0644\u0644\u063a\u0648\u064a." },
      { Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),
        "\u0644\u0627 \u064a\u0645\u0643\u0646 \u062a\u062d\u0644\u064a\u0644 \u062a\u062f\u0641\u0642 \u0627\u0644\u0645\u062f\u062e\u0644\u0627\u062a \u0644\u063a\u0648\u064a\u064b\u0627 \u0641\u064a XML." },
      { Integer.toString(ERR_HTTP_INVALID_SESSION),
        "\u062a\u0645 \u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u0645\u0639\u0631\u0641 \u062c\u0644\u0633\u0629 \u0639\u0645\u0644 {0}." },
      { Integer.toString(ERR_SOAP_GENERIC),
        "\u0647\u0646\u0627\u0643 \u062e\u0637\u0623 SOAP \u0639\u0627\u0645." },
      { Integer.toString(ERR_SOAP_INVALID_MIME),
        "\u0645\u062a\u0648\u0642\u0639 {0} \u0643\u0646\u0648\u0639 mime \u0645\u0646 \u062e\u0627\u062f\u0645 SOAP \u0648\u0644\u0643\u0646 \u062a\u0645 \u0627\u0644\u062d\u0635\u0648\u0644 \u0639\u0644\u0649 {1} \u0628\u062f\u0644\u0627\u064b \u0645\u0646 \u0630\u0644\u0643." },
      { Integer.toString(ERR_SOAP_NOT_XML),
        "\u062a\u0645 \u0627\u0633\u062a\u0642\u0628\u0627\u0644 \u0645\u0633\u062a\u0646\u062f XML \u063a\u064a\u0631 \u0635\u0627\u0644\u062d {0} \u0645\u0646 \u062e\u0627\u062f\u0645 SOAP." },
      { Integer.toString(ERR_SOAP_NOT_ENVELOPE),
        "\u062a\u0645 \u0627\u0633\u062a\u0642\u0628\u0627\u0644 \u0645\u0638\u0631\u0648\u0641 SOAP \u063a\u064a\u0631 \u0635\u0627\u0644\u062d {0} \u0645\u0646 \u062e\u0627\u062f\u0645 SOAP." },
      { Integer.toString(ERR_SOAP_NOT_RESPONSE),
        "\u062a\u0645 \u0627\u0633\u062a\u0642\u0628\u0627\u0644 \u0627\u0633\u062a\u062c\u0627\u0628\u0629 \u063a\u064a\u0631 SOAP \u0645\u0646 \u062e\u0627\u062f\u0645 SOAP \u0645\u0639 \u0627\u0644\u0645\u0638\u0631\u0648\u0641 {0}." },
      { Integer.toString(ERR_SOAP_NOT_FAULT),
        "\u062a\u0645 \u0627\u0633\u062a\u0642\u0628\u0627\u0644 \u062e\u0637\u0623 \u063a\u064a\u0631 SOAP \u0645\u0646 \u062e\u0627\u062f\u0645 SOAP \u0645\u0639 \u0627\u0644\u0645\u0638\u0631\u0648\u0641 {0}." },
    };

}
