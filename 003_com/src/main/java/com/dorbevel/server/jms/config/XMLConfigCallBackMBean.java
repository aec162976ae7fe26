package com.dorbevel.server.jms.config;

/**
 * XMLConfig classes register themselves via the MBeanServer interface, so that
 * they can receive configuration events.
 */
public interface XMLConfigCallBackMBean {
    /**
     * Called for each configuration event. The event's action string tells which kind it is.
     */
    void fireXMLConfigEvent(XMLConfigEvent event);
}
