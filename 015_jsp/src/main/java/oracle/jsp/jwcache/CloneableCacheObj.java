package oracle.jsp.jwcache;

/**
 * A cached object that must be copied before it is handed out, because callers may change it.
 */
public interface CloneableCacheObj {
  /** A copy of this object that the caller may change freely. */
  Object cloneCacheObj();
}
