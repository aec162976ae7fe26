/*
 * Supplies Czech text for the error codes, keyed by the same decimal strings as the base bundle.
 * It is picked for Czech locales, and a key missing here is resolved from the base bundle.
 */
package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

public class DServiceExceptionRsrcBundle_cs extends ListResourceBundle
                                              implements DServiceExceptionConstants
{
 /**
  * Each key must match a string built from the constants; a key written any other way, such as
  * "0801", would never be found. The node-not-found text has no {0} placeholder.
  */
 static final Object[][] contents =
  {      
    {Integer.toString(ERR_INVALID_REF_DOC),        "Neplatný referenční dokument {0}."},
    {Integer.toString(ERR_INVALID_DESCRIPTOR),     "Neplatný deskriptor služby."},
    {Integer.toString(ERR_INVALID_OP_NAME),        "Neplatný název operace."},
    {Integer.toString(ERR_MISSING_MANIFEST),       "Chybí soubor manifest."},
    {Integer.toString(ERR_MISSING_DESCRIPTOR),     "Chybí deskriptor služby."},
    {Integer.toString(ERR_MISSING_REF_DOC),        "Chybí referenční dokument."},
    {Integer.toString(ERR_INVALID_CONTACT),        "Neplatná informace o kontaktu."},
    {Integer.toString(ERR_INVALID_SERVICE_ID),     "Neplatné ID služby."},
    {Integer.toString(ERR_INVALID_ORG_URL),        "Neplatná adresa URL organizace."},
    {Integer.toString(ERR_INTERNAL_NODE_NOT_FOUND),"Uzel nenalezen."},
    {Integer.toString(ERR_INTERNAL_OTHER),         "Jiná chyba."},
  };

  /**
   * Returns the shared static array that ListResourceBundle turns into its lookup map on first
   * use.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
