/*
 * Connection record for JMS clients that passes all five values unchanged to ConnectionInfo;
 * getClientInfo fills it with host name, user name, connection type, start time and elapsed
 * milliseconds.
 */
package com.dorbevel.server.jms.administration;

import com.dorbevel.server.administration.ConnectionInfo;

public class JMSConnectionInfo
    extends ConnectionInfo {
    public JMSConnectionInfo(
                             String address,
                             String username,
                             String connectionType,
                             long connectionTime,
                             long connectionLength) {
        super(address, username, connectionType, connectionTime,
              connectionLength);
    }
}
