package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * DsUtilExceptionRsrcBundle_es_ES.java
 * Resource bundle with the Spanish (Spain) messages of the util exceptions,
 * keyed by the error code as a string.
 */

public class DsUtilExceptionRsrcBundle_es_ES
   extends ListResourceBundle
   implements  DsUtilExceptionConstants
{

  /**
   * ListResourceBundle calls this when the bundle is first loaded and keeps the pairs in its own
   * lookup table. Later lookups read that table, not this array.
   */
  public Object[][] getContents()
  {
    // Each row is a {key, message} pair. Keys are strings such as "6000", so a lookup must pass
    // the code as a string and not as an Integer.
    return contents;
  }

  /**
   * The codes run from 6000 to 6104 in groups: HTTP, cookies, content type, oratidy, session and
   * SOAP. {n} marks the nth argument to MessageFormat, and a translation may reorder those
   * markers.
   */
  static final Object[][] contents =
  {
    {Integer.toString(6000),
     "Se ha producido un error de red al realizar HTTP {0} en {1}."},
    {Integer.toString(6001),
     "Se ha cerrado el flujo de entrada de HTTP del servidor."},
    {Integer.toString(6002),
     "Se ha producido un error interno durante HTTP {0} en {1}."},
    {Integer.toString(6003),
     "Protocolo HTTP desconocido en URL {0}."},
    {Integer.toString(6004),
     "Método HTTP desconocido {0} al acceder a {1}."},
    {Integer.toString(6005), "Error al intentar acceder a la URL {0} ya que tiene un formato incorrecto."},
    {Integer.toString(6006),
     "Consulta no válida para HTTP {0} en {1}: {2}."},

    {Integer.toString(6010),
     "Error fatal de HTTP/S {0} durante HTTP {1} en {2}."},
    {Integer.toString(6011),
     "Error inesperado de HTTP/S {0} durante HTTP {1} en {2}."},
    
    // Cookies.
    {Integer.toString(6020), "No se han recuperado cookies."},
    {Integer.toString(6021),
     "Se ha recuperado cookie no válida {0}."},
    {Integer.toString(6022),
     "Error al descodificar el nombre de cookie {0}."},
    {Integer.toString(6023),
     "Error al descodificar el valor de cookie {0} con el nombre {1}."},
     {Integer.toString(6024),"{0} no se puede definir como certdb"},
     
    // Transformation of the content type.
    {Integer.toString(6025),
    "El tipo de contenido {0} de la respuesta HTTP no está soportado para transformarse en formato XML"},

    // Oratidy Errors
    {Integer.toString(6026),
    "Error interno para análisis de oratidy."},
    {Integer.toString(6027),
    "No se puede analizar el flujo de entrada en XML."},
    

    // Session ID
    {Integer.toString(6028),
    "Se ha utilizado un identificador de sesión no válido {0}."},

    // SOAP.
    {Integer.toString(6100), "Hay un elemento Fault de SOAP genérico."},
    {Integer.toString(6101),
     "Se esperaba {0} como tipo MIME del servidor SOAP pero se ha obtenido {1}."},
    {Integer.toString(6102),
     "Se ha recibido un documento XML no válido {0} del servidor SOAP."},
    {Integer.toString(6102),
     "Se ha recibido un elemento Envelope de SOAP no válido {0} del servidor SOAP."},
    {Integer.toString(6103),
     "Se ha recibido un elemento Response no SOAP del servidor SOAP con el elemento Envelope {0}."},
    {Integer.toString(6104),
     "Se ha recibido un elemento Fault no SOAP del servidor SOAP con el elemento Envelope {0}."}
  };
}
