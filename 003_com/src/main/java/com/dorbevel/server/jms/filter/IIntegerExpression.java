package com.dorbevel.server.jms.filter;

/** An expression whose value is a int. */
public interface IIntegerExpression extends IExpression {
    /**
     * Gives the value of the last eval; callers check isNull first.
     */
    int getIntVal() throws QueryTypeException;
}
