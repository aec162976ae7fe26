/*
 * Supplies Hebrew message text for the util package's error codes through a ListResourceBundle.
 * ResourceBundle.getBundle picks it when the requested locale maps to the "iw" language suffix.
 * Each row pairs the decimal string of an error constant with a message template. Numbered
 * placeholders such as {0} and {1} in the template are left for the caller to fill. Keys not
 * listed here fall back along the bundle's parent chain.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * Implementing DsUtilExceptionConstants lets the table name the error codes without qualification.
 * The class holds no state beyond its static table.
 */
public class DsUtilExceptionRsrcBundle_iw extends ListResourceBundle
  implements DsUtilExceptionConstants
{
  /**
   * Returns the same static array on every call instead of building a new one. The
   * ListResourceBundle superclass reads it once to build its key lookup, so every row must already
   * be present by then.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys come from Integer.toString, so a code with value 42 is stored under the string "42", and
   * lookups must use that same decimal form. If two constants shared one value, their rows would
   * produce the same key, and only the later row would be kept in the lookup. Arguments are
   * matched to {0}, {1} and {2} by index.
   */
  final static Object[][] contents = {
          
          {Integer.toString(ERR_HTTP_NETWORK_ERROR),            
           "אירעה שגיאה ברשת בעת ביצוע HTTP {0} ל-{1}." }, //network error
          {Integer.toString(ERR_HTTP_STREAM_CLOSED),  
          "הזרם של קלט ה-HTTP מהשרת נסגר." }, //http client stream closed
          {Integer.toString(ERR_HTTP_INTERNAL),  
          "אירעה שגיאה פנימית במהלך ביצוע HTTP {0} ל-{1}." }, //internal error
          {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),  
          "פרוטוקול HTTP לא ידוע ב-URL {0}." }, //exception msg
          {Integer.toString(ERR_HTTP_UNKNOWN_METHOD),  
          "שיטת HTTP {0} לא ידועה בגישה ל-{1}." }, //exception msg
          {Integer.toString(ERR_HTTP_MALFORMED_URL),  
          "נעשה ניסיון לגשת ל-URL לא תקין {0}." }, //exception msg
          {Integer.toString(ERR_HTTP_INVALID_QUERY),  
          "שאילתה לא תקפה עבור HTTP {0} ל-{1}: {2}." }, //exception msg
          
          {Integer.toString(ERR_HTTP_STATUS_FATAL),  
            "שגיאה מכרעת ב-HTTP/S {0} במהלך ביצוע HTTP {1} ל-{2}." },
          {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),  
            "שגיאה בלתי-צפויה ב-HTTP/S {0} במהלך ביצוע HTTP {1} ל-{2}." },
          
           {Integer.toString(ERR_HTTP_NO_COOKIES),
            "לא אוחזרו cookies." },
            
           {Integer.toString(ERR_HTTP_INVALID_COOKIE),
            "אוחזר cookie לא תקף {0}." },
            
           {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),
            "שגיאה בפענוח שם ה-cookie {0}." },
            
           {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),
            "שגיאה בפענוח הערך {0} של cookie ששמו {1}." },
            
          {Integer.toString(ERR_CERTDB_SET_ERROR),  
           "לא ניתן להגדיר את {0} כ-certdb" },
           
          {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),  
           "הטרנספורמציה לתבנית XML של סוג התוכן {0} מתגובת HTTP אינה נתמכת" },

          {Integer.toString(ERR_ORATITY_PARSING_ERROR),  
           "שגיאה פנימית בניתוח oratidy." },
            
          {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),  
           "לא ניתן לנתח את זרם הקלט ל-XML." },
            
          {Integer.toString(ERR_HTTP_INVALID_SESSION),  
           "נעשה שימוש בזיהוי מושב {0} שאינו תקף." },
            
           
           //SOAP specific:
          {Integer.toString(ERR_SOAP_GENERIC),  
           "אירעה שגיאת SOAP כללית." },

          {Integer.toString(ERR_SOAP_INVALID_MIME),  
           "המערכת ציפתה ל-{0} בתור סוג mime משרת ה-SOAP, אך התקבל הסוג {1}." },

          {Integer.toString(ERR_SOAP_NOT_XML),  
           "התקבל מסמך XML לא תקף {0} משרת ה-SOAP." },

          {Integer.toString(ERR_SOAP_NOT_ENVELOPE),  
           "התקבלה מעטפת SOAP לא תקפה {0} משרת ה-SOAP." },

          {Integer.toString(ERR_SOAP_NOT_RESPONSE),  
           " התקבלה תגובה שאינה SOAP עם המעטפה {0} משרת ה-SOAP." },

          {Integer.toString(ERR_SOAP_NOT_FAULT),  
           "התקבלה שגיאה שאינה SOAP עם המעטפה {0} משרת ה-SOAP." }
  };

}
