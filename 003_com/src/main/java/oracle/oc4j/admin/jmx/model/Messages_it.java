/*
 * Supplies the Italian text for this package's JMX model message keys: MBean provider flags, the
 * JSR-77 state-management operations and attributes, and a caught-exception message.
 * ResourceBundle.getBundle picks this class for Italian locales by its name suffix and creates it
 * reflectively. ListResourceBundle then reads getContents to answer lookups by key.
 */
package oracle.oc4j.admin.jmx.model;

import java.util.ListResourceBundle;

/**
 * It must remain public with a public no-argument constructor so that the bundle loader can
 * instantiate it by name.
 */
public final class Messages_it extends ListResourceBundle
{
   @Override
   public Object[][] getContents()
   {
      // This returns the shared static array itself; the pairs are read when the first key is
      // requested.
      return messages_;
   }

   /**
    * Many texts contain apostrophes, which MessageFormat treats as quote marks. Only
    * caught_exception holds a {0} slot, and it has none, so formatting it works. Any apostrophe
    * added to a text with a placeholder must be doubled. The keys must match the other locale
    * bundles exactly.
    */
   private static final Object[][] messages_ = {
      {"managementmbeanprovider_stateManageable"
         , "Se impostato su true, l'MBean fornisce funzionalit\u00e0 di gestione dello stato secondo quanto definito da JSR-77." } ,
      {"managementmbeanprovider_statisticsProvider"
         , "Se impostato su true, l'MBean agisce da provider delle statistiche secondo quanto definito da JSR-77." } ,
      {"managementmbeanprovider_eventProvider"
         , "Se impostato su true, l'MBean agisce da provider degli eventi secondo quanto definito da JSR-77." } ,
      {"managementmbeanprovider_objectName"
         , "Il nome JMX univoco dell'MBean" } ,
      {"defaultmbeanprovider_description"
         , "Oggetto gestito da JSR-77" } ,
      {"defaultmbeanprovider_getMBeanInfo"
         , "Recupera i metadati localizzati per questo MBean" } ,
      {"defaultmbeanprovider_getMBeanInfo_locale"
         , "L'istanza delle impostazioni nazionali deve essere utilizzata ai fini della localizzazione" } ,
      {"statemanageable_start"
         , "Avvia l'oggetto con stato gestibile" } ,
      {"statemanageable_stop"
         , "Arresta l'oggetto con stato gestibile e tutti i suoi elementi figlio" } ,
      {"statemanageable_startrecursive"
         , "Avvia l'oggetto con stato gestibile e tutti i suoi elementi figlio" } ,
      {"statemanageable_startTime"
         , "L'ora in cui \u00e8 stato avviato l'oggetto gestito. Il valore corrisponde al numero di millisecondi a partire dall'1 gennaio 1970, 00:00:00" } ,
      {"statemanageable_state"
         , "Lo stato corrente di questo oggetto con stato gestibile. Il valore pu\u00f2 essere uno tra STARTING(0), RUNNING(1), STOPPING(2), STOPPED(3) e FAILED(4)." } ,
      {"statemanageable_notifications"
         , "Eventi attivati da un MBean che supporta la gestione dello stato secondo quanto definito da JSR-77." } ,
      {"caught_exception", "Rilevata eccezione: {0}." },
   };
}
