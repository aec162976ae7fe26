/*
 * Expression that can also yield a string value when evaluated.
 */
package com.dorbevel.parser;

public interface StringExpression extends Expression {
    public String evaluateString(ExpressionContext ctx);
}
