package oracle.oc4j.loader.config.xml;

/** Null-safe equality for configuration element fields and lists. */
public class ComparisonUtils {
    /**
     * Two nulls are equal, and null never equals a non-null value.
     */
    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
