/*
 * Holds a single EJB container reference that separate state objects store and read back.
 */
package com.dorbevel.server;

import com.dorbevel.server.ejb.EJBContainer;

/**
 * Holds the EJB container shared between states.
 *
 */
public class DataSharedBetweenStates {
    /**
     * Null until setSharedEjbContainer is first called.
     */
    private EJBContainer ejbContainer;
    
    public void setSharedEjbContainer(EJBContainer ejbContainer) {
        this.ejbContainer = ejbContainer;
    }
    
    public EJBContainer getSharedEjbContainer() {
        return ejbContainer;
    }
}
