package oracle.j2ee.ws.server.deployment;

public class WebService
{
}
