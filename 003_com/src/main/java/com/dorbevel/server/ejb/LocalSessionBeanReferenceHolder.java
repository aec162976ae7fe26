package com.dorbevel.server.ejb;

import java.io.Serializable;

/** What a local stateful session EJB object is written as between components of the same server: its home's binding path, session id and checksum. */
public class LocalSessionBeanReferenceHolder implements Serializable {
    public String path;
    public long id;
    /**
     * path is the home's binding path, not the session's own.
     */
    public long checksum;
}
