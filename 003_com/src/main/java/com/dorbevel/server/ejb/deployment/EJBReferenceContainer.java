package com.dorbevel.server.ejb.deployment;

import java.util.List;

/** A component environment that declares EJB references (ejb-ref and ejb-local-ref). */
public interface EJBReferenceContainer {
    /**
     * Holds EJBReference entries, both local and remote.
     */
    List getEJBReferences();

    void addEJBReference(EJBReference reference);

    void removeEJBReference(EJBReference reference);
}
