package com.dorbevel.server.rmi;

/** The user name and password a remote client logs in with. */
public interface Credentials {
    String getUsername();

    String getPassword();
}
