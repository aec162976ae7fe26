/*
 * Supplies Finnish message templates for the connector logging keys by pairing each key string
 * with a text in the static contents table, which getContents returns to the LogMessageBundle
 * superclass. The key values match the Spanish bundles, so one key names one message across the
 * languages. Finnish word order differs, so several templates use their numbered placeholders in a
 * different order from the Spanish ones while the callers' argument order stays the same.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

/**
 * Finnish Logger Message for JCA Common project.
 */
public class JCACommonMessageBundle_fi extends LogMessageBundle
{

  // Logger Error Keys
  public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
  /**
   * Rows in contents use these constants by name, so a changed value here moves the Finnish text
   * to that value while the sibling bundles keep the former one under the same constant name.
   */
  public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
  public static final String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
  /**
   * A template of only {0} outputs the first argument unchanged; KEY_SEVERE_THROWABLE and
   * KEY_INFO_MESSAGE follow the same pattern.
   */
  public static final String KEY_SEVERE_EXCEPTION = "J2EE JCAC0004";
  public static final String KEY_CANNOT_SET_LOGWRITER = "J2EE JCAC0005";
  public static final String KEY_ERROR_ACM_INIT = "J2EE JCAC0006";
  public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT = "J2EE JCAC0007";
  public static final String KEY_INFO_NO_OUTBOUND_SUPPORT = "J2EE JCAC0008";
  /**
   * The Finnish property text puts {2} before {1}: arguments (x, y, z) give "JavaBean-ominaisuutta
   * 'x' kohteen z kohteelle 'y'", with each doubled quote printing as one under the MessageFormat
   * convention.
   */
  public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY = "J2EE JCAC0009";
  public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION = "J2EE JCAC0010";
  public static final String KEY_ERROR_CREATING_MCF = "J2EE JCAC0011";
  public static final String KEY_ERROR_BINDING_CF = "J2EE JCAC0012";
  /**
   * This text also reorders: "Virhe ({2}) ... kohteen {0} MCF-kohteelle ({1})" with arguments (A,
   * B, C) gives "Virhe (C) ... kohteen A MCF-kohteelle (B)".
   */
  public static final String KEY_ERROR_SETTINGUP_RA = "J2EE JCAC0013";
  public static final String KEY_CANNOT_CREATE_MC_NULL_CONTEXT = "J2EE JCAC0014";
  public static final String KEY_CANNOT_CREATE_MC_NO_MCF = "J2EE JCAC0015";
  /**
   * The stop and destroy texts contain no placeholder, so any arguments passed with these two keys
   * do not appear.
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
   * Joins two arguments as "{0}. {1}": ("Pool closed", "retry later") gives "Pool closed. retry
   * later".
   */
  public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE="J2EE JCAC0025";
  public static final String KEY_INFO_MESSAGE="J2EE JCAC0026";

  // array content in specific language
  private static final Object[][] contents = {
      {KEY_CANNOT_FIND_CONNPOOL_IMPL, "ConnectionPool-toteutusluokkaa {0} ei löydy"},
      {KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE, "{0} ei toteuta liittymää oracle.j2ee.connector.ConnectionPool"},
      {KEY_CANNOT_CREATE_CONNPOOL, "Ei voi luoda CF-yhteysvarantoa JNDI-sijainnissa: {0}"},
      {KEY_SEVERE_EXCEPTION, "{0}"},
      {KEY_CANNOT_SET_LOGWRITER, "setLogWriter ei onnistunut MCF-luokassa. OC4J yrittää uudelleen haettaessa yhteyttä uudelleen"},
      {KEY_ERROR_ACM_INIT, "Virhe alustettaessa kohdetta ApplicationConnectionManager - ConnectorArchive ja Application eivät voi olla tyhjiä"},
      {KEY_ERROR_ACM_INIT_NO_RAELEMENT, "Resourceadapter-elementtiä ei ole määritetty kohteen {0} käyttöönoton kuvaajaan"},
      {KEY_INFO_NO_OUTBOUND_SUPPORT, "Resurssisovitin ei tue lähtevää tietoliikennettä"},
      {KEY_ERROR_SET_JAVABEAN_PROPERTY, "Virhe asetettaessa JavaBean-ominaisuutta ''{0}'' kohteen {2} kohteelle ''{1}''"},
      {KEY_ERROR_SHARED_CONNPOOL_DEFINITION, "Virhe määritettäessä resurssisovitinta kohteelle {0}. Jaettua yhteysvarantoa ''{1}'' ei ole määritetty."},
      {KEY_ERROR_CREATING_MCF, "Virhe ({2}) luotaessa MCF ({1}) kohteelle {0}"},
      {KEY_ERROR_BINDING_CF, "Virhe ({1}) sidottaessa kohdetta {0} JNDI-liittymään"},
      {KEY_ERROR_SETTINGUP_RA, "Virhe ({2}) asetettaessa resurssisovitinta kohteen {0} MCF-kohteelle ({1})"},
      {KEY_CANNOT_CREATE_MC_NULL_CONTEXT, "Ei voi luoda kohdetta ManagedConnection - ConnectionPoolConnectionFactoryContext on tyhjä"},
      {KEY_CANNOT_CREATE_MC_NO_MCF, "Ei voi luoda kohdetta ManagedConnection - ManagedConnectionFactory-instanssia ei ole määritetty"},
      {KEY_STOP_CALLED, "pysäytystoiminto kutsuttu kohteelle ACM"},
      {KEY_DESTROY_CALLED, "tuhoamistoiminto kutsuttu kohteelle ACM"},
      {KEY_LAZY_ENLIST_CALLED, "lazyEnlist() kutsuttu ManagedConnection-kohteelle: {0}"},
      {KEY_DESTROY_EXCEPTION,"Poikkeus {1} puhdistettaessa yhteyttä CF-kohteelle JNDI-sijainnissa {0}"},
      {KEY_SET_CF_EXCEPTION,"Poikkeus {1} yritettäessä määrittää kokoonpano-ominaisuutta CF-kohteelle JNDI-sijainnissa {0}"},
      {KEY_SET_LOGWRITER_EXCEPTION,"Poikkeus {1} yritettäessä määrittää lokikirjoittajaa CF-kohteelle JNDI-sijainnissa {0}"},
      {KEY_SET_LOGWRITER_LOG_EXCEPTION,"Poikkeus {1} yritettäessä määrittää lokikirjoittajaa CF-kohteelle lokia {0} varten"},
      {KEY_SET_PRINCIPAL_MAP_EXCEPTION,"Poikkeus {1} asetettaessa ensisijaista vastaavuusinstanssia menetelmälle {0}"},
      {KEY_SEVERE_THROWABLE,"{0}"},
      {KEY_SEVERE_THROWABLE_WITH_MESSAGE,"{0}. {1}"},
      {KEY_INFO_MESSAGE,"{0}"}
  };

  // return array content as required by super class
  protected Object[][] getContents() {
    // Returns the same static array on every call, so all lookups read one table of 26 key and
    // text rows.
    return contents;
  }
}
