package oracle.j2ee.ws.tools.wsa.cli.ant;

import oracle.j2ee.ws.common.tools.api.WSIFDbPort;

/** Ant view of a WSIF Db binding port; its attributes are the port's properties. */
public class AntWsifDbPort extends WSIFDbPort {
}
