/*
 * Starts one test server for the whole class, with five extra queues added to its JMS
 * configuration. It drives the router through the AdminMgr bean over a remote context. Tests add
 * router jobs from properties keyed job.<name>.<setting>, move messages from a source queue to a
 * target queue and read each job's statistics. They also inspect the scheduler job named
 * MsgRouterDispatcher, write and browse log records through a JmsAccessor, and scan the server
 * output for router error texts.
 */
package oracle.j2ee.jmsrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import oracle.ias.scheduler.IntervalSchedule;
import oracle.ias.scheduler.JobHandle;
import oracle.ias.scheduler.JobNotFoundException;
import oracle.ias.scheduler.Scheduler;
import oracle.ias.scheduler.SchedulerHome;
import oracle.j2ee.jmsrouter.ejb.AdminMgr;
import oracle.j2ee.jmsrouter.ejb.AdminMgrHome;
import oracle.j2ee.jmsrouter.engine.DeqLogRec;
import oracle.j2ee.jmsrouter.engine.JmsAccessor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.TestServer;

/** The JMS router the server starts from its home (jmsrouter-ejb.jar and jmsrouter-web in the default application). */
public class RouterInServerTest
{
   private static TestServer server;

   @BeforeClass
   public static void startServer() throws Exception
   {
      server = new TestServer();
      // Target, the two log queues, Exceptions and Quick are inserted before the closing
      // jms-server tag under jms/router locations; jms/demoQueue and the connection factory are
      // only looked up, not added here.
      server.edit("config/jms.xml", "</jms-server>", "<queue name=\"Target\" location=\"jms/routerTarget\" />"
         + "<queue name=\"Source Log\" location=\"jms/routerSourceLog\" />"
         + "<queue name=\"Target Log\" location=\"jms/routerTargetLog\" />"
         + "<queue name=\"Exceptions\" location=\"jms/routerExceptions\" />"
         + "<queue name=\"Quick\" location=\"jms/routerQuick\" /></jms-server>");
      server.start();
   }

   @AfterClass
   public static void stopServer() throws Exception
   {
      server.stop();
   }

   @Test
   public void aRouteJobMovesMessagesToItsTargetAndTheStatisticsCountThem() throws Exception
   {
      Context context = new InitialContext(server.environment("default"));
      QueueConnection connection = ((QueueConnectionFactory) context.lookup("jms/QueueConnectionFactory")).createQueueConnection();
      try {
         AdminMgr admin = ((AdminMgrHome) context.lookup("AdminMgrBean")).create();
         admin.start();
         // String.valueOf lets the comparison work whatever type the RouterState value has.
         assertEquals("RUNNING", String.valueOf(admin.getRouterGlobalInfo().get("RouterState")));
         Properties job = new Properties();
         job.setProperty("job.demo.message-source", "jms/demoQueue");
         job.setProperty("job.demo.source-connection-factory", "jms/QueueConnectionFactory");
         job.setProperty("job.demo.source-log-queue", "jms/routerSourceLog");
         job.setProperty("job.demo.message-target", "jms/routerTarget");
         job.setProperty("job.demo.target-connection-factory", "jms/QueueConnectionFactory");
         job.setProperty("job.demo.target-log-queue", "jms/routerTargetLog");
         job.setProperty("job.demo.exception-queue", "jms/routerExceptions");
         admin.addRouterJob("demo", job);

         connection.start();
         QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
         QueueSender sender = session.createSender((Queue) context.lookup("jms/demoQueue"));
         // All three messages go to the source queue before the receiver opens on the target, so
         // only the router can have carried them across.
         for (int i = 0; i < 3; i++)
            sender.send(session.createTextMessage("message " + i));
         QueueReceiver receiver = session.createReceiver((Queue) context.lookup("jms/routerTarget"));
         List<String> moved = new ArrayList<>();
         for (int i = 0; i < 3; i++) {
            TextMessage m = (TextMessage) receiver.receive(30000);
            // Each receive waits up to 30 s; on a miss the failure message lists what has arrived
            // so far and the server output.
            assertNotNull("moved so far: " + moved + "\n" + server.output(), m);
            moved.add(m.getText());
         }
         // Comparing the list's string form checks both the texts and their order.
         assertEquals("[message 0, message 1, message 2]", moved.toString());
         Map stats = (Map) admin.getRouterJobs().get("demo");
         assertEquals(stats.toString(), "3", String.valueOf(stats.get("TargetQueueMessages")));
         assertEquals(stats.toString(), "ACTIVE", String.valueOf(stats.get("JobState")));
         // Recovering the job (run by the scheduler) moved the dispatcher from the failed job's 2 x 5 s to 5 s.
         assertFalse(server.output(), server.output().contains("Unable to set the dispatcher interval"));
         Scheduler scheduler = ((SchedulerHome) context.lookup("scheduler")).create();
         // Takes the first handle the scheduler returns under that name and reads the interval of
         // its IntervalSchedule.
         JobHandle dispatcher = (JobHandle) scheduler.getJobs("MsgRouterDispatcher").iterator().next();
         assertEquals(5000, ((IntervalSchedule) scheduler.getJob(dispatcher).getSchedule()).getInterval());
      } finally {
         connection.close();
         context.close();
      }
   }

