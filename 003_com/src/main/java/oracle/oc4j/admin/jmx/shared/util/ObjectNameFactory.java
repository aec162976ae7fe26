package oracle.oc4j.admin.jmx.shared.util;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

/**
 * Builds object names from strings the code itself composes, so a malformed one is a fault and
 * reported unchecked.
 */
public final class ObjectNameFactory {
  private ObjectNameFactory() {
  }

  /**
   * The checked exception becomes an unchecked one carrying the offending name, so callers need no
   * throws clause.
   */
  public static ObjectName create(String name) {
    try {
      return new ObjectName(name);
    } catch (MalformedObjectNameException e) {
      throw new JMXRuntimeException(e, "Malformed object name: " + name);
    }
  }
}
