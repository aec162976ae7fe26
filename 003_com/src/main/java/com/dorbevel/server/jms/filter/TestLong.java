/*
 * Test cases for long-valued dynamic fields: one method adds the values read from the long field
 * access and from Long literals, including a negative one; the other adds comparison nodes with
 * their expected booleans.
 */
package com.dorbevel.server.jms.filter;

import java.util.Vector;

/** long values (the field access gives 2L) and comparisons of them. */
class TestLong {
    static void getLong_Long(Vector exprV) {
        exprV.addElement(new TestHolder(new DynamicField(new LongFieldAccess()), new Long(2L)));
        exprV.addElement(new TestHolder(new DynamicField(new Long(5L)), new Long(5L)));
        exprV.addElement(new TestHolder(new DynamicField(new Long(-5L)), new Long(-5L)));
    }

    static void getLong_Boolean(Vector exprV) {
        DynamicField f = new DynamicField(new LongFieldAccess());
        DynamicField same = new DynamicField(new Long(2L)), more = new DynamicField(new Long(5L));
        // The field gives 2L, so against same (2L) equality is TRUE and inequality FALSE; against
        // more (5L), 2 > 5 is FALSE and 2 < 5 is TRUE.
        exprV.addElement(new TestHolder(new DoubleEqExpr(f, same), Boolean.TRUE));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(f, same), Boolean.FALSE));
        exprV.addElement(new TestHolder(new DoubleGtExpr(f, more), Boolean.FALSE));
        exprV.addElement(new TestHolder(new DoubleLtExpr(f, more), Boolean.TRUE));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(f, same), Boolean.TRUE));
        // The operands are swapped here: 5 <= 2 is FALSE.
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(more, f), Boolean.FALSE));
    }
}
