package oracle.j2ee.ws.server.calc;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The interface of the web service the runtime test assembles. */
public interface Calc extends Remote
{
   /**
    * Every method throws RemoteException, as JAX-RPC requires of an endpoint interface.
    */
   int add(int a, int b) throws RemoteException;

   String greet(String name) throws RemoteException;
}
