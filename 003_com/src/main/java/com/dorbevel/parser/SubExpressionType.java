/*
 * Parser entry for bracketed sub-expressions; text that starts and ends with the configured
 * delimiters has them stripped and is parsed again.
 */
package com.dorbevel.parser;

import com.dorbevel.compiler.CompilationException;

public class SubExpressionType implements ExpressionType {
    private String start;

    private String end;

    public SubExpressionType(String start, String end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean implies(String p) {
        return p.startsWith(this.start) && p.endsWith(this.end);
    }

    @Override
    public Expression parse(ExpressionParser ep, String expression, Expression left, Expression right)
            throws CompilationException {
        // With start "(" and end ")", the text "(a+b)" is reduced to "a+b" and handed back to the
        // parser.
        return ep.parse(expression.substring(this.start.length(), expression.length() - this.end.length()));
    }
}
