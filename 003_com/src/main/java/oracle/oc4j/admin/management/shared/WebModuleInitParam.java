/*
 * Holds one init parameter's description, name and value, all fixed at construction.
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * An init parameter of a web module's servlet or filter.
 */
public class WebModuleInitParam implements Serializable {
  private String description_;
  private String name_;
  private String value_;

  public WebModuleInitParam(String description, String name, String value) {
    description_ = description;
    name_ = name;
    value_ = value;
  }

  public String getDescription() {
    return description_;
  }

  public String getName() {
    return name_;
  }

  public String getValue() {
    return value_;
  }

  public String toString() {
    return description_ + "=" + name_;
  }
}
