/*
 * Holds the Brazilian Portuguese wording of the connector log messages, keyed by the same message
 * identifiers as the other locale bundles of this package. A static two-column table maps each key
 * to its pattern, and getContents returns that table. No other method is defined here, so lookup
 * and formatting are left to LogMessageBundle. Placeholders {0} to {2} pick arguments by position,
 * which lets each translation order them to suit the language.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

/**
  * Portuguese (Brasil) Localized Message Bundle for Connector Project
  */

public class JCACommonMessageBundle_pt_BR extends LogMessageBundle{

  /**
   * Keys are numbered J2EE JCAC0001 through J2EE JCAC0026, one per message. Their values must stay
   * equal to the same-named constants in the other locale bundles, otherwise a logged key would
   * find text in one language and not in another.
   */
  public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
  public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
  public static final String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
  /**
   * Pattern {0} alone prints the first argument as given, which lets callers log any prepared text
   * under a fixed key; KEY_SEVERE_THROWABLE and KEY_INFO_MESSAGE behave the same.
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
  /**
   * Joins two arguments with a full stop and a space: the arguments "Timeout" and "retry later"
   * give "Timeout. retry later".
   */
  public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE = "J2EE JCAC0025";
  public static final String KEY_INFO_MESSAGE = "J2EE JCAC0026";

  /**
   * There is one row per key, in constant order, 26 rows in all. KEY_ERROR_BINDING_CF puts {1}
   * before {0}, so the arguments ("jdbc/MyCF", "NamingException") give "Erro (NamingException) ao
   * efetuar bind de jdbc/MyCF para a JNDI". The \'\' sequences in KEY_ERROR_SET_JAVABEAN_PROPERTY
   * and KEY_ERROR_SHARED_CONNPOOL_DEFINITION are two plain apostrophes in Java, and
   * MessageFormat-style formatting turns each pair into one visible quote.
   */
  static final private Object[][] contents = {

    {KEY_CANNOT_FIND_CONNPOOL_IMPL,"A classe de implementação ConnectionPool {0} não foi encontrada"},
    {KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE,"{0} não implementa a interface oracle.j2ee.connector.ConnectionPool"},
    {KEY_CANNOT_CREATE_CONNPOOL, "Não é possível criar um pool de conexões para CF na localização da JNDI: {0}"},
    {KEY_SEVERE_EXCEPTION, "{0}"},
    {KEY_CANNOT_SET_LOGWRITER, "Falha de setLogWriter na classe MCF. O OC4J fará nova tentativa na primeira recuperação de conexão."},
    {KEY_ERROR_ACM_INIT, "Erro ao inicializar um ApplicationConnectionManager - ConnectorArchive e Application não podem ser nulos"},
    {KEY_ERROR_ACM_INIT_NO_RAELEMENT, "Nenhum elemento resourceadapter definido no Descritor de Disponibilização de {0}"},
    {KEY_INFO_NO_OUTBOUND_SUPPORT, "O Adaptador de Recursos não suporta a comunicação de saída"},
    {KEY_ERROR_SET_JAVABEAN_PROPERTY, "Erro ao definir a propriedade JavaBean \'\'{0}\'\' para \'\'{1}\'\' e para {2}"},
    {KEY_ERROR_SHARED_CONNPOOL_DEFINITION, "Erro ao configurar o adaptador de recursos para {0}. Pool de conexões compartilhadas \'\'{1}\'\' não definido."},
    {KEY_ERROR_CREATING_MCF, "Erro ({2}) ao criar MCF ({1}) para {0}"},
    {KEY_ERROR_BINDING_CF, "Erro ({1}) ao efetuar bind de {0} para a JNDI"},
    {KEY_ERROR_SETTINGUP_RA, "Erro ({2}) ao configurar RA para MCF ({1}) para {0}"},
    {KEY_CANNOT_CREATE_MC_NULL_CONTEXT, "Não foi possível criar ManagedConnection - ConnectionPoolConnectionFactoryContext é nulo"},
    {KEY_CANNOT_CREATE_MC_NO_MCF, "Não foi possível criar ManagedConnection - nenhuma instância de ManagedConectionFactory foi especificada"},
    {KEY_STOP_CALLED, "stop chamado em ACM"},
    {KEY_DESTROY_CALLED, "destroy chamado em ACM"},
    {KEY_LAZY_ENLIST_CALLED, "lazyEnlist() chamado para ManagedConnection: {0}"},
    {KEY_DESTROY_EXCEPTION, "Exceção {1} ao tentar remover a conexão para CF na localização da JNDI {0}"},
    {KEY_SET_CF_EXCEPTION, "Exceção {1} ao tentar definir a propriedade de configuração para CF na localização da JNDI {0}"},
    {KEY_SET_LOGWRITER_EXCEPTION, "Exceção {1} ao tentar definir a gravação de log para CF na localização da JNDI {0}"},
    {KEY_SET_LOGWRITER_LOG_EXCEPTION, "Exceção {1} ao tentar definir a gravação de log para CF para o log {0}"},
    {KEY_SET_PRINCIPAL_MAP_EXCEPTION, "Exceção {1} ao configurar a instância de mapeamento das características principais para o esquema {0}"},
    {KEY_SEVERE_THROWABLE, "{0}"},
    {KEY_SEVERE_THROWABLE_WITH_MESSAGE, "{0}. {1}"},
    {KEY_INFO_MESSAGE, "{0}"},
  };

  /**
   * Hands out the shared static array directly; no copy is made per call.
   */
  protected Object[][] getContents()
  {
	return contents;
  }
  
}
