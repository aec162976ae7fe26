package com.dorbevel.server.jms.filter;

/** left greater than or equal right, over float values. */
public class FloatGtEqExpr extends FloatCompareExpr {
    public FloatGtEqExpr(IFloatExpression left, IFloatExpression right) {
        // Passes GTEQ as the operator the base class compares with.
        super(left, right, GTEQ);
    }
}
