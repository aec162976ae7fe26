/*
 * Holds a value fetched at eval time, or a fixed constant, whose selector type depends on what was
 * fetched. Callers ask getCurrentType, then use the matching getter. Each getter first requires
 * eval, then checks the runtime class of the value.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/**
 * A value read from the message by a field access (or a constant), whose type is known only once
 * evaluated: its current type code tells which getter applies. Numbers widen (int to long, float
 * and double; long and float to double); any other request is a QueryTypeException.
 */
class DynamicField extends Expression implements IDynamicExpression {
    private final FieldAccess access;
    private final Object constant;
    private Object value;

    DynamicField(FieldAccess access) {
        super(new IExpression[0]);
        this.access = access;
        this.constant = null;
    }

    /** A constant value. */
    DynamicField(Object constant) {
        super(new IExpression[0]);
        this.access = null;
        this.constant = constant;
    }

    protected void compute(Message msg) {
        // Field accesses are re-read on every eval, while constants are reused. A missing field
        // makes the node null.
        value = access == null ? constant : access.getValue(msg);
        nullValue = value == null;
    }

    public int getCurrentType() throws QueryTypeException {
        checkEvaluated();
        // A value of another class, such as Short or null, has no selector type and throws.
        if (value instanceof Boolean) return BOOLEAN;
        if (value instanceof Integer) return INT;
        if (value instanceof String) return STRING;
        if (value instanceof Long) return LONG;
        if (value instanceof Float) return FLOAT;
        if (value instanceof Double) return DOUBLE;
        throw new QueryTypeException(this + " has no selector type");
    }

    private Object get(boolean ok, String type) throws QueryTypeException {
        checkEvaluated();
        // A null value fails every check, so each getter throws for a missing field, with a
        // message showing the value.
        if (!ok) throw new QueryTypeException(this + " = " + value + " is not " + type);
        return value;
    }

    public boolean getBooleanVal() throws QueryTypeException { return ((Boolean) get(value instanceof Boolean, "a boolean")).booleanValue(); }

    public int getIntVal() throws QueryTypeException { return ((Number) get(value instanceof Integer, "an int")).intValue(); }

    public long getLongVal() throws QueryTypeException {
        // Accepts Integer or Long, so an Integer 7 reads as 7L while a Float throws.
        return ((Number) get(value instanceof Integer || value instanceof Long, "a long")).longValue();
    }

    public float getFloatVal() throws QueryTypeException {
        return ((Number) get(value instanceof Integer || value instanceof Float, "a float")).floatValue();
    }

    /**
     * Any Number passes, including Short or Byte values that getCurrentType rejects. A Long 5
     * reads as 5.0 here but throws from getFloatVal.
     */
    public double getDoubleVal() throws QueryTypeException { return ((Number) get(value instanceof Number, "a number")).doubleValue(); }

    public String getStringVal() throws QueryTypeException { return (String) get(value instanceof String, "a string"); }

    public String toString() {
        // Constant strings print quoted. Field accesses print as the simple class name of their
        // FieldAccess.
        return access == null ? (constant instanceof String ? "'" + constant + "'" : String.valueOf(constant))
                : access.getClass().getName().substring(access.getClass().getName().lastIndexOf('.') + 1);
    }
}
