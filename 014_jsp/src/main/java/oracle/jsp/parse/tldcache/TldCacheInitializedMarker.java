package oracle.jsp.parse.tldcache;

import java.io.Serializable;

/**
 * Stored in a page's configuration table once a tag library cache has loaded all its libraries
 * into it, so that they are not loaded again; it records when that happened.
 */
public class TldCacheInitializedMarker implements Serializable {
  /**
   * Fixed when the marker is created, in milliseconds since the epoch.
   */
  private final long loadedAt = System.currentTimeMillis();

  public long getLoadedAt() {
    return loadedAt;
  }
}
