/*
 * Base of the float comparisons: each subclass fixes the operator code, and compute makes the node
 * UNKNOWN when an operand is null, otherwise takes the result of compare on both operands' float
 * values.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/** Compares two float expressions; UNKNOWN if either is null. */
abstract class FloatCompareExpr extends BooleanExpression {
    private final int op;

    protected FloatCompareExpr(IFloatExpression left, IFloatExpression right, int op) {
        super(new IExpression[] {left, right});
        this.op = op;
    }

    protected void compute(Message msg) throws GeneralException {
        nullValue = anyOperandNull();
        // Operands are read only when neither is null, so a missing value never reaches
        // getFloatVal.
        if (!nullValue)
            value = compare(((IFloatExpression) operands[0]).getFloatVal(), ((IFloatExpression) operands[1]).getFloatVal(), op);
    }

    public String toString() {
        return "(" + operands[0] + " " + SYMBOLS[op] + " " + operands[1] + ")";
    }
}
