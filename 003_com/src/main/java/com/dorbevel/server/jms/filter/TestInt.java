/*
 * Test cases for int-valued dynamic fields: one method adds the values read from the int field
 * access and from Integer literals, including a negative one; the other adds comparison nodes with
 * their expected booleans.
 */
package com.dorbevel.server.jms.filter;

import java.util.Vector;

/** int values (the field access gives 1) and comparisons of them. */
class TestInt {
    static void getInt_Int(Vector exprV) {
        exprV.addElement(new TestHolder(new DynamicField(new IntFieldAccess()), new Integer(1)));
        exprV.addElement(new TestHolder(new DynamicField(new Integer(5)), new Integer(5)));
        exprV.addElement(new TestHolder(new DynamicField(new Integer(-5)), new Integer(-5)));
    }

    static void getInt_Boolean(Vector exprV) {
        DynamicField f = new DynamicField(new IntFieldAccess());
        DynamicField same = new DynamicField(new Integer(1)), more = new DynamicField(new Integer(5));
        // The field gives 1, so against same (1) equality is TRUE and inequality FALSE; against
        // more (5), 1 > 5 is FALSE and 1 < 5 is TRUE.
        exprV.addElement(new TestHolder(new DoubleEqExpr(f, same), Boolean.TRUE));
        exprV.addElement(new TestHolder(new DoubleNeqExpr(f, same), Boolean.FALSE));
        exprV.addElement(new TestHolder(new DoubleGtExpr(f, more), Boolean.FALSE));
        exprV.addElement(new TestHolder(new DoubleLtExpr(f, more), Boolean.TRUE));
        exprV.addElement(new TestHolder(new DoubleGtEqExpr(f, same), Boolean.TRUE));
        // The operands are swapped here: 5 <= 1 is FALSE.
        exprV.addElement(new TestHolder(new DoubleLtEqExpr(more, f), Boolean.FALSE));
    }
}
