/*
 * Deploys entity beans to a running test server and calls them through remote homes. These are an
 * account bean with container-managed persistence, under the default persistence manager and under
 * the server's own, and a note bean with bean-managed persistence. All share one file-based H2
 * database installed as jdbc/EntityDS, opened with AUTO_SERVER so the test can also query it
 * directly while the server holds it. Each EAR is built in memory by accountEar or ejbEar and
 * deployed through the admin tool. The second test restarts the server to check that the rows
 * persist.
 */
package com.dorbevel.server.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorbevel.server.ejb.entity.Account;
import com.dorbevel.server.ejb.entity.AccountBean;
import com.dorbevel.server.ejb.entity.AccountHome;
import com.dorbevel.server.ejb.entity.Note;
import com.dorbevel.server.ejb.entity.NoteBean;
import com.dorbevel.server.ejb.entity.NoteHome;
import java.io.File;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;
import javax.ejb.DuplicateKeyException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.Context;
import javax.naming.InitialContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/** Entity beans (CMP 2.x with either persistence manager, BMP) deployed into the server and called remotely. */
public class EntityBeanTest
{
   private static TestServer server;
   /**
    * The H2 URL of the database file under the server home, used both for the server's data source
    * and for the test's own direct connection.
    */
   private static String url;

   @BeforeClass
   public static void startServer() throws Exception
   {
      server = new TestServer().start();
      // AUTO_SERVER lets a second process open the database file while the server has it open,
      // which the row count at the end of the second test needs.
      url = "jdbc:h2:" + new File(server.home, "db/entity").getAbsolutePath() + ";AUTO_SERVER=TRUE";
      server.installH2DataSource("jdbc/EntityDS", url);
   }

   @AfterClass
   public static void stopServer() throws Exception
   {
      server.stop();
   }

   /**
    * Two EJB QL finders added to the account bean. findByOwner matches the owner exactly. For
    * findRich(400, 800, "a%"), an account matches when its balance is within 400..800 and its
    * owner does not start with a, or its id is z1 or z2, or its owner is null.
    */
   private static final String QUERIES = "<query><query-method><method-name>findByOwner</method-name><method-params>"
      + "<method-param>java.lang.String</method-param></method-params></query-method>"
      + "<ejb-ql>SELECT OBJECT(a) FROM Account a WHERE a.owner = ?1</ejb-ql></query>"
      + "<query><query-method><method-name>findRich</method-name><method-params><method-param>int</method-param>"
      + "<method-param>int</method-param><method-param>java.lang.String</method-param></method-params></query-method>"
      + "<ejb-ql>SELECT OBJECT(a) FROM Account a WHERE (a.balance BETWEEN ?1 AND ?2 AND NOT a.owner LIKE ?3)"
      + " OR a.id IN ('z1', 'z2') OR a.owner IS NULL</ejb-ql></query>";

   /** An EAR of the account bean, with the orion-ejb-jar.xml given (null: none) packed in its jar. */
   private static File accountEar(String name, String orionEjbJar) throws Exception
   {
      // The key is the String field id, and every method requires a container transaction, so a
      // failing business method's change can be rolled back.
      Archive jar = new Archive().text("META-INF/ejb-jar.xml", "<ejb-jar version=\"2.1\"><enterprise-beans><entity>"
         + "<ejb-name>AccountBean</ejb-name><home>" + AccountHome.class.getName() + "</home><remote>"
         + Account.class.getName() + "</remote><ejb-class>" + AccountBean.class.getName() + "</ejb-class>"
         + "<persistence-type>Container</persistence-type><prim-key-class>java.lang.String</prim-key-class>"
         + "<reentrant>false</reentrant><cmp-version>2.x</cmp-version><abstract-schema-name>Account</abstract-schema-name>"
         + "<cmp-field><field-name>id</field-name></cmp-field><cmp-field><field-name>owner</field-name></cmp-field>"
         + "<cmp-field><field-name>balance</field-name></cmp-field><primkey-field>id</primkey-field>" + QUERIES
         + "</entity></enterprise-beans><assembly-descriptor><container-transaction><method><ejb-name>AccountBean</ejb-name>"
         + "<method-name>*</method-name></method><trans-attribute>Required</trans-attribute></container-transaction>"
         + "</assembly-descriptor></ejb-jar>")
         .classes("", Account.class, AccountHome.class, AccountBean.class);
      if (orionEjbJar != null)
         jar.text("META-INF/orion-ejb-jar.xml", orionEjbJar);
      return ejbEar(name, jar);
   }

