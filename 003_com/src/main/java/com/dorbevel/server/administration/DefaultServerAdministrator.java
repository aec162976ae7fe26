package com.dorbevel.server.administration;

/** Base of the administrators: the server part they administer. */
public class DefaultServerAdministrator implements ServerAdministrator {
    /**
     * Untyped so any server part fits; subclasses keep a typed reference.
     */
    protected final Object server;

    public DefaultServerAdministrator(Object server) {
        this.server = server;
    }

    public String toString() {
        return getClass().getName() + "[" + server + "]";
    }
}
