/*
 * Maps each util error code, turned into its decimal string by Integer.toString, to a Spanish
 * message pattern that ResourceBundle.getBundle can pick for the es_ES locale. No logic lives
 * here: ListResourceBundle calls getContents on the first lookup, copies the 24 key and text pairs
 * into its own map, and answers later getString calls from that map. A key absent here is searched
 * in the parent bundles along the locale chain.
 */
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
   * Called by ListResourceBundle rather than by code that wants a message. Each row must be a
   * two-element array with a String key first and a non-null value second, or loading the bundle
   * throws. Since the keys are strings, a code that held 42 is found under "42", never under the
   * int itself.
   */
  public Object[][] getContents()
  {
    // Returns the static table itself, not a copy. The superclass reads it once into its own map,
    // so an edit to the array after the first lookup would not reach the messages.
    return contents;
  }

  /**
   * The codes run from 6000 to 6105 in groups: HTTP, cookies, content type, oratidy, session and
   * SOAP. {n} marks the nth argument to MessageFormat, and a translation may reorder those
   * markers.
   */
  static final Object[][] contents =
  {
    {Integer.toString(ERR_HTTP_NETWORK_ERROR),
     "Se ha producido un error de red al realizar HTTP {0} en {1}."},
    {Integer.toString(ERR_HTTP_STREAM_CLOSED),
     "Se ha cerrado el flujo de entrada de HTTP del servidor."},
    {Integer.toString(ERR_HTTP_INTERNAL),
     "Se ha producido un error interno durante HTTP {0} en {1}."},
    {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),
     "Protocolo HTTP desconocido en URL {0}."},
    {Integer.toString(ERR_HTTP_UNKNOWN_METHOD),
     "Método HTTP desconocido {0} al acceder a {1}."},
    {Integer.toString(ERR_HTTP_MALFORMED_URL), "Error al intentar acceder a la URL {0} ya que tiene un formato incorrecto."},
    {Integer.toString(ERR_HTTP_INVALID_QUERY),
     "Consulta no válida para HTTP {0} en {1}: {2}."},

    {Integer.toString(ERR_HTTP_STATUS_FATAL),
     "Error fatal de HTTP/S {0} durante HTTP {1} en {2}."},
    {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),
     "Error inesperado de HTTP/S {0} durante HTTP {1} en {2}."},
    
    // Cookies.
    {Integer.toString(ERR_HTTP_NO_COOKIES), "No se han recuperado cookies."},
    {Integer.toString(ERR_HTTP_INVALID_COOKIE),
     "Se ha recuperado cookie no válida {0}."},
    {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),
     "Error al descodificar el nombre de cookie {0}."},
    {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),
     "Error al descodificar el valor de cookie {0} con el nombre {1}."},
     {Integer.toString(ERR_CERTDB_SET_ERROR),"{0} no se puede definir como certdb"},
     
    // Transformation of the content type.
    {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),
    "El tipo de contenido {0} de la respuesta HTTP no está soportado para transformarse en formato XML"},

    // Oratidy Errors
    {Integer.toString(ERR_ORATITY_PARSING_ERROR),
    "Error interno para análisis de oratidy."},
    {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),
    "No se puede analizar el flujo de entrada en XML."},
    

    // Session ID
    {Integer.toString(ERR_HTTP_INVALID_SESSION),
    "Se ha utilizado un identificador de sesión no válido {0}."},

    // SOAP.
    {Integer.toString(ERR_SOAP_GENERIC), "Hay un elemento Fault de SOAP genérico."},
    {Integer.toString(ERR_SOAP_INVALID_MIME),
     "Se esperaba {0} como tipo MIME del servidor SOAP pero se ha obtenido {1}."},
    {Integer.toString(ERR_SOAP_NOT_XML),
     "Se ha recibido un documento XML no válido {0} del servidor SOAP."},
    {Integer.toString(ERR_SOAP_NOT_ENVELOPE),
     "Se ha recibido un elemento Envelope de SOAP no válido {0} del servidor SOAP."},
    {Integer.toString(ERR_SOAP_NOT_RESPONSE),
     "Se ha recibido un elemento Response no SOAP del servidor SOAP con el elemento Envelope {0}."},
    {Integer.toString(ERR_SOAP_NOT_FAULT),
     "Se ha recibido un elemento Fault no SOAP del servidor SOAP con el elemento Envelope {0}."}
  };
}
