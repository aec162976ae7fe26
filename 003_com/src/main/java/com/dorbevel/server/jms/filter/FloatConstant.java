/*
 * A float literal leaf of the selector tree: it has no operands, is never null, and gives the same
 * stored value whatever message it is evaluated against.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/** An approximate numeric literal held as a float. */
public class FloatConstant extends Expression implements IFloatExpression {
    private final float value;

    public FloatConstant(float value) {
        super(new IExpression[0]);
        this.value = value;
    }

    protected void compute(Message msg) {
        nullValue = false;
    }

    public boolean isNull() {
        return false;
    }

    public float getFloatVal() {
        return value;
    }

    public String toString() {
        // The F suffix marks a float in the printed expression: 2.5f prints as 2.5F.
        return value + "F";
    }
}
