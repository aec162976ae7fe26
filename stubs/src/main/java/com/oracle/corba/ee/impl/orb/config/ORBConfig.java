// Stand-in for the application server ORB extension's ORBConfig: the properties the ORB is started with.
package com.oracle.corba.ee.impl.orb.config;

import java.util.Properties;

public class ORBConfig {
    private final Properties properties;

    public ORBConfig(Properties properties) {
        this.properties = properties;
    }

    public Properties getORBProperties() {
        return properties;
    }
}
