/*
 * Supplies the German text for this package's JMX model message keys, which cover MBean provider
 * flags, the JSR-77 state-management operations and attributes, and a caught-exception message.
 * ResourceBundle.getBundle picks this class for German locales by its name suffix and creates it
 * reflectively. ListResourceBundle then calls getContents and builds its key lookup from the
 * returned pairs.
 */
package oracle.oc4j.admin.jmx.model;

import java.util.ListResourceBundle;

/**
 * The class must stay public with a public no-argument constructor, because the bundle loader
 * instantiates it by class name.
 */
public final class Messages_de extends ListResourceBundle
{
   @Override
   public Object[][] getContents()
   {
      // Each inner array is one key followed by its text; a null key or value makes the lookup
      // build fail with NullPointerException.
      return messages_;
   }

   /**
    * The keys must match the other locale bundles exactly, or a lookup for that key falls through
    * to a less specific bundle.
    */
   private static final Object[][] messages_ = {
      {"managementmbeanprovider_stateManageable"
         , "Wenn True stellt MBean State Management-Funktionen bereit, wie von JSR-77 definiert" } ,
      {"managementmbeanprovider_statisticsProvider"
         , "Wenn True ist MBean ein Statistic Provider, wie von JSR-77 definiert" } ,
      {"managementmbeanprovider_eventProvider"
         , "Wenn True ist MBean ein Event Provider, wie von JSR-77 definiert" } ,
      {"managementmbeanprovider_objectName"
         , "Eindeutiger JMX-Name von MBean" } ,
      {"defaultmbeanprovider_description"
         , "JSR-77 Managed Object" } ,
      {"defaultmbeanprovider_getMBeanInfo"
         , "Lokalisierte Metadaten f\u00fcr dieses MBean abrufen" } ,
      {"defaultmbeanprovider_getMBeanInfo_locale"
         , "Die Locale Instance, die zu Lokalisierungszwecken benutzt werden soll" } ,
      {"statemanageable_start"
         , "Startet das State Manageable-Objekt" } ,
      {"statemanageable_stop"
         , "Stoppt das State Manageable-Objekt und alle untergeordneten Objekte" } ,
      {"statemanageable_startrecursive"
         , "Startet das State Manageable-Objekt und alle untergeordneten Objekte" } ,
      {"statemanageable_startTime"
         , "Zeit, bei der das Managed Object gestartet wurde. Der Wert entspricht der Anzahl von Millisekunden seit dem 1. Januar 1970, 00:00:00" } ,
      {"statemanageable_state"
         , "Der aktuelle Status dieses State Manageable-Objektes. Der Wert kann STARTING(0), RUNNING(1), STOPPING(2), STOPPED(3) und FAILED(4) sein." } ,
      {"statemanageable_notifications"
         , "Ereignisse, die von einem MBean ausgel\u00f6st werden, das State Management unterst\u00fctzt, wie in JSR-77 beschrieben" } ,
      {"caught_exception", "Exception abgefangen: {0}." },
   };
}
