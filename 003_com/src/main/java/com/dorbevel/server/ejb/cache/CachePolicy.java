/*
 * Timestamp policy for cache entries: getTime supplies the clock, update gives an entry's new
 * stamp, and expired tests a stamp against a TTL.
 */
package com.dorbevel.server.ejb.cache;

public interface CachePolicy {
  // creates a default policy
  public static final CachePolicy DEFAULT_POLICY = new CachePolicy() {
    public long getTime() {
      return System.currentTimeMillis();
    }

    public long update(long oldValue) {
      return getTime();
    }

    // Expired only once the current time is strictly past time + ttl. A stamp of 1000 with a ttl
    // of 500 is still live at 1500.
    public boolean expired(long time, int ttl) {
      return (getTime() > time + ttl);
    }
  };

  public long getTime();

  public long update(long oldValue);

  public boolean expired(long time, int ttl);

}
