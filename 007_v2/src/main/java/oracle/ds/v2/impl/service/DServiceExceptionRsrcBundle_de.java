/*
 * Supplies German text for the error codes, keyed by the same decimal strings as the base bundle.
 * German locales, including regional variants without their own class, resolve here first and then
 * fall back to the base bundle.
 */
package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

public class DServiceExceptionRsrcBundle_de extends ListResourceBundle
                                              implements DServiceExceptionConstants
{
 /**
  * Only the invalid reference document entry carries the {0} placeholder; the node-not-found text
  * has none, so the node name is left out.
  */
 static final Object[][] contents =
  {      
    {Integer.toString(ERR_INVALID_REF_DOC),        "Ungültiges Referenzdokument {0}."},
    {Integer.toString(ERR_INVALID_DESCRIPTOR),     "Ungültiger Dienst-Deskriptor."},
    {Integer.toString(ERR_INVALID_OP_NAME),        "Ungültiger Vorgangsname."},
    {Integer.toString(ERR_MISSING_MANIFEST),       "Manifest-Datei fehlt."},
    {Integer.toString(ERR_MISSING_DESCRIPTOR),     "Dienst-Deskriptor fehlt."},
    {Integer.toString(ERR_MISSING_REF_DOC),        "Referenzdokument fehlt."},
    {Integer.toString(ERR_INVALID_CONTACT),        "Ungültige Kontaktinformationen."},
    {Integer.toString(ERR_INVALID_SERVICE_ID),     "Ungültige Dienst-ID."},
    {Integer.toString(ERR_INVALID_ORG_URL),        "Ungültiger Organisations-URL."},
    {Integer.toString(ERR_INTERNAL_NODE_NOT_FOUND),"Knoten nicht gefunden."},
    {Integer.toString(ERR_INTERNAL_OTHER),         "Anderer Fehler."},
  };

  /**
   * Returns the shared static array that ListResourceBundle reads once to fill its lookup map.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
