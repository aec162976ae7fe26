/*
 * Drives the deployment Ant tasks end to end. startServer starts one server and writes into its
 * home the EARs, jars and a build.xml holding one target per task; each test then runs Ant's Main
 * in a child JVM on chosen targets and checks the server over HTTP and its files. All targets
 * share that server and its deployed state, so the main test calls them in order: deploy, bind,
 * publish and update first, then stop, start, redeploy and undeploy. ant demands a zero exit,
 * while run returns the child so failure tests can inspect exit code and output.
 */
package oracle.ant.taskdefs.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dorbevel.server.ejb.version.VersionJar;
import com.dorbevel.server.ejb.version.VersionOneBean;
import com.dorbevel.server.ejb.version.VersionTwoBean;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.tools.ant.Main;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/** The JSR-88 Ant tasks of part 005, run by Ant in a child JVM against the server in another. */
public class JSR88TasksTest
{
   private static TestServer server;
   /**
    * One WAR holding the Echo servlet, reused by every EAR, including the one built in the
    * relative-file test.
    */
   private static byte[] war;

   @BeforeClass
   public static void startServer() throws Exception
   {
      server = new TestServer().start();
      war = new Archive()
         .text("WEB-INF/web.xml", "<web-app><servlet><servlet-name>e</servlet-name><servlet-class>" + Echo.class.getName()
            + "</servlet-class></servlet><servlet-mapping><servlet-name>e</servlet-name><url-pattern>/echo</url-pattern>"
            + "</servlet-mapping></web-app>")
         .classes("WEB-INF/classes/", Echo.class).toBytes();
      // antapp pairs the WAR with an EJB jar holding the version-one bean, so VersionJar.versionOf
      // can tell updateEJB and redeploy apart.
      new Archive()
         .text("META-INF/application.xml", "<application><display-name>antapp</display-name>"
            + "<module><web><web-uri>antweb.war</web-uri><context-root>/antweb</context-root></web></module>"
            + "<module><ejb>version-ejb.jar</ejb></module></application>")
         .bytes("antweb.war", war).bytes("version-ejb.jar", VersionJar.of(VersionOneBean.class))
         .write(new File(server.home, "antapp.ear"));
      // antapp3 carries only the WAR and its deploy target binds nothing, so /antweb3 answers only
      // after bindAllWebApps.
      new Archive()
         .text("META-INF/application.xml", "<application><display-name>antapp3</display-name>"
            + "<module><web><web-uri>antweb3.war</web-uri><context-root>/antweb3</context-root></web></module></application>")
         .bytes("antweb3.war", war).write(new File(server.home, "antapp3.ear"));
      // Replacement EJB module for updateEJB, written as a plain file from the jar bytes
      // VersionJar.of returns.
      Files.write(new File(server.home, "version-two.jar").toPath(), VersionJar.of(VersionTwoBean.class));
      // Two small jars, one with a text entry each, used first to publish and then to modify the
      // shared library.
      new Archive().text("demo/util.txt", "util").write(new File(server.home, "util-1.0.jar"));
      new Archive().text("demo/extra.txt", "extra").write(new File(server.home, "util-extra.jar"));
      // Attributes common to every task: the deployer URI aimed at the server's RMI port plus the
      // admin login; the leading space separates them from the tag name.
      String task = " deployerUri=\"deployer:oc4j:127.0.0.1:" + server.rmi + "\" userId=\"admin\" password=\"welcome\"";
      // Each row holds the target name, the task class's simple name, task-specific attributes and
      // nested element text (empty for most). demo.other is a library name apart from demo.up, so
      // the failure test never clashes with the main test whatever order they run in.
      String[][] targets = {
         { "deploy", "JSR88Deploy", "file=\"antapp.ear\" deploymentName=\"antapp\" bindAllWebApps=\"default-web-site\"", "" },
         { "bindWebApp", "JSR88BindWebApp", "deploymentName=\"antapp\" webModule=\"antweb\" webSiteName=\"default-web-site\" contextRoot=\"/antweb2\"", "" },
         { "deploy3", "JSR88Deploy", "file=\"antapp3.ear\" deploymentName=\"antapp3\"", "" },
         { "bindAllWebApps", "JSR88BindAllWebApps", "deploymentName=\"antapp3\" webSiteName=\"default-web-site\"", "" },
         { "publish", "JSR88PublishSharedLibrary", "libraryName=\"demo.up\" libraryVersion=\"1.0\"", "<uploadCodeSource path=\"util-1.0.jar\"/>" },
         { "modify", "JSR88ModifySharedLibrary", "libraryName=\"demo.up\" libraryVersion=\"1.0\"", "<uploadCodeSource path=\"util-extra.jar\"/>" },
         { "updateEJB", "JSR88UpdateEJBModule", "deploymentName=\"antapp\" moduleName=\"version-ejb.jar\" file=\"version-two.jar\"", "" },
         { "stop", "JSR88Stop", "deploymentName=\"antapp\"", "" },
         { "start", "JSR88Start", "deploymentName=\"antapp\"", "" },
         { "redeploy", "JSR88Redeploy", "file=\"antapp.ear\" deploymentName=\"antapp\" bindAllWebApps=\"default-web-site\"", "" },
         { "undeploy", "JSR88Undeploy", "deploymentName=\"antapp\"", "" },
         { "startMissing", "JSR88Start", "deploymentName=\"nosuchapp\"", "" },
         { "publishOther", "JSR88PublishSharedLibrary", "libraryName=\"demo.other\" libraryVersion=\"1.0\"", "<uploadCodeSource path=\"util-1.0.jar\"/>" } };
      StringBuilder build = new StringBuilder("<project default=\"deploy\">\n");
      // Each target declares its task under the name t; the row { "stop", "JSR88Stop",
      // "deploymentName=\"antapp\"", "" } becomes <target name="stop"><taskdef name="t"
      // classname="oracle.ant.taskdefs.deploy.JSR88Stop"/><t deployerUri=...
      // deploymentName="antapp"></t></target>.
      for (String[] t : targets)
         build.append("<target name=\"").append(t[0]).append("\"><taskdef name=\"t\" classname=\"oracle.ant.taskdefs.deploy.")
            .append(t[1]).append("\"/><t").append(task).append(' ').append(t[2]).append('>').append(t[3]).append("</t></target>\n");
      Files.write(new File(server.home, "build.xml").toPath(), build.append("</project>").toString().getBytes(StandardCharsets.UTF_8));
   }

