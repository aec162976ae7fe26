/*
 * Exposes a provider object as a JMX Model MBean: attribute reads and writes reach the provider
 * through reflective get, is and set methods, and operations go through the superclass to the same
 * object. The constructor reads the descriptors once and builds tables of restart levels and
 * persistence policies. setAttribute and invoke use those tables after each successful call to
 * record what changed and to store the provider's state. Invoking getMBeanInfo adds the recorded
 * restart state to the returned descriptor. The registration callbacks add listeners that clear
 * that state when a stopped notification arrives, store pending state before deregistration, and
 * drop all references afterwards.
 */
package oracle.oc4j.admin.jmx.server.mbeans.model;

import com.dorbevel.server.ApplicationServer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.Descriptor;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationFilterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.PersistentMBean;
import javax.management.ReflectionException;
import javax.management.RuntimeErrorException;
import javax.management.RuntimeMBeanException;
import javax.management.RuntimeOperationsException;
import javax.management.modelmbean.InvalidTargetObjectTypeException;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.management.modelmbean.RequiredModelMBean;

import oracle.oc4j.admin.MessageLocalizationHelper;
import oracle.oc4j.admin.jmx.model.ModelMBeanProvider;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

public class DefaultModelMBeanImpl extends RequiredModelMBean {
  /**
   * The provider that receives every reflective call, listener callback and lifecycle callback;
   * set in the constructor and set to null in postDeregister.
   */
  private ModelMBeanProvider tgt_ = null;
  /**
   * The same object as tgt_ when the provider implements PersistentMBean, otherwise null, in which
   * case load and store do nothing.
   */
  private PersistentMBean persistenceTgt_ = null;
  /**
   * Running count of registered listeners, raised and lowered by the listener methods below and
   * passed to the provider after each change.
   */
  private long listenerCount_;
  private MBeanServer mbeanServer_ = null;
  /**
   * Filled once by the static initializer; setAttribute uses it for primitive attribute types,
   * which Class.forName cannot load by name.
   */
  private static Map basicTypesClasses_ = null;
  private static final String resourceBundleLocation_ = "oracle.oc4j.admin.jmx.model.Messages";
  /**
   * Static, yet reassigned by every constructor call, so all instances share the logger that was
   * set last.
   */
  private static Logger logger_ = null;
  private MessageLocalizationHelper msgHelper_ = null;

  /**
  * Restart levels, as read from the requireRestart descriptor field.
  */
  public static final int MBEAN_STOPSTART = 1;
  /**
   * startStateToInt turns the requireRestart strings into these values, e.g. "mbeanRestart"
   * becomes 2; only 2, 4 and 5 lead to any tracking in setAttribute and invoke.
   */
  public static final int MBEAN_RESTART = 2;
  public static final int APPLICATION_STOPSTART = 3;
  public static final int APPLICATION_RESTART = 4;
  public static final int OC4J_RESTART = 5;
  /**
   * -1 means no MBean level restart requirement.
   */
  private int mbeanLevelReStartRequired_ = -1;
  /**
   * Derived from the registered name in setInternalObjectNames; postRegister subscribes to it and
   * preDeregister unsubscribes from it.
   */
  private ObjectName encompassingApplicationComponent_ = null;
  private ObjectName thisComponent_ = null;
  /**
   * Map of attributes and operations requiring component/mbean restart
   * keyed by attribute name with value of Integer as the introspection
   * value for requireRestart field for the attribute descriptor.
   */
  private Map operationsToCheckForRestart_ = null;
  /**
   * Holds only elements whose descriptor has a requireRestart field; any other name falls back to
   * mbeanLevelReStartRequired_.
   */
  private Map attributesToCheckForRestart_ = null;
  /**
   * Runtime value maps to keep track of attributes changes
   * for estimating restart levels required.
   */
  private Map oc4jRestartAttributeRuntimeValues_ = null;
  /**
   * Each map holds, per attribute name, the value the attribute had before its first tracked
   * change since the last reset.
   */
  private Map applicationRestartAttributeRuntimeValues_ = null;
  /**
   * The component map is cleared by a listener on this MBean and the application map by a listener
   * on the application MBean; no listener here clears the OC4J_RESTART map.
   */
  private Map componentRestartAttributeRuntimeValues_ = null;
  /**
   * Sets to keep track of operations invoked to decide restart levels required.
   */
  private Set oc4jRestartOperationInvoked_ = null;
  private Set applicationRestartOperationInvoked_ = null;
  /**
   * Sets of operation names, so invoking an operation again adds no duplicate; reset by the same
   * listeners as the attribute maps of the same level.
   */
  private Set componentRestartOperationInvoked_ = null;
  /**
   * Listener and filter for registering for application level state change
   * notifications to reset state as required.
   */
  private NotificationListener applicationLevelListener_ = null;
  /**
   * Kept so that preDeregister can remove the exact listener and filter pair; both return to null
   * if the subscription in postRegister fails.
   */
  private NotificationFilter applicationLevelFilter_ = null;


