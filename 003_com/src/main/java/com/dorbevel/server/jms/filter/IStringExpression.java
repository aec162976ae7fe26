package com.dorbevel.server.jms.filter;

/** An expression whose value is a String. */
public interface IStringExpression extends IExpression {
    /**
     * StringEqExpr calls equals on the result, so it is read only when isNull is false.
     */
    String getStringVal() throws QueryTypeException;
}
