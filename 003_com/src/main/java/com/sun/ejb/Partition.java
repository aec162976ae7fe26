package com.sun.ejb;

/** A partition of the instances a persistence manager keeps. */
public interface Partition {
}
