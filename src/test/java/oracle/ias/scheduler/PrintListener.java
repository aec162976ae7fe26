package oracle.ias.scheduler;

import oracle.ias.scheduler.event.EventListener;
import oracle.ias.scheduler.event.JobCompletedEvent;
import oracle.ias.scheduler.event.JobExecutionSucceededEvent;
import oracle.ias.scheduler.event.SchedulerEvent;

/** A listener of SchedulerInServerTest: prints the successful runs and the completions it is told of. */
public class PrintListener implements EventListener
{
   public void dispatch(SchedulerEvent event)
   {
      System.out.println("PrintListener got: " + event.getClass().getSimpleName());
   }

   public Class[] wants()
   {
      return new Class[] {JobExecutionSucceededEvent.class, JobCompletedEvent.class};
   }
}
