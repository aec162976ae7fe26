package com.dorbevel.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorbevel.client.orion.Oc4jAdminConsole;
import com.dorbevel.server.ejb.calc.Calc;
import com.dorbevel.server.ejb.calc.CalcBean;
import com.dorbevel.server.ejb.calc.CalcHome;
import com.dorbevel.server.ejb.greet.Greeter;
import com.dorbevel.server.ejb.greet.GreeterBean;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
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
import testsupport.ChildJvm;

/** The server started from its shipped home (003_com/home) on free ports, and the admin console against it. */
public class OC4JServerTest
{
   private static File home;
   private static File log;
   private static Process server;
   private static int web, rmi;

   @BeforeClass
   public static void startServer() throws Exception
   {
      home = copyHome();
      web = freePort();
      rmi = freePort();
      setPorts(home, web, rmi);
      log = new File(home, "server.log");
      // the server gets the test's class path without the test classes: deployed classes come from their archives
      String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
         .filter(entry -> !entry.endsWith("test-classes")).collect(Collectors.joining(File.pathSeparator));
      server = ChildJvm.start(home, log, classPath, Collections.emptyList(), OC4JServer.class, "-config", "config/server.xml");
      long end = System.currentTimeMillis() + 120000;
      while (!output().contains(" initialized")) {
         assertTrue("server did not start:\n" + output(), server.isAlive() && System.currentTimeMillis() < end);
         Thread.sleep(250);
      }
   }

   /** The admin console's shutdown, without force or reason, ends the server. */
   @AfterClass
   public static void stopServer() throws Exception
   {
      try {
         ChildJvm stop = console("admin", "welcome", "-shutdown");
         assertEquals(stop.out, 0, stop.exit);
         assertTrue(output(), server.waitFor(60, TimeUnit.SECONDS));
      } finally {
         server.destroyForcibly();
      }
   }

   @Test
   public void serverWithAFaultyConfigurationExits() throws Exception
   {
      File bad = copyHome();
      setPorts(bad, freePort(), freePort());
      Path tm = new File(bad, "config/transaction-manager.xml").toPath();
      Files.write(tm, new String(Files.readAllBytes(tm), StandardCharsets.UTF_8).replace("retry-count=\"4\"", "")
         .getBytes(StandardCharsets.UTF_8));
      ChildJvm failed = ChildJvm.run(bad, 60, Collections.emptyList(), OC4JServer.class, "-config", "config/server.xml");
      assertTrue(failed.out, failed.exit != 0 && failed.out.contains("Error initializing server"));
   }

   @Test
   public void webSiteServesTheDefaultApplication() throws Exception
   {
      HttpURLConnection c = get("/");
      assertEquals(200, c.getResponseCode());
      try (InputStream in = c.getInputStream()) {
         String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
         assertEquals(new String(Files.readAllBytes(new File(home, "default-web-app/index.html").toPath()),
            StandardCharsets.UTF_8), page);
      }
      c = get("/missing.html");
      assertEquals(404, c.getResponseCode());
   }

   @Test
   public void adminConsoleReadsTheVersionAndRefusesAWrongPassword() throws Exception
   {
      ChildJvm v = console("admin", "welcome", "-version");
      assertEquals(v.out, 0, v.exit);
      assertTrue(v.out, v.out.contains("server version: "));
      ChildJvm refused = console("admin", "wrong", "-version");
      assertTrue(refused.out, refused.exit != 0 && refused.out.contains("Not authorized"));
   }

