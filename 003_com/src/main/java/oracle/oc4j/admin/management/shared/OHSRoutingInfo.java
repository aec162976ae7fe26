package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * Whether the front-end web server routes requests to a web module, named by its object name.
 */
public class OHSRoutingInfo implements Serializable {
  private String webModule_;
  private boolean routed_;

  public OHSRoutingInfo(String webModule, boolean routed) {
    webModule_ = webModule;
    routed_ = routed;
  }

  public String getWebModule() {
    return webModule_;
  }

  public boolean isRouted() {
    return routed_;
  }

  public String toString() {
    // A module "w" prints as "w routed" or "w not routed".
    return webModule_ + (routed_ ? " routed" : " not routed");
  }
}
