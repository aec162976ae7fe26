/*
 * Builds tables of filter expressions over double values, pairs each with the result it is
 * expected to produce, and appends them to a caller-supplied Vector. getDouble_Double covers
 * constants and DoubleAdd sums. Their expected values come from Java's own double arithmetic on
 * the same inputs, so they carry the same rounding. getDouble_Boolean covers six comparison
 * classes over every ordered pair of five sample values, with results written as literal booleans.
 * Both methods only append, so entries land after whatever the Vector already holds; they share no
 * state and may be called in either order.
 */
package com.dorbevel.server.jms.filter;

import java.util.Vector;

/**
 * Holds only static table builders and no fields, so there is no instance state to set up before
 * calling them.
 */
class TestDouble
{
    /**
     * Appends eighteen entries: the five constants alone, then three sums with lMin on the left,
     * five with lZero and five with lPos. Each expected Double is built by adding the
     * doubleValue() of the same boxed inputs the constants wrap. An entry therefore matches
     * whenever DoubleAdd rounds as Java addition does.
     */
    static void getDouble_Double(final Vector exprV)
    {
        // The largest finite double; the sum with dPos below shows that adding a small value to it
        // stays finite.
        final Double dMax = new Double(Double.MAX_VALUE);
        // Double.MIN_VALUE is the smallest positive double, a subnormal near 4.9e-324, not the
        // most negative value. It therefore sits above zero in every comparison in this file.
        final Double dMin = new Double(Double.MIN_VALUE);
        final Double dZero = new Double(0.0);
        final Double dPos = new Double(10.0);
        final Double dNeg = new Double(-10.0);

        // Each DoubleConstant is reused as a leaf in several expressions below, so one instance is
        // shared by many entries rather than each entry getting its own.
        final DoubleConstant lMax = new DoubleConstant(dMax);
        final DoubleConstant lMin = new DoubleConstant(dMin);
        final DoubleConstant lZero = new DoubleConstant(dZero);
        final DoubleConstant lNeg = new DoubleConstant(dNeg);
        final DoubleConstant lPos = new DoubleConstant(dPos);

        // A bare constant is paired with the very Double it wraps, so the expected value of a
        // constant is its own input.
        exprV.addElement(new TestHolder(lMax, dMax));
        exprV.addElement(new TestHolder(lMin, dMin));
        exprV.addElement(new TestHolder(lZero, dZero));
        exprV.addElement(new TestHolder(lNeg, dNeg));
        exprV.addElement(new TestHolder(lPos, dPos));

        // Twice MIN_VALUE is itself representable as a subnormal, about 9.9e-324, so this sum is
        // exact rather than rounded to zero or back to MIN_VALUE.
        exprV.addElement(new TestHolder(
                new DoubleAdd(lMin, lMin),
                new Double(dMin.doubleValue() + dMin.doubleValue())));
        // MIN_VALUE is far smaller than half the spacing between doubles near 10.0, so 10.0 plus
        // MIN_VALUE rounds back to exactly 10.0, and the expected value is that rounded result.
        exprV.addElement(new TestHolder(
                new DoubleAdd(lMin, lPos),
                new Double(dMin.doubleValue() + dPos.doubleValue())));
        // Adding zero leaves MIN_VALUE unchanged, so the expected value equals dMin.
        exprV.addElement(new TestHolder(
                new DoubleAdd(lMin, lZero),
                new Double(dMin.doubleValue() + dZero.doubleValue())));

        // This group pairs zero on the left with all five constants; zero plus MAX_VALUE is
        // exactly MAX_VALUE.
        exprV.addElement(new TestHolder(
                new DoubleAdd(lZero, lMax),
                new Double(dZero.doubleValue() + dMax.doubleValue())));
        // This mirrors the lMin-plus-lZero sum above with the operands swapped, and both expect
        // MIN_VALUE.
        exprV.addElement(new TestHolder(
                new DoubleAdd(lZero, lMin),
                new Double(dZero.doubleValue() + dMin.doubleValue())));
        // 0.0 plus 0.0 gives positive zero.
        exprV.addElement(new TestHolder(
                new DoubleAdd(lZero, lZero),
                new Double(dZero.doubleValue() + dZero.doubleValue())));
        exprV.addElement(new TestHolder(
                new DoubleAdd(lZero, lPos),
                new Double(dZero.doubleValue() + dPos.doubleValue())));
        // 0.0 plus -10.0 is exactly -10.0, the only sum in the lZero group with a negative result.
        exprV.addElement(new TestHolder(
                new DoubleAdd(lZero, lNeg),
                new Double(dZero.doubleValue() + dNeg.doubleValue())));

        // 10.0 is far below half the spacing between doubles at MAX_VALUE, so the sum rounds back
        // to MAX_VALUE instead of overflowing to infinity, and the expected value is that finite
        // result.
        exprV.addElement(new TestHolder(
                new DoubleAdd(lPos, lMax),
                new Double(dPos.doubleValue() + dMax.doubleValue())));
        // This is the same absorption as the lMin-plus-lPos entry in the other order, so the
        // expected value is exactly 10.0.
        exprV.addElement(new TestHolder(
                new DoubleAdd(lPos, lMin),
                new Double(dPos.doubleValue() + dMin.doubleValue())));
        exprV.addElement(new TestHolder(
                new DoubleAdd(lPos, lZero),
                new Double(dPos.doubleValue() + dZero.doubleValue())));
        // 10.0 plus 10.0 is 20.0, exact in double.
        exprV.addElement(new TestHolder(
                new DoubleAdd(lPos, lPos),
                new Double(dPos.doubleValue() + dPos.doubleValue())));
        // 10.0 plus -10.0 cancels to positive zero, so a sum whose operands cancel is expected to
        // be 0.0.
        exprV.addElement(new TestHolder(
                new DoubleAdd(lPos, lNeg),
                new Double(dPos.doubleValue() + dNeg.doubleValue())));
    }

