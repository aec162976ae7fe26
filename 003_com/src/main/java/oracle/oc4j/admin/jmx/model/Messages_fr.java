/*
 * Supplies the French text for this package's JMX model message keys: MBean provider flags, the
 * JSR-77 state-management operations and attributes, and a caught-exception message.
 * ResourceBundle.getBundle picks this class for French locales by its name suffix. It also serves
 * as the parent of Messages_fr_CA, which is consulted first for fr_CA.
 */
package oracle.oc4j.admin.jmx.model;

import java.util.ListResourceBundle;

/**
 * It must remain public with a public no-argument constructor so that the bundle loader can create
 * it by name.
 */
public final class Messages_fr extends ListResourceBundle
{
   @Override
   public Object[][] getContents()
   {
      // This returns the static array itself; ListResourceBundle builds its key lookup from these
      // pairs the first time a key is asked for.
      return messages_;
   }

   private static final Object[][] messages_ = {
      {"managementmbeanprovider_stateManageable"
         , "Si ce param\u00e8tre a la valeur True, le MBean fournit les fonctions de gestion d'\u00e9tat d\u00e9finies par JSR-77" } ,
      {"managementmbeanprovider_statisticsProvider"
         , "Si ce param\u00e8tre a la valeur True, le MBean est un fournisseur de statistiques tel que JSR-77 le d\u00e9finit" } ,
      {"managementmbeanprovider_eventProvider"
         , "Si ce param\u00e8tre a la valeur True, le MBean est un fournisseur d'\u00e9v\u00e9nement tel que JSR-77 le d\u00e9finit" } ,
      {"managementmbeanprovider_objectName"
         , "Nom JMX unique du MBean" } ,
      {"defaultmbeanprovider_description"
         , "Objet g\u00e9r\u00e9 par JSR-77" } ,
      {"defaultmbeanprovider_getMBeanInfo"
         , "Obtenir les m\u00e9tadonn\u00e9es localis\u00e9es de ce MBean" } ,
      {"defaultmbeanprovider_getMBeanInfo_locale"
         , "Instance de param\u00e8tres locaux \u00e0 utiliser pour la localisation" } ,
      {"statemanageable_start"
         , "D\u00e9marre l'objet dont l'\u00e9tat est g\u00e9rable" } ,
      {"statemanageable_stop"
         , "Arr\u00eate l'objet dont l'\u00e9tat est g\u00e9rable, ainsi que tous ses enfants" } ,
      {"statemanageable_startrecursive"
         , "D\u00e9marre l'objet dont l'\u00e9tat est g\u00e9rable, ainsi que tous ses enfants " } ,
      {"statemanageable_startTime"
         , "Heure \u00e0 laquelle la gestion de l'objet a commenc\u00e9. Il s'agit du nombre de millisecondes \u00e9coul\u00e9es depuis le 1er janvier 1970, 00:00:00" } ,
      {"statemanageable_state"
         , "Etat en cours de l'objet dont l'\u00e9tat est g\u00e9rable. Il peut s'agir de l'un des \u00e9tats suivants : STARTING(0), RUNNING(1), STOPPING(2), STOPPED(3) ou FAILED(4)." } ,
      {"statemanageable_notifications"
         , "Ev\u00e9nements d\u00e9clench\u00e9s par un MBean qui prend en charge la gestion des \u00e9tats telle que d\u00e9crite dans JSR-77" } ,
      {"caught_exception", "Exception d\u00e9tect\u00e9e : {0}." },
   };
}
