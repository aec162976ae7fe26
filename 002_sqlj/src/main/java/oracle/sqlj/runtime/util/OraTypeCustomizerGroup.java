package oracle.sqlj.runtime.util;

import java.util.Vector;

import oracle.sqlj.runtime.OraTypeInfo;

/**
 * Customizers tried in the order they were added; the first result wins. Customizers of a named
 * type are skipped when they do not apply to the driver level customized for.
 */
public class OraTypeCustomizerGroup implements OraTypeCustomizer
{
  private final Vector m_customizers = new Vector();

  public void addCustomizer(OraTypeCustomizer customizer)
  {
    m_customizers.addElement(customizer);
  }

  public OraTypeInfo customizeType(ProfileTypeDescriptor typeDescriptor)
  {
    // Order decides conflicts: a class matched by two customizers gets the result of the one added
    // first.
    for (int i = 0; i < m_customizers.size(); i++) {
      OraTypeCustomizer c = (OraTypeCustomizer) m_customizers.elementAt(i);
      // Only OraTypeCustomizerImpl has a compatibility; other customizers are tried at every
      // level.
      if (c instanceof OraTypeCustomizerImpl
          && !((OraTypeCustomizerImpl) c).getCompatibility().allows(typeDescriptor.getCompatibilityLevel()))
        continue;
      OraTypeInfo info = c.customizeType(typeDescriptor);
      if (info != null)
        return info;
    }
    return null;
  }
}