   private static File ejbEar(String name, Archive jar) throws Exception
   {
      return new Archive()
         .text("META-INF/application.xml", "<application><display-name>" + name + "</display-name>"
            + "<module><ejb>" + name + "-ejb.jar</ejb></module></application>")
         .bytes(name + "-ejb.jar", jar.toBytes())
         .write(new File(server.home, name + ".ear"));
   }

   private static void deploy(File ear, String name) throws Exception
   {
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", name);
      // A deploy counts as successful only when the tool exits with 0, reports the name as
      // deployed and prints no Error.
      assertTrue(deploy.out, deploy.exit == 0 && deploy.out.contains(name + " deployed") && !deploy.out.contains("Error"));
   }

   /** The admin console's restart; returns once the applications are back. */
   private static void restart() throws Exception
   {
      // After the restart request it waits two seconds, then polls every half second for up to 60
      // seconds until the bmp application's NoteBean can be looked up; past that it fails with the
      // server's output.
      ChildJvm restart = server.admin("-restart", "test restart");
      assertEquals(restart.out, 0, restart.exit);
      Thread.sleep(2000);
      for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(500)) {
         try {
            // The bmp application is the probe, so restart must only be called once that
            // application is deployed.
            new InitialContext(server.environment("bmp")).lookup("NoteBean");
            return;
         } catch (Exception e) {
            if (System.currentTimeMillis() > end)
               throw new AssertionError("the server is not back after the restart:\n" + server.output(), e);
         }
      }
   }

   /**
    * The context is closed before returning, and the callers go on using the returned home
    * afterwards.
    */
   private static <T> T home(String application, String bean) throws Exception
   {
      Context context = new InitialContext(server.environment(application));
      try {
         @SuppressWarnings("unchecked")
         T home = (T) context.lookup(bean);
         return home;
      } finally {
         context.close();
      }
   }

   /**
    * Sorts the primary keys through a TreeSet so finder results compare against a fixed list
    * whatever order the finder returns; equal keys would collapse into one.
    */
   private static List<String> ids(Collection<?> accounts) throws RemoteException
   {
      TreeSet<String> ids = new TreeSet<>();
      for (Object a : accounts)
         ids.add((String) ((Account) a).getPrimaryKey());
      return new ArrayList<>(ids);
   }

   /** The default persistence manager, with the bean's data source from the orion-ejb-jar.xml packed in the jar. */
   @Test
   public void cmpBeanWithTheDefaultPersistenceManagerCreatesFindsUpdatesAndRemoves() throws Exception
   {
      // The data source comes from the orion-ejb-jar.xml packed in the jar, which names no
      // persistence manager, so the default one is used.
      deploy(accountEar("cmpdefault", "<orion-ejb-jar><enterprise-beans>"
         + "<entity-deployment name=\"AccountBean\" data-source=\"jdbc/EntityDS\"/></enterprise-beans></orion-ejb-jar>"), "cmpdefault");
      AccountHome home = home("cmpdefault", "AccountBean");
      home.create("a1", "ann", 10).deposit(5);
      home.create("a2", "bob", 500);
      home.create("z1", "zed", 1);
      Account a1 = home.findByPrimaryKey("a1");
      assertEquals("ann", a1.getOwner());
      assertEquals(15, a1.getBalance());
      assertEquals(List.of("a1"), ids(home.findByOwner("ann")));
      // a1 has 15 and owner ann, so it fails both BETWEEN and NOT LIKE; a2 has 500 and owner bob
      // and matches; z1 matches through the IN list although its balance is 1.
      assertEquals(List.of("a2", "z1"), ids(home.findRich(400, 800, "a%")));

      home.findByPrimaryKey("a2").remove();
      try {
         home.findByPrimaryKey("a2");
         fail("a removed account was found");
      } catch (ObjectNotFoundException expected) {
      }
   }

   /**
    * The server's own persistence manager (set with the data source and table in the jar's orion-ejb-jar.xml): EJB QL
    * finders, an update, and a failing business method whose change is rolled back. A BMP bean's create, finder,
    * update, duplicate key and missing key; its failing business method reaches the remote client as a
    * RemoteException and is rolled back too. The rows of both outlast a restart.
    */
   @Test
   public void serverPersistenceManagerAndBeanManagedEntityKeepTheirRowsAcrossARestart() throws Exception
   {
      // The persistence-manager element selects the server's own manager, and table LEDGER names
      // the table whose rows are counted directly at the end.
      deploy(accountEar("cmporion", "<orion-ejb-jar><enterprise-beans><persistence-manager name=\"orion\"/>"
         + "<entity-deployment name=\"AccountBean\" data-source=\"jdbc/EntityDS\" table=\"LEDGER\"/>"
         + "</enterprise-beans></orion-ejb-jar>"), "cmporion");
      // The BMP bean needs no orion-ejb-jar.xml; it is deployed as bmp, the application restart
      // polls for.
      deploy(ejbEar("bmp", new Archive().text("META-INF/ejb-jar.xml", "<ejb-jar version=\"2.1\"><enterprise-beans><entity>"
         + "<ejb-name>NoteBean</ejb-name><home>" + NoteHome.class.getName() + "</home><remote>" + Note.class.getName()
         + "</remote><ejb-class>" + NoteBean.class.getName() + "</ejb-class><persistence-type>Bean</persistence-type>"
         + "<prim-key-class>java.lang.String</prim-key-class><reentrant>false</reentrant></entity></enterprise-beans>"
         + "<assembly-descriptor><container-transaction><method><ejb-name>NoteBean</ejb-name><method-name>*</method-name>"
         + "</method><trans-attribute>Required</trans-attribute></container-transaction></assembly-descriptor></ejb-jar>")
         .classes("", Note.class, NoteHome.class, NoteBean.class)), "bmp");

      AccountHome accounts = home("cmporion", "AccountBean");
      accounts.create("b1", "ann", 100);
      accounts.create("b2", "bob", 500).deposit(50);
      accounts.create("z1", "zed", 1);
      accounts.create("b3", "ann", 700);
      assertEquals(List.of("b1", "b3"), ids(accounts.findByOwner("ann")));
      // b2 ends at 550 with owner bob and so matches; z1 matches through IN; b1 (100) is out of
      // range, and b3 (700) has owner ann, which LIKE 'a%' excludes.
      assertEquals(List.of("b2", "z1"), ids(accounts.findRich(400, 800, "a%")));
      try {
         // Withdrawing 500 from a balance of 100 makes the bean throw IllegalStateException, which
         // the remote client sees as the detail of a RemoteException.
         accounts.findByPrimaryKey("b1").deposit(-500);
         fail("an overdraft was allowed");
      } catch (RemoteException expected) {
         assertTrue(String.valueOf(expected.detail), expected.detail instanceof IllegalStateException);
      }
      // The balance is still 100, so the failed call's change was rolled back.
      assertEquals(100, accounts.findByPrimaryKey("b1").getBalance());

      NoteHome notes = home("bmp", "NoteBean");
      Note n1 = notes.create("n1", "first");
      n1.setText("changed");
      try {
         // An empty text is refused with IllegalArgumentException, and the note keeps the text set
         // before it.
         n1.setText("");
         fail("an empty note was allowed");
      } catch (RemoteException expected) {
         assertTrue(String.valueOf(expected.detail), expected.detail instanceof IllegalArgumentException);
      }
      assertEquals("changed", n1.getText());
      try {
         notes.create("n1", "again");
         fail("a duplicate key was allowed");
      } catch (DuplicateKeyException expected) {
      }
      try {
         notes.findByPrimaryKey("n2");
         fail("a missing note was found");
      } catch (ObjectNotFoundException expected) {
      }

      restart();
      // After the restart n1 still reads "changed" and b2 still holds 550 (500 plus the 50
      // deposited), so both beans' updates reached the database.
      assertEquals("changed", ((NoteHome) home("bmp", "NoteBean")).findByPrimaryKey("n1").getText());
      assertEquals(550, ((AccountHome) home("cmporion", "AccountBean")).findByPrimaryKey("b2").getBalance());
      try (Connection c = DriverManager.getConnection(url, "sa", "pw");
           ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM LEDGER")) {
         rs.next();
         // Four accounts were created under cmporion (b1, b2, z1, b3) and none removed, so LEDGER
         // holds four rows.
         assertEquals(4, rs.getInt(1));
      }
   }
}