   @Test
   public void adminConsoleDeploysAnApplicationWhoseServletAndPageAnswerAfterARestartAndUndeploysIt() throws Exception
   {
      File ear = webEar("greeting");
      ChildJvm deploy = console("admin", "welcome", "-deploy", "-file", ear.getPath(), "-deploymentName", "greeting",
         "-bindWebApp", "default-web-site");
      assertEquals(deploy.out, 0, deploy.exit);
      HttpURLConnection c = get("/greeting/say?name=Ann");
      assertEquals(200, c.getResponseCode());
      try (InputStream in = c.getInputStream()) {
         assertEquals("hello Ann", new String(in.readAllBytes(), StandardCharsets.UTF_8));
      }
      c = get("/greeting/page.jsp");
      assertEquals(200, c.getResponseCode());
      try (InputStream in = c.getInputStream()) {
         assertEquals("jsp 3", new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
      }
      ChildJvm restart = console("admin", "welcome", "-restart", "test restart");
      assertEquals(restart.out, 0, restart.exit);
      long end = System.currentTimeMillis() + 60000;
      // each start of the application logs its security provider line; the second one is the restart's
      while (output().split("MBean for greeting", -1).length < 3 || status("/greeting/say?name=Ann") != 200) {
         assertTrue("the application is not back after the restart:\n" + output(), System.currentTimeMillis() < end);
         Thread.sleep(250);
      }
      ChildJvm undeploy = console("admin", "welcome", "-undeploy", "greeting");
      assertEquals(undeploy.out, 0, undeploy.exit);
      assertTrue(undeploy.out, undeploy.out.contains("greeting undeployed"));
      c = get("/greeting/say?name=Ann");
      assertEquals(404, c.getResponseCode());
   }

   @Test
   public void adminConsoleInstallsADataSourceThatConnectsWithItsPassword() throws Exception
   {
      ChildJvm install = console("admin", "welcome", "-application", "default", "-installDataSource",
         "-className", "com.dorbevel.sql.DriverManagerDataSource", "-location", "jdbc/TestDS",
         "-connectionDriver", "org.h2.Driver", "-url", "jdbc:h2:mem:ds", "-username", "sa", "-password", "pw");
      assertEquals(install.out, 0, install.exit);
      ChildJvm list = console("admin", "welcome", "-application", "default", "-listDataSource");
      assertTrue(list.out, list.out.contains("JNDI Location: jdbc/TestDS"));
      ChildJvm ready = console("admin", "welcome", "-application", "default", "-testDataSource",
         "-location", "jdbc/TestDS", "-username", "sa", "-password", "pw");
      assertTrue(ready.out, ready.out.contains("ready to serve"));
      ChildJvm refused = console("admin", "welcome", "-application", "default", "-testDataSource",
         "-location", "jdbc/TestDS", "-username", "sa", "-password", "wrong");
      assertTrue(refused.out, refused.out.contains("not available"));
   }

   @Test
   public void deployedSessionBeansAnswerRemoteCalls() throws Exception
   {
      File ear = new File(home, "calc.ear");
      try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(ear))) {
         entry(z, "META-INF/application.xml", "<application><display-name>calc</display-name>"
            + "<module><ejb>calc-ejb.jar</ejb></module><module><ejb>greet-ejb.jar</ejb></module></application>");
         z.putNextEntry(new ZipEntry("calc-ejb.jar"));
         z.write(jar("<ejb-jar version=\"2.1\">\n <enterprise-beans>\n  <session>\n"
            + "   <ejb-name>CalcBean</ejb-name><home>" + CalcHome.class.getName() + "</home><remote>"
            + Calc.class.getName() + "</remote><ejb-class>" + CalcBean.class.getName() + "</ejb-class>\n"
            + "   <session-type>Stateless</session-type><transaction-type>Container</transaction-type>\n"
            + "  </session>\n </enterprise-beans>\n</ejb-jar>", Calc.class, CalcHome.class, CalcBean.class));
         z.putNextEntry(new ZipEntry("greet-ejb.jar"));
         z.write(jar(null, Greeter.class, GreeterBean.class));
      }
      ChildJvm deploy = console("admin", "welcome", "-deploy", "-file", ear.getPath(), "-deploymentName", "calc");
      assertEquals(deploy.out, 0, deploy.exit);

