package oracle.oc4j.corba.transport;

import com.oracle.corba.ee.spi.orb.POAPolicyCreationStrategy;

import java.rmi.Remote;

import javax.rmi.CORBA.Tie;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CosNaming.NamingContext;
import org.omg.PortableServer.POA;

/** What the CORBA transport needs of the ORB: the ORB, its root POA and name service, and ties for remote objects. */
public interface OrbAdaptor {
    ORB getOrb();

    /**
     * Throws InvalidName when the ORB has no such initial reference.
     */
    POA getRootPoa() throws InvalidName;

    NamingContext getNameService() throws InvalidName;

    POAPolicyCreationStrategy getPoaPolicyCreationStrategy();

    /** A tie for the remote object, connected to the ORB. */
    Tie createAndRegisterTie(Remote wrapper);
}
