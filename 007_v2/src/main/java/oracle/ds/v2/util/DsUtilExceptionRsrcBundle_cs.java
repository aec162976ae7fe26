/*
 * Czech (locale cs) message table for the DsUtil error codes, with non-ASCII letters written as
 * Unicode escapes. Rows use the same decimal-string keys and braced argument numbers as the base
 * DsUtilExceptionRsrcBundle. ResourceBundle chains that base bundle in as parent, so a code with
 * no row here falls back to the base English text.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * <P></P>The <code>DsUtilExceptionRsrcBundle</code> class stores the resource text
 * for Exceptions related to the DsUtil Classes.</P>
 *
 */
public class DsUtilExceptionRsrcBundle_cs extends ListResourceBundle implements DsUtilExceptionConstants {

  /**
   * ListResourceBundle loads the returned rows into its lookup map once. A row whose key differed
   * from the base bundle's would never be found for that code.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Keys come from Integer.toString, so ERR_SOAP_NOT_ENVELOPE gives "6105" even though its row
   * sits before 6103; table order plays no part in lookup. The blank lines between groups are only
   * layout, and Java array initializers allow the trailing comma after the last row.
   */
  static final Object[][] contents =
      {
      { Integer.toString(ERR_HTTP_NETWORK_ERROR),
        "P\u0159i prov\u00e1d\u011bn\u00ed HTTP {0} a\u017e {1} se vyskytla chyba s\u00edt\u011b." },
      { Integer.toString(ERR_HTTP_STREAM_CLOSED),
        "Vstupn\u00ed tok HTTP ze serveru byl zav\u0159en." },
      { Integer.toString(ERR_HTTP_INTERNAL),
        "Vyskytla se vnit\u0159n\u00ed chyba p\u0159i  HTTP {0} a\u017e {1}." },
      { Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),
        "Nezn\u00e1m\u00fd protokol HTTP v adrese URL {0}." },
      { Integer.toString(ERR_HTTP_UNKNOWN_METHOD),
        "Nezn\u00e1m\u00e1 metoda HTTP {0} p\u0159i p\u0159\u00edstupu do {1}." },
      { Integer.toString(ERR_HTTP_MALFORMED_URL),
        "Pokus o p\u0159\u00edstup do chybn\u011b formulovan\u00e9 adresy URL {0}." },
      { Integer.toString(ERR_HTTP_INVALID_QUERY),
        "Neplatn\u00fd dotaz pro  HTTP {0} a\u017e {1}: {2}." },
      { Integer.toString(ERR_HTTP_STATUS_FATAL),
        "Kritick\u00e1 chyba HTTP/S {0} v pr\u016fb\u011bhu HTTP {1} a\u017e {2}." },
      { Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),
        "Neo\u010dek\u00e1van\u00e1 chyba HTTP/S {0} v pr\u016fb\u011bhu HTTP {1} a\u017e {2}." },
      { Integer.toString(ERR_HTTP_NO_COOKIES),
        "Nebyly na\u010dteny \u017e\u00e1dn\u00e9 polo\u017eky cookie." },
      { Integer.toString(ERR_HTTP_INVALID_COOKIE),
        "Byla na\u010dtena neplatn\u00e1 polo\u017eka cookie {0}." },
      { Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),
        "Chyba p\u0159i dek\u00f3dov\u00e1n\u00ed n\u00e1zvu polo\u017eky cookie {0}." },
      { Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),
        "Chyba p\u0159i dek\u00f3dov\u00e1n\u00ed hodnoty polo\u017eky cookie {0} s n\u00e1zvem {1}." },
      { Integer.toString(ERR_CERTDB_SET_ERROR),
        "{0} nelze nastavit jako certdb" },
      { Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),
        "Nen\u00ed podporov\u00e1na transformace typu obsahu {0} z odezvy HTTP do form\u00e1tu  XML" },
      { Integer.toString(ERR_ORATITY_PARSING_ERROR),
        "Vnit\u0159n\u00ed chyba syntaktick\u00e9 anal\u00fdzy objektu oratidy." },
      { Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),
        "Nelze prov\u00e9st syntaktickou anal\u00fdzu vstupn\u00edho toku do  XML." },
      { Integer.toString(ERR_HTTP_INVALID_SESSION),
        "Bylo pou\u017eito neplatn\u00e9 ID {0} relace." },

      { Integer.toString(ERR_SOAP_GENERIC),
        "Vyskytla se obecn\u00e1 chyba SOAP." },
      { Integer.toString(ERR_SOAP_INVALID_MIME),
        "Bylo o\u010dek\u00e1v\u00e1no {0} jako typ mime ze serveru SOAP, ale m\u00edsto toho bylo obdr\u017eeno {1}." },
      { Integer.toString(ERR_SOAP_NOT_XML),
        "Obdr\u017een neplatn\u00fd dokument  XML {0} ze serveru SOAP." },
      { Integer.toString(ERR_SOAP_NOT_ENVELOPE),
        "Obdr\u017eena neplatn\u00e1 ob\u00e1lka SOAP {0} ze serveru SOAP." },
      { Integer.toString(ERR_SOAP_NOT_RESPONSE),
        "Obdr\u017eena jin\u00e1 odezva ne\u017e SOAP ze serveru SOAP s ob\u00e1lkou {0}." },
      { Integer.toString(ERR_SOAP_NOT_FAULT),
        "Obdr\u017eena jin\u00e1 z\u00e1vada ne\u017e SOAP ze serveru SOAP s ob\u00e1lkou {0}." },

    };

}
