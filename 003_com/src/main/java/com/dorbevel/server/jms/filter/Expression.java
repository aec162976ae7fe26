package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/**
 * Base of the selector expression nodes: the operands, evaluated first by eval, and the null
 * (UNKNOWN) state of the last evaluation. Two expressions are equal when they are the same kind of
 * node over equal operands, which their text shows.
 */
abstract class Expression implements IExpression {
    protected final IExpression[] operands;
    protected boolean nullValue;
    /**
     * Set after the first successful compute and never cleared.
     */
    private boolean evaluated;

    protected Expression(IExpression[] operands) {
        this.operands = operands;
    }

    public final void eval(Message msg) throws GeneralException {
        // Operands are evaluated first, so compute can read their values.
        for (int i = 0; i < operands.length; i++) operands[i].eval(msg);
        compute(msg);
        evaluated = true;
    }

    /** Computes this node's value from its evaluated operands. */
    protected abstract void compute(Message msg) throws GeneralException;

    protected void checkEvaluated() throws QueryTypeException {
        if (!evaluated) throw new QueryTypeException(this + " has not been evaluated");
    }

    public boolean isNull() throws QueryTypeException {
        checkEvaluated();
        return nullValue;
    }

    /** Whether any operand's value is null. */
    protected boolean anyOperandNull() throws QueryTypeException {
        // An operand that has not been evaluated throws QueryTypeException rather than counting as
        // null.
        for (int i = 0; i < operands.length; i++) if (operands[i].isNull()) return true;
        return false;
    }

    public void depthFirstApply(Apply applicator) {
        // Post-order: operands are visited before the node itself.
        for (int i = 0; i < operands.length; i++) operands[i].depthFirstApply(applicator);
        applicator.apply(this);
    }

    public boolean equals(Object o) {
        // The same node class with the same text; e.g. two separately built DoubleEqExpr trees
        // over equal operands are equal.
        return o != null && o.getClass() == getClass() && o.toString().equals(toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }
}
