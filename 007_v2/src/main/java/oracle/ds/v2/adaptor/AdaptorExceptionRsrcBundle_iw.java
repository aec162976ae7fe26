package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Hebrew-locale bundle for adaptor exception messages. ResourceBundle lookup picks this class by
 * its "_iw" suffix, so the suffix must match the language code the JVM reports for Hebrew. It
 * declares no parent itself; the runtime chains it to the base bundle of the same family when one
 * is present, so keys missing here fall back to that bundle.
 */
public class AdaptorExceptionRsrcBundle_iw extends ListResourceBundle implements AdaptorExceptionConstants {

    /**
     * Returns the shared static array itself rather than a copy. ListResourceBundle reads it once
     * to build its key map, so later changes to the array are not seen by a bundle that is already
     * loaded.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys are decimal strings built from int codes, so 5000 becomes "5000". Callers must look up
     * the same string form, not an Integer. The codes run 5000 to 5014, then 5100 to 5102, and
     * each must appear only once, because ListResourceBundle rejects a duplicate key when it
     * builds its lookup table.
     */
    static final Object[][] contents = {{Integer.toString(5000), 
                                         "פרמטר המתאם אינו תקף."},
                                        {Integer.toString(5001),
                                         "פעולת מיפוי החלקים נכשלה."},
                                        {Integer.toString(5002), 
                                         "יצירת מיפוי החלקים נכשלה"},
                                        {Integer.toString(5003),
                                         "פעולת מיפוי החלקים נכשלה."},
                                        {Integer.toString(5004),
                                         "פעולת מיפוי החלקים נכשלה מכיוון שחלק המקור אינו מסוג 'אלמנט'"},
                                        {Integer.toString(5005),
                                         "אירעה שגיאה ברשת בעת ביצוע פעולת HTTP."}, 
                                        {Integer.toString(5006),
                                         "הזרם של קלט ה-HTTP מהשרת נסגר."},
                                        {Integer.toString(5007),
                                         "לא ניתן להמיר את הזרם של קלט ה-HTTP לתבנית XML."},
                                        {Integer.toString(5008), 
                                         "לא ניתן להמיר את הזרם של קלט ה-HTTP לחלק ב-DsMessage."},
                                        {Integer.toString(5009),
                                         "אירעה שגיאה פנימית במהלך אחזור המטא דטה של השירות."},
                                        {Integer.toString(5010),
                                         "האובייקט HTTPConnection אובד במהלך ההפעלה."},
                                        {Integer.toString(5011),
                                         "יצירת מיפוי החלקים נכשלה מכיוון שלא ניתן לאחזר את ה-xslt {0} שהוגדר."},
                                        {Integer.toString(5012),
                                          "יצירת מיפוי החלקים נכשלה מכיוון שלא הוגדר חלק המקור."},
                                        {Integer.toString(5013),
                                         "יצירת מיפוי החלקים נכשלה מכיוון שבחלק היעד הוגדרו גם סוג וגם אלמנט."} ,                                         
                                         {Integer.toString(5014), 
                                         "פעולת העיבוד של DsPartMapAdaptor נכשלה בשל שגיאה באחזור סגנון ההצפנה."},
                                         {Integer.toString(5100), 
                                         "ה-SOAP PA מקבל שגיאת SOAP משרת SOAP"},
                                         {Integer.toString(5101),
                                          "ביצוע marshalling של בקשת ה-SOAP נכשל."},
                                         {Integer.toString(5102),
                                          "ביצוע unmarshalling של תגובת ה-SOAP נכשל."}                                               
                                         };
}
