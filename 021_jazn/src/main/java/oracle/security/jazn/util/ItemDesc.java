package oracle.security.jazn.util;

/** Describes an item: its name (e.g. a class name), a description and the name it is shown by. */
public class ItemDesc extends NVPair {
    private final String displayName;

    public ItemDesc(String name, String description, String displayName) {
        // A null description is kept as an empty string, so getValue() never returns null here.
        super(name, description == null ? "" : description);
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
