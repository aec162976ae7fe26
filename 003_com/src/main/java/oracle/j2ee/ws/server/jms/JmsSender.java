package oracle.j2ee.ws.server.jms;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.soap.SOAPElement;

/** The endpoint of a JMS web service that sends: the message body goes to the send destination. */
public interface JmsSender extends Remote
{
  /**
   * Callers cannot set JMS properties here; OracleJmsSender takes them.
   */
  void send(SOAPElement message) throws RemoteException;
}
