package com.dorbevel.util;

public interface ExtendedComparator extends ExternalComparator
{
    /**
     * Uses the objects' own hashCode and equals for both keys and values; null arguments throw
     * NullPointerException.
     */
    ExtendedComparator DEFAULT_COMPARATOR = new ExtendedComparator() {
            public int hashCode (Object o) {
                return o.hashCode();
            }

            public int keyHashCode (Object o) {
                return o.hashCode();
            }

            public boolean equals (Object a, Object b) {
                return a.equals (b);
            }

            public boolean equalKeys (Object a, Object b) {
                return equals (a, b);
            }
        };

    /**
     *  Returns true if the two keys are equal to one another.  In most
     *  usages, object1 and object2 should implement the same type, but this
     *  is not a requirement.
     */
    boolean equalKeys (Object object1, Object object2);

    /**
     *  Returns the hashcode for a key.  Note that in most usages, this will
     *  be the same as hashcode, but in case key is stored in a secondary
     *  wrapper of some sort.
     */
    int keyHashCode (Object ojbect);
}
