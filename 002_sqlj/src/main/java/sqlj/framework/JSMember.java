package sqlj.framework;

/** A field, method or constructor of a JSClass. */
public interface JSMember
{
  public String getName();

  /**
   * Bits of java.lang.reflect.Modifier; member lookup tests them with Modifier.isPrivate.
   */
  public int getModifiers();

  public JSClass getDeclaringClass();
}
