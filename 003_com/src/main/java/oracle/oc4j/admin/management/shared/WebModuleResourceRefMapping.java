/*
 * Maps a web module's resource reference to its JNDI location and lookup-context attributes, built
 * from a ResourceReference or from plain values.
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;
import java.util.Properties;

import com.dorbevel.server.deployment.ResourceReference;

/**
 * The JNDI location and lookup-context attributes a resource reference of a web module is mapped
 * to.
 */
public class WebModuleResourceRefMapping implements Serializable {
  private String name_;
  private String location_;
  private Properties contextAttributes_;

  public WebModuleResourceRefMapping(ResourceReference ref) {
    // Unpacks the descriptor's reference into plain fields so the object can be serialized on its
    // own.
    this(ref.getName(), ref.getLocation(), ref.getContextAttributes());
  }

  public WebModuleResourceRefMapping(String name, String location, Properties contextAttributes) {
    name_ = name;
    location_ = location;
    // The clone keeps later changes to the caller's Properties out of this object, and null stays
    // null; getContextAttributes returns this copy itself, so changes made through it do alter
    // this object.
    contextAttributes_ = contextAttributes == null ? null : (Properties) contextAttributes.clone();
  }

  public String getName() {
    return name_;
  }

  public String getLocation() {
    return location_;
  }

  public Properties getContextAttributes() {
    return contextAttributes_;
  }

  public String toString() {
    return name_ + "=" + location_;
  }
}
