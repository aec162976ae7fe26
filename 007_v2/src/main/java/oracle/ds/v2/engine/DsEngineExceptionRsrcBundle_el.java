/*
 * Supplies Greek message texts for the engine's error codes as a ListResourceBundle, mapping each
 * code's decimal string to a pattern that may carry a {0} argument slot.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the _el suffix on the shared base name, and
 * implementing the constants interface lets the error codes be named unqualified below.
 */
public class DsEngineExceptionRsrcBundle_el extends ListResourceBundle
    implements DsEngineExceptionConstants {

    /**
     * ListResourceBundle calls this to build its key lookup the first time it needs its keys, so
     * every row must hold a non-null String key and a non-null value.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys go through Integer.toString because bundle keys must be Strings; a code of -12 would be
     * stored as "-12", so a lookup must convert the code the same way to find it.
     */
    static final Object[][] contents = {
        {Integer.toString(ERR_INVALID_SESSION),
            "Η παράμετρος περιόδου λειτουργίας {0} δεν είναι αποδεκτή."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
            "Ο ορισμός οδηγού προσαρμογής που χρησιμοποιείται δεν είναι αποδεκτός"},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
            "Ο οδηγός προσαρμογής {0} που χρησιμοποιείται δεν υπάρχει."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
            "Ο οδηγός προσαρμογής {0} που χρησιμοποιείται δεν υλοποιεί το ενδιάμεσο περιβάλλον Adaptor."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
            "Δεν είναι δυνατή η δημιουργία έκφανσης (instance) για τον οδηγό προσαρμογής {0} που χρησιμοποιείται."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
            "Δεν είναι δυνατή η πρόσβαση στον οδηγό προσαρμογής {0} που χρησιμοποιείται."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
            "Ο τύπος υπηρεσίας δεν είναι τύπος μηχανισμού."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
            "Δεν είναι δυνατή η δημιουργία έκφανσης (instance) για τη λειτουργία classloader του οδηγού προσαρμογής της υπηρεσίας."},
        {Integer.toString(ERR_INVALID_MESSAGE),
            "Το μήνυμα δεν είναι έγκυρο κατά τη διάρκεια της ροής εκτέλεσης."}
    };
}
