/*
 * Logical negation node: a null operand leaves the result null, otherwise the operand's boolean is
 * inverted.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/** NOT operand; UNKNOWN stays UNKNOWN. */
public class NotExpression extends BooleanExpression {
    public NotExpression(IBooleanExpression operand) {
        super(new IExpression[] {operand});
    }

    protected void compute(Message msg) throws GeneralException {
        nullValue = operands[0].isNull();
        // The operand is read only when it is not null, so UNKNOWN never turns into TRUE.
        if (!nullValue) value = !((IBooleanExpression) operands[0]).getBooleanVal();
    }

    public String toString() {
        return "(NOT " + operands[0] + ")";
    }
}
