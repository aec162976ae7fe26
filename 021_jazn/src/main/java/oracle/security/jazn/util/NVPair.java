package oracle.security.jazn.util;

/** A name with a value (e.g. a permission target and its description). */
public class NVPair {
    private final String name, value;

    /**
     * Either part may be null; nothing is checked.
     */
    public NVPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
