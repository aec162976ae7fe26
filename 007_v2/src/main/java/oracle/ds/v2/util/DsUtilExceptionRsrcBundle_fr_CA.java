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
   * This is loaded for the Canadian French locale before falling back to the plain French bundle.
   * ListResourceBundle caches the returned pairs once.
   */
  public Object[][] getContents()
  {
    // The string keys, such as "6000", must match the decimal form of the error code that callers
    // pass.
    return contents;
  }

  /**
   * These texts match the plain French bundle entry for entry. When MessageFormat formats them, ''
   * yields one apostrophe and a lone ' opens a quoted run in which {n} is not replaced.
   */
  static final Object[][] contents =
  {
    {Integer.toString(6000),
     "Une erreur réseau s''est produite lors de l''exécution d''une opération HTTP de {0} à {1}."},
    {Integer.toString(6001),
     "Le flux d'entrée HTTP en provenance du serveur a été fermé."},
    {Integer.toString(6002),
     "Une erreur interne s''est produite pendant une opération HTTP de {0} à {1}."},
    {Integer.toString(6003),
     "Protocole HTTP inconnu dans l''URL {0}."},
    {Integer.toString(6004),
     "Une méthode HTTP {0} inconnue accède actuellement à {1}."},
    {Integer.toString(6005), "Tentative d''accès à une URL {0} incorrecte."},
    {Integer.toString(6006),
     "Interrogation HTTP non valide de {0} à {1}: {2}."},

    {Integer.toString(6010),
     "Une erreur grave HTTP/S {0} s''est produite pendant une opération HTTP de {1} à {2}."},
    {Integer.toString(6011),
     "Une erreur HTTP/S {0} inattendue s''est produite pendant une opération HTTP de {1} à {2}."},
    
    // Cookies.
    {Integer.toString(6020), "Aucun cookie n'a été extrait."},
    {Integer.toString(6021),
     "Un cookie non valide a été extrait {0}."},
    {Integer.toString(6022),
     "Erreur de décodage du nom de cookie {0}."},
    {Integer.toString(6023),
     "Erreur de décodage de la valeur de cookie {0} portant le nom {1}."},
     {Integer.toString(6024),"Impossible de définir {0} en tant que certdb"},
     
    // Transformation of the content type.
    {Integer.toString(6025),
    "Le type de contenu {0} de la réponse HTTP n''est pas pris en charge pour une conversion au format XML"},

    // Oratidy Errors
    {Integer.toString(6026),
    "Erreur interne lors de l'analyse de oratidy."},
    {Integer.toString(6027),
    "Impossible d'analyser le flux d'entrée dans le code XML."},
    

    // Session ID
    {Integer.toString(6028),
     "L''ID de session {0} utilisé n''est pas valide."},

    // SOAP.
    {Integer.toString(6100),
     "Une erreur SOAP générique s'est produite."},
    {Integer.toString(6101),
     "Type mime attendu du serveur SOAP : {0}. Type reçu : {1}."},
    {Integer.toString(6102),
     "Document XML {0} non valide reçu du serveur SOAP."},
    {Integer.toString(6102),
     "\\''Envelope\\'' SOAP {0} non valide reçue du serveur SOAP."},
    {Integer.toString(6103),
     "Réponse non-SOAP reçue du serveur SOAP avec l''\\''Envelope\\'' {0}."},
    {Integer.toString(6104),
     "Erreur non-SOAP reçue du serveur SOAP avec l''\\''Envelope\\'' {0}."}
  };
}
