package oracle.classloader;

import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Principal;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;

/**
 * Decides the protection domain of the classes defined from a code source: the static
 * permissions given here (if any) plus what the installed java.security.Policy grants to the
 * code source.
 */
public class ProtectionPolicy
{
  /** The permissions of the main loader's classes: all from the installed Policy. */
  public static final ProtectionPolicy MAIN_PERMISSIONS = new ProtectionPolicy(null, null);

  private final PermissionCollection permissions;
  private final Principal[] principals;

  /**
   * @param permissions static permissions granted to every class defined under this policy, or
   *        null for none beyond the installed Policy
   * @param principals the principals of the domains, or null
   */
  public ProtectionPolicy(PermissionCollection permissions, Principal[] principals)
  {
    this.permissions = permissions;
    this.principals = principals;
  }

  /** The policy for the code sources of the named shared library. */
  public static ProtectionPolicy sharedLibraryPolicy(String libraryName)
  {
    // Every library gets a policy with no static permissions and no principals, so the installed
    // Policy alone decides what its classes may do.
    return new ProtectionPolicy(null, null);
  }

  /** The static permissions for classes from the code source; subclasses may vary them. */
  public PermissionCollection getPermissions(SharedCodeSource source)
  {
    return permissions;
  }

  public Principal[] getPrincipals()
  {
    return principals;
  }

  /** Makes the protection domain for classes from the code source signed by the certificates. */
  public ProtectionDomain getProtectionDomain(SharedCodeSource source, Certificate[] certificates,
                                              ClassLoader loader)
  {
    // Null certificates make an unsigned code source; the location is the source's own URL, not
    // the URL of the class.
    CodeSource codeSource = new CodeSource(source.getLocation(), certificates);
    // Goes through getPermissions rather than the field so a subclass's per-source permissions
    // reach the domain. With a loader and principals given, the installed Policy is also consulted
    // when permissions are checked.
    return new ProtectionDomain(codeSource, getPermissions(source), loader, principals);
  }
}
