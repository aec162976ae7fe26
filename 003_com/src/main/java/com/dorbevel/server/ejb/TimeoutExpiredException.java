/*
 * Server-side subclass of the public TimeoutExpiredException that only passes the message on.
 */
package com.dorbevel.server.ejb;

public class TimeoutExpiredException
        extends oracle.j2ee.ejb.TimeoutExpiredException {

    public TimeoutExpiredException(String msg) {
        super(msg);
    }
}
