/*
 * Supplies Finnish text for the error codes, keyed by the same decimal strings as the base bundle.
 * ResourceBundle uses it for Finnish locales, and when a key is absent here the lookup continues
 * to the base bundle.
 */
package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

public class DServiceExceptionRsrcBundle_fi extends ListResourceBundle
                                              implements DServiceExceptionConstants
{
 /**
  * Keys are derived from the constants rather than typed as literals, so they always match the
  * codes. The node-not-found text carries no {0} placeholder, so the node name is not included.
  */
 static final Object[][] contents =
  {      
    {Integer.toString(ERR_INVALID_REF_DOC),        "Virheellinen viittausasiakirja {0}."},
    {Integer.toString(ERR_INVALID_DESCRIPTOR),     "Virheellinen palvelun kuvaaja."},
    {Integer.toString(ERR_INVALID_OP_NAME),        "Virheellinen toiminnon nimi."},
    {Integer.toString(ERR_MISSING_MANIFEST),       "Määritystiedosto puuttuu."},
    {Integer.toString(ERR_MISSING_DESCRIPTOR),     "Palvelun kuvaaja puuttuu."},
    {Integer.toString(ERR_MISSING_REF_DOC),        "Viittausasiakirja puuttuu."},
    {Integer.toString(ERR_INVALID_CONTACT),        "Virheelliset yhteystiedot."},
    {Integer.toString(ERR_INVALID_SERVICE_ID),     "Virheellinen palvelun tunnus."},
    {Integer.toString(ERR_INVALID_ORG_URL),        "Virheellinen organisaation URL-osoite."},
    {Integer.toString(ERR_INTERNAL_NODE_NOT_FOUND),"Solmua ei löytynyt."},
    {Integer.toString(ERR_INTERNAL_OTHER),         "Muu virhe."},
  };

  /**
   * Returns the static table that ListResourceBundle loads into a map on the first key request.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
