package oracle.j2ee.ws.server.jms;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.soap.SOAPElement;

/** A JmsSender whose callers set the JMS properties of the message in a SOAP header. */
public interface OracleJmsSender extends Remote
{
  /**
   * The properties travel in a SOAP header, separate from the message body.
   */
  void send(SOAPElement message, OracleJmsProperties properties) throws RemoteException;
}
