/*
 * Supplies the French (Canada) text for container administration and deployment messages, each
 * found under a fixed key such as START_OPERATION or ERROR_UNPACKING. The class holds one static
 * table of key/value rows and gives it to the ListResourceBundle base class through getContents,
 * which the base class reads to build its own lookup map. The bundle does no formatting itself:
 * placeholders such as {0} stay in the returned strings for whoever formats them. Nothing changes
 * after class initialization, so no call order is needed beyond the bundle being loaded.
 */
package oracle.oc4j.admin.internal;

import java.util.ListResourceBundle;

/**
 * The _fr_CA suffix on the class name is what ResourceBundle.getBundle matches for a locale of
 * language fr and country CA. A request for that locale tries this class before the less specific
 * fr and base bundles of the same family, and a key missing here is then looked up in that parent
 * chain, if those bundles exist. Declaring the class final stops a subclass from overriding
 * getContents and replacing this table.
 */
public final class Messages_fr_CA extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this the first time it needs the entries. It copies every row into
   * its own map and answers getString and getObject from that map afterwards, so this method is
   * not called again for each lookup. Each row must be a two-element array holding a String key
   * and a value. ListResourceBundle throws NullPointerException while loading if it meets a null
   * key or value. Two rows with the same key would leave only the later value in that map, so keys
   * must stay distinct.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. Because the base class reads it
    // once into its own map, changing the array after that first load would not alter what later
    // lookups return.
    return messages_;
  }
  
  /**
   * Keys are matched as exact strings, so lookups must spell them exactly as written here,
   * including the spaces in COMPILING EJB GENERATED CODE. When a value is passed through
   * java.text.MessageFormat, {0}, {1} and so on are filled by argument position, and a doubled
   * apostrophe prints as one. For example, START_OPERATION formatted with "deploy" and "app1"
   * gives L'opération deploy sur app1 est démarrée. The same message can also need a different
   * number of arguments depending on its key: OPERATION_COMPLETES uses two, while
   * OPERATION_COMPLETES_TIME uses four, with {2} and {3} printed after the Durée label. The
   * trailing comma after the last row is legal in a Java array initializer and adds no empty row.
   */
  private static final Object[][] messages_ = 
  {
    {"NOTIFICATION","Notification"},
    {"ERROR","ERROR"},
    {"WARNING","WARNING"},
    {"RUNTIME_EXCEPTION","Exception : {0}"},
    {"RESTART_MSG","AVERTISSEMENT : Le conteneur doit être redémarré pour que les modifications soient prises en compte."},
    {"START_OPERATION","L''opération {0} sur {1} est démarrée."},
    {"OPERATION_COMPLETES_TIME","L''opération {0} sur {1} est terminée. Durée : {2} {3}"},
    {"OPERATION_COMPLETES_AND_RESTART_REQUIRED_TIME","L''opération {0} sur {1} est terminée. Durée : {2} {3}. AVERTISSEMENT : L''application par défaut doit être redémarrée pour que les modifications soient prises en compte."},
    {"OPERATION_COMPLETES","L''opération {0} sur {1} est terminée."},
    {"OPERATION_COMPLETES_AND_RESTART_REQUIRED","L''opération {0} sur {1} est terminée. AVERTISSEMENT : L''application par défaut doit être redémarrée pour que les modifications soient prises en compte."},
    {"OPERATION_CANCELLED","L''opération {0} sur {1} est annulée."},
    {"OPERATION_FAILED","L''opération {0} sur {1} a échoué."},
    {"DO_NOT_UNDEPLOY_PREVIOUS_DEPLOYMENT","Ne pas annuler le déploiement précédent"},
    {"UNDEPLOY_PREVIOUS_DEPLOYMENT","Annuler le déploiement précédent"},
    {"COPY_ARCHIVE_TO","Copier l''archive vers {0}"},
    {"INITIALIZE_BEGINS","Début de l''initialisation de {0}..."},
    {"INITIALIZE_ENDS","Fin de l''initialisation de {0}..."},
    {"BIND_WEB_APPS_BEGINS","Début de la liaison des applications Web au site {0}..."},
    {"BIND_WEB_APPS_ENDS","Fin de la liaison des applications Web au site {0}..."},
    {"DELETING","Suppression de {0}"},
    {"WARNING_UNABLE_TO_REMOVE_APP_DIR","AVERTISSEMENT. Impossible d''enlever le répertoire d''application {0}"},
    {"WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_DEPLOYMENT","AVERTISSEMENT. Impossible d''annuler le déploiement précédent de l''application {0}"},
    {"WARNING_UNABLE_TO_REMOVE_FILE_AFTER_DEPLOYMENT","AVERTISSEMENT. Impossible d'enlever les fichiers EAR et WAR après le déploiement"},
    {"NO_PREVIOUS_DEPLOYMENT_FOR_CONNECTOR","Aucun déploiement précédent du connecteur {0}"},
    {"WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_CONNECTOR_DEPLOYMENT","AVERTISSEMENT. Impossible d''annuler le déploiement précédent du connecteur {0}"},
    {"WARNING_SQLERROR","Erreur SQL survenue lors du déploiement : {0}"},
    {"COPY_FILE_TO","Copier les fichiers vers : {0}"},
    {"BINDING_WEBMODULE_TO_SITE","Liaison du module Web {0} de l''application {1} au site {2} sous la racine de contexte {3}"},
    {"REMOVING_ALL_WEB_BINDINGS_FOR_APPLICATION","Suppression de toutes les liaisons de l''application {0} dans tous les sites Web"},
    {"PROCESSING_EJB_MODULE","Traitement du module EJB : {0}"},
    {"COMPILING EJB GENERATED CODE","Compilation du code généré EJB"},
    {"ERROR_DEPLOYING_EJB_HOMES","Erreur lors du déploiement des répertoires d''origine EJB pour : {0}"},
    {"ERROR_LOADING_PACKAGE_FOR_APP","Erreur lors du chargement du package à l''emplacement {0} pour l''application {1}"},
    {"INITIALIZING_EJB_SESSIONS","Initialisation des sessions EJB"},
    {"ERROR_PROCESSING_ARCHIVE_WHILE_DEPLOYING_PACKAGE_AT","Erreur lors du traitement de l''archive au cours du déploiement du package à l''emplacement {0}"},
    {"ERROR_WHILE_COMPILING_EJB_COMPONENT","Erreur lors de la compilation du composant EJB : {0}"},
    {"ERROR_INITIALIZING_EJB_MODULE_MALFORMED_URL","Erreur lors de l'initialisation du module EJB ; URL malformée."},
    {"ERROR_INITIALIZING_EJB_MODULE","Erreur lors de l'initialisation du module EJB"},
    {"INITIALIZING_SERVLET_FOR_WEB_APP","Initialisation du servlet {0} pour l''application Web {1}"},
    {"STARTING_UP_RESOURCE_ADAPTER","Lancement de l'adaptateur de ressource"},
    {"STARTING_UP_RESOURCE_ADAPTERS","Lancement des adaptateurs de ressource"},
    {"WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER","Avertissement. Impossible de configurer la factory de connexion à l''emplacement {0} pour un adaptateur de ressource déployé en tant qu''adaptateur autonome."},
    {"WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER_IN","Avertissement. Impossible de configurer la factory de connexion à l''emplacement {0} pour un adaptateur de ressource dans {1}."},
    {"WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER","Avertissement. Impossible de configurer l''objet administré à l''emplacement {0} pour un adaptateur de ressource déployé en tant qu''adaptateur autonome."},
    {"WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER_IN","Avertissement. Impossible de configurer l''objet administré à l''emplacement {0} pour un adaptateur de ressource dans {1}."},
    {"WARNING_CANNOT_START_RESOURCE_ADAPTER","Avertissement. Impossible de démarrer un adaptateur de ressource déployé en tant qu'adaptateur autonome."},
    {"WARNING_CANNOT_START_RESOURCE_ADAPTER_IN","Avertissement. Impossible de démarrer un adaptateur de ressource dans {0}"},
    {"INSTALLING_APPLICATION_CLIENT","Installation du client d''application {0}"},
    {"ERROR_CREATING_CONTEXT_FOR","Erreur lors de la création du contexte pour {0}"},
    {"ERROR_LOOKUP_CONTEXT_FOR","Erreur lors de la recherche du contexte pour {0}"},
    {"IO_ERROR_DEPLOYING","Erreur d''E/S lors du déploiement de {0}"},
    {"ERROR_LOADING_APP_CLIENT","Erreur lors du chargement du client d''application à l''emplacement : {0}"},
    {"STARTING_APP_CLIENT","Démarrage du client d''application : {0}"},
    {"MISSING_REQUIRED_USER_FOR_APP_CLIENT_IN_AUTO_START","Aucun utilisateur n''est indiqué pour le client d''application {0}. Un utilisateur est requis lorsque le démarrage automatique est défini."},
    {"STOPPING_APPLICATION_CLIENTS","Arrêt des clients d'application"},
    {"STARTING_APPLICATION","Démarrage de l''application : {0}"},
    {"RUNNING_APPLICATION","Application démarrée : {0}"},
    {"STOPPING_APPLICATION","Arrêt de l''application : {0}"},
    {"STOPPED_APPLICATION","Application arrêtée : {0}"},
    {"FAILED_APPLICATION","l''application {0} est dans l''état FAILED"},
    {"ERROR_STOPPING_APPLICATION","Erreur lors de l''arrêt de l''application : {0}"},
    {"INITIALIZING_DATASOURCES","Initialisation des sources de données"},
    {"INITIALIZING_CLASSLOADER","Initialisation du ou des programmes de chargement de classes"},
    {"EJB_CONTAINER_INITIALIZING","Initialisation du conteneur EJB"},
    {"LOADING_CONNECTORS","Initialisation du ou des connecteurs"},
    {"COMMITING_CLASSLOADER","Validation (commit) de ClassLoader(s)"},
    {"ERROR_STORING_WEBSERVICE_DEPLOYMENT_DESC","Erreur lors du stockage du descripteur de déploiement d''Oracle Web Service pour l''application Web : {0}"},
    {"ERROR_COMPILING_GENERATED_ARTIFACTS","Erreur lors de la compilation des artefacts générés : {0}"},
    {"REMOVING_EVERYTHING_UNDER","Suppression de tout ce qui figure sous : {0}"},
    {"WARNING_APPLICATIONSERVER_AUTOUNPACK","Avertissement : Erreur lors de la décompression automatique de {0}"},
    {"UNPACKING","Décompression de {0}"},
    {"DONE_UNPACKING","Décompression de {0} terminée"},
    {"ERROR_UNPACKING","Erreur lors de la décompression de {0}"},
    {"REGISTERING_APP_MBEAN","Inscription du MBean d''application JMX {0}"},
    {"ERROR_REGISTERING_APP_MBEAN","Erreur lors de la tentative de création et d''inscription du MBean d''application JMX {0}"},
    {"UPLOAD_CANCELLED","L''opération de chargement de {0} est annulée."},
    {"INSTALL_COMPLETE","L''installation du fichier {0} a réussi."},
    {"INSTALL_FAILED","Echec du téléchargement et de l''installation du fichier {0}."},
    {"UPLOADING","Téléchargement du fichier {0}..."},
    {"DATASOURCES_FROM_DEPL_PLAN","Utilisation du contenu de sources de données provenant du plan de déploiement."},
    {"JAZNDATA_FROM_DEPL_PLAN","Utilisation du contenu de données JAZN provenant du plan de déploiement."},
    {"WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED","Avertissement. Emplacement JNDI non défini dans l''adaptateur de ressource {0}. Ceci peut avoir une incidence sur la récupération dans les transactions importées."},
    {"WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED_IN","Avertissement. Emplacement JNDI non défini dans l''adaptateur de ressource {0} de l''application {1}. Ceci peut avoir une incidence sur la récupération dans les transactions importées."},
    {"WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE","Avertissement. Echec de la liaison de ResourceAdapterWrapper. L''emplacement JNDI {0} est déjà utilisé par un objet de type {1}. L''adaptateur de ressource est {2}."},
    {"WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE_IN","Avertissement. Echec de la liaison de ResourceAdapterWrapper. L''emplacement JNDI {0} est déjà utilisé par un objet de type {1}. L''adaptateur de ressource est {2} dans l''application {3}."},
    {"WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED","Avertissement. Echec de la liaison de ResourceAdapterWrapper à l''emplacement JNDI {0} en raison de l''erreur {1}. L''adaptateur de ressource est {2}."},
    {"WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED_IN","Avertissement. Echec de la liaison de ResourceAdapterWrapper à l''emplacement JNDI {0} en raison de l''erreur {1}. L''adaptateur de ressource est {2} dans l''application {3}."},
    {"EMBEDDED_RESOURCE_ADAPTER_NOT_LOADED","L''adaptateur de ressource packagé dans l''application {0} ne peut pas être chargé en raison de cette erreur : {1}."},
    {"UNABLE_TO_REMOVE_CONNECTOR_DIR","Impossible d'enlever RA sous le répertoire des connecteurs (en utilisation). Effectuez la suppression manuellement après l'arrêt."},
    {"UNABLE_TO_REMOVE_CONNECTOR_DIR_IN_APP_DEPLOY","Impossible d'enlever RA sous le répertoire de déploiement d'application (en utilisation). Effectuez la suppression manuellement après l'arrêt."},
    {"WARNING_APPLICATION_DOESNOT_EXIT_FOR_UNDEPLOY","Avertissement. Impossible d''annuler le déploiement de l''application {0} car elle n''existe pas."},
    {"WARNING_UNABLE_TO_REPORT_ERROR","Avertissement. Impossible de signaler l''erreur : {0}"},
    {"WARNING_UNABLE_TO_REPORT_ERROR_MSGID","Avertissement. Impossible de signaler l''erreur ({0}) : {1}"},
  };

}
