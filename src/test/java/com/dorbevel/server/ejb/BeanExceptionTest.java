/*
 * Deploys one enterprise archive with a stateless EJB 2.1 bean, a stateful bean and an EJB 3.0
 * business-interface bean, then calls them as a remote client through JNDI. It checks how a bean's
 * runtime exception reaches that client and that the transaction is rolled back. It also checks
 * that a stateful create refused by the bean frees its place among the home's instances. Setup
 * order matters: the server.xml edit comes before start, and the data source is installed before
 * the deploy.
 */
package com.dorbevel.server.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorbevel.server.ejb.fault.Diary;
import com.dorbevel.server.ejb.fault.DiaryBean;
import com.dorbevel.server.ejb.fault.Journal;
import com.dorbevel.server.ejb.fault.JournalBean;
import com.dorbevel.server.ejb.fault.JournalHome;
import com.dorbevel.server.ejb.fault.Ticket;
import com.dorbevel.server.ejb.fault.TicketBean;
import com.dorbevel.server.ejb.fault.TicketHome;
import java.io.File;
import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.Context;
import javax.naming.InitialContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/**
 * A runtime exception of a bean with container-managed transactions, as a remote client sees it; a stateful bean whose
 * ejbCreate fails (one instance at most, no passivation).
 */
public class BeanExceptionTest
{
   private static TestServer server;
   private static Context context;

   @BeforeClass
   public static void deploy() throws Exception
   {
      server = new TestServer();
      // Inserts the sfsb-config element before the closing tag, which $0 puts back, turning
      // passivation off. It is done before start so the server reads it at startup.
      server.edit("config/server.xml", "</application-server>", "<sfsb-config enable-passivation=\"false\" />\n$0");
      server.start();
      // A file database under the server home, installed before the archive is deployed.
      server.installH2DataSource("jdbc/FaultDS", "jdbc:h2:" + new File(server.home, "db/fault").getAbsolutePath());
      // The Orion descriptor allows one TicketBean instance with a 2000 ms call timeout. A failed
      // create that kept its place would make the next create wait until that timeout.
      File ear = new Archive()
         .text("META-INF/application.xml", "<application><display-name>fault</display-name>"
            + "<module><ejb>fault-ejb.jar</ejb></module></application>")
         .bytes("fault-ejb.jar", new Archive().text("META-INF/ejb-jar.xml", "<ejb-jar version=\"3.0\"><enterprise-beans>"
            + "<session><ejb-name>JournalBean</ejb-name><home>" + JournalHome.class.getName() + "</home><remote>"
            + Journal.class.getName() + "</remote><ejb-class>" + JournalBean.class.getName() + "</ejb-class>"
            + "<session-type>Stateless</session-type><transaction-type>Container</transaction-type></session>"
            + "<session><ejb-name>TicketBean</ejb-name><home>" + TicketHome.class.getName() + "</home><remote>"
            + Ticket.class.getName() + "</remote><ejb-class>" + TicketBean.class.getName() + "</ejb-class>"
            + "<session-type>Stateful</session-type><transaction-type>Container</transaction-type></session>"
            + "</enterprise-beans></ejb-jar>")
            .text("META-INF/orion-ejb-jar.xml", "<orion-ejb-jar><enterprise-beans><session-deployment name=\"TicketBean\" "
               + "max-instances=\"1\" call-timeout=\"2000\"/></enterprise-beans></orion-ejb-jar>")
            .classes("", Journal.class, JournalHome.class, JournalBean.class, Diary.class, DiaryBean.class,
               Class.forName("com.dorbevel.server.ejb.fault.Lines"), Ticket.class, TicketHome.class, TicketBean.class).toBytes())
         .write(new File(server.home, "fault.ear"));
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "fault");
      // Both a zero exit code and the confirmation text in the output are required.
      assertTrue(deploy.out, deploy.exit == 0 && deploy.out.contains("fault deployed"));
      context = new InitialContext(server.environment("fault"));
   }

   @AfterClass
   public static void stop() throws Exception
   {
      // Null when deploy failed before the context was made, so only the server is stopped.
      if (context != null)
         context.close();
      server.stop();
   }

   /** An EJB 2.1 remote client gets a RemoteException whose detail is the bean's exception; the write is undone. */
   @Test
   public void remoteClientOfAnEjb21BeanGetsARemoteExceptionAndTheTransactionIsRolledBack() throws Exception
   {
      Journal journal = ((JournalHome) context.lookup("JournalBean")).create();
      // The count is read first because the beans' data outlives each test, so only the change is
      // compared.
      int before = journal.lines();
      journal.write("good");
      try {
         journal.write("bad");
         fail("the bean's exception was lost");
      } catch (RemoteException expected) {
         // The bean's own exception must be the RemoteException's detail, not just any remote
         // failure.
         assertTrue(String.valueOf(expected.detail), expected.detail instanceof NullPointerException);
      }
      // Exactly one more line: "good" was kept and "bad" was rolled back with its failing call.
      assertEquals(before + 1, journal.lines());
   }

   /** A client of an EJB 3.0 business interface without RemoteException gets an EJBException; the write is undone. */
   @Test
   public void clientOfAnEjb30BeanGetsAnEjbExceptionAndTheTransactionIsRolledBack() throws Exception
   {
      Diary diary = (Diary) context.lookup("DiaryBean");
      int before = diary.lines();
      diary.write("good");
      try {
         diary.write("bad");
         fail("the bean's exception was lost");
      } catch (EJBException expected) {
      }
      // Same check as for the EJB 2.1 bean: the failed write leaves no line behind.
      assertEquals(before + 1, diary.lines());
   }

   /** A stateful bean whose ejbCreate refused its argument leaves its place among the home's instances to the next. */
   @Test
   public void statefulBeanWhoseCreateFailedTakesNoPlaceAmongItsHomesInstances() throws Exception
   {
      TicketHome home = (TicketHome) context.lookup("TicketBean");
      try {
         // An argument of 0 must be refused with a CreateException reaching the client.
         home.create(0);
         fail("the bean's CreateException was lost");
      } catch (CreateException expected) {
      }
      // With one instance allowed, this create succeeds within the timeout only if the failed
      // create gave its place back.
      Ticket ticket = home.create(2);
      assertEquals(2, ticket.seats());
      // Removing the bean frees the only instance place for any later create.
      ticket.remove();
   }
}
