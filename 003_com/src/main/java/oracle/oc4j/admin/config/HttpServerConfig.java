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

  /**
   * The configurations of the web sites (HttpSiteConfig).
   */
  List getSiteConfigs();

  HttpApplicationConfigContext getDefaultHttpApplicationConfig() throws InstantiationException;
}
