/*
 * Copies the type, credential interface and description out of a connector AuthenticationMechanism
 * when constructed. Clients therefore get a serializable snapshot without the deployment object,
 * and later changes to the mechanism do not show here.
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

import com.dorbevel.server.connector.deployment.AuthenticationMechanism;

/**
 * An authentication mechanism a resource adapter supports, as the management clients see it.
 */
public class JCAAuthenticationMechanism implements Serializable {
  private String type_;
  private String credentialInterface_;
  private String description_;

  public JCAAuthenticationMechanism(AuthenticationMechanism mechanism) {
    type_ = mechanism.getAuthenticationMechanismType();
    credentialInterface_ = mechanism.getCredentialInterface();
    description_ = mechanism.getDescription();
  }

  public String getAuthenticationMechanismType() {
    return type_;
  }

  public String getCredentialInterface() {
    return credentialInterface_;
  }

  public String getDescription() {
    return description_;
  }

  public String toString() {
    // A null type or interface prints as "null".
    return type_ + " (" + credentialInterface_ + ")";
  }
}
