package com.dorbevel.server.jms.filter;

/** A selector expression could not be evaluated. */
public class GeneralException extends Exception {
    /**
     * Thrown out of eval and compute; QueryTypeException narrows it to type errors.
     */
    public GeneralException(String message) {
        super(message);
    }
}
