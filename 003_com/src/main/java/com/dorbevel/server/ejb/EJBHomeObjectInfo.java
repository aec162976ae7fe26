package com.dorbevel.server.ejb;

import com.dorbevel.server.rmi.ObjectInfo;

/** RMI object information of an EJB home: the JNDI path it is bound at, so a client can find it again. */
public class EJBHomeObjectInfo extends ObjectInfo {
    /**
     * JNDI path of the home. EntityObjectInfo keeps its home's path here too.
     */
    private final String bindingPath;

    public EJBHomeObjectInfo(String bindingPath) { this.bindingPath = bindingPath; }

    public String getBindingPath() { return bindingPath; }

    public String toString() { return "EJBHome[" + bindingPath + "]"; }
}
