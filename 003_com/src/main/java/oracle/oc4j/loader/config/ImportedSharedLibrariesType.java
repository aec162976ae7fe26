package oracle.oc4j.loader.config;

import java.util.List;

/** An imported-shared-libraries element: libraries imported (ImportSharedLibraryType) and inherited ones removed (names). */
public interface ImportedSharedLibrariesType {
    /**
     * The elements are ImportSharedLibraryType.
     */
    List getImports();

    /**
     * The elements are library names, as strings.
     */
    List getRemovals();
}
