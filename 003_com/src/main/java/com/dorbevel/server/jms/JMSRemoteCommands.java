/*
 * Each command method holds the instance lock while it writes a code and its arguments, flushes
 * through send and reads the answer, so two threads never interleave on the shared socket. User,
 * client id, selector and transaction id strings go through JMSUtils.fold, while destination names
 * and message ids are written as given. Results come through data as a presence flag, then a
 * message or a length-prefixed serialized object. I/O failures become JMSExceptions that link the
 * cause.
 */
package com.dorbevel.server.jms;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.JMSSecurityException;

/**
 * The JMS server commands sent over a socket to a JMS server's request handler: the handshake
 * echoes the server's protocol magic and version, login sends user and password, then each command
 * is its code and arguments, answered by 1234 (and for some commands a result) or by 4321 and the
 * serialized exception. Calls are serialized, one command at a time on the one stream.
 */
class JMSRemoteCommands implements JMSCommands {
    /**
     * Answer markers checked by ack; any other value is treated as a protocol error.
     */
    private static final int OK = 1234, FAILED = 4321;

    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    private final String providerName;

    JMSRemoteCommands(InetAddress addr, int port, String user, String password) throws JMSException {
        try {
            socket = new Socket(addr, port);
            // Both streams buffer 8192 bytes, so nothing reaches the server until a flush.
            int size = 8192;
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream(), size));
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream(), size));
            // The server speaks first with three ints; only the expected magic with version 1.0 is
            // accepted, and otherwise the socket is closed before the exception.
            int magic = in.readInt(), major = in.readInt(), minor = in.readInt();
            if (magic != -559038734 || major != 1 || minor != 0) {
                socket.close();
                throw new JMSException("Not a JMS server at " + addr + ":" + port + " (protocol " + major + "." + minor + ")");
            }
            // The same three ints are echoed back, followed by the folded user and password, all
            // sent in one flush.
            out.writeInt(magic);
            out.writeInt(major);
            out.writeInt(minor);
            out.writeUTF(JMSUtils.fold(user));
            out.writeUTF(JMSUtils.fold(password));
            out.flush();
            // One int answers the login; any value but the expected acceptance code closes the
            // socket and raises a security exception naming the user.
            if (in.readInt() != -1161901314) {
                socket.close();
                throw new JMSSecurityException("Login to the JMS server at " + addr + ":" + port + " refused for user " + user);
            }
            // The provider name arrives once here, so getJMSProviderName needs no round trip.
            providerName = (String) readObject();
        } catch (IOException e) {
            throw link("connect to " + addr + ":" + port, e);
        }
    }

    /**
     * The message names the operation and the cause, for example "ping: java.io.EOFException", and
     * the linked exception keeps the original failure.
     */
    private static JMSException link(String where, Exception e) {
        JMSException ex = new JMSException(where + ": " + e);
        ex.setLinkedException(e);
        return ex;
    }

    /**
     * An object travels as an int byte count and then that many bytes; readFully fails with
     * EOFException if the stream ends early.
     */
    private Object readObject() throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return JMSUtils.toSerializable(b);
    }

    /** Reads the answer marker; a failure's exception is thrown here. */
    private void ack() throws IOException, JMSException {
        int r = in.readInt();
        // A failure marker is followed by the server's serialized exception, which is read in full
        // and rethrown, leaving nothing unread on the stream.
        if (r == FAILED) throw (JMSException) readObject();
        if (r != OK) throw new IOException("Bad answer " + r + " from the JMS server");
    }

    /**
     * A command's bytes wait in the buffer until this flush, so each command leaves whole before
     * its answer is awaited.
     */
    private void send() throws IOException, JMSException {
        out.flush();
        ack();
    }

    /**
     * After the acknowledgement a boolean says whether a result follows, and false yields null;
     * messages are decoded straight off the stream.
     */
    private Object data(boolean isMessage) throws IOException, JMSException {
        send();
        if (!in.readBoolean()) return null;
        return isMessage ? DorbevelMessage.readMessage(in) : readObject();
    }

    public String getJMSProviderName() { return providerName; }

    public synchronized void registerConnection(String clientID, String connID, String user) throws JMSException {
        try {
            out.writeInt(1000);
            out.writeUTF(JMSUtils.fold(clientID));
            out.writeUTF(JMSUtils.fold(connID));
            out.writeUTF(JMSUtils.fold(user));
            send();
        } catch (IOException e) {
            throw link("registerConnection", e);
        }
    }

    /**
     * Returns instead of throwing: null on success, the server's exception on failure, or a linked
     * exception on an I/O error.
     */
    public synchronized JMSException ping() {
        try {
            out.writeInt(1001);
            send();
            return null;
        } catch (IOException e) {
            return link("ping", e);
        } catch (JMSException e) {
            return e;
        }
    }

    /**
     * Sends the close code without awaiting an answer and closes the socket in every case, so no
     * command can follow.
     */
    public synchronized void closeConnection() {
        try {
            out.writeInt(1002);
            out.flush();
        } catch (IOException ignored) {
            // the server may already have gone; the socket is closed all the same
        } finally {
            try { socket.close(); } catch (IOException ignored) { }
        }
    }

    public synchronized String getKnobs() throws JMSException {
        try { out.writeInt(1003); return (String) data(false); } catch (IOException e) { throw link("getKnobs", e); }
    }

    public synchronized String getStats() throws JMSException {
        try { out.writeInt(1004); return (String) data(false); } catch (IOException e) { throw link("getStats", e); }
    }

    /**
     * forAPI follows the code as one boolean; the list comes back as a single serialized object.
     */
    public synchronized List getDestinations(boolean forAPI) throws JMSException {
        try {
            out.writeInt(2000);
            out.writeBoolean(forAPI);
            return (List) data(false);
        } catch (IOException e) {
            throw link("getDestinations", e);
        }
    }

    public synchronized List getDurables() throws JMSException {
        try { out.writeInt(2001); return (List) data(false); } catch (IOException e) { throw link("getDurables", e); }
    }

    /**
     * The name, the queue flag and the domain are sent in that order; an acknowledgement is the
     * only result.
     */
    public synchronized void createTemporary(String dName, boolean isQ, int domain) throws JMSException {
        try {
            out.writeInt(2002);
            out.writeUTF(dName);
            out.writeBoolean(isQ);
            out.writeInt(domain);
            send();
        } catch (IOException e) {
            throw link("createTemporary", e);
        }
    }

    public synchronized void deleteTemporary(String dName) throws JMSException {
        try { out.writeInt(2003); out.writeUTF(dName); send(); } catch (IOException e) { throw link("deleteTemporary", e); }
    }

    /**
     * Shared by commit, rollback and prepareX under the caller's lock; an I/O error is labelled
     * with the code, for example "command 3000".
     */
    private void session(int cmd, SessionID sessionID) throws JMSException {
        try { out.writeInt(cmd); sessionID.write(out); send(); } catch (IOException e) { throw link("command " + cmd, e); }
    }

    public synchronized void commit(SessionID sessionID) throws JMSException { session(3000, sessionID); }

    public synchronized void rollback(SessionID sessionID) throws JMSException { session(3001, sessionID); }

    public synchronized void prepareX(SessionID xid) throws JMSException { session(3002, xid); }

    public synchronized SessionID[] recoverX() throws JMSException {
        try { out.writeInt(3003); return (SessionID[]) data(false); } catch (IOException e) { throw link("recoverX", e); }
    }

    /**
     * After the acknowledgement the server's id for the new consumer is read as an int;
     * closeConsumer and deqMessage send that id back.
     */
    public synchronized int createConsumer(String dName, String name, String selector, boolean noLocal) throws JMSException {
        try {
            out.writeInt(4000);
            out.writeUTF(dName);
            out.writeUTF(JMSUtils.fold(name));
            out.writeUTF(JMSUtils.fold(selector));
            out.writeBoolean(noLocal);
            send();
            return in.readInt();
        } catch (IOException e) {
            throw link("createConsumer", e);
        }
    }

    public synchronized void closeConsumer(int consID) throws JMSException {
        try { out.writeInt(4001); out.writeInt(consID); send(); } catch (IOException e) { throw link("closeConsumer", e); }
    }

    public synchronized void unsubscribe(String name) throws JMSException {
        try { out.writeInt(4002); out.writeUTF(name); send(); } catch (IOException e) { throw link("unsubscribe", e); }
    }

    public synchronized List listMessages(String dName, String name, SessionID sessionID, String selector) throws JMSException {
        try {
            out.writeInt(5000);
            out.writeUTF(dName);
            out.writeUTF(JMSUtils.fold(name));
            sessionID.write(out);
            out.writeUTF(JMSUtils.fold(selector));
            return (List) data(false);
        } catch (IOException e) {
            throw link("listMessages", e);
        }
    }

    public synchronized DorbevelMessage peekMessage(String dName, String name, String msgID) throws JMSException {
        try {
            out.writeInt(5001);
            out.writeUTF(dName);
            out.writeUTF(JMSUtils.fold(name));
            out.writeUTF(msgID);
            return (DorbevelMessage) data(true);
        } catch (IOException e) {
            throw link("peekMessage", e);
        }
    }

    /**
     * The message is written in its own wire form between keepState and isXA, so the server must
     * read the fields in exactly this order.
     */
    public synchronized void enqMessage(String dName, SessionID sessionID, boolean keepState, DorbevelMessage msg, boolean isXA)
            throws JMSException {
        try {
            out.writeInt(6000);
            out.writeUTF(dName);
            sessionID.write(out);
            out.writeBoolean(keepState);
            msg.writeTo(out);
            out.writeBoolean(isXA);
            send();
        } catch (IOException e) {
            throw link("enqMessage", e);
        }
    }

    /**
     * A null result means the server's presence flag reported no message.
     */
    public synchronized DorbevelMessage deqMessage(int consID, SessionID sessionID, String txid, boolean keepState, boolean isXA)
            throws JMSException {
        try {
            out.writeInt(6001);
            out.writeInt(consID);
            sessionID.write(out);
            out.writeUTF(JMSUtils.fold(txid));
            out.writeBoolean(keepState);
            out.writeBoolean(isXA);
            return (DorbevelMessage) data(true);
        } catch (IOException e) {
            throw link("deqMessage", e);
        }
    }

    /**
     * Shows the remote address and port of the socket.
     */
    public String toString() {
        return "JMSRemoteCommands[" + socket.getInetAddress().getHostAddress() + ":" + socket.getPort() + "]";
    }
}
