/*
 * Supplies Spanish texts for the Spain locale; ResourceBundle.getBundle prefers this bundle over
 * the language-only Spanish one when the locale is es_ES.
 */
package oracle.jsp.jwcache.repository.impl;

import java.util.ListResourceBundle;

/**
 * Spanish (Spain) resource bundle for cache repository implementation.
 */
public class LocalStrings_es_ES extends ListResourceBundle 
{
  public Object [][] getContents() 
  {
    return contents;
  }

  /**
   * These texts equal those of the language-only Spanish bundle, but each class holds its own
   * array, so an edit to one does not reach the other; for es_ES lookups this array is consulted
   * first.
   */
  static final Object[][] contents = {
    { "cannot_serialize", "no se puede serializar: puesto que el objeto de documento DOM no es una instancia de oracle.xml.parser.v2.XMLDocument." },
    { "DOM_not_initialized", "El objeto de documento DOM no se ha inicializado." },
    { "intermittent_wildcards", "Este repositorio sólo soporta comodines de segmentos consecutivos" },
    { "unsupported_pattern", "Este repositorio no soporta la coincidencia de patrón de comodines:{0}" },
    { "contains_delimiter", "{0} contiene un delimitador de espacio." },
    { "conn_not_defined", "{0}, {1}, {2} se deben definir." },
    { "long_name", "nombre > 700" },
    { "reporoot_needed", "Se necesita {0} en el parámetro." },
    { "no_root_dir", "El directorio {1} de {0} no existe." },
    { "new_file_ID", "No se puede asignar un nuevo identificador de archivo aleatorio" },
    { "name_mismatched", "El nombre no coincide"}
  };
  
}
