/*
 * Opens a TLS client connection to a host and port taken from the command line (defaults localhost
 * and 443), optionally tunnelled through an HTTP proxy with a CONNECT request, then sends a bare
 * HTTP GET and echoes the reply. main drives a fixed order: configure the factory and wallet
 * credentials, create the socket directly or over the proxy socket, run the handshake, print the
 * supported and negotiated cipher suites, check the peer certificates, and only then exchange
 * data. A certificate outside its validity period raises a SecurityException that main catches, so
 * no request is sent in that case.
 */
package oracle.security.ssl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.security.cert.X509Certificate;

public class SSLSocketTest
{

  /*
   * Exchange test data with a host
   */
  public static void exchangeData(SSLSocket ssl) throws IOException
  {
    String TEXT = "GET / HTTP/1.0 \r\n\r\n";

    BufferedInputStream sin  = new BufferedInputStream(ssl.getInputStream(), 8192);
    // The output buffer is sized to exactly the request length, so the whole request sits in the
    // buffer until the flush below sends it.
    BufferedOutputStream sout = new BufferedOutputStream(ssl.getOutputStream(), TEXT.length());
    sout.write(TEXT.getBytes(), 0, TEXT.length());
    sout.flush();

    System.out.println("Server Response:");
    System.out.println("----------------");
    String str = new String();

    byte[] data = new byte[4096];
    int     ret = 0;

    do
    {
      // A return of -1 means the server closed the stream, which ends the loop; with HTTP/1.0 the
      // server closes after sending its response.
      ret = sin.read(data, 0, data.length);
      if (ret > 0)
      {
        str = new String(data, 0, ret);
        System.out.print (str);
      }
    } while (ret > 0);
    System.out.println("Done Server Response");
    System.out.println();

    sout.close();
    sin.close();
  }


