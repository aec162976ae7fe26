/*
 * Supplies French text for Canada under the same decimal-string keys as the base bundle. For an
 * fr_CA locale this class is searched first, then the fr bundle, then the base bundle.
 */
package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

public class DServiceExceptionRsrcBundle_fr_CA extends ListResourceBundle
                                              implements DServiceExceptionConstants
{
 /**
  * The entries are identical to the fr bundle. Because these entries override fr, changing the
  * French wording for Canada means editing this table too. The node-not-found text has no {0}.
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
   * Returns the static table, which ListResourceBundle turns into its key map the first time it is
   * used.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
