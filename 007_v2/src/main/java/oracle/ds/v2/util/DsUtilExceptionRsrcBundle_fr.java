/*
 * Holds the French message patterns for the util exception codes, keyed by Integer.toString of
 * each constant and handed over through getContents for ListResourceBundle to load into its map on
 * first lookup. When getBundle resolves a French locale with a country, such as fr_CA, this class
 * is the next parent in the chain and answers any code that the country bundle leaves out.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * DsUtilExceptionRsrcBundle_fr.java
 * Resource bundle with the French messages of the util exceptions,
 * keyed by the error code as a string.
 */

public class DsUtilExceptionRsrcBundle_fr
   extends ListResourceBundle
   implements  DsUtilExceptionConstants
{

  /**
   * Invoked by ListResourceBundle, not by callers after a message. Every row must pair a non-null
   * String key with a non-null value.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array directly, which the superclass copies into its map once.
    return contents;
  }

  /**
   * Apostrophes are doubled in each pattern that has a {n} marker, as in l''URL {0}, and single in
   * those without one, as in Le flux d'entrée. In java.text.MessageFormat syntax '' prints one
   * apostrophe, while a lone one opens quoted text that prints the markers after it as plain text.
   * New rows with markers therefore need the doubled form.
   */
  static final Object[][] contents =
  {
    {Integer.toString(ERR_HTTP_NETWORK_ERROR),
     "Une erreur réseau s''est produite lors de l''exécution d''une opération HTTP de {0} à {1}."},
    {Integer.toString(ERR_HTTP_STREAM_CLOSED),
     "Le flux d'entrée HTTP en provenance du serveur a été fermé."},
    {Integer.toString(ERR_HTTP_INTERNAL),
     "Une erreur interne s''est produite pendant une opération HTTP de {0} à {1}."},
    {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),
     "Protocole HTTP inconnu dans l''URL {0}."},
    {Integer.toString(ERR_HTTP_UNKNOWN_METHOD),
     "Une méthode HTTP {0} inconnue accède actuellement à {1}."},
    {Integer.toString(ERR_HTTP_MALFORMED_URL), "Tentative d''accès à une URL {0} incorrecte."},
    {Integer.toString(ERR_HTTP_INVALID_QUERY),
     "Interrogation HTTP non valide de {0} à {1}: {2}."},

    {Integer.toString(ERR_HTTP_STATUS_FATAL),
     "Une erreur grave HTTP/S {0} s''est produite pendant une opération HTTP de {1} à {2}."},
    {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),
     "Une erreur HTTP/S {0} inattendue s''est produite pendant une opération HTTP de {1} à {2}."},
    
    // Cookies.
    {Integer.toString(ERR_HTTP_NO_COOKIES), "Aucun cookie n'a été extrait."},
    {Integer.toString(ERR_HTTP_INVALID_COOKIE),
     "Un cookie non valide a été extrait {0}."},
    {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),
     "Erreur de décodage du nom de cookie {0}."},
    {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),
     "Erreur de décodage de la valeur de cookie {0} portant le nom {1}."},
     {Integer.toString(ERR_CERTDB_SET_ERROR),"Impossible de définir {0} en tant que certdb"},
     
    // Transformation of the content type.
    {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),
    "Le type de contenu {0} de la réponse HTTP n''est pas pris en charge pour une conversion au format XML"},

    // Oratidy Errors
    {Integer.toString(ERR_ORATITY_PARSING_ERROR),
    "Erreur interne lors de l'analyse de oratidy."},
    {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),
    "Impossible d'analyser le flux d'entrée dans le code XML."},
    

    // Session ID
    {Integer.toString(ERR_HTTP_INVALID_SESSION),
     "L''ID de session {0} utilisé n''est pas valide."},

    // SOAP.
    {Integer.toString(ERR_SOAP_GENERIC),
     "Une erreur SOAP générique s'est produite."},
    {Integer.toString(ERR_SOAP_INVALID_MIME),
     "Type mime attendu du serveur SOAP : {0}. Type reçu : {1}."},
    {Integer.toString(ERR_SOAP_NOT_XML),
     "Document XML {0} non valide reçu du serveur SOAP."},
    {Integer.toString(ERR_SOAP_NOT_ENVELOPE),
     "\\''Envelope\\'' SOAP {0} non valide reçue du serveur SOAP."},
    {Integer.toString(ERR_SOAP_NOT_RESPONSE),
     "Réponse non-SOAP reçue du serveur SOAP avec l''\\''Envelope\\'' {0}."},
    {Integer.toString(ERR_SOAP_NOT_FAULT),
     "Erreur non-SOAP reçue du serveur SOAP avec l''\\''Envelope\\'' {0}."}
  };
}
