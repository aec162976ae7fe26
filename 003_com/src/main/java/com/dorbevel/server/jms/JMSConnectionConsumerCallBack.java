/*
 * Exposes a DorbevelConnectionConsumer's total message count through the management callback
 * interface by delegating to it.
 */
package com.dorbevel.server.jms;

import oracle.oc4j.admin.management.callbackinterfaces.JMSConnectionConsumerCallBackIf;

class JMSConnectionConsumerCallBack implements JMSConnectionConsumerCallBackIf
{
    private  final DorbevelConnectionConsumer m_cons;

    public JMSConnectionConsumerCallBack(DorbevelConnectionConsumer cons) {
        m_cons = cons;
    }

    public int getTotalMessages() {
        return m_cons.getTotalMessages();
    }
}
