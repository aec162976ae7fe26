/*
 * Boolean node that inverts string equality: it returns 1 when the two values differ, 0 when they
 * are equal, and 2 when either is null.
 */
package com.dorbevel.parser;

public class StringNotEqualsExpression implements BooleanExpression {
    private StringExpression left;

    private StringExpression right;

    public StringNotEqualsExpression(StringExpression left, StringExpression right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public int evaluate(ExpressionContext ctx) {
        String l = this.left.evaluateString(ctx);
        String r = this.right.evaluateString(ctx);

        // Null stays 2 here too, so inverting the comparison does not turn an unknown into true.
        if (l == null || r == null) {
            return 2;
        } else if (l.equals(r)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void write(StringBuffer buff, ExpressionContext ctx, Expression parent) {
        // Written like the equals node, but with the context's not-equals sign.
        buff.append('(');
        this.left.write(buff, ctx, this);
        buff.append(' ');
        buff.append(ctx.getBooleanNotEqualsSign());
        buff.append(' ');
        this.right.write(buff, ctx, this);
        buff.append(')');
    }
}
