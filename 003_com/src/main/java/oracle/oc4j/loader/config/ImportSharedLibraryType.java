package oracle.oc4j.loader.config;

/** An import-shared-library element: a library name and the range of versions accepted (null: open). */
public interface ImportSharedLibraryType {
    String getName();

    /**
     * Null means there is no lower bound.
     */
    String getMinVersion();

    /**
     * Null means there is no upper bound.
     */
    String getMaxVersion();
}
