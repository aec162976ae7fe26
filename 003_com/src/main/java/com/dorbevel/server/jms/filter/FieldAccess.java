package com.dorbevel.server.jms.filter;

import javax.jms.Message;

/** Reads the value of one header field or property of a message (null if it has none). */
public interface FieldAccess {
    /**
     * Called each time a DynamicField built on this access is evaluated.
     */
    Object getValue(Message msg);
}
