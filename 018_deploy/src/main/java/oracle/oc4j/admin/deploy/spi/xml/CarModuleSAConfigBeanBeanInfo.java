/*
 * Describes CarModuleSAConfigBean to JavaBeans introspection by naming seven of its methods and
 * three of its properties, and it exposes no events. Class objects are looked up by name once and
 * cached in static fields, and classForName turns a missing class into a NoClassDefFoundError. If
 * a listed method or property accessor cannot be resolved, the failure is logged at SEVERE and the
 * getter returns null, which leaves the Introspector to fall back to reflection for that kind of
 * descriptor.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

public class CarModuleSAConfigBeanBeanInfo extends java.beans.SimpleBeanInfo {

  /**
   * An empty array, unlike null, tells the Introspector that the bean has no event sets, rather
   * than asking it to look for them.
   */
  public java.beans.EventSetDescriptor []getEventSetDescriptors(){
    return  new EventSetDescriptor[0];
  }
  public java.beans.MethodDescriptor []getMethodDescriptors(){
    // Each descriptor reuses the cached Class if it is set, and otherwise loads and caches it.
    // getMethod with a null parameter array looks up a public no-argument method, which may be
    // inherited. A single missing method, for example addMailSessions, throws
    // NoSuchMethodException and discards every descriptor built so far.
    try{

      //  defaultApplicationId
      MethodDescriptor defaultApplicationIdDesc = 
              new java.beans.MethodDescriptor( ((oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass == null)?(oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass = classForName( "oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBean")):oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass).getMethod( "defaultApplicationId", null ) );

      //  defaultMailSessions
      MethodDescriptor defaultMailSessionsDesc = 
              new java.beans.MethodDescriptor( ((oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass == null)?(oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass = classForName( "oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBean")):oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass).getMethod( "defaultMailSessions", null ) );

      //  addMailSessions
      MethodDescriptor addMailSessionsDesc = 
              new java.beans.MethodDescriptor( ((oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass == null)?(oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass = classForName( "oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBean")):oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass).getMethod( "addMailSessions", null ) );

      //  removeMailSessions
      MethodDescriptor removeMailSessionsDesc = 
              new java.beans.MethodDescriptor( ((oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass == null)?(oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass = classForName( "oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBean")):oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass).getMethod( "removeMailSessions", null ) );

      //  addMailSession
      MethodDescriptor addMailSessionDesc = 
              new java.beans.MethodDescriptor( ((oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass == null)?(oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass = classForName( "oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBean")):oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass).getMethod( "addMailSession", new Class[]{((oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.mailSessionTypeClass == null)?(oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.mailSessionTypeClass = classForName( "oracle.oc4j.admin.deploy.spi.xml.MailSessionType")):oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.mailSessionTypeClass)}));

      //  removeMailSession
      MethodDescriptor removeMailSessionDesc = 
              new java.beans.MethodDescriptor( ((oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass == null)?(oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass = classForName( "oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBean")):oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass).getMethod( "removeMailSession", new Class[]{((oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.mailSessionTypeClass == null)?(oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.mailSessionTypeClass = classForName( "oracle.oc4j.admin.deploy.spi.xml.MailSessionType")):oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.mailSessionTypeClass)}));

      //  defaultParentApp
      MethodDescriptor defaultParentAppDesc = 
              new java.beans.MethodDescriptor( ((oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass == null)?(oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass = classForName( "oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBean")):oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass).getMethod( "defaultParentApp", null ) );

      // Descriptors are listed in alphabetical order of method name, not in the order they were
      // built above.
      MethodDescriptor [] methodDescriptors = { addMailSessionDesc, addMailSessionsDesc, defaultApplicationIdDesc, defaultMailSessionsDesc, defaultParentAppDesc, removeMailSessionDesc, removeMailSessionsDesc}; 
      return  methodDescriptors;
    }
    catch( NoSuchMethodException ex ){
// The guard skips the log call when SEVERE is switched off for this logger.
if (logger_.isLoggable(Level.SEVERE)) {
logger_.log( Level.SEVERE, ex.getMessage(), ex );
}
        return  null;
    }
  }
  public java.beans.PropertyDescriptor []getPropertyDescriptors(){
    // The PropertyDescriptor(name, class) constructor finds the accessors by naming convention;
    // for example, applicationId maps to getApplicationId (or isApplicationId) and
    // setApplicationId. It throws IntrospectionException if either accessor is missing.
    try{
      
			//  applicationId
			PropertyDescriptor applicationIdDesc = new java.beans.PropertyDescriptor( "applicationId", ((oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass == null)?(oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass = classForName( "oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBean")):oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass ));
			
			//  mailSessions
			PropertyDescriptor mailSessionsDesc = new java.beans.PropertyDescriptor( "mailSessions", ((oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass == null)?(oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass = classForName( "oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBean")):oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass ));
			
			//  parentApp
			PropertyDescriptor parentAppDesc = new java.beans.PropertyDescriptor( "parentApp", ((oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass == null)?(oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass = classForName( "oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBean")):oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.carModuleSAConfigBeanClass ));
			
    // If any one of the three properties fails, all of them are dropped, because the catch returns
    // no partial array.
    PropertyDescriptor[] propertyDescriptors = { applicationIdDesc, mailSessionsDesc, parentAppDesc  };
      return propertyDescriptors;
    }
    catch( java.beans.IntrospectionException ex ){
if (logger_.isLoggable(Level.SEVERE)) {
logger_.log( Level.SEVERE, ex.getMessage(), ex );
}
        // Returning null lets the Introspector derive the properties by reflection instead.
        return  null;
    }
  }

  static{
    // Static initialization runs before any descriptor is requested, so logger_ is set by the time
    // the catch blocks use it. This block also caches this class's own Class object in
    // beanInfoClass.
    logger_ = TraceLogger.getLogger(
      ((oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.beanInfoClass == null) ? (oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.beanInfoClass = classForName("oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo")) : oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo.beanInfoClass));
  }
  /**
   * These cache fields and logger_ have no initializers, so declaring them below the static block
   * does not reset the values the block assigned. Adding an initializer such as = null would clear
   * them after the block runs.
   */
  static Class beanInfoClass;
  static Class carModuleSAConfigBeanClass;
  /**
   * Cached Class for MailSessionType, used only as the parameter type of addMailSession and
   * removeMailSession.
   */
  static Class mailSessionTypeClass;

  private static Logger logger_;
/**
 * Loads a class by name through Class.forName, using this class's loader. A ClassNotFoundException
 * becomes an unchecked NoClassDefFoundError that carries the original exception as its cause, so
 * callers need no try block.
 */
static java.lang.Class classForName(java.lang.String className) { 
  try { return java.lang.Class.forName(className);
  } catch (java.lang.ClassNotFoundException ex) {
    throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(ex);
  }
}
}
// end of oracle.oc4j.admin.deploy.spi.xml.CarModuleSAConfigBeanBeanInfo
