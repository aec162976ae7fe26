package oracle.oc4j.admin.management.shared;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * The kinds of archive that can be deployed. There is one instance per kind, also after
 * deserialization, so instances can be compared with ==.
 */
public final class SharedModuleType implements Serializable
{
  public static final SharedModuleType EAR = new SharedModuleType("ear", ".ear");
  public static final SharedModuleType WAR = new SharedModuleType("war", ".war");
  /**
   * EJB modules carry the .jar extension.
   */
  public static final SharedModuleType EJB = new SharedModuleType("ejb", ".jar");
  public static final SharedModuleType RAR = new SharedModuleType("rar", ".rar");

  /**
   * fromString and readResolve search only this array; a kind missing here cannot be found by name
   * or survive deserialization.
   */
  private static final SharedModuleType[] VALUES = { EAR, WAR, EJB, RAR };

  private final String _name;
  private final String _extension;

  private SharedModuleType(String name, String extension)
  {
    _name = name;
    _extension = extension;
  }

  /** The file name extension of this kind of archive, with its dot. */
  public String getModuleExtention()
  {
    return _extension;
  }

  public boolean isRar()
  {
    return this == RAR;
  }

  /** The kind with the given name (ear, war, ejb or rar, any case), or null. */
  public static SharedModuleType fromString(String name)
  {
    // A null name matches nothing and gives null.
    for (int i = 0; i < VALUES.length; i++)
      if (VALUES[i]._name.equalsIgnoreCase(name))
        return VALUES[i];
    return null;
  }

  public String toString()
  {
    return _name;
  }

  /**
   * Swaps a deserialized copy for the constant of the same name, which keeps == comparisons valid.
   */
  private Object readResolve() throws ObjectStreamException
  {
    return fromString(_name);
  }
}
