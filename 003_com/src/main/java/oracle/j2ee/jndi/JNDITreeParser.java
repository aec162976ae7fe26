package oracle.j2ee.jndi;

import java.util.Collection;
import java.util.Set;

/**
 * Reads the XML dump of the server's JNDI trees (one per application) and answers queries on it.
 * init must be called first.
 */
public interface JNDITreeParser {
    boolean init(String xmlBindings);

    Set getAllApplicationNames();

    /** The top-level JNDIBindings of the application. */
    Collection getBindings(String applicationName);

    /**
     * Results are raw collections, so callers cast each element.
     */
    Collection queryOnType(String applicationName, String typeName);

    Collection queryDataSources(String applicationName);

    Collection queryJMSResources(String applicationName);

    boolean isBindingPresent(String bindingName);

    boolean isBindingPresent(String applicationName, String bindingName);
}
