package com.dorbevel.server.ejb.compilation;

import java.lang.reflect.Method;

import com.dorbevel.compiler.CompilationException;

/** The bean class lacks the implementation of an interface method; keeps that method. */
public class BeanMethodNotFoundException extends CompilationException {
    /**
     * The interface method with no implementation, so a caller can report which method is missing.
     */
    private final Method m_method;

    public BeanMethodNotFoundException(String message, Method method) {
        super(message);
        m_method = method;
    }

    public Method getMethod() { return m_method; }
}
