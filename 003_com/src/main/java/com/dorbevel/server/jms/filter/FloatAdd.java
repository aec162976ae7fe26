/*
 * Adds two float-valued operands in float arithmetic once eval has evaluated them. The result is
 * null when either side is null, so 1.5f + 2.25f gives 3.75f while any null operand gives a null
 * sum.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/** left + right in float arithmetic; null if either is null. */
public class FloatAdd extends Expression implements IFloatExpression {
    private float value;

    public FloatAdd(IFloatExpression left, IFloatExpression right) {
        super(new IExpression[] {left, right});
    }

    protected void compute(Message msg) throws GeneralException {
        nullValue = anyOperandNull();
        // A null operand leaves value unchanged from the last evaluation, and getFloatVal then
        // throws instead of returning it.
        if (!nullValue) value = ((IFloatExpression) operands[0]).getFloatVal() + ((IFloatExpression) operands[1]).getFloatVal();
    }

    public float getFloatVal() throws QueryTypeException {
        checkEvaluated();
        // A null sum throws, so callers check isNull before reading the value.
        if (nullValue) throw new QueryTypeException(this + " is null");
        return value;
    }

    public String toString() {
        return "(" + operands[0] + " + " + operands[1] + ")";
    }
}
