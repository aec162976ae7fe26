/*
 * Supplies French text for administrative and deployment messages as a Java resource bundle. Each
 * row of the one static table pairs a message key with a French pattern. The ResourceBundle
 * machinery calls getContents, builds a key-to-text lookup from the rows, and answers getString or
 * getObject calls by exact key match. Patterns carry numbered placeholders such as {0} and {1},
 * which the caller fills. Accented letters are written as Unicode escapes, which the Java source
 * reader turns into characters. The class holds no state beyond the constant table.
 */
package oracle.oc4j.admin.internal;

import java.util.ListResourceBundle;

/**
 * The class name is the base name plus a locale suffix, so ResourceBundle.getBundle with base name
 * oracle.oc4j.admin.internal.Messages and a French locale picks this class over the base bundle.
 * Keys missing here are then looked up in the parent bundle chain. ListResourceBundle supplies
 * handleGetObject and getKeys, so only getContents has to be written here. The implicit public
 * no-argument constructor must stay, because getBundle creates the bundle reflectively.
 */
public final class Messages_fr extends ListResourceBundle
{

  /**
   * Each row must be a two-element array: a String key, then a non-null value. ListResourceBundle
   * throws NullPointerException if it meets a null key or value while loading, and if a key
   * appears twice, the later row replaces the earlier one. Keys are compared exactly, so a caller
   * asking for COMPILING EJB GENERATED CODE must include the spaces as the row spells them. When
   * formatted with java.text.MessageFormat and the arguments deploy and app1, START_OPERATION
   * yields the French sentence with deploy for {0} and app1 for {1}, and each doubled apostrophe
   * prints as one.
   */
  public Object[][] getContents()
  {
    // The shared static array is returned as is, not copied. ListResourceBundle calls this method
    // lazily on the first lookup and copies the rows into its own map, so a loaded bundle reads
    // the table only once. A new message therefore needs a new row in the table below; no other
    // code here has to change.
    return messages_;
  }

