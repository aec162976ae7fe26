package oracle.sqlj.runtime.util;

import oracle.sqlj.runtime.OraTypeInfo;

/** Chooses how the customized runtime reads and binds one type; null when it does not apply. */
public interface OraTypeCustomizer
{
  /**
   * Returning null, rather than failing, lets a group go on to its next customizer.
   */
  public OraTypeInfo customizeType(ProfileTypeDescriptor typeDescriptor);
}
