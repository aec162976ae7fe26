package oracle.oc4j.loader.config;

import java.util.List;

/** A shared-library element of server.xml. */
public interface SharedLibraryType {
    String getName();

    /**
     * This is compared as a string in equals and hashCode of SharedLibraryElement.
     */
    String getVersion();

    String getParentName();

    String getParentVersion();

    /** CodeSourceType elements. */
    List getCodeSources();

    /** ImportSharedLibraryType elements. */
    List getImports();

    /** Whether relative code sources are taken from the server's configuration directory. */
    boolean isLibraryCompatible();

    /**
     * This is a runtime mark. SharedLibraryElement neither reads nor writes it to XML.
     */
    boolean isInstantiated();

    void setInstantiated(boolean instantiated);
}
