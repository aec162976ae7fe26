// Stand-in for the application server ORB extension's CorbaReferenceGenerator: makes and compares
// the IIOP references of the homes and beans of deployed applications.
package com.oracle.corba.ee.spi.transport;

import com.oracle.corba.ee.spi.orb.ORBInitializationException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

public interface CorbaReferenceGenerator {
    EJBHome getHomeReference(CorbaEJBHome home) throws ORBInitializationException;

    boolean isIdentical(EJBHome clientReference, CorbaEJBHome home) throws ORBInitializationException;

    boolean isIdentical(EJBObject clientReference, CorbaEJBObject ejbObject);

    void undeployApplication(String applicationName);
}
