package com.dorbevel.server.jms.filter;

/** A selector expression found itself in a state it cannot be in (e.g. evaluated operands missing). */
public class AssertException extends GeneralException {
    /**
     * A GeneralException, so it reaches eval's callers with the other selector errors.
     */
    public AssertException(String message) {
        super(message);
    }
}
