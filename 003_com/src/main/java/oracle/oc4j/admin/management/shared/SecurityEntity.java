/*
 * Gives User and Group, which extend it, a name and description, with equality decided by class
 * and name alone.
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * A user or group of an application's user manager, by name and description.
 */
public abstract class SecurityEntity implements Serializable {
  private String name_;
  private String description_;

  protected SecurityEntity(String name, String description) {
    name_ = name;
    description_ = description;
  }

  public String getName() {
    return name_;
  }

  public String getDescription() {
    return description_;
  }

  public boolean equals(Object o) {
    // The getClass check makes a User and a Group with the same name unequal; description is
    // ignored, and null names compare as the text "null".
    return o != null && o.getClass() == getClass() && String.valueOf(name_).equals(String.valueOf(((SecurityEntity) o).name_));
  }

  public int hashCode() {
    // Uses the same String.valueOf(name_) as equals, so equal entities hash alike.
    return String.valueOf(name_).hashCode();
  }

  public String toString() {
    return name_;
  }
}
