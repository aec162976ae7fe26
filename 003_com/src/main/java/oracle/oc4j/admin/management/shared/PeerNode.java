package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * A peer of a clustered application, by host and port.
 */
public class PeerNode implements Serializable {
  private String host_;
  /**
   * The port is kept as text and is not checked.
   */
  private String port_;

  public PeerNode(String host, String port) {
    host_ = host;
    port_ = port;
  }

  public String getHost() {
    return host_;
  }

  public String getPort() {
    return port_;
  }

  public String toString() {
    // Host "h" and port "7000" print as "h[7000]".
    return host_ + "[" + port_ + "]";
  }
}
