package com.dorbevel.server.jms.filter;

/** An expression whose value is a float. */
public interface IFloatExpression extends IExpression {
    /**
     * Read only after eval; FloatCompareExpr checks isNull before calling it.
     */
    float getFloatVal() throws QueryTypeException;
}
