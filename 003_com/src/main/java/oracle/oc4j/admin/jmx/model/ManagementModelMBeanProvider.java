/*
 * Collects model MBean metadata in three lists that subclasses fill through the add methods.
 * getModelMBeanInfo then assembles them, with an added locale-taking getMBeanInfo operation, into
 * one ModelMBeanInfoSupport. Descriptions come from the resource bundle, with the key itself as
 * fallback and MessageFormat for parameters. The MBean lifecycle callbacks record the server, the
 * name and the deregistration state. The broadcaster handed in by the model MBean carries
 * fireEvent notifications until postDeregister clears it.
 */
package oracle.oc4j.admin.jmx.model;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.management.Descriptor;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.MBeanException;
import javax.management.Notification;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanConstructorInfo;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.management.modelmbean.ModelMBeanInfoSupport;
import javax.management.modelmbean.ModelMBeanNotificationBroadcaster;
import javax.management.modelmbean.ModelMBeanNotificationInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

/**
 * Base of the managed resources: collects the attribute, operation and notification infos a
 * subclass declares, localizes descriptions from its resource bundle and sends notifications
 * through the model MBean that wraps it.
 */
public abstract class ManagementModelMBeanProvider implements ModelMBeanProvider {
  /**
   * May be null; then every key is returned unchanged.
   */
  private ResourceBundle bundle_;
  /**
   * Never null after construction; it formats messages and decides in getMBeanInfo(Locale) whether
   * another instance is needed.
   */
  private Locale locale_;
  /**
   * These three lists keep infos in the order added, duplicates included.
   */
  private final List attributes_ = new ArrayList();
  private final List operations_ = new ArrayList();
  private final List notifications_ = new ArrayList();
  /**
   * Set by the wrapping model MBean and cleared in postDeregister; while null, fireEvent drops
   * notifications.
   */
  private ModelMBeanNotificationBroadcaster broadcaster_ = null;
  private MBeanServer registeredServer_ = null;
  private ObjectName registeredName_ = null;
  /**
   * Last count reported by the listener callbacks; 0 until the first one.
   */
  private long listenerCount_ = 0;
  private boolean deregistering_ = false;

  protected ManagementModelMBeanProvider(ResourceBundle bundle) {
    this(bundle, Locale.getDefault());
  }

  protected ManagementModelMBeanProvider(ResourceBundle bundle, Locale locale) {
    bundle_ = bundle;
    // A null locale falls back to the JVM default.
    locale_ = locale != null ? locale : Locale.getDefault();
  }

  public abstract String getDescription();

  public ResourceBundle getResourceBundle() {
    return bundle_;
  }

  protected void setResourceBundle(ResourceBundle bundle) {
    bundle_ = bundle;
  }

  public Locale getLocale() {
    return locale_;
  }

