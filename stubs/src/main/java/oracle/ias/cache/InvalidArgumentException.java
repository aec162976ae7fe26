// Stand-in for the object cache's InvalidArgumentException.
package oracle.ias.cache;

public class InvalidArgumentException extends CacheException {
    public InvalidArgumentException(String msg) {
        super(msg);
    }
}
