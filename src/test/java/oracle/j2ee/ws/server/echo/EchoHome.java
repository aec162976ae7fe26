/*
 * Home interface: create returns the bean's Echo remote object.
 */
package oracle.j2ee.ws.server.echo;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EchoHome extends EJBHome
{
   Echo create() throws CreateException, RemoteException;
}
