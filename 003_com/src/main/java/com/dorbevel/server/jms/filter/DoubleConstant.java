/*
 * A numeric literal stored unboxed. It is never null, and its value is readable before eval
 * because isNull and getDoubleVal skip the evaluated check.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/** An approximate numeric literal held as a double. */
public class DoubleConstant extends Expression implements IDoubleExpression {
    private final double value;

    public DoubleConstant(Double value) {
        super(new IExpression[0]);
        this.value = value.doubleValue();
    }

    protected void compute(Message msg) {
        // Still run by eval, so the node is marked evaluated like the rest of the tree.
        nullValue = false;
    }

    public boolean isNull() {
        return false;
    }

    public double getDoubleVal() {
        return value;
    }

    public String toString() {
        // Prints in Java double form, so a literal 5 shows as 5.0.
        return String.valueOf(value);
    }
}
