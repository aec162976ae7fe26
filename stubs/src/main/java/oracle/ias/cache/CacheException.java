// Stand-in for the object cache's CacheException.
package oracle.ias.cache;

public class CacheException extends Exception {
    public CacheException(String msg) {
        super(msg);
    }
}