   @AfterClass
   public static void stopServer() throws Exception
   {
      server.stop();
   }

   @Test
   public void tasksDeployBindPublishUpdateStopStartRedeployAndUndeploy() throws Exception
   {
      // deploy binds /antweb, bindWebApp adds the same module again at /antweb2, and deploy3
      // followed by bindAllWebApps makes /antweb3 answer.
      ant("deploy", "bindWebApp", "deploy3", "bindAllWebApps", "publish", "modify", "updateEJB");
      assertEquals("echo a", server.body("/antweb/echo?msg=a"));
      assertEquals("echo b", server.body("/antweb2/echo?msg=b"));
      assertEquals("echo c", server.body("/antweb3/echo?msg=c"));
      // The upload from the modify step lands in the library's name/version directory, and
      // server.xml then lists both code sources.
      assertTrue(new File(server.home, "shared-lib/demo.up/1.0/util-extra.jar").isFile());
      String config = new String(Files.readAllBytes(new File(server.home, "config/server.xml").toPath()), StandardCharsets.UTF_8);
      assertTrue(config, config.contains("util-1.0.jar") && config.contains("util-extra.jar"));
      // updateEJB swapped in the version-two module without a redeploy.
      assertEquals("two", VersionJar.versionOf(server, "antapp"));

      ant("stop");
      // A stopped application must not answer with 200; its exact status is left open.
      assertNotEquals(200, server.status("/antweb/echo?msg=d"));
      ant("start", "redeploy");
      assertEquals("echo e", server.body("/antweb/echo?msg=e"));
      // Redeploy ships antapp.ear again, so the version-one module is back in place of the updated
      // one.
      assertEquals("one", VersionJar.versionOf(server, "antapp"));
      ant("undeploy");
      // After undeploy the context root is gone entirely, giving 404.
      assertEquals(404, server.status("/antweb/echo?msg=f"));
   }

