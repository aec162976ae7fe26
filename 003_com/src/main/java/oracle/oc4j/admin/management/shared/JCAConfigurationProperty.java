/*
 * Serializable snapshot of a resource adapter configuration property, copied from a
 * ConfigurationProperty or built from plain values. After construction only the deployed value can
 * change, through setDeployedValue.
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

import com.dorbevel.server.connector.deployment.ConfigurationProperty;

/**
 * A resource adapter configuration property as the management clients see it: its definition,
 * the value assembled in the descriptor and the value deployed at run time.
 */
public class JCAConfigurationProperty implements Serializable {
  private String name_;
  private String description_;
  private String type_;
  private String assembledValue_;
  private String deployedValue_;

  public JCAConfigurationProperty(ConfigurationProperty property) {
    // The deployed value defaults to the runtime value and falls back to the assembled value when
    // the runtime value is null.
    this(property, property.getRuntimeValue() != null ? property.getRuntimeValue() : property.getAssembledValue());
  }

  public JCAConfigurationProperty(ConfigurationProperty property, String deployedValue) {
    name_ = property.getName();
    description_ = property.getDescription();
    type_ = property.getType();
    assembledValue_ = property.getAssembledValue();
    deployedValue_ = deployedValue;
  }

  /**
   * Without a descriptor property, description and assembled value stay null.
   */
  public JCAConfigurationProperty(String name, String type, String deployedValue) {
    name_ = name;
    type_ = type;
    deployedValue_ = deployedValue;
  }

  public String getName() {
    return name_;
  }

  public String getDescription() {
    return description_;
  }

  public String getType() {
    return type_;
  }

  public String getAssembledValue() {
    return assembledValue_;
  }

  public String getDeployedValue() {
    return deployedValue_;
  }

  /**
   * Changes only this copy; the ConfigurationProperty it came from is not written.
   */
  public void setDeployedValue(String value) {
    deployedValue_ = value;
  }

  public String toString() {
    return name_ + "=" + deployedValue_;
  }
}
