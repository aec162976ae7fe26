package com.dorbevel.server.ejb;

import java.io.Serializable;

/** What a local entity EJB object is written as between components of the same server: its home's binding path and primary key. */
public class LocalEntityBeanReferenceHolder implements Serializable {
    public String homePath;
    /**
     * The key must be serializable for the holder to be written.
     */
    public Object primaryKey;
}
