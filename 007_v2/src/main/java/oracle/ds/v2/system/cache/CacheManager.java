package oracle.ds.v2.system.cache;

import java.io.Serializable;

/**
 * This interface provides methods to access the information put into the cache by the Data Service
 * Engine (DSE).
 */
public interface CacheManager extends Serializable {
}
