/*
 * Holds the JMS properties that OracleJmsReceiver.receive hands back, as a JAX-RPC holder whose
 * public value field carries the OUT result.
 */
package oracle.j2ee.ws.server.jms.holders;

import javax.xml.rpc.holders.Holder;

import oracle.j2ee.ws.server.jms.OracleJmsProperties;

/** The OUT parameter of OracleJmsReceiver.receive. */
public final class OracleJmsPropertiesHolder implements Holder
{
  public OracleJmsProperties value;

  public OracleJmsPropertiesHolder()
  {
  }

  public OracleJmsPropertiesHolder(OracleJmsProperties value)
  {
    this.value = value;
  }
}
