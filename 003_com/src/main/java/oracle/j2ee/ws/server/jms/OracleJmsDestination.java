package oracle.j2ee.ws.server.jms;

/** An OracleJmsSender and OracleJmsReceiver in one. */
public interface OracleJmsDestination extends OracleJmsSender, OracleJmsReceiver
{
}
