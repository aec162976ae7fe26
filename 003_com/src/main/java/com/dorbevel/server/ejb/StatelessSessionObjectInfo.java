package com.dorbevel.server.ejb;

/** RMI object information of a stateless session EJB object: its home's binding path (any instance serves). */
public class StatelessSessionObjectInfo extends EJBHomeObjectInfo {
    /**
     * Only the home path is kept: any instance of the home can serve a call, so there is no
     * session id or checksum.
     */
    public StatelessSessionObjectInfo(String homeBindingPath) { super(homeBindingPath); }

    public String toString() { return "StatelessSession[" + getBindingPath() + "]"; }
}
