// Stand-in for the object cache's ObjectNotFoundException.
package oracle.ias.cache;

public class ObjectNotFoundException extends CacheException {
    public ObjectNotFoundException(String msg) {
        super(msg);
    }
}
