package oracle.oc4j.admin.deploy.spi;

import oracle.oc4j.admin.management.shared.SharedModuleType;

/** Maps names of module kinds to SharedModuleType. */
public class SharedModuleTypeHelper
{
  /** The type for a name as SharedModuleType.toString gives it; null for null or unknown. */
  public static SharedModuleType getSharedModuleType(String name)
  {
    // Trimmed, so a name with stray spaces around it still matches.
    return name == null ? null : SharedModuleType.fromString(name.trim());
  }

  /** The type for the j2eeType key of a JSR-77 module name; null when it names no module kind. */
  public static SharedModuleType getSharedModuleTypeFromJ2eeType(String j2eeType)
  {
    // The literal comes first, so a null argument gives null instead of throwing; any j2eeType not
    // listed also gives null.
    if ("J2EEApplication".equals(j2eeType))
      return SharedModuleType.EAR;
    if ("WebModule".equals(j2eeType))
      return SharedModuleType.WAR;
    if ("EJBModule".equals(j2eeType))
      return SharedModuleType.EJB;
    if ("ResourceAdapterModule".equals(j2eeType))
      return SharedModuleType.RAR;
    return null;
  }
}
