/*
 * Builds tables of test cases for float filter expressions, each pairing an expression tree made
 * of FloatConstant leaves with the value it should produce, wrapped in a TestHolder and appended
 * to a Vector the caller supplies. getFloat_Float collects bare constants and FloatAdd sums, and
 * computes each expected Float with ordinary Java float addition on the same numbers.
 * getFloat_Boolean collects the six comparison operators over all 25 ordered pairs of five
 * constants, with expected Boolean results written out by hand. The two methods share no state and
 * can run in either order. Each one only appends, so a Vector passed to both ends up holding both
 * sets.
 */
package com.dorbevel.server.jms.filter;

import java.util.Vector;

class TestFloat
{
  /**
   * Appends the constant and addition cases. Each expected sum is computed at run time in float
   * arithmetic, so rounding and overflow behave the same way the float evaluator should produce
   * them, with no literal results written in.
   */
  static void getFloat_Float(Vector exprV)
  {
    // The boxed d values hold the same five numbers as the l constants below and are used only to
    // compute expected sums. Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not
    // the most negative one.
    Float dMax  = new Float(Float.MAX_VALUE);
    Float dMin  = new Float(Float.MIN_VALUE);
    Float dZero = new Float(0);
    Float dPos  = new Float(10);
    Float dNeg  = new Float(-10);
    
    // The leaf expressions. Each instance is reused across many cases, sometimes as both operands
    // of the same node, such as FloatAdd(lMin,lMin).
    FloatConstant lMax  = new FloatConstant(Float.MAX_VALUE);
    FloatConstant lMin  = new FloatConstant(Float.MIN_VALUE);
    FloatConstant lZero = new FloatConstant(0.0F);
    FloatConstant lNeg  = new FloatConstant(-10.0F);
    FloatConstant lPos  = new FloatConstant(10.0F);
   
    // The first five cases check that a bare constant evaluates to its own value, with the boxed
    // Float built from the same literal.
    exprV.addElement(new TestHolder(lMax,new Float(Float.MAX_VALUE)));
    exprV.addElement(new TestHolder(lMin,new Float(Float.MIN_VALUE)));
    exprV.addElement(new TestHolder(lZero,new Float(0)));
    exprV.addElement(new TestHolder(lNeg,new Float(-10)));
    exprV.addElement(new TestHolder(lPos,new Float(10)));
    // ADD
    exprV.addElement(new TestHolder(new FloatAdd(lMin,lMin),new Float(dMin.floatValue()+dMin.floatValue())));
    // 10.0f plus 1.4e-45 rounds to exactly 10.0f in float, so this expected value is 10 and not a
    // number slightly above it. FloatAdd(lMin,lMin) on the line above instead gives twice
    // MIN_VALUE, which is still a representable nonzero float.
    exprV.addElement(new TestHolder(new FloatAdd(lMin,lPos),new Float(dMin.floatValue()+dPos.floatValue())));
    exprV.addElement(new TestHolder(new FloatAdd(lMin,lZero),new Float(dMin.floatValue()+dZero.floatValue())));
    
    // With zero as the left operand, each sum is just the right operand, so these expected values
    // equal the constants themselves.
    exprV.addElement(new TestHolder(new FloatAdd(lZero,lMax),new Float(dZero.floatValue()+dMax.floatValue())));
    exprV.addElement(new TestHolder(new FloatAdd(lZero,lMin),new Float(dZero.floatValue()+dMin.floatValue())));
    exprV.addElement(new TestHolder(new FloatAdd(lZero,lZero),new Float(dZero.floatValue()+dZero.floatValue())));
    exprV.addElement(new TestHolder(new FloatAdd(lZero,lPos),new Float(dZero.floatValue()+dPos.floatValue())));
    exprV.addElement(new TestHolder(new FloatAdd(lZero,lNeg),new Float(dZero.floatValue()+dNeg.floatValue())));
    
    // 10 is far smaller than half the gap between adjacent floats near MAX_VALUE, so float
    // addition rounds 10 + MAX_VALUE back to MAX_VALUE and does not overflow to infinity. The
    // expected result is therefore MAX_VALUE.
    exprV.addElement(new TestHolder(new FloatAdd(lPos,lMax),new Float(dPos.floatValue()+dMax.floatValue())));
    exprV.addElement(new TestHolder(new FloatAdd(lPos,lMin),new Float(dPos.floatValue()+dMin.floatValue())));
    exprV.addElement(new TestHolder(new FloatAdd(lPos,lZero),new Float(dPos.floatValue()+dZero.floatValue())));
    exprV.addElement(new TestHolder(new FloatAdd(lPos,lPos),new Float(dPos.floatValue()+dPos.floatValue())));
    // 10 + -10 gives positive 0.0f under round-to-nearest, so this case expects the same value as
    // the zero constant.
    exprV.addElement(new TestHolder(new FloatAdd(lPos,lNeg),new Float(dPos.floatValue()+dNeg.floatValue())));
  }
  
