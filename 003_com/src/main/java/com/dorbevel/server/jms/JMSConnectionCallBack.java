/*
 * Adapts a DorbevelConnection to the management callback interface, forwarding each query to the
 * wrapped connection.
 */
package com.dorbevel.server.jms;

import javax.management.j2ee.statistics.Stats;

import oracle.oc4j.admin.management.callbackinterfaces.JMSConnectionCallBackIf;

class JMSConnectionCallBack
    implements JMSConnectionCallBackIf {

    private final DorbevelConnection m_conn;

    public JMSConnectionCallBack(DorbevelConnection conn) {
        m_conn = conn;
    }

    public String getExceptionListenerName() {
        String ret = "";
        
        // Any Throwable raised while fetching or formatting the listener is swallowed, leaving the
        // empty string.
        try {
            ret =m_conn.getExceptionListener().toString();
        } catch (Throwable ex) {
        }

        return ret;
    }

    public String getMetricPath() {
        return m_conn.getJMSStats().getName();
    }

    public Stats getJSR77Stats() {
        return m_conn.getJMSConnectionStats();
    }
}
