/*
 * Gives a component its servlet context and its init parameters, which are looked up in a
 * Properties object. A null Properties is allowed and is treated as if it held no parameters.
 */
package com.dorbevel.server.http;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletContext;

public class DorbevelWebComponentConfig {
    ServletContext context;
    Properties parameters;

    public DorbevelWebComponentConfig(ServletContext context, Properties parameters) {
        this.context = context;
        this.parameters = parameters;
    }

    public ServletContext getServletContext() { return context; }

    public String getInitParameter(String name) {
        if(parameters == null) return null;
        return parameters.getProperty(name);
    }

    /**
     * With null parameters, this returns an empty enumeration rather than null. Otherwise it
     * enumerates the live key set of the Properties.
     */
    public Enumeration getInitParameterNames() {
        if(parameters == null) return Collections.enumeration(Collections.EMPTY_LIST);
        return Collections.enumeration(parameters.keySet());
    }
}
