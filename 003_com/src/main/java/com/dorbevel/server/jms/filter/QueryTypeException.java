package com.dorbevel.server.jms.filter;

/** A value of a selector expression was asked for as a type it does not have. */
public class QueryTypeException extends GeneralException {
    /**
     * Being a GeneralException, it passes through compute's throws clause unchanged.
     */
    public QueryTypeException(String message) {
        super(message);
    }
}
