package com.dorbevel.server.jms.filter;

/** An expression whose value is a boolean. */
public interface IBooleanExpression extends IExpression {
    /**
     * Gives the value of the last eval; callers check isNull first.
     */
    boolean getBooleanVal() throws QueryTypeException;
}
