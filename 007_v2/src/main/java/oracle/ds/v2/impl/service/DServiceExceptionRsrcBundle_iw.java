/*
 * Supplies Hebrew text for the error codes, keyed by the same decimal strings as the base bundle.
 * The suffix iw is the older ISO 639 language code for Hebrew.
 */
package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

public class DServiceExceptionRsrcBundle_iw extends ListResourceBundle
                                              implements DServiceExceptionConstants
{
 /**
  * Values mix right-to-left text with Latin terms such as URL. The node-not-found entry has no {0}
  * placeholder.
  */
 static final Object[][] contents =
  {      
    {Integer.toString(ERR_INVALID_REF_DOC),        "מסמך ההפניה {0} אינו תקף."},
    {Integer.toString(ERR_INVALID_DESCRIPTOR),     "מתאר השירות אינו תקף."},
    {Integer.toString(ERR_INVALID_OP_NAME),        "שם הפעולה אינו תקף."},
    {Integer.toString(ERR_MISSING_MANIFEST),       "חסר ה-Manifest File"},
    {Integer.toString(ERR_MISSING_DESCRIPTOR),     "חסר מתאר השירות."},
    {Integer.toString(ERR_MISSING_REF_DOC),        "חסר מסמך ההפניה."},
    {Integer.toString(ERR_INVALID_CONTACT),        "פרטי איש הקשר אינם תקפים."},
    {Integer.toString(ERR_INVALID_SERVICE_ID),     "זיהוי השירות אינו תקף."},
    {Integer.toString(ERR_INVALID_ORG_URL),        "ה-URL של הארגון אינו תקף."},
    {Integer.toString(ERR_INTERNAL_NODE_NOT_FOUND),"לא נמצא הצומת."},
    {Integer.toString(ERR_INTERNAL_OTHER),         "שגיאה אחרת."},
  };

  /**
   * Returns the shared static table, which ListResourceBundle reads once to build its key map.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
