/*
 * Supplies fixed key-to-text pairs through ListResourceBundle, which calls getContents and builds
 * its lookup from the pairs. The texts describe MBean attributes, operations and notifications,
 * and caught_exception is a MessageFormat pattern.
 */
package oracle.oc4j.admin.jmx.model;

import java.util.ListResourceBundle;

/**
 * Default (English) message bundle of the MBean model; the locale bundles Messages_xx hold the same
 * keys and fall back to this one.
 */
public class Messages extends ListResourceBundle
{
   public Object[][] getContents()
   {
      // Returns the shared static array itself rather than a copy.
      return messages_;
   }

   /**
    * Each row is a String key followed by its text. A null key or text makes the bundle throw when
    * it loads, and a repeated key keeps the later row. Filling {0} of caught_exception with
    * "timeout" gives "Caught exception: timeout.". The trailing comma after the last row is legal
    * Java and adds no row.
    */
   private static final Object[][] messages_ = {
      {"managementmbeanprovider_stateManageable"
         , "If true, the MBean provides state management capabilities as defined by JSR-77" } ,
      {"managementmbeanprovider_statisticsProvider"
         , "If true, the MBean is a statistics provider as defined by JSR-77" } ,
      {"managementmbeanprovider_eventProvider"
         , "If true, the MBean is an event provider as defined by JSR-77" } ,
      {"managementmbeanprovider_objectName"
         , "Unique JMX name of the MBean" } ,
      {"defaultmbeanprovider_description"
         , "JSR-77 Managed Object" } ,
      {"defaultmbeanprovider_getMBeanInfo"
         , "Get the localized metadata of this MBean" } ,
      {"defaultmbeanprovider_getMBeanInfo_locale"
         , "The Locale instance to use for localization" } ,
      {"statemanageable_start"
         , "Starts the state manageable object" } ,
      {"statemanageable_stop"
         , "Stops the state manageable object and all its children" } ,
      {"statemanageable_startrecursive"
         , "Starts the state manageable object and all its children" } ,
      {"statemanageable_startTime"
         , "Time at which the managed object was started, in milliseconds since January 1, 1970, 00:00:00" } ,
      {"statemanageable_state"
         , "The current state of this state manageable object: STARTING(0), RUNNING(1), STOPPING(2), STOPPED(3) or FAILED(4)." } ,
      {"statemanageable_notifications"
         , "Events emitted by an MBean that supports state management, as described in JSR-77" } ,
      {"caught_exception", "Caught exception: {0}." },
   };
}
