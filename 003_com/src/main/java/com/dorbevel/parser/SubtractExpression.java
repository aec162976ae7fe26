/*
 * Number node for left minus right, evaluated left first and always written in parentheses so that
 * nesting keeps its grouping.
 */
package com.dorbevel.parser;

public class SubtractExpression implements NumberExpression {
    private NumberExpression left;

    private NumberExpression right;

    public SubtractExpression(NumberExpression left, NumberExpression right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public double evaluate(ExpressionContext ctx) {
        return this.left.evaluate(ctx) - this.right.evaluate(ctx);
    }

    @Override
    public void write(StringBuffer buff, ExpressionContext ctx, Expression parent) {
        // With a nested right operand, the text comes out as (x - (y - z)), so the inner grouping
        // is not lost.
        buff.append('(');
        this.left.write(buff, ctx, this);
        buff.append(" - ");
        this.right.write(buff, ctx, this);
        buff.append(')');
    }
}
