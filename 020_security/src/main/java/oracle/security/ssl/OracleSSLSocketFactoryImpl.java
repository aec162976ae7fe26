/*
 * Creates SSL sockets of this package and attaches the factory to each one through
 * setSSLSocketFactory, so a socket can reach the credential, protocol version and trust managers
 * stored here. Proxy use is decided once, at construction, from the https.proxyHost and
 * https.proxyPort system properties. When the proxy is on, the overloads that take a target host
 * and port connect to the proxy with OracleHttpsSocket and open a tunnel with an HTTP CONNECT
 * request before returning that socket. setSSLCredentials installs the credential and replaces the
 * trust managers with one default built from it.
 */
package oracle.security.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLException;

public class OracleSSLSocketFactoryImpl extends OracleSSLSocketFactory 
{
    /**
     * Null until setSSLCredentials gets a non-null credential.
     */
    private OracleSSLCredential  m_sslCredential = null;
    /**
     * 0 unless setSSLProtocolVersion stores one of its accepted values.
     */
    private int                  m_sslVersion    = 0;
    
    private static String HTTPS_PROXY_HOST_ENV_VAR      = "https.proxyHost";
    private static String HTTPS_PROXY_PORT_ENV_VAR      = "https.proxyPort";
    private static String HTTPS_NON_PROXY_HOSTS_ENV_VAR = "https.nonProxyHosts";
    
    /**
     * True only after initProxySettings found both properties and parsed the port.
     */
    private boolean                     isProxyEnabled     = false;
    private String                      httpsProxyHost     = null;
    private int                         httpsProxyPort     = 0; 

    private OracleX509TrustManagerInterface[] m_trustManagerA = null;

    public OracleSSLSocketFactoryImpl() 
    {
        isProxyEnabled = false;
        // Later changes to the proxy properties are not seen by this factory.
        initProxySettings();
    }

    
    /**
     * Returns an unconnected socket; the proxy settings are not applied here or in the overloads
     * that wrap an existing Socket.
     */
    public Socket createSocket() 
    throws IOException
    {
        OracleSSLSocketImpl sslSocket = new OracleSSLSocketImpl();
        sslSocket.setSSLSocketFactory(this);
      
        return sslSocket;
    }
    
    
    public Socket createSocket(String host, int port) 
    throws IOException
    {
        OracleSSLSocketImpl sslSocket;
        
        if (isProxyEnabled) 
        {
            OracleHttpsSocket proxySocket = new OracleHttpsSocket(httpsProxyHost, httpsProxyPort);
            // The CONNECT must succeed before the factory is attached; on failure,
            // makeProxyConnection closes the proxy socket and throws.
            makeProxyConnection(proxySocket, host, port);
            proxySocket.setSSLSocketFactory(this);
            return proxySocket; 
        }
        
        sslSocket = new OracleSSLSocketImpl(host, port);
        sslSocket.setSSLSocketFactory(this);
        
        return sslSocket;
    }


    public Socket createSocket(String host,
            int port,
            InetAddress localHost,
            int localPort) 
    throws IOException
    {
        OracleSSLSocketImpl sslSocket;
        
        if (isProxyEnabled) 
        {
            // In proxy mode, localHost and localPort are not used.
            OracleHttpsSocket proxySocket = new OracleHttpsSocket(httpsProxyHost, httpsProxyPort);
            makeProxyConnection(proxySocket, host, port);
            proxySocket.setSSLSocketFactory(this);
            return proxySocket; 
        }
        
        sslSocket = new OracleSSLSocketImpl(host, port, 
        localHost, localPort);
        sslSocket.setSSLSocketFactory(this);
        
        return sslSocket;
    }


    public Socket createSocket(InetAddress host, int port) 
    throws IOException
    {
        OracleSSLSocketImpl sslSocket;
        
        if (isProxyEnabled) 
        {
            OracleHttpsSocket proxySocket = new OracleHttpsSocket(httpsProxyHost, httpsProxyPort);
            // getHostName may do a reverse lookup of the address, and that name goes into the
            // CONNECT line.
            makeProxyConnection(proxySocket, host.getHostName(), port);
            proxySocket.setSSLSocketFactory(this);
            return proxySocket; 
        }
        
        sslSocket = new OracleSSLSocketImpl(host, port);
        sslSocket.setSSLSocketFactory(this);
        
        return sslSocket;
    }


    public Socket createSocket(InetAddress address,
            int port,
            InetAddress localAddr,
            int localPort) 
    throws IOException
    {
        if (isProxyEnabled)
            return createSocket(address, port);
        
        OracleSSLSocketImpl sslSocket = new OracleSSLSocketImpl(address, 
        port, localAddr, localPort);
        sslSocket.setSSLSocketFactory(this);
        
        return sslSocket;
    }


    public Socket createSocket(Socket s) 
    throws IOException
    {
        OracleSSLSocketImpl sslSocket = new OracleSSLSocketImpl(s);
        sslSocket.setSSLSocketFactory(this);
        
        return sslSocket;
    }


    public Socket createSocket(Socket s,
            String host,
            int port,
            boolean autoClose) 
    throws IOException
    {
        OracleSSLSocketImpl sslSocket = new OracleSSLSocketImpl(s, host, 
        port, autoClose);
        sslSocket.setSSLSocketFactory(this);
        
        return sslSocket;
    }


