package oracle.oc4j.admin.management.callbackinterfaces;

import oracle.oc4j.admin.jmx.exceptions.InvalidArgumentValueException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;

/**
 * Management callback for an entity bean: its pool, persistence type and instance counts; changes are written back with persistChanges.
 */
public interface EntityBeanCallBackIf {
    public void persistChanges();
    public int getBeanPoolingMinInstance() throws JMXException;
    /**
     * A bound the bean cannot take is refused with InvalidArgumentValueException; any access may
     * also fail with JMXException.
     */
    public void setBeanPoolingMinInstance(int _min) throws JMXException, InvalidArgumentValueException;
    public int getBeanPoolingMaxInstance() throws JMXException;
    public void setBeanPoolingMaxInstance(int _max) throws JMXException, InvalidArgumentValueException;
    public String getTypeOfPersistence() throws JMXException;
    public int getActiveInstancesHighWaterMark();
    public int getActiveInstances();
}
