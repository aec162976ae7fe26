package oracle.jsp.jwcache;

import java.io.Serializable;

/**
 * A cached value with the time it was cached and the time it expires (milliseconds).
 */
public class CacheBlock implements Serializable {
  private final long creationTime;
  private final long expirationTime;
  private final Object data;

  public CacheBlock(long creationTime, long expirationTime, Object data) {
    this.creationTime = creationTime;
    this.expirationTime = expirationTime;
    this.data = data;
  }

  public long getCreationTime() {
    return creationTime;
  }

  public long getExpirationTime() {
    return expirationTime;
  }

  public Object getData() {
    return data;
  }

  /** True once the expiration time has passed. */
  public boolean isExpired(long now) {
    // The comparison is strict, so a block is still valid at exactly its expiration time. An
    // expiration of Long.MAX_VALUE never expires.
    return expirationTime < now;
  }
}