    /**
     * Appends 150 entries: six comparison classes in the order Gt, GtEq, Lt, LtEq, Neq, Eq, each
     * over 25 ordered pairs. Within each class the left operand runs lMax, lPos, lZero, lNeg, lMin
     * in blocks of five, and the right operand follows the same order inside each block. Expected
     * values are literal Booleans rather than computed ones, so changing a sample constant means
     * rewriting them by hand.
     */
    static void getDouble_Boolean(final Vector exprV)
    {
        // These constants take raw double literals, unlike the boxed Doubles in getDouble_Double.
        // In ascending order the five values are -10.0, 0.0, MIN_VALUE, 10.0, MAX_VALUE, and every
        // expected Boolean below follows from that order.
        final DoubleConstant lMax = new DoubleConstant(Double.MAX_VALUE);
        final DoubleConstant lMin = new DoubleConstant(Double.MIN_VALUE);
        final DoubleConstant lZero = new DoubleConstant(0.0);
        final DoubleConstant lNeg = new DoubleConstant(-10.0);
        final DoubleConstant lPos = new DoubleConstant(10.0);

        // A value is never strictly greater than itself, so each diagonal Gt entry, such as lMax
        // against lMax, is false.
        exprV.addElement(new TestHolder(new DoubleGtExpr(lMax, lMax), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lMax, lPos), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lMax, lZero), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lMax, lNeg), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lMax, lMin), new Boolean(true)));

        exprV.addElement(new TestHolder(new DoubleGtExpr(lPos, lMax), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lPos, lPos), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lPos, lZero), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lPos, lNeg), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lPos, lMin), new Boolean(true)));

        // This block makes zero the left operand; every result agrees with zero lying between
        // -10.0 and MIN_VALUE.
        exprV.addElement(new TestHolder(new DoubleGtExpr(lZero, lMax), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lZero, lPos), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lZero, lZero), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lZero, lNeg), new Boolean(true)));
        // 0.0 > MIN_VALUE is false because MIN_VALUE is positive; reading it as the most negative
        // double would wrongly make this true.
        exprV.addElement(new TestHolder(new DoubleGtExpr(lZero, lMin), new Boolean(false)));

        exprV.addElement(new TestHolder(new DoubleGtExpr(lNeg, lMax), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lNeg, lPos), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lNeg, lZero), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lNeg, lNeg), new Boolean(false)));
        // lNeg is the smallest sample, so every Gt entry with lNeg on the left is false.
        exprV.addElement(new TestHolder(new DoubleGtExpr(lNeg, lMin), new Boolean(false)));

        exprV.addElement(new TestHolder(new DoubleGtExpr(lMin, lMax), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lMin, lPos), new Boolean(false)));
        // MIN_VALUE > 0.0 is true, because comparisons between doubles are exact and a gap of
        // about 4.9e-324 still decides the result.
        exprV.addElement(new TestHolder(new DoubleGtExpr(lMin, lZero), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lMin, lNeg), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtExpr(lMin, lMin), new Boolean(false)));

        // Each GtEq entry equals the Gt entry for the same pair, except on the diagonal, where
        // equal operands make it true.
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lMax, lMax), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lMax, lPos), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lMax, lZero), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lMax, lNeg), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lMax, lMin), new Boolean(true)));

        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lPos, lMax), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lPos, lPos), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lPos, lZero), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lPos, lNeg), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lPos, lMin), new Boolean(true)));

        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lZero, lMax), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lZero, lPos), new Boolean(false)));
        // Zero compared with itself is the diagonal case, true for GtEq though false for Gt.
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lZero, lZero), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lZero, lNeg), new Boolean(true)));
        // 0.0 >= MIN_VALUE is false, matching the Gt entry for the same pair since the operands
        // differ.
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lZero, lMin), new Boolean(false)));

        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lNeg, lMax), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lNeg, lPos), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lNeg, lZero), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lNeg, lNeg), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lNeg, lMin), new Boolean(false)));

        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lMin, lMax), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lMin, lPos), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lMin, lZero), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lMin, lNeg), new Boolean(true)));
        // MIN_VALUE compared with itself is true for GtEq, the last diagonal of this class.
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(lMin, lMin), new Boolean(true)));

        // Each Lt entry equals the Gt entry with the operands swapped; lMax is never strictly less
        // than any sample, so this block is all false.
        exprV.addElement(new TestHolder(new DoubleLtExpr(lMax, lMax), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lMax, lPos), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lMax, lZero), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lMax, lNeg), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lMax, lMin), new Boolean(false)));

        exprV.addElement(new TestHolder(new DoubleLtExpr(lPos, lMax), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lPos, lPos), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lPos, lZero), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lPos, lNeg), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lPos, lMin), new Boolean(false)));

        exprV.addElement(new TestHolder(new DoubleLtExpr(lZero, lMax), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lZero, lPos), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lZero, lZero), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lZero, lNeg), new Boolean(false)));
        // 0.0 < MIN_VALUE is true, the mirror of the Gt entry comparing lMin with lZero.
        exprV.addElement(new TestHolder(new DoubleLtExpr(lZero, lMin), new Boolean(true)));

        exprV.addElement(new TestHolder(new DoubleLtExpr(lNeg, lMax), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lNeg, lPos), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lNeg, lZero), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lNeg, lNeg), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lNeg, lMin), new Boolean(true)));

        // MIN_VALUE lies below 10.0 and MAX_VALUE but above zero and -10.0, which gives true,
        // true, false, false, false across this block.
        exprV.addElement(new TestHolder(new DoubleLtExpr(lMin, lMax), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lMin, lPos), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lMin, lZero), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lMin, lNeg), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtExpr(lMin, lMin), new Boolean(false)));

        // Each LtEq entry equals the Lt entry except on the diagonal, which is true; with lMax on
        // the left only the diagonal holds.
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lMax, lMax), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lMax, lPos), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lMax, lZero), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lMax, lNeg), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lMax, lMin), new Boolean(false)));

        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lPos, lMax), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lPos, lPos), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lPos, lZero), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lPos, lNeg), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lPos, lMin), new Boolean(false)));

        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lZero, lMax), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lZero, lPos), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lZero, lZero), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lZero, lNeg), new Boolean(false)));
        // 0.0 <= MIN_VALUE is true, and the next block has -10.0 on the left, so every one of its
        // entries is true.
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lZero, lMin), new Boolean(true)));

        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lNeg, lMax), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lNeg, lPos), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lNeg, lZero), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lNeg, lNeg), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lNeg, lMin), new Boolean(true)));

        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lMin, lMax), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lMin, lPos), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lMin, lZero), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lMin, lNeg), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(lMin, lMin), new Boolean(true)));

        // Each Neq entry is true off the diagonal and false only on it, because the five samples
        // are pairwise distinct.
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lMax, lMax), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lMax, lPos), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lMax, lZero), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lMax, lNeg), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lMax, lMin), new Boolean(true)));

        exprV.addElement(new TestHolder(new DoubleNeqExpr(lPos, lMax), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lPos, lPos), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lPos, lZero), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lPos, lNeg), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lPos, lMin), new Boolean(true)));

        exprV.addElement(new TestHolder(new DoubleNeqExpr(lZero, lMax), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lZero, lPos), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lZero, lZero), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lZero, lNeg), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lZero, lMin), new Boolean(true)));

        exprV.addElement(new TestHolder(new DoubleNeqExpr(lNeg, lMax), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lNeg, lPos), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lNeg, lZero), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lNeg, lNeg), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lNeg, lMin), new Boolean(true)));

        exprV.addElement(new TestHolder(new DoubleNeqExpr(lMin, lMax), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lMin, lPos), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lMin, lZero), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lMin, lNeg), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(lMin, lMin), new Boolean(false)));

        // Each Eq entry is the exact negation of the Neq entry for the same pair, true only where
        // a DoubleConstant is compared with itself.
        exprV.addElement(new TestHolder(new DoubleEqExpr(lMax, lMax), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lMax, lPos), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lMax, lZero), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lMax, lNeg), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lMax, lMin), new Boolean(false)));

        exprV.addElement(new TestHolder(new DoubleEqExpr(lPos, lMax), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lPos, lPos), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lPos, lZero), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lPos, lNeg), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lPos, lMin), new Boolean(false)));

        exprV.addElement(new TestHolder(new DoubleEqExpr(lZero, lMax), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lZero, lPos), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lZero, lZero), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lZero, lNeg), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lZero, lMin), new Boolean(false)));

        exprV.addElement(new TestHolder(new DoubleEqExpr(lNeg, lMax), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lNeg, lPos), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lNeg, lZero), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lNeg, lNeg), new Boolean(true)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lNeg, lMin), new Boolean(false)));

        exprV.addElement(new TestHolder(new DoubleEqExpr(lMin, lMax), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lMin, lPos), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lMin, lZero), new Boolean(false)));
        exprV.addElement(new TestHolder(new DoubleEqExpr(lMin, lNeg), new Boolean(false)));
        // MIN_VALUE equals itself, yet it never equals 0.0 despite its tiny magnitude, as the
        // entry comparing lMin with lZero shows.
        exprV.addElement(new TestHolder(new DoubleEqExpr(lMin, lMin), new Boolean(true)));
    }
}
