package com.dorbevel.server.jms.filter;

/** left greater than or equal right, over double values. */
public class DoubleGtEqExpr extends DoubleCompareExpr {
    public DoubleGtEqExpr(IDoubleExpression left, IDoubleExpression right) {
        // Compares with >=.
        super(left, right, GTEQ);
    }
}
