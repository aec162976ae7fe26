package oracle.j2ee.ws.server.echo;

import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/** The remote interface of the session bean whose web service the runtime test calls. */
public interface Echo extends EJBObject
{
   /**
    * EchoBean.echo implements this; the two signatures have to match.
    */
   String echo(String text) throws RemoteException;
}
