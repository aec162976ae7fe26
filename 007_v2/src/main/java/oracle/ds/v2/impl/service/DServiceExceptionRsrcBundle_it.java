/*
 * Supplies Italian text for the error codes, keyed by the same decimal strings as the base bundle.
 * It is used for Italian locales, and a key missing here is resolved through the parent chain to
 * the base bundle.
 */
package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

public class DServiceExceptionRsrcBundle_it extends ListResourceBundle
                                              implements DServiceExceptionConstants
{
 /**
  * Several values contain apostrophes, which MessageFormat would treat as quote marks if these
  * strings are formatted with it. The node-not-found entry has no {0} placeholder.
  */
 static final Object[][] contents =
  {      
    {Integer.toString(ERR_INVALID_REF_DOC),        "Documento di riferimento {0} non valido."},
    {Integer.toString(ERR_INVALID_DESCRIPTOR),     "Descrittore del servizio non valido."},
    {Integer.toString(ERR_INVALID_OP_NAME),        "Nome dell'operazione non valido."},
    {Integer.toString(ERR_MISSING_MANIFEST),       "File Manifest mancante."},
    {Integer.toString(ERR_MISSING_DESCRIPTOR),     "Descrittore del servizio mancante."},
    {Integer.toString(ERR_MISSING_REF_DOC),        "Documento di riferimento mancante."},
    {Integer.toString(ERR_INVALID_CONTACT),        "Informazioni sul contatto non valide."},
    {Integer.toString(ERR_INVALID_SERVICE_ID),     "Id servizio non valido."},
    {Integer.toString(ERR_INVALID_ORG_URL),        "URL organizzazione non valido."},
    {Integer.toString(ERR_INTERNAL_NODE_NOT_FOUND),"Nodo non trovato."},
    {Integer.toString(ERR_INTERNAL_OTHER),         "Altro errore."},
  };

  /**
   * Returns the static array that ListResourceBundle loads into its lookup map when the first key
   * is requested.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
