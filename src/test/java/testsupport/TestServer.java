package testsupport;

import static org.junit.Assert.assertTrue;

import com.dorbevel.client.orion.Oc4jAdminConsole;
import com.dorbevel.server.OC4JServer;
import java.io.File;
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
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.naming.Context;

/**
 * The server in a child JVM, started from a copy of its shipped home (003_com/home) on free ports; the files of the
 * copy may be edited before start(). The server gets the test's class path without the test classes: deployed
 * classes come from their archives.
 */
public final class TestServer
{
   public final File home;
   public final File log;
   public final int web, rmi, jms;
   private Process process;

   /**
    * Each port replaces only the first port attribute of its config file.
    */
   public TestServer() throws Exception
   {
      home = copyHome();
      web = freePort();
      rmi = freePort();
      jms = freePort();
      setPort("default-web-site.xml", web);
      setPort("rmi.xml", rmi);
      setPort("jms.xml", jms);
      log = new File(home, "server.log");
   }

   /** Starts the server with the JVM options and waits until it has said it is initialized; the log starts anew. */
   public TestServer start(String... options) throws Exception
   {
      // With the test-classes entry removed, the server can get the test's classes only from
      // deployed archives.
      String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
         .filter(entry -> !entry.endsWith("test-classes")).collect(Collectors.joining(File.pathSeparator));
      // Redirecting to the log overwrites it, so counts start again at each start, and one "
      // initialized" means this start.
      process = ChildJvm.start(home, log, classPath, Arrays.asList(options), OC4JServer.class, "-config", "config/server.xml");
      waitFor(" initialized", 1, 120);
      return this;
   }

   /** The admin console's shutdown; the server is ended by force if it does not stop. */
   public void stop() throws Exception
   {
      // A server that was never started needs no stop.
      if (process == null)
         return;
      try {
         if (process.isAlive())
            admin("-shutdown");
         process.waitFor(60, TimeUnit.SECONDS);
      } finally {
         // Runs even when the shutdown command fails. On a process that has already ended, it does
         // nothing.
         process.destroyForcibly();
         process.waitFor(10, TimeUnit.SECONDS);
      }
   }

   /** Whether the server's JVM ends within the time. */
   public boolean ends(int seconds) throws InterruptedException
   {
      // Only valid after start(), since process is null before then.
      return process.waitFor(seconds, TimeUnit.SECONDS);
   }

   public boolean isAlive()
   {
      return process != null && process.isAlive();
   }

   /** What the server printed so far. */
   public String output() throws IOException
   {
      return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
   }

   /** How often the server has printed the text. */
   public int count(String text) throws IOException
   {
      // Quoting makes the text literal. The limit of -1 keeps trailing empty parts, so a match at
      // the very end counts: "a x b x" split on "x" gives three parts, that is two matches.
      return output().split(java.util.regex.Pattern.quote(text), -1).length - 1;
   }

   /** Waits until the server has printed the text the given number of times. */
   public void waitFor(String text, int times, int seconds) throws Exception
   {
      // The long arithmetic keeps large second counts from overflowing int.
      long end = System.currentTimeMillis() + seconds * 1000L;
      while (count(text) < times) {
         // Fails at once if the server's JVM has died, instead of waiting out the time. The
         // message carries the whole log.
         assertTrue("no \"" + text + "\" from the server:\n" + output(), isAlive() && System.currentTimeMillis() < end);
         Thread.sleep(250);
      }
   }

   /** The admin console as the administrator of the shipped principals.xml. */
   public ChildJvm admin(String... command) throws Exception
   {
      return console("admin", "welcome", command);
   }

   public ChildJvm console(String user, String password, String... command) throws Exception
   {
      String[] args = new String[command.length + 3];
      // The arguments are the server's RMI address, the user and the password, then the command.
      args[0] = "ormi://127.0.0.1:" + rmi;
      args[1] = user;
      args[2] = password;
      System.arraycopy(command, 0, args, 3, command.length);
      // A null dir runs the console in this process's working directory.
      return ChildJvm.run(null, 120, Collections.emptyList(), Oc4jAdminConsole.class, args);
   }

   /** Installs a data source of the H2 database at url (user sa, password pw) at the location, with the admin console. */
   public void installH2DataSource(String location, String url) throws Exception
   {
      ChildJvm install = admin("-application", "default", "-installDataSource", "-className",
         "com.dorbevel.sql.DriverManagerDataSource", "-location", location, "-connectionDriver", "org.h2.Driver",
         "-url", url, "-username", "sa", "-password", "pw");
      assertTrue(install.out, install.exit == 0);
   }

   /** JNDI settings of a client of the application, as the administrator. */
   public Hashtable<String, String> environment(String application)
   {
      Hashtable<String, String> env = new Hashtable<>();
      env.put(Context.INITIAL_CONTEXT_FACTORY, "com.dorbevel.server.rmi.RMIInitialContextFactory");
      // The application name forms the path of the provider URL.
      env.put(Context.PROVIDER_URL, "ormi://127.0.0.1:" + rmi + "/" + application);
      env.put(Context.SECURITY_PRINCIPAL, "admin");
      env.put(Context.SECURITY_CREDENTIALS, "welcome");
      return env;
   }

   public HttpURLConnection get(String path) throws IOException
   {
      HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + web + path).openConnection();
      c.setConnectTimeout(10000);
      c.setReadTimeout(10000);
      return c;
   }

   /** The status of a GET of the path, 0 while the server does not accept connections. */
   public int status(String path) throws Exception
   {
      try {
         return get(path).getResponseCode();
      } catch (IOException e) {
         return 0;
      }
   }

   /** The body of a GET of the path that answers 200. */
   public String body(String path) throws Exception
   {
      HttpURLConnection c = get(path);
      assertTrue(path + " answered " + c.getResponseCode(), c.getResponseCode() == 200);
      try (InputStream in = c.getInputStream()) {
         return new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
   }

   /** Replaces the first match of the regular expression in a file of the home. */
   public void edit(String file, String regex, String replacement) throws IOException
   {
      Path p = new File(home, file).toPath();
      String text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
      // The replacement follows regex replacement rules, so $ and \ in it are special. With no
      // match, the file is written back unchanged.
      Files.write(p, text.replaceFirst(regex, replacement).getBytes(StandardCharsets.UTF_8));
   }

   private void setPort(String config, int port) throws IOException
   {
      edit("config/" + config, "port=\"\\d+\"", "port=\"" + port + "\"");
   }

   public static int freePort() throws IOException
   {
      // Port 0 lets the system choose a free port. The socket is closed before returning, so the
      // server can bind that port.
      try (ServerSocket s = new ServerSocket(0)) {
         return s.getLocalPort();
      }
   }

   private static File copyHome() throws IOException
   {
      File home = Files.createTempDirectory("home").toFile();
      // The path is relative to the working directory, so the tests must run where 003_com/home
      // is.
      Path shipped = new File("003_com/home").toPath();
      try (Stream<Path> files = Files.walk(shipped)) {
         // Files.walk yields a directory before its contents, so each folder exists before its
         // files are copied. The first path is the shipped folder itself, which maps onto home.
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
}
