package oracle.oc4j.security.acc;

/**
 * The HTTP methods and transport guarantees that Web constraints are translated over. A set of
 * methods is an int with bit i for methodNames[i]; a set of transport guarantees an int with bit i
 * for connectKeys[i] (null meaning no guarantee).
 */
public class MethodValue
{
    public static final String[] methodNames = {
        "GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE",
        "PROPFIND", "PROPPATCH", "MKCOL", "COPY", "MOVE", "LOCK", "UNLOCK" };

    /**
     * All 14 method bits set: 0x3FFF.
     */
    public static final int ALL_METHODS = (1 << methodNames.length) - 1;

    /**
     * Index 0 is no guarantee; the order gives the bit values 1, 2 and 4 that connect sets use.
     */
    public static final Object[] connectKeys = { null, "INTEGRAL", "CONFIDENTIAL" };

    /** Bit index of an HTTP method name, or -1. */
    public static int methodIndex(String method)
    {
        for (int i = 0; i < methodNames.length; i++)
            if (methodNames[i].equalsIgnoreCase(method))
                return i;
        return -1;
    }

    /** Bit index of a transport guarantee; null and "NONE" give 0. */
    public static int connectIndex(String transportGuarantee)
    {
        // Starts at 1 to skip the null key; anything unmatched, including "NONE", gives 0.
        for (int i = 1; i < connectKeys.length; i++)
            if (((String) connectKeys[i]).equalsIgnoreCase(transportGuarantee))
                return i;
        return 0;
    }
}