   @Test
   public void aJobsAlteredPollingIntervalInSecondsBecomesTheDispatchersIntervalAndTheJobKeepsItsTime() throws Exception
   {
      Context context = new InitialContext(server.environment("default"));
      try {
         AdminMgr admin = ((AdminMgrHome) context.lookup("AdminMgrBean")).create();
         admin.start();
         Properties job = new Properties();
         job.setProperty("job.quick.message-source", "jms/routerQuick");
         job.setProperty("job.quick.source-connection-factory", "jms/QueueConnectionFactory");
         job.setProperty("job.quick.source-log-queue", "jms/routerSourceLog");
         job.setProperty("job.quick.message-target", "jms/routerTarget");
         job.setProperty("job.quick.target-connection-factory", "jms/QueueConnectionFactory");
         job.setProperty("job.quick.target-log-queue", "jms/routerTargetLog");
         admin.addRouterJob("quick", job);
         // The job's timestamp is read before and after the alteration so the two can be compared
         // at the end.
         String added = admin.getConfig().getProperty("job.quick.timestamp");
         Properties change = new Properties();
         // The polling interval is given in seconds: 2 here must become a dispatcher interval of
         // 2000 ms.
         change.setProperty("job.quick.polling-interval", "2");
         admin.alterRouterJob("quick", change);
         String altered = admin.getConfig().getProperty("job.quick.timestamp");
         Scheduler scheduler = ((SchedulerHome) context.lookup("scheduler")).create();
         long interval = 0;
         // Polls every 500 ms for up to 30 s until the dispatcher reports 2000; interval keeps its
         // last value read, so on timeout the assertion shows what was last seen.
         for (long end = System.currentTimeMillis() + 30000; interval != 2000 && System.currentTimeMillis() < end; Thread.sleep(500)) {
            try {
               JobHandle dispatcher = (JobHandle) scheduler.getJobs("MsgRouterDispatcher").iterator().next();
               interval = ((IntervalSchedule) scheduler.getJob(dispatcher).getSchedule()).getInterval();
            } catch (JobNotFoundException rescheduled) {
               // the dispatcher was replaced between the two calls
            }
         }
         assertEquals(server.output(), 2000, interval);
         // Removes quick from the shared server's router once its interval has been checked.
         admin.removeRouterJob("quick", Boolean.TRUE);
         // The job's time, which names its log records, stays that of its adding.
         assertEquals(added, altered);
      } finally {
         context.close();
      }
   }

   @Test
   public void theLogRecordsOfOneJobAndThenOfAnotherAreBrowsedThroughOneAccessor() throws Exception
   {
      Context context = new InitialContext(server.environment("default"));
      // The anonymous subclass supplies the test's remote context through getContext.
      JmsAccessor log = new JmsAccessor(Logger.getLogger("jmsrouter.test"), "jms/QueueConnectionFactory") {
         protected Context getContext() { return context; }
      };
      try {
         // One record named b_2 is enqueued and committed; asking for a_1 must then find nothing
         // and asking for b_2 must find it, through the same accessor.
         log.enqueueLog("jms/routerSourceLog", new DeqLogRec(1, 0, "b_2", 0, 0, 0, 0, null, null, null, null) {});
         log.commitTransaction();
         assertNull(log.dequeueLog("jms/routerSourceLog", "a_1", true));
         assertNotNull(log.dequeueLog("jms/routerSourceLog", "b_2", true));
      } finally {
         log.close();
         context.close();
      }
   }

   @Test
   public void theRouterRegistersItsConfigurationListenerWithTheJmsServerAtStart() throws Exception
   {
      // Passes when the server's output holds no error about updating the router configuration,
      // which the test takes as the sign that the listener registered at start.
      assertFalse(server.output(), server.output().contains("An error occurred while updating the JMS Router configuration"));
   }
}
