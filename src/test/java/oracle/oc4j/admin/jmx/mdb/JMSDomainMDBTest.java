/*
 * Sets up the process-manager environment before starting the shared test server. A loopback HTTP
 * server answers the status query with a fixed topology, and a temporary home holds an opmn.xml
 * naming that server's port. The settings reach the server as system properties at start. Tests
 * send MBean calls as JMS object messages to the two JMX queues and wait on a temporary reply
 * queue, or fetch admin console pages with basic authentication.
 */
package oracle.oc4j.admin.jmx.mdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.naming.Context;
import javax.naming.InitialContext;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.jmx.shared.JMSRemoteObject;
import oracle.oc4j.admin.jmx.shared.MBeanServerConnectionCaller;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.TestServer;

/**
 * The server started as under the process manager (its settings pointed at this machine, the process manager played
 * by a local HTTP answer to its status query): the distributed MBean server and its topology monitor run, and the
 * system application's message beans answer JMX calls carried over JMS for both domains.
 */
public class JMSDomainMDBTest
{
   /**
    * One instance inst1 with one live process in island default_island of process type home,
    * matching the instance, island and uid properties passed at start; the J2EEServer name
    * expected later is built from inst1 and home.
    */
   private static final String TOPOLOGY = "<opmn id=\"farm\"><ias-instance id=\"inst1\"><ias-component id=\"OC4J\">"
      + "<process-type id=\"home\"><process-set id=\"default_island\"><process id=\"1\" status=\"Alive\"/></process-set>"
      + "</process-type></ias-component></ias-instance></opmn>";

   private static HttpServer processManager;
   private static TestServer server;

   @BeforeClass
   public static void startServer() throws Exception
   {
      // Port 0 takes a free port, which is read back when opmn.xml is written.
      processManager = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      // Every request under /dmspdf gets the same topology, whatever its query string.
      processManager.createContext("/dmspdf", exchange -> {
         byte[] body = TOPOLOGY.getBytes(StandardCharsets.UTF_8);
         // The content length must be the byte count, so the text is encoded before the headers
         // are sent.
         exchange.sendResponseHeaders(200, body.length);
         exchange.getResponseBody().write(body);
         exchange.close();
      });
      processManager.start();
      File home = Files.createTempDirectory("oraclehome").toFile();
      File conf = new File(home, "opmn/conf");
      conf.mkdirs();
      // The file sits under the home that the config-home property passed below points to, and
      // gives the HTTP answerer's port as the request port.
      Files.write(new File(conf, "opmn.xml").toPath(), ("<opmn><notification-server><port request=\""
         + processManager.getAddress().getPort() + "\"/></notification-server></opmn>").getBytes(StandardCharsets.UTF_8));
      server = new TestServer().start("-DrunningInIAS=true", "-Doracle.ons.oracleconfighome=" + home,
         "-Doracle.ons.oraclehome=" + home, "-Doracle.ons.clustername=farm", "-Doracle.ons.instancename=inst1",
         "-Doracle.ons.uid=1", "-Doracle.oc4j.instancename=home", "-Doracle.oc4j.islandname=default_island");
   }

   /** Under the process manager the admin console's shutdown is refused (the process manager stops the server): it is ended. */
   @AfterClass
   public static void stopServer() throws Exception
   {
      try {
         // Picks out child processes by the runningInIAS flag in their command line, which marks
         // the server this class started, and destroys them.
         ProcessHandle.current().children().filter(p -> p.info().commandLine().orElse("").contains("-DrunningInIAS=true"))
            .forEach(ProcessHandle::destroy);
         // The server must be seen to end before stop is called.
         assertTrue(server.ends(30));
         server.stop();
      } finally {
         // The HTTP answerer is stopped at once, even if the server did not end.
         processManager.stop(0);
      }
   }

