package sqlj.util;

/** Describes a translation unit (one source file). */
public interface UnitDescriptor extends TypeDescriptor
{
  /** The package of the unit, or null for the default package. */
  public String getPackageName();

  /** The unit's name: its main class, which also names the generated profiles. */
  public String getUnitName();

  /** The source file name. */
  public String getFileName();
}
