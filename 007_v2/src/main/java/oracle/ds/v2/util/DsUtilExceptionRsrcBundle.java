/*
 * Default message table for the DsUtil error codes. Each row pairs a code, turned into its decimal
 * string, with an English template whose braced numbers mark positional arguments. Java's
 * ResourceBundle lookup uses this class as the parent of the locale-suffixed tables such as _ar
 * and _cs. So any key a locale table does not hold resolves to the text here.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * <P></P>The <code>DsUtilExceptionRsrcBundle</code> class stores the resource text
 * for Exceptions related to the DsUtil Classes.</P>
 *
 */
public class DsUtilExceptionRsrcBundle extends ListResourceBundle implements DsUtilExceptionConstants {

  /**
   * ListResourceBundle calls this to build its lookup map, so the returned rows decide every key
   * this bundle can answer for.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Rows are {key, message} pairs, and the key must equal Integer.toString of the constant; for
   * example, ERR_HTTP_MALFORMED_URL yields "6005". Placeholder numbers refer to argument
   * positions, not text order: the authorization row prints {1}, the URL, before {0}, the method.
   * There is one row for each of the 25 codes in DsUtilExceptionConstants, the base set that
   * locale tables override.
   */
  static final Object[][] contents =
      {
      { Integer.toString(ERR_HTTP_NETWORK_ERROR),
        "A network error occured when performing an HTTP {0} to {1}." },
      { Integer.toString(ERR_HTTP_STREAM_CLOSED),
        "The HTTP input stream from the server was closed." },
      { Integer.toString(ERR_HTTP_INTERNAL),
        "An Internal error occured during an HTTP {0} to {1}." },
      { Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),
        "Unknown HTTP Protocol in the URL {0}." },
      { Integer.toString(ERR_HTTP_UNKNOWN_METHOD),
        "Unknown HTTP method {0} accessing {1}." },
      { Integer.toString(ERR_HTTP_MALFORMED_URL),
        "Trying to access malformed URL {0}." },
      { Integer.toString(ERR_HTTP_INVALID_QUERY),
        "Invalid query for HTTP {0} to {1}: {2}." },
      { Integer.toString(ERR_HTTP_STATUS_FATAL),
        "A fatal HTTP/S error {0} during an HTTP {1} to {2}." },
      { Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),
        "An unexpected HTTP/S error {0} during an HTTP {1} to {2}." },
      { Integer.toString(ERR_HTTP_NO_COOKIES),
        "There were no cookies retrieved." },
      { Integer.toString(ERR_HTTP_INVALID_COOKIE),
        "An invalid cookie was retrieved {0}." },
      { Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),
        "Error in decoding cookie name {0}." },
      { Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),
        "Error in decoding cookie value {0} with name {1}." },
      { Integer.toString(ERR_CERTDB_SET_ERROR),
        "{0} can not be set as a certdb" },
      { Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),
        "The content type {0} from HTTP response is not supported to transform to XML format" },
      { Integer.toString(ERR_ORATITY_PARSING_ERROR),
        "The internal error for oratidy parsing." },
      { Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),
        "Can not parse the input stream into XML." },
      { Integer.toString(ERR_HTTP_INVALID_SESSION),
        "An invalid session id {0} is used." },
      { Integer.toString(ERR_HTTP_AUTH_FAILED),
        "Authorization failed for url {1} by method {0}." },

      { Integer.toString(ERR_SOAP_GENERIC),
        "There is a generic SOAP Fault." },
      { Integer.toString(ERR_SOAP_INVALID_MIME),
        "Expected {0} as mime type from SOAP Server but got {1} instead." },
      { Integer.toString(ERR_SOAP_NOT_XML),
        "Received an invalid XML document {0} from SOAP Server." },
      { Integer.toString(ERR_SOAP_NOT_ENVELOPE),
        "Received an invalid SOAP envelope {0} from SOAP Server." },
      { Integer.toString(ERR_SOAP_NOT_RESPONSE),
        "Received a non SOAP response from SOAP Server with envelope {0}." },
      { Integer.toString(ERR_SOAP_NOT_FAULT),
        "Received a non SOAP fault from SOAP Server with envelope {0}." },
    };

}
