/*
 * Shared base for three-valued condition nodes. Subclasses set value and nullValue in compute, and
 * getBooleanVal hands back value only for an evaluated, known node. It also holds the six
 * comparison codes used by the numeric comparisons.
 */
package com.dorbevel.server.jms.filter;

/** Base of the nodes whose value is TRUE, FALSE or (null) UNKNOWN. */
abstract class BooleanExpression extends Expression implements IBooleanExpression {
    protected boolean value;

    protected BooleanExpression(IExpression[] operands) {
        super(operands);
    }

    public boolean getBooleanVal() throws QueryTypeException {
        checkEvaluated();
        // Callers must test isNull first, as AndExpression does, because UNKNOWN is an exception
        // here rather than a value.
        if (nullValue) throw new QueryTypeException(this + " is unknown");
        return value;
    }

    /**
     * Each code indexes SYMBOLS, so the two must stay in the same order.
     */
    static final int EQ = 0, NEQ = 1, GT = 2, GTEQ = 3, LT = 4, LTEQ = 5;
    static final String[] SYMBOLS = {"=", "<>", ">", ">=", "<", "<="};

    static boolean compare(double a, double b, int op) {
        switch (op) {
            case EQ: return a == b;
            case NEQ: return a != b;
            case GT: return a > b;
            case GTEQ: return a >= b;
            case LT: return a < b;
            // LTEQ and any unlisted code fall here. With a NaN operand every case is false except
            // NEQ.
            default: return a <= b;
        }
    }
}