  /**
   * The order of steps matters: logger_ and tgt_ must be set before introspectStateRequirements,
   * which logs and names tgt_ in its errors, and that method must run before the tracking
   * collections are created, because it sets the MBean restart level and the tables that decide
   * whether they exist at all.
   */
  public DefaultModelMBeanImpl(javax.management.modelmbean.ModelMBeanInfo info, oracle.oc4j.admin.jmx.model.ModelMBeanProvider tgt) throws javax.management.RuntimeOperationsException, javax.management.MBeanException {
    // checkDescriptor is static because it runs inside the super call, before the instance exists;
    // it makes sure the MBean descriptor has a currencyTimeLimit field.
    super(checkDescriptor(info));
    logger_ = Logger.getLogger("oracle.j2ee.jmx", resourceBundleLocation_);
    if (logger_ == null) {
      logger_ = Logger.getAnonymousLogger();
    }
    msgHelper_ = new MessageLocalizationHelper(resourceBundleLocation_, Locale.getDefault());
    listenerCount_ = 0;
    tgt_ = tgt;
    if (tgt_ instanceof PersistentMBean) {
      persistenceTgt_ = (PersistentMBean)tgt_;
    }
    tgt_.registerModelMBeanNotificationBroadcaster(this);
    introspectStateRequirements(info);
    // introspectStateRequirements always creates the tables, so this tests for a level or a
    // non-empty table; when neither exists the maps stay null, which postRegister reads as nothing
    // to reset.
    if ((mbeanLevelReStartRequired_ != -1) || ((attributesToCheckForRestart_ != null) && (!attributesToCheckForRestart_.isEmpty()))) {
      oc4jRestartAttributeRuntimeValues_ = new HashMap();
      applicationRestartAttributeRuntimeValues_ = new HashMap();
      componentRestartAttributeRuntimeValues_ = new HashMap();
    }
    if ((mbeanLevelReStartRequired_ != -1) || ((operationsToCheckForRestart_ != null) && (!operationsToCheckForRestart_.isEmpty()))) {
      oc4jRestartOperationInvoked_ = new HashSet();
      applicationRestartOperationInvoked_ = new HashSet();
      componentRestartOperationInvoked_ = new HashSet();
    }
    try {
      // With the ObjectReference type the superclass sends operations in super.invoke to tgt; the
      // checked exceptions become JMXRuntimeException because the constructor does not declare
      // them.
      setManagedResource(tgt, "ObjectReference");
    } catch (InvalidTargetObjectTypeException e) {
      logger_.log(Level.WARNING, msgHelper_.getLocalizedMessage("caught_exception", e.toString()), e);
      throw new JMXRuntimeException(e);
    } catch (InstanceNotFoundException e) {
      logger_.log(Level.WARNING, msgHelper_.getLocalizedMessage("caught_exception", e.toString()), e);
      throw new JMXRuntimeException(e);
    }
  }

  /**
   * Reads the value straight from the provider and skips the superclass lookup: attribute "Port"
   * calls getPort() with no arguments, and only when that method is missing and the MBeanInfo
   * marks the attribute isIs does it try isPort(); otherwise AttributeNotFoundException.
   */
  public Object getAttribute(java.lang.String attrName) throws javax.management.AttributeNotFoundException, javax.management.MBeanException, javax.management.ReflectionException {
    try {
      Class cl = tgt_.getClass();
      Method m;
      Object res;
      try {
        m = cl.getMethod("get" + attrName, null);
        res = m.invoke(tgt_, null);
        // Without DMS there is no statistics provider.
        if (!ApplicationServer.DMS_GATE && "statisticsProvider".equals(attrName)) {
          return Boolean.FALSE;
        }
        return res;
      } catch (NoSuchMethodException e) {
        if (isIs(attrName)) {
          try {
            cl = tgt_.getClass();
            m = cl.getMethod("is" + attrName, null);
            res = m.invoke(tgt_, null);
            return res;
          } catch (NoSuchMethodException ne) {
            throw new AttributeNotFoundException("Missing is method for attribute: " + attrName + " in class: " + tgt_.getClass());
          }
        } else {
          throw new AttributeNotFoundException("Missing getter method for attribute: " + attrName + " in class: " + tgt_.getClass());
        }
      }
    } catch (AttributeNotFoundException e) {
      throw e;
    } catch (InvocationTargetException e) {
      logger_.log(Level.WARNING, msgHelper_.getLocalizedMessage("caught_exception", e.toString()), e);
      Throwable t = e.getTargetException();
      if (t instanceof RuntimeException) {
        throw new RuntimeMBeanException((RuntimeException)t, t.getMessage());
      } else if (t instanceof Exception) {
        throw new javax.management.MBeanException((Exception)t, t.getMessage());
      } else if (t instanceof Error) {
        throw new RuntimeErrorException((Error)t, t.getMessage());
      } else {
        throw new RuntimeMBeanException(null, "Throwable instance reported with message: " + t.getMessage());
      }
    } catch (Exception e) {
      logger_.log(Level.WARNING, msgHelper_.getLocalizedMessage("caught_exception", e.toString()), e);
      throw new javax.management.ReflectionException(e, e.getMessage());
    }
  }

