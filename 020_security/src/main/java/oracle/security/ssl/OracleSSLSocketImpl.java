/*
 * Wraps a TCP socket and waits to build the JDK SSLSocket until ssl() is first called, which
 * happens on stream access, on a handshake or on any SSL setting or query; until then close and
 * isClosed act on the plain socket. The factory set through setSSLSocketFactory supplies the
 * protocol version, the key managers of its credentials and the trust managers; with no factory a
 * default TLS context is used. The factory is read only once, so it must be set before that first
 * call. The overridden address, timeout and no-delay calls always go to the plain socket.
 */
package oracle.security.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * An SSL socket over a plain TCP socket: the SSL layer (the JDK's, set up from the factory's
 * credentials, protocol version and trust managers) is laid over the connection when it is first
 * used, so the factory may be set after the socket is connected.
 */
public class OracleSSLSocketImpl extends SSLSocket {
    /**
     * Protected so that subclasses such as OracleHttpsSocket can use the raw streams before the
     * SSL layer exists, for example for a proxy CONNECT exchange.
     */
    protected Socket plain;
    /**
     * Peer name handed to the SSL layer when it is built; when null, ssl() takes it from the plain
     * socket.
     */
    private String host;
    /**
     * Peer port handed to the SSL layer; when it is 0 or less, ssl() uses the plain socket's port.
     */
    private int port;
    /**
     * Passed to createSocket: when true, closing the SSL layer also closes the plain socket.
     */
    private boolean autoClose = true;
    private OracleSSLSocketFactoryImpl factory;
    /**
     * Null until the first use. It is only set inside the synchronized ssl(), and close reads it
     * under the same lock.
     */
    private SSLSocket ssl;
    /**
     * Kept here so that an SSL layer built later still gets the mode set before it existed.
     */
    private boolean clientMode = true;

    /**
     * Unconnected socket with no host or port. connect() fills both in later.
     */
    public OracleSSLSocketImpl() {
        plain = new Socket();
    }

    public OracleSSLSocketImpl(String host, int port) throws IOException {
        this(new Socket(host, port), host, port, true);
    }

    public OracleSSLSocketImpl(String host, int port, InetAddress localHost, int localPort) throws IOException {
        this(new Socket(host, port, localHost, localPort), host, port, true);
    }

    public OracleSSLSocketImpl(InetAddress host, int port) throws IOException {
        this(new Socket(host, port), host.getHostName(), port, true);
    }

    public OracleSSLSocketImpl(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        this(new Socket(host, port, localHost, localPort), host.getHostName(), port, true);
    }

    /** Lays SSL over an already connected socket (e.g. a proxy tunnel). */
    public OracleSSLSocketImpl(Socket s) {
        // When s is not connected, the host is null and the port is 0, so ssl() falls back to the
        // socket's own values.
        this(s, s.getInetAddress() == null ? null : s.getInetAddress().getHostName(), s.getPort(), true);
    }

    public OracleSSLSocketImpl(Socket s, String host, int port, boolean autoClose) {
        plain = s;
        this.host = host;
        this.port = port;
        this.autoClose = autoClose;
    }

    public void setSSLSocketFactory(OracleSSLSocketFactoryImpl factory) {
        this.factory = factory;
    }

    /**
     * Maps the factory's version number to an SSLContext name. 768 gives "SSLv3", 100 or 101 gives
     * "TLSv1", and any other value, including 0 and 2, gives the generic "TLS".
     */
    private static String protocol(int version) {
        switch (version) {
        case 768:
            return "SSLv3";
        case 100:
        case 101:
            return "TLSv1";
        default:
            return "TLS";
        }
    }

    /** The SSL layer, set up on first use. */
    protected synchronized SSLSocket ssl() throws IOException {
        // Only the first call builds the layer; later calls return the same socket. The lock
        // ensures that concurrent first uses build it only once.
        if (ssl == null) {
            try {
                SSLContext ctx = SSLContext.getInstance(factory == null ? "TLS" : protocol(factory.getSSLProtocolVersion()));
                // Null when there is no factory or no credentials, and also when the credential
                // has no wallet. SSLContext.init then uses its default key managers.
                KeyManager[] kms = factory == null || factory.getSSLCredentials() == null ? null : factory.getSSLCredentials().getKeyManagers();
                TrustManager[] tms = factory == null ? null : factory.getTrustManagers();
                // A null random source makes the context use its default SecureRandom.
                ctx.init(kms, tms, null);
                // Lays the SSL layer over the already connected plain socket. For example, after
                // connect(new InetSocketAddress("h", 443)) the host is "h" and the port is 443,
                // with no lookup needed.
                ssl = (SSLSocket) ctx.getSocketFactory().createSocket(plain, host != null ? host : plain.getInetAddress().getHostName(),
                        port > 0 ? port : plain.getPort(), autoClose);
                ssl.setUseClientMode(clientMode);
            } catch (java.security.GeneralSecurityException e) {
                // Converted so that callers see an IOException. Because ssl stays null, the next
                // call tries again.
                throw new SocketException("cannot set up SSL: " + e.getMessage());
            }
        }
        return ssl;
    }

