/*
 * Test cases for string-valued dynamic fields: the values read from the string field access and
 * from a literal, then equality nodes over them with their expected booleans.
 */
package com.dorbevel.server.jms.filter;

import java.util.Vector;

/** String values (the field access gives "stringfa") and equality of them. */
class TestString {
    static void getString_String(Vector exprV) {
        exprV.addElement(new TestHolder(new DynamicField(new StringFieldAccess()), "stringfa"));
        exprV.addElement(new TestHolder(new DynamicField("abc"), "abc"));
    }

    static void getString_Boolean(Vector exprV) {
        DynamicField f = new DynamicField(new StringFieldAccess());
        // The field gives "stringfa": equal to itself is TRUE, to "abc" FALSE, and NOT of that
        // FALSE is TRUE.
        exprV.addElement(new TestHolder(new StringEqExpr(f, new DynamicField("stringfa")), Boolean.TRUE));
        exprV.addElement(new TestHolder(new StringEqExpr(f, new DynamicField("abc")), Boolean.FALSE));
        exprV.addElement(new TestHolder(new NotExpression(new StringEqExpr(f, new DynamicField("abc"))), Boolean.TRUE));
    }
}
