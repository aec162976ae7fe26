/*
 * Integration tests against real server processes. One TestServer, started before the first test
 * and shut down through the admin console after the last, serves most tests, which reach it over
 * HTTP, the admin console run in child JVMs, JNDI and JMS. Tests that need an altered
 * configuration build their own TestServer home, edit a file and run or start a separate process
 * from it; those started in the background are ended in a finally block. Deployment tests assemble
 * EARs in memory with Archive, write them into the server home, deploy them with -deploy and then
 * call what they deployed.
 */
package com.dorbevel.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorbevel.client.orion.Oc4jAdminConsole;
import com.dorbevel.server.ejb.alarm.Alarm;
import com.dorbevel.server.ejb.alarm.AlarmBean;
import com.dorbevel.server.ejb.alarm.AlarmHome;
import com.dorbevel.server.ejb.calc.Calc;
import com.dorbevel.server.ejb.calc.CalcBean;
import com.dorbevel.server.ejb.calc.CalcHome;
import com.dorbevel.server.ejb.greet.Count;
import com.dorbevel.server.ejb.greet.CountBean;
import com.dorbevel.server.ejb.greet.Greeter;
import com.dorbevel.server.ejb.greet.GreeterBean;
import com.dorbevel.server.ejb.greet.Welcome;
import com.dorbevel.server.ejb.greet.WelcomeBean;
import com.dorbevel.server.ejb.inflow.Splitter;
import com.dorbevel.server.ejb.inflow.SplitterAdapter;
import com.dorbevel.server.ejb.inflow.SplitterBean;
import com.dorbevel.server.ejb.inflow.SplitterSpec;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/** The server started from its shipped home (003_com/home) on free ports, and the admin console against it. */
public class OC4JServerTest
{
   /**
    * Shared by every test and started once before the first; tests that deploy into it use
    * distinct application names, since deployments stay until shutdown unless a test undeploys
    * them.
    */
   private static TestServer server;

   @BeforeClass
   public static void startServer() throws Exception
   {
      server = new TestServer().start();
   }

   /** The admin console's shutdown, without force or reason, ends the server. */
   @AfterClass
   public static void stopServer() throws Exception
   {
      try {
         // The console's output is the failure message, and ends waits for the server process to
         // finish within the given limit.
         ChildJvm stop = server.admin("-shutdown");
         assertEquals(stop.out, 0, stop.exit);
         assertTrue(server.output(), server.ends(60));
      } finally {
         // Runs even when the shutdown checks fail, so no server is left running.
         server.stop();
      }
   }

   @Test
   public void serverWithAFaultyConfigurationExits() throws Exception
   {
      // A TestServer made without start gives a separate home to edit and run.
      TestServer bad = new TestServer();
      // Removes the retry-count attribute text from transaction-manager.xml, the change this test
      // expects to stop initialization.
      bad.edit("config/transaction-manager.xml", "retry-count=\"4\"", "");
      // Run in the foreground: the call returns once the process exits, so the server must end by
      // itself.
      ChildJvm failed = ChildJvm.run(bad.home, 60, Collections.emptyList(), OC4JServer.class, "-config", "config/server.xml");
      // Both a nonzero exit and the printed initialization error are required.
      assertTrue(failed.out, failed.exit != 0 && failed.out.contains("Error initializing server"));
   }

