package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * ResourceBundle picks this class by its "_iw" suffix, the code Java uses for Hebrew locales. Keys
 * must stay the same as in the other language bundles so that each code finds its text here.
 */
public class DsUtilExceptionRsrcBundle_iw extends ListResourceBundle
  implements DsUtilExceptionConstants
{
  /**
   * This returns the shared static array itself, so callers must not change its rows.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each key is the decimal string of a message code, so 6000 is looked up as "6000". A {n} marker
   * is a MessageFormat argument index. Its place in the Hebrew sentence can move, but {0} must
   * still mean the same argument as in the other bundles.
   */
  final static Object[][] contents = {
          
          {Integer.toString(6000),            
           "אירעה שגיאה ברשת בעת ביצוע HTTP {0} ל-{1}." }, //network error
          {Integer.toString(6001),  
          "הזרם של קלט ה-HTTP מהשרת נסגר." }, //http client stream closed
          {Integer.toString(6002),  
          "אירעה שגיאה פנימית במהלך ביצוע HTTP {0} ל-{1}." }, //internal error
          {Integer.toString(6003),  
          "פרוטוקול HTTP לא ידוע ב-URL {0}." }, //exception msg
          {Integer.toString(6004),  
          "שיטת HTTP {0} לא ידועה בגישה ל-{1}." }, //exception msg
          {Integer.toString(6005),  
          "נעשה ניסיון לגשת ל-URL לא תקין {0}." }, //exception msg
          {Integer.toString(6006),  
          "שאילתה לא תקפה עבור HTTP {0} ל-{1}: {2}." }, //exception msg
          
          {Integer.toString(6010),  
            "שגיאה מכרעת ב-HTTP/S {0} במהלך ביצוע HTTP {1} ל-{2}." },
          {Integer.toString(6011),  
            "שגיאה בלתי-צפויה ב-HTTP/S {0} במהלך ביצוע HTTP {1} ל-{2}." },
          
           {Integer.toString(6020),
            "לא אוחזרו cookies." },
            
           {Integer.toString(6021),
            "אוחזר cookie לא תקף {0}." },
            
           {Integer.toString(6022),
            "שגיאה בפענוח שם ה-cookie {0}." },
            
           {Integer.toString(6023),
            "שגיאה בפענוח הערך {0} של cookie ששמו {1}." },
            
          {Integer.toString(6024),  
           "לא ניתן להגדיר את {0} כ-certdb" },
           
          {Integer.toString(6025),  
           "הטרנספורמציה לתבנית XML של סוג התוכן {0} מתגובת HTTP אינה נתמכת" },

          {Integer.toString(6026),  
           "שגיאה פנימית בניתוח oratidy." },
            
          {Integer.toString(6027),  
           "לא ניתן לנתח את זרם הקלט ל-XML." },
            
          {Integer.toString(6028),  
           "נעשה שימוש בזיהוי מושב {0} שאינו תקף." },
            
           
           //SOAP specific:
          {Integer.toString(6100),  
           "אירעה שגיאת SOAP כללית." },

          {Integer.toString(6101),  
           "המערכת ציפתה ל-{0} בתור סוג mime משרת ה-SOAP, אך התקבל הסוג {1}." },

          {Integer.toString(6102),  
           "התקבל מסמך XML לא תקף {0} משרת ה-SOAP." },

          {Integer.toString(6102),  
           "התקבלה מעטפת SOAP לא תקפה {0} משרת ה-SOAP." },

          {Integer.toString(6103),  
           " התקבלה תגובה שאינה SOAP עם המעטפה {0} משרת ה-SOAP." },

          {Integer.toString(6104),  
           "התקבלה שגיאה שאינה SOAP עם המעטפה {0} משרת ה-SOAP." }
  };

}
