/*
 * A HashMap that also carries a maximum-entry count, set to 100 by the two-argument constructor;
 * in this class the count is only stored and returned.
 */
package oracle.security.jazn.spi.ldap.util;

import java.util.HashMap;

import oracle.security.jazn.util.Env;

public class LRUCache  extends HashMap
{

  private static final int MAX_ENTRIES = 100;

  private int        _maxEntries;

  public LRUCache(int initialCapacity, float loadFactor)
  {
    super( initialCapacity, loadFactor );

    _maxEntries = MAX_ENTRIES;
  }

  public LRUCache( )
  {
    super( Integer.parseInt(Env.LDAP_CACHE_INITIAL_CAPACITY_DEF),
           Integer.parseInt(Env.LDAP_CACHE_LOAD_FACTOR_DEF) );
  }

  public void setMaxEntries(int maxEntries)
  {
    _maxEntries = maxEntries;
  }

  public int getMaxEntries()
  {
    return _maxEntries;
  }

}