  /** Internal - Message Catalog */
  private static final Object messages_[][] = { 
    { "NOTIFICATION", "Notification" },
    { "ERROR", "ERROR" },
    { "WARNING", "WARNING" },
    { "RUNTIME_EXCEPTION", "Exception : {0}" },
    { "RESTART_MSG", "AVERTISSEMENT : Le conteneur doit \u00eatre red\u00e9marr\u00e9 pour que les modifications soient prises en compte." },
    { "START_OPERATION", "L''op\u00e9ration {0} sur {1} est d\u00e9marr\u00e9e." },
    { "OPERATION_COMPLETES_TIME", "L''op\u00e9ration {0} sur {1} est termin\u00e9e. Dur\u00e9e : {2} {3}" },
    { "OPERATION_COMPLETES_AND_RESTART_REQUIRED_TIME", "L''op\u00e9ration {0} sur {1} est termin\u00e9e. Dur\u00e9e : {2} {3}. AVERTISSEMENT : L''application par d\u00e9faut doit \u00eatre red\u00e9marr\u00e9e pour que les modifications soient prises en compte." },
    { "OPERATION_COMPLETES", "L''op\u00e9ration {0} sur {1} est termin\u00e9e." },
    { "OPERATION_COMPLETES_AND_RESTART_REQUIRED", "L''op\u00e9ration {0} sur {1} est termin\u00e9e. AVERTISSEMENT : L''application par d\u00e9faut doit \u00eatre red\u00e9marr\u00e9e pour que les modifications soient prises en compte." },
    { "OPERATION_CANCELLED", "L''op\u00e9ration {0} sur {1} est annul\u00e9e." },
    { "OPERATION_FAILED", "L''op\u00e9ration {0} sur {1} a \u00e9chou\u00e9." },
    { "DO_NOT_UNDEPLOY_PREVIOUS_DEPLOYMENT", "Ne pas annuler le d\u00e9ploiement pr\u00e9c\u00e9dent" },
    { "UNDEPLOY_PREVIOUS_DEPLOYMENT", "Annuler le d\u00e9ploiement pr\u00e9c\u00e9dent" },
    { "COPY_ARCHIVE_TO", "Copier l''archive vers {0}" },
    { "INITIALIZE_BEGINS", "D\u00e9but de l''initialisation de {0}..." },
    { "INITIALIZE_ENDS", "Fin de l''initialisation de {0}..." },
    { "BIND_WEB_APPS_BEGINS", "D\u00e9but de la liaison des applications Web au site {0}..." },
    { "BIND_WEB_APPS_ENDS", "Fin de la liaison des applications Web au site {0}..." },
    { "DELETING", "Suppression de {0}" },
    { "WARNING_UNABLE_TO_REMOVE_APP_DIR", "AVERTISSEMENT. Impossible d''enlever le r\u00e9pertoire d''application {0}" },
    { "WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_DEPLOYMENT", "AVERTISSEMENT. Impossible d''annuler le d\u00e9ploiement pr\u00e9c\u00e9dent de l''application {0}" },
    { "WARNING_UNABLE_TO_REMOVE_FILE_AFTER_DEPLOYMENT", "AVERTISSEMENT. Impossible d'enlever les fichiers EAR et WAR apr\u00e8s le d\u00e9ploiement" },
    
    { "NO_PREVIOUS_DEPLOYMENT_FOR_CONNECTOR", "Aucun d\u00e9ploiement pr\u00e9c\u00e9dent du connecteur {0}" },
    { "WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_CONNECTOR_DEPLOYMENT", "AVERTISSEMENT. Impossible d''annuler le d\u00e9ploiement pr\u00e9c\u00e9dent du connecteur {0}" },
    { "WARNING_SQLERROR", "Erreur SQL survenue lors du d\u00e9ploiement : {0}" },
    { "COPY_FILE_TO", "Copier les fichiers vers : {0}" },
    { "BINDING_WEBMODULE_TO_SITE", "Liaison du module Web {0} de l''application {1} au site {2} sous la racine de contexte {3}" },
    { "REMOVING_ALL_WEB_BINDINGS_FOR_APPLICATION", "Suppression de toutes les liaisons de l''application {0} dans tous les sites Web" },
    { "PROCESSING_EJB_MODULE", "Traitement du module EJB : {0}" },
    { "COMPILING EJB GENERATED CODE", "Compilation du code g\u00e9n\u00e9r\u00e9 EJB" },
    { "ERROR_DEPLOYING_EJB_HOMES", "Erreur lors du d\u00e9ploiement des r\u00e9pertoires d''origine EJB pour : {0}" },
    { "ERROR_LOADING_PACKAGE_FOR_APP", "Erreur lors du chargement du package \u00e0 l''emplacement {0} pour l''application {1}" },
    { "INITIALIZING_EJB_SESSIONS", "Initialisation des sessions EJB" },
    { "ERROR_PROCESSING_ARCHIVE_WHILE_DEPLOYING_PACKAGE_AT", "Erreur lors du traitement de l''archive au cours du d\u00e9ploiement du package \u00e0 l''emplacement {0}" },
    { "ERROR_WHILE_COMPILING_EJB_COMPONENT", "Erreur lors de la compilation du composant EJB : {0}" },
    { "ERROR_INITIALIZING_EJB_MODULE_MALFORMED_URL", "Erreur lors de l'initialisation du module EJB ; URL malform\u00e9e." },
    { "ERROR_INITIALIZING_EJB_MODULE", "Erreur lors de l'initialisation du module EJB" },
    { "INITIALIZING_SERVLET_FOR_WEB_APP", "Initialisation du servlet {0} pour l''application Web {1}" },
    { "STARTING_UP_RESOURCE_ADAPTER", "Lancement de l'adaptateur de ressource" },
    { "STARTING_UP_RESOURCE_ADAPTERS", "Lancement des adaptateurs de ressource" },
    { "WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER", "Avertissement. Impossible de configurer la factory de connexion \u00e0 l''emplacement {0} pour un adaptateur de ressource d\u00e9ploy\u00e9 en tant qu''adaptateur autonome." },
    { "WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER_IN", "Avertissement. Impossible de configurer la factory de connexion \u00e0 l''emplacement {0} pour un adaptateur de ressource dans {1}." },
    
    { "WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER", "Avertissement. Impossible de configurer l''objet administr\u00e9 \u00e0 l''emplacement {0} pour un adaptateur de ressource d\u00e9ploy\u00e9 en tant qu''adaptateur autonome." },
    { "WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER_IN", "Avertissement. Impossible de configurer l''objet administr\u00e9 \u00e0 l''emplacement {0} pour un adaptateur de ressource dans {1}." },
    
    { "WARNING_CANNOT_START_RESOURCE_ADAPTER", "Avertissement. Impossible de d\u00e9marrer un adaptateur de ressource d\u00e9ploy\u00e9 en tant qu'adaptateur autonome." },
    { "WARNING_CANNOT_START_RESOURCE_ADAPTER_IN", "Avertissement. Impossible de d\u00e9marrer un adaptateur de ressource dans {0}" },
    
    { "INSTALLING_APPLICATION_CLIENT", "Installation du client d''application {0}" },
    { "ERROR_CREATING_CONTEXT_FOR", "Erreur lors de la cr\u00e9ation du contexte pour {0}" },
    { "ERROR_LOOKUP_CONTEXT_FOR", "Erreur lors de la recherche du contexte pour {0}" },
    { "IO_ERROR_DEPLOYING", "Erreur d''E/S lors du d\u00e9ploiement de {0}" },
    { "ERROR_LOADING_APP_CLIENT", "Erreur lors du chargement du client d''application \u00e0 l''emplacement : {0}" },
    { "STARTING_APP_CLIENT", "D\u00e9marrage du client d''application : {0}" },
    { "MISSING_REQUIRED_USER_FOR_APP_CLIENT_IN_AUTO_START", "Aucun utilisateur n''est indiqu\u00e9 pour le client d''application {0}. Un utilisateur est requis lorsque le d\u00e9marrage automatique est d\u00e9fini." },
    { "STOPPING_APPLICATION_CLIENTS", "Arr\u00eat des clients d'application" },
    { "STARTING_APPLICATION", "D\u00e9marrage de l''application : {0}" },
    { "RUNNING_APPLICATION", "Application d\u00e9marr\u00e9e : {0}" },
    { "STOPPING_APPLICATION", "Arr\u00eat de l''application : {0}" },
    { "STOPPED_APPLICATION", "Application arr\u00eat\u00e9e : {0}" },
    { "FAILED_APPLICATION", "l''application {0} est dans l''\u00e9tat FAILED" },
    { "ERROR_STOPPING_APPLICATION", "Erreur lors de l''arr\u00eat de l''application : {0}" },
    { "INITIALIZING_DATASOURCES", "Initialisation des sources de donn\u00e9es" },
    { "INITIALIZING_CLASSLOADER", "Initialisation du ou des programmes de chargement de classes" },
    { "EJB_CONTAINER_INITIALIZING", "Initialisation du conteneur EJB" },
    { "LOADING_CONNECTORS", "Initialisation du ou des connecteurs" },
    { "COMMITING_CLASSLOADER", "Validation (commit) de ClassLoader(s)" },
    { "ERROR_STORING_WEBSERVICE_DEPLOYMENT_DESC", "Erreur lors du stockage du descripteur de d\u00e9ploiement d''Oracle Web Service pour l''application Web : {0}" },
    { "ERROR_COMPILING_GENERATED_ARTIFACTS", "Erreur lors de la compilation des artefacts g\u00e9n\u00e9r\u00e9s : {0}" },
    { "REMOVING_EVERYTHING_UNDER", "Suppression de tout ce qui figure sous : {0}" },
    { "WARNING_APPLICATIONSERVER_AUTOUNPACK", "Avertissement : Erreur lors de la d\u00e9compression automatique de {0}" },
    { "UNPACKING", "D\u00e9compression de {0}" },
    { "DONE_UNPACKING", "D\u00e9compression de {0} termin\u00e9e" },
    { "ERROR_UNPACKING", "Erreur lors de la d\u00e9compression de {0}" },
    { "REGISTERING_APP_MBEAN", "Inscription du MBean d''application JMX {0}" },
    { "ERROR_REGISTERING_APP_MBEAN", "Erreur lors de la tentative de cr\u00e9ation et d''inscription du MBean d''application JMX {0}" },
    
    { "UPLOAD_CANCELLED", "L''op\u00e9ration de chargement de {0} est annul\u00e9e." },
    { "INSTALL_COMPLETE", "L''installation du fichier {0} a r\u00e9ussi." },
    { "INSTALL_FAILED", "Echec du t\u00e9l\u00e9chargement et de l''installation du fichier {0}." },
    { "UPLOADING", "T\u00e9l\u00e9chargement du fichier {0}..." },
    { "DATASOURCES_FROM_DEPL_PLAN", "Utilisation du contenu de sources de donn\u00e9es provenant du plan de d\u00e9ploiement." },
    { "JAZNDATA_FROM_DEPL_PLAN", "Utilisation du contenu de donn\u00e9es JAZN provenant du plan de d\u00e9ploiement." },
    
    { "WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED", "Avertissement. Emplacement JNDI non d\u00e9fini dans l''adaptateur de ressource {0}. Ceci peut avoir une incidence sur la r\u00e9cup\u00e9ration dans les transactions import\u00e9es." },
    { "WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED_IN", "Avertissement. Emplacement JNDI non d\u00e9fini dans l''adaptateur de ressource {0} de l''application {1}. Ceci peut avoir une incidence sur la r\u00e9cup\u00e9ration dans les transactions import\u00e9es." },
    
    { "WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE", "Avertissement. Echec de la liaison de ResourceAdapterWrapper. L''emplacement JNDI {0} est d\u00e9j\u00e0 utilis\u00e9 par un objet de type {1}. L''adaptateur de ressource est {2}." },
    { "WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE_IN", "Avertissement. Echec de la liaison de ResourceAdapterWrapper. L''emplacement JNDI {0} est d\u00e9j\u00e0 utilis\u00e9 par un objet de type {1}. L''adaptateur de ressource est {2} dans l''application {3}." },
    { "WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED", "Avertissement. Echec de la liaison de ResourceAdapterWrapper \u00e0 l''emplacement JNDI {0} en raison de l''erreur {1}. L''adaptateur de ressource est {2}." },
    { "WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED_IN", "Avertissement. Echec de la liaison de ResourceAdapterWrapper \u00e0 l''emplacement JNDI {0} en raison de l''erreur {1}. L''adaptateur de ressource est {2} dans l''application {3}." },
	 
    { "EMBEDDED_RESOURCE_ADAPTER_NOT_LOADED", "L''adaptateur de ressource packag\u00e9 dans l''application {0} ne peut pas \u00eatre charg\u00e9 en raison de cette erreur : {1}." },
    
    { "UNABLE_TO_REMOVE_CONNECTOR_DIR", "Impossible d'enlever RA sous le r\u00e9pertoire des connecteurs (en utilisation). Effectuez la suppression manuellement apr\u00e8s l'arr\u00eat." },
    
    { "UNABLE_TO_REMOVE_CONNECTOR_DIR_IN_APP_DEPLOY", "Impossible d'enlever RA sous le r\u00e9pertoire de d\u00e9ploiement d'application (en utilisation). Effectuez la suppression manuellement apr\u00e8s l'arr\u00eat." },

    { "WARNING_APPLICATION_DOESNOT_EXIT_FOR_UNDEPLOY", "Avertissement. Impossible d''annuler le d\u00e9ploiement de l''application {0} car elle n''existe pas." },
        
    { "WARNING_UNABLE_TO_REPORT_ERROR", "Avertissement. Impossible de signaler l''erreur : {0}" },
    { "WARNING_UNABLE_TO_REPORT_ERROR_MSGID", "Avertissement. Impossible de signaler l''erreur ({0}) : {1}" }
  };
  
  
}
