/*
 * Boolean inequality of two evaluated operands. It is UNKNOWN when either operand is UNKNOWN;
 * otherwise TRUE <> FALSE gives TRUE and FALSE <> FALSE gives FALSE.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/** left <> right over booleans; UNKNOWN if either is. */
public class BooleanNeqExpr extends BooleanExpression {
    public BooleanNeqExpr(IBooleanExpression left, IBooleanExpression right) {
        super(new IExpression[] {left, right});
    }

    protected void compute(Message msg) throws GeneralException {
        nullValue = anyOperandNull();
        // Operand values are read only once both are known, since getBooleanVal throws on UNKNOWN.
        if (!nullValue) value = ((IBooleanExpression) operands[0]).getBooleanVal() != ((IBooleanExpression) operands[1]).getBooleanVal();
    }

    public String toString() {
        return "(" + operands[0] + " <> " + operands[1] + ")";
    }
}
