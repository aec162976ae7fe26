/*
 * Shared compute for the six numeric comparisons. Each subclass fixes only the op code, while
 * compare and SYMBOLS supply the test and its text, for example op GT renders as "(x > 3.0)".
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/** Compares two double expressions; UNKNOWN if either is null. */
abstract class DoubleCompareExpr extends BooleanExpression {
    private final int op;

    protected DoubleCompareExpr(IDoubleExpression left, IDoubleExpression right, int op) {
        super(new IExpression[] {left, right});
        this.op = op;
    }

    protected void compute(Message msg) throws GeneralException {
        nullValue = anyOperandNull();
        // Null operands yield UNKNOWN; otherwise, with 2.0 and 3.0 and op LT, value is true.
        if (!nullValue)
            value = compare(((IDoubleExpression) operands[0]).getDoubleVal(), ((IDoubleExpression) operands[1]).getDoubleVal(), op);
    }

    public String toString() {
        return "(" + operands[0] + " " + SYMBOLS[op] + " " + operands[1] + ")";
    }
}
