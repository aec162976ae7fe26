/*
 * Reads the optional-package dependencies a code source's manifest declares and checks, for a
 * given loader, that some code source it reaches declares a matching extension. resolveAll builds
 * one dependency per Extension-List entry and asks isSatisfiedFor, which walks the loader's search
 * policy and calls providedBy on every code source until one matches. Problems are only logged as
 * warnings; loading is never stopped.
 */
package oracle.classloader;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.logging.Level;

import oracle.classloader.util.ClassLoadLogger;
import oracle.classloader.util.VersionNumber;

/**
 * An optional-package dependency declared in a code source's manifest (Extension-List, with
 * &lt;name&gt;-Extension-Name, -Specification-Version, -Implementation-Vendor-Id and
 * -Implementation-Version), and the check that a loader can reach a code source providing it.
 */
public class ExtensionDependency
{
  private final String extensionName;
  private final String specificationVersion;
  private final String vendorId;
  private final String implementationVersion;
  private final String url;

  private ExtensionDependency(String extensionName, String specificationVersion, String vendorId,
                              String implementationVersion, String url)
  {
    this.extensionName = extensionName;
    this.specificationVersion = specificationVersion;
    this.vendorId = vendorId;
    this.implementationVersion = implementationVersion;
    this.url = url;
  }

  /**
   * Checks every extension the source's manifest requires against the code sources the loader
   * reaches; each unsatisfied dependency is logged as a warning.
   */
  public static void resolveAll(SharedCodeSource source, PolicyClassLoader loader)
  {
    Manifest manifest;
    try
    {
      manifest = source.getManifest();
    }
    catch (IOException e)
    {
      // An unreadable manifest is logged and skips all checks for this source.
      ClassLoadLogger.logException("Cannot read the manifest of " + source, e, false);
      return;
    }
    if (manifest == null)
      return;
    Attributes main = manifest.getMainAttributes();
    // The list is whitespace-separated prefixes, e.g. "foo bar" makes the loop look up
    // "foo-Extension-Name", then "bar-Extension-Name".
    String list = main.getValue(Attributes.Name.EXTENSION_LIST);
    if (list == null)
      return;
    for (StringTokenizer st = new StringTokenizer(list); st.hasMoreTokens(); )
    {
      String prefix = st.nextToken();
      String name = main.getValue(prefix + "-" + Attributes.Name.EXTENSION_NAME);
      if (name == null)
      {
        // Without an extension name there is nothing to match, so this entry is reported and the
        // rest are still checked.
        ClassLoadLogger.log(Level.WARNING, "extension.name.missing", prefix, source);
        continue;
      }
      ExtensionDependency dependency = new ExtensionDependency(name,
        main.getValue(prefix + "-" + Attributes.Name.SPECIFICATION_VERSION),
        main.getValue(prefix + "-" + Attributes.Name.IMPLEMENTATION_VENDOR_ID),
        main.getValue(prefix + "-" + Attributes.Name.IMPLEMENTATION_VERSION),
        main.getValue(prefix + "-" + Attributes.Name.IMPLEMENTATION_URL));
      if (!dependency.isSatisfiedFor(loader))
        ClassLoadLogger.log(Level.WARNING, "extension.not.satisfied", dependency, loader.getDisplayName(),
                            source, ClassLoaderQuery.getFirstOriginDescription(source, loader));
    }
  }

  /** True if a code source the loader reaches provides this extension. */
  public boolean isSatisfiedFor(final PolicyClassLoader loader)
  {
    // A one-element array lets the anonymous visitor, which can only capture final locals, report
    // its result back.
    final boolean[] found = new boolean[1];
    loader.visitUsingPolicy(new ClassLoaderVisitor()
    {
      public boolean visit(PolicyClassLoader visited)
      {
        SharedCodeSource[] sources = visited.getCodeSources(true);
        // Stops scanning this loader's sources at the first provider.
        for (int i = 0; i < sources.length && !found[0]; i++)
          found[0] = providedBy(sources[i]);
        // Returning false once found ends the walk over the remaining loaders.
        return !found[0];
      }
    }, true, false);
    return found[0];
  }

  /** True if the code source's manifest declares this extension in a sufficient version. */
  public boolean providedBy(SharedCodeSource source)
  {
    try
    {
      Manifest manifest = source.getManifest();
      if (manifest == null)
        return false;
      Attributes main = manifest.getMainAttributes();
      // Vendor id and implementation version are compared only when the dependency names a vendor;
      // the extension name must always match exactly.
      return extensionName.equals(main.getValue(Attributes.Name.EXTENSION_NAME))
          && atLeast(main.getValue(Attributes.Name.SPECIFICATION_VERSION), specificationVersion)
          && (vendorId == null || vendorId.equals(main.getValue(Attributes.Name.IMPLEMENTATION_VENDOR_ID)))
          && (vendorId == null || atLeast(main.getValue(Attributes.Name.IMPLEMENTATION_VERSION), implementationVersion));
    }
    catch (IOException e)
    {
      // A manifest that cannot be read counts as not providing the extension.
      return false;
    }
  }

  private static boolean atLeast(String have, String need)
  {
    // No required version accepts any provider; a required version the provider does not declare
    // fails.
    if (need == null)
      return true;
    if (have == null)
      return false;
    try
    {
      // For example, with have " 1.2 " and need "1.2", both are trimmed first, so they compare as
      // equal and the check passes.
      return new VersionNumber(have.trim()).compareTo(new VersionNumber(need.trim())) >= 0;
    }
    catch (RuntimeException e)
    {
      // When either string cannot be parsed as a version, only an identical trimmed string
      // satisfies the requirement.
      return have.trim().equals(need.trim());
    }
  }

  public String toString()
  {
    // Produces text such as "foo specification 1.0 from org.example implementation 2.1", with each
    // part present only if declared.
    StringBuffer buffer = new StringBuffer(extensionName);
    if (specificationVersion != null)
      buffer.append(" specification ").append(specificationVersion);
    if (vendorId != null)
      buffer.append(" from ").append(vendorId);
    if (implementationVersion != null)
      buffer.append(" implementation ").append(implementationVersion);
    if (url != null)
      buffer.append(" (").append(url).append(')');
    return buffer.toString();
  }
}
