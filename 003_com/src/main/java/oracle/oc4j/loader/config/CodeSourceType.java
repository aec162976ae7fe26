package oracle.oc4j.loader.config;

/** A code-source element: the path of a jar, zip or directory ("*" for all archives of a library root). */
public interface CodeSourceType {
    /**
     * Relative paths are resolved as isLibraryCompatible of the library describes.
     */
    String getPath();
}
