/*
 * Holds where a cluster server takes ORMI connections and turns that into bytes and back: write
 * puts out host, port and id, and read rebuilds them in the same order. Equality and hashing use
 * host and port only, so two identifications that differ only in id are equal and land in the same
 * hash bucket.
 */
package com.dorbevel.server.cluster;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/** Where a server of the cluster takes ORMI connections: host address and port (and an id, 0 if none). */
public class ServerIdentification implements Serializable {
    private final String host;
    private final int port;
    private final long id;

    public ServerIdentification(String host, int port) {
        this(host, port, 0L);
    }

    public ServerIdentification(String host, int port, long id) {
        this.host = host;
        this.port = port;
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public long getId() {
        return id;
    }

    /** Writes host, port and id so read can take them back. */
    public void write(OutputStream out) throws IOException {
        // flush is passed on to out, so a buffered underlying stream sends the bytes now and not
        // later.
        DataOutputStream dout = new DataOutputStream(out);
        dout.writeUTF(host);
        dout.writeInt(port);
        dout.writeLong(id);
        dout.flush();
    }

    /**
     * Reads in write's order: UTF host, int port, long id; a stream that ends early makes
     * DataInputStream throw EOFException.
     */
    public static ServerIdentification read(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        return new ServerIdentification(din.readUTF(), din.readInt(), din.readLong());
    }

    public boolean equals(Object o) {
        if (!(o instanceof ServerIdentification)) return false;
        ServerIdentification s = (ServerIdentification) o;
        // id is left out on purpose to match hashCode; host must be non-null for this call to
        // work.
        return port == s.port && host.equals(s.host);
    }

    public int hashCode() {
        return host.hashCode() * 31 + port;
    }

    public String toString() {
        // Example: host "node1" and port 23791 give "node1:23791"; the id is never shown.
        return host + ":" + port;
    }
}
