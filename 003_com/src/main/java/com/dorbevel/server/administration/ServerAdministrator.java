package com.dorbevel.server.administration;

import java.rmi.Remote;

/** Remote administration of one of the server's parts; each kind of server adds its operations. */
public interface ServerAdministrator extends Remote {
}
