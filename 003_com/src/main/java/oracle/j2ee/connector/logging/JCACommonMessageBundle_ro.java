/*
 * Provides the Romanian wording of the connector log messages as a key-to-pattern table. The
 * public constants name the message keys, the contents array pairs each of them with a Romanian
 * pattern in the same order, and getContents returns that array as the class's only method,
 * leaving lookup to LogMessageBundle. Arguments are inserted through positional placeholders {0},
 * {1} and {2}, so the sentence order can differ from the argument order.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

/**
  * Romanian Localized Message Bundle for Connector Project
  */

public class JCACommonMessageBundle_ro extends LogMessageBundle{

  /**
   * The 26 keys J2EE JCAC0001 to J2EE JCAC0026 carry the same values as in the Portuguese bundles
   * of this package, so one identifier selects the same message across languages; they must not be
   * renumbered independently.
   */
  public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
  public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
  public static final String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
  /**
   * With the bare pattern {0}, the message is exactly the first argument; KEY_SEVERE_THROWABLE and
   * KEY_INFO_MESSAGE follow the same pass-through form.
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
   * Two arguments joined by a full stop and a space, for example "Timeout" and "retry later"
   * become "Timeout. retry later".
   */
  public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE = "J2EE JCAC0025";
  public static final String KEY_INFO_MESSAGE = "J2EE JCAC0026";

  /**
   * Rows follow the constant order, one per key. KEY_ERROR_SETTINGUP_RA reads its placeholders as
   * {2}, {1}, {0}: the arguments ("app", "MyMCF", "ResourceException") give "Eroare
   * (ResourceException) la configurarea RA pentru MCF (MyMCF) pentru app". Unlike the Portuguese
   * bundles, KEY_CANNOT_FIND_CONNPOOL_IMPL wraps {0} in literal square brackets here. The \'\'
   * pairs are plain doubled apostrophes that MessageFormat-style formatting prints as one quote.
   */
  static final private Object[][] contents = {

    {KEY_CANNOT_FIND_CONNPOOL_IMPL,"Nu a fost găsită clasa de implementare ConnectionPool [{0}]."},
    {KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE,"{0} nu implementează interfaţa oracle.j2ee.connector.ConnectionPool"},
    {KEY_CANNOT_CREATE_CONNPOOL,"Nu s-a putut crea un centralizator de conexiuni pentru CF în locaţia JNDI: {0}"},
    {KEY_SEVERE_EXCEPTION,"{0}"},
    {KEY_CANNOT_SET_LOGWRITER, "setLogWriter a eşuat pentru clasa MCF. OC4J va încerca din nou la prima preluare de conexiune."},
    {KEY_ERROR_ACM_INIT,"Eroare la iniţializarea unui ApplicationConnectionManager - ConnectorArchive şi Application nu pot fi nule"},
    {KEY_ERROR_ACM_INIT_NO_RAELEMENT, "Nu a fost definit nici un element resourceadapter în descriptorul de instalare pentru {0}"},
    {KEY_INFO_NO_OUTBOUND_SUPPORT, "Adaptorul de resurse nu acceptă comunicarea de ieşire"},
    {KEY_ERROR_SET_JAVABEAN_PROPERTY, "Eroare la setarea proprietăţii JavaBean \'\'{0}\'\' pentru \'\'{1}\'\' pentru {2}"},
    {KEY_ERROR_SHARED_CONNPOOL_DEFINITION, "Eroare la configurarea adaptorului de resurse pentru {0}. Nu a fost definit centralizatorul de conexiuni partajat \'\'{1}\'\'."},
    {KEY_ERROR_CREATING_MCF, "Eroare ({2}) la crearea MCF ({1}) pentru {0}"},
    {KEY_ERROR_BINDING_CF, "Eroare ({1}) la legarea {0} la JNDI"},
    {KEY_ERROR_SETTINGUP_RA, "Eroare ({2}) la configurarea RA pentru MCF ({1}) pentru {0}"},
    {KEY_CANNOT_CREATE_MC_NULL_CONTEXT, "Nu s-a putut crea ManagedConnection - ConnectionPoolConnectionFactoryContext este nul"},
    {KEY_CANNOT_CREATE_MC_NO_MCF, "Nu s-a putut crea ManagedConnection - nu a fost furnizată nici o instanţă ManagedConectionFactory"},
    {KEY_STOP_CALLED, "oprire invocată pentru ACM"},
    {KEY_DESTROY_CALLED, "distrugere invocată pentru ACM"},
    {KEY_LAZY_ENLIST_CALLED, "lazyEnlist() invocată pentru ManagedConnection: {0}"},
    {KEY_DESTROY_EXCEPTION, "A survenit excepţia {1} la încercarea de curăţare a conexiunii pentru CF în locaţia JNDI {0}"},
    {KEY_SET_CF_EXCEPTION, "A survenit excepţia {1} la încercarea de configurare a proprietăţii de configurare pentru CF în locaţia JNDI {0}"},
    {KEY_SET_LOGWRITER_EXCEPTION, "A survenit excepţia {1} la încercarea de setare a procesului de scriere în jurnal pentru CF în locaţia JNDI {0}"},
    {KEY_SET_LOGWRITER_LOG_EXCEPTION, "A survenit excepţia {1} la încercarea de setare a procesului de scriere în jurnal pentru CF pentru jurnalul {0}"},
    {KEY_SET_PRINCIPAL_MAP_EXCEPTION,"A survenit excepţia {1} la configurarea instanţei principale de mapare pentru schema {0}"},
    {KEY_SEVERE_THROWABLE, "{0}"},
    {KEY_SEVERE_THROWABLE_WITH_MESSAGE, "{0}. {1}"},
    {KEY_INFO_MESSAGE, "{0}"},
  };
  

  /**
   * Gives callers the static table itself, so all calls share one set of row arrays rather than
   * receiving copies.
   */
  protected Object[][] getContents()
  {
	return contents;
  }
  
}
