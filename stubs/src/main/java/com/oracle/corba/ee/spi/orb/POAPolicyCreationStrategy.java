// Stand-in for the application server ORB extension's POAPolicyCreationStrategy: decides the policies of an EJB home's POA.
package com.oracle.corba.ee.spi.orb;

import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.PortableServer.POA;

public interface POAPolicyCreationStrategy {
    /** The policies for the POA, starting from the server's defaults. */
    Policy[] createPoaPolicies(Policy[] defaults, POA rootPoa, ORB orb);
}
