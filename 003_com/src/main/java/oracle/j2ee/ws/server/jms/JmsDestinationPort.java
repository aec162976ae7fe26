package oracle.j2ee.ws.server.jms;

/** Every operation a JMS web service may offer; its implementation is JmsDestinationPortImpl. */
public interface JmsDestinationPort extends JmsDestination, OracleJmsDestination
{
}
