package com.dorbevel.server.jms.filter;

/** left less than or equal right, over double values. */
public class DoubleLtEqExpr extends DoubleCompareExpr {
    public DoubleLtEqExpr(IDoubleExpression left, IDoubleExpression right) {
        // Compares with <=.
        super(left, right, LTEQ);
    }
}
