/*
 * Provides the French (Canada) message patterns for the util exception codes; its 24 rows hold the
 * same keys and texts as the fr bundle. Because this class answers every one of those keys itself,
 * a lookup for fr_CA never falls through to the fr parent for them. A wording change made only in
 * the fr class would therefore not show for Canadian locales. ListResourceBundle loads the table
 * through getContents on first use.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * DsUtilExceptionRsrcBundle_fr_CA.java
 * Resource bundle with the French (Canada) messages of the util exceptions,
 * keyed by the error code as a string.
 */

public class DsUtilExceptionRsrcBundle_fr_CA
   extends ListResourceBundle
   implements  DsUtilExceptionConstants
{

  /**
   * Called by ListResourceBundle to build its lookup map. A row with a null key or value would
   * make that load throw.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself, shared by all instances and read only once per instance by
    // the superclass.
    return contents;
  }

  /**
   * Follows the same quoting rule as the fr table: '' in patterns with {n} markers and a single
   * apostrophe in those without, since MessageFormat treats a lone apostrophe as the start of
   * quoted text. The {n} markers are positional, so a translation can move them within the
   * sentence but must keep their numbers.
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
