package com.dorbevel.server.jms.filter;

/** An expression whose value is a double. */
public interface IDoubleExpression extends IExpression {
    /**
     * Int and long dynamic fields are compared through this view, as the tests show.
     */
    double getDoubleVal() throws QueryTypeException;
}
