package oracle.ias.scheduler;

/** A job of SchedulerInServerTest: prints its description each time it runs. */
public class PrintJob implements Executable
{
   /**
    * Prints the job's description, so each job's runs can be told apart in the output.
    */
   public void execute(JobContext context)
   {
      System.out.println("PrintJob ran: " + context.getJob().getDescription());
   }
}
