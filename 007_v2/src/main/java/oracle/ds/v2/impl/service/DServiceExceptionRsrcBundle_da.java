/*
 * Supplies Danish text for the error codes, keyed by the same decimal strings as the base bundle.
 * ResourceBundle uses it for Danish locales, and if a key is absent here the lookup continues to
 * the base bundle.
 */
package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

public class DServiceExceptionRsrcBundle_da extends ListResourceBundle
                                              implements DServiceExceptionConstants
{
 /**
  * The node-not-found message drops the {0} placeholder of the base entry, so the node argument
  * does not appear in Danish output.
  */
 static final Object[][] contents =
  {      
    {Integer.toString(ERR_INVALID_REF_DOC),        "Ugyldigt referencedokument {0}."},
    {Integer.toString(ERR_INVALID_DESCRIPTOR),     "Ugyldig service-descriptor."},
    {Integer.toString(ERR_INVALID_OP_NAME),        "Ugyldigt operationsnavn."},
    {Integer.toString(ERR_MISSING_MANIFEST),       "Manifest-fil mangler."},
    {Integer.toString(ERR_MISSING_DESCRIPTOR),     "Service-descriptor mangler."},
    {Integer.toString(ERR_MISSING_REF_DOC),        "Referencedokument mangler."},
    {Integer.toString(ERR_INVALID_CONTACT),        "Ugyldige oplysninger om kontaktperson."},
    {Integer.toString(ERR_INVALID_SERVICE_ID),     "Ugyldigt service-ID."},
    {Integer.toString(ERR_INVALID_ORG_URL),        "Ugyldig organisations-URL."},
    {Integer.toString(ERR_INTERNAL_NODE_NOT_FOUND),"Node ikke fundet."},
    {Integer.toString(ERR_INTERNAL_OTHER),         "Anden fejl."},
  };

  /**
   * Returns the static table, which ListResourceBundle loads into a map the first time a key is
   * requested.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
