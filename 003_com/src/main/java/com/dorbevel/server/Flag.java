package com.dorbevel.server;

/** A mutable boolean that a method can set for its caller. */
public class Flag {
    private boolean value;

    public Flag(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    /**
     * Not synchronized, so the value should be set and read on the same thread.
     */
    public void set(boolean value) {
        this.value = value;
    }
}
