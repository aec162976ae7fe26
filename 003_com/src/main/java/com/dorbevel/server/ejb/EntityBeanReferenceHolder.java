package com.dorbevel.server.ejb;

import java.io.Serializable;

/** What an entity EJB object is written as in a serialized stream: its home's binding path and primary key; read back, it is looked up again. */
public class EntityBeanReferenceHolder implements Serializable {
    public String homePath;
    /**
     * Public fields that are set directly. The key must itself be serializable for the holder to
     * be written.
     */
    public Object primaryKey;
}
