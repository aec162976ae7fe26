package sqlj.framework;

import java.lang.reflect.Field;

/** A field of a loaded class. */
public class JSField implements JSMember
{
  /**
   * Never null: the only constructor takes the reflected field.
   */
  private final Field m_field;

  JSField(Field field)
  {
    m_field = field;
  }

  public String getName() { return m_field.getName(); }

  public int getModifiers() { return m_field.getModifiers(); }

  public JSClass getDeclaringClass() { return JSClass.reflectSystemClass(m_field.getDeclaringClass()); }

  public JSClass getType() { return JSClass.reflectSystemClass(m_field.getType()); }

  /** The value of a static field.
   * @throws IllegalAccessException when the field cannot be read */
  public Object get() throws IllegalAccessException
  {
    // Lets non-public static fields be read as well.
    m_field.setAccessible(true);
    // The null receiver works only for static fields; an instance field makes Field.get throw
    // NullPointerException.
    return m_field.get(null);
  }

  public String toString() { return m_field.toString(); }
}