   @Test
   public void failedOperationsFailTheBuild() throws Exception
   {
      // Starting an unknown deployment must fail the Ant build, not merely log an error.
      ChildJvm missing = run("startMissing");
      assertTrue(missing.out, missing.exit != 0 && missing.out.contains("BUILD FAILED"));
      ant("publishOther");
      // The first publish must succeed so the second one meets an existing library name and
      // version and fails the build.
      ChildJvm again = run("publishOther");
      assertTrue(again.out, again.exit != 0 && again.out.contains("already exists"));
   }

   @Test
   public void aRelativeFileIsTakenFromTheProjectBaseDirectory() throws Exception
   {
      new Archive()
         .text("META-INF/application.xml", "<application><display-name>antapp4</display-name>"
            + "<module><web><web-uri>antweb4.war</web-uri><context-root>/antweb4</context-root></web></module></application>")
         .bytes("antweb4.war", war).write(new File(server.home, "antapp4.ear"));
      // The build file's path is absolute and Ant runs from another directory, so
      // file="antapp4.ear" can resolve only against the build file's directory, which holds the
      // EAR.
      File build = new File(server.home, "build4.xml").getAbsoluteFile(), elsewhere = new File(server.home, "elsewhere");
      Files.write(build.toPath(), ("<project default=\"d\"><target name=\"d\"><taskdef name=\"t\" classname=\"oracle.ant.taskdefs.deploy.JSR88Deploy\"/>"
         + "<t deployerUri=\"deployer:oc4j:127.0.0.1:" + server.rmi + "\" userId=\"admin\" password=\"welcome\" file=\"antapp4.ear\""
         + " deploymentName=\"antapp4\" bindAllWebApps=\"default-web-site\"/></target></project>").getBytes(StandardCharsets.UTF_8));
      elsewhere.mkdirs();

      // Ant started from another directory than the build file's
      ChildJvm ant = ChildJvm.run(elsewhere, 180, Collections.emptyList(), Main.class, "-f", build.getPath());
      assertEquals(ant.out, 0, ant.exit);
      assertEquals("echo g", server.body("/antweb4/echo?msg=g"));
   }

   /**
    * Runs the targets in one Ant invocation, in the given order, and fails with Ant's output
    * unless it exits 0.
    */
   private static void ant(String... targets) throws Exception
   {
      ChildJvm ant = run(targets);
      assertEquals(ant.out, 0, ant.exit);
   }

   private static ChildJvm run(String... targets) throws Exception
   {
      // Arguments are -f, the build file, then the targets; targets {"stop"} give {"-f",
      // <home>/build.xml, "stop"}.
      String[] args = new String[targets.length + 2];
      args[0] = "-f";
      args[1] = new File(server.home, "build.xml").getPath();
      System.arraycopy(targets, 0, args, 2, targets.length);
      // The working directory is the server home, so relative paths in build.xml, such as
      // antapp.ear, name the files written there.
      return ChildJvm.run(server.home, 180, Collections.emptyList(), Main.class, args);
   }

   /** The servlet of the deployed test applications. */
   public static class Echo extends HttpServlet
   {
      protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException
      {
         res.setContentType("text/plain");
         // Answers "echo " plus the msg parameter; each check sends a new value, so a stale
         // response cannot pass.
         res.getWriter().print("echo " + req.getParameter("msg"));
      }
   }
}
