// Stand-in for the application server ORB extension's CorbaEJBObject: an EJB object the ORB transport can reference.
package com.oracle.corba.ee.spi.transport;

public interface CorbaEJBObject {
    CorbaEJBHome getCorbaHome();
}
