/*
 * Supplies Spanish text for Spain under the same decimal-string keys as the base bundle. For an
 * es_ES locale this class is searched before the es bundle, which is searched before the base
 * bundle.
 */
package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

public class DServiceExceptionRsrcBundle_es_ES extends ListResourceBundle
                                              implements DServiceExceptionConstants
{
 /**
  * These texts match the es bundle entry for entry. Changing the Spanish wording for Spain
  * therefore means editing this table as well, because its entries override those in es.
  */
 static final Object[][] contents =
  {      
    {Integer.toString(ERR_INVALID_REF_DOC),        "Documento de referencia no válido {0}."},
    {Integer.toString(ERR_INVALID_DESCRIPTOR),     "Descriptor de servicio no válido."},
    {Integer.toString(ERR_INVALID_OP_NAME),        "Nombre de operación no válido."},
    {Integer.toString(ERR_MISSING_MANIFEST),       "Falta el archivo de manifiesto."},
    {Integer.toString(ERR_MISSING_DESCRIPTOR),     "Falta el descriptor de servicio."},
    {Integer.toString(ERR_MISSING_REF_DOC),        "Falta el documento de referencia."},
    {Integer.toString(ERR_INVALID_CONTACT),        "Información de contacto no válida."},
    {Integer.toString(ERR_INVALID_SERVICE_ID),     "Identificador de servicio no válido."},
    {Integer.toString(ERR_INVALID_ORG_URL),        "URL de organización no válida."},
    {Integer.toString(ERR_INTERNAL_NODE_NOT_FOUND),"No se ha encontrado el nodo."},
    {Integer.toString(ERR_INTERNAL_OTHER),         "Otro error."},
  };

  /**
   * Returns the shared static table, which ListResourceBundle reads once to build its key map.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
