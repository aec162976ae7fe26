/*
 * Stores the array and index operands of an element access along with its static type. isLValue
 * returns true here, while its ExpressionDescriptor base returns false, so an element access can
 * receive a value.
 */
package sqlj.util;

import sqlj.framework.JSClass;

/** Describes an array element access: base[index]. */
public class ArrayAccessDescriptor extends ExpressionDescriptor
{
  private ExpressionMetaData m_base;
  private ExpressionMetaData m_index;

  public ArrayAccessDescriptor(ExpressionMetaData expr, JSClass type,
                               ExpressionMetaData base, ExpressionMetaData index)
  {
    super(expr, type);
    m_base = base;
    m_index = index;
  }

  public ExpressionMetaData getBaseObject()
  {
    return m_base;
  }

  public ExpressionMetaData getIndex()
  {
    return m_index;
  }

  public boolean isLValue()
  {
    return true;
  }
}