  /**
   * The bundle's text for the key; the key itself when the bundle lacks it.
   */
  public String getLocalizedMessage(String key) {
    // Also covers a null key, which is returned as null instead of reaching getString.
    if (bundle_ == null || key == null)
      return key;
    try {
      return bundle_.getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
  }

  public String getLocalizedMessage(String key, Object arg) {
    // Wraps the single argument; a null argument becomes one null element, which MessageFormat
    // prints as "null".
    return getLocalizedMessage(key, new Object[] {arg});
  }

  public String getLocalizedMessage(String key, Object[] args) {
    String pattern = getLocalizedMessage(key);
    try {
      // For example, pattern "Caught exception: {0}." with argument "timeout" gives "Caught
      // exception: timeout.". A malformed pattern, such as one with an unmatched brace, makes
      // MessageFormat throw, and the raw pattern is returned.
      return new MessageFormat(pattern, locale_).format(args);
    } catch (IllegalArgumentException e) {
      return pattern;
    }
  }

  public void addModelMBeanAttributeInfo(ModelMBeanAttributeInfo info) {
    attributes_.add(info);
  }

  public void addModelMBeanAttributeInfo(ModelMBeanAttributeInfo info, Map descriptorFields) {
    // Fields from the map are set on the descriptor and then written back, since getDescriptor
    // gives a copy; a non-String key fails the cast in setFields.
    Descriptor d = info.getDescriptor();
    setFields(d, descriptorFields);
    info.setDescriptor(d);
    attributes_.add(info);
  }

  public void addModelMBeanOperationInfo(ModelMBeanOperationInfo info) {
    operations_.add(info);
  }

  public void addModelMBeanOperationInfo(ModelMBeanOperationInfo info, Map descriptorFields) {
    Descriptor d = info.getDescriptor();
    setFields(d, descriptorFields);
    info.setDescriptor(d);
    operations_.add(info);
  }

  public void addModelMBeanNotificationInfo(ModelMBeanNotificationInfo info) {
    notifications_.add(info);
  }

  private static void setFields(Descriptor d, Map fields) {
    if (fields == null)
      return;
    for (Iterator it = fields.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry e = (Map.Entry) it.next();
      d.setField((String) e.getKey(), e.getValue());
    }
  }

  /**
   * The info of every attribute, operation and notification declared so far, plus the
   * getMBeanInfo(Locale) operation that gives the same info in another locale.
   */
  public ModelMBeanInfo getModelMBeanInfo() {
    // Works on a copy so the added getMBeanInfo operation is never stored and repeated calls do
    // not add it twice.
    List ops = new ArrayList(operations_);
    boolean hasLocaleInfo = false;
    for (Iterator it = ops.iterator(); it.hasNext(); ) {
      ModelMBeanOperationInfo op = (ModelMBeanOperationInfo) it.next();
      // Any getMBeanInfo operation with one parameter counts, whatever the parameter's type.
      if ("getMBeanInfo".equals(op.getName()) && op.getSignature().length == 1)
        hasLocaleInfo = true;
    }
    if (!hasLocaleInfo)
      ops.add(new ModelMBeanOperationInfo("getMBeanInfo", "MBean info in the given locale",
              new MBeanParameterInfo[] {new MBeanParameterInfo("locale", Locale.class.getName(), "locale")},
              ModelMBeanInfo.class.getName(), ModelMBeanOperationInfo.INFO));
    // No constructors are published, and the runtime class name becomes the MBean's class name.
    return new ModelMBeanInfoSupport(getClass().getName(), getDescription(),
            (ModelMBeanAttributeInfo[]) attributes_.toArray(new ModelMBeanAttributeInfo[attributes_.size()]),
            new ModelMBeanConstructorInfo[0],
            (ModelMBeanOperationInfo[]) ops.toArray(new ModelMBeanOperationInfo[ops.size()]),
            (ModelMBeanNotificationInfo[]) notifications_.toArray(new ModelMBeanNotificationInfo[notifications_.size()]));
  }

  /**
   * The MBean info described in the given locale, built by the subclass's Locale constructor when
   * it has one.
   */
  public ModelMBeanInfo getMBeanInfo(Locale locale) {
    // A null or equal locale needs no other instance.
    if (locale == null || locale.equals(locale_))
      return getModelMBeanInfo();
    try {
      // Needs a public constructor taking one Locale. Any failure, including a missing
      // constructor, a throwing constructor or a class that is not a provider, falls back to this
      // instance's own info.
      Object other = getClass().getConstructor(new Class[] {Locale.class}).newInstance(new Object[] {locale});
      return ((ModelMBeanProvider) other).getModelMBeanInfo();
    } catch (Exception e) {
      return getModelMBeanInfo();
    }
  }

  public void registerModelMBeanNotificationBroadcaster(ModelMBeanNotificationBroadcaster broadcaster) {
    broadcaster_ = broadcaster;
  }

  public NotificationBroadcaster getNotificationBroadcaster() {
    return broadcaster_;
  }

  /**
   * Sends the notification through the wrapping model MBean; before the MBean exists there is no
   * listener, and the notification is dropped.
   */
  public void fireEvent(Notification notification) {
    if (broadcaster_ == null)
      return;
    try {
      broadcaster_.sendNotification(notification);
    } catch (MBeanException e) {
      // The checked MBeanException is rethrown unchecked so callers of fireEvent need not declare
      // it.
      throw new JMXRuntimeException(e);
    }
  }

  protected MBeanServer getRegisteredMBeanServer() {
    return registeredServer_;
  }

  protected ObjectName getRegisteredName() {
    return registeredName_;
  }

  public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
    // Resetting lets a provider deregistered earlier report false again once it is registered
    // anew.
    deregistering_ = false;
    registeredServer_ = server;
    registeredName_ = name;
    return name;
  }

  public void postRegister(Boolean registrationDone) {
    // Only an explicit false clears the recorded server and name; null is treated like success.
    if (registrationDone != null && !registrationDone.booleanValue()) {
      registeredServer_ = null;
      registeredName_ = null;
    }
  }

  public void preDeregister() throws Exception {
    deregistering_ = true;
  }

  /**
   * True from the start of deregistration on.
   */
  protected boolean isDeregistering() {
    return deregistering_;
  }

  /**
   * How many listeners the wrapping model MBean has.
   */
  public long getListenerCount() {
    return listenerCount_;
  }

  public void postDeregister() {
    registeredServer_ = null;
    registeredName_ = null;
    // Dropping the broadcaster makes later fireEvent calls silent no-ops.
    broadcaster_ = null;
  }

  public void addNotificationListenerCallBack(NotificationListener listener, NotificationFilter filter, Object handback, long listenerCount) {
    // The model MBean supplies the total, so adding and removing both just record it.
    listenerCount_ = listenerCount;
  }

  public void removeNotificationListenerCallBack(NotificationListener listener, NotificationFilter filter, Object handback, long listenerCount) {
    listenerCount_ = listenerCount;
  }
}