  /**
   * Writes through the provider's setter, then, once registered, sends a change notification,
   * records restart tracking and applies persistence, in that order; any failure of the write
   * itself throws before those steps run.
   */
  public void setAttribute(Attribute attr) throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
    Object oldValue = null;
    try {
      // Every Throwable is swallowed so that a write-only attribute can still be set; oldValue
      // then stays null.
      oldValue = getAttribute(attr.getName());
    } catch (Throwable t) {
    }
    try {
      Class cl = tgt_.getClass();
      Method m;
      Class[] param = new Class[1];
      Object[] paramVal = new Object[1];
      paramVal[0] = attr.getValue();
      // An attribute missing from MBeanInfo yields null here; the NullPointerException from
      // getType then leaves through the Exception handler as a ReflectionException.
      MBeanAttributeInfo attrMetaData = getAttributeMetaData(attr.getName());
      String attrType = attrMetaData.getType();
      ClassLoader tgtLoader = tgt_.getClass().getClassLoader();
      // Primitive names come from the static map and other types are loaded with the provider's
      // class loader, e.g. type "int" finds setX(int) and "java.lang.String" finds setX(String).
      if (basicTypesClasses_.get(attrType) == null) {
        param[0] = Class.forName(attrType, true, tgtLoader);
      } else {
        param[0] = (Class)(basicTypesClasses_.get(attrType));
      }
      // The setter must be public and take exactly the declared type; a setX(Integer) does not
      // match a declared "int" and ends in AttributeNotFoundException.
      m = cl.getMethod("set" + attr.getName(), param);
      m.invoke(tgt_, paramVal);
    } catch (NoSuchMethodException e) {
      throw new javax.management.AttributeNotFoundException("Missing set method for attribute: " + attr.getName() + " in class: " + tgt_.getClass());
    } catch (InvocationTargetException e) {
      logger_.log(Level.WARNING, msgHelper_.getLocalizedMessage("caught_exception", e.toString()), e);
      Throwable t = e.getTargetException();
      if (t instanceof RuntimeException) {
        throw new RuntimeMBeanException((RuntimeException)t, t.getMessage());
      } else if (t instanceof Exception) {
        throw new javax.management.MBeanException((Exception)t, t.getMessage());
      } else if (t instanceof Error) {
        throw new RuntimeErrorException((Error)t, t.getMessage());
      } else {
        throw new RuntimeMBeanException(null, "Throwable instance reported with message: " + t.getMessage());
      }
    } catch (Exception e) {
      logger_.log(Level.WARNING, msgHelper_.getLocalizedMessage("caught_exception", e.toString()), e);
      throw new javax.management.ReflectionException(e, e.getMessage());
    }
    // Before postRegister, and after postDeregister, only the provider's value changes: no
    // notification, tracking or persistence happens.
    if (registered_ == false) {
      return;
    }
    // Notifies when the old value was null, even if the new one is null as well, or when it is not
    // equals to the new value.
    if (oldValue == null || !oldValue.equals(attr.getValue())) {
      // send notification
      this.sendAttributeChangeNotification(new Attribute(attr.getName(), oldValue), attr);
    }
    // check for restartlevel
    int attResPol = -1;
    // A level on the attribute wins over the MBean level, e.g. an attribute marked
    // applicationRestart counts as 4 even when the MBean is marked oc4jRestart.
    Integer attrRestartPolicy = (Integer)(attributesToCheckForRestart_.get(attr.getName()));
    if (attrRestartPolicy != null) {
      attResPol = attrRestartPolicy.intValue();
    } else {
      attResPol = mbeanLevelReStartRequired_;
    }
    // Levels 1 and 3 pass this test but match no branch, so they record nothing.
    if (attResPol > 0) {
      // Only the first change is kept: setting an attribute from 5 to 6 and then to 7 leaves 5
      // recorded until a reset clears the map.
      if (attResPol == OC4J_RESTART && oc4jRestartAttributeRuntimeValues_.get(attr.getName()) == null) {
        oc4jRestartAttributeRuntimeValues_.put(attr.getName(), oldValue);
      } else if (attResPol == APPLICATION_RESTART && applicationRestartAttributeRuntimeValues_.get(attr.getName()) == null) {
        applicationRestartAttributeRuntimeValues_.put(attr.getName(), oldValue);
      } else if (attResPol == MBEAN_RESTART && componentRestartAttributeRuntimeValues_.get(attr.getName()) == null) {
        componentRestartAttributeRuntimeValues_.put(attr.getName(), oldValue);
      }
    }
    // persistence stuff.
    if (disablePersistenceTemporarily_ == false) {
      PersistenceMetaData attrPersistMetaData = (PersistenceMetaData)attributesToCheckForPersistence_.get(attr.getName());
      // The attribute's own policy comes first and the MBean policy is used only when the
      // attribute has none; the table holds only policies above Never.
      if ((attrPersistMetaData != null) && (attrPersistMetaData.getPolicy() > Never)) {
        persist(attrPersistMetaData);
      } else if ((mbeanLevelPersistence_ != null) && mbeanLevelPersistence_.getPolicy() > Never) {
        persist(mbeanLevelPersistence_);
      }
    }
  }

  /**
   * When no persistence is configured the batch goes straight to the superclass. Otherwise the
   * highest policy value among the MBean level and the attributes in the batch is chosen, e.g.
   * MBean OnTimer (3) and one attribute OnUpdate (5) lead to one persist with OnUpdate after the
   * whole batch.
   */
  public AttributeList setAttributes(AttributeList attrs) {
    if (requirePersitence_ == false) {
      return super.setAttributes(attrs);
    }
    PersistenceMetaData persistMetaData = (mbeanLevelPersistence_ != null) ? mbeanLevelPersistence_ : new PersistenceMetaData(Never);
    Iterator i = attrs.iterator();
    PersistenceMetaData tmp = null;
    while (i.hasNext()) {
      tmp = (PersistenceMetaData)(attributesToCheckForPersistence_.get(((Attribute)(i.next())).getName()));
      if ((tmp != null) && (tmp.getPolicy() > persistMetaData.getPolicy())) {
        persistMetaData = tmp;
      }
    }
    // persist depending on policy.
    if (persistMetaData.getPolicy() > OnUnregister) {
      disablePersistenceTemporarily_ = true;
      try {
        AttributeList result = super.setAttributes(attrs);
        // When the MBean is not registered the result is returned unpersisted; the finally block
        // still clears the flag.
        if (registered_ == false) {
          return result;
        }
        disablePersistenceTemporarily_ = false;
        try {
          persist(persistMetaData);
          return result;
        } catch (Exception e) {
          // Wrapped unchecked because setAttributes declares no checked exceptions.
          throw new JMXRuntimeException(e, "Error while persisting state for MBean: " + tgt_);
        }
      } finally {
        disablePersistenceTemporarily_ = false;
      }
    } else { // No persistence necessary.
      return super.setAttributes(attrs);
    }
  }

  /**
   * Raises dirtyFlag_ for the length of the call when a policy applies, and turns an
   * MBeanException with a runtime cause into RuntimeMBeanException. After a successful call on a
   * registered MBean, a getMBeanInfo call gets the restart descriptor fields and any other call is
   * persisted and tracked for restart.
   */
  public Object invoke(String opName, Object[] opArgs, String[] sig) throws MBeanException, ReflectionException {
    Object ret = null;
    // Save dirtyFlag as other set/invoke methods can possibly be called. Need to preserve intention of persistence policy of current operation.
    boolean savedDirtyFlag_ = dirtyFlag_;
    PersistenceMetaData operPersistMetaData = (PersistenceMetaData)operationsToCheckForPersistence_.get(opName);
    if ( ((operPersistMetaData != null) && (operPersistMetaData.getPolicy() > Never) ) ||
      ((mbeanLevelPersistence_ != null) && (mbeanLevelPersistence_.getPolicy() > Never)) ) {
      dirtyFlag_ = true; // dirty only if need to persist per persistence policy settings for this invoke.
    }
    try {
      ret = super.invoke(opName, opArgs, sig);
    } catch (MBeanException mbe) {
      Exception nested = mbe.getTargetException();
      if ((nested != null) && (nested instanceof RuntimeException)) {
        throw new RuntimeMBeanException((RuntimeException)nested, nested.getMessage());
      } else {
        throw mbe;
      }
    } finally {
      // Restored in finally, so an exception does not leave the raised flag behind.
      dirtyFlag_ = savedDirtyFlag_;
    }
    if (registered_ == false) {
      return ret;
    }
    // This call is only decorated: no persistence and no restart tracking happen for it.
    if ("getMBeanInfo".equals(opName)) {
      // Each of the six fields is added only when its collection exists and is not empty, so a
      // caller finds a field missing when nothing at that level is pending.
      if ((mbeanLevelReStartRequired_ != -1) || (!attributesToCheckForRestart_.isEmpty()) || (!operationsToCheckForRestart_.isEmpty())) {
        ModelMBeanInfo minfo = (ModelMBeanInfo)ret;
        Descriptor mbeanDesc = minfo.getMBeanDescriptor();
        if ((oc4jRestartAttributeRuntimeValues_ != null) && (!oc4jRestartAttributeRuntimeValues_.isEmpty())) {
          mbeanDesc.setField("oc4jRestartAttributesRuntimeValue", oc4jRestartAttributeRuntimeValues_);
        }
        if ((applicationRestartAttributeRuntimeValues_ != null) && (!applicationRestartAttributeRuntimeValues_.isEmpty())) {
          mbeanDesc.setField("applicationRestartAttributesRuntimeValue", applicationRestartAttributeRuntimeValues_);
        }
        if ((componentRestartAttributeRuntimeValues_ != null) && (!componentRestartAttributeRuntimeValues_.isEmpty())) {
          mbeanDesc.setField("componentRestartAttributesRuntimeValue", componentRestartAttributeRuntimeValues_);
        }
        if ((oc4jRestartOperationInvoked_ != null) && (!oc4jRestartOperationInvoked_.isEmpty())) {
          mbeanDesc.setField("oc4jRestartOperationsInvoked", oc4jRestartOperationInvoked_);
        }
        if ((applicationRestartOperationInvoked_ != null) && (!applicationRestartOperationInvoked_.isEmpty())) {
          mbeanDesc.setField("applicationRestartOperationsInvoked", applicationRestartOperationInvoked_);
        }
        if ((componentRestartOperationInvoked_ != null) && (!componentRestartOperationInvoked_.isEmpty())) {
          mbeanDesc.setField("componentRestartOperationsInvoked", componentRestartOperationInvoked_);
        }
        minfo.setMBeanDescriptor(mbeanDesc);
      }
      return ret;
    }
    // persistence stuff.
    if (operPersistMetaData != null && operPersistMetaData.getPolicy() > Never) {
      persist(operPersistMetaData);
    } else if (mbeanLevelPersistence_ != null && mbeanLevelPersistence_.getPolicy() > Never) {
      persist(mbeanLevelPersistence_);
    }
    // check for restartlevel
    int operResPol = -1;
    // Same level choice as in setAttribute; an operation is tracked only after it returns
    // normally, because failures have already been thrown above.
    Integer operRestartPolicy = (Integer)(operationsToCheckForRestart_.get(opName));
    if (operRestartPolicy != null) {
      operResPol = operRestartPolicy.intValue();
    } else {
      operResPol = mbeanLevelReStartRequired_;
    }
    if (operResPol > 0) {
      if (operResPol == OC4J_RESTART) {
        oc4jRestartOperationInvoked_.add(opName);
      } else if (operResPol == APPLICATION_RESTART) {
        applicationRestartOperationInvoked_.add(opName);
      } else if (operResPol == MBEAN_RESTART) {
        componentRestartOperationInvoked_.add(opName);
      }
    }
    return ret;
  }

  /**
   * OnUpdate and Always store at once. OnTimer and NoMoreOftenThan store only when the period in
   * seconds has passed since lastUpdated_, e.g. period 60 with the last store 45000 ms ago gives
   * 45000 < 60000, so the state is only marked dirty for preDeregister. OnUnregister only sets the
   * flag that preDeregister checks; Never does nothing.
   */
  private void persist(PersistenceMetaData persistMetaData)
    throws MBeanException, RuntimeOperationsException {
    if ( (persistMetaData.getPolicy() == OnUpdate) || (persistMetaData.getPolicy() == Always) ) {
      try {
        store();
      } catch (InstanceNotFoundException e) {
        throw new JMXRuntimeException(e);
      }
    } else if ( (persistMetaData.getPolicy() == NoMoreOftenThan || persistMetaData.getPolicy() == OnTimer) ) {
      // lastUpdated_ starts at 0, so the first timed check passes and stores.
      long timeExpiredSinceLastUpdate = (System.currentTimeMillis() - lastUpdated_);

      if (timeExpiredSinceLastUpdate >= persistMetaData.getPeriod()*1000) {
        try {
          store();
        } catch (InstanceNotFoundException e) {
          throw new JMXRuntimeException(e);
        }
      } else {
        dirtyFlag_ = true;
      }
    } else if (( persistMetaData.getPolicy() == OnUnregister )) {
      onRegisterDirtyFlag_ = true;
    }
  }

  /**
   * Ensures that currencyTimeLimit is present, setting -1 when it is missing; a
   * RuntimeOperationsException from the lookup is treated as missing too. An MBeanException from
   * reading or writing the descriptor is rethrown unchecked.
   */
  private static ModelMBeanInfo checkDescriptor(ModelMBeanInfo mminf) {
    try {
      Descriptor desc = mminf.getMBeanDescriptor();
      try {
        Object obj = desc.getFieldValue("currencyTimeLimit");
        if (obj == null) {
          desc.setField("currencyTimeLimit", new Integer(-1));
          mminf.setMBeanDescriptor(desc);
        }
      } catch (RuntimeOperationsException e) {
        desc.setField("currencyTimeLimit", new Integer(-1));
        mminf.setMBeanDescriptor(desc);
      }
      return mminf;
    } catch (MBeanException e) {
      throw new JMXRuntimeException(e);
    }
  }

  /**
   * extendedPersistPolicy is preferred, with persistPolicy used only when it is missing. For timed
   * policies persistPeriod must be a decimal string of seconds, e.g. persistPolicy
   * "noMoreOftenThan" with persistPeriod "30" gives policy 4 and period 30; a missing or
   * non-numeric period throws JMXRuntimeException.
   */
  private PersistenceMetaData extractPersistencePolicy(Descriptor desc) {
    String policy = null;
    try {
      policy = (String)(desc.getFieldValue("extendedPersistPolicy"));
    } catch (RuntimeOperationsException e) {
    }
    if (policy == null) {
      policy = (String)(desc.getFieldValue("persistPolicy"));
    }
    int policyVal = persistPolicyToInt(policy);
    if (policyVal == OnTimer || policyVal == NoMoreOftenThan) {
      String period = (String)(desc.getFieldValue("persistPeriod"));
      int periodVal = -1;
      try {
        periodVal = Integer.parseInt(period);
      } catch (NumberFormatException e) {
        throw new JMXRuntimeException(e, "Illegal value for Model MBean Descriptor PersistPeriod: " + period);
      }
      return new PersistenceMetaData(policyVal, periodVal);
    }
    return new PersistenceMetaData(policyVal);
  }

  /**
  * Method to create MBean MetaData from model mbean info.
  */
  private void introspectStateRequirements(ModelMBeanInfo mminf) throws MBeanException {
    attributesToCheckForRestart_ = new Hashtable();
    operationsToCheckForRestart_ = new Hashtable();
    attributesToCheckForPersistence_ = new Hashtable();
    operationsToCheckForPersistence_ = new Hashtable();
    // First process MBean level descriptor.
    javax.management.Descriptor desc = mminf.getMBeanDescriptor();
    try {
      String requireRestart = (String)(desc.getFieldValue("requireRestart"));
      if (requireRestart != null) {
        // Stays -1 when the field is missing, which everywhere means no MBean-level restart
        // requirement.
        mbeanLevelReStartRequired_ = startStateToInt(requireRestart);
        if (logger_.isLoggable(Level.FINEST)) {
          logger_.finest("MBean --> " + requireRestart + " tgt: " + tgt_);
        }
      }
      if (desc.getFieldValue("persistPolicy") != null || desc.getFieldValue("extendedPersistPolicy") != null) {
        // Kept even when the policy is Never; every later use compares it with Never.
        mbeanLevelPersistence_ = extractPersistencePolicy(desc);
        if ((mbeanLevelPersistence_ != null) && (mbeanLevelPersistence_.getPolicy() > Never)) {
          if (logger_.isLoggable(Level.FINEST)) {
            logger_.finest("MBean --> " + mbeanLevelPersistence_ + " tgt: " + tgt_);
          }
        }
      }
    } catch (javax.management.RuntimeOperationsException e) {
    }
    // now process Attribute descriptors.
    javax.management.MBeanAttributeInfo[] attrInfo = mminf.getAttributes();
    for (int i = 0; i < attrInfo.length; i++) {
      javax.management.Descriptor desci = ((ModelMBeanAttributeInfo)attrInfo[i]).getDescriptor();
      try {
        String requireRestart = (String)(desci.getFieldValue("requireRestart"));
        if (requireRestart != null) {
          attributesToCheckForRestart_.put(attrInfo[i].getName(), new Integer(startStateToInt(requireRestart)));
          if (logger_.isLoggable(Level.FINEST)) {
            logger_.finest("Attr: " + attrInfo[i].getName() + " --> " + requireRestart + " tgt: " + tgt_);
          }
        }
        if (desci.getFieldValue("persistPolicy") != null || desci.getFieldValue("extendedPersistPolicy") != null) {
          PersistenceMetaData metaData = extractPersistencePolicy(desci);
          if (metaData.getPolicy() > Never) { // If getPolicy() is Never, then PersistencePolicy is useless.
            attributesToCheckForPersistence_.put(attrInfo[i].getName(), metaData);
            if (logger_.isLoggable(Level.FINEST)) {
              logger_.finest("Attr: " + attrInfo[i].getName() + " --> " + metaData + " tgt: " + tgt_);
            }
          }
        }
      } catch (javax.management.RuntimeOperationsException e) {
      }
    }
    // now process operation descriptors.
    MBeanOperationInfo[] operInfo = mminf.getOperations();
    for (int j = 0; j < operInfo.length; j++) {
      javax.management.Descriptor desco = ((ModelMBeanOperationInfo)operInfo[j]).getDescriptor();
      try {
        String requireRestart = (String)(desco.getFieldValue("requireRestart"));
        if (requireRestart != null) {
          operationsToCheckForRestart_.put(operInfo[j].getName(), new Integer(startStateToInt(requireRestart)));
          if (logger_.isLoggable(Level.FINEST)) {
            logger_.finest("Oper: " + operInfo[j].getName() + " --> " + requireRestart + " tgt: " + tgt_);
          }
        }
        if (desco.getFieldValue("persistPolicy") != null || desco.getFieldValue("extendedPersistPolicy") != null) {
          PersistenceMetaData metaData = extractPersistencePolicy(desco);
          if (metaData.getPolicy() > Never) { // If getPolicy() is Never, then PersistencePolicy is useless.
            operationsToCheckForPersistence_.put(operInfo[j].getName(), metaData);
            if (logger_.isLoggable(Level.FINEST)) {
              logger_.finest("Oper: " + operInfo[j].getName() + " --> " + metaData + " tgt: " + tgt_);
            }
          }
        }
      } catch (javax.management.RuntimeOperationsException e) {
      }
    }
    // Set when any policy above Never was found; setAttributes reads it to choose the plain
    // superclass path.
    if (((mbeanLevelPersistence_ != null) && (mbeanLevelPersistence_.getPolicy() > Never)) ||
      (!attributesToCheckForPersistence_.isEmpty()) || (!operationsToCheckForPersistence_.isEmpty())) {
      requirePersitence_ = true;
    }
  }

  /**
   * Matches exact, case-sensitive strings; any other value, null included, throws
   * JMXRuntimeException.
   */
  private int startStateToInt(String value) {
    if ("mbeanStopStart".equals(value)) {
      return MBEAN_STOPSTART;
    } else if ("mbeanRestart".equals(value)) {
      return MBEAN_RESTART;
    } else if ("applicationStopStart".equals(value)) {
      return APPLICATION_STOPSTART;
    } else if ("applicationRestart".equals(value)) {
      return APPLICATION_RESTART;
    } else if ("oc4jRestart".equals(value)) {
      return OC4J_RESTART;
    } else {
      throw new JMXRuntimeException("Invalid meta-data value for Model MBean Descriptor field requireRestart. Value is: " + value + " for MBean: " + tgt_);
    }
  }

  /**
   * Accepts both the capitalized and the lower-case first-letter spelling of each policy except
   * OnUnregister, which matches only capitalized; null and unknown strings throw.
   */
  private int persistPolicyToInt(String value) {
    if ("Never".equals(value) || "never".equals(value)) {
      return Never;
    } else if ("OnTimer".equals(value) || "onTimer".equals(value)) {
      return OnTimer;
    } else if ("OnUpdate".equals(value) || "onUpdate".equals(value)) {
      return OnUpdate;
    } else if ("NoMoreOftenThan".equals(value) || "noMoreOftenThan".equals(value)) {
      return NoMoreOftenThan;
    } else if ("Always".equals(value) || "always".equals(value)) {
      return Always;
    } else if ("OnUnregister".equals(value)) {
      return OnUnregister;
    } else {
      throw new JMXRuntimeException("Invalid meta-data value for Model MBean Descriptor field persistPolicy. Value is: " + value + " for MBean: " + tgt_);
    }
  }

  /**
   * The provider is called before the superclass, and the finally block clears registered_ and
   * drops every reference even if either call throws; afterwards the tracking and persistence
   * tables are null.
   */
  public final void postDeregister() {
    try {
      tgt_.postDeregister();
      super.postDeregister();
    } finally {
      registered_ = false;
      tgt_ = null;
      persistenceTgt_ = null;
      mbeanServer_ = null;
      encompassingApplicationComponent_ = null;
      operationsToCheckForRestart_ = null;
      attributesToCheckForRestart_ = null;
      oc4jRestartAttributeRuntimeValues_ = null;
      applicationRestartAttributeRuntimeValues_ = null;
      componentRestartAttributeRuntimeValues_ = null;
      oc4jRestartOperationInvoked_ = null;
      applicationRestartOperationInvoked_ = null;
      componentRestartOperationInvoked_ = null;
      applicationLevelListener_ = null;
      applicationLevelFilter_ = null;
      mbeanLevelPersistence_ = null;
      operationsToCheckForPersistence_ = null;
      attributesToCheckForPersistence_ = null;
    }
  }

  /**
   * Sets registered_ before anything else, whatever registrationDone says. It adds a reset
   * listener on this MBean for component-level state and one on the application MBean for
   * application-level state, then calls the provider and the superclass. Failure to add either
   * listener does not stop registration.
   */
  public final void postRegister(Boolean registrationDone) {
    // Register for all STATE_STOPPED notifications from my component.
    registered_ = true;
    // These collections exist only if the constructor found restart requirements.
    if ((componentRestartAttributeRuntimeValues_ != null) || (componentRestartOperationInvoked_ != null)) {
      NotificationListener lsn = new RuntimeStateResetListener(componentRestartOperationInvoked_, componentRestartAttributeRuntimeValues_);
      NotificationFilterSupport filter = new NotificationFilterSupport();
      filter.enableType("j2ee.state.stopped");
      try {
        // This goes through this class's own addNotificationListener, so it also raises
        // listenerCount_ and calls the provider back.
        this.addNotificationListener(lsn, filter, null);
      } catch(Exception ine) {
        logger_.log(Level.WARNING, msgHelper_.getLocalizedMessage("caught_exception", ine.toString()), ine);
      }
    }
    if (((applicationRestartAttributeRuntimeValues_ != null) || (applicationRestartOperationInvoked_ != null))
      && (encompassingApplicationComponent_ != null)) {
      applicationLevelListener_ = new RuntimeStateResetListener(applicationRestartOperationInvoked_, applicationRestartAttributeRuntimeValues_);
      applicationLevelFilter_ = new NotificationFilterSupport();
      ((NotificationFilterSupport)applicationLevelFilter_).enableType("j2ee.state.stopped");
      try {
        mbeanServer_.addNotificationListener(encompassingApplicationComponent_, applicationLevelListener_, applicationLevelFilter_, null);
      } catch (Exception ine) { // position it to null upon failure.
        applicationLevelListener_ = null;
        applicationLevelFilter_ = null;
      }
    }
    tgt_.postRegister(registrationDone);
    super.postRegister(registrationDone);
  }

  /**
   * Removes the application listener, ignoring a missing MBean or listener, then calls the
   * provider. State is stored if a timed persist was deferred or OnUnregister applies, then the
   * superclass runs. If the provider throws, nothing is stored.
   */
  public final void preDeregister() throws java.lang.Exception {
    // Unregister the listener.
    try {
      if (applicationLevelListener_ != null && encompassingApplicationComponent_ != null) {
        mbeanServer_.removeNotificationListener(encompassingApplicationComponent_, applicationLevelListener_, applicationLevelFilter_, null);
      }
    } catch(javax.management.InstanceNotFoundException inf) {
      // Ignored.
    } catch(javax.management.ListenerNotFoundException lsn) {
      // Ignored.
    }
    tgt_.preDeregister();
    if (dirtyFlag_ || onRegisterDirtyFlag_) {
      this.store();
    }
    super.preDeregister();
    onRegisterDirtyFlag_ = false;
  }

  /**
   * The provider gets the MBeanServer that Oc4jMBeanServerFactory returns for the name's domain,
   * while this class keeps the server it was given; the provider may rename the MBean, and the
   * returned name drives the internal names and the superclass registration.
   */
  public final javax.management.ObjectName preRegister(javax.management.MBeanServer server, javax.management.ObjectName name) throws java.lang.Exception {
    String domain = name.getDomain();
    MBeanServer mbsrv = Oc4jMBeanServerFactory.getMBeanServer(domain, server);
    javax.management.ObjectName newName = tgt_.preRegister(mbsrv, name);
    mbeanServer_ = server;
    setInternalObjectNames(newName);
    return super.preRegister(server, newName);
  }

  /**
   * The count rises only after the superclass accepts the listener, and the provider sees the new
   * count, e.g. 1 for the first listener.
   */
  public void addNotificationListener (NotificationListener listener, NotificationFilter filter, Object handback) throws IllegalArgumentException {
    super.addNotificationListener(listener, filter, handback);
    listenerCount_++;
    tgt_.addNotificationListenerCallBack(listener, filter, handback, listenerCount_);
  }

  /**
   * Removes every registration of the listener in the superclass but lowers the count by one; the
   * provider is told with a null filter and handback.
   */
  public void removeNotificationListener (NotificationListener listener) throws ListenerNotFoundException {
    super.removeNotificationListener(listener);
    listenerCount_--;
    tgt_.removeNotificationListenerCallBack(listener, null, null, listenerCount_);
  }

  /**
   * The count drops only after the superclass finds and removes the matching registration.
   */
  public void removeNotificationListener (NotificationListener listener, NotificationFilter filter, Object handback) throws ListenerNotFoundException {
    super.removeNotificationListener(listener, filter, handback);
    listenerCount_--;
    tgt_.removeNotificationListenerCallBack(listener, filter, handback, listenerCount_);
  }

  /**
  * JMX related accessor methods
  */
  private boolean isIs(String attributeName) {
     try {
       MBeanInfo info = this.getMBeanInfo();
       MBeanAttributeInfo[] attrInfo = info.getAttributes();
       for (int i = 0; i < attrInfo.length; i++) {
         if (attrInfo[i].getName().equals(attributeName)) {
           return attrInfo[i].isIs();
         }
       }
       return false;
     } catch (Throwable t) {
       return false;
     }
  }

  /**
   * Returns the first attribute info with this exact name, or null when there is none.
   */
  private MBeanAttributeInfo getAttributeMetaData(String attributeName) {
     MBeanInfo info = this.getMBeanInfo();
     MBeanAttributeInfo[] attrInfo = info.getAttributes();
     for (int i = 0; i < attrInfo.length; i++) {
       if (attrInfo[i].getName().equals(attributeName)) {
          return attrInfo[i];
       }
     }
     return null;
  }

  /**
   * Builds the name of the enclosing application MBean. E.g. "myapp:type=Foo" has no
   * J2EEApplication key and a non-default domain, so the application is "myapp", the domain
   * becomes the fixed default and the server "standalone". A name in the default domain without
   * that key yields no application name, so no application listener is added.
   */
  private void setInternalObjectNames(ObjectName name) {
    thisComponent_ = name;
    String applicationName = name.getKeyProperty("J2EEApplication");
    String serverName = "standalone";
    // A domain other than "oc4j" without a J2EEApplication key names the application.
    String domain = name.getDomain();
    if (applicationName == null && !"oc4j".equals(domain)) {
      applicationName = domain;
      domain = "oc4j";
    }

    if (applicationName != null) {
      try {
        encompassingApplicationComponent_ = new ObjectName(domain + ":j2eeType=J2EEApplication,name=" + applicationName + ",J2EEServer=" + serverName);
      }  catch (MalformedObjectNameException e) {
         logger_.log(Level.WARNING, msgHelper_.getLocalizedMessage("caught_exception", e.toString()), e);
      }
    }

  }

  /**
  persistence related code.
  */
  public void load() throws MBeanException, RuntimeOperationsException, InstanceNotFoundException {
    if (persistenceTgt_ != null) {
      persistenceTgt_.load();
    }
  }

  /**
   * lastUpdated_ and dirtyFlag_ change only when the provider is persistent; otherwise a pending
   * dirty state stays set.
   */
  public void store() throws MBeanException, RuntimeOperationsException, InstanceNotFoundException {
    if (persistenceTgt_ != null) {
      persistenceTgt_.store();
      lastUpdated_ = System.currentTimeMillis();
      dirtyFlag_ = false;
    }
  }

  /**
   * Pairs a policy value with a period in seconds; the period stays 0 for non-timed policies, and
   * both are fixed after construction.
   */
  final class PersistenceMetaData {
    PersistenceMetaData(int policy) {
      policy_ = policy;
    }

    PersistenceMetaData(int policy, int period) {
      policy_ = policy;
      period_ = period;
    }

    int getPolicy() {
      return policy_;
    }

    int getPeriod() {
      return period_;
    }

    public String toString() {
      return ("Policy: " + policy_ + "\nPeriod in seconds: " + period_);
    }
    private int policy_ = -1;
    private int period_ = 0;
  }

  /**
  * Persistence policies, as read from the persistPolicy descriptor field.
  */
  public final static int Never = 1;

  /** Persist when the MBean is unregistered. */
  public final static int OnUnregister = 2;

  /** Persist when the period has expired since the last save. */
  public final static int OnTimer = 3;

  /** Sampling and save updates no more frequently than x seconds ago */
  public final static int NoMoreOftenThan = 4;

  /** Save every update */
  public final static int OnUpdate = 5;

  /** Save on every method call */
  public final static int Always = 6;


  /**
  * Persistence related fields.
  */
  private PersistenceMetaData mbeanLevelPersistence_ = null;
  /**
   * True when any policy above Never was found; only setAttributes reads it.
   */
  private boolean requirePersitence_ = false;
  private boolean disablePersistenceTemporarily_ = false; // optimization, usecase is setAttributes. Set to true when setAttributes calls setAttribute as loop.
  /**
   * Set when a timed persist is deferred and for the length of a persisted invoke; store clears
   * it, and preDeregister stores while it is set.
   */
  private boolean dirtyFlag_ = false;
  /**
   * Set by the OnUnregister policy and cleared at the end of preDeregister, after the store it
   * causes.
   */
  private boolean onRegisterDirtyFlag_ = false;
  /**
   * Time in milliseconds of the last store that reached the provider; the timed policies measure
   * against it.
   */
  private long lastUpdated_ = 0;

  /**
  * Maps for attributes and operations to persistence meta data objects.
  */
  private Map operationsToCheckForPersistence_ = null;
  private Map attributesToCheckForPersistence_ = null;

  /**
   * True from postRegister until postDeregister; while false, setAttribute and invoke skip
   * notification, tracking and persistence.
   */
  private boolean registered_ = false;

  /**
  * Clears the tracked restart state when a stopped notification arrives.
  */
  class RuntimeStateResetListener implements NotificationListener {
    /**
     * Holds the tracking collections themselves, not copies, so clearing them empties what
     * setAttribute and invoke fill and what getMBeanInfo reports.
     */
    private Set operations_ = null;
    private Map attributes_ = null;

    public RuntimeStateResetListener (Set operations, Map attributes) {
      operations_ = operations;
      attributes_ = attributes;
    }

    /**
     * Ignores the notification's content and relies on the filter it was registered with to
     * receive only stopped notifications.
     */
    public void handleNotification(Notification notification, Object handback) {
      if (operations_ != null) {
        operations_.clear();
      }
      if (attributes_ != null) {
        attributes_.clear();
      }
    }
  }

  static {
    // Keys are the primitive names that Class.getName returns, such as "int", so MBeanInfo types
    // written that way resolve without Class.forName.
    basicTypesClasses_ = new HashMap();
    basicTypesClasses_.put(Boolean.TYPE.getName(), Boolean.TYPE);
    basicTypesClasses_.put(Character.TYPE.getName(), Character.TYPE);
    basicTypesClasses_.put(Byte.TYPE.getName(), Byte.TYPE);
    basicTypesClasses_.put(Short.TYPE.getName(), Short.TYPE);
    basicTypesClasses_.put(Integer.TYPE.getName(), Integer.TYPE);
    basicTypesClasses_.put(Long.TYPE.getName(), Long.TYPE);
    basicTypesClasses_.put(Float.TYPE.getName(), Float.TYPE);
    basicTypesClasses_.put(Double.TYPE.getName(), Double.TYPE);
    // The same primitives are also mapped under single-letter type names, which setAttribute
    // resolves through the map in the same way.
    basicTypesClasses_.put("Z", Boolean.TYPE);
    basicTypesClasses_.put("C", Character.TYPE);
    basicTypesClasses_.put("B", Byte.TYPE);
    basicTypesClasses_.put("S", Short.TYPE);
    basicTypesClasses_.put("I", Integer.TYPE);
    basicTypesClasses_.put("L", Long.TYPE);
    basicTypesClasses_.put("F", Float.TYPE);
    basicTypesClasses_.put("D", Double.TYPE);
  }
}
