/*
 * Supplies Hungarian text for the error codes, keyed by the same decimal strings as the base
 * bundle. ResourceBundle picks this class for Hungarian locales and falls back to the base bundle
 * for any key it lacks.
 */
package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

public class DServiceExceptionRsrcBundle_hu extends ListResourceBundle
                                              implements DServiceExceptionConstants
{
 /**
  * Only the first entry keeps the {0} placeholder, filled by the first formatting argument; the
  * node-not-found text has none, so the node argument is not shown.
  */
 static final Object[][] contents =
  {      
    {Integer.toString(ERR_INVALID_REF_DOC),        "Érvénytelen hivatkozási dokumentum {0}"},
    {Integer.toString(ERR_INVALID_DESCRIPTOR),     "Érvénytelen szolgáltatásleíró"},
    {Integer.toString(ERR_INVALID_OP_NAME),        "Érvénytelen műveletnév"},
    {Integer.toString(ERR_MISSING_MANIFEST),       "Az igazolófájl hiányzik."},
    {Integer.toString(ERR_MISSING_DESCRIPTOR),     "A szolgáltatásleíró hiányzik."},
    {Integer.toString(ERR_MISSING_REF_DOC),        "A hivatkozási dokumentum hiányzik."},
    {Integer.toString(ERR_INVALID_CONTACT),        "Érvénytelen szerződésinformáció"},
    {Integer.toString(ERR_INVALID_SERVICE_ID),     "Érvénytelen szolgáltatás-azonosító"},
    {Integer.toString(ERR_INVALID_ORG_URL),        "Érvénytelen szervezeti URL"},
    {Integer.toString(ERR_INTERNAL_NODE_NOT_FOUND),"A csomópont nem található."},
    {Integer.toString(ERR_INTERNAL_OTHER),         "Egyéb hiba"},
  };

  /**
   * Returns the shared static table, which ListResourceBundle reads on first lookup to fill its
   * map.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
