package oracle.oc4j.admin.management.mbeans;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.lang.management.ManagementFactory;

import javax.management.MBeanException;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanNotificationInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.j2ee.admin.jmx.JMXStateFactory;
import oracle.oc4j.admin.jmx.model.ManagementModelMBeanProvider;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.server.state.LocalizationFilterMBeanServer;
import oracle.oc4j.admin.jmx.server.state.JMXStateFactoryImpl;
import oracle.oc4j.admin.jmx.shared.UserMBeanServer;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;

/**
 * Base of the server's JSR-77 managed objects. The object name is the domain followed by the base
 * name a subclass sets (":j2eeType=...,name=..."); descriptions come from this package's Messages
 * bundle in the locale the object was built for.
 */
public abstract class J2EEManagedObjectBase extends ManagementModelMBeanProvider implements J2EEManagedObject {
  public static final String DEFAULT_DOMAIN = "oc4j";
  private static final String BUNDLE = "oracle.oc4j.admin.management.mbeans.Messages";
  /**
   * Domain to MBean server, shared by every instance; each access synchronizes on the map itself.
   */
  private static final Map mbeanServers_ = new HashMap();

  private String domain_;
  private String baseObjectName_ = null;

  public J2EEManagedObjectBase() {
    this(DEFAULT_DOMAIN);
  }

  public J2EEManagedObjectBase(String domain) {
    super(ResourceBundle.getBundle(BUNDLE, Locale.getDefault()), Locale.getDefault());
    // A null domain falls back to "oc4j".
    domain_ = domain != null ? domain : DEFAULT_DOMAIN;
    // Added first, so every object has these four attributes before a subclass adds its own.
    addManagedObjectInfo();
  }

  /**
   * For an object that only describes itself in the given locale.
   */
  public J2EEManagedObjectBase(Locale loc) {
    // A null locale picks the default bundle, but the locale passed on stays null.
    super(ResourceBundle.getBundle(BUNDLE, loc != null ? loc : Locale.getDefault()), loc);
    // The domain is always "oc4j" here.
    domain_ = DEFAULT_DOMAIN;
    addManagedObjectInfo();
  }

