package oracle.security.jazn;

/** An object the persistence service writes back to its store when it has unsaved changes. */
public interface Persistable {
    /**
     * Tells whether there are changes that persist has not yet written.
     */
    boolean isDirty();

    void persist() throws JAZNException;
}
