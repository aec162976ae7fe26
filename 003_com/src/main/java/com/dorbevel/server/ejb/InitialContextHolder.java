/*
 * Holder exposing a shared INSTANCE and a package-level static InitialContext; being static, the
 * context is not part of the serialized form.
 */
package com.dorbevel.server.ejb;

import java.io.Serializable;

import javax.naming.InitialContext;

public class InitialContextHolder implements Serializable
{
    public static final InitialContextHolder INSTANCE = new InitialContextHolder();

    static InitialContext initialContext;
    
    public static final long serialVersionUID = -1320495224658658333L;
}
