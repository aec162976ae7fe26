package com.dorbevel.server.jms.filter;

/** left greater than right, over double values. */
public class DoubleGtExpr extends DoubleCompareExpr {
    public DoubleGtExpr(IDoubleExpression left, IDoubleExpression right) {
        // Compares with >.
        super(left, right, GT);
    }
}
