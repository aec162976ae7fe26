package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * The JNDI location an EJB reference of a web module is mapped to.
 */
public class WebModuleEjbRefMapping implements Serializable {
  private String name_;
  private String location_;

  public WebModuleEjbRefMapping(String name, String location) {
    name_ = name;
    location_ = location;
  }

  public String getName() {
    return name_;
  }

  public String getLocation() {
    return location_;
  }

  public String toString() {
    // This prints "name=location", with a null field shown as "null".
    return name_ + "=" + location_;
  }
}
