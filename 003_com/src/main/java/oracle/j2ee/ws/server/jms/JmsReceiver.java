package oracle.j2ee.ws.server.jms;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.soap.SOAPElement;

/** The endpoint of a JMS web service that receives: the body of a message of the receive destination, or nothing. */
public interface JmsReceiver extends Remote
{
  /**
   * One call answers with the body of at most one message.
   */
  SOAPElement receive() throws RemoteException;
}
