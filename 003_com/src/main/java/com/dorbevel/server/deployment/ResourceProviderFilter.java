package com.dorbevel.server.deployment;

import java.util.HashMap;

/**
 * Maps resource provider class names to the class names that replace them.
 * Names without a mapping are returned unchanged.
 */
public class ResourceProviderFilter 
{
    private final static HashMap s_classMap;
    
    static
    {
        s_classMap = new HashMap();
        // Each key is the old provider class name and each value is the class name that replaces
        // it.
        s_classMap.put("oracle.jms.OjmsContext", "oracle.j2ee.resourceprovider.ojms.OjmsContext");
    }
    
    /**
     * Any name without an entry, including null, is returned unchanged.
     */
    public static String mapProvider(String cn)
    {
        String m = (String) s_classMap.get(cn);
        if (m == null)
            return cn;
        else
            return m;
    }
}
