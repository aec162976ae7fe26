package sqlj.util;

import sqlj.framework.JSClass;

/** What an expression descriptor knows of the expression it describes. */
public interface ExpressionMetaData extends Parselet
{
  /** The static type of the expression. */
  public JSClass getType();

  /** Resolves class names as seen from the expression. */
  public ClassNameResolver getClassResolver();
}
