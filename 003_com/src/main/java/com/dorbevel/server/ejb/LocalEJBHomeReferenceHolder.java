package com.dorbevel.server.ejb;

import java.io.Serializable;

/** What a local EJB home is written as between components of the same server: its binding path. */
public class LocalEJBHomeReferenceHolder implements Serializable {
    /**
     * Public field that is set directly; the path alone identifies the home.
     */
    public String homePath;
}
