// Stand-in for the embedded Java compiler's Identifier: an interned name.
package oracle.aurora.ncomp.java;

import java.util.HashMap;
import java.util.Map;

public final class Identifier {
    private static final Map TABLE = new HashMap();
    private final String name;

    private Identifier(String name) {
        this.name = name;
    }

    public static synchronized Identifier lookup(String name) {
        Identifier id = (Identifier) TABLE.get(name);
        if (id == null)
            TABLE.put(name, id = new Identifier(name));
        return id;
    }

    /** The part after the last dot. */
    public String getSimpleName() {
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public String toString() {
        return name;
    }
}
