package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * A configuration property of a message-driven bean: its name, the value in the descriptor and
 * the value deployed.
 */
public class MDBConfigInfo implements Serializable {
  private String name_;
  private String value_;
  private String deployedValue_;

  public MDBConfigInfo(String name, String value, String deployedValue) {
    name_ = name;
    value_ = value;
    deployedValue_ = deployedValue;
  }

  public String getName() {
    return name_;
  }

  public String getValue() {
    return value_;
  }

  public String getDeployedValue() {
    return deployedValue_;
  }

  public String toString() {
    // This prints the deployed value when there is one, and the descriptor value otherwise.
    return name_ + "=" + (deployedValue_ != null ? deployedValue_ : value_);
  }
}
