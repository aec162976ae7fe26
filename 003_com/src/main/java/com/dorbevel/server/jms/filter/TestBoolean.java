/*
 * Appends boolean test cases to a caller's vector, each a TestHolder that pairs an expression with
 * the Boolean it should evaluate to. The cases cover the two constants, equality and inequality,
 * AND and OR over every operand pair, and negation.
 */
package com.dorbevel.server.jms.filter;

import java.util.Vector;

class TestBoolean { 
  static void getBoolean_Boolean(Vector exprV) {
    
    // Every case below reuses these two constant instances as operands, so each expected value
    // follows directly from true and false.
    BooleanConstant bTrue = new BooleanConstant(true); 
    BooleanConstant bFalse = new BooleanConstant(false);

    exprV.addElement(new TestHolder(bTrue, new Boolean(true)));
    exprV.addElement(new TestHolder(bFalse, new Boolean(false)));

    exprV.addElement(new TestHolder(new BooleanEqExpr(bTrue, bTrue),
                      new Boolean(true)));
    exprV.addElement(new TestHolder(new BooleanEqExpr(bTrue, bFalse),
                      new Boolean(false)));

    exprV.addElement(new TestHolder(new BooleanNeqExpr(bTrue, bTrue),
                      new Boolean(false)));
    exprV.addElement(new TestHolder(new BooleanNeqExpr(bTrue, bFalse),
                      new Boolean(true)));

    // All four operand orders are listed, giving the full truth table for AND; the OR block below
    // does the same, where only false with false yields false.
    exprV.addElement(new TestHolder(new AndExpression(bTrue, bTrue),
                      new Boolean(true)));
    exprV.addElement(new TestHolder(new AndExpression(bTrue, bFalse),
                      new Boolean(false)));
    exprV.addElement(new TestHolder(new AndExpression(bFalse, bTrue),
                      new Boolean(false)));
    exprV.addElement(new TestHolder(new AndExpression(bFalse, bFalse),
                      new Boolean(false)));

    exprV.addElement(new TestHolder(new OrExpression(bTrue, bTrue),
                      new Boolean(true)));
    exprV.addElement(new TestHolder(new OrExpression(bTrue, bFalse),
                      new Boolean(true)));
    exprV.addElement(new TestHolder(new OrExpression(bFalse, bTrue),
                      new Boolean(true)));
    exprV.addElement(new TestHolder(new OrExpression(bFalse, bFalse),
                      new Boolean(false)));

    exprV.addElement(new TestHolder(new NotExpression(bFalse),
                      new Boolean(true)));
    exprV.addElement(new TestHolder(new NotExpression(bTrue),
                      new Boolean(false)));

  }

}
