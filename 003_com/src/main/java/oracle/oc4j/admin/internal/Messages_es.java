/*
 * Supplies the Spanish text for administration and deployment messages as a
 * java.util.ListResourceBundle, whose table maps string keys to Spanish text.
 * ResourceBundle.getBundle selects this class by its _es suffix when the base name
 * oracle.oc4j.admin.internal.Messages is requested for a Spanish locale. It then calls getContents
 * once per bundle instance to build a lookup map, and answers later getString calls from that map.
 * Values containing {0}, {1} and so on are patterns that callers fill with arguments in the
 * java.text.MessageFormat style.
 */
package oracle.oc4j.admin.internal;

import java.util.ListResourceBundle;

/**
 * The class is public with the implicit public no-argument constructor, which
 * ResourceBundle.getBundle needs to create it by reflection. It keeps no per-instance state, so
 * every instance reads the one static table below, and being final nothing can subclass it to
 * alter the contents.
 */
public final class Messages_es extends ListResourceBundle  
{  
    /**
     * ListResourceBundle calls this lazily, on the first key lookup, and caches the map it builds.
     * Each row must be a two-element array holding a String key and a non-null value. A non-String
     * key fails with a ClassCastException, and a null key or value fails with a
     * NullPointerException. Either failure surfaces at that first lookup, not when the class
     * loads. If a key appears twice, the later row replaces the earlier one in the map.
     */
    public Object[][] getContents() {  
        // Returns the static array itself rather than a copy, so every call and every bundle
        // instance of this class sees the same rows.
        return messages_;  
    }  
    /**
     * Each row is {key, Spanish text}. Keys are what callers pass to getString, and they must
     * match the base bundle's keys exactly, including case, underscores and the one key written
     * with spaces. A key missing from this table is looked up in the parent bundle chain. If no
     * bundle in the chain has it, getString throws MissingResourceException. For example,
     * START_OPERATION's pattern "Inicio de {0} para {1}." formatted with "deploy" and "app1" gives
     * "Inicio de deploy para app1.". Arguments beyond the highest placeholder are ignored, while a
     * missing argument leaves its braces, such as {2}, in the output. None of the texts contain a
     * single quote, which MessageFormat would treat as a quoting character. The comma after the
     * last row is legal and adds no empty row.
     */
    private static final Object[][] messages_ = {  
        
        
        
        {"NOTIFICATION", "Notificación" },
        {"ERROR","ERROR"},
        {"WARNING","ADVERTENCIA"},
        {"RUNTIME_EXCEPTION","Excepción:  {0}"},
        {"RESTART_MSG","ADVERTENCIA: Reinicie el contenedor para que se apliquen los cambios."}, 
        {"START_OPERATION", "Inicio de {0} para {1}."}, 
        {"OPERATION_COMPLETES_TIME", "Se ha terminado {0} para {1}. Hora de la Operación: {2} {3}" }, 
        {"OPERATION_COMPLETES_AND_RESTART_REQUIRED_TIME", "Se ha terminado {0} para {1}. Hora de la Operación: {2} {3}. ADVERTENCIA: Reinicie la aplicación por defecto para que se apliquen los cambios." }, 
        {"OPERATION_COMPLETES", "Se ha terminado {0} para {1}."},
        {"OPERATION_COMPLETES_AND_RESTART_REQUIRED","Se ha terminado {0} para {1}. ADVERTENCIA: Reinicie la aplicación por defecto para que se apliquen los cambios." }, 
        {"OPERATION_CANCELLED", "Se ha cancelado {0} para {1}." }, 
        {"OPERATION_FAILED","Fallo de {0} para {1}." },
        {"DO_NOT_UNDEPLOY_PREVIOUS_DEPLOYMENT", "No anular despliegue anterior"}, 
        {"UNDEPLOY_PREVIOUS_DEPLOYMENT", "Anular despliegue anterior"}, 
        {"COPY_ARCHIVE_TO", "Copiar archivado en {0}"}, 
        {"INITIALIZE_BEGINS", "Inicio de la inicialización de {0}..."}, 
        {"INITIALIZE_ENDS", "Fin de la inicialización de {0}..."}, 
        {"BIND_WEB_APPS_BEGINS", "Inicio de enlace de aplicaciones Web a la dirección {0}..." }, 
        {"BIND_WEB_APPS_ENDS", "Fin de enlace de aplicaciones Web a la dirección {0}..." }, 
        {"DELETING", "Suprimiendo: {0}"}, 
        {"WARNING_UNABLE_TO_REMOVE_APP_DIR", "ADVERTENCIA. No se ha podido eliminar el directorio de la aplicación: {0}"}, 
        {"WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_DEPLOYMENT", "ADVERTENCIA. No se ha podido anular el despliegue anterior de la aplicación: {0}"}, 
        {"WARNING_UNABLE_TO_REMOVE_FILE_AFTER_DEPLOYMENT", "ADVERTENCIA. No se han podido eliminar los archivos ear y war después del despliegue"}, 
        {"NO_PREVIOUS_DEPLOYMENT_FOR_CONNECTOR", "No hay ningún despliegue anterior para el conector: {0}"}, 
        {"WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_CONNECTOR_DEPLOYMENT", "ADVERTENCIA. No se ha podido anular el despliegue anterior para el conector: {0}"}, 
        {"WARNING_SQLERROR", "Se ha producido un error SQL al desplegar: {0}"}, 
        {"COPY_FILE_TO", "Copiar archivos en: {0}"}, 
        
        {"BINDING_WEBMODULE_TO_SITE", "Enlazando el módulo Web {0} para la aplicación {1} a la dirección {2} en la raíz de contexto {3}" }, 
        {"REMOVING_ALL_WEB_BINDINGS_FOR_APPLICATION", "Eliminando todos los enlaces Web para la aplicación {0} de todas las direcciones Web" }, 
        {"PROCESSING_EJB_MODULE", "Procesando el módulo EJB: {0}" }, 
        {"COMPILING EJB GENERATED CODE","Compilando el código generado de EJB" }, 
        {"ERROR_DEPLOYING_EJB_HOMES", "Error al desplegar los directorios raíz de EJB para: {0}" }, 
        {"ERROR_LOADING_PACKAGE_FOR_APP", "Error al cargar el paquete en: {0} para la aplicación: {1}" }, 
        {"INITIALIZING_EJB_SESSIONS", "Inicializando sesiones de EJB" }, 
        {"ERROR_PROCESSING_ARCHIVE_WHILE_DEPLOYING_PACKAGE_AT", "Error al procesar el archivado, al desplegar el paquete en {0}" }, 
        {"ERROR_WHILE_COMPILING_EJB_COMPONENT","Error al compilar el componente EJB: {0}" }, 
        {"ERROR_INITIALIZING_EJB_MODULE_MALFORMED_URL", "Error al inicializar el módulo ejb. Dirección URL con formato incorrecto." }, 
        {"ERROR_INITIALIZING_EJB_MODULE", "Error al inicializar el módulo ejb" }, 
        {"INITIALIZING_SERVLET_FOR_WEB_APP",    "Inicializando Servlet: {0} para la aplicación Web {1}"}, 
        {"STARTING_UP_RESOURCE_ADAPTER","Iniciando el adaptador de recursos" }, 
        {"STARTING_UP_RESOURCE_ADAPTERS","Iniciando los adaptadores de recursos" }, 
        {"WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER","Advertencia. No se ha podido configurar la fábrica de conexiones en la ubicación {0} para un adaptador de recursos desplegado como autónomo." }, 
        {"WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER_IN","Advertencia. No se ha podido configurar la fábrica de conexiones en la ubicación {0} para un adaptador de recursos en {1}" }, 
        {"WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER","Advertencia. No se ha podido configurar el objeto administrado en la ubicación {0} para un adaptador de recursos desplegado como autónomo." }, 
        {"WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER_IN","Advertencia. No se ha podido configurar el objeto administrado en la ubicación {0} para un adaptador de recursos en {1}" },
        {"WARNING_CANNOT_START_RESOURCE_ADAPTER","Advertencia. No se ha podido iniciar un adaptador de recursos desplegado como autónomo." }, 
        {"WARNING_CANNOT_START_RESOURCE_ADAPTER_IN","Advertencia. No se ha podido iniciar un adaptador de recursos en {0}" }, 
        {"INSTALLING_APPLICATION_CLIENT", "Instalando el cliente de aplicación {0}" }, 
        {"ERROR_CREATING_CONTEXT_FOR","Error al crear el contexto para {0}" }, 
        {"ERROR_LOOKUP_CONTEXT_FOR","Error al consultar el contexto para {0}" }, 
        {"IO_ERROR_DEPLOYING", "Error de E/S al desplegar {0}" }, 
        {"ERROR_LOADING_APP_CLIENT", "Error al cargar el cliente de aplicación en: {0}" }, 
        {"STARTING_APP_CLIENT", "Iniciando el cliente de aplicación: {0}" }, 
        {"MISSING_REQUIRED_USER_FOR_APP_CLIENT_IN_AUTO_START","No se ha especificado ningún usuario para el cliente de aplicación {0}. Es necesario si el inicio automático está definido." }, 
        {"STOPPING_APPLICATION_CLIENTS","Parando los clientes de aplicación" } , 
        {"STARTING_APPLICATION","Iniciando la aplicación: {0}" }, 
        {"RUNNING_APPLICATION", "Aplicación iniciada: {0}" }, 
        {"STOPPING_APPLICATION", "Parando la aplicación: {0}" }, 
        {"STOPPED_APPLICATION","Aplicación parada: {0}" }, 
        {"FAILED_APPLICATION",    "estado fallido de la aplicación: {0}"}, 
        {"ERROR_STOPPING_APPLICATION","Error al parar la aplicación: {0}" }, 
        {"INITIALIZING_DATASOURCES","Inicializando orígenes de datos" }, 
        {"INITIALIZING_CLASSLOADER","Inicializando ClassLoaders" }, 
        {"EJB_CONTAINER_INITIALIZING", "Inicializando contenedor EJB" }, 
        {"LOADING_CONNECTORS", "Cargando conectores" }, 
        {"COMMITING_CLASSLOADER", "Confirmando ClassLoaders" }, 
        {"ERROR_STORING_WEBSERVICE_DEPLOYMENT_DESC", "Error al almacenar el descriptor de despliegue de servicio Web de Oracle para la aplicación Web: {0}" }, 
        {"ERROR_COMPILING_GENERATED_ARTIFACTS","Error al compilar los componentes generados: {0}"}, 
        {"REMOVING_EVERYTHING_UNDER","Eliminando todo de: {0}"}, 
        {"WARNING_APPLICATIONSERVER_AUTOUNPACK","ADVERTENCIA: Error durante el desempaquetado automático de {0}"}, 
        {"UNPACKING","Desempaquetando {0}"}, 
        {"DONE_UNPACKING","Desempaquetado listo {0}"}, 
        {"ERROR_UNPACKING","Error al desempaquetar {0}"}, 
        {"REGISTERING_APP_MBEAN","Registrando MBean de aplicación JMX {0}"}, 
        {"ERROR_REGISTERING_APP_MBEAN","Error al intentar crear y registrar MBean de aplicación JMX {0}"}, 
        {"UPLOAD_CANCELLED","Se ha cancelado la operación de carga para {0}"}, 
        {"INSTALL_COMPLETE", "La instalación del archivo {0} ha terminado correctamente." }, 
        {"INSTALL_FAILED", "Fallo al cargar e instalar posteriormente el archivo {0}." }, 
        {"UPLOADING","Cargando el archivo {0}..."},    
        {"DATASOURCES_FROM_DEPL_PLAN",    "Utilizando el contenido de los orígenes de datos del plan de despliegue." },
        {"JAZNDATA_FROM_DEPL_PLAN","Utilizando el contenido de jazn-data del plan de despliegue."},
        
        {"WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED","Advertencia. No se ha definido la ubicación de JNDI en el adaptador de recursos {0}. Esto puede afectar a la recuperación en transacciones importadas."},
        {"WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED_IN","Advertencia. No se ha definido la ubicación de JNDI en el adaptador de recursos {0} de la aplicación {1}. Esto puede afectar a la recuperación en transacciones importadas."},
        {"WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE","Advertencia. Fallo al enlazar ResourceAdapterWrapper. La ubicación de JNDI {0} ya la está utilizando un objeto del tipo {1}. El adaptador de recursos es {2}."},
        {"WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE_IN","Advertencia. Fallo al enlazar ResourceAdapterWrapper. La ubicación de JNDI {0} ya la está utilizando un objeto del tipo {1}. El adaptador de recursos es {2} de la aplicación {3}."},
        {"WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED","Advertencia. Fallo al enlazar ResourceAdapterWrapper a la ubicación de JNDI {0} debido al error {1}. El adaptador de recursos es {2}."},
        {"WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED_IN","Advertencia. Fallo al enlazar ResourceAdapterWrapper a la ubicación de JNDI {0} debido al error {1}. El adaptador de recursos es {2} de la aplicación {3}."},
        {"EMBEDDED_RESOURCE_ADAPTER_NOT_LOADED","No se puede cargar el adaptador de recursos empaquetado de la aplicación {0} debido a este error: {1}."},
        {"UNABLE_TO_REMOVE_CONNECTOR_DIR","No se ha podido eliminar RA en el directorio connectors (en uso). Elimínelo manualmente tras el cierre."},
        {"UNABLE_TO_REMOVE_CONNECTOR_DIR_IN_APP_DEPLOY","No se ha podido eliminar RA en el directorio application-deployment (en uso). Elimínelo manualmente tras el cierre."},
        {"WARNING_APPLICATION_DOESNOT_EXIT_FOR_UNDEPLOY","Advertencia. No se ha podido anular el despliegue de la aplicación {0} porque no existe."},
        {"WARNING_UNABLE_TO_REPORT_ERROR","Advertencia. No se ha podido informar del error: {0}"},
        {"WARNING_UNABLE_TO_REPORT_ERROR_MSGID","Advertencia. No se ha podido informar del error ({0}): {1}"},
  
  };  
}
