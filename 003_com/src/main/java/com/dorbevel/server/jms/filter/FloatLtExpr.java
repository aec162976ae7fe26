package com.dorbevel.server.jms.filter;

/** left less than right, over float values. */
public class FloatLtExpr extends FloatCompareExpr {
    public FloatLtExpr(IFloatExpression left, IFloatExpression right) {
        // Passes LT as the operator the base class compares with.
        super(left, right, LT);
    }
}
