package oracle.security.jazn.spi.ldap;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

/**
 * The SSL socket factory named for ldaps connections to the directory (JNDI property
 * java.naming.ldap.factory.socket, see AssociateOID and jmx.SecurityProvider): the LDAP provider
 * calls the static getDefault(); sockets come from the JVM's default SSL socket factory, so the
 * directory's certificate is checked against the JVM's trust store (javax.net.ssl.trustStore).
 */
public class JAZNSSLSocketFactoryImpl extends SSLSocketFactory
{
    /**
     * Each instance wraps the JVM default factory, so ciphers, protocols and trust are those of
     * the default SSL context.
     */
    private final SSLSocketFactory delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();

    /**
     * The LDAP provider calls this static method by reflection; it gives a new wrapper each time.
     */
    public static SocketFactory getDefault()
    {
        return new JAZNSSLSocketFactoryImpl();
    }

    public String[] getDefaultCipherSuites()
    {
        return delegate.getDefaultCipherSuites();
    }

    public String[] getSupportedCipherSuites()
    {
        return delegate.getSupportedCipherSuites();
    }

    public Socket createSocket() throws IOException
    {
        return delegate.createSocket();
    }

    /**
     * Layers SSL over an already connected socket; autoClose closes s along with it.
     */
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException
    {
        return delegate.createSocket(s, host, port, autoClose);
    }

    public Socket createSocket(String host, int port) throws IOException
    {
        return delegate.createSocket(host, port);
    }

    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException
    {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    public Socket createSocket(InetAddress host, int port) throws IOException
    {
        return delegate.createSocket(host, port);
    }

    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
    {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
