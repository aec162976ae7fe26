package oracle.oc4j.admin.config;

import java.util.List;

import com.dorbevel.server.ServerConfig;
import com.dorbevel.server.http.HttpApplicationConfigContext;

/**
 * The configuration of the server's HTTP listener: its connection limit, its web sites and the
 * global web application every web application inherits.
 */
public interface HttpServerConfig extends ServerConfig {
  int getConnectionLimit();

  String getConnectionLimitRedirectURL();

  int getSocketBacklog();

  /** Seconds a connection over the limit waits for a free slot; 0 or less waits without limit. */
  int getConnectionLimitWaitTimeout();

  /**
   * Takes one of the HttpSiteConfig objects that getSiteConfigs lists.
   */
  void removeSite(com.dorbevel.server.http.HttpSiteConfig config);

  /**
   * The configurations of the web sites (HttpSiteConfig).
   */
  List getSiteConfigs();

  /**
   * The global web application that every web application inherits.
   */
  HttpApplicationConfigContext getDefaultHttpApplicationConfig() throws InstantiationException;
}
