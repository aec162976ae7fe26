package com.dorbevel.server.jms.filter;

/** left not equal right, over float values. */
public class FloatNeqExpr extends FloatCompareExpr {
    public FloatNeqExpr(IFloatExpression left, IFloatExpression right) {
        // Passes NEQ as the operator the base class compares with.
        super(left, right, NEQ);
    }
}