    public static SocketFactory getDefault()
    {
        // A new factory on each call, so it has no credential or trust managers until they are set
        // on it.
        return new OracleSSLSocketFactoryImpl();
    }


    public String[] getDefaultCipherSuites()
    {
        return OracleSSLCipherSuite.getSupportedCipherSuites();
    }


    OracleSSLCredential getSSLCredentials() 
    {
        return m_sslCredential;
    }


    int getSSLProtocolVersion() 
    {
        return m_sslVersion;
    }     


    public String[] getSupportedCipherSuites() 
    {
        return
                OracleSSLCipherSuite.getSupportedCipherSuites();
    }
    
    
    public OracleX509TrustManagerInterface[] getTrustManagers()
    {
        return m_trustManagerA;
    }


    private void initProxySettings()
    {
        try 
        {
            String proxyHost   = System.getProperty(HTTPS_PROXY_HOST_ENV_VAR);
            String proxyPort   = System.getProperty(HTTPS_PROXY_PORT_ENV_VAR); 

            if ((proxyHost == null) || (proxyHost.trim() == null) || (proxyPort == null) || (proxyPort.trim() == null)) 
                return;
            
            httpsProxyHost = proxyHost.trim();
            // A port that does not parse, such as abc or an empty string, throws
            // NumberFormatException and leaves the proxy off; 8080 gives port 8080 and turns the
            // proxy on.
            httpsProxyPort = Integer.parseInt(proxyPort.trim());
            isProxyEnabled = true;
            return;
        } 
        catch (Exception ignore) 
        {
            // disallow proxy.
            isProxyEnabled = false;
        }
    }


    private void makeProxyConnection(OracleHttpsSocket proxySocket, String sslHost, int sslPort) 
    throws IOException 
    { 
        InputStream in  = proxySocket.getRawInputStream(); 
        OutputStream out = proxySocket.getRawOutputStream();         
        // Only the first 2048 bytes of the proxy response are kept; the rest are read and dropped,
        // so the stream is left just after the headers.
        byte[] busybuf   = new byte[2048];
            
        String portStr = String.valueOf(sslPort);

        StringBuffer sbuf = new StringBuffer();
        sbuf.append("CONNECT ");
        sbuf.append(sslHost);
        sbuf.append(":");
        sbuf.append(portStr);
        sbuf.append(" HTTP/1.0\r\n");
        sbuf.append("User-Agent: Oracle Proxy Enabled SSL Socket");
        sbuf.append("\r\n\r\n");
        
        String req = sbuf.toString();
        
        // write out the CONNECT string
        out.write(req.getBytes(), 0, req.length());
        // The response headers are read up to the blank line and the status is checked
        int len = 0;
        int nl = 0;
        int c;
        // nl counts line feeds in a row while ignoring carriage returns, so the blank line in
        // \r\n\r\n ends the loop; any other byte resets the count. End of stream also ends the
        // loop, with nl below 2.
        while (nl < 2 && (c = in.read()) != -1)
        {
            if (c == '\n')
                nl++;
            else if (c != '\r')
                nl = 0;
            if (len < busybuf.length)
                busybuf[len++] = (byte) c;
        }
        String status = new String(busybuf, 0, len);
        // The status line is the text up to the first line feed, trimmed; HTTP/1.0 200 Connection
        // established splits into HTTP/1.0 and 200 and passes, while HTTP/1.1 407 fails the 2xx
        // test.
        int eol = status.indexOf('\n');
        if (eol >= 0)
            status = status.substring(0, eol);
        status = status.trim();
        String[] parts = status.split(" ");
        if (nl < 2 || parts.length < 2 || !parts[0].startsWith("HTTP/") || !parts[1].startsWith("2"))
        {
            // The socket is closed before the throw, so the caller never receives it.
            proxySocket.close();
            throw new IOException("Proxy CONNECT failed: " + status);
        }
    } 


    public void setSSLCredentials(OracleSSLCredential sslCredential) 
    throws SSLException
    {
        // A null credential is ignored and leaves the earlier credential and trust managers in
        // place.
        if (null != sslCredential)
        {
            this.m_sslCredential = sslCredential;
            
            // set some default trust managers
            // right now this is only one
            OracleX509TrustManagerInterface[] defaultTrustManagers = new OracleX509TrustManagerInterface[1];

            OracleSSLDebug.debug("Setting default TrustManagers");
            defaultTrustManagers[0] = new OracleX509TrustManager(m_sslCredential);
            // Replaces any array set earlier with setTrustManagers, so custom trust managers must
            // be set after the credential.
            setTrustManagers(defaultTrustManagers);
        }
    }

        
    public void setSSLProtocolVersion(int sslVersion) 
    throws SSLException
    {
        // Only 0, 100, 101, 2 and 768 are stored; any other value throws SSLException and keeps
        // the previous version.
        switch (sslVersion) 
        {
            case 0:
            case 100:
            case 101:
            case 2:
            case 768:
                m_sslVersion = sslVersion;
            break;    
            
            default:
                throw new SSLException("SSL protocol version not supported");
        }
    }
          
    
    public void setTrustManagers(OracleX509TrustManagerInterface[] trustManagerA)
    {
        // Stores the caller's array as given; null is accepted.
        m_trustManagerA = trustManagerA;
    }
}
