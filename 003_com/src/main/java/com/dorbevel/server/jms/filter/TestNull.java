package com.dorbevel.server.jms.filter;

import java.util.Vector;

/** Cases over a null field: it and the comparisons with it are UNKNOWN; FALSE AND UNKNOWN is FALSE. */
class TestNull {
    static void getNull(Vector exprV) {
        DynamicField nul = new DynamicField(new NullFieldAccess());
        DynamicField one = new DynamicField(new IntFieldAccess());
        // A null expected value means the expression must come out UNKNOWN.
        exprV.addElement(new TestHolder(nul, null));
        exprV.addElement(new TestHolder(new DoubleEqExpr(nul, one), null));
        exprV.addElement(new TestHolder(new NotExpression(new DoubleEqExpr(nul, one)), null));
        // The AND and OR cases check that a decided left side wins over an UNKNOWN right side.
        exprV.addElement(new TestHolder(new AndExpression(new BooleanConstant(false), new DoubleEqExpr(nul, one)), Boolean.FALSE));
        exprV.addElement(new TestHolder(new OrExpression(new BooleanConstant(true), new DoubleEqExpr(nul, one)), Boolean.TRUE));
    }
}
