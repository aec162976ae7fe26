package com.dorbevel.server.jms.filter;

/** left greater than right, over float values. */
public class FloatGtExpr extends FloatCompareExpr {
    public FloatGtExpr(IFloatExpression left, IFloatExpression right) {
        // Passes GT as the operator the base class compares with.
        super(left, right, GT);
    }
}
