// Stand-in for the application server ORB extension's ORBManagerImpl. This build has no ORB
// implementation, so the server runs without IIOP: no ORB configuration is present, and asking
// for the ORB itself fails with ORBConfigurationException (exporting over IIOP with ORBSystemException).
package com.oracle.corba.ee.impl.orb;

import com.oracle.corba.ee.impl.orb.config.ORBConfig;
import com.oracle.corba.ee.impl.orb.config.ORBConfigurationException;
import com.oracle.corba.ee.spi.orb.ORBSystemException;
import com.oracle.corba.ee.spi.orb.POAPolicyCreationStrategy;

import java.rmi.Remote;

import javax.rmi.CORBA.Tie;

import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.PortableServer.POA;

public class ORBManagerImpl {
    private static final ORBManagerImpl s_manager = new ORBManagerImpl();

    public static ORBManagerImpl getORBManager() {
        return s_manager;
    }

    /** The ORB configuration, or null: IIOP is not configured in this server. */
    public ORBConfig getORBConfig() {
        return null;
    }

    public ORB getORBReference() {
        throw new ORBConfigurationException("No ORB is configured: the server runs without IIOP");
    }

    /** Keeps the server's default POA policies. */
    public POAPolicyCreationStrategy getPOAPolicyCreationStrategy() {
        return new POAPolicyCreationStrategy() {
            public Policy[] createPoaPolicies(Policy[] defaults, POA rootPoa, ORB orb) {
                return defaults;
            }
        };
    }

    public Tie getTie(Remote target) {
        throw new ORBSystemException("No ORB is available to export " + target + " over IIOP");
    }
}
