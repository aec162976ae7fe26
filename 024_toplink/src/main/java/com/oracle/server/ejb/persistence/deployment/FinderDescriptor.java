package com.oracle.server.ejb.persistence.deployment;

import java.util.List;

/**
 * A finder or select method of an entity bean.
 */
public interface FinderDescriptor {
    String getMethodName();
    /** Class names of the parameters. */
    List getMethodParams();
    boolean isRemoteQuery();
    /**
     * The query text, in EJB QL.
     */
    String getEjbqlString();
}
