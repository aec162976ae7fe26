package com.dorbevel.server.jms.filter;

/** left less than right, over double values. */
public class DoubleLtExpr extends DoubleCompareExpr {
    public DoubleLtExpr(IDoubleExpression left, IDoubleExpression right) {
        // Compares with <.
        super(left, right, LT);
    }
}
