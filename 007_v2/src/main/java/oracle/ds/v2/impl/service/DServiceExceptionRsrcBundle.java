/*
 * Supplies the default English text for each error code, keyed by the code's decimal string, so
 * code 806 is looked up as "806". This bundle has no locale suffix, so it is the root parent that
 * ResourceBundle falls back to when a localized bundle lacks a key.
 */
package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

public class DServiceExceptionRsrcBundle extends ListResourceBundle
                                              implements DServiceExceptionConstants
{
 /**
  * Entries containing {0} use java.text.MessageFormat placeholder syntax. No key or value may be
  * null, and a repeated key keeps only its last value.
  */
 static final Object[][] contents =
  {      
    {Integer.toString(ERR_INVALID_REF_DOC),        "Invalid reference document {0}."},
    {Integer.toString(ERR_INVALID_DESCRIPTOR),     "Invalid service descriptor."},
    {Integer.toString(ERR_INVALID_OP_NAME),        "Invalid operation name."},
    {Integer.toString(ERR_MISSING_MANIFEST),       "Manifest file is missing."},
    {Integer.toString(ERR_MISSING_DESCRIPTOR),     "Service descriptor is missing."},
    {Integer.toString(ERR_MISSING_REF_DOC),        "Reference document is missing."},
    {Integer.toString(ERR_INVALID_CONTACT),        "Invalid contact information."},
    {Integer.toString(ERR_INVALID_SERVICE_ID),     "Invalid service Id."},
    {Integer.toString(ERR_INVALID_ORG_URL),        "Invalid organization URL."},
    {Integer.toString(ERR_INTERNAL_NODE_NOT_FOUND),"Node not found: {0}."},
    {Integer.toString(ERR_INTERNAL_OTHER),         "Other error."},
  };

  /**
   * ListResourceBundle calls this on the first lookup and builds its key map from the returned
   * array.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
