package oracle.oc4j.configuration;

import java.util.List;

/**
 * A component whose java:comp/env namespace the container builds: the references and entries it
 * declares.
 */
public interface J2EEContextDescriptor {
    /**
     * Each getter gives the declarations of one kind of java:comp/env entry.
     */
    List getEJBReferences();

    List getEnvironmentEntries();

    List getResourceReferences();

    List getResourceEnvironmentReferences();

    List getDestinationReferences();

    List getServiceReferences();
}
