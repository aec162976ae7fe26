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
   * ListResourceBundle reads this once to build its key table. Lookups for a key absent here fall
   * back to the parent bundle in the locale chain.
   */
  public Object[][] getContents()
  {
    // Every key is a string made by Integer.toString, so "6000" finds the first message and the
    // integer 6000 finds nothing.
    return contents;
  }

  /**
   * In MessageFormat a single quote starts a quoted section, so '' produces one literal
   * apostrophe. Placeholders inside a quoted section are not substituted, which is why the quoting
   * inside messages matters when they are formatted.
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
