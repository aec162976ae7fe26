/*
 * Supplies the Spanish text for this package's JMX model message keys: MBean provider flags, the
 * JSR-77 state-management operations and attributes, and a caught-exception message.
 * ResourceBundle.getBundle chooses this class for Spanish locales by its name suffix. For es_ES,
 * Messages_es_ES is tried first and this bundle becomes its parent.
 */
package oracle.oc4j.admin.jmx.model;

import java.util.ListResourceBundle;

/**
 * It must remain public with a public no-argument constructor so that the bundle loader can create
 * it by name.
 */
public final class Messages_es extends ListResourceBundle
{
   @Override
   public Object[][] getContents()
   {
      // This returns the shared static array itself, and ListResourceBundle reads it when the
      // first key is requested.
      return messages_;
   }

   private static final Object[][] messages_ = {
      {"managementmbeanprovider_stateManageable"
         , "Si es true, MBean proporciona capacidades de gesti\u00f3n de estado como lo define JSR-77" } ,
      {"managementmbeanprovider_statisticsProvider"
         , "Si es true, MBean es un proveedor de estad\u00edsticas como lo define JSR-77" } ,
      {"managementmbeanprovider_eventProvider"
         , "Si es true, MBean es un proveedor de eventos como lo define JSR-77" } ,
      {"managementmbeanprovider_objectName"
         , "Nombre de JMX \u00fanico del MBean" } ,
      {"defaultmbeanprovider_description"
         , "Objeto Gestionado por JSR-77" } ,
      {"defaultmbeanprovider_getMBeanInfo"
         , "Obtener metadatos localizados para este MBean" } ,
      {"defaultmbeanprovider_getMBeanInfo_locale"
         , "Instancia de c\u00f3digo local que se debe utilizar para la localizaci\u00f3n" } ,
      {"statemanageable_start"
         , "Inicia el objeto que permite gestionar estados" } ,
      {"statemanageable_stop"
         , "Para el objeto que permite gestionar estados y todos sus secundarios" } ,
      {"statemanageable_startrecursive"
         , "Inicia el objeto que permite gestionar estados y todos sus secundarios " } ,
      {"statemanageable_startTime"
         , "Hora a la que se inici\u00f3 el objeto gestionado. El valor es el n\u00famero de milisegundos desde el 1 de enero de 1970, 00:00:00" } ,
      {"statemanageable_state"
         , "Estado actual de este objeto que permite gestionar estados. El valor puede ser INICIANDO(0), EN EJECUCI\u00d3N(1), PARANDO(2), PARADO(3) y FALLO(4)." } ,
      {"statemanageable_notifications"
         , "Eventos disparados por un MBean que soporta la gesti\u00f3n de estados, como se describe en JSR-77" } ,
      {"caught_exception", "Excepci\u00f3n obtenida: {0}." },
   };
}