      Context context = new InitialContext(environment("calc"));
      try {
         CalcHome calcHome = (CalcHome) context.lookup("CalcBean");
         assertEquals(49, calcHome.create().square(7));
         assertEquals("Hello, Ann", ((Greeter) context.lookup("GreeterBean")).greet("Ann"));
      } finally {
         context.close();
      }
   }

   /** An EJB jar holding the classes and, unless null, the ejb-jar.xml. */
   private static byte[] jar(String ejbJarXml, Class<?>... classes) throws IOException
   {
      ByteArrayOutputStream jar = new ByteArrayOutputStream();
      try (ZipOutputStream z = new ZipOutputStream(jar)) {
         if (ejbJarXml != null)
            entry(z, "META-INF/ejb-jar.xml", ejbJarXml);
         classes(z, "", classes);
      }
      return jar.toByteArray();
   }

   private static void classes(ZipOutputStream z, String folder, Class<?>... classes) throws IOException
   {
      for (Class<?> c : classes) {
         String name = c.getName().replace('.', '/') + ".class";
         z.putNextEntry(new ZipEntry(folder + name));
         try (InputStream in = c.getClassLoader().getResourceAsStream(name)) {
            z.write(in.readAllBytes());
         }
      }
   }

   @Test
   public void queueMessageSentThroughTheServerIsReceived() throws Exception
   {
      Context context = new InitialContext(environment("default"));
      try {
         QueueConnection connection = ((QueueConnectionFactory) context.lookup("jms/QueueConnectionFactory")).createQueueConnection();
         try {
            connection.start();
            Queue queue = (Queue) context.lookup("jms/demoQueue");
            QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            session.createSender(queue).send(session.createTextMessage("hello queue"));
            TextMessage received = (TextMessage) session.createReceiver(queue).receive(10000);
            assertEquals("hello queue", received.getText());
         } finally {
            connection.close();
         }
      } finally {
         context.close();
      }
   }

   @Test
   public void antDeployTaskDeploysAnApplication() throws Exception
   {
      File ear = webEar("anttask");
      File build = new File(home, "build.xml");
      Files.write(build.toPath(), ("<project default=\"d\"><taskdef name=\"deploy\" classname=\""
         + "oracle.ant.taskdefs.deploy.JSR88Deploy\"/><target name=\"d\"><deploy deployerUri=\"deployer:oc4j:127.0.0.1:"
         + rmi + "\" userId=\"admin\" password=\"welcome\" file=\"" + ear.getPath() + "\" deploymentName=\"anttask\" "
         + "bindAllWebApps=\"default-web-site\"/></target></project>").getBytes(StandardCharsets.UTF_8));
      ChildJvm ant = ChildJvm.run(home, 120, Collections.emptyList(), org.apache.tools.ant.Main.class, "-f", build.getPath());
      assertEquals(ant.out, 0, ant.exit);
      HttpURLConnection c = get("/anttask/say?name=Bo");
      assertEquals(200, c.getResponseCode());
      try (InputStream in = c.getInputStream()) {
         assertEquals("hello Bo", new String(in.readAllBytes(), StandardCharsets.UTF_8));
      }
   }

   /** An EAR of one web module at /name: the Greeting servlet at say and a JSP page. */
   private static File webEar(String name) throws IOException
   {
      File ear = new File(home, name + ".ear");
      ByteArrayOutputStream war = new ByteArrayOutputStream();
      try (ZipOutputStream z = new ZipOutputStream(war)) {
         entry(z, "WEB-INF/web.xml", "<web-app><servlet><servlet-name>g</servlet-name><servlet-class>"
            + Greeting.class.getName() + "</servlet-class></servlet><servlet-mapping><servlet-name>g</servlet-name>"
            + "<url-pattern>/say</url-pattern></servlet-mapping></web-app>");
         entry(z, "page.jsp", "<%= \"jsp \" + (1 + 2) %>");
         classes(z, "WEB-INF/classes/", Greeting.class);
      }
      try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(ear))) {
         entry(z, "META-INF/application.xml", "<application><display-name>" + name + "</display-name><module><web>"
            + "<web-uri>" + name + ".war</web-uri><context-root>/" + name + "</context-root></web></module></application>");
         z.putNextEntry(new ZipEntry(name + ".war"));
         z.write(war.toByteArray());
      }
      return ear;
   }

   /** The servlet of the deployed test application. */
   public static class Greeting extends HttpServlet
   {
      protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException
      {
         res.setContentType("text/plain");
         res.getWriter().print("hello " + req.getParameter("name"));
      }
   }

   private static void entry(ZipOutputStream z, String name, String text) throws IOException
   {
      z.putNextEntry(new ZipEntry(name));
      z.write(text.getBytes(StandardCharsets.UTF_8));
   }

   private static HttpURLConnection get(String path) throws IOException
   {
      HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + web + path).openConnection();
      c.setConnectTimeout(10000);
      c.setReadTimeout(10000);
      return c;
   }

   /** The status of a GET of the path, 0 while the server does not accept connections. */
   private static int status(String path) throws Exception
   {
      try {
         return get(path).getResponseCode();
      } catch (IOException e) {
         return 0;
      }
   }

   private static Hashtable<String, String> environment(String application)
   {
      Hashtable<String, String> env = new Hashtable<>();
      env.put(Context.INITIAL_CONTEXT_FACTORY, "com.dorbevel.server.rmi.RMIInitialContextFactory");
      env.put(Context.PROVIDER_URL, "ormi://127.0.0.1:" + rmi + "/" + application);
      env.put(Context.SECURITY_PRINCIPAL, "admin");
      env.put(Context.SECURITY_CREDENTIALS, "welcome");
      return env;
   }

   private static ChildJvm console(String user, String password, String... command) throws Exception
   {
      String[] args = new String[command.length + 3];
      args[0] = "ormi://127.0.0.1:" + rmi;
      args[1] = user;
      args[2] = password;
      System.arraycopy(command, 0, args, 3, command.length);
      return ChildJvm.run(null, 120, Collections.emptyList(), Oc4jAdminConsole.class, args);
   }

   private static String output() throws Exception
   {
      return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
   }

   private static int freePort() throws Exception
   {
      try (ServerSocket s = new ServerSocket(0)) {
         return s.getLocalPort();
      }
   }

   private static File copyHome() throws IOException
   {
      File home = Files.createTempDirectory("home").toFile();
      Path shipped = new File("003_com/home").toPath();
      try (Stream<Path> files = Files.walk(shipped)) {
         for (Path p : (Iterable<Path>) files::iterator) {
            Path to = home.toPath().resolve(shipped.relativize(p).toString());
            if (Files.isDirectory(p))
               Files.createDirectories(to);
            else
               Files.copy(p, to);
         }
      }
      return home;
   }

   private static void setPorts(File home, int web, int rmi) throws Exception
   {
      setPort(home, "default-web-site.xml", web);
      setPort(home, "rmi.xml", rmi);
      setPort(home, "jms.xml", freePort());
   }

   private static void setPort(File home, String config, int port) throws Exception
   {
      Path p = new File(home, "config/" + config).toPath();
      String xml = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
      Files.write(p, xml.replaceFirst("port=\"\\d+\"", "port=\"" + port + "\"").getBytes(StandardCharsets.UTF_8));
   }
}
