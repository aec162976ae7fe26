package oracle.oc4j.admin.management.util;

import java.util.EventObject;

/**
 * An entry added to or removed from a notifying collection: its key and value.
 */
public class CollectionModificationEvent extends EventObject {
  private final Object key_;
  private final Object value_;

  /**
   * When a value is replaced, the removal event carries the old value and the addition event the
   * new one. The source is the map.
   */
  public CollectionModificationEvent(Object source, Object key, Object value) {
    super(source);
    key_ = key;
    value_ = value;
  }

  public Object getKey() {
    return key_;
  }

  public Object getValue() {
    return value_;
  }
}
