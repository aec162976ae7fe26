/*
 * Exposes one entity bean's pool bounds, persistence type and instance counts, each read or
 * written through a callback. The two pool bounds are the only writable attributes; a setter
 * changes them through the callback, and store asks it to persist the changes.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import oracle.oc4j.admin.jmx.exceptions.InvalidArgumentValueException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.management.callbackinterfaces.EntityBeanCallBackIf;

/**
 * An entity bean: its pool bounds, which can be changed and are then stored, its persistence
 * type and its instance counts.
 */
public class EntityBean extends EjbBase {
  /**
   * Only the first constructor sets it, so the accessors work only on callback-backed instances.
   */
  private EntityBeanCallBackIf callBackIf_ = null;

  public EntityBean(EntityBeanCallBackIf callBackIf, String applicationName, String moduleName, String name) {
    super("EntityBean", applicationName, moduleName, name);
    callBackIf_ = callBackIf;
    init();
  }

  public EntityBean(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    // The last argument makes the attribute writable; none of these is boolean, so all are read
    // through get methods.
    addAttribute("beanPoolingMinInstance", Integer.TYPE, "entitybean_beanPoolingMinInstance", true);
    addAttribute("beanPoolingMaxInstance", Integer.TYPE, "entitybean_beanPoolingMaxInstance", true);
    addAttribute("typeOfPersistence", String.class, "entitybean_typeOfPersistence", false);
    addAttribute("beanPoolingNumberOfInstanceUsed", Integer.TYPE, "entitybean_beanPoolingNumberOfInstanceUsed", false);
    addAttribute("activeInstancesHighWaterMark", Integer.TYPE, "entitybean_active_instances_high_water_mark", false);
  }

  public int getbeanPoolingMinInstance() throws JMXException { return callBackIf_.getBeanPoolingMinInstance(); }
  public void setbeanPoolingMinInstance(int v) throws JMXException, InvalidArgumentValueException { callBackIf_.setBeanPoolingMinInstance(v); }
  public int getbeanPoolingMaxInstance() throws JMXException { return callBackIf_.getBeanPoolingMaxInstance(); }
  public void setbeanPoolingMaxInstance(int v) throws JMXException, InvalidArgumentValueException { callBackIf_.setBeanPoolingMaxInstance(v); }
  public String gettypeOfPersistence() throws JMXException { return callBackIf_.getTypeOfPersistence(); }
  /**
   * The "number of instances used" attribute reports the callback's active instance count.
   */
  public int getbeanPoolingNumberOfInstanceUsed() { return callBackIf_.getActiveInstances(); }
  public int getactiveInstancesHighWaterMark() { return callBackIf_.getActiveInstancesHighWaterMark(); }

  /**
   * Setting a bound does not persist it; this call hands the change to persistChanges.
   */
  public void store() {
    callBackIf_.persistChanges();
  }
}
