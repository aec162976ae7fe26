package oracle.oc4j.network;

import com.dorbevel.util.DoubleLinkedListNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.util.logging.Level;

import javax.net.ssl.SSLSocket;

/**
 * Serves the requests arriving on one accepted connection. The accept handler binds it to the
 * connection's socket (and SSL socket), runs it in a pool thread when data arrives, and, when run
 * ends, either keeps the connection for the next request (it goes back to the selector, and may
 * sit idle until it waits too long) or closes it. Protocols extend run(); this base serves no
 * protocol and closes the connection.
 */
public class ServerSocketReadHandler implements Runnable {
    /** The accept handler of the server port the connection came in on. */
    protected ServerSocketAcceptHandler acceptHandler;

    /**
     * This is the plain socket, whose channel the selector watches even when SSL is layered over
     * it.
     */
    private Socket socket;
    private SSLSocket sslSocket;
    private InputStream in;
    private OutputStream out;
    /**
     * This is set by onRegisterForRead. Before the first call it is 0, so any timeout counts as
     * exceeded.
     */
    private long waitingSince;

    /**
     * getRealNode maps the list node back to this handler.
     */
    private final DoubleLinkedListNode idleNode = new DoubleLinkedListNode() {
        public Object getRealNode() {
            return ServerSocketReadHandler.this;
        }
    };

    /**
     * This catches every Throwable, Errors included. It closes the connection and ends the run
     * without keeping it.
     */
    private final Runnable safeRunnable = new Runnable() {
        public void run() {
            try {
                ServerSocketReadHandler.this.run();
            } catch (Throwable t) {
                ServerSocketDriver.logger.log(Level.WARNING, "Request handler failed", t);
                removeImmediate();
            }
        }
    };

    public void bindAcceptHandler(ServerSocketAcceptHandler handler) {
        acceptHandler = handler;
    }

    public ServerSocketAcceptHandler getAcceptHandler() {
        return acceptHandler;
    }

    /**
     * The streams are reset so a previous connection's streams are never reused. They reopen on
     * first use.
     */
    public void setSockets(Socket realSocket, SSLSocket sslSocket) {
        this.socket = realSocket;
        this.sslSocket = sslSocket;
        in = null;
        out = null;
    }

    /** Opens the streams of the connection (those of the SSL socket when there is one). */
    public void bindSocket() throws IOException {
        // When there is an SSL socket, the streams opened are those of the SSL socket.
        Socket s = getSocket();
        in = s.getInputStream();
        out = s.getOutputStream();
    }

    /** Lets go of the connection, so the handler can serve another one. */
    public void unbindSocket() throws IOException {
        in = null;
        // Clearing the sockets makes getSocket return null until setSockets binds a new
        // connection.
        out = null;
        socket = null;
        sslSocket = null;
    }

    /** The socket the protocol talks over: the SSL socket if any, else the plain one. */
    public Socket getSocket() {
        return sslSocket != null ? sslSocket : socket;
    }

    /** The channel of the plain socket, which the selector watches. */
    public SocketChannel getChannel() {
        // The plain socket must be bound. Socket.getChannel returns null for a socket not made
        // from a channel.
        return socket.getChannel();
    }

    /** The connection's streams; opened here when a protocol's bindSocket did not open them. */
    public InputStream getInputStream() {
        // If opening fails the failure is logged and null is returned, so callers must allow for
        // null.
        if (in == null && getSocket() != null) {
            try {
                in = getSocket().getInputStream();
            } catch (IOException e) {
                ServerSocketDriver.logger.log(Level.FINE, "Connection has no input stream", e);
            }
        }
        return in;
    }

    public OutputStream getOutputStream() {
        if (out == null && getSocket() != null) {
            try {
                out = getSocket().getOutputStream();
            } catch (IOException e) {
                ServerSocketDriver.logger.log(Level.FINE, "Connection has no output stream", e);
            }
        }
        return out;
    }

    /** The handler's run, wrapped so a failure closes the connection instead of escaping. */
    public Runnable getSafeRunnable() {
        return safeRunnable;
    }

    /** The handler's entry in its accept handler's list of idle connections. */
    public DoubleLinkedListNode getIdleDLLNode() {
        return idleNode;
    }

    /** Called when the connection goes back to wait for its next request. */
    public void onRegisterForRead() {
        waitingSince = System.currentTimeMillis();
    }

    /** Whether the connection has waited for a request longer than its port allows. */
    public boolean waitTooLongREAD_OP(long now) {
        // The comparison is strict. With a 30000 ms timeout, 30000 ms of waiting is not too long
        // but 30001 ms is.
        return now - waitingSince > acceptHandler.getIdleSocketTimeout();
    }

    /** Closes the connection at once and gives the handler back. */
    public void removeImmediate() {
        try {
            Socket s = getSocket();
            // A failed close is only logged. The accept handler is still told the run ended
            // without keeping the connection.
            if (s != null) s.close();
        } catch (IOException e) {
            ServerSocketDriver.logger.log(Level.FINE, "Closing a failed connection", e);
        }
        // A handler with no accept handler has nobody to tell.
        if (acceptHandler != null) acceptHandler.endReadHandlerRun(false, this);
    }

    /** Ends the current run: keep the connection for more requests, or close it. */
    protected void endRun(boolean moreRequests) {
        // An accept handler must be bound before the run ends.
        acceptHandler.endReadHandlerRun(moreRequests, this);
    }

    /** Serves no protocol: the connection is closed. */
    public void run() {
        try {
            getSocket().close();
        } catch (IOException e) {
            ServerSocketDriver.logger.log(Level.FINE, "Closing a connection no protocol serves", e);
        }
        // The connection was closed above, so it is never kept for more requests.
        endRun(false);
    }
}
