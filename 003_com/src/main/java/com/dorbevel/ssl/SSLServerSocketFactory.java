package com.dorbevel.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

/**
 * Implementations are created reflectively with newInstance, so they need an accessible
 * no-argument constructor.
 */
public interface SSLServerSocketFactory
{
  ServerSocket createServerSocket(int port, int backlog, 
     InetAddress inetAddress, String provider, Properties securityProperties, 
     Properties extraProperties, InputStream keyStore,
     String keyStorePassword, InputStream trustStore, String trustStorePassword,
     boolean needsClientAuth, boolean wantClientAuth) throws IOException;

  /**
   * SSLConfig calls this overload. The store type and key algorithm may be null, and the passwords
   * are char arrays that may be null.
   */
  ServerSocket createServerSocket(int port, int backlog, 
     InetAddress inetAddress, String provider, String keystoreType,String keyAlgorithmType,
     Properties securityProperties, Properties extraProperties, InputStream keyStore,
     char[] keyStorePassword, InputStream trustStore, char[] trustStorePassword,
     boolean needsClientAuth, boolean wantClientAuth) throws IOException;
}
