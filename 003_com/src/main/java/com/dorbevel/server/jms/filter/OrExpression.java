package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/** left OR right: TRUE if either is TRUE, else UNKNOWN if either is UNKNOWN, else FALSE. */
public class OrExpression extends BooleanExpression {
    public OrExpression(IBooleanExpression left, IBooleanExpression right) {
        super(new IExpression[] {left, right});
    }

    protected void compute(Message msg) throws GeneralException {
        IBooleanExpression l = (IBooleanExpression) operands[0], r = (IBooleanExpression) operands[1];
        // A null side counts as not TRUE, so its boolean is never read.
        boolean lTrue = !l.isNull() && l.getBooleanVal(), rTrue = !r.isNull() && r.getBooleanVal();
        // FALSE OR UNKNOWN gives null; TRUE OR UNKNOWN gives TRUE with the null flag cleared.
        nullValue = !lTrue && !rTrue && (l.isNull() || r.isNull());
        value = lTrue || rTrue;
    }

    public String toString() {
        return "(" + operands[0] + " OR " + operands[1] + ")";
    }
}
