package oracle.j2ee.ws.tools.wsa.cli.ant;

import oracle.j2ee.ws.common.tools.api.WSIFEjbPort;

/** Ant view of a WSIF Ejb binding port; its attributes are the port's properties. */
public class AntWsifEjbPort extends WSIFEjbPort {
}
