/*
 * Single-method contract: an implementation receives an InvocationContext and returns a result or
 * throws.
 */
package com.dorbevel.server.ejb.interceptor;

public interface Interceptor
{
    public Object invoke(InvocationContext context)
        throws Exception;
}
