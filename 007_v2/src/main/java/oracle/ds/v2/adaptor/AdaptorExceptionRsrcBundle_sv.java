/*
 * Maps each adaptor error code to its Swedish message, for use by ResourceBundle.getBundle when
 * the requested locale is Swedish. The row key is Integer.toString of a constant inherited from
 * AdaptorExceptionConstants, and the value is the text. A key missing from this table is searched
 * in the parent bundle of the lookup chain, if one exists. The message for
 * ERR_CANNOT_CREATE_PARTMAP_XSL_NULL holds a {0} placeholder, which java.text.MessageFormat syntax
 * replaces with the first argument.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Localized translations for error code to error message mappings.
 * <p>
 * The key of each entry is Integer.toString(code), where code is the numeric error code.
 *
 * @see AdaptorExceptionConstants
 */
public class AdaptorExceptionRsrcBundle_sv extends ListResourceBundle
  implements AdaptorExceptionConstants
{
  /**
   * The rows are loaded into a hash table on first use, so if two constants shared one numeric
   * value, the later row would replace the earlier one under their common key.
   */
  public Object[][] getContents()
  {
    // The static array is built once, when the class initializes, and the same array is returned
    // unchanged on every call.
    return contents;
  }
  
  /**
   * Localized messages, keyed by error code.
   */

  static final Object[][] contents =
  {
    { Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
        "Adapterparametern är ogiltig" },
    { Integer.toString(ERR_CANNOT_MAP_PARTS),
        "Mappningsoperationen för delar misslyckades."},
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
        "Det gick inte att skapa mappning för delar"},
    { Integer.toString(ERR_CANNOT_MAP_PART),
        "Mappningsoperationen för delar misslyckades"},
    { Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
        "Mappningsoperationen misslyckades eftersom källdelen inte är av typen element" },
      { Integer.toString(ERR_HTTP_NETWORK_ERROR),
          "Ett nätverksfel uppstod när en HTTP-operation utfördes." },    
      { Integer.toString(ERR_HTTP_STREAM_CLOSED),
          "HTTP-indataflödet från servern har stängts." },
      { Integer.toString(ERR_HTTP_STREAM_TO_XML),
          "HTTP-indataflödet kan inte konverteras till XML-format."},
      { Integer.toString(ERR_HTTP_STREAM_TO_PART),
          "HTTP-indataflödet kan inte konverteras till en del i DsMessage." },
      { Integer.toString(ERR_ADAPTOR_INTERNAL),
          "Internt fel uppstod när tjänstemetadata hämtades." },
      { Integer.toString(ERR_CONNECTION_HANDLE_LOST),
          "Objektet HTTPConnection förloras under körning." },
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
        "Det gick inte att skapa mappning för delar eftersom det definierade xslt {0} inte kan hämtas."},
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
        "Det gick inte att skapa mappning för delar eftersom src-delen inte har definierats" },
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
        "Det gick inte att skapa mappning för delar eftersom dest-delen har både typ och element definierade." },
      { Integer.toString(ERR_ENCODING_STYLE_ERROR),
          "Processoperationen för DsPartMapAdaptor misslyckades eftersom ett fel uppstod när kodningsformatet hämtades." },
      { Integer.toString(ERR_SOAP_FAULT),
          "PA för SOAP tar emot ett SOAP-fel från SOAP-servern" },
      { Integer.toString(ERR_INVALID_SOAP_REQUEST),
          "SOAP-begäran om övervakning misslyckades." },
      { Integer.toString(ERR_INVALID_SOAP_RESPONSE),
          "SOAP-svar om inaktivering av övervakning misslyckades." }
  };
}
