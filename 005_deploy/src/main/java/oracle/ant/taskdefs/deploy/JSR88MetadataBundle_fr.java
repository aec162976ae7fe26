/*
 * Supplies the French text for the deployment tasks' message keys as a
 * java.util.ListResourceBundle, which ResourceBundle.getBundle selects for locales whose language
 * is fr. getContents returns the static table. ListResourceBundle copies that table into a lookup
 * map on the first key request, and getString or getObject read from that map afterwards. Keys
 * missing here go to the parent bundle. MissingResourceException is raised only when no bundle in
 * the chain defines the key.
 */
package oracle.ant.taskdefs.deploy;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class through the _fr suffix on the base name and creates it with the
 * implicit public no-argument constructor. Renaming the class or removing that constructor stops
 * the French messages from loading.
 */
public class JSR88MetadataBundle_fr extends ListResourceBundle 
{
  /**
   * Returns the static array itself. ListResourceBundle rejects a row with a null key or value by
   * throwing NullPointerException while it builds its map.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Texts that contain {n} placeholders double every apostrophe, as in l''attribut, because a
   * single apostrophe starts quoted text in a MessageFormat pattern. So missing_attribute
   * formatted with name gives "Erreur : l'attribut name n'est pas indiqué." Texts without
   * placeholders keep single apostrophes, so adding a placeholder to one of them also means
   * doubling its apostrophes.
   */
  static final Object[][] contents = {
    //START-I18N
    {"missing_attribute"               ,"Erreur : l''attribut {0} n''est pas indiqué."},
    {"Unable_to_get_a_deployment_manager" ,"Impossible d'obtenir un gestionnaire de déploiement."},
    {"single_bind_starting"            ,"Démarrage de la liaison d''application Web pour {0} au module Web {1} dans l''application {2} en tant que {3}."},
    {"bind_starting"                   ,"Démarrage de la liaison d''application Web à {0} dans l''application {1}."},
    {"bind_completed"                  ,"La liaison d'application Web a réussi."},
    {"bind_failed"                     ,"La liaison d'application Web a échoué."},
    {"deployment_starting"             ,"Déploiement de l''application {0}."},
    {"deployment_complete"             ,"Le déploiement d''application de {0} a réussi."},
    {"deployment_failed"               ,"Le déploiement de {0} a échoué."},
    {"perform_redeployment"            ,"Exécution du redéploiement de {0}."},
    {"error"                           ,"Erreur : "},
    {"install_shared_library"          ,"Installation de la bibliothèque partagée {0}."},
    {"install_shared_library_completes",          "L'installation de la bibliothèque partagée a réussi."},
    {"install_shared_library_failed"   ,"Erreur : l'installation de la bibliothèque partagée a échoué."},
    {"missing_codeSource"              ,"Erreur : l'attribut codeSource est absent dans la tâche."},
    {"application_starting"            ,"Démarrage de l''application {0}"},
    {"application_started"             ,"L''application {0} a démarré."},
    {"application_not_started"         ,"Impossible de démarrer l''application {0}."},
    {"application_stopping"            ,"Arrêt de l''application {0}."},
    {"application_stopped"             ,"L''application {0} a été arrêtée."},
    {"application_not_stopped"         ,"Impossible d''arrêter l''application {0}."},
    {"undeploy_connector"              ,"Annulation de déploiement du connecteur {0}."},
    {"undeploy_connector_completes"    ,"L''annulation de déploiement du connecteur {0} a réussi."},
    {"undeploy_application"            ,"Annulation de déploiement de l''application {0}."},
    {"undeploy_application_completes"  ,"L''annulation de déploiement de l''application {0} a réussi."},
    {"undeploy_failed"                 ,"L''annulation de déploiement de {0} a échoué."},
    {"update_ejb_module"               ,"Mise à jour du module EJB {0} dans l''application {1} avec le fichier {2}."},
    {"missing_ejb_module_name"         ,"Erreur : le nom de module EJB est absent dans la tâche."},
    {"missing_deployment_name"         ,"Erreur : le nom de déploiement est absent dans la tâche."},
    {"missing_file_name"               ,"Erreur : le nom de fichier est absent dans la tâche."},
    {"unable_find_file_name"           ,"Erreur : archive {0} introuvable."},
    {"cannot_be_directory"             ,"Erreur : {0} est un répertoire, pas une archive."},
    {"should_be_a_jar"                 ,"Erreur : le fichier {0} n''est pas un fichier JAR."},
    {"update_ejb_module_completes"     ,"La mise à jour du module EJB {0} a réussi."},
    {"update_ejb_module_failed"        ,"La mise à jour du module EJB a échoué pour {0}."},
    {"OC4J_TASKS_DISPLAY_NAME"         ,"Tâches Ant OC4J"},
    {"OC4J_JSR88_TASKS"                ,"Tâches de déploiement OC4J"},
    {"OC4J_WEBSERVICES_TASKS"          ,"Tâches des services Web OC4J"},
    {"redeploy_application"            ,"Redéploiement de l''application {0}."},
    {"redeploy_application_completes"  ,"Le redéploiement de l''application {0} a réussi."},
    {"redeploy_failed"                 ,"Le redéploiement de l''application {0} a échoué."}
    //END-I18N
  };
 
}
