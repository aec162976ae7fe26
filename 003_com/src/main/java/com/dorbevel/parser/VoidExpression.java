/*
 * Placeholder expression that writes nothing and prints as [void].
 */
package com.dorbevel.parser;

public class VoidExpression implements Expression {
    @Override
    public void write(StringBuffer buff, ExpressionContext ctx, Expression parent) {
    }

    @Override
    public String toString() {
        return "[void]";
    }
}
