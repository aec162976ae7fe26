package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * The value an environment entry of a web module is deployed with.
 */
public class WebModuleEnvEntryMapping implements Serializable {
  private String name_;
  private String value_;

  public WebModuleEnvEntryMapping(String name, String value) {
    name_ = name;
    value_ = value;
  }

  public String getName() {
    return name_;
  }

  public String getValue() {
    return value_;
  }

  public String toString() {
    // This prints "name=value", with a null field shown as "null".
    return name_ + "=" + value_;
  }
}
