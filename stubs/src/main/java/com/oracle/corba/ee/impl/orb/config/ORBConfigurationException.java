// Stand-in for the application server ORB extension's ORBConfigurationException: the ORB configuration is invalid.
package com.oracle.corba.ee.impl.orb.config;

public class ORBConfigurationException extends Exception {
    public ORBConfigurationException(String message) {
        super(message);
    }
}
