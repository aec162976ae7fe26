/*
 * A TRUE or FALSE literal with no operands. It is never UNKNOWN, and its value is readable even
 * before eval, because isNull and getBooleanVal skip the evaluated check.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/** The literal TRUE or FALSE. */
public class BooleanConstant extends Expression implements IBooleanExpression {
    private final boolean value;

    public BooleanConstant(boolean value) {
        super(new IExpression[0]);
        this.value = value;
    }

    protected void compute(Message msg) {
        // eval still calls this, so the inherited evaluated flag becomes set like any other
        // node's.
        nullValue = false;
    }

    public boolean isNull() {
        return false;
    }

    public boolean getBooleanVal() {
        return value;
    }

    public String toString() {
        return value ? "TRUE" : "FALSE";
    }
}
