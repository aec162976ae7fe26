// Stand-in for the application server ORB extension's CorbaEJBHome: what the ORB transport needs
// of an EJB home to make IIOP references to it and its beans. A home is the context container its
// beans' calls run in.
package com.oracle.corba.ee.spi.transport;

import com.dorbevel.server.ContextContainer;
import com.oracle.corba.ee.impl.transport.EJBObjectID;

import java.util.Set;

import javax.ejb.EJBHome;

import org.omg.PortableServer.Servant;

public interface CorbaEJBHome extends ContextContainer {
    String getApplicationName();

    /** The JNDI location of the home. */
    String getLocation();

    /** The IOR security configurations of the bean. */
    Set getEjbIORDescriptorSet();

    /** The IIOP reference of the home, made on first use. */
    EJBHome getHomeReference();

    void registerEjbServant(EJBObjectID objectID, Servant servant);

    Servant getEjbServant(EJBObjectID objectID);

    void setCorbaReferenceGenerator(CorbaReferenceGenerator generator);

    CorbaReferenceGenerator getCorbaReferenceGenerator();
}
