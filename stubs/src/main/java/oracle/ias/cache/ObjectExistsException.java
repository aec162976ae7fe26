// Stand-in for the object cache's ObjectExistsException.
package oracle.ias.cache;

public class ObjectExistsException extends CacheException {
    public ObjectExistsException(String msg) {
        super(msg);
    }
}
