package com.dorbevel.util;

/**
 * Supplies hashing and equality from outside the keys. Objects that are equal here must have the
 * same hash code.
 */
public interface ExternalComparator
{
    /**
     * Delegates to the objects' own methods and throws NullPointerException for null arguments.
     * Serializable, so a map or set built with it can be serialized.
     */
    ExternalComparator DEFAULT_COMPARATOR = new DefaultComparator();

    class DefaultComparator implements ExternalComparator, java.io.Serializable {
       public int hashCode(Object object) {
            return object.hashCode();
        }
       
        public boolean equals (Object a, Object b) {
            return a.equals(b);
        }
    }
    
    public int hashCode (Object object);
    
    public boolean equals (Object a, Object b);
}
