/*
 * Supplies the Hebrew message texts for the adaptor error codes as a java.util.ListResourceBundle.
 * ResourceBundle.getBundle returns it when the requested locale matches the _iw suffix of the
 * class name. The static contents table pairs each code, turned into a string, with its text.
 * getContents hands that table to ListResourceBundle, which reads it to build its lookup map the
 * first time a key is requested. Codes with no row here are looked up in the parent bundle that
 * getBundle links in.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Implementing AdaptorExceptionConstants lets the key expressions below name the ERR_ constants
 * without qualification; the class keeps no state of its own beyond the static table.
 */
public class AdaptorExceptionRsrcBundle_iw extends ListResourceBundle implements AdaptorExceptionConstants {

    /**
     * ListResourceBundle calls this itself when it first needs to resolve a key, so adaptor code
     * does not call it directly.
     */
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so every instance of this
        // bundle is built from the same rows.
        return contents;
    }

    /**
     * Each row is {key, text}. The key is the Integer.toString form of an ERR_ constant, and
     * getString matches keys as exact strings, so a caller must ask with that same decimal form.
     * ListResourceBundle throws NullPointerException if any key or text here is null when it loads
     * the table. The ERR_CANNOT_CREATE_PARTMAP_XSL_NULL text keeps {0} as a positional slot for
     * one argument, so that token must survive any edit to the Hebrew wording.
     */
    static final Object[][] contents = {{Integer.toString(ERR_INVALID_ADAPTOR_PARAMS), 
                                         "פרמטר המתאם אינו תקף."},
                                        {Integer.toString(ERR_CANNOT_MAP_PARTS),
                                         "פעולת מיפוי החלקים נכשלה."},
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP), 
                                         "יצירת מיפוי החלקים נכשלה"},
                                        {Integer.toString(ERR_CANNOT_MAP_PART),
                                         "פעולת מיפוי החלקים נכשלה."},
                                        {Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
                                         "פעולת מיפוי החלקים נכשלה מכיוון שחלק המקור אינו מסוג 'אלמנט'"},
                                        {Integer.toString(ERR_HTTP_NETWORK_ERROR),
                                         "אירעה שגיאה ברשת בעת ביצוע פעולת HTTP."}, 
                                        {Integer.toString(ERR_HTTP_STREAM_CLOSED),
                                         "הזרם של קלט ה-HTTP מהשרת נסגר."},
                                        {Integer.toString(ERR_HTTP_STREAM_TO_XML),
                                         "לא ניתן להמיר את הזרם של קלט ה-HTTP לתבנית XML."},
                                        {Integer.toString(ERR_HTTP_STREAM_TO_PART), 
                                         "לא ניתן להמיר את הזרם של קלט ה-HTTP לחלק ב-DsMessage."},
                                        {Integer.toString(ERR_ADAPTOR_INTERNAL),
                                         "אירעה שגיאה פנימית במהלך אחזור המטא דטה של השירות."},
                                        {Integer.toString(ERR_CONNECTION_HANDLE_LOST),
                                         "האובייקט HTTPConnection אובד במהלך ההפעלה."},
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
                                         "יצירת מיפוי החלקים נכשלה מכיוון שלא ניתן לאחזר את ה-xslt {0} שהוגדר."},
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
                                          "יצירת מיפוי החלקים נכשלה מכיוון שלא הוגדר חלק המקור."},
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
                                         "יצירת מיפוי החלקים נכשלה מכיוון שבחלק היעד הוגדרו גם סוג וגם אלמנט."} ,                                         
                                         {Integer.toString(ERR_ENCODING_STYLE_ERROR), 
                                         "פעולת העיבוד של DsPartMapAdaptor נכשלה בשל שגיאה באחזור סגנון ההצפנה."},
                                         {Integer.toString(ERR_SOAP_FAULT), 
                                         "ה-SOAP PA מקבל שגיאת SOAP משרת SOAP"},
                                         {Integer.toString(ERR_INVALID_SOAP_REQUEST),
                                          "ביצוע marshalling של בקשת ה-SOAP נכשל."},
                                         {Integer.toString(ERR_INVALID_SOAP_RESPONSE),
                                          "ביצוע unmarshalling של תגובת ה-SOAP נכשל."}                                               
                                         };
}
