package com.dorbevel.server.jms;

import java.io.Serializable;
import java.net.InetAddress;

import javax.jms.JMSException;

/**
 * Where and as whom a connection factory connects: the JMS server's address and port, the default
 * user, password and client id, the domain of its connections (queue, topic or unified) and
 * whether they are XA. With remote set the connections always go over the network, even to the
 * server of this process.
 */
public abstract class ConnectInfo implements Serializable {
    private final InetAddress address;
    private final int port;
    private final String user;
    private final String password;
    private final String clientID;
    private final boolean remote;
    private final int domain;
    private final boolean xa;

    /**
     * The port must lie in 1..65535, and the domain must pass JMSUtils.isValid after JMSUtils.pp.
     */
    protected ConnectInfo(InetAddress address, int port, String user, String password, String clientID,
            boolean remote, int domain, boolean xa) throws InstantiationException {
        if (address == null) JMSUtils.toInstantiationException("A JMS connection factory needs a host");
        if (port <= 0 || port > 65535) JMSUtils.toInstantiationException("Bad JMS server port " + port);
        if (!JMSUtils.isValid(JMSUtils.pp(domain))) JMSUtils.toInstantiationException("Bad JMS domain " + domain);
        this.address = address;
        this.port = port;
        this.user = user;
        this.password = password;
        this.clientID = clientID;
        this.remote = remote;
        this.domain = domain;
        this.xa = xa;
    }

    public InetAddress getAddress() { return address; }

    public int getPort() { return port; }

    public String getUser() { return user; }

    public String getClientID() { return clientID; }

    public boolean isRemote() { return remote; }

    public int getDomain() { return domain; }

    public boolean isXA() { return xa; }

    /** A new connection as the default user. */
    protected DorbevelConnection connect() throws JMSException {
        return connect(user, password);
    }

    /**
     * Every call opens a new connection. No connection is shared.
     */
    protected DorbevelConnection connect(String user, String password) throws JMSException {
        return new DorbevelConnection(this, user, password);
    }

    /**
     * Uses the simple class name. For com.x.QueueInfo this gives
     * "QueueInfo[host:port,user,clientID=id]". The user and the client id appear only when set,
     * and the password never appears.
     */
    public String toString() {
        return getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1) + "[" + address.getHostAddress() + ":" + port
                + (user == null ? "" : "," + user) + (clientID == null ? "" : ",clientID=" + clientID) + "]";
    }
}
