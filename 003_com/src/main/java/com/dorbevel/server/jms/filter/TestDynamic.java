/*
 * Builds test cases that pair a DynamicField over each kind of field access with the value it
 * should yield, adding each TestHolder to the Vector the caller passes in.
 */
package com.dorbevel.server.jms.filter;

import java.util.Vector;

/** Each field access read as a dynamic value of its own type. */
class TestDynamic {
    static void getAll(Vector exprV) {
        // One case each for int, long, String, boolean, float and double, in that order, so every
        // typed kind of field access is read once.
        exprV.addElement(new TestHolder(new DynamicField(new IntFieldAccess()), new Integer(1)));
        exprV.addElement(new TestHolder(new DynamicField(new LongFieldAccess()), new Long(2L)));
        exprV.addElement(new TestHolder(new DynamicField(new StringFieldAccess()), "stringfa"));
        exprV.addElement(new TestHolder(new DynamicField(new FalseFieldAccess()), Boolean.FALSE));
        exprV.addElement(new TestHolder(new DynamicField(new FloatFieldAccess()), new Float(2.0f)));
        exprV.addElement(new TestHolder(new DynamicField(new DoubleFieldAccess()), new Double(3.0)));
    }
}
