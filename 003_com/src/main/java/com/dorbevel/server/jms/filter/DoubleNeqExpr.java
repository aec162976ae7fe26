package com.dorbevel.server.jms.filter;

/** left not equal right, over double values. */
public class DoubleNeqExpr extends DoubleCompareExpr {
    public DoubleNeqExpr(IDoubleExpression left, IDoubleExpression right) {
        // Compares with !=, so NaN is unequal to everything.
        super(left, right, NEQ);
    }
}
