// Stand-in for the reference implementation's deployment OrderedSet: a set that keeps insertion order, handed on to the JDK's LinkedHashSet.
package com.sun.enterprise.deployment;

import java.util.Collection;
import java.util.LinkedHashSet;

public class OrderedSet extends LinkedHashSet {
    public OrderedSet() { }

    public OrderedSet(Collection c) { super(c); }
}
