/*
 * Supplies the English texts of the class loader configuration errors as a ListResourceBundle,
 * looked up by key, for example through ConfigurationException.create. The {0}, {1} and later
 * placeholders mark where the arguments given with a key go, in order.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

/** English messages of the class loader configuration; the language bundles have the same keys. */
public class ConfigurationText extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row pairs a key with its text, and the keys must match those passed to
     * ConfigurationException.create. The version-range texts take the found version last:
     * shared.library.version.not.found needs four arguments, namely the name, the lower bound, the
     * upper bound and the version found.
     */
    static private final Object[][] contents = {
        {"code.source.root.not.found", "Code-source root path \"{0}\" does not exist."},
        {"code.source.not.found", "Code-source \"{0}\" of shared library \"{1}\" in {2} not found."},
        {"code.source.star.not.allowed", "Code-source path=\"*\" is not allowed when library-compatible=\"true\"."},
        {"parent.not.found", "Parent loader \"{0}:{1}\" not found."},
        {"library.name.required", "Shared library name not defined."},
        {"version.number.required", "Shared library version number not defined."},
        {"shared.library.sub.element.required", "At least one code-source or import-shared-library element is required for shared library \"{0}\" in {1}."},
        {"duplicate.import", "Shared library \"{0}\" imported more than once."},
        {"shared.library.not.found", "Shared library \"{0}\" not found."},
        {"shared.library.version.min.not.found", "Shared library \"{0}\" with a minimum version of {1} not found. Found {2}."},
        {"shared.library.version.max.not.found", "Shared library \"{0}\" with a maximum version of {1} not found. Found {2}."},
        {"shared.library.version.not.found", "Shared library \"{0}\" with a version in the range {1} to {2} not found. Found {3}."}
    };
}
