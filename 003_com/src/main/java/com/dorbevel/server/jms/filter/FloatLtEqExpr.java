package com.dorbevel.server.jms.filter;

/** left less than or equal right, over float values. */
public class FloatLtEqExpr extends FloatCompareExpr {
    public FloatLtEqExpr(IFloatExpression left, IFloatExpression right) {
        // Passes LTEQ as the operator the base class compares with.
        super(left, right, LTEQ);
    }
}
