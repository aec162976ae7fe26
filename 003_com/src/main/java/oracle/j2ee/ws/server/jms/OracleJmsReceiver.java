package oracle.j2ee.ws.server.jms;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.soap.SOAPElement;

import oracle.j2ee.ws.server.jms.holders.OracleJmsPropertiesHolder;

/** A JmsReceiver that also answers with the JMS properties of the message, in a SOAP header. */
public interface OracleJmsReceiver extends Remote
{
  /**
   * The holder is an OUT parameter: the call sets its value.
   */
  SOAPElement receive(OracleJmsPropertiesHolder properties) throws RemoteException;
}
