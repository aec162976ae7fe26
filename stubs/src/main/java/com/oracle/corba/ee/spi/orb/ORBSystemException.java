// Stand-in for the application server ORB extension's ORBSystemException: the ORB is missing or failed.
package com.oracle.corba.ee.spi.orb;

public class ORBSystemException extends RuntimeException {
    public ORBSystemException(String message) {
        super(message);
    }
}
