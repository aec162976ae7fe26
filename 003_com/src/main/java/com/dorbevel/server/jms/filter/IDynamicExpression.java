package com.dorbevel.server.jms.filter;

/**
 * An expression whose type is known only once evaluated (a message property): getCurrentType
 * says which typed getter applies (1 boolean, 2 int, 3 string, 4 long, 5 float, 6 double).
 */
public interface IDynamicExpression extends IBooleanExpression, IIntegerExpression, IStringExpression,
        ILongExpression, IFloatExpression, IDoubleExpression {
    /**
     * The values getCurrentType returns; each selects the one typed getter that holds the current
     * value.
     */
    int BOOLEAN = 1, INT = 2, STRING = 3, LONG = 4, FLOAT = 5, DOUBLE = 6;

    int getCurrentType() throws QueryTypeException;
}
