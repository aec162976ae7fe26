package oracle.j2ee.ws.server.echo;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The service endpoint interface of the session bean. */
public interface EchoService extends Remote
{
   /**
    * The same operation as Echo, declared on a plain Remote instead of an EJBObject.
    */
   String echo(String text) throws RemoteException;
}
