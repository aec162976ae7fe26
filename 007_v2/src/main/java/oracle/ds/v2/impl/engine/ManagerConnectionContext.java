package oracle.ds.v2.impl.engine;

import oracle.ds.v2.context.ConnectionContext;
import oracle.ds.v2.registry.ConsumerProfileQueryManager;
import oracle.ds.v2.system.cache.CacheManager;
import oracle.ds.v2.system.session.SessionManager;

/**
 * The DataService execution manager connection context.
 *
 */
public interface ManagerConnectionContext extends ConnectionContext
{
  /**
   * Returns ConsumerProfileManager object
   *
   * @return ConsumerProfileManager object
   */
  public ConsumerProfileQueryManager getConsumerProfileManager();

  /**
   * Returns CacheManager object
   *
   * @return CacheManager object
   */
  public CacheManager getCacheManager();

  /**
   * Returns SessionManager object
   *
   * @return SessionManager object
   */
  public SessionManager getSessionManager();
    
  /**
   * Sets the SessionManager object
   *
   * @param sessionManager SessionManager object
   */
  public void setSessionManager(SessionManager sessionManager);

}
