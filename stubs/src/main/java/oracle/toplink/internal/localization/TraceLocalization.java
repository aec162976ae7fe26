// Stand-in for the object-relational persistence framework (a host product that cannot be had here): its trace messages.
package oracle.toplink.internal.localization;

public class TraceLocalization {
    /** The message key with its arguments. */
    public static String buildMessage(String key, Object[] args) {
        // Only formats the key here; TopLink looks the message up in a resource bundle.
        return key.replace('_', ' ') + (args == null || args.length == 0 ? "" : ": " + java.util.Arrays.toString(args));
    }
}
