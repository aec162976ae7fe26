/*
 * Number expression node that raises its left operand to the power of its right, using Math.pow
 * for evaluation and handing text output to the context.
 */
package com.dorbevel.parser;

public class PowerExpression implements NumberExpression {
    private NumberExpression left;

    private NumberExpression right;

    public PowerExpression(NumberExpression left, NumberExpression right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public double evaluate(ExpressionContext ctx) {
        // Left is evaluated before right, so left 2 and right 3 give 8.0.
        return Math.pow(this.left.evaluate(ctx), this.right.evaluate(ctx));
    }

    @Override
    public void write(StringBuffer buff, ExpressionContext ctx, Expression parent) {
        ctx.writePowerExpression(buff, this.left, this.right, this, parent);
    }
}
