/*
 * Contract for nodes that can be assigned a double and written out as text.
 */
package com.dorbevel.parser;

public interface Settable {

    public void set(ExpressionContext ctx, double d);

    public void write(StringBuffer buff, ExpressionContext ctx, Expression parent);
}
