/*
 * Parser entry for the subtraction operator; an exact token match selects it, and parse wraps the
 * operands that were already parsed in a SubtractExpression.
 */
package com.dorbevel.parser;

import com.dorbevel.compiler.CompilationException;

public class SubtractExpressionType extends NumberExpressionType {
    private String token;

    public SubtractExpressionType(String token) {
        this.token = token;
    }

    @Override
    public boolean implies(String p) {
        // Exact, case-sensitive match against the configured token.
        return p.equals(this.token);
    }

    @Override
    public Expression parse(ExpressionParser ep, String expression, NumberExpression left,
            NumberExpression right) throws CompilationException {
        return new SubtractExpression(left, right);
    }
}
