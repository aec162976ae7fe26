package sqlj.javac;

import sqlj.framework.JSClass;
import sqlj.util.ExpressionDescriptor;

/**
 * Describes an expression whose type could not be worked out (an error was reported for it); its
 * type is JSClass.invalid_TYPE.
 */
class ErrorDescriptor extends ExpressionDescriptor
{
  ErrorDescriptor(ExpressionNode expr)
  {
    // The type is always invalid_TYPE, so the failure is reported once and not again for each use.
    super(expr, JSClass.invalid_TYPE);
  }
}
