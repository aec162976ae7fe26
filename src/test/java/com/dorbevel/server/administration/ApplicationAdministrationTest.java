/*
 * Drives the server's admin command line and its JSR-77 management interface against one server,
 * started once for the whole class. Results are checked on disk, over JDBC and through bean calls.
 * Each admin step runs the tool in its own child JVM through server.admin, which gives back an
 * exit code and the tool's output; the output doubles as the failure message. The tests share the
 * server home and its default application, so each uses its own deployment names, data source
 * locations and database files.
 */
package com.dorbevel.server.administration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbevel.server.ejb.version.VersionJar;
import com.dorbevel.server.ejb.version.VersionOneBean;
import com.dorbevel.server.ejb.version.VersionTwoBean;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.management.ObjectName;
import javax.management.j2ee.Management;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.management.mejb.MEjbFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/** The admin console's jobs on deployed applications and data sources, against the server in a child JVM. */
public class ApplicationAdministrationTest
{
   /**
    * Shared by every test and set only in startServer, so state left by one test (deployments,
    * data sources, files under home) is visible to the next.
    */
   private static TestServer server;

   @BeforeClass
   public static void startServer() throws Exception
   {
      // start returns the same TestServer, so the field holds a server that is already running
      // before the first test.
      server = new TestServer().start();
   }

   @AfterClass
   public static void stopServer() throws Exception
   {
      server.stop();
   }

   @Test
   public void ejbModuleIsUpdatedInPlaceAndUndeployingRemovesTheApplicationsFiles() throws Exception
   {
      File ear = new Archive()
         .text("META-INF/application.xml", "<application><display-name>inplace</display-name>"
            + "<module><ejb>version-ejb.jar</ejb></module></application>")
         .bytes("version-ejb.jar", VersionJar.of(VersionOneBean.class))
         .write(new File(server.home, "inplace-input.ear"));
      // The deployment name, not the input file name, decides the directory names that the
      // undeploy check below looks for.
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "inplace");
      assertEquals(deploy.out, 0, deploy.exit);
      // versionOf must report the bean from VersionOneBean, which proves the first jar is the one
      // in service before it is replaced.
      assertEquals("one", VersionJar.versionOf(server, "inplace"));

      File two = new File(server.home, "version-two.jar");
      Files.write(two.toPath(), VersionJar.of(VersionTwoBean.class));
      // Only the named module inside the deployed application is swapped, and the application
      // keeps its name "inplace".
      ChildJvm update = server.admin("-application", "inplace", "-updateEJBModule", "version-ejb.jar", "-file", two.getPath());
      assertEquals(update.out, 0, update.exit);
      assertEquals("two", VersionJar.versionOf(server, "inplace"));

