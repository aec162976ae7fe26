package oracle.j2ee.ws.server.jms;

/** The endpoint of a JMS web service that sends and receives. */
public interface JmsDestination extends JmsSender, JmsReceiver
{
}
