/*
 * Holds a principal class's type, class description and list of name parameters. A null names
 * argument becomes an empty list. The array constructor copies into a new ArrayList, so later
 * changes to the array don't reach it, while a list passed directly is kept as given.
 */
package oracle.security.jazn.policy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import oracle.security.jazn.util.ItemDesc;

/** A known principal class: its type, class description and name parameters (NVPair list). */
public class PrincipalClassDesc {
    private final int type;
    private final ItemDesc classDesc;
    private final List names;

    public PrincipalClassDesc(int type, ItemDesc classDesc, List names) {
        this.type = type;
        this.classDesc = classDesc;
        this.names = names == null ? new ArrayList() : names;
    }

    public PrincipalClassDesc(int type, ItemDesc classDesc, Object[] names) {
        this(type, classDesc, names == null ? null : new ArrayList(Arrays.asList(names)));
    }

    public int getType() {
        return type;
    }

    public ItemDesc getClassDesc() {
        return classDesc;
    }

    public List getNameDesc() {
        return names;
    }
}
