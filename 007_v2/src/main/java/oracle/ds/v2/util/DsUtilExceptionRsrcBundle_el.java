package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * Greek bundle for locale "el". The messages are Unicode literals, so the source file has to be
 * compiled with an encoding that keeps the Greek characters. Keys are error codes as decimal
 * strings, built with Integer.toString so they match the other bundles exactly.
 */
public class DsUtilExceptionRsrcBundle_el
extends ListResourceBundle
implements DsUtilExceptionConstants {

  /**
   * ListResourceBundle calls this to build its lookup map. The shared array is returned as is.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Key/message rows. Inside the Greek text, {0}, {1} and {2} are argument slots and must stay as
   * written. 6006 uses all three: the method, the target and the query detail.
   */
  static final Object[][] contents = {

    {Integer.toString(6000),
     "Παρουσιάστηκε σφάλμα στο δίκτυο κατά την εκτέλεση μιας λειτουργίας HTTP {0} σε {1}."},

    {Integer.toString(6001),
     "Η ροή δεδομένων εισόδου HTTP από τον server τερματίστηκε."},

    {Integer.toString(6002),
     "Παρουσιάστηκε εσωτερικό σφάλμα κατά τη διάρκεια μιας λειτουργίας HTTP {0} σε {1}."},

    {Integer.toString(6003),
     "Άγνωστο πρωτόκολλο HTTP στη διεύθυνση τοποθεσίας {0}."},

    {Integer.toString(6004),
     "Άγνωστη μέθοδος HTTP {0} κατά την πρόσβαση στο {1}."},

    {Integer.toString(6005),
     "Πραγματοποιείται προσπάθεια πρόσβασης στη διεύθυνση τοποθεσίας {0} η οποία έχει λανθασμένη μορφή."},

    {Integer.toString(6006),
     "Μη αποδεκτό ερώτημα για λειτουργία HTTP {0} σε {1}: {2}."},

    {Integer.toString(6010),
     "Κρίσιμο σφάλμα HTTP/S {0} κατά τη διάρκεια μιας λειτουργίας HTTP {1} σε {2}."},

    {Integer.toString(6011),
     "Μη αναμενόμενο σφάλμα HTTP/S {0} κατά τη διάρκεια μιας λειτουργίας HTTP {1} σε {2}."},

    {Integer.toString(6020),
     "Δεν ανακτήθηκε cookie."},

    {Integer.toString(6021),
     "Ανακτήθηκε μη αποδεκτό cookie {0}."},

    {Integer.toString(6022),
     "Σφάλμα κατά την αποκωδικοποίηση του ονόματος cookie {0}."},

    {Integer.toString(6023),
     "Σφάλμα κατά την αποκωδικοποίηση της τιμής cookie {0} με όνομα {1}."},

    {Integer.toString(6024),
     "Το {0} δεν μπορεί να οριστεί ως certdb"},

    {Integer.toString(6025),
     "Ο τύπος περιεχομένου {0} από την απόκριση HTTP δεν υποστηρίζεται για μετατροπή σε μορφή XML"},

    {Integer.toString(6026),
     "Εσωτερικό σφάλμα για την ανάλυση oratidy."},

    {Integer.toString(6027),
     "Δεν είναι δυνατή η ανάλυση της ροής δεδομένων εισόδου σε μορφή XML."},

    {Integer.toString(6028),
     "Χρησιμοποιείται μη αποδεκτό αναγνωριστικό περιόδου λειτουργίας {0}."},

    // SOAP
    {Integer.toString(6100),
     "Υπάρχει γενικό σφάλμα SOAP."},

    {Integer.toString(6101),
     "Αναμενόταν η τιμή {0} ως τύπος mime από τον SOAP server αλλά ελήφθη η τιμή {1}."},

    {Integer.toString(6102),
     "Ελήφθη μη έγκυρο έγγραφο XML {0} από τον SOAP server."},

    {Integer.toString(6102),
     "Ελήφθη μη έγκυρος φάκελος SOAP {0} από τον SOAP server."},

    {Integer.toString(6103),
     "Ελήφθη απόκριση που δεν ανήκει στο πρωτόκολλο SOAP από τον SOAP server με φάκελο {0}."},

    {Integer.toString(6104),
     "Ελήφθη σφάλμα που δεν ανήκει στο πρωτόκολλο SOAP από τον SOAP server με φάκελο {0}."}
  };
}
