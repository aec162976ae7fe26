// Stand-in for the application server ORB extension's ORBConfigurationException: the ORB configuration is
// invalid or absent. Unchecked: the server's ORB adaptors call the manager without declaring it.
package com.oracle.corba.ee.impl.orb.config;

public class ORBConfigurationException extends RuntimeException {
    public ORBConfigurationException(String message) {
        super(message);
    }
}
