package sqlj.util;

import sqlj.framework.JSClass;

/** Describes the access of field name on a base object: base.name. */
public class FieldAccessDescriptor extends LValueDescriptor
{
  private ExpressionMetaData m_base;

  public FieldAccessDescriptor(ExpressionMetaData expr, JSClass type, String name,
                               ExpressionMetaData base)
  {
    // name is the field's name. As an LValueDescriptor, the access is assignable.
    super(expr, type, name);
    m_base = base;
  }

  /** The object whose field is accessed. */
  public ExpressionMetaData getBaseObject()
  {
    return m_base;
  }
}
