/*
 * Starts one server for the whole class, with data sources configured before start: a pool of two
 * connections over an in-memory H2 database, and two XA data sources over the file databases a and
 * b, the second made by FaultyXADataSource. A bank module deployed after start moves money between
 * a and b in container transactions. The tests check the pool limit through a JSP, commit,
 * rollback on a bean failure or a vetoed prepare, recovery after the server dies at commit, and
 * SerializableRowSet walked backward.
 */
package com.dorbevel.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorbevel.sql.bank.Bank;
import com.dorbevel.sql.bank.BankBean;
import com.dorbevel.sql.bank.BankHome;
import com.dorbevel.sql.bank.FaultyXADataSource;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import javax.naming.Context;
import javax.naming.InitialContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/**
 * Data sources of the server started from its shipped home: a pool with a limit, and two XA data sources over H2
 * databases of the home (the driver's XA data source stand-in over H2's, one of them with a fault of the test's
 * choosing) that a bean's transaction spans.
 */
public class DataSourceTest
{
   /**
    * Shared by every test; the XA test halts it and starts it again itself, so it is running for
    * the other tests and for stopServer.
    */
   private static TestServer server;

   @BeforeClass
   public static void startServer() throws Exception
   {
      server = new TestServer();
      String db = new File(server.home, "db").getAbsolutePath();
      // Each database gets one acct row with balance 100, which gives the A=100 B=100 the XA test
      // expects first.
      for (String name : new String[] {"a", "b"}) {
         try (Connection c = DriverManager.getConnection("jdbc:h2:file:" + db + "/" + name, "sa", "sa")) {
            c.createStatement().execute("create table acct(bal int); insert into acct values (100)");
         }
      }
      new File(server.home, "lib").mkdir();
      // The faulty data source classes go into a library jar of the home, registered in
      // application.xml, so that pool B can name FaultyXADataSource as its factory class.
      new Archive().classes("", FaultyXADataSource.class, FaultyXADataSource.Faulty.class, FaultyXADataSource.Resource.class)
         .write(new File(server.home, "lib/faulty.jar"));
      File deployments = new File(server.home, "application-deployments/default");
      deployments.mkdirs();
      // Pool Small has max-connections 2 and used-connection-wait-timeout 1, so a third
      // getConnection is refused once the wait runs out. Pools A and B use XA factory classes over
      // the file databases a and b.
      Files.write(new File(deployments, "data-sources.xml").toPath(), ("<data-sources>"
         + "<connection-pool name=\"Small\" max-connections=\"2\" used-connection-wait-timeout=\"1\"><connection-factory"
         + " factory-class=\"org.h2.Driver\" user=\"sa\" password=\"sa\" url=\"jdbc:h2:mem:small\"/></connection-pool>"
         + "<managed-data-source name=\"Small\" connection-pool-name=\"Small\" jndi-name=\"jdbc/Small\"/>"
         + "<connection-pool name=\"A\"><connection-factory factory-class=\"oracle.jdbc.xa.client.OracleXADataSource\""
         + " user=\"sa\" password=\"sa\" url=\"jdbc:oracle:h2:file:" + db + "/a\"/></connection-pool>"
         + "<managed-data-source name=\"BankA\" connection-pool-name=\"A\" jndi-name=\"jdbc/BankA\"/>"
         + "<connection-pool name=\"B\"><connection-factory factory-class=\"" + FaultyXADataSource.class.getName() + "\""
         + " user=\"sa\" password=\"sa\" url=\"jdbc:oracle:h2:file:" + db + "/b\"/></connection-pool>"
         + "<managed-data-source name=\"BankB\" connection-pool-name=\"B\" jndi-name=\"jdbc/BankB\"/>"
         + "</data-sources>").getBytes(StandardCharsets.UTF_8));
      // Registers the data sources file and the library jar by inserting them just before the
      // closing tag of the home's application config.
      server.edit("config/application.xml", "</orion-application>",
         "<data-sources path=\"./data-sources.xml\" /><library path=\"../lib/faulty.jar\" /></orion-application>");
      // The page asks for three connections, printing ok for each and refused at the first
      // SQLException, and closes all it got in finally; with a limit of 2 this prints ok ok
      // refused.
      Files.write(new File(server.home, "default-web-app/pool.jsp").toPath(), ("<%@ page import=\"java.sql.*,java.util.*\" %><%"
         + " javax.sql.DataSource ds = (javax.sql.DataSource) new javax.naming.InitialContext().lookup(\"jdbc/Small\");"
         + " List held = new ArrayList();"
         + " try { for (int i = 0; i < 3; i++) { held.add(ds.getConnection()); out.print(\"ok \"); } }"
         + " catch (SQLException e) { out.print(\"refused\"); }"
         + " finally { for (Iterator it = held.iterator(); it.hasNext(); ) ((Connection) it.next()).close(); } %>")
         .getBytes(StandardCharsets.UTF_8));
      // Started only after the config edits and the JSP are in place, so the server starts with
      // them.
      server.start();
      // transfer has the Required attribute, so one container transaction spans both data sources;
      // balances is NotSupported, so it runs outside any transaction.
      File ear = new Archive()
         .text("META-INF/application.xml", "<application><display-name>bank</display-name><module><ejb>bank.jar</ejb></module></application>")
         .bytes("bank.jar", new Archive().text("META-INF/ejb-jar.xml", "<ejb-jar version=\"2.1\"><enterprise-beans><session>"
            + "<ejb-name>BankBean</ejb-name><home>" + BankHome.class.getName() + "</home><remote>" + Bank.class.getName()
            + "</remote><ejb-class>" + BankBean.class.getName() + "</ejb-class><session-type>Stateless</session-type>"
            + "<transaction-type>Container</transaction-type></session></enterprise-beans><assembly-descriptor>"
            + "<container-transaction><method><ejb-name>BankBean</ejb-name><method-name>transfer</method-name></method>"
            + "<trans-attribute>Required</trans-attribute></container-transaction>"
            + "<container-transaction><method><ejb-name>BankBean</ejb-name><method-name>balances</method-name></method>"
            + "<trans-attribute>NotSupported</trans-attribute></container-transaction></assembly-descriptor></ejb-jar>")
            .classes("", Bank.class, BankHome.class, BankBean.class).toBytes())
         .write(new File(server.home, "bank.ear"));
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "bank");
      assertEquals(deploy.out, 0, deploy.exit);
   }

   @AfterClass
   public static void stopServer() throws Exception
   {
      server.stop();
   }

   @Test
   public void poolRefusesAConnectionBeyondItsMaxConnections() throws Exception
   {
      assertEquals("ok ok refused", server.body("/pool.jsp").trim());
   }

   @Test
   public void transactionOverTwoXADataSourcesCommitsBothRollsBothBackAndIsRecoveredAfterACrash() throws Exception
   {
      // Trace: start 100/100; a transfer of 10 commits on both, giving 90/110; fail and veto each
      // roll both back, leaving 90/110; crash halts the JVM at commit, and recovery finishes that
      // transfer, giving 80/120.
      assertEquals("A=100 B=100", bank().balances());
      assertEquals("transferred 10", bank().transfer(10, null));
      assertEquals("A=90 B=110", bank().balances());
      // fail throws from the bean after both updates, and veto makes B refuse its prepare; either
      // way neither database keeps its update.
      for (String fault : new String[] {"fail", "veto"}) {
         try {
            bank().transfer(10, fault);
            fail(fault + " did not fail the transfer");
         } catch (Exception e) {
            assertEquals(fault, "A=90 B=110", bank().balances());
         }
      }
      try {
         // The crash fault halts the server's JVM inside B's commit, so the call ends in a
         // RemoteException and the test then waits for the server to end.
         bank().transfer(10, "crash");
         fail("the server did not end");
      } catch (java.rmi.RemoteException e) {
         assertTrue(server.ends(30));
      }
      server.start();
      // recovery completes the prepared branch after the start
      long end = System.currentTimeMillis() + 60000;
      // Recovery may finish after start returns, so balances are polled every 500 ms for up to 60
      // seconds before the final check.
      while (!bank().balances().equals("A=80 B=120") && System.currentTimeMillis() < end)
         Thread.sleep(500);
      assertEquals("A=80 B=120", bank().balances());
   }

   @Test
   public void rowSetOfAQueryIsWalkedBackwardWithItsRowNumbersAndANullNumberReadsAsZero() throws Exception
   {
      try (Connection c = DriverManager.getConnection("jdbc:h2:mem:rows", "sa", "sa"); Statement s = c.createStatement()) {
         // The query sorts null before 7, so walking back from after the last row gives row 2 (7),
         // then row 1, where getInt reads the null as 0 and wasNull is true. The cap of 5 steps
         // stops the loop even if previous never returns false.
         SerializableRowSet rows = new SerializableRowSet(s.executeQuery("select * from (values (7), (null)) order by 1"), "rows", null, null);
         rows.afterLast();
         StringBuilder seen = new StringBuilder();
         for (int steps = 0; steps < 5 && rows.previous(); steps++)
            seen.append(rows.getRow()).append(':').append(rows.getInt(1)).append(rows.wasNull() ? " null " : " ");
         assertEquals("2:7 1:0 null ", seen.toString());
      }
   }

   /**
    * Opens a fresh context for each call and closes it once the bean is created, so no context is
    * held across the server restart in the XA test.
    */
   private static Bank bank() throws Exception
   {
      Context context = new InitialContext(server.environment("bank"));
      try {
         return ((BankHome) context.lookup("BankBean")).create();
      } finally {
         context.close();
      }
   }
}
