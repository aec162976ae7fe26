package com.dorbevel.server.deployment;

import java.io.Serializable;

/** A resource a provider offers: its name within the provider (e.g. "jdbc/Pool"). */
public class ResourceInfo implements Serializable {
    private final String name;

    public ResourceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Equality and hash use only the name. A null name makes equals and hashCode throw
     * NullPointerException.
     */
    public boolean equals(Object o) {
        return o instanceof ResourceInfo && name.equals(((ResourceInfo) o).name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
