/*
 * Adds two double-valued operands after eval has evaluated them. The sum is null when either side
 * is null, so 1.5 + 2 gives 3.5 while 1.5 + null gives null.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/** left + right in double arithmetic; null if either is null. */
public class DoubleAdd extends Expression implements IDoubleExpression {
    private double value;

    public DoubleAdd(IDoubleExpression left, IDoubleExpression right) {
        super(new IExpression[] {left, right});
    }

    protected void compute(Message msg) throws GeneralException {
        nullValue = anyOperandNull();
        // When an operand is null, value keeps its previous result, but getDoubleVal refuses to
        // return it.
        if (!nullValue) value = ((IDoubleExpression) operands[0]).getDoubleVal() + ((IDoubleExpression) operands[1]).getDoubleVal();
    }

    public double getDoubleVal() throws QueryTypeException {
        checkEvaluated();
        // A null sum throws rather than returning a stale or zero value, so callers test isNull
        // first.
        if (nullValue) throw new QueryTypeException(this + " is null");
        return value;
    }

    public String toString() {
        return "(" + operands[0] + " + " + operands[1] + ")";
    }
}
