package oracle.sqlj.runtime.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import oracle.sqlj.mesg.OraCustomizerErrors;

/** Base of the customizers of one named type; counts the types it customized. */
public abstract class OraTypeCustomizerImpl implements OraTypeCustomizer
{
  private final String m_typeName;
  private final OraCompatibility m_compatibility;
  /**
   * A count per instance, not synchronized.
   */
  private int m_count = 0;

  public OraTypeCustomizerImpl(String typeName, OraCompatibility compatibility)
  {
    m_typeName = typeName;
    m_compatibility = compatibility;
  }

  public String getTypeName()
  {
    return m_typeName;
  }

  public OraCompatibility getCompatibility()
  {
    return m_compatibility;
  }

  protected void addTypeCount()
  {
    m_count++;
  }

  public int getTypeCount()
  {
    return m_count;
  }

  /**
   * The value of a public static field of the given type that the class declares or inherits;
   * null, with an error logged, when there is none.
   */
  protected Object getFieldValue(ProfileTypeDescriptor context, Class cls, String name, Class type)
  {
    try {
      Field f = cls.getField(name);
      // getField sees public fields only, declared or inherited. A non-static field or one of
      // another type falls through to the error.
      if (Modifier.isStatic(f.getModifiers()) && type.isAssignableFrom(f.getType()))
        return f.get(null);
    } catch (Exception e) {
      // reported below
    }
    // A missing, non-static, mistyped or unreadable field is reported the same way.
    context.logError(OraCustomizerErrors.missingField(cls.getName(), name, type.getName()));
    return null;
  }
}
