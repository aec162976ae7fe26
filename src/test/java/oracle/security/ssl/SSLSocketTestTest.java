/*
 * Starts a loopback TLS server before each test, keyed by the PKCS12 wallet from the test
 * resources, whose background task accepts one connection, reads the request headers, sends a
 * fixed HTTP reply and completes request with what it read. Each test sets the CERTDBFILE and
 * CERTDBPASS properties or not, runs SSLSocketTest.main in this JVM through Console.run, and
 * compares its printed text with what the server received. One test puts a plain TCP proxy in
 * between. After each test the server is closed and the wallet properties are cleared, so no test
 * sees another's settings.
 */
package oracle.security.ssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import testsupport.Console;

/** Runs the SSLSocketTest program against a loopback SSL server whose key is in the test wallet. */
public class SSLSocketTestTest
{
   private SSLServerSocket server;
   /**
    * Completes with the request headers, or with "failed: " and the exception if the accept or
    * handshake fails.
    */
   private CompletableFuture<String> request;
   private String wallet;

   @Before
   public void startServer() throws Exception
   {
      // File path of the wallet, handed to the program through CERTDBFILE; it needs the resource
      // to be a plain file.
      wallet = new File(getClass().getResource("wallet.p12").toURI()).getPath();
      KeyStore ks = KeyStore.getInstance("PKCS12");
      try (InputStream in = getClass().getResourceAsStream("wallet.p12")) {
         ks.load(in, "changeit".toCharArray());
      }
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(ks, "changeit".toCharArray());
      SSLContext ctx = SSLContext.getInstance("TLS");
      // Only a key manager is given: the server presents its certificate and checks none from the
      // client.
      ctx.init(kmf.getKeyManagers(), null, null);
      // Port 0 picks a free port, read later with getLocalPort.
      server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
      // Bounds the accept wait to ten seconds, so a client that never connects makes the future
      // fail instead of hanging.
      server.setSoTimeout(10000);
      request = CompletableFuture.supplyAsync(() -> {
         try (SSLSocket s = (SSLSocket) server.accept()) {
            s.setSoTimeout(10000);
            InputStream in = s.getInputStream();
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            // The end test runs before each read, so the loop stops right after the blank line
            // ending the headers and never waits for more; ISO-8859-1 maps each byte to one char.
            for (int b; !got.toString("ISO-8859-1").endsWith("\r\n\r\n") && (b = in.read()) >= 0;)
               got.write(b);
            OutputStream out = s.getOutputStream();
            // The reply has no Content-Length, so its body ends when the socket closes.
            out.write("HTTP/1.0 200 OK\r\n\r\nhello from the server".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            return got.toString("ISO-8859-1");
         } catch (Exception e) {
            // Errors become text so the test can assert on them instead of the future failing.
            return "failed: " + e;
         }
      });
   }

   @After
   public void stop() throws Exception
   {
      // Closing the server also ends an accept still waiting.
      server.close();
      System.clearProperty("CERTDBFILE");
      System.clearProperty("CERTDBPASS");
   }

   @Test
   public void withTheWalletTheProgramHandshakesShowsThePeerCertificateAndPrintsTheServersAnswer() throws Exception
   {
      System.setProperty("CERTDBFILE", wallet);
      System.setProperty("CERTDBPASS", "changeit");

      String out = Console.run(() -> SSLSocketTest.main(new String[] { "127.0.0.1", String.valueOf(server.getLocalPort()) }));

      // The request line has a space before its CRLF, matching what the program sends.
      assertEquals("GET / HTTP/1.0 \r\n\r\n", request.get(10, TimeUnit.SECONDS));
      assertTrue(out, out.contains("Using wallet in " + wallet));
      assertTrue(out, out.contains("Negotiated Cipher Suite: TLS_"));
      // The key is spelled as the program prints it.
      assertTrue(out, out.contains("-Subjec: CN=localhost"));
      // The body and "Done Server Response" are printed with nothing between them.
      assertTrue(out, out.contains("HTTP/1.0 200 OK\r\n\r\nhello from the server" + "Done Server Response"));
   }

   /** The proxy's CONNECT reply comes in two segments; the handshake starts only after the whole reply. */
   @Test
   public void throughAnHttpsProxyThatRepliesInTwoSegmentsTheProgramGetsTheServersAnswer() throws Exception
   {
      try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
         proxy.setSoTimeout(10000);
         CompletableFuture.runAsync(() -> {
            // Accepts one client and opens a plain connection to the TLS server for it.
            try (Socket c = proxy.accept(); Socket s = new Socket("127.0.0.1", server.getLocalPort())) {
               InputStream in = c.getInputStream();
               ByteArrayOutputStream got = new ByteArrayOutputStream();
               // Reads the CONNECT request up to its blank line, as the server task does.
               for (int b; !got.toString("ISO-8859-1").endsWith("\r\n\r\n") && (b = in.read()) >= 0;)
                  got.write(b);
               // Sends the status line, waits 300 ms, then the closing CRLF, so the reply arrives
               // in two segments.
               c.getOutputStream().write("HTTP/1.0 200 Connection established\r\n".getBytes(StandardCharsets.US_ASCII));
               c.getOutputStream().flush();
               Thread.sleep(300);
               c.getOutputStream().write("\r\n".getBytes(StandardCharsets.US_ASCII));
               // Server-to-client bytes are copied on another thread while this one copies
               // client-to-server, so both directions flow at once.
               CompletableFuture.runAsync(() -> {
                  try {
                     pipe(s, c);
                  } catch (IOException e) {
                     throw new UncheckedIOException(e);
                  }
               });
               pipe(c, s);
            } catch (Exception e) {
               // Errors are only printed; the test notices them through the request and output
               // assertions.
               e.printStackTrace();
            }
         });
         System.setProperty("CERTDBFILE", wallet);
         System.setProperty("CERTDBPASS", "changeit");
         System.setProperty("https.proxyHost", "127.0.0.1");
         System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));

         String out = Console.run(() -> SSLSocketTest.main(new String[] { "127.0.0.1", String.valueOf(server.getLocalPort()) }));

         assertEquals("GET / HTTP/1.0 \r\n\r\n", request.get(10, TimeUnit.SECONDS));
         assertTrue(out, out.contains("hello from the server" + "Done Server Response"));
      } finally {
         System.clearProperty("https.proxyHost");
         System.clearProperty("https.proxyPort");
      }
   }

   private static void pipe(Socket from, Socket to) throws IOException
   {
      byte[] buf = new byte[8192];
      InputStream in = from.getInputStream();
      // Copies until end of stream, then shuts down only the output of the other socket, so the
      // far side sees the end while data can still come back.
      for (int n; (n = in.read(buf)) >= 0;)
         to.getOutputStream().write(buf, 0, n);
      to.shutdownOutput();
   }

   @Test
   public void withoutAWalletTheSelfSignedServerIsNotTrustedAndNothingIsSent() throws Exception
   {
      // No wallet properties are set, so the program has no certificate store for the server's
      // self-signed certificate.
      String out = Console.run(() -> SSLSocketTest.main(new String[] { "127.0.0.1", String.valueOf(server.getLocalPort()) }));

      assertTrue(out, out.contains("certdb is null"));
      assertTrue(out, out.contains("javax.net.ssl.SSLHandshakeException"));
      assertFalse(out, out.contains("Negotiated Cipher Suite"));
      // The server's handshake failed too, so the future holds the failure text.
      assertTrue(request.get(10, TimeUnit.SECONDS).startsWith("failed: "));
   }
}
