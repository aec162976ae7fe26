/*
 * Supplies the Spanish text for the deployment tasks' message keys for the country-specific locale
 * es_ES, as a java.util.ListResourceBundle. When es_ES is requested, ResourceBundle.getBundle
 * picks this class first and makes the broader JSR88MetadataBundle_es its parent, which answers
 * any key not found here. getContents hands back the static table, and ListResourceBundle turns it
 * into a lookup map on the first key request. A key found in no bundle along the chain makes
 * getString throw MissingResourceException.
 */
package oracle.ant.taskdefs.deploy;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class by adding the suffix _es_ES to the base name, so the class name must
 * keep that exact form. Creation goes through the implicit public no-argument constructor, so
 * adding only constructors that take parameters would stop it from loading.
 */
public class JSR88MetadataBundle_es_ES extends ListResourceBundle 
{
  /**
   * Hands out the static array by reference. ListResourceBundle reads it once to build its map and
   * throws NullPointerException if any row holds a null key or value.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Rows are key and text pairs. Keys are case-sensitive, and {n} marks a MessageFormat argument
   * by index. For example, update_ejb_module with the arguments ejb1, app1 and x.jar gives
   * "Actualizando el módulo EJB ejb1 en la aplicación app1 con el archivo x.jar."
   */
  static final Object[][] contents = {
    {"missing_attribute"               ,"Error: No se ha especificado el atributo {0}."},
    {"Unable_to_get_a_deployment_manager" ,"No se ha podido obtener el Gestor de Despliegue."},
    {"single_bind_starting"            ,"Iniciando enlace de aplicación Web para {0} con módulo Web {1} dentro de la aplicación {2} como {3}."},
    {"bind_starting"                   ,"Iniciar enlace de aplicación Web a {0} dentro de la aplicación {1}."},
    {"bind_completed"                  ,"El enlace de aplicación Web ha terminado correctamente."},
    {"bind_failed"                     ,"Fallo al enlazar la aplicación Web."},
    {"deployment_starting"             ,"Desplegando la aplicación {0}."},
    {"deployment_complete"             ,"El desplegador de aplicación para {0} ha terminado."},
    {"deployment_failed"               ,"Fallo del despliegue para {0}. "},
    {"perform_redeployment"            ,"Realizando nuevo despliegue de {0}."},
    {"error"                           ,"Error: "},
    {"install_shared_library"          ,"Instalando biblioteca compartida {0}."},
    {"install_shared_library_completes",          "La instalación de la biblioteca compartida ha terminado."},
    {"install_shared_library_failed"   ,"Error: Fallo al instalar la biblioteca compartida."},
    {"missing_codeSource"              ,"Error: Falta el atributo codeSource en la tarea."},
    {"application_starting"            ,"Iniciando la aplicación {0}."},
    {"application_started"             ,"La aplicación {0} se ha iniciado."},
    {"application_not_started"         ,"No se ha podido iniciar la aplicación {0}."},
    {"application_stopping"            ,"Parando la aplicación {0}."},
    {"application_stopped"             ,"La aplicación {0} se ha parado."},
    {"application_not_stopped"         ,"No se ha podido parar la aplicación {0}."},
    {"undeploy_connector"              ,"Anular despliegue del conector {0}."},
    {"undeploy_connector_completes"    ,"La anulación del despliegue del conector {0} ha terminado."},
    {"undeploy_application"            ,"Anular despliegue de aplicación {0}."},
    {"undeploy_application_completes"  ,"La anulación del despliegue de la aplicación {0} ha terminado."},
    {"undeploy_failed"                 ,"Fallo de anulación de despliegue para {0}."},
    {"update_ejb_module"               ,"Actualizando el módulo EJB {0} en la aplicación {1} con el archivo {2}."},
    {"missing_ejb_module_name"         ,"Error: Falta el nombre del módulo EJB en la tarea."},
    {"missing_deployment_name"         ,"Error: Falta deploymentName en la tarea."},
    {"missing_file_name"               ,"Error: Falta el nombre de archivo en la tarea."},
    {"unable_find_file_name"           ,"Error: No se ha encontrado el archivado {0}."},
    {"cannot_be_directory"             ,"Error: {0} es un directorio, no un archivado."},
    {"should_be_a_jar"                 ,"Error: El archivo {0} no es un archivo jar."},
    {"update_ejb_module_completes"     ,"La actualización del módulo EJB {0} ha terminado."},
    {"update_ejb_module_failed"        ,"Fallo al actualizar el módulo EJB para {0}."},
    {"OC4J_TASKS_DISPLAY_NAME"         ,"Tareas Ant de OC4J"},
    {"OC4J_JSR88_TASKS"                ,"Tareas de Despliegue de OC4J"},
    {"OC4J_WEBSERVICES_TASKS"          ,"Tareas de Servicios Web de UC4J"},
    {"redeploy_application"            ,"Realizando nuevo despliegue de la aplicación {0}."},
    {"redeploy_application_completes"  ,"El nuevo despliegue de la aplicación {0} ha terminado."},
    {"redeploy_failed"                 ,"Fallo en el nuevo despliegue de la aplicación {0}."}
  };
}
