package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/**
 * A node of a message selector expression. eval computes the node's value for a message (after
 * its operands); the typed sub-interfaces then give the value. A null value (SQL UNKNOWN) comes
 * from a missing field and propagates through operators.
 */
public interface IExpression {
    /**
     * Must run for a message before isNull or any typed getter is read for it.
     */
    void eval(Message msg) throws GeneralException;

    boolean isNull() throws QueryTypeException;

    /** Applies the function to the operands (depth first), then to this node. */
    void depthFirstApply(Apply applicator);
}
