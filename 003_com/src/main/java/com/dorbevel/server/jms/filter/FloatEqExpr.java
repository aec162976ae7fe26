package com.dorbevel.server.jms.filter;

/** left equal right, over float values. */
public class FloatEqExpr extends FloatCompareExpr {
    public FloatEqExpr(IFloatExpression left, IFloatExpression right) {
        // Passes EQ as the operator the base class compares with.
        super(left, right, EQ);
    }
}
