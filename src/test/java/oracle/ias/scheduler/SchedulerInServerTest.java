/*
 * Starts one test server for the whole class and drives its scheduler through a remote
 * SchedulerHome. PrintJob and PrintListener are packed into jobs.jar and added as a library of the
 * default application. Tests judge what happened on the server by counting lines that these
 * classes print to the server's output. One test adds an interval job and a recurrence-rule job,
 * waits for runs and listener events, removes both jobs and checks that the runs stop. The other
 * pauses a job past its end date and checks that resuming it gives exactly one completion event.
 */
package oracle.ias.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Calendar;
import java.util.Properties;
import javax.naming.Context;
import javax.naming.InitialContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Archive;
import testsupport.TestServer;

/**
 * The scheduler the server starts from its home (scheduler.jar in the default application), reached by a remote
 * client; the job and listener classes are a library of the default application.
 */
public class SchedulerInServerTest
{
   private static TestServer server;

   @BeforeClass
   public static void startServer() throws Exception
   {
      server = new TestServer();
      new Archive().classes("", PrintJob.class, PrintListener.class).write(new File(server.home, "jobs.jar"));
      // The jar was written to the server home, so the library path steps up from the config
      // directory with ../.
      server.edit("config/application.xml", "<orion-application>", "<orion-application>\n\t<library path=\"../jobs.jar\" />");
      server.start();
   }

   @AfterClass
   public static void stopServer() throws Exception
   {
      server.stop();
   }

   @Test
   public void jobsRunOnTheirSchedulesTellTheirListenerAndStopWhenRemoved() throws Exception
   {
      Context context = new InitialContext(server.environment("default"));
      try {
         Scheduler scheduler = ((SchedulerHome) context.lookup("scheduler")).create();
         IntervalSchedule everyTwoSeconds = new IntervalSchedule();
         everyTwoSeconds.setInterval(2000);
         JobHandle interval = scheduler.add("interval", PrintJob.class.getName(), everyTwoSeconds, new Properties());
         scheduler.addListener(interval, PrintListener.class);
         JobHandle rule = scheduler.add("rule", PrintJob.class.getName(), new RecurSchedule("FREQ=SECONDLY;INTERVAL=3"),
            new Properties());
         assertEquals(2, scheduler.getJobs().size());

         server.waitFor("PrintJob ran: interval", 2, 30);
         server.waitFor("PrintJob ran: rule", 2, 30);
         // Only the interval job has the listener, so these two success events come from its runs.
         server.waitFor("PrintListener got: JobExecutionSucceededEvent", 2, 30);

         scheduler.remove(interval);
         scheduler.remove(rule);
         assertTrue(scheduler.getJobs().isEmpty());
         // The first sleep lets a run already under way print before the count is taken; the count
         // must then stay the same over the next five seconds.
         Thread.sleep(1000);
         int runs = server.count("PrintJob ran: ");
         Thread.sleep(5000);
         assertEquals(server.output(), runs, server.count("PrintJob ran: "));

         try {
            scheduler.remove(interval);
            fail("a removed job was found");
         } catch (JobNotFoundException expected) {
         }
      } finally {
         context.close();
      }
   }

   @Test
   public void aPausedJobWhoseScheduleEndedCompletesOnceWhenResumed() throws Exception
   {
      Context context = new InitialContext(server.environment("default"));
      try {
         Scheduler scheduler = ((SchedulerHome) context.lookup("scheduler")).create();
         IntervalSchedule hourly = new IntervalSchedule();
         hourly.setInterval(IntervalSchedule.EVERY_HOUR);
         hourly.setExpiration(IntervalSchedule.EVERY_HOUR);
         Calendar end = Calendar.getInstance();
         end.add(Calendar.SECOND, 1);
         // The end date is one second ahead and the interval an hour, so the schedule ends before
         // any run; the 1.5 s pause lets that end pass while the job is paused.
         hourly.setEndDate(end);
         JobHandle job = scheduler.add("ending", PrintJob.class.getName(), hourly, new Properties());
         scheduler.addListener(job, PrintListener.class);
         scheduler.pause(job);
         Thread.sleep(1500);
         scheduler.resume(job, false);
         server.waitFor("PrintListener got: JobCompletedEvent", 1, 30);
         // The extra two seconds give a second completion event time to appear before the count is
         // checked for exactly one.
         Thread.sleep(2000);
         assertEquals(server.output(), 1, server.count("PrintListener got: JobCompletedEvent"));
         scheduler.remove(job);
      } finally {
         context.close();
      }
   }
}
