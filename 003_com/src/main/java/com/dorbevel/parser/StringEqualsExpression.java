/*
 * Boolean node comparing two string expressions; it returns a three-valued int: 1 for equal, 0 for
 * unequal, and 2 when either side is null.
 */
package com.dorbevel.parser;

public class StringEqualsExpression implements BooleanExpression {
    private StringExpression left;

    private StringExpression right;

    public StringEqualsExpression(StringExpression left, StringExpression right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public int evaluate(ExpressionContext ctx) {
        String l = this.left.evaluateString(ctx);
        String r = this.right.evaluateString(ctx);

        // Null on either side yields 2 before any comparison, so two nulls are not treated as
        // equal.
        if (l == null || r == null) {
            return 2;
        } else if (l.equals(r)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void write(StringBuffer buff, ExpressionContext ctx, Expression parent) {
        // Output is parenthesised, with the context's equals sign between the operands and this
        // node passed as their parent.
        buff.append('(');
        this.left.write(buff, ctx, this);
        buff.append(' ');
        buff.append(ctx.getBooleanEqualsSign());
        buff.append(' ');
        this.right.write(buff, ctx, this);
        buff.append(')');
    }
}
