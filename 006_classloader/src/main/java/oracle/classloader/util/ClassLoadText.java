/*
 * Holds the base-language message table, keyed by message id. ClassLoadLogger and ClassLoadTracing
 * look texts up by id and fill them with the call's arguments: for example, "unsupported.option"
 * takes the trace key and the rejected option. A bundle in another language holds the same ids,
 * and any id it lacks falls back to this table.
 */
package oracle.classloader.util;

import java.util.ListResourceBundle;

/**
 * English (base) message texts for the class loader, keyed by message id; the ClassLoadText_xx
 * bundles hold the other languages. Texts are MessageFormat patterns.
 */
public class ClassLoadText extends ListResourceBundle {

  /**
   * These are MessageFormat patterns, so a single quote starts quoted text. A literal apostrophe
   * must be doubled, as in thread''s and ''?'', and '':'' prints ':' in quotes. A lone quote would
   * swallow the placeholders after it. Placeholders are positional, so callers must pass arguments
   * in that order: "visible.ignore" prints argument 1 before argument 0. The \n and \t lay out the
   * multi-line missing-class reports. Ids are looked up by string, so renaming one breaks its
   * callers. The options in "trace.usage.0" mirror ClassLoadTracing's option list and must change
   * with it.
   */
  private static final Object[][] text = {
    { "version.too.long",       "Invalid version number \"{0}\": a component has too many digits." },
    { "version.non.digit",      "Invalid version number \"{0}\": a non-digit character where a digit is required." },
    { "version.both",           "Invalid version number \"{0}\": it cannot be both a milestone and a patch version." },
    { "loader.name.invalid",    "ClassLoader \"{0}\" (from {1}): the '':'' character is reserved in loader names." },
    { "loader.already.exists",  "ClassLoader \"{0}\" (from {1}): a loader with this name and version already exists, from {2}." },
    { "loader.closed",          "ClassLoader \"{0}\" (from {1}): this loader is closed and must not be used." },
    { "loader.invalid.config",  "ClassLoader \"{0}\" (from {1}): not configured to accept \"{2}\"." },
    { "loader.import.self",     "ClassLoader \"{0}\" (from {1}): a loader cannot import itself." },
    { "loader.import.self.via.import", "ClassLoader \"{0}\" (from {1}): a loader cannot import itself indirectly through the imported loader \"{2}\"." },
    { "loader.import.non.shared", "ClassLoader \"{0}\" (from {1}): attempt to import the non-shared loader \"{2}\"; only shared loaders can be imported." },
    { "loader.import.parent.not.committed", "ClassLoader \"{0}\" (from {1}): imports are inherited from \"{2}\", which is not committed yet." },
    { "loader.parent.lower.scope", "ClassLoader \"{0}\" (from {1}): its parent \"{2}\" comes from a narrower scope." },
    { "loader.parent.shared",   "ClassLoader \"{0}\" (from {1}): a non-shared loader has the shared loader \"{2}\" as parent." },
    { "invalid-native-code-source", "ClassLoader \"{0}\": native code source from {1} was already added." },
    { "visible.ignore",         "Ignoring code source {1} (from {0}): it is already visible to loader {2}." },
    { "equal.visible",          "{0} (from {1}) equals code source {2}, which loader {3} already sees; it is not added again." },
    { "equal.not.visible",      "{0} (from {1}) equals code source {2}, which is shared with loader {3}." },
    { "not.equal.visible",      "{0} (from {1}) has the same file name as {2}, which loader {3} already sees, but is not identical. It may contain a different version of the same classes." },
    { "not.equal.not.visible",  "{0} (from {1}) has the same file name as {2} but is not identical; loader {3} gets its own copy." },
    { "substitution.error",     "{0} while checking whether {1} can be replaced by {2}." },
    { "extension.name.missing", "The attribute {0}-Extension-Name is missing in the manifest of {1}." },
    { "extension.not.satisfied", "An extension dependency could not be satisfied:\n\n\t   Dependency: {0}\n\t       Loader: {1}\n\t  Code-Source: {2}\n\tConfiguration: {3}\n" },
    { "unsupported.option",     "Unsupported option for {0}: \"{1}\"" },
    { "trace.usage.0",          "\nThe property \"{0}\" takes <option>[+<option>...], where <option> is class, resource, define, loader, codesource, all or none; ''?'' or ''help'' prints this message." },
    { "missing.class",          "\n\n\t      Missing class: {0}\n\n\t    Dependent class: {1}\n\t             Loader: {2}\n\t        Code-Source: {3}\n\t      Configuration: {4}\n" },
    { "missing.class.dynamic",  "\n\n\t      Missing class: {0}\n\n\t    Dependent class: {1}\n\t             Loader: {2}\n\t        Code-Source: {3}\n\t      Configuration: {4}\n\nThis load was initiated at {5} using the {6} method.\n" },
    { "missing.class.not.available", "The missing class is not available from any code-source or loader in the system." },
    { "missing.class.available", "The missing class is available from the following locations:\n" },
    { "numbered.code.source",   "\n\t{0}. Code-Source: {1}\n" },
    { "code.source.not.used",   "\t   This code-source is not in use by any loader.\n" },
    { "code.source.boot",       "\t   The classes of this code-source should be available to this loader.\n" },
    { "code.source.used.by",    "\t   This code-source is available in loader {0}. {1}\n" },
    { "missing.class.for.name.thread.context", "This is the current thread''s context loader, and Class.forName() was used to load the dependent class. If no loader was passed to Class.forName() explicitly, try passing the context loader.\n" },
    { "missing.class.child.loader", "This is a child of the dependent loader {1}.\n" },
    { "missing.app.class.shared.loader", "This shared library can be imported by the \"{0}\" application.\n" },
    { "missing.main.class.shared.loader", "To make this shared library visible to the \"{0}\" loader, change the boot descriptor.\n" }
  };

  /**
   * ListResourceBundle calls this on the first lookup and copies the id and text pairs into its
   * own table.
   */
  public Object[][] getContents() { return text; }
}
