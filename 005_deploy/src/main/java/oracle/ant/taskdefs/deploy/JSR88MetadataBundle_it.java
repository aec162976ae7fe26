/*
 * Supplies the Italian text for the deployment tasks' message keys as a
 * java.util.ListResourceBundle, which ResourceBundle.getBundle selects for locales whose language
 * is it. getContents returns the static contents table. ListResourceBundle loads that table into
 * its lookup map on the first key request, and getString or getObject read from that map. A key
 * missing here is passed to the parent bundle, and MissingResourceException follows when no bundle
 * in the chain has it.
 */
package oracle.ant.taskdefs.deploy;

import java.util.ListResourceBundle;

/**
 * getBundle locates this class through the _it suffix on the base name and creates it with the
 * implicit public no-argument constructor. The class name and that constructor must both stay as
 * they are for the Italian messages to load.
 */
public class JSR88MetadataBundle_it extends ListResourceBundle 
{
  /**
   * Returns the static array itself, not a copy. ListResourceBundle throws NullPointerException if
   * any row has a null key or value when it builds its map.
   */
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    {"missing_attribute"               ,"Errore: attributo {0} non specificato."},
    {"Unable_to_get_a_deployment_manager" ,"Impossibile ottenere un Deployment Manager."},
    {"single_bind_starting"            ,"Avvio dell''associazione dell''applicazione Web per {0} con il modulo Web {1} all''interno dell''applicazione {2} sotto forma di {3}."},
    {"bind_starting"                   ,"Avvio dell''associazione dell''applicazione Web con {0} all''interno dell''applicazione {1}."},
    {"bind_completed"                  ,"Associazione applicazione Web completata."},
    {"bind_failed"                     ,"Associazione applicazione Web non riuscita."},
    {"deployment_starting"             ,"Distribuzione dell''applicazione {0}."},
    {"deployment_complete"             ,"Programma di distribuzione dell''applicazione per {0} COMPLETATO."},
    {"deployment_failed"               ,"Distribuzione non riuscita per {0}."},
    {"perform_redeployment"            ,"Esecuzione della ridistribuzione di {0}."},
    {"error"                           ,"Errore: "},
    {"install_shared_library"          ,"Installazione della libreria condivisa {0}."},
    {"install_shared_library_completes",          "Installazione della libreria condivisa COMPLETATA."},
    {"install_shared_library_failed"   ,"Errore: installazione della libreria condivisa non riuscita."},
    {"missing_codeSource"              ,"Errore: attributo codeSource mancante nel task."},
    {"application_starting"            ,"Avvio dell''applicazione {0}."},
    {"application_started"             ,"Applicazione {0} avviata."},
    {"application_not_started"         ,"Impossibile avviare l''applicazione {0}."},
    {"application_stopping"            ,"Arresto dell''applicazione {0}."},
    {"application_stopped"             ,"Applicazione {0} arrestata."},
    {"application_not_stopped"         ,"Impossibile arrestare l''applicazione {0}."},
    {"undeploy_connector"              ,"Annullamento distribuzione del connettore {0}."},
    {"undeploy_connector_completes"    ,"Annullamento distribuzione del connettore {0} COMPLETATO."},
    {"undeploy_application"            ,"Annullamento distribuzione dell''applicazione {0}."},
    {"undeploy_application_completes"  ,"Annullamento distribuzione dell''applicazione {0} COMPLETATO."},
    {"undeploy_failed"                 ,"Annullamento distribuzione non riuscito per {0}."},
    {"update_ejb_module"               ,"Aggiornamento del modulo EJB {0} nell''applicazione {1} con il file {2}."},
    {"missing_ejb_module_name"         ,"Errore: nome del modulo EJB mancante nel task."},
    {"missing_deployment_name"         ,"Errore: deploymentName mancante nel task."},
    {"missing_file_name"               ,"Errore: nome file mancante nel task."},
    {"unable_find_file_name"           ,"Errore: impossibile trovare l''archivio {0}."},
    {"cannot_be_directory"             ,"Errore: {0} \u00E8 una directory, non un archivio."},
    {"should_be_a_jar"                 ,"Errore: {0} non \u00E8 un file .jar."},
    {"update_ejb_module_completes"     ,"Aggiornamento del modulo EJB {0} COMPLETATO."},
    {"update_ejb_module_failed"        ,"Aggiornamento del modulo EJB non riuscito per {0}."},
    {"OC4J_TASKS_DISPLAY_NAME"         ,"Task ant OC4J"},
    {"OC4J_JSR88_TASKS"                ,"Task di distribuzione OC4J"},
    {"OC4J_WEBSERVICES_TASKS"          ,"Task Web Services OC4J"},
    {"redeploy_application"            ,"Ridistribuzione dell''applicazione {0}."},
    {"redeploy_application_completes"  ,"Ridistribuzione dell''applicazione {0} COMPLETATA."},
    {"redeploy_failed"                 ,"Ridistribuzione dell''applicazione {0} NON RIUSCITA."}
  };
 
}
