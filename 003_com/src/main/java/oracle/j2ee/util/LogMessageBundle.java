package oracle.j2ee.util;

import java.util.ListResourceBundle;

/**
 * Base of the server's log message bundles: each subclass lists its message ids and texts in
 * getContents(); loggers created with such a bundle turn the id they log into the text.
 */
public abstract class LogMessageBundle extends ListResourceBundle {
}
