package com.dorbevel.server.rmi;

import java.security.BasicPermission;

/** A right over remote access, e.g. "login": to connect to the server over ORMI. */
public class RMIPermission extends BasicPermission {
    public RMIPermission(String name) {
        // BasicPermission names are hierarchical, and "*" or "a.*" wildcards imply matching names.
        super(name);
    }
}