    /**
     * For SSLSocket methods that cannot throw IOException: a setup failure comes out as
     * IllegalStateException instead.
     */
    private SSLSocket sslUnchecked() {
        try {
            return ssl();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Records the host string and port of the endpoint, which ssl() later gives to the SSL layer.
     * getHostString avoids a reverse lookup.
     */
    public void connect(SocketAddress endpoint, int timeout) throws IOException {
        plain.connect(endpoint, timeout);
        if (endpoint instanceof InetSocketAddress) {
            host = ((InetSocketAddress) endpoint).getHostString();
            port = ((InetSocketAddress) endpoint).getPort();
        }
    }

    /**
     * The first stream request builds the SSL layer, so the factory must be set before this call.
     */
    public InputStream getInputStream() throws IOException {
        return ssl().getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return ssl().getOutputStream();
    }

    /**
     * Once SSL is built, closing it closes the plain socket only if autoClose was true; otherwise
     * the plain socket stays open.
     */
    public synchronized void close() throws IOException {
        if (ssl != null)
            ssl.close();
        else
            plain.close();
    }

    public boolean isConnected() {
        return plain.isConnected();
    }

    public boolean isClosed() {
        return ssl != null ? ssl.isClosed() : plain.isClosed();
    }

    public InetAddress getInetAddress() {
        return plain.getInetAddress();
    }

    public int getPort() {
        return plain.getPort();
    }

    public InetAddress getLocalAddress() {
        return plain.getLocalAddress();
    }

    public int getLocalPort() {
        return plain.getLocalPort();
    }

    public void setSoTimeout(int timeout) throws SocketException {
        plain.setSoTimeout(timeout);
    }

    public int getSoTimeout() throws SocketException {
        return plain.getSoTimeout();
    }

    public void setTcpNoDelay(boolean on) throws SocketException {
        plain.setTcpNoDelay(on);
    }

    /**
     * Even a query like this one builds the SSL layer, and from then on the factory settings are
     * fixed.
     */
    public String[] getSupportedCipherSuites() {
        return sslUnchecked().getSupportedCipherSuites();
    }

    public String[] getEnabledCipherSuites() {
        return sslUnchecked().getEnabledCipherSuites();
    }

    public void setEnabledCipherSuites(String[] suites) {
        sslUnchecked().setEnabledCipherSuites(suites);
    }

    public String[] getSupportedProtocols() {
        return sslUnchecked().getSupportedProtocols();
    }

    public String[] getEnabledProtocols() {
        return sslUnchecked().getEnabledProtocols();
    }

    public void setEnabledProtocols(String[] protocols) {
        sslUnchecked().setEnabledProtocols(protocols);
    }

    /** The JDK's session, but the old-style peer chain (which the JDK no longer gives) is made from the peer certificates. */
    public SSLSession getSession() {
        // Returns a proxy that forwards every method to the real session except
        // getPeerCertificateChain.
        final SSLSession s = sslUnchecked().getSession();
        return (SSLSession) java.lang.reflect.Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class[] {SSLSession.class}, (proxy, m, args) -> {
            if (!m.getName().equals("getPeerCertificateChain")) {
                try {
                    return m.invoke(s, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    // Unwrapped so that callers see the session's own exception, such as
                    // SSLPeerUnverifiedException, and not the reflection wrapper.
                    throw e.getCause();
                }
            }
            // Builds the chain from the DER encoding of each peer certificate, keeping the peer's
            // order.
            java.security.cert.Certificate[] certs = s.getPeerCertificates();
            javax.security.cert.X509Certificate[] chain = new javax.security.cert.X509Certificate[certs.length];
            for (int i = 0; i < certs.length; i++)
                chain[i] = new oracle.security.cert.X509CertificateImpl(certs[i].getEncoded());
            return chain;
        });
    }

    public void addHandshakeCompletedListener(HandshakeCompletedListener l) {
        sslUnchecked().addHandshakeCompletedListener(l);
    }

    public void removeHandshakeCompletedListener(HandshakeCompletedListener l) {
        sslUnchecked().removeHandshakeCompletedListener(l);
    }

    public void startHandshake() throws IOException {
        ssl().startHandshake();
    }

    /**
     * Stored for an SSL layer built later, and applied right away if one already exists. Unlike
     * the other settings, it never builds the layer.
     */
    public void setUseClientMode(boolean mode) {
        clientMode = mode;
        if (ssl != null)
            ssl.setUseClientMode(mode);
    }

    public boolean getUseClientMode() {
        return clientMode;
    }

    public void setNeedClientAuth(boolean need) {
        sslUnchecked().setNeedClientAuth(need);
    }

    public boolean getNeedClientAuth() {
        return sslUnchecked().getNeedClientAuth();
    }

    public void setWantClientAuth(boolean want) {
        sslUnchecked().setWantClientAuth(want);
    }

    public boolean getWantClientAuth() {
        return sslUnchecked().getWantClientAuth();
    }

    public void setEnableSessionCreation(boolean flag) {
        sslUnchecked().setEnableSessionCreation(flag);
    }

    public boolean getEnableSessionCreation() {
        return sslUnchecked().getEnableSessionCreation();
    }
}