      ChildJvm undeploy = server.admin("-undeploy", "inplace");
      assertEquals(undeploy.out, 0, undeploy.exit);
      // The packed archive, its unpacked directory and its deployment directory must all be gone;
      // any one left behind fails the test with its path as the message.
      for (String left : new String[] { "applications/inplace.ear", "applications/inplace", "application-deployments/inplace" })
         assertFalse(left + " is left", new File(server.home, left).exists());
   }

   @Test
   public void changedConfigurationOfTheDefaultApplicationWithADataSourceIsReadAgain() throws Exception
   {
      // The data source goes into the default application, which changes that application's
      // configuration on disk.
      server.installH2DataSource("jdbc/Kept", "jdbc:h2:mem:kept");
      // Moving the modification time five seconds ahead makes the file newer than anything the
      // server has read, even if the file system keeps coarse times; the assert catches a file
      // system that refuses the change.
      assertTrue(new File(server.home, "config/application.xml").setLastModified(System.currentTimeMillis() + 5000));
      ChildJvm update = server.admin("-updateConfig");
      assertEquals(update.out, 0, update.exit);
      // The server's log is the message, so a crash during the reread shows its cause.
      assertTrue(server.output(), server.isAlive());
      ChildJvm list = server.admin("-application", "default", "-listDataSource");
      // After the reread the data source is still bound, which shows the changed configuration was
      // read without losing it.
      assertTrue(list.out, list.out.contains("JNDI Location: jdbc/Kept"));
   }

   @Test
   public void changedApplicationXmlOfAnUnpackedApplicationIsReadAgain() throws Exception
   {
      // The archive carries both jars but names only version-one.jar as a module, so the second
      // jar is dormant until the descriptor changes.
      File ear = new Archive()
         .text("META-INF/application.xml", "<application><display-name>reread</display-name>"
            + "<module><ejb>version-one.jar</ejb></module></application>")
         .bytes("version-one.jar", VersionJar.of(VersionOneBean.class))
         .bytes("version-two.jar", VersionJar.of(VersionTwoBean.class))
         .write(new File(server.home, "reread-input.ear"));
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "reread");
      assertEquals(deploy.out, 0, deploy.exit);
      assertEquals("one", VersionJar.versionOf(server, "reread"));

      // Rewrites version-one to version-two in the unpacked descriptor, so the only ejb module now
      // points at the jar that was dormant.
      server.edit("applications/reread/META-INF/application.xml", "version-one", "version-two");
      assertTrue(new File(server.home, "applications/reread/META-INF/application.xml").setLastModified(System.currentTimeMillis() + 5000));
      ChildJvm update = server.admin("-updateConfig");
      assertEquals(update.out, 0, update.exit);
      // The answer flips to "two" only if updateConfig read the edited descriptor of the unpacked
      // application.
      assertEquals(server.output(), "two", VersionJar.versionOf(server, "reread"));
   }

   /** The target data source names the shipped PostgreSQL schema; the copy is an H2 database in that mode. */
   @Test
   public void copyTableCreatesTheTableWithTheTypeNamesOfTheTargetsSchema() throws Exception
   {
      // AUTO_SERVER lets this JVM and the server's JVM open the same H2 file database at once.
      String src = "jdbc:h2:" + new File(server.home, "src").getAbsolutePath() + ";AUTO_SERVER=TRUE";
      // The PostgreSQL mode makes H2 accept the type names that the PostgreSQL schema produces.
      String dst = "jdbc:h2:" + new File(server.home, "dst").getAbsolutePath() + ";MODE=PostgreSQL;AUTO_SERVER=TRUE";
      try (Connection c = DriverManager.getConnection(src, "sa", "sa"); Statement s = c.createStatement()) {
         s.execute("create table items(id int, name varchar(40), price decimal(8,2), big bigint, created timestamp)");
         s.execute("insert into items values (1, 'apple', 1.50, 5, TIMESTAMP '2026-01-02 10:00:00'), (2, 'pear', 2.25, 6, null)");
      }
      String[] install = { "-application", "default", "-installDataSource", "-className", "com.dorbevel.sql.DriverManagerDataSource",
         "-connectionDriver", "org.h2.Driver", "-username", "sa", "-password", "sa" };
      // Only the exit code is checked, so a failing install reports no tool output.
      assertEquals(0, server.admin(concat(install, "-location", "jdbc/Src", "-url", src)).exit);
      assertEquals(0, server.admin(concat(install, "-location", "jdbc/Pg", "-url", dst, "-schema", "database-schemas/postgresql.xml")).exit);

      ChildJvm copy = server.admin("-application", "default", "-copyTable", "-fromSource", "jdbc/Src", "-fromTable", "ITEMS",
         "-toSource", "jdbc/Pg", "-toTable", "ITEMS_COPY");
      assertEquals(copy.out, 0, copy.exit);
      try (Connection c = DriverManager.getConnection(dst, "sa", "sa"); Statement s = c.createStatement()) {
         ResultSet types = s.executeQuery("select column_name, data_type from information_schema.columns"
            + " where table_name = 'ITEMS_COPY' order by ordinal_position");
         StringBuilder columns = new StringBuilder();
         while (types.next())
            columns.append(types.getString(1)).append(' ').append(types.getString(2)).append(", ");
         // The types come from the target's schema mapping, not from the source columns; for
         // example decimal(8,2) arrives as REAL, and varchar(40) is reported by H2 as CHARACTER
         // VARYING without its length.
         assertEquals("ID INTEGER, NAME CHARACTER VARYING, PRICE REAL, BIG BIGINT, CREATED TIMESTAMP, ", columns.toString());
         ResultSet rows = s.executeQuery("select count(*) from ITEMS_COPY");
         rows.next();
         // Both source rows arrive, including the one whose timestamp is null.
         assertEquals(2, rows.getInt(1));
      }
   }

   /** Into an existing table of the target: a decimal arrives with all of its digits. */
   @Test
   public void copyTableKeepsEveryDigitOfADecimal() throws Exception
   {
      String src = "jdbc:h2:" + new File(server.home, "decimal-src").getAbsolutePath() + ";AUTO_SERVER=TRUE";
      // Unlike the previous test, the target table exists before the copy, so the copy must fill
      // columns already typed decimal(12,2).
      String dst = "jdbc:h2:" + new File(server.home, "decimal-dst").getAbsolutePath() + ";AUTO_SERVER=TRUE";
      try (Connection c = DriverManager.getConnection(src, "sa", "sa"); Statement s = c.createStatement()) {
         s.execute("create table amounts(amount decimal(12,2))");
         s.execute("insert into amounts values (1234567.89)");
      }
      try (Connection c = DriverManager.getConnection(dst, "sa", "sa"); Statement s = c.createStatement()) {
         s.execute("create table amounts_copy(amount decimal(12,2))");
      }
      String[] install = { "-application", "default", "-installDataSource", "-className", "com.dorbevel.sql.DriverManagerDataSource",
         "-connectionDriver", "org.h2.Driver", "-username", "sa", "-password", "sa", "-schema", "database-schemas/h2.xml" };
      assertEquals(0, server.admin(concat(install, "-location", "jdbc/DecimalSrc", "-url", src)).exit);
      assertEquals(0, server.admin(concat(install, "-location", "jdbc/DecimalDst", "-url", dst)).exit);

      ChildJvm copy = server.admin("-application", "default", "-copyTable", "-fromSource", "jdbc/DecimalSrc", "-fromTable", "AMOUNTS",
         "-toSource", "jdbc/DecimalDst", "-toTable", "AMOUNTS_COPY");
      assertEquals(copy.out, 0, copy.exit);
      try (Connection c = DriverManager.getConnection(dst, "sa", "sa"); Statement s = c.createStatement()) {
         ResultSet rows = s.executeQuery("select amount from amounts_copy");
         assertTrue(rows.next());
         // 1234567.89 has nine significant digits, more than a float holds; toPlainString prints
         // the exact stored value without exponent notation.
         assertEquals("1234567.89", rows.getBigDecimal(1).toPlainString());
      }
   }

   /** A target whose schema maps only what it changes: a long beyond 32 bits fits the default type of long. */
   @Test
   public void copyTableKeepsALongInTheDefaultTypeOfLong() throws Exception
   {
      String src = "jdbc:h2:" + new File(server.home, "long-src").getAbsolutePath() + ";AUTO_SERVER=TRUE";
      String dst = "jdbc:h2:" + new File(server.home, "long-dst").getAbsolutePath() + ";AUTO_SERVER=TRUE";
      try (Connection c = DriverManager.getConnection(src, "sa", "sa"); Statement s = c.createStatement()) {
         s.execute("create table counts(big bigint)");
         s.execute("insert into counts values (5000000000)");
      }
      // A schema with a name and no mappings, so every source type falls back to the copy's
      // default type.
      Files.write(new File(server.home, "config/database-schemas/plain.xml").toPath(), "<database-schema name=\"plain\" />".getBytes());
      String[] install = { "-application", "default", "-installDataSource", "-className", "com.dorbevel.sql.DriverManagerDataSource",
         "-connectionDriver", "org.h2.Driver", "-username", "sa", "-password", "sa" };
      assertEquals(0, server.admin(concat(install, "-location", "jdbc/LongSrc", "-url", src)).exit);
      assertEquals(0, server.admin(concat(install, "-location", "jdbc/LongDst", "-url", dst, "-schema", "database-schemas/plain.xml")).exit);

      ChildJvm copy = server.admin("-application", "default", "-copyTable", "-fromSource", "jdbc/LongSrc", "-fromTable", "COUNTS",
         "-toSource", "jdbc/LongDst", "-toTable", "COUNTS_COPY");
      assertEquals(copy.out, 0, copy.exit);
      try (Connection c = DriverManager.getConnection(dst, "sa", "sa"); Statement s = c.createStatement()) {
         ResultSet rows = s.executeQuery("select big from counts_copy");
         assertTrue(rows.next());
         // 5000000000 is above the int maximum of 2147483647, so it survives only if the default
         // type for a long holds 64 bits.
         assertEquals(5000000000L, rows.getLong(1));
      }
   }

   /** The system application refuses a stop: it and its child, the default application, keep running. */
   @Test
   public void stopOfTheSystemApplicationLeavesItAndItsChildrenRunning() throws Exception
   {
      // Connects to the management EJB over the server's RMI port as the admin user.
      Management m = MEjbFactory.getManagement(new Domain("oc4j", "127.0.0.1", server.rmi, "admin", "welcome"));
      try {
         // If no MBean matches, iterator().next() throws and the test fails before the stop is
         // tried.
         ObjectName system = (ObjectName) m.queryNames(new ObjectName("*:j2eeType=J2EEApplication,name=system,*"), null)
            .iterator().next();
         m.invoke(system, "stop", new Object[0], new String[0]);
         for (String name : new String[] { "system", "default" }) {
            ObjectName app = (ObjectName) m.queryNames(new ObjectName("*:j2eeType=J2EEApplication,name=" + name + ",*"), null)
               .iterator().next();
            // Each application is looked up again after the stop, and its state must be 1,
            // JSR-77's running state.
            assertEquals(name, 1, ((Integer) m.getAttribute(app, "state")).intValue());
         }
      } finally {
         // Releases the management session even when an assertion fails.
         m.remove();
      }
      // The server must still answer HTTP requests on its root path after the refused stop.
      assertEquals(200, server.status("/"));
   }

   /**
    * Builds a new array from first followed by more, leaving first unchanged, so one install
    * argument list is reused for both data sources; with no extra arguments it returns a copy of
    * first.
    */
   private static String[] concat(String[] first, String... more)
   {
      String[] all = new String[first.length + more.length];
      System.arraycopy(first, 0, all, 0, first.length);
      System.arraycopy(more, 0, all, first.length, more.length);
      return all;
   }
}
