/*
 * Supplies Spanish message templates for the connector logging keys by pairing each key string
 * with its text in the static contents table, which getContents hands to the LogMessageBundle
 * superclass. The key constants hold the same string values as the sibling bundles in this
 * package, so one key has a text in every language bundle. Templates carry positional placeholders
 * such as {0}, {1} and {2}, which are filled from the arguments supplied when the message is
 * formatted.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

/**
 * Spanish Logger Message for JCA Common project.
 */
public class JCACommonMessageBundle_es extends LogMessageBundle
{

  // Logger Error Keys
  public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
  /**
   * Rows in contents refer to these constants rather than repeating the literal, so changing a
   * value here moves the Spanish text to the new key while the sibling bundles keep the old value
   * for the same name.
   */
  public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
  public static final String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
  /**
   * Its template is only {0}, so the first argument becomes the whole message: an argument
   * "Timeout" gives "Timeout"; KEY_SEVERE_THROWABLE and KEY_INFO_MESSAGE behave the same way.
   */
  public static final String KEY_SEVERE_EXCEPTION = "J2EE JCAC0004";
  public static final String KEY_CANNOT_SET_LOGWRITER = "J2EE JCAC0005";
  public static final String KEY_ERROR_ACM_INIT = "J2EE JCAC0006";
  public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT = "J2EE JCAC0007";
  public static final String KEY_INFO_NO_OUTBOUND_SUPPORT = "J2EE JCAC0008";
  /**
   * The JavaBean property text wraps {0} and {1} in doubled single quotes; under the MessageFormat
   * quoting convention '' prints one quote, so arguments (x, y, z) give "propiedad JavaBean 'x'
   * para 'y' para z".
   */
  public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY = "J2EE JCAC0009";
  public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION = "J2EE JCAC0010";
  /**
   * Placeholders are positional and may appear in any order: "Error ({2}) al crear MCF ({1}) para
   * {0}" with arguments (A, B, C) gives "Error (C) al crear MCF (B) para A".
   */
  public static final String KEY_ERROR_CREATING_MCF = "J2EE JCAC0011";
  public static final String KEY_ERROR_BINDING_CF = "J2EE JCAC0012";
  public static final String KEY_ERROR_SETTINGUP_RA = "J2EE JCAC0013";
  public static final String KEY_CANNOT_CREATE_MC_NULL_CONTEXT = "J2EE JCAC0014";
  public static final String KEY_CANNOT_CREATE_MC_NO_MCF = "J2EE JCAC0015";
  /**
   * The stop and destroy texts contain no placeholder, so any arguments passed with these two keys
   * do not appear in the output.
   */
  public static final String KEY_STOP_CALLED = "J2EE JCAC0016";
  public static final String KEY_DESTROY_CALLED  = "J2EE JCAC0017";
  public static final String KEY_LAZY_ENLIST_CALLED = "J2EE JCAC0018";
  public static final String KEY_DESTROY_EXCEPTION = "J2EE JCAC0019";
  public static final String KEY_SET_CF_EXCEPTION = "J2EE JCAC0020";
  public static final String KEY_SET_LOGWRITER_EXCEPTION = "J2EE JCAC0021";
  public static final String KEY_SET_LOGWRITER_LOG_EXCEPTION = "J2EE JCAC0022";
  public static final String KEY_SET_PRINCIPAL_MAP_EXCEPTION = "J2EE JCAC0023";
  public static final String KEY_SEVERE_THROWABLE="J2EE JCAC0024";
  /**
   * Joins two arguments with a period and a space: ("Pool closed", "retry later") gives "Pool
   * closed. retry later".
   */
  public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE="J2EE JCAC0025";
  public static final String KEY_INFO_MESSAGE="J2EE JCAC0026";

  // array content in specific language
  private static final Object[][] contents = {
      {KEY_CANNOT_FIND_CONNPOOL_IMPL, "No se ha encontrado la clase de implementación de ConnectionPool {0}"},
      {KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE, "{0} no implementa la interfaz de oracle.j2ee.connector.ConnectionPool"},
      {KEY_CANNOT_CREATE_CONNPOOL, "No se ha podido crear un pool de conexiones para CF en la ubicación de JNDI: {0}"},
      {KEY_SEVERE_EXCEPTION, "{0}"},
      {KEY_CANNOT_SET_LOGWRITER, "Fallo de setLogWriter en la clase MCF. OC4J reintentará la recuperación en la primera conexión."},
      {KEY_ERROR_ACM_INIT, "Error al inicializar ApplicationConnectionManager: ConnectorArchive y la aplicación no pueden ser nulos"},
      {KEY_ERROR_ACM_INIT_NO_RAELEMENT, "No se ha definido ningún elemento adaptador de recursos en el descriptor de despliegue de {0}"},
      {KEY_INFO_NO_OUTBOUND_SUPPORT, "El adaptador de recursos no soporta la comunicación saliente"},
      {KEY_ERROR_SET_JAVABEAN_PROPERTY, "Error al definir la propiedad JavaBean ''{0}'' para ''{1}'' para {2}"},
      {KEY_ERROR_SHARED_CONNPOOL_DEFINITION, "Error al definir el adaptador de recursos para {0}. No se ha definido ningún pool de conexiones compartido ''{1}''."},
      {KEY_ERROR_CREATING_MCF, "Error ({2}) al crear MCF ({1}) para {0}"},
      {KEY_ERROR_BINDING_CF, "Error ({1}) al enlazar {0} a JNDI"},
      {KEY_ERROR_SETTINGUP_RA, "Error ({2}) al definir RA para MCF ({1}) para {0}"},
      {KEY_CANNOT_CREATE_MC_NULL_CONTEXT, "No se ha podido crear ManagedConnection: ConnectionPoolConnectionFactoryContext es nulo"},
      {KEY_CANNOT_CREATE_MC_NO_MCF, "No se ha podido crear ManagedConnection. No se ha proporcionado ninguna instancia de ManagedConectionFactory"},
      {KEY_STOP_CALLED, "parar llamado en ACM"},
      {KEY_DESTROY_CALLED, "destruir llamado en ACM"},
      {KEY_LAZY_ENLIST_CALLED, "lazyEnlist() llamado para ManagedConnection: {0}"},
      {KEY_DESTROY_EXCEPTION,"Excepción {1} al intentar limpiar la conexión para CF en la ubicación de JNDI {0}"},
      {KEY_SET_CF_EXCEPTION,"Excepción {1} al intentar configurar la propiedad de configuración para CF en la ubicación de JNDI {0}"},
      {KEY_SET_LOGWRITER_EXCEPTION,"Excepción {1} al intentar definir el escritor de log para CF en la ubicación de JNDI {0}"},
      {KEY_SET_LOGWRITER_LOG_EXCEPTION,"Excepción {1} al intentar definir el escritor de log para CF del log {0}"},
      {KEY_SET_PRINCIPAL_MAP_EXCEPTION,"Excepción {1} al intentar configurar la instancia de asignación principal para el esquema {0}"},
      {KEY_SEVERE_THROWABLE,"{0}"},
      {KEY_SEVERE_THROWABLE_WITH_MESSAGE,"{0}. {1}"},
      {KEY_INFO_MESSAGE,"{0}"}
  };

  // return array content as required by super class
  protected Object[][] getContents() {
    // Returns the same static array on every call instead of building a new one, so every lookup
    // reads this one 26-row table.
    return contents;
  }
}
