/*
 * Supplies the Russian text for the connector's log messages. Each public constant is a message
 * key, and the private contents table pairs every key with a pattern whose numbered placeholders,
 * such as {0}, are filled from the arguments supplied with the message. getContents hands that
 * table to the LogMessageBundle superclass. The _ru suffix follows the ResourceBundle convention
 * for choosing a bundle by locale.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

public class JCACommonMessageBundle_ru extends LogMessageBundle
{
  /**
   * Lookup goes by the string value, not by the constant's name, so each value must match the same
   * key in the other locale bundles; changing it here alone would leave that message without
   * Russian text.
   */
  public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
  public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
  public static final String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
  public static final String KEY_SEVERE_EXCEPTION = "J2EE JCAC0004";
  public static final String KEY_CANNOT_SET_LOGWRITER = "J2EE JCAC0005";

  /**
   * Keys 0006 through 0013 describe failures while initialising the application connection manager
   * and setting up the resource adapter, and several take two or three arguments.
   */
  public static final String KEY_ERROR_ACM_INIT = "J2EE JCAC0006";
  public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT = "J2EE JCAC0007";
  public static final String KEY_INFO_NO_OUTBOUND_SUPPORT = "J2EE JCAC0008";
  /**
   * The pattern wraps {0} and {1} in doubled single quotes, which in java.text.MessageFormat
   * syntax stand for one literal quote, so the property name and its target print inside quotes.
   */
  public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY = "J2EE JCAC0009";
  public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION = "J2EE JCAC0010";
  /**
   * Placeholders are picked by index, not by their place in the text: with arguments ("appA",
   * "MyMCF", "NPE") the message reads "Ошибка (NPE) при создании MCF (MyMCF) для appA".
   */
  public static final String KEY_ERROR_CREATING_MCF = "J2EE JCAC0011";
  public static final String KEY_ERROR_BINDING_CF = "J2EE JCAC0012";
  public static final String KEY_ERROR_SETTINGUP_RA = "J2EE JCAC0013";

  public static final String KEY_CANNOT_CREATE_MC_NULL_CONTEXT = "J2EE JCAC0014";
  public static final String KEY_CANNOT_CREATE_MC_NO_MCF = "J2EE JCAC0015";
  public static final String KEY_STOP_CALLED = "J2EE JCAC0016";
  public static final String KEY_DESTROY_CALLED = "J2EE JCAC0017";
  public static final String KEY_LAZY_ENLIST_CALLED = "J2EE JCAC0018";
  public static final String KEY_DESTROY_EXCEPTION = "J2EE JCAC0019";
  public static final String KEY_SET_CF_EXCEPTION = "J2EE JCAC0020";
  public static final String KEY_SET_LOGWRITER_EXCEPTION = "J2EE JCAC0021";
  public static final String KEY_SET_LOGWRITER_LOG_EXCEPTION = "J2EE JCAC0022";
  public static final String KEY_SET_PRINCIPAL_MAP_EXCEPTION = "J2EE JCAC0023";

  /**
   * Like key 0004, this entry is the bare pattern {0}, so the logged text is just the first
   * argument. Key 0025 joins two arguments with a period and a space, so "Timeout" and "retry"
   * give "Timeout. retry".
   */
  public static final String KEY_SEVERE_THROWABLE = "J2EE JCAC0024";
  public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE = "J2EE JCAC0025";

  /**
   * Its single argument also passes through unchanged as the whole message, which lets callers log
   * ready-made text under a fixed key.
   */
  public static final String KEY_INFO_MESSAGE = "J2EE JCAC0026";
  /*Messages */
  private static final Object[][] contents = {

    {KEY_CANNOT_FIND_CONNPOOL_IMPL,"Невозможно найти класс реализации ConnectionPool {0}"},
    {KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE,"{0} не реализует интерфейс oracle.j2ee.connector.ConnectionPool"},
    {KEY_CANNOT_CREATE_CONNPOOL,"Невозможно создать пул соединений для CF в местоположении JNDI: {0}"},
    {KEY_SEVERE_EXCEPTION,"{0}"},
    {KEY_CANNOT_SET_LOGWRITER,"Сбой setLogWriter для класса MCF. OC4J повторит попытку при первом извлечении соединения."},

    {KEY_ERROR_ACM_INIT,"Ошибка при инициализации ApplicationConnectionManager - ConnectorArchive и Application не могут быть неопределенными"},
    {KEY_ERROR_ACM_INIT_NO_RAELEMENT,"В дескрипторе развертывания {0} не определен элемент resourceadapter"},
    {KEY_INFO_NO_OUTBOUND_SUPPORT,"Адаптер ресурсов не поддерживает исходящую связь"},
    {KEY_ERROR_SET_JAVABEAN_PROPERTY,"Ошибка при задании свойства JavaBean ''{0}'' для ''{1}'' для {2}"},
    {KEY_ERROR_SHARED_CONNPOOL_DEFINITION,"Ошибка при настройке адаптера ресурсов для {0}. Совместно используемый пул соединений ''{1}'' не определен."},
    {KEY_ERROR_CREATING_MCF,"Ошибка ({2}) при создании MCF ({1}) для {0}"},
    {KEY_ERROR_BINDING_CF,"Ошибка ({1}) при связывании {0} с JNDI"},
    {KEY_ERROR_SETTINGUP_RA,"Ошибка ({2}) при настройке RA для MCF ({1}) для {0}"},

    {KEY_CANNOT_CREATE_MC_NULL_CONTEXT,"Невозможно создать ManagedConnection - ConnectionPoolConnectionFactoryContext является неопределенным"},
    {KEY_CANNOT_CREATE_MC_NO_MCF,"Невозможно создать ManagedConnection - не указан экземпляр ManagedConectionFactory"},
    {KEY_STOP_CALLED,"вызван останов для ACM"},
    {KEY_DESTROY_CALLED,"вызвано уничтожение для ACM"},
    {KEY_LAZY_ENLIST_CALLED,"вызван lazyEnlist() для ManagedConnection: {0}"},
    {KEY_DESTROY_EXCEPTION,"Исключение {1} при попытке очистки соединения для CF в местоположении JNDI {0}"},
    {KEY_SET_CF_EXCEPTION,"Исключение {1} при попытке настройки свойства конфигурации для CF в местоположении JNDI {0}"},
    {KEY_SET_LOGWRITER_EXCEPTION,"Исключение {1} при попытке задания блока записи журнала для CF в местоположении JNDI {0}"},
    {KEY_SET_LOGWRITER_LOG_EXCEPTION,"Исключение {1} при попытке задания блока записи журнала для CF для журнала {0}"},
    {KEY_SET_PRINCIPAL_MAP_EXCEPTION,"Исключение {1} при настройки экземпляра отображения субъектов для схемы {0}"},
    {KEY_SEVERE_THROWABLE, "{0}"},
    {KEY_SEVERE_THROWABLE_WITH_MESSAGE,"{0}. {1}"},
    {KEY_INFO_MESSAGE,"{0}"}


  };

  /**
   * Returns the static table itself rather than a copy, so every call yields the same array
   * instance.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
