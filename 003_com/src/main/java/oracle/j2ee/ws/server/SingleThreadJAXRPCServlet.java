package oracle.j2ee.ws.server;

import javax.servlet.SingleThreadModel;

/**
 * The servlet of an endpoint whose oracle-webservices.xml asks for single-threaded calls: the web
 * container hands it one request at a time.
 */
public class SingleThreadJAXRPCServlet extends JAXRPCServlet implements SingleThreadModel
{
}
