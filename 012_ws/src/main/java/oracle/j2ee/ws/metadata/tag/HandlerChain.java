package oracle.j2ee.ws.metadata.tag;

import oracle.j2ee.ws.metadata.ClassAnnotation;

/** Class tag naming a handler chain configuration file and the chain in it. */
public interface HandlerChain extends ClassAnnotation {
    /**
     * file names the configuration file, and name picks a chain in it.
     */
    String file();
    String name();
}
