/*
 * Event carrying a config element together with an action string, such as REGISTRATION_COMPLETE or
 * CONFIG_UPDATE, from a source object.
 */
package com.dorbevel.server.jms.config;

import java.util.EventObject;

public class XMLConfigEvent extends EventObject {
    private final String m_action;
    private final XMLConfigElement m_element;
    
    public static final String REGISTRATION_COMPLETE = "regcom";
    public static final String CONFIG_UPDATE = "confup";
    
    
    public XMLConfigEvent(Object source, String action, 
                          XMLConfigElement element) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
        
        m_action = action;
        m_element = element;
    }

    public String getAction() {
        return m_action;
    }
    
    public XMLConfigElement getXMLConfigElement() {
        return m_element;
    }
}