  public static void main(String args[])
  {
    if (OracleSSLCipherSuite.isSSLLibDomestic() == true)
      System.out.println("Domestic SSL library");
    else
      System.out.println("Export SSL library");

    String host = "";
    int    port = 0;
    try        { host = args[0]; } catch (Exception e) { host = "localhost"; };
    // A missing or non-numeric second argument makes the parse throw, so the port falls back to
    // 443, just as a missing first argument gives localhost.
    try        { port = (new Integer(args[1])).intValue(); } catch (Exception e) { port = 443; };

    // Get Proxy & Wallet Values

    String proxy    = System.getProperty("PROXY");
    String certLoc  = System.getProperty("CERTDBFILE");
    String certPass = System.getProperty("CERTDBPASS", "<wallet-password>");

    System.getProperties().put("SSLSocketFactoryImplClass",
                               "oracle.security.ssl.OracleSSLSocketFactoryImpl");   

    try
    {
      OracleSSLSocketFactoryImpl ssl = new OracleSSLSocketFactoryImpl();         
      ssl.setSSLProtocolVersion(0);

      // credentials setup
      OracleSSLCredential cred = new OracleSSLCredential();
      // Without the CERTDBFILE property the credential object is still passed to the factory, only
      // with no wallet set.
      if (certLoc == null)
        System.out.println("certdb is null");
      else
      {
        System.out.println("Using wallet in " + certLoc);
        cred.setWallet(certLoc, certPass);
      }
      ssl.setSSLCredentials(cred);

      boolean noproxy = true;
      // Only the exact value "Y" selects the proxy path; an unset property or any other value
      // connects directly.
      if((proxy != null) && (proxy.equals("Y")))
      {
        noproxy = false;
      }

      SSLSocket          sslSocket = null;
      if(noproxy)
      {
        sslSocket = (SSLSocket)ssl.createSocket(host, port);
      }
      else
      {
        // proxy setup                                                            
        String proxyHost     = "proxy.example";
        int    proxyPort    = 80;
        Socket proxySocket       = null;

        proxySocket = new Socket(proxyHost, proxyPort);
        // The CONNECT exchange must finish on the plain socket before it is wrapped, so that the
        // TLS handshake travels through the tunnel; the returned flag only decides whether the
        // message is printed.
        if (makeProxyConnection(proxySocket, host, port) ==true)
          System.out.println("Proxy enable sucessfully");

        // This overload layers TLS over the already connected proxy socket instead of opening a
        // new connection.
        sslSocket = (SSLSocket)ssl.createSocket(proxySocket);
      }

      String[] suites = sslSocket.getSupportedCipherSuites();
      for(int i=0; i<suites.length; i++)
        System.out.println(suites[i]);

      // The explicit handshake makes the negotiated cipher suite and the peer chain available from
      // the session queried below.
      sslSocket.startHandshake();

      // Print out negotiated cipher suite
      String cipher = sslSocket.getSession().getCipherSuite();
      System.out.println("Negotiated Cipher Suite: "+cipher); 

      // verify peer certificates
      X509Certificate[] certChain = sslSocket.getSession()
                                            .getPeerCertificateChain();
      verifyPeerCertChain(certChain);
 
      exchangeData(sslSocket);

      sslSocket.close();

    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

  }


  /*
   * Make a proxy connection over a given host using the given ports
   */
  private static boolean makeProxyConnection(Socket s, String host, int port)
  {
    try
    {
      InputStream  pin  = s.getInputStream();
      OutputStream pout = s.getOutputStream();

      String portNumber = String.valueOf(port);

      StringBuffer tmp = new StringBuffer();
      tmp.append("CONNECT ");
      tmp.append(host);
      tmp.append(":");
      tmp.append(portNumber);
      // For host localhost and port 443 the request line is "CONNECT localhost:443 HTTP/1.0",
      // followed by one header and a blank line that ends the headers.
      tmp.append(" HTTP/1.0\r\n");
      tmp.append("User-Agent: Oracle Proxy Enabled SSL Socket\r\n\r\n");      

      String request = tmp.toString();

      pout.write(request.getBytes(), 0, request.length());      
      byte[] data = new byte[2048];
      int ret = 0;
      // A single read of at most 2048 bytes is taken as the proxy's reply and printed.
      ret = pin.read(data, 0, 2048);

      System.out.println("Proxy Message:\n"+(new String(data,0,ret)));
      return true;
    }
    catch(Exception e)
    {
      // Any exception during the exchange gives false; main still wraps the socket either way.
      return false;
    }
  }


  /*
   * Verify Peer X509 Certificates
   */
  public static void verifyPeerCertChain(X509Certificate[] x509)
  {
    // Only the first validity failure is kept, while every certificate is still printed and
    // checked; after the loop that failure is rethrown as a SecurityException with the original as
    // its cause.
    Exception invalid = null;
    for(int i=0; i <x509.length; i++)
    {
      System.out.println("---------------------------");
      System.out.println("PeerCert ["+i+"] Information:");
      System.out.println("-"+"Subjec: "+x509[i].getSubjectDN().getName());
      System.out.println("-"+"Issuer: "+x509[i].getIssuerDN().getName());
      System.out.println("-"+"Version: "+x509[i].getVersion());
      System.out.println("-"+"StartTime: "+x509[i].getNotBefore().toString());
      System.out.println("-"+"EndTime: "+x509[i].getNotAfter().toString());
      System.out.println("-"+"SigAlgorithm: "+x509[i].getSigAlgName());
      System.out.println("-"+"SigAlgParams: "+x509[i].getSigAlgParams());
      System.out.println("-"+"SigAlgOID: "+x509[i].getSigAlgOID());
      System.out.println("-"+"SerialNumber: "+x509[i].getSerialNumber());

      try
      {
        x509[i].checkValidity();
      }
      catch(Exception e)
      {
        System.out.println(e.toString());
        if (invalid == null)
          invalid = e;
      }
    }
    if (invalid != null)
      throw new SecurityException(invalid.toString(), invalid);
  }
}
