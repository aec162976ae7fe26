package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/** left AND right: FALSE if either is FALSE, else UNKNOWN if either is UNKNOWN, else TRUE. */
public class AndExpression extends BooleanExpression {
    public AndExpression(IBooleanExpression left, IBooleanExpression right) {
        super(new IExpression[] {left, right});
    }

    protected void compute(Message msg) throws GeneralException {
        IBooleanExpression l = (IBooleanExpression) operands[0], r = (IBooleanExpression) operands[1];
        // FALSE wins over UNKNOWN: FALSE AND UNKNOWN is FALSE, while TRUE AND UNKNOWN is UNKNOWN.
        boolean lFalse = !l.isNull() && !l.getBooleanVal(), rFalse = !r.isNull() && !r.getBooleanVal();
        nullValue = !lFalse && !rFalse && (l.isNull() || r.isNull());
        // Read only when nullValue is false; getBooleanVal throws for UNKNOWN.
        value = !lFalse && !rFalse;
    }

    public String toString() {
        return "(" + operands[0] + " AND " + operands[1] + ")";
    }
}
