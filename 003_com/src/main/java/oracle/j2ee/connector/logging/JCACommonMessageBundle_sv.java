/*
 * Supplies the Swedish texts for the JCA connector log messages. Each public key constant is
 * paired with one text in the contents table, and getContents hands that table to the
 * LogMessageBundle base class. Callers name a message only through the key constants, so a key and
 * its text must stay in the same row. The {n} markers are filled by argument position, not by
 * where they fall in the sentence. Every key declared here also has a row in the Thai bundle in
 * this package, with the same string value.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

public class JCACommonMessageBundle_sv extends LogMessageBundle 
{
   //-----------------------------------------------------------------------
   // MEMBER VARIABLES
   //-----------------------------------------------------------------------
   public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
   /**
    * Key values are distinct strings whose four-digit suffix runs from 0001 to 0026 in declaration
    * order. Reusing a value would give two rows in contents the same key.
    */
   public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
   public static final String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
   /**
    * This key, like KEY_SEVERE_THROWABLE and KEY_INFO_MESSAGE, maps to the bare text "{0}", so the
    * whole logged line comes from the first argument.
    */
   public static final String KEY_SEVERE_EXCEPTION = "J2EE JCAC0004";
   public static final String KEY_CANNOT_SET_LOGWRITER = "J2EE JCAC0005";
   public static final String KEY_ERROR_ACM_INIT       = "J2EE JCAC0006";
   public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT = "J2EE JCAC0007";
   public static final String KEY_INFO_NO_OUTBOUND_SUPPORT = "J2EE JCAC0008";
   public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY = "J2EE JCAC0009";
   public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION = "J2EE JCAC0010";
   public static final String KEY_ERROR_CREATING_MCF               = "J2EE JCAC0011";
   public static final String KEY_ERROR_BINDING_CF                 = "J2EE JCAC0012";
   public static final String KEY_ERROR_SETTINGUP_RA               = "J2EE JCAC0013";
   /**
    * Neither ManagedConnection key has a {n} marker in its text, so the message reads the same
    * whatever arguments come with it.
    */
   public static final String KEY_CANNOT_CREATE_MC_NULL_CONTEXT    = "J2EE JCAC0014";
   public static final String KEY_CANNOT_CREATE_MC_NO_MCF        = "J2EE JCAC0015";
   public static final String KEY_STOP_CALLED = "J2EE JCAC0016";
   public static final String KEY_DESTROY_CALLED = "J2EE JCAC0017";
   public static final String KEY_LAZY_ENLIST_CALLED  = "J2EE JCAC0018";
   public static final String KEY_DESTROY_EXCEPTION = "J2EE JCAC0019";
   public static final String KEY_SET_CF_EXCEPTION = "J2EE JCAC0020";
   public static final String KEY_SET_LOGWRITER_EXCEPTION = "J2EE JCAC0021";
   public static final String KEY_SET_LOGWRITER_LOG_EXCEPTION = "J2EE JCAC0022";
   public static final String KEY_SET_PRINCIPAL_MAP_EXCEPTION = "J2EE JCAC0023";
   
   /**
    * These three keys sit after a blank line but continue the same numbered sequence, and their
    * rows close the contents table.
    */
   public static final String KEY_SEVERE_THROWABLE = "J2EE JCAC0024";
   /**
    * The text "{0}. {1}" joins two arguments with a period and a space; the arguments "Timeout"
    * and "retry later" give "Timeout. retry later".
    */
   public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE = "J2EE JCAC0025";
   public static final String KEY_INFO_MESSAGE = "J2EE JCAC0026";

   /**
    * One row for each of the 26 constants, in declaration order; a key without a row here has no
    * Swedish text. KEY_ERROR_CREATING_MCF puts {2} before {1}, so the arguments (app, mcfClass,
    * err) give "Det uppstod ett fel (err) när MCF (mcfClass) skapades för app".
    */
   private static final Object[][] contents =
   {
      {KEY_CANNOT_FIND_CONNPOOL_IMPL,        "Hittar inte implementationsklassen för ConnectionPool {0}"},
      {KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE, "{0} implementerar inte oracle.j2ee.connector.ConnectionPool-gränssnittet"},
      {KEY_CANNOT_CREATE_CONNPOOL,            "Det går inte att skapa en anslutningspool för CF på JNDI-platsen: {0}"},
      {KEY_SEVERE_EXCEPTION, "{0}"},
      {KEY_CANNOT_SET_LOGWRITER, "setLogWriter misslyckades för MCF-klassen. OC4J gör ett nytt försök vid den första återanslutningen."},
      {KEY_ERROR_ACM_INIT, "Fel vid initiering av en ApplicationConnectionManager - ConnectorArchive och Application får inte vara null"},
      {KEY_ERROR_ACM_INIT_NO_RAELEMENT,        "Inget resursadapterelement definierat i distribueringsbeskrivningen till {0}"},
      {KEY_INFO_NO_OUTBOUND_SUPPORT, "Det går inte att använda resursadaptern för utgående kommunikation"},
      {KEY_ERROR_SET_JAVABEAN_PROPERTY, "Det uppstod ett fel när JavaBean-egenskapen {0} för {1} angavs för {2}"},
      {KEY_ERROR_SHARED_CONNPOOL_DEFINITION, "Det uppstod ett fel när resursadaptern för {0} angavs. Pool för delad anslutning {1} har inte definierats."},
      {KEY_ERROR_CREATING_MCF,               "Det uppstod ett fel ({2}) när MCF ({1}) skapades för {0}"},
      {KEY_ERROR_BINDING_CF,               "Det uppstod ett fel ({1}) vid bindning av {0} till JNDI"},
      {KEY_ERROR_SETTINGUP_RA,               "Det uppstod ett fel ({2}) när RA för MCF ({1}) angavs för {0}"},
      {KEY_CANNOT_CREATE_MC_NULL_CONTEXT, "Det går inte att skapa ManagedConnection - ConnectionPoolConnectionFactoryContext är null"},
      {KEY_CANNOT_CREATE_MC_NO_MCF, "Det går inte att skapa ManagedConnection - det finns ingen ManagedConectionFactory-instans"},
      {KEY_STOP_CALLED, "stopp anropat för ACM"},
      {KEY_DESTROY_CALLED,"radering anropat för ACM"},
      {KEY_LAZY_ENLIST_CALLED, "lazyEnlist() anropat för ManagedConnection: {0}"}, 
      {KEY_DESTROY_EXCEPTION, "Det inträffade ett undantag {1} när anslutningen för CF rensades på JNDI-platsen {0}"}, 
      {KEY_SET_CF_EXCEPTION, "Det inträffade ett undantag {1} när konfigurationsegenskapen för CF angavs på JNDI-platsen {0}"},
      {KEY_SET_LOGWRITER_EXCEPTION, "Det inträffade ett undantag {1} när loggskrivaren (LGWR) för CF angavs på JNDI-platsen {0}"},
      {KEY_SET_LOGWRITER_LOG_EXCEPTION, "Det inträffade ett undantag {1} när loggskrivaren (LGWR) för CF angavs för loggen {0}"},
      {KEY_SET_PRINCIPAL_MAP_EXCEPTION, "Det inträffade ett undantag {1} när den primära mappningsinstansen angavs för schemat {0}"},
      {KEY_SEVERE_THROWABLE, "{0}"},
      {KEY_SEVERE_THROWABLE_WITH_MESSAGE, "{0}. {1}"},
     {KEY_INFO_MESSAGE, "{0}"}

   };
 
   /**
    * Returns the contents of the message bundle as an array of message key and message text pairs.
    *
    * @return the contents of the message bundle
    */
   protected Object[][] getContents() 
   {
      // Returns the shared static array itself, not a copy, so writing into it would change the
      // texts seen by every instance of this bundle.
      return contents;
   }

   
}
