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
   * ResourceBundle matches this class to Swedish locales by its _sv suffix. ListResourceBundle
   * reads these pairs through getContents, so each key must stay the decimal string form of an
   * error code, such as "5100". Codes that are not listed resolve through the parent bundle, and a
   * duplicated key would leave only one of its messages reachable.
   */
  public Object[][] getContents()
  {
    // The same static array is handed back on every call. The 5011 entry keeps the {0} argument
    // slot of the other locales, so the same arguments format correctly whichever bundle is
    // chosen.
    return contents;
  }
  
  /**
   * Localized messages, keyed by error code.
   */

  static final Object[][] contents =
  {
    { Integer.toString(5000),
        "Adapterparametern är ogiltig" },
    { Integer.toString(5001),
        "Mappningsoperationen för delar misslyckades."},
    { Integer.toString(5002),
        "Det gick inte att skapa mappning för delar"},
    { Integer.toString(5003),
        "Mappningsoperationen för delar misslyckades"},
    { Integer.toString(5004),
        "Mappningsoperationen misslyckades eftersom källdelen inte är av typen element" },
      { Integer.toString(5005),
          "Ett nätverksfel uppstod när en HTTP-operation utfördes." },    
      { Integer.toString(5006),
          "HTTP-indataflödet från servern har stängts." },
      { Integer.toString(5007),
          "HTTP-indataflödet kan inte konverteras till XML-format."},
      { Integer.toString(5008),
          "HTTP-indataflödet kan inte konverteras till en del i DsMessage." },
      { Integer.toString(5009),
          "Internt fel uppstod när tjänstemetadata hämtades." },
      { Integer.toString(5010),
          "Objektet HTTPConnection förloras under körning." },
    { Integer.toString(5011),
        "Det gick inte att skapa mappning för delar eftersom det definierade xslt {0} inte kan hämtas."},
    { Integer.toString(5012),
        "Det gick inte att skapa mappning för delar eftersom src-delen inte har definierats" },
    { Integer.toString(5013),
        "Det gick inte att skapa mappning för delar eftersom dest-delen har både typ och element definierade." },
      { Integer.toString(5014),
          "Processoperationen för DsPartMapAdaptor misslyckades eftersom ett fel uppstod när kodningsformatet hämtades." },
      { Integer.toString(5100),
          "PA för SOAP tar emot ett SOAP-fel från SOAP-servern" },
      { Integer.toString(5101),
          "SOAP-begäran om övervakning misslyckades." },
      { Integer.toString(5102),
          "SOAP-svar om inaktivering av övervakning misslyckades." }
  };
}
