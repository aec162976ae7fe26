package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Greek messages for engine errors, picked by ResourceBundle for locale "el". Keys are the error
 * codes as decimal strings, so code 1000 is looked up as "1000".
 */
public class DsEngineExceptionRsrcBundle_el extends ListResourceBundle
    implements DsEngineExceptionConstants {

    /**
     * ListResourceBundle reads this table to build its lookup. Every call returns the same static
     * array.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is {key, message}. Keys must stay unique, and {0} is filled with the argument given
     * for that error code.
     */
    static final Object[][] contents = {
        {Integer.toString(1000),
            "Η παράμετρος περιόδου λειτουργίας {0} δεν είναι αποδεκτή."},
        {Integer.toString(1001),
            "Ο ορισμός οδηγού προσαρμογής που χρησιμοποιείται δεν είναι αποδεκτός"},
        {Integer.toString(1002),
            "Ο οδηγός προσαρμογής {0} που χρησιμοποιείται δεν υπάρχει."},
        {Integer.toString(1003),
            "Ο οδηγός προσαρμογής {0} που χρησιμοποιείται δεν υλοποιεί το ενδιάμεσο περιβάλλον Adaptor."},
        {Integer.toString(1004),
            "Δεν είναι δυνατή η δημιουργία έκφανσης (instance) για τον οδηγό προσαρμογής {0} που χρησιμοποιείται."},
        {Integer.toString(1005),
            "Δεν είναι δυνατή η πρόσβαση στον οδηγό προσαρμογής {0} που χρησιμοποιείται."},
        {Integer.toString(1006),
            "Ο τύπος υπηρεσίας δεν είναι τύπος μηχανισμού."},
        {Integer.toString(1007),
            "Δεν είναι δυνατή η δημιουργία έκφανσης (instance) για τη λειτουργία classloader του οδηγού προσαρμογής της υπηρεσίας."},
        {Integer.toString(1008),
            "Το μήνυμα δεν είναι έγκυρο κατά τη διάρκεια της ροής εκτέλεσης."}
    };
}
