package com.dorbevel.server.jms.filter;

/** left equal right, over double values. */
public class DoubleEqExpr extends DoubleCompareExpr {
    public DoubleEqExpr(IDoubleExpression left, IDoubleExpression right) {
        // Compares with ==, so NaN equals nothing.
        super(left, right, EQ);
    }
}