   @Test
   public void jvmBeanReportsTheClusterMBeanServerAndTheTopologyIsPublished() throws Exception
   {
      // Any JVM bean will do, so the first name returned is used.
      ObjectName jvm = (ObjectName) ((Set) call("jms/Oc4jJmxQueue", "oc4j", "queryNames",
         new Class[] { ObjectName.class, QueryExp.class }, new ObjectName("oc4j:j2eeType=JVM,*"), null)).iterator().next();
      // True shows the distributed MBean server is running in this JVM.
      assertEquals(Boolean.TRUE, call("jms/Oc4jJmxQueue", "oc4j", "getAttribute", new Class[] { ObjectName.class, String.class },
         jvm, "runningClusterMBeanServer"));

      ObjectName servers = new ObjectName("ias:j2eeType=J2EEServer,*");
      Set found = null;
      // The ias topology appears some time after start, so the query is retried up to 40 times,
      // 250 ms apart, about 10 seconds in all, until it returns something. The sleep is in the
      // update clause, so it follows every try, including the one that succeeds.
      for (int i = 0; i < 40 && (found == null || found.isEmpty()); i++, Thread.sleep(250))
         found = (Set) call("jms/iASJmxQueue", "ias", "queryNames", new Class[] { ObjectName.class, QueryExp.class }, servers, null);
      // Exactly one server, named from the instance and the process type in TOPOLOGY.
      assertEquals("[ias:j2eeType=J2EEServer,name=inst1,J2EEServerGroup=home]", found.toString());
   }

   @Test
   public void aCallOnAnUnknownBeanGetsItsExceptionBack() throws Exception
   {
      try {
         // The exception comes back through the JMS reply with its original type and the object
         // name in its message.
         call("jms/Oc4jJmxQueue", "oc4j", "getAttribute", new Class[] { ObjectName.class, String.class },
            new ObjectName("oc4j:j2eeType=Nothing,name=none"), "x");
         fail("no exception");
      } catch (InstanceNotFoundException e) {
         assertTrue(e.getMessage(), e.getMessage().contains("j2eeType=Nothing"));
      }
   }

   /** The web admin console's cluster link: its listing of the ias MBeans, one bean's page and an attribute's value. */
   @Test
   public void webConsoleClusterLinkShowsTheIasBeans() throws Exception
   {
      assertTrue(page("/admin/").contains("<a href=\"ias\">"));
      String domain = "ias:j2eeType=J2EEDomain,name=ias";
      Matcher link = Pattern.compile("href=\"(ias\\?command=SHOWMBEAN&amp;mbean=" + Pattern.quote(domain) + ")\"").matcher(page("/admin/ias"));
      assertTrue(link.find());
      // The listing's link is HTML-escaped, so &amp; is turned back into & before the page is
      // requested.
      assertTrue(page("/admin/" + link.group(1).replace("&amp;", "&")).contains("<option value=\"objectName\">"));
      // The object name is URL-encoded because it holds =, : and , characters.
      String value = page("/admin/ias?command=SHOWATTRIBUTE&mbean=" + URLEncoder.encode(domain, "UTF-8") + "&attribute=objectName&getvalue=y");
      assertTrue(value, value.contains("<pre>" + domain + "</pre>"));
   }

   /** The body of a GET of the path as the administrator, which answers 200. */
   private static String page(String path) throws Exception
   {
      HttpURLConnection c = server.get(path);
      // A basic-auth header is built by hand for each request.
      c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:welcome".getBytes(StandardCharsets.UTF_8)));
      // Checking 200 first makes an error page fail with the path as the message, instead of an
      // IOException from getInputStream.
      assertEquals(path, 200, c.getResponseCode());
      try (InputStream in = c.getInputStream()) {
         return new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
   }

   /** Sends the call to the queue with a reply queue and returns the reply's result (or throws its exception). */
   private static Object call(String queue, String domain, String method, Class[] signature, Object... args) throws Exception
   {
      // JNDI environment of the server's default application, where the connection factory and
      // queues are looked up.
      Context context = new InitialContext(server.environment("default"));
      QueueConnection connection = ((QueueConnectionFactory) context.lookup("jms/QueueConnectionFactory")).createQueueConnection();
      try {
         // A JMS connection must be started before its receivers get messages.
         connection.start();
         QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
         // The temporary queue lives only as long as this connection, so each call has its own
         // reply queue.
         Queue reply = session.createTemporaryQueue();
         // The caller carries the target domain's connection details, plus the method name,
         // signature and arguments for the server side to invoke.
         ObjectMessage message = session.createObjectMessage(new MBeanServerConnectionCaller(
            new Domain(domain, "127.0.0.1", server.rmi, "admin", "welcome"), method, signature, args, false));
         message.setJMSReplyTo(reply);
         session.createSender((Queue) context.lookup(queue)).send(message);
         // Waits up to 20 seconds; null means no reply came, which is reported as an assertion
         // failure.
         ObjectMessage answer = (ObjectMessage) session.createReceiver(reply).receive(20000);
         assertTrue("no reply from " + queue, answer != null);
         return ((JMSRemoteObject) answer.getObject()).getResult();
      } finally {
         // Closing the connection also deletes its temporary queue.
         connection.close();
         context.close();
      }
   }
}
