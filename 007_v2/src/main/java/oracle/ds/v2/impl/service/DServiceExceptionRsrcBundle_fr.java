/*
 * Supplies generic French text for the error codes, keyed by the same decimal strings as the base
 * bundle. It serves French locales without a more specific class and is the parent of the fr_CA
 * bundle.
 */
package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

public class DServiceExceptionRsrcBundle_fr extends ListResourceBundle
                                              implements DServiceExceptionConstants
{
 /**
  * Apostrophes appear in some values. If a text is passed through MessageFormat, a single quote
  * starts quoted text, so an apostrophe can vanish or hide a placeholder. The node-not-found entry
  * has no {0}.
  */
 static final Object[][] contents =
  {      
    {Integer.toString(ERR_INVALID_REF_DOC),        "Document de référence {0} non valide."},
    {Integer.toString(ERR_INVALID_DESCRIPTOR),     "Descripteur de service non valide."},
    {Integer.toString(ERR_INVALID_OP_NAME),        "Nom d'opération non valide."},
    {Integer.toString(ERR_MISSING_MANIFEST),       "Fichier Manifest manquant."},
    {Integer.toString(ERR_MISSING_DESCRIPTOR),     "Descripteur de service manquant."},
    {Integer.toString(ERR_MISSING_REF_DOC),        "Document de référence manquant."},
    {Integer.toString(ERR_INVALID_CONTACT),        "Informations sur le contact non valides."},
    {Integer.toString(ERR_INVALID_SERVICE_ID),     "ID de service non valide."},
    {Integer.toString(ERR_INVALID_ORG_URL),        "URL d'organisation non valide."},
    {Integer.toString(ERR_INTERNAL_NODE_NOT_FOUND),"Noeud introuvable."},
    {Integer.toString(ERR_INTERNAL_OTHER),         "Autre erreur."},
  };

  /**
   * Returns the shared static array that ListResourceBundle reads once into its lookup map.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
