/*
 * Supplies Portuguese message text for connector logging as a fixed table that pairs each message
 * key with a pattern. The public constants give the keys, the static contents array holds one
 * key-pattern row per constant in the same order, and getContents returns that array. getContents
 * is the only method the class defines, so all other behaviour comes from LogMessageBundle.
 * Patterns mark arguments with numbered placeholders {0}, {1} and {2}, which refer to arguments by
 * position, so a pattern may place them in any order.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

/**
  * Portuguese Localized Message Bundle for Connector Project
  */

public class JCACommonMessageBundle_pt extends LogMessageBundle{

  /**
   * The 26 keys run from J2EE JCAC0001 to J2EE JCAC0026 with no gaps and no duplicates. The other
   * locale bundles of this package declare the same values, so one key finds the matching message
   * in every language. These are compile-time String constants, so their values are copied into
   * the code that references them, and changing a value here means recompiling that code too.
   */
  public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
  public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
  public static final String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
  /**
   * Its pattern is just {0}, so the logged text is the first argument unchanged;
   * KEY_SEVERE_THROWABLE and KEY_INFO_MESSAGE work the same way.
   */
  public static final String KEY_SEVERE_EXCEPTION = "J2EE JCAC0004";
  public static final String KEY_CANNOT_SET_LOGWRITER = "J2EE JCAC0005";
  public static final String KEY_ERROR_ACM_INIT = "J2EE JCAC0006";
  public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT = "J2EE JCAC0007";
  public static final String KEY_INFO_NO_OUTBOUND_SUPPORT = "J2EE JCAC0008";
  public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY = "J2EE JCAC0009";
  public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION = "J2EE JCAC0010";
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
  public static final String KEY_SEVERE_THROWABLE = "J2EE JCAC0024";
  public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE = "J2EE JCAC0025";
  public static final String KEY_INFO_MESSAGE = "J2EE JCAC0026";

  /**
   * Rows keep the key order of the constants above, and a key with no row here has no Portuguese
   * text in this bundle. In KEY_ERROR_CREATING_MCF the placeholders appear as {2}, {1}, {0}, so
   * the arguments ("app", "MyMCF", "ClassNotFoundException") yield "Erro (ClassNotFoundException)
   * na criação da MCF (MyMCF) para app". Each \' is an ordinary apostrophe in Java, so
   * KEY_ERROR_SET_JAVABEAN_PROPERTY wraps {0} and {1} in pairs of apostrophes; under MessageFormat
   * rules each pair prints as one.
   */
  static final private Object[][] contents = {

    {KEY_CANNOT_FIND_CONNPOOL_IMPL,"Não é possível encontrar a classe de implementação do ConnectionPool {0}"},
    {KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE,"{0} não implementa a interface oracle.j2ee.connector.ConnectionPool"},
    {KEY_CANNOT_CREATE_CONNPOOL,"Incapaz de criar o pool de ligações de CF na localização de JNDI: {0}"},
    {KEY_SEVERE_EXCEPTION,"{0}"},
    {KEY_CANNOT_SET_LOGWRITER, "Falha de setLogWriter na classe de MCF. O OC4J repetirá o procedimento na primeira obtenção de ligação."},
    {KEY_ERROR_ACM_INIT,"Erro na inicialização do ApplicationConnectionManager - Não é possível que ConnectorArchive e Application sejam nulos"},
    {KEY_ERROR_ACM_INIT_NO_RAELEMENT, "Não existe nenhum elemento resourceadapter definido no Descritor de Distribuição de {0}"},
    {KEY_INFO_NO_OUTBOUND_SUPPORT, "O Resource Adapter não suporta comunicações de saída"},
    {KEY_ERROR_SET_JAVABEAN_PROPERTY, "Erro na definição da propriedade de JavaBean \'\'{0}\'\' para \'\'{1}\'\' para {2}"},
    {KEY_ERROR_SHARED_CONNPOOL_DEFINITION, "Erro na configuração do Resource Adapter de {0}. O pool de ligações partilhado \'\'{1}\'\' não está definido."},
    {KEY_ERROR_CREATING_MCF, "Erro ({2}) na criação da MCF ({1}) para {0}"},
    {KEY_ERROR_BINDING_CF, "Erro ({1}) na associação de {0} ao JNDI"},
    {KEY_ERROR_SETTINGUP_RA, "Erro ({2}) na configuração do RA da MCF ({1}) para {0}"},
    {KEY_CANNOT_CREATE_MC_NULL_CONTEXT, "Incapaz de criar ManagedConnection - ConnectionPoolConnectionFactoryContext é nulo"},
    {KEY_CANNOT_CREATE_MC_NO_MCF, "Incapaz de criar ManagedConnection - não foi fornecida nenhuma instância de ManagedConectionFactory"},
    {KEY_STOP_CALLED, "paragem invocada no ACM"},
    {KEY_DESTROY_CALLED, "destruição invocada no ACM"},
    {KEY_LAZY_ENLIST_CALLED, "lazyEnlist() invocado para ManagedConnection: {0}"},
    {KEY_DESTROY_EXCEPTION, "Excepção {1} na tentativa de limpeza da ligação de CF na localização de JNDI {0}"},
    {KEY_SET_CF_EXCEPTION, "Excepção {1} na tentativa de configuração da propriedade de configuração de CF na localização de JNDI {0}"},
    {KEY_SET_LOGWRITER_EXCEPTION, "Excepção {1} na tentativa de definição do escritor do diário de CF na localização de JNDI {0}"},
    {KEY_SET_LOGWRITER_LOG_EXCEPTION, "Excepção {1} na tentativa de definição do escritor do diário de CF do diário {0}"},
    {KEY_SET_PRINCIPAL_MAP_EXCEPTION,"Excepção {1} na configuração da instância da correspondência do principal do esquema {0}"},
    {KEY_SEVERE_THROWABLE, "{0}"},
    {KEY_SEVERE_THROWABLE_WITH_MESSAGE, "{0}. {1}"},
    {KEY_INFO_MESSAGE, "{0}"},
  };
  

  /**
   * Returns the static table itself, not a copy, so every call sees the same row arrays.
   */
  protected Object[][] getContents()
  {
	return contents;
  }
  
}
