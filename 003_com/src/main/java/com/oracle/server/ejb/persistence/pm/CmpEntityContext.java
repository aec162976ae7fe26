package com.oracle.server.ejb.persistence.pm;

/** The entity context of a container-managed entity bean, as the persistence manager uses it. */
public interface CmpEntityContext extends javax.ejb.EntityContext {
    /** Records which container callback (load, store, activate, ...) is running, by its code. */
    void __setCallbackContext(byte callbackType);
}