  /**
   * Appends 150 comparison cases: six operators, each over the 25 ordered pairs taken in the order
   * Max, Pos, Zero, Neg, Min for both the left and right operands. The hard-coded results follow
   * the true numeric order Neg < Zero < Min < Pos < Max. Because MIN_VALUE is positive, Min sits
   * between Zero and Pos, not below Neg.
   */
  static void getFloat_Boolean(Vector exprV)
  {
    FloatConstant lMax  = new FloatConstant(Float.MAX_VALUE);
    FloatConstant lMin  = new FloatConstant(Float.MIN_VALUE);
    FloatConstant lZero = new FloatConstant(0.0F);
    FloatConstant lNeg  = new FloatConstant(-10.0F);
    FloatConstant lPos  = new FloatConstant(10.0F);
    
    // GREATER THAN EXPR
    exprV.addElement(new TestHolder(new FloatGtExpr(lMax,lMax)  ,new Boolean(false)));
    // Max is above every other constant, so Max > x is true for all four other constants and false
    // only against itself.
    exprV.addElement(new TestHolder(new FloatGtExpr(lMax,lPos)  ,new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatGtExpr(lMax,lZero) ,new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatGtExpr(lMax,lNeg)  ,new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatGtExpr(lMax,lMin)  ,new Boolean(true)));
    
    exprV.addElement(new TestHolder(new FloatGtExpr(lPos,lMax)  ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtExpr(lPos,lPos)  ,new Boolean(false)));
    // Pos is above Zero, Neg and the tiny positive Min, and below Max.
    exprV.addElement(new TestHolder(new FloatGtExpr(lPos,lZero) ,new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatGtExpr(lPos,lNeg)  ,new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatGtExpr(lPos,lMin)  ,new Boolean(true)));
    
    exprV.addElement(new TestHolder(new FloatGtExpr(lZero,lMax)  ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtExpr(lZero,lPos)  ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtExpr(lZero,lZero) ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtExpr(lZero,lNeg)  ,new Boolean(true)));
    // Zero > Min is false because MIN_VALUE is a positive number just above zero, even though its
    // name suggests the lowest value.
    exprV.addElement(new TestHolder(new FloatGtExpr(lZero,lMin)  ,new Boolean(false)));
    
    exprV.addElement(new TestHolder(new FloatGtExpr(lNeg,lMax)  ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtExpr(lNeg,lPos)  ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtExpr(lNeg,lZero) ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtExpr(lNeg,lNeg)  ,new Boolean(false)));
    // Neg is the lowest of the five constants, so every case in this group is false, including the
    // comparison with Min.
    exprV.addElement(new TestHolder(new FloatGtExpr(lNeg,lMin)  ,new Boolean(false)));
    
    exprV.addElement(new TestHolder(new FloatGtExpr(lMin,lMax)  ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtExpr(lMin,lPos)  ,new Boolean(false)));
    // Min is above Zero and Neg because it is positive, but below Pos and Max because it is tiny.
    exprV.addElement(new TestHolder(new FloatGtExpr(lMin,lZero) ,new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatGtExpr(lMin,lNeg)  ,new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatGtExpr(lMin,lMin)  ,new Boolean(false)));
    
    // GREATER THAN OR EQUAL EXPR
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lMax,lMax),new Boolean(true)));
    // Each greater-or-equal result matches the greater-than result for the same pair, except on
    // the diagonal, where both operands are the same constant and the result becomes true.
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lMax,lPos),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lMax,lZero),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lMax,lNeg),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lMax,lMin),new Boolean(true)));
    
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lPos,lMax),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lPos,lPos),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lPos,lZero),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lPos,lNeg),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lPos,lMin),new Boolean(true)));
    
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lZero,lMax),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lZero,lPos),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lZero,lZero),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lZero,lNeg),new Boolean(true)));
    // Zero >= Min stays false for the same reason as Zero > Min: MIN_VALUE is positive.
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lZero,lMin),new Boolean(false)));
    
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lNeg,lMax),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lNeg,lPos),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lNeg,lZero),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lNeg,lNeg),new Boolean(true)));
    // Neg >= Min is false because -10 is below the positive MIN_VALUE.
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lNeg,lMin),new Boolean(false)));
    
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lMin,lMax),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lMin,lPos),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lMin,lZero),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lMin,lNeg),new Boolean(true)));
    // Min is at least Zero and Neg and equal to itself, so three cases are true and the two larger
    // constants give false.
    exprV.addElement(new TestHolder(new FloatGtEqExpr(lMin,lMin),new Boolean(true)));

    // LESS THAN EXPR
    exprV.addElement(new TestHolder(new FloatLtExpr(lMax,lMax)  ,new Boolean(false)));
    // Each less-than result equals the greater-than result with the operands swapped. For example,
    // Lt(Max,Pos) is false because Gt(Pos,Max) is false.
    exprV.addElement(new TestHolder(new FloatLtExpr(lMax,lPos)  ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lMax,lZero) ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lMax,lNeg)  ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lMax,lMin)  ,new Boolean(false)));
    
    exprV.addElement(new TestHolder(new FloatLtExpr(lPos,lMax)  ,new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lPos,lPos)  ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lPos,lZero) ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lPos,lNeg)  ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lPos,lMin)  ,new Boolean(false)));
    
    exprV.addElement(new TestHolder(new FloatLtExpr(lZero,lMax)  ,new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lZero,lPos)  ,new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lZero,lZero) ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lZero,lNeg)  ,new Boolean(false)));
    // Zero < Min is true, which is the mirror of Zero > Min being false: MIN_VALUE lies just above
    // zero.
    exprV.addElement(new TestHolder(new FloatLtExpr(lZero,lMin)  ,new Boolean(true)));
    
    exprV.addElement(new TestHolder(new FloatLtExpr(lNeg,lMax)  ,new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lNeg,lPos)  ,new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lNeg,lZero) ,new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lNeg,lNeg)  ,new Boolean(false)));
    // Neg < Min is true because -10 is below every other constant, including the positive
    // MIN_VALUE.
    exprV.addElement(new TestHolder(new FloatLtExpr(lNeg,lMin)  ,new Boolean(true)));
    
    exprV.addElement(new TestHolder(new FloatLtExpr(lMin,lMax)  ,new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lMin,lPos)  ,new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lMin,lZero) ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lMin,lNeg)  ,new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtExpr(lMin,lMin)  ,new Boolean(false)));
    
    // LESS THAN OR EQUAL EXPR
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lMax,lMax),new Boolean(true)));
    // Each less-or-equal result equals the less-than result for the same pair, with the diagonal
    // turned to true.
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lMax,lPos),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lMax,lZero),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lMax,lNeg),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lMax,lMin),new Boolean(false)));
    
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lPos,lMax),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lPos,lPos),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lPos,lZero),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lPos,lNeg),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lPos,lMin),new Boolean(false)));
    
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lZero,lMax),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lZero,lPos),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lZero,lZero),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lZero,lNeg),new Boolean(false)));
    // Zero <= Min is true because zero is below the positive MIN_VALUE.
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lZero,lMin),new Boolean(true)));
    
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lNeg,lMax),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lNeg,lPos),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lNeg,lZero),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lNeg,lNeg),new Boolean(true)));
    // Neg is at or below everything, so all five results in this group are true.
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lNeg,lMin),new Boolean(true)));
    
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lMin,lMax),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lMin,lPos),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lMin,lZero),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lMin,lNeg),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatLtEqExpr(lMin,lMin),new Boolean(true)));
    
    // DIFFERENT EXPR
    exprV.addElement(new TestHolder(new FloatNeqExpr(lMax,lMax),new Boolean(false)));
    // Not-equal is true for every pair of different constants and false only on the diagonal,
    // since all five constants hold distinct values.
    exprV.addElement(new TestHolder(new FloatNeqExpr(lMax,lPos),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lMax,lZero),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lMax,lNeg),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lMax,lMin),new Boolean(true)));
    
    exprV.addElement(new TestHolder(new FloatNeqExpr(lPos,lMax),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lPos,lPos),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lPos,lZero),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lPos,lNeg),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lPos,lMin),new Boolean(true)));
    
    exprV.addElement(new TestHolder(new FloatNeqExpr(lZero,lMax),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lZero,lPos),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lZero,lZero),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lZero,lNeg),new Boolean(true)));
    // Zero and MIN_VALUE compare unequal even though MIN_VALUE is very close to zero, because it
    // is a nonzero float.
    exprV.addElement(new TestHolder(new FloatNeqExpr(lZero,lMin),new Boolean(true)));
    
    exprV.addElement(new TestHolder(new FloatNeqExpr(lNeg,lMax),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lNeg,lPos),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lNeg,lZero),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lNeg,lNeg),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lNeg,lMin),new Boolean(true)));
    
    exprV.addElement(new TestHolder(new FloatNeqExpr(lMin,lMax),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lMin,lPos),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lMin,lZero),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lMin,lNeg),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatNeqExpr(lMin,lMin),new Boolean(false)));
    
    // EQUAL EXPR
    exprV.addElement(new TestHolder(new FloatEqExpr(lMax,lMax),new Boolean(true)));
    // Equality is the exact complement of the not-equal block: true only where both operands are
    // the same constant instance.
    exprV.addElement(new TestHolder(new FloatEqExpr(lMax,lPos),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lMax,lZero),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lMax,lNeg),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lMax,lMin),new Boolean(false)));
    
    exprV.addElement(new TestHolder(new FloatEqExpr(lPos,lMax),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lPos,lPos),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lPos,lZero),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lPos,lNeg),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lPos,lMin),new Boolean(false)));
    
    exprV.addElement(new TestHolder(new FloatEqExpr(lZero,lMax),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lZero,lPos),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lZero,lZero),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lZero,lNeg),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lZero,lMin),new Boolean(false)));
    
    exprV.addElement(new TestHolder(new FloatEqExpr(lNeg,lMax),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lNeg,lPos),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lNeg,lZero),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lNeg,lNeg),new Boolean(true)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lNeg,lMin),new Boolean(false)));
    
    exprV.addElement(new TestHolder(new FloatEqExpr(lMin,lMax),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lMin,lPos),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lMin,lZero),new Boolean(false)));
    exprV.addElement(new TestHolder(new FloatEqExpr(lMin,lNeg),new Boolean(false)));
    // Min equals itself. This is the only true case in this group, because MIN_VALUE matches none
    // of the other four constants.
    exprV.addElement(new TestHolder(new FloatEqExpr(lMin,lMin),new Boolean(true)));
  }
}
