package oracle.security.jazn.policy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import oracle.security.jazn.util.ItemDesc;

/**
 * A known permission class: its type (0 java, 1 provider, 2 other product, 3 custom), its class
 * description and the targets and actions it takes (NVPair lists; no target list when it takes none).
 */
public class PermissionClassDesc {
    private final int type;
    private final ItemDesc classDesc;
    private final List targets, actions;

    public PermissionClassDesc(int type, ItemDesc classDesc, List targets, List actions) {
        this.type = type;
        this.classDesc = classDesc;
        this.targets = targets;
        // Null targets stay null, meaning the class takes no target, while null actions become an
        // empty list. Callers must check targets for null.
        this.actions = actions == null ? new ArrayList() : actions;
    }

    public PermissionClassDesc(int type, ItemDesc classDesc, Object[] targets, Object[] actions) {
        // Arrays are copied into new ArrayLists, so later changes to an array do not reach the
        // description, and the lists can grow.
        this(type, classDesc, targets == null ? null : new ArrayList(Arrays.asList(targets)),
                actions == null ? null : new ArrayList(Arrays.asList(actions)));
    }

    public int getType() {
        return type;
    }

    public ItemDesc getClassDesc() {
        return classDesc;
    }

    public List getTargetsDesc() {
        return targets;
    }

    public List getActionsDesc() {
        return actions;
    }
}
