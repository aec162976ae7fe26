// Stand-in for the diagnostic logging library's marker for resource bundles keyed by message id.
package oracle.core.ojdl.logging;

public interface MessageIdKeyResourceBundle {
}
