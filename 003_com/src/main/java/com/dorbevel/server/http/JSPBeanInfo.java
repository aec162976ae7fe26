/*
 * Serializable record for a JSP bean: its class and source files with their modification times and
 * its tag library. The loaded classes and owning application are transient, so they are null after
 * deserialization until set again.
 */
package com.dorbevel.server.http;

import java.io.File;
import java.io.Serializable;

public class JSPBeanInfo
	implements Serializable
{
    public File file;
    public long lastModified;
    public File sourceFile;
    public long sourceLastModified;
    public transient Class type;
    public transient Class implementationType;
    public transient HttpApplication application;
    public String tagLibrary;
    
    
    public JSPBeanInfo()
    {
    }
    
    public JSPBeanInfo(Class implementationType)
    {
        // Uses the same class as both implementation and declared type.
        this(implementationType,implementationType);
    }
    
    public JSPBeanInfo(Class implementationType, Class type)
    {
        this.type=type;
        this.implementationType=implementationType;
    }
    
    public void flush()
    {
        // Only beans tied to a tag library flush; application must be set again after
        // deserialization before this runs.
        if (tagLibrary!=null)
            application.flushTagLibrary(tagLibrary);
    }
}
