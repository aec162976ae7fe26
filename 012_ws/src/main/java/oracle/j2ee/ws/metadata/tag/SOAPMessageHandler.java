package oracle.j2ee.ws.metadata.tag;

import oracle.j2ee.ws.metadata.ClassAnnotation;

/** Class tag adding a SOAP message handler: name, class, headers it processes, roles and name=value init parameters. */
public interface SOAPMessageHandler extends ClassAnnotation {
    String name();
    String className();
    /**
     * These members may hold several values. initParams entries are written name=value.
     */
    String[] headers();
    String[] roles();
    String[] initParams();
}
