package oracle.j2ee.ws.tools.wsa.cli.ant;

import oracle.j2ee.ws.common.tools.api.WSIFJavaPort;

/** Ant view of a WSIF Java binding port; its attributes are the port's properties. */
public class AntWsifJavaPort extends WSIFJavaPort {
}
