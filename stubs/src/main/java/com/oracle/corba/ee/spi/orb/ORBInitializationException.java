// Stand-in for the application server ORB extension's ORBInitializationException: an EJB could not be made reachable over IIOP.
package com.oracle.corba.ee.spi.orb;

public class ORBInitializationException extends Exception {
    public ORBInitializationException(String message) {
        super(message);
    }
}
