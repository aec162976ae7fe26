/*
 * Supplies Arabic text for the error codes under the same decimal-string keys as the base bundle.
 * ResourceBundle selects this class for Arabic locales and falls back to the base bundle for any
 * key it lacks.
 */
package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

public class DServiceExceptionRsrcBundle_ar extends ListResourceBundle
                                              implements DServiceExceptionConstants
{
 /**
  * Unlike the base entry, the node-not-found text here has no {0} placeholder, so a node name
  * passed in for formatting is not shown.
  */
 static final Object[][] contents =
  {      
    {Integer.toString(ERR_INVALID_REF_DOC),        "مستند مرجع غير صالح {0}."},
    {Integer.toString(ERR_INVALID_DESCRIPTOR),     "واصف خدمة غير صالح."},
    {Integer.toString(ERR_INVALID_OP_NAME),        "اسم عملية غير صالح."},
    {Integer.toString(ERR_MISSING_MANIFEST),       "ملف البيان مفقود."},
    {Integer.toString(ERR_MISSING_DESCRIPTOR),     "واصف الخدمة مفقود."},
    {Integer.toString(ERR_MISSING_REF_DOC),        "مستند المرجع مفقود."},
    {Integer.toString(ERR_INVALID_CONTACT),        "معلومات اتصال غير صالحة."},
    {Integer.toString(ERR_INVALID_SERVICE_ID),     "معرف خدمة غير صالح."},
    {Integer.toString(ERR_INVALID_ORG_URL),        "URL تنظيم غير صالح."},
    {Integer.toString(ERR_INTERNAL_NODE_NOT_FOUND),"لم يتم العثور على نقطة التوصيل."},
    {Integer.toString(ERR_INTERNAL_OTHER),         "خطأ آخر."},
  };

  /**
   * Returns the shared static table, which ListResourceBundle reads once to build its map.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
