package com.dorbevel.server.jms.filter;

/** An expression whose value is a long. */
public interface ILongExpression extends IExpression {
    /**
     * Gives the value of the last eval; callers check isNull first.
     */
    long getLongVal() throws QueryTypeException;
}
