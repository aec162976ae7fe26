/*
 * String equality node for selectors: the result is UNKNOWN when either side is null, otherwise
 * the equals of the two operand strings.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/** left = right over strings; UNKNOWN if either is. */
class StringEqExpr extends BooleanExpression {
    StringEqExpr(IStringExpression left, IStringExpression right) {
        super(new IExpression[] {left, right});
    }

    protected void compute(Message msg) throws GeneralException {
        nullValue = anyOperandNull();
        // String.equals is case sensitive, so "abc" against "ABC" gives FALSE.
        if (!nullValue) value = ((IStringExpression) operands[0]).getStringVal().equals(((IStringExpression) operands[1]).getStringVal());
    }

    public String toString() {
        return "(" + operands[0] + " = " + operands[1] + ")";
    }
}