  private void addManagedObjectInfo() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("objectName", String.class.getName(), getLocalizedMessage("j2eemanagedObject_objectName"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("stateManageable", Boolean.TYPE.getName(), getLocalizedMessage("j2eemanagedObject_stateManageable"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("statisticsProvider", Boolean.TYPE.getName(), getLocalizedMessage("j2eemanagedObject_statisticsProvider"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("eventProvider", Boolean.TYPE.getName(), getLocalizedMessage("j2eemanagedObject_eventProvider"), true, false, false));
  }

  /**
   * Adds the JSR-77 state attributes, the start/stop operations and the state notifications.
   */
  protected void addStateManageableInfo() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("state", Integer.TYPE.getName(), getLocalizedMessage("statemanageable_state"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("startTime", Long.TYPE.getName(), getLocalizedMessage("statemanageable_startTime"), true, false, false));
    MBeanParameterInfo[] none = new MBeanParameterInfo[0];
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("start", getLocalizedMessage("statemanageable_start"), none, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("startRecursive", getLocalizedMessage("statemanageable_startrecursive"), none, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("stop", getLocalizedMessage("statemanageable_stop"), none, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
    String[] types = {"j2ee.state.starting", "j2ee.state.running", "j2ee.state.stopping", "j2ee.state.stopped", "j2ee.state.failed"};
    addModelMBeanNotificationInfo(new ModelMBeanNotificationInfo(types, Notification.class.getName(), getLocalizedMessage("statemanageable_notifications")));
  }

  /**
   * The bundle's description of this kind of object, under the key "&lt;class name&gt;_description"
   * in lower case or with only its first letter lowered.
   */
  public String getDescription() {
    // E.g. "J2EEWebSite" gives the keys "j2eewebsite_description" and then
    // "j2EEWebSite_description".
    String simple = getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1);
    String[] keys = {simple.toLowerCase() + "_description", Character.toLowerCase(simple.charAt(0)) + simple.substring(1) + "_description"};
    for (int i = 0; i < keys.length; i++) {
      String text = getLocalizedMessage(keys[i]);
      // A message equal to its key counts as missing; with both missing the simple class name is
      // returned.
      if (!text.equals(keys[i]))
        return text;
    }
    return simple;
  }

  public static void registerMBeanServer(String domain, MBeanServer server) {
    synchronized (mbeanServers_) {
      // A second registration for the same domain replaces the first.
      mbeanServers_.put(domain, server);
    }
  }

  /** The MBean server registered for the domain, or null. */
  public static MBeanServer getRegisteredMBeanServer(String domain) {
    synchronized (mbeanServers_) {
      return (MBeanServer) mbeanServers_.get(domain);
    }
  }

  public static void setLocaleForCall(Locale loc) {
    JMXStateFactoryImpl.init();
    JMXStateFactoryImpl.setLocaleForCall(loc);
  }

  public static void unsetLocaleForCall() {
    JMXStateFactoryImpl.init();
    JMXStateFactoryImpl.unsetJMXStateForCall();
  }

  /**
   * The locale of the management call the current thread runs, or the default locale.
   */
  public static Locale getLocaleForCall() {
    try {
      // Falls back to the default locale when the state lookup throws IllegalStateException or
      // gives no locale.
      Locale loc = JMXStateFactory.getJMXState().getLocale();
      return loc != null ? loc : Locale.getDefault();
    } catch (IllegalStateException e) {
      return Locale.getDefault();
    }
  }

  public String getDomain() {
    return domain_;
  }

  protected void setDomain(String domain) {
    // Unlike the constructors, this stores a null domain as is.
    domain_ = domain;
  }

  public void setBaseObjectName(String baseObjectName) {
    baseObjectName_ = baseObjectName;
  }

  public String getBaseObjectName() {
    return baseObjectName_;
  }

  /**
   * Domain "oc4j" and base ":j2eeType=J2EELogging,name=J2EELogging" give
   * "oc4j:j2eeType=J2EELogging,name=J2EELogging"; a new ObjectName is built on each call.
   */
  public ObjectName getObjectName() throws MalformedObjectNameException {
    if (baseObjectName_ == null)
      throw new MalformedObjectNameException("No object name set for " + getClass().getName());
    return new ObjectName(domain_ + baseObjectName_);
  }

  /**
   * The same text as getObjectName, but null instead of an exception when no base name is set.
   */
  public String getobjectName() {
    return baseObjectName_ == null ? null : domain_ + baseObjectName_;
  }

  public boolean getstateManageable() {
    // True for any subclass implementing StateManageable, including through
    // J2EEStateManageableObject.
    return this instanceof StateManageable;
  }

  public boolean getstatisticsProvider() {
    return this instanceof StatisticsProvider;
  }

  public boolean geteventProvider() {
    // An object provides events exactly when its state is manageable.
    return getstateManageable();
  }

  /**
   * The server the objects of all domains are registered in: the one the server registered for
   * its domain, or the platform MBean server before that.
   */
  public MBeanServer getMBeanServer() {
    MBeanServer server;
    synchronized (mbeanServers_) {
      // Always the "oc4j" entry, whatever this object's own domain.
      server = (MBeanServer) mbeanServers_.get(DEFAULT_DOMAIN);
    }
    return server != null ? server : ManagementFactory.getPlatformMBeanServer();
  }

  /** Registers this object's model MBean under its name unless one is registered there; what names it in errors. */
  public void registerModelMBean(String what) throws MBeanException {
    try {
      MBeanServer server = getMBeanServer();
      // An already taken name is left alone, so registering twice does not throw.
      if (!server.isRegistered(getObjectName()))
        server.registerMBean(ModelMBeanFactory.getModelMBean(this), getObjectName());
    } catch (MBeanException e) {
      // Passed on unwrapped; anything else, including a missing base name, is wrapped with the
      // what text.
      throw e;
    } catch (Exception e) {
      throw new MBeanException(e, "Cannot register the MBean of " + what);
    }
  }

  /** Unregisters the MBean under this object's name, if any; what names it in errors. */
  public void unregisterModelMBean(String what) throws MBeanException {
    try {
      MBeanServer server = getMBeanServer();
      if (server.isRegistered(getObjectName()))
        server.unregisterMBean(getObjectName());
    } catch (Exception e) {
      throw new MBeanException(e, "Cannot unregister the MBean of " + what);
    }
  }

  /**
   * The MBean server as the given domain sees it, in the locale of the current call; the server's
   * own objects reach every domain.
   */
  public MBeanServer getMBeanServer(String domain) {
    MBeanServer server;
    synchronized (mbeanServers_) {
      server = (MBeanServer) mbeanServers_.get(domain);
    }
    // A domain with no server of its own gets the main server.
    return new LocalizationFilterMBeanServer(new UserMBeanServer(domain, server != null ? server : getMBeanServer(), true));
  }

  /**
   * The names of all registered objects matching the pattern; an empty array when none match.
   */
  public ObjectName[] getObjectNameForPattern(String pattern) throws JMXException {
    try {
      // The null query applies no filter beyond the pattern; an empty set gives an empty array.
      Set names = getMBeanServer().queryNames(new ObjectName(pattern), null);
      return (ObjectName[]) names.toArray(new ObjectName[names.size()]);
    } catch (MalformedObjectNameException e) {
      throw new JMXException(e, "Invalid object name pattern: " + pattern);
    }
  }

  public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
    // A name given by the registering caller wins; otherwise this object's own name, which needs a
    // base name set.
    return super.preRegister(server, name != null ? name : getObjectName());
  }

  public String toString() {
    String name = getobjectName();
    // Objects without a base name print as their class name.
    return name != null ? name : getClass().getName();
  }
}
