package oracle.jsp.jwcache;

import java.io.Serializable;

/**
 * When a cached entry expires: a time to live in seconds after it is cached (0 for never), and
 * whether it is written through to the backing store at once.
 */
public class ExpirationPolicy implements Serializable {
  private long ttl;
  private boolean writeThrough;

  public ExpirationPolicy() {
  }

  /** Sets the time to live in seconds; 0 or less means the entry does not expire. */
  public void setTTL(long seconds) {
    ttl = seconds;
  }

  public long getTTL() {
    return ttl;
  }

  public void setWriteThrough(boolean writeThrough) {
    this.writeThrough = writeThrough;
  }

  public boolean getWriteThrough() {
    return writeThrough;
  }

  /** The expiration time (milliseconds) of an entry cached at the creation time. */
  public long getExpirationTime(long creationTime) {
    // Seconds become milliseconds: a TTL of 60 at creation time 1000 gives 61000. A TTL of 0 or
    // less gives Long.MAX_VALUE, so isExpired never turns true.
    return ttl > 0 ? creationTime + ttl * 1000L : Long.MAX_VALUE;
  }
}
