package com.dorbevel.parser;

import com.dorbevel.compiler.CompilationException;

/**
 * Base of the comparison operators: numbers compare by value (a value that is no number gives
 * unknown); equality also compares strings and conditions.
 */
abstract class CompareExpressionType implements ExpressionType
{
  private final String token;

  protected CompareExpressionType(String token)
  {
    this.token = token;
  }

  public boolean implies(String part)
  {
    return part.equals(token);
  }

  /** Whether the comparison holds for a compareTo-style difference. */
  protected abstract boolean holds(int difference);

  /** The operator as the context prints it. */
  protected abstract String sign(ExpressionContext ctx);

  /** Whether strings and conditions may be compared too (equality only). */
  protected boolean isEquality()
  {
    return false;
  }

  /** The string form of an equality operator. */
  protected Expression compareStrings(StringExpression a, StringExpression b)
  {
    // Reached only when isEquality is true, so a subclass that enables equality must override this
    // too.
    throw new UnsupportedOperationException("strings are compared for equality only");
  }

  public Expression parse(ExpressionParser ep, String expression, Expression left, Expression right)
    throws CompilationException
  {
    final Expression a = left, b = right;
    final int kind;
    // Numbers are tried first, so a parameter (both number and string) compared with a number or
    // another parameter compares numerically; only against a string literal does it compare as
    // text.
    if (a instanceof NumberExpression && b instanceof NumberExpression) kind = 0;
    else if (isEquality() && a instanceof StringExpression && b instanceof StringExpression)
      return compareStrings((StringExpression) a, (StringExpression) b);
    else if (isEquality() && a instanceof BooleanExpression && b instanceof BooleanExpression) kind = 2;
    else throw new CompilationException("Operator '" + token + "' cannot compare these operands");
    return new BooleanExpression()
    {
      public int evaluate(ExpressionContext ctx)
      {
        try
        {
          if (kind == 0)
            return holds(Double.compare(((NumberExpression) a).evaluate(ctx), ((NumberExpression) b).evaluate(ctx))) ? 1 : 0;
          int l = ((BooleanExpression) a).evaluate(ctx), r = ((BooleanExpression) b).evaluate(ctx);
          // Unknown on either side gives unknown; otherwise l - r is -1, 0 or 1.
          return l == 2 || r == 2 ? 2 : holds(l - r) ? 1 : 0;
        }
        catch (NumberFormatException e)
        {
          // A number operand whose value is not a number makes the comparison unknown instead of
          // failing.
          return 2;
        }
      }

      public void write(StringBuffer buff, ExpressionContext ctx, Expression parent)
      {
        writeComparison(buff, ctx, a, b, this, parent);
      }
    };
  }

  /**
   * parent is unused here; a subclass may override this to hand printing to the context.
   */
  protected void writeComparison(StringBuffer buff, ExpressionContext ctx, Expression a, Expression b,
                                 Expression self, Expression parent)
  {
    buff.append('(');
    a.write(buff, ctx, self);
    buff.append(' ').append(sign(ctx)).append(' ');
    b.write(buff, ctx, self);
    buff.append(')');
  }
}
