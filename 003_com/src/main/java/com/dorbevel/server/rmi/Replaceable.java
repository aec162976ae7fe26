package com.dorbevel.server.rmi;

/** An object that is sent over the wire as another object (a serializable stand-in). */
public interface Replaceable {
    /**
     * Called when this object is sent; the returned object goes on the wire instead.
     */
    Object getReplacement();
}
