// Stand-in for the embedded Java compiler's Imports: the single-class and package imports of a
// source file.
package oracle.aurora.ncomp.java;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Imports {
    private final Map classes = new LinkedHashMap();
    private final List packages = new ArrayList();

    public void addClass(Identifier cls) throws AmbiguousClass {
        Identifier old = (Identifier) classes.get(cls.getSimpleName());
        if (old != null && old != cls)
            throw new AmbiguousClass(cls + " and " + old);
        classes.put(cls.getSimpleName(), cls);
    }

    public void addPackage(Identifier pkg) {
        if (!packages.contains(pkg))
            packages.add(pkg);
    }

    /** The import lines. */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (java.util.Iterator it = classes.values().iterator(); it.hasNext();)
            sb.append("import ").append(it.next()).append(";\n");
        for (int i = 0; i < packages.size(); i++)
            sb.append("import ").append(packages.get(i)).append(".*;\n");
        return sb.toString();
    }
}
