/*
 * Supplies the Slovak text for the same connector log messages as the other locale bundles. Each
 * public constant is a message key, and the private contents table maps it to a pattern whose
 * numbered placeholders are filled from the message arguments. getContents passes that table to
 * the LogMessageBundle superclass. The _sk suffix follows the ResourceBundle naming convention for
 * locale selection, and the key values must match the other locale bundles exactly.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

public class JCACommonMessageBundle_sk extends LogMessageBundle
{
  /**
   * The string values, not the constant names, are what lookup matches, so renaming a constant is
   * harmless while changing a value breaks the link to the message text.
   */
  public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
  public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
  public static final String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
  public static final String KEY_SEVERE_EXCEPTION = "J2EE JCAC0004";
  public static final String KEY_CANNOT_SET_LOGWRITER = "J2EE JCAC0005";

  /**
   * Keys 0006 through 0013 cover initialising the application connection manager and configuring
   * the resource adapter, and their patterns take up to three arguments.
   */
  public static final String KEY_ERROR_ACM_INIT = "J2EE JCAC0006";
  public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT = "J2EE JCAC0007";
  public static final String KEY_INFO_NO_OUTBOUND_SUPPORT = "J2EE JCAC0008";
  /**
   * Unlike the Russian pattern, this one puts no quotes around {0} and {1}, so the property name
   * and target print bare.
   */
  public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY = "J2EE JCAC0009";
  public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION = "J2EE JCAC0010";
  /**
   * The pattern names the pool in {1} and the thing being configured in {0}, so a caller must pass
   * them in that order even though the pool appears second in the text.
   */
  public static final String KEY_ERROR_CREATING_MCF = "J2EE JCAC0011";
  public static final String KEY_ERROR_BINDING_CF = "J2EE JCAC0012";
  /**
   * Indices fix which argument lands where: ("appA", "MyMCF", "NPE") gives "Chyba (NPE) počas
   * nastavovania zdrojového adaptéra pre MCF (MyMCF) pre appA".
   */
  public static final String KEY_ERROR_SETTINGUP_RA = "J2EE JCAC0013";

  public static final String KEY_CANNOT_CREATE_MC_NULL_CONTEXT = "J2EE JCAC0014";
  public static final String KEY_CANNOT_CREATE_MC_NO_MCF = "J2EE JCAC0015";
  public static final String KEY_STOP_CALLED = "J2EE JCAC0016";
  public static final String KEY_DESTROY_CALLED = "J2EE JCAC0017";
  public static final String KEY_LAZY_ENLIST_CALLED = "J2EE JCAC0018";
  /**
   * From 0019 to 0023 the patterns print {1}, the exception, before {0}, the JNDI location, log or
   * schema, so arguments stay in location-then-exception order.
   */
  public static final String KEY_DESTROY_EXCEPTION = "J2EE JCAC0019";
  public static final String KEY_SET_CF_EXCEPTION = "J2EE JCAC0020";
  public static final String KEY_SET_LOGWRITER_EXCEPTION = "J2EE JCAC0021";
  public static final String KEY_SET_LOGWRITER_LOG_EXCEPTION = "J2EE JCAC0022";
  public static final String KEY_SET_PRINCIPAL_MAP_EXCEPTION = "J2EE JCAC0023";

  /**
   * Keys 0024 and 0004 map to the bare pattern {0}, so the first argument becomes the message. Key
   * 0025 joins two arguments with ". ", so "Timeout" and "retry" give "Timeout. retry".
   */
  public static final String KEY_SEVERE_THROWABLE = "J2EE JCAC0024";
  public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE = "J2EE JCAC0025";

  /**
   * Its single argument passes through unchanged, so callers can log ready-made text under one
   * fixed key.
   */
  public static final String KEY_INFO_MESSAGE = "J2EE JCAC0026";
  /*Messages */
  private static final Object[][] contents = {

    {KEY_CANNOT_FIND_CONNPOOL_IMPL,"Nemožno nájsť triedu implementácie ConnectionPool {0}"},
    {KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE,"{0} neimplementuje rozhranie oracle.j2ee.connector.ConnectionPool"},
    {KEY_CANNOT_CREATE_CONNPOOL,"Nemožno vytvoriť spoločnú oblasť pripojení pre CF v umiestnení JNDI: {0}"},
    {KEY_SEVERE_EXCEPTION,"{0}"},
    {KEY_CANNOT_SET_LOGWRITER,"Zlyhala akcia setLogWriter v triede MCF. OC4J sa pokúsi vykonať akciu znova pri prvom vyvolaní pripojenia."},
    {KEY_ERROR_ACM_INIT,"Chyba pri inicializácii ApplicationConnectionManager - nastavenia ConnectorArchive a Application nemôžu byť null"},
    {KEY_ERROR_ACM_INIT_NO_RAELEMENT,"Nie je definovaný žiadny prvok zdrojového adaptéra v deskriptore nasadenia pre {0}"},
    {KEY_INFO_NO_OUTBOUND_SUPPORT,"Zdrojový adaptér nepodporuje výstupnú komunikáciu"},
    {KEY_ERROR_SET_JAVABEAN_PROPERTY,"Chyba pri nastavení vlastnosti JavaBean {0} pre {1} pre {2}"},
    {KEY_ERROR_SHARED_CONNPOOL_DEFINITION,"Chyba pri nastavení zdrojového adaptéra pre {0}. Spoločná oblasť pripojení {1} nie je definovaná."},
    {KEY_ERROR_CREATING_MCF,"Chyba ({2}) počas vytvárania MCF ({1}) pre {0}"},
    {KEY_ERROR_BINDING_CF,"Chyba ({1}) počas viazania {0} na JNDI"},
    {KEY_ERROR_SETTINGUP_RA,"Chyba ({2}) počas nastavovania zdrojového adaptéra pre MCF ({1}) pre {0}"},
    {KEY_CANNOT_CREATE_MC_NULL_CONTEXT,"Nie je možné vytvoriť pripojenie ManagedConnection - ConnectionPoolConnectionFactoryContext je null"},
    {KEY_CANNOT_CREATE_MC_NO_MCF,"Nie je možné vytvoriť pripojenie ManagedConnection - nie je poskytnutá žiadna inštancia ManagedConectionFactory"},
    {KEY_STOP_CALLED,"vyvolalo sa zastavenie ACM"},
    {KEY_DESTROY_CALLED,"vyvolalo sa zrušenie ACM"},
    {KEY_LAZY_ENLIST_CALLED,"vyvolalo sa lazyEnlist() pre pripojenie ManagedConnection: {0}"},
    {KEY_DESTROY_EXCEPTION,"Výnimka {1} pri pokuse o vymazanie pripojenia pre CF v umiestnení JNDI {0}"},
    {KEY_SET_CF_EXCEPTION,"Výnimka {1} pri pokuse o nastavenie vlastnosti konfigurácie pre CF v umiestnení JNDI {0}"},
    {KEY_SET_LOGWRITER_EXCEPTION,"Výnimka {1} pri pokuse o nastavenie zapisovača protokolu pre CF v umiestnení JNDI {0}"},
    {KEY_SET_LOGWRITER_LOG_EXCEPTION,"Výnimka {1} pri pokuse o nastavenie zapisovača protokolu pre CF pre protokol {0}"},
    {KEY_SET_PRINCIPAL_MAP_EXCEPTION,"Výnimka {1} počas nastavovania inštancie mapovania principálov pre schému {0}"},
    {KEY_SEVERE_THROWABLE, "{0}"},
    {KEY_SEVERE_THROWABLE_WITH_MESSAGE,"{0}. {1}"},
    {KEY_INFO_MESSAGE,"{0}"}


  };

  /**
   * Hands back the shared static table itself, not a copy, so each call returns the same array
   * instance.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