   /** Started in its config directory with -config naming server.xml alone and -p: oc4j.properties beside it is read. */
   @Test
   public void serverStartedInItsConfigDirectoryWithDefaultPropertiesRuns() throws Exception
   {
      TestServer other = new TestServer();
      // A properties file next to server.xml, which -p without a file name is expected to read.
      Files.write(new File(other.home, "config/oc4j.properties").toPath(), "oc4j.test=1\n".getBytes(StandardCharsets.UTF_8));
      // Started, not run, so the test can poll while the server keeps running; its output goes to
      // the other server's log.
      Process p = ChildJvm.start(new File(other.home, "config"), other.log, Collections.emptyList(), OC4JServer.class,
         "-config", "server.xml", "-p");
      try {
         // A deadline two minutes ahead, polled every 250 ms; the loop fails early if the process
         // dies.
         long end = System.currentTimeMillis() + 120000;
         while (other.count(" initialized") < 1) {
            assertTrue(other.output(), p.isAlive() && System.currentTimeMillis() < end);
            Thread.sleep(250);
         }
      } finally {
         // Shutdown through the console, then a wait of up to 60 seconds; destroyForcibly
         // afterwards ends the process if it is still there.
         other.admin("-shutdown");
         p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS);
         p.destroyForcibly();
      }
   }

   /** Started from a home whose path has a space: a deployed application answers and its undeployment removes its files. */
   @Test
   public void serverWithASpaceInItsHomePathDeploysAndUndeploysAnApplication() throws Exception
   {
      TestServer other = new TestServer();
      // createTempDirectory puts the prefix, space included, into the folder name, and home sits
      // one level below it.
      File home = new File(Files.createTempDirectory("with space").toFile(), "home");
      // Files.walk lists a directory before its contents, starting with the root, which
      // relativizes to the empty path and so creates home itself; Files.copy of a directory makes
      // an empty one, so every file finds its folder. The try closes the stream.
      try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(other.home.toPath())) {
         for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) files::iterator)
            Files.copy(p, home.toPath().resolve(other.home.toPath().relativize(p).toString()));
      }
      // The copy writes to other's log, which the loop below polls, and the console calls below go
      // through other, whose configuration the copy shares.
      Process p = ChildJvm.start(home, other.log, Collections.emptyList(), OC4JServer.class, "-config", "config/server.xml");
      try {
         long end = System.currentTimeMillis() + 120000;
         while (other.count(" initialized") < 1) {
            assertTrue(other.output(), p.isAlive() && System.currentTimeMillis() < end);
            Thread.sleep(250);
         }
         ChildJvm deploy = other.admin("-deploy", "-file", webEar("spaced").getPath(), "-deploymentName", "spaced",
            "-bindWebApp", "default-web-site");
         assertEquals(deploy.out, 0, deploy.exit);
         // The servlet answers "hello " followed by the name parameter.
         assertEquals("hello Di", other.body("/spaced/say?name=Di"));
         ChildJvm undeploy = other.admin("-undeploy", "spaced");
         assertEquals(undeploy.out, 0, undeploy.exit);
         // Undeployment must remove the application's folder under the spaced home.
         assertTrue(!new File(home, "application-deployments/spaced").exists());
      } finally {
         other.admin("-shutdown");
         p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS);
         p.destroyForcibly();
      }
   }

   /** A startup class's parameter holding a URL with a query stays readable in the server.xml a deployment writes. */
   @Test
   public void startupClassParameterWithAnAmpersandIsWrittenBackReadable() throws Exception
   {
      TestServer other = new TestServer();
      // Appends a startup class before the closing tag; &amp; is the escaped ampersand of the
      // query, and failure-is-fatal false keeps a failing startup class from stopping the server.
      other.edit("config/server.xml", "</application-server>", "<startup-classes><startup-class classname=\"none.Startup\" failure-is-fatal=\"false\">"
         + "<init-param><param-name>url</param-name><param-value>http://host/a?b=1&amp;c=2</param-value></init-param>"
         + "</startup-class></startup-classes></application-server>");
      other.start();
      try {
         // Deploying makes the server write server.xml again, with the parameter in it.
         ChildJvm deploy = other.admin("-deploy", "-file", webEar("query").getPath(), "-deploymentName", "query");
         assertEquals(deploy.out, 0, deploy.exit);
         org.w3c.dom.Document written = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new File(other.home, "config/server.xml"));
         // The parser undoes one level of escaping, so the text equals the plain URL only when the
         // ampersand was escaped once; escaped twice, it would read &amp;.
         assertEquals("http://host/a?b=1&c=2", written.getElementsByTagName("param-value").item(0).getTextContent().trim());
      } finally {
         // Stopped by TestServer rather than through the console here.
         other.stop();
      }
   }

   @Test
   public void webSiteServesTheDefaultApplication() throws Exception
   {
      // The root path must return default-web-app's index.html byte for byte, and an absent file
      // must give 404.
      assertEquals(new String(Files.readAllBytes(new File(server.home, "default-web-app/index.html").toPath()),
         StandardCharsets.UTF_8), server.body("/"));
      assertEquals(404, server.status("/missing.html"));
   }

   @Test
   public void adminConsoleReadsTheVersionAndRefusesAWrongPassword() throws Exception
   {
      ChildJvm v = server.admin("-version");
      assertEquals(v.out, 0, v.exit);
      assertTrue(v.out, v.out.contains("server version: "));
      // The console with the wrong password must exit nonzero and print Not authorized.
      ChildJvm refused = server.console("admin", "wrong", "-version");
      assertTrue(refused.out, refused.exit != 0 && refused.out.contains("Not authorized"));
   }

   @Test
   public void adminConsoleExitsWithAFailureWhenADataSourceConversionFails() throws Exception
   {
      // Run in the server home against a descriptor file name that is not there; the conversion
      // must fail with a nonzero exit.
      ChildJvm failed = ChildJvm.run(server.home, 60, Collections.emptyList(), Oc4jAdminConsole.class,
         "-convertDataSourceConfiguration", "config/missing-data-sources.xml", "converted-data-sources.xml");
      assertTrue(failed.out, failed.exit != 0 && failed.out.contains("Conversion failed"));
   }

   @Test
   public void adminConsoleDeploysAnApplicationWhoseServletAndPageAnswerAfterARestartAndUndeploysIt() throws Exception
   {
      File ear = webEar("greeting");
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "greeting",
         "-bindWebApp", "default-web-site");
      assertEquals(deploy.out, 0, deploy.exit);
      assertEquals("hello Ann", server.body("/greeting/say?name=Ann"));
      // page.jsp evaluates "jsp " + (1 + 2); trim drops whitespace around the page's output.
      assertEquals("jsp 3", server.body("/greeting/page.jsp").trim());
      // Restart with a reason text; the loop below waits for the application to come back.
      ChildJvm restart = server.admin("-restart", "test restart");
      assertEquals(restart.out, 0, restart.exit);
      // The loop gets one minute.
      long end = System.currentTimeMillis() + 60000;
      // each start of the application logs its security provider line; the second one is the restart's
      while (server.count("MBean for greeting") < 2 || server.status("/greeting/say?name=Ann") != 200) {
         assertTrue("the application is not back after the restart:\n" + server.output(), System.currentTimeMillis() < end);
         Thread.sleep(250);
      }
      ChildJvm undeploy = server.admin("-undeploy", "greeting");
      assertEquals(undeploy.out, 0, undeploy.exit);
      // The console reports the undeployment by name, and the path must then answer 404.
      assertTrue(undeploy.out, undeploy.out.contains("greeting undeployed"));
      assertEquals(404, server.status("/greeting/say?name=Ann"));
   }

   @Test
   public void adminConsoleInstallsADataSourceThatConnectsWithItsPassword() throws Exception
   {
      // Installs into the default application a data source at jdbc/TestDS for an in-memory H2
      // database, with user sa and a password.
      ChildJvm install = server.admin("-application", "default", "-installDataSource",
         "-className", "com.dorbevel.sql.DriverManagerDataSource", "-location", "jdbc/TestDS",
         "-connectionDriver", "org.h2.Driver", "-url", "jdbc:h2:mem:ds", "-username", "sa", "-password", "pw");
      assertEquals(install.out, 0, install.exit);
      ChildJvm list = server.admin("-application", "default", "-listDataSource");
      assertTrue(list.out, list.out.contains("JNDI Location: jdbc/TestDS"));
      ChildJvm ready = server.admin("-application", "default", "-testDataSource",
         "-location", "jdbc/TestDS", "-username", "sa", "-password", "pw");
      // Testing with the installed password must report the source ready; with a wrong password it
      // must report it not available.
      assertTrue(ready.out, ready.out.contains("ready to serve"));
      ChildJvm refused = server.admin("-application", "default", "-testDataSource",
         "-location", "jdbc/TestDS", "-username", "sa", "-password", "wrong");
      assertTrue(refused.out, refused.out.contains("not available"));
   }

   @Test
   public void deployedSessionBeansAnswerRemoteCalls() throws Exception
   {
      // Two EJB modules: calc-ejb.jar carries an ejb-jar.xml for a stateless CalcBean with home
      // and remote interfaces, while greet-ejb.jar holds only classes, so GreeterBean must be
      // found without a descriptor.
      File ear = new Archive()
         .text("META-INF/application.xml", "<application><display-name>calc</display-name>"
            + "<module><ejb>calc-ejb.jar</ejb></module><module><ejb>greet-ejb.jar</ejb></module></application>")
         .bytes("calc-ejb.jar", new Archive().text("META-INF/ejb-jar.xml", "<ejb-jar version=\"2.1\">\n <enterprise-beans>\n  <session>\n"
            + "   <ejb-name>CalcBean</ejb-name><home>" + CalcHome.class.getName() + "</home><remote>"
            + Calc.class.getName() + "</remote><ejb-class>" + CalcBean.class.getName() + "</ejb-class>\n"
            + "   <session-type>Stateless</session-type><transaction-type>Container</transaction-type>\n"
            + "  </session>\n </enterprise-beans>\n</ejb-jar>").classes("", Calc.class, CalcHome.class, CalcBean.class).toBytes())
         .bytes("greet-ejb.jar", new Archive().classes("", Greeter.class, GreeterBean.class).toBytes())
         .write(new File(server.home, "calc.ear"));
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "calc");
      assertEquals(deploy.out, 0, deploy.exit);

      // The JNDI environment TestServer gives for reaching the calc application.
      Context context = new InitialContext(server.environment("calc"));
      try {
         // The 2.x style goes through the home's create; square(7) must give 49.
         CalcHome calcHome = (CalcHome) context.lookup("CalcBean");
         assertEquals(49, calcHome.create().square(7));
         // GreeterBean is looked up as its business interface directly, with no home.
         assertEquals("Hello, Ann", ((Greeter) context.lookup("GreeterBean")).greet("Ann"));
      } finally {
         context.close();
      }
   }

   /** A timer created and cancelled in a transaction that rolls back is gone from the timer service. */
   @Test
   public void timerCreatedAndCancelledInARolledBackTransactionIsGone() throws Exception
   {
      // AlarmBean's descriptor puts every method ("*") under a Required container transaction, so
      // the bean's calls run in a transaction that can be rolled back.
      File ear = new Archive()
         .text("META-INF/application.xml", "<application><display-name>alarm</display-name>"
            + "<module><ejb>alarm-ejb.jar</ejb></module></application>")
         .bytes("alarm-ejb.jar", new Archive().text("META-INF/ejb-jar.xml", "<ejb-jar version=\"2.1\"><enterprise-beans><session>"
            + "<ejb-name>AlarmBean</ejb-name><home>" + AlarmHome.class.getName() + "</home><remote>" + Alarm.class.getName()
            + "</remote><ejb-class>" + AlarmBean.class.getName() + "</ejb-class><session-type>Stateless</session-type>"
            + "<transaction-type>Container</transaction-type></session></enterprise-beans><assembly-descriptor><container-transaction>"
            + "<method><ejb-name>AlarmBean</ejb-name><method-name>*</method-name></method><trans-attribute>Required</trans-attribute>"
            + "</container-transaction></assembly-descriptor></ejb-jar>").classes("", Alarm.class, AlarmHome.class, AlarmBean.class).toBytes())
         .write(new File(server.home, "alarm.ear"));
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "alarm");
      assertEquals(deploy.out, 0, deploy.exit);

      Context context = new InitialContext(server.environment("alarm"));
      try {
         Alarm alarm = ((AlarmHome) context.lookup("AlarmBean")).create();
         alarm.createCancelAndRollBack();
         // No timer may remain after the rollback.
         assertEquals(0, alarm.timers());
      } finally {
         context.close();
      }
   }

   /** An empty @Remote on the bean class makes its one unannotated business interface remote. */
   @Test
   public void sessionBeanWithAnEmptyRemoteOnItsClassAnswersRemoteCalls() throws Exception
   {
      // No descriptor: the bean must be found from its classes alone.
      File ear = new Archive()
         .text("META-INF/application.xml", "<application><display-name>welcome</display-name>"
            + "<module><ejb>welcome-ejb.jar</ejb></module></application>")
         .bytes("welcome-ejb.jar", new Archive().classes("", Welcome.class, WelcomeBean.class).toBytes())
         .write(new File(server.home, "welcome.ear"));
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "welcome");
      assertEquals(deploy.out, 0, deploy.exit);

      Context context = new InitialContext(server.environment("welcome"));
      try {
         assertEquals("Welcome, Ann", ((Welcome) context.lookup("WelcomeBean")).welcome("Ann"));
      } finally {
         context.close();
      }
   }

   /**
    * Environment entries of the ejb-jar.xml reach the int field and the int setter annotated with @Resource; the
    * ejb-jar.xml the server writes for the annotated module keeps a role reference's description before its role-name.
    */
   @Test
   public void sessionBeanGetsIntEnvironmentEntriesInjected() throws Exception
   {
      // Environment entries count 5 and limit 7, and a role reference with its description first.
      File ear = new Archive()
         .text("META-INF/application.xml", "<application><display-name>count</display-name>"
            + "<module><ejb>count-ejb.jar</ejb></module></application>")
         .bytes("count-ejb.jar", new Archive().text("META-INF/ejb-jar.xml", "<ejb-jar version=\"3.0\"><enterprise-beans><session>"
            + "<ejb-name>CountBean</ejb-name><ejb-class>" + CountBean.class.getName() + "</ejb-class><session-type>Stateless</session-type>"
            + "<env-entry><env-entry-name>count</env-entry-name><env-entry-type>java.lang.Integer</env-entry-type><env-entry-value>5</env-entry-value></env-entry>"
            + "<env-entry><env-entry-name>limit</env-entry-name><env-entry-type>java.lang.Integer</env-entry-type><env-entry-value>7</env-entry-value></env-entry>"
            + "<security-role-ref><description>counters</description><role-name>counter</role-name></security-role-ref>"
            + "</session></enterprise-beans></ejb-jar>").classes("", Count.class, CountBean.class).toBytes())
         .write(new File(server.home, "count.ear"));
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "count");
      // Exit 0 alone is not enough: the output must also be free of "Error".
      assertTrue(deploy.out, deploy.exit == 0 && !deploy.out.contains("Error"));
      // The descriptor the server writes for the count-ejb module.
      String written = new String(Files.readAllBytes(new File(server.home,
         "application-deployments/count/count-ejb/ejb-jar.xml").toPath()), StandardCharsets.UTF_8);
      // (?s) lets .* run across lines, and \s* allows indentation between the two elements.
      assertTrue(written, written.matches("(?s).*<description>counters</description>\\s*<role-name>counter</role-name>.*"));

      Context context = new InitialContext(server.environment("count"));
      try {
         // 507 is what CountBean.total returns from the two injected values.
         assertEquals(507, ((Count) context.lookup("CountBean")).total());
      } finally {
         context.close();
      }
   }

   /** A message-driven bean on a resource adapter's listener type whose method answers an array gets the adapter's call. */
   @Test
   public void messageDrivenBeanOnAResourceAdapterAnswersAnArray() throws Exception
   {
      // The package name spells the adapter classes' names in ra.xml.
      String pkg = Splitter.class.getPackage().getName();
      // A connector module split.rar with an inbound adapter whose listener type is Splitter, plus
      // an EJB module whose message-driven SplitterBean uses that type and is tied to the adapter
      // "split" by orion-ejb-jar.xml.
      File ear = new Archive()
         .text("META-INF/application.xml", "<application><display-name>split</display-name>"
            + "<module><connector>split.rar</connector></module><module><ejb>split-ejb.jar</ejb></module></application>")
         .bytes("split.rar", new Archive().text("META-INF/ra.xml", "<connector xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"1.5\">"
            + "<vendor-name>test</vendor-name><eis-type>test</eis-type><resourceadapter-version>1.0</resourceadapter-version>"
            + "<resourceadapter><resourceadapter-class>" + pkg + ".SplitterAdapter</resourceadapter-class><inbound-resourceadapter>"
            + "<messageadapter><messagelistener><messagelistener-type>" + pkg + ".Splitter</messagelistener-type><activationspec>"
            + "<activationspec-class>" + pkg + ".SplitterSpec</activationspec-class></activationspec></messagelistener></messageadapter>"
            + "</inbound-resourceadapter></resourceadapter></connector>")
            .bytes("split.jar", new Archive().classes("", Splitter.class, SplitterAdapter.class, SplitterSpec.class).toBytes()).toBytes())
         .bytes("split-ejb.jar", new Archive().text("META-INF/ejb-jar.xml", "<ejb-jar version=\"2.1\"><enterprise-beans><message-driven>"
            + "<ejb-name>SplitterBean</ejb-name><ejb-class>" + SplitterBean.class.getName() + "</ejb-class><messaging-type>"
            + Splitter.class.getName() + "</messaging-type><transaction-type>Container</transaction-type></message-driven>"
            + "</enterprise-beans></ejb-jar>")
            .text("META-INF/orion-ejb-jar.xml", "<orion-ejb-jar><enterprise-beans><message-driven-deployment name=\"SplitterBean\" "
            + "resource-adapter=\"split\"/></enterprise-beans></orion-ejb-jar>")
            .classes("", SplitterBean.class).toBytes())
         .write(new File(server.home, "split.ear"));
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "split");
      assertEquals(deploy.out, 0, deploy.exit);
      // Waits for the text produced by the adapter's call to appear once in the server output.
      server.waitFor("split into a,b,c", 1, 60);
   }

   @Test
   public void queueMessageSentThroughTheServerIsReceived() throws Exception
   {
      // The default application's environment reaches the server's JMS resources.
      Context context = new InitialContext(server.environment("default"));
      try {
         QueueConnection connection = ((QueueConnectionFactory) context.lookup("jms/QueueConnectionFactory")).createQueueConnection();
         try {
            // Started first because a JMS connection delivers nothing to receivers before start.
            connection.start();
            Queue queue = (Queue) context.lookup("jms/demoQueue");
            QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            session.createSender(queue).send(session.createTextMessage("hello queue"));
            // receive waits up to 10 seconds and returns null on timeout, which makes getText
            // throw and fail the test.
            TextMessage received = (TextMessage) session.createReceiver(queue).receive(10000);
            assertEquals("hello queue", received.getText());
         } finally {
            connection.close();
         }
      } finally {
         context.close();
      }
   }

   /** A listener that throws on a message still gets the next one. */
   @Test
   public void queueListenerThatThrowsGetsTheNextMessage() throws Exception
   {
      Context context = new InitialContext(server.environment("default"));
      try {
         QueueConnection connection = ((QueueConnectionFactory) context.lookup("jms/QueueConnectionFactory")).createQueueConnection();
         try {
            QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            // A temporary queue keeps this test's messages apart from the shared demo queue.
            Queue queue = session.createTemporaryQueue();
            BlockingQueue<String> got = new LinkedBlockingQueue<>();
            // The listener records each text, or the exception's text, then throws every time.
            session.createReceiver(queue).setMessageListener(m -> {
               try {
                  got.add(((TextMessage) m).getText());
               } catch (JMSException e) {
                  got.add(e.toString());
               }
               throw new RuntimeException("the listener fails");
            });
            // Started only after the listener is set, so delivery cannot begin earlier.
            connection.start();
            // A second session sends, since the first now serves its listener's delivery.
            QueueSession sending = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            QueueSender sender = sending.createSender(queue);
            sender.send(sending.createTextMessage("one"));
            // poll waits up to 10 seconds and gives null on timeout.
            assertEquals("one", got.poll(10, TimeUnit.SECONDS));
            sender.send(sending.createTextMessage("two"));
            // The second message must arrive although the listener threw on the first.
            assertEquals("two", got.poll(10, TimeUnit.SECONDS));
         } finally {
            connection.close();
         }
      } finally {
         context.close();
      }
   }

   /** The delivery mode header compares with its standard text values. */
   @Test
   public void queueReceiverSelectsPersistentMessagesByTheirDeliveryMode() throws Exception
   {
      Context context = new InitialContext(server.environment("default"));
      try {
         QueueConnection connection = ((QueueConnectionFactory) context.lookup("jms/QueueConnectionFactory")).createQueueConnection();
         try {
            connection.start();
            QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            Queue queue = session.createTemporaryQueue();
            // Sent with the default delivery mode, which in JMS is persistent.
            session.createSender(queue).send(session.createTextMessage("kept"));
            // The selector compares the header with the text 'PERSISTENT'.
            TextMessage received = (TextMessage) session.createReceiver(queue, "JMSDeliveryMode = 'PERSISTENT'").receive(10000);
            assertEquals("kept", received.getText());
         } finally {
            connection.close();
         }
      } finally {
         context.close();
      }
   }

   /** Invalid config properties in jms.xml stop the server, which leaves what follows them in the file. */
   @Test
   public void serverWithInvalidJmsConfigPropertiesLeavesTheRestOfJmsXml() throws Exception
   {
      TestServer bad = new TestServer();
      // Inserts an unknown config property before the Demo Queue element.
      bad.edit("config/jms.xml", "<queue name=\"Demo Queue\"", "<config-properties><config-property name=\"oc4j.jms.noSuchKnob\" "
         + "value=\"1\"/></config-properties>\n\t\t<queue name=\"Demo Queue\"");
      ChildJvm failed = ChildJvm.run(bad.home, 120, Collections.emptyList(), OC4JServer.class, "-config", "config/server.xml");
      String jms = new String(Files.readAllBytes(new File(bad.home, "config/jms.xml").toPath()), StandardCharsets.UTF_8);
      // Checked whatever the exit: the file must still hold the queue and the later
      // jms/schedulerXAQCF entry.
      assertTrue(failed.out + jms, jms.contains("Demo Queue") && jms.contains("jms/schedulerXAQCF"));
   }

   @Test
   public void antDeployTaskDeploysAnApplication() throws Exception
   {
      File ear = webEar("anttask");
      File build = new File(server.home, "build.xml");
      // A build file whose deploy task points at the server's RMI port with the admin account,
      // deploys the EAR and binds its web apps to default-web-site.
      Files.write(build.toPath(), ("<project default=\"d\"><taskdef name=\"deploy\" classname=\""
         + "oracle.ant.taskdefs.deploy.JSR88Deploy\"/><target name=\"d\"><deploy deployerUri=\"deployer:oc4j:127.0.0.1:"
         + server.rmi + "\" userId=\"admin\" password=\"welcome\" file=\"" + ear.getPath() + "\" deploymentName=\"anttask\" "
         + "bindAllWebApps=\"default-web-site\"/></target></project>").getBytes(StandardCharsets.UTF_8));
      // Ant runs in a child JVM with the server home as working directory.
      ChildJvm ant = ChildJvm.run(server.home, 120, Collections.emptyList(), org.apache.tools.ant.Main.class, "-f", build.getPath());
      assertEquals(ant.out, 0, ant.exit);
      // The application deployed by Ant must answer like the ones deployed through the console.
      assertEquals("hello Bo", server.body("/anttask/say?name=Bo"));
   }

   /** An EAR of one web module at /name: the Greeting servlet at say and a JSP page. */
   private static File webEar(String name) throws IOException
   {
      // The WAR maps Greeting to /say and adds page.jsp, with the servlet class under
      // WEB-INF/classes.
      byte[] war = new Archive()
         .text("WEB-INF/web.xml", "<web-app><servlet><servlet-name>g</servlet-name><servlet-class>"
            + Greeting.class.getName() + "</servlet-class></servlet><servlet-mapping><servlet-name>g</servlet-name>"
            + "<url-pattern>/say</url-pattern></servlet-mapping></web-app>")
         .text("page.jsp", "<%= \"jsp \" + (1 + 2) %>")
         .classes("WEB-INF/classes/", Greeting.class).toBytes();
      // The EAR puts the WAR at context root /name and is written into the server home as
      // name.ear.
      return new Archive()
         .text("META-INF/application.xml", "<application><display-name>" + name + "</display-name><module><web>"
            + "<web-uri>" + name + ".war</web-uri><context-root>/" + name + "</context-root></web></module></application>")
         .bytes(name + ".war", war)
         .write(new File(server.home, name + ".ear"));
   }

   /** The servlet of the deployed test application. */
   public static class Greeting extends HttpServlet
   {
      /**
       * Prints "hello " and the name parameter; without one the text is "hello null".
       */
      protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException
      {
         res.setContentType("text/plain");
         res.getWriter().print("hello " + req.getParameter("name"));
      }
   }
}
