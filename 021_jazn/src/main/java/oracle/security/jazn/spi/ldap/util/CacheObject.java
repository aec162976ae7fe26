/*
 * Pairs a value with its creation time and a time-to-live in milliseconds, and reports itself
 * expired once more than that time has passed; CacheMap wraps each stored value in one.
 */
package oracle.security.jazn.spi.ldap.util;

import java.security.AccessController;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.action.GetJAZNConfigPropertyAction;
import oracle.security.jazn.util.Env;

public class CacheObject
  implements Cacheable
{
  private static long _defaultTTL;

  private long _ttl;

  private Object _obj;

  private long _createTime;

  static {
    // The default TTL is read once, when the class loads, from the global JAZN configuration, so
    // later property changes do not affect it. A non-numeric value makes class initialization
    // fail.
    String t =
      getJAZNProperty(
        Env.LDAP_CACHE_PURGE_TIMEOUT, Env.LDAP_CACHE_PURGE_TIMEOUT_DEF );

    _defaultTTL = Long.parseLong(t);
  }

  public CacheObject(Object obj)
  {
    this(obj, _defaultTTL);
  }

  public CacheObject(Object obj, long ttl)
  {
    _obj = obj;
    _ttl = ttl;
    _createTime = System.currentTimeMillis();
  }

  public Object getObject()
  {
    return _obj;
  }

  public boolean expired()
  {
    // The comparison is strict: with ttl 5000 and creation at 1000 ms, the object is live at 6000
    // and expired at 6001.
    return (_ttl < (System.currentTimeMillis() - _createTime));
  }

  public String toString()
  {
    if (_obj != null)
      return _obj.toString();
    else
      return "<null reference>";
  }

  static final String getJAZNProperty(String name, String defaultValue)
  {
    return (String) AccessController
                    .doPrivileged(new GetJAZNConfigPropertyAction(JAZNConfig.
      getJAZNConfig(), name,
      defaultValue));
  }


}
