/*
 * Holds the Greek wording for the utility exception messages. A ListResourceBundle lookup for a
 * Greek locale turns each code constant into its decimal string and finds the matching pattern
 * here. The only behaviour is getContents exposing the static key-value table. Positional {n}
 * slots are left for the caller to fill with details such as the HTTP operation, the URL or the
 * received document.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the class is found by the ResourceBundle naming rule of base name
 * plus the _el suffix, and it needs a public no-argument constructor, which the implicit default
 * provides.
 */
public class DsUtilExceptionRsrcBundle_el
extends ListResourceBundle
implements DsUtilExceptionConstants {

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The Greek letters are written directly into the string literals, so the source must be
   * compiled with an encoding that matches the file, or the texts come out garbled. A null key or
   * a null value in this table makes the base class throw NullPointerException when it loads the
   * contents.
   */
  static final Object[][] contents = {

    {Integer.toString(ERR_HTTP_NETWORK_ERROR),
     "Παρουσιάστηκε σφάλμα στο δίκτυο κατά την εκτέλεση μιας λειτουργίας HTTP {0} σε {1}."},

    {Integer.toString(ERR_HTTP_STREAM_CLOSED),
     "Η ροή δεδομένων εισόδου HTTP από τον server τερματίστηκε."},

    {Integer.toString(ERR_HTTP_INTERNAL),
     "Παρουσιάστηκε εσωτερικό σφάλμα κατά τη διάρκεια μιας λειτουργίας HTTP {0} σε {1}."},

    {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),
     "Άγνωστο πρωτόκολλο HTTP στη διεύθυνση τοποθεσίας {0}."},

    {Integer.toString(ERR_HTTP_UNKNOWN_METHOD),
     "Άγνωστη μέθοδος HTTP {0} κατά την πρόσβαση στο {1}."},

    {Integer.toString(ERR_HTTP_MALFORMED_URL),
     "Πραγματοποιείται προσπάθεια πρόσβασης στη διεύθυνση τοποθεσίας {0} η οποία έχει λανθασμένη μορφή."},

    {Integer.toString(ERR_HTTP_INVALID_QUERY),
     "Μη αποδεκτό ερώτημα για λειτουργία HTTP {0} σε {1}: {2}."},

    {Integer.toString(ERR_HTTP_STATUS_FATAL),
     "Κρίσιμο σφάλμα HTTP/S {0} κατά τη διάρκεια μιας λειτουργίας HTTP {1} σε {2}."},

    {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),
     "Μη αναμενόμενο σφάλμα HTTP/S {0} κατά τη διάρκεια μιας λειτουργίας HTTP {1} σε {2}."},

    {Integer.toString(ERR_HTTP_NO_COOKIES),
     "Δεν ανακτήθηκε cookie."},

    {Integer.toString(ERR_HTTP_INVALID_COOKIE),
     "Ανακτήθηκε μη αποδεκτό cookie {0}."},

    {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),
     "Σφάλμα κατά την αποκωδικοποίηση του ονόματος cookie {0}."},

    {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),
     "Σφάλμα κατά την αποκωδικοποίηση της τιμής cookie {0} με όνομα {1}."},

    {Integer.toString(ERR_CERTDB_SET_ERROR),
     "Το {0} δεν μπορεί να οριστεί ως certdb"},

    {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),
     "Ο τύπος περιεχομένου {0} από την απόκριση HTTP δεν υποστηρίζεται για μετατροπή σε μορφή XML"},

    {Integer.toString(ERR_ORATITY_PARSING_ERROR),
     "Εσωτερικό σφάλμα για την ανάλυση oratidy."},

    {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),
     "Δεν είναι δυνατή η ανάλυση της ροής δεδομένων εισόδου σε μορφή XML."},

    {Integer.toString(ERR_HTTP_INVALID_SESSION),
     "Χρησιμοποιείται μη αποδεκτό αναγνωριστικό περιόδου λειτουργίας {0}."},

    // SOAP
    {Integer.toString(ERR_SOAP_GENERIC),
     "Υπάρχει γενικό σφάλμα SOAP."},

    {Integer.toString(ERR_SOAP_INVALID_MIME),
     "Αναμενόταν η τιμή {0} ως τύπος mime από τον SOAP server αλλά ελήφθη η τιμή {1}."},

    {Integer.toString(ERR_SOAP_NOT_XML),
     "Ελήφθη μη έγκυρο έγγραφο XML {0} από τον SOAP server."},

    {Integer.toString(ERR_SOAP_NOT_ENVELOPE),
     "Ελήφθη μη έγκυρος φάκελος SOAP {0} από τον SOAP server."},

    {Integer.toString(ERR_SOAP_NOT_RESPONSE),
     "Ελήφθη απόκριση που δεν ανήκει στο πρωτόκολλο SOAP από τον SOAP server με φάκελο {0}."},

    {Integer.toString(ERR_SOAP_NOT_FAULT),
     "Ελήφθη σφάλμα που δεν ανήκει στο πρωτόκολλο SOAP από τον SOAP server με φάκελο {0}."}
  };
}
