// Stand-in for the object-relational persistence framework (a host product that cannot be had here): what an entity keeps for the framework: its
// cache key and primary key values.
package oracle.toplink.internal.descriptors;

public interface TopLinkEntity {
    Object getCacheKey();
    void setCacheKey(Object key);
    void setPKVector(java.util.Vector pk);
}
