package oracle.security.jazn.spi.xml;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.spi.JAZNProvider;

/**
 * The security provider that keeps its realms and policy in XML files, as the configuration
 * names them.
 */
public class XMLJAZNProvider extends JAZNProvider {
  /**
   * All behaviour is inherited; the configuration goes to JAZNProvider as given.
   */
  public XMLJAZNProvider(JAZNConfig config) {
    super(config);
  }
}
