/*
 * Supplies the default English text for the scheduler's SCH message ids as a ListResourceBundle
 * whose contents are a fixed table of key and text pairs. ResourceBundle.getBundle treats this
 * class as the base of the family, so locale variants such as Messages_cs and Messages_da become
 * its children, and any key they lack is looked up here. The table is built once in a static array
 * and handed out by getContents. ListResourceBundle then turns it into a lookup map on first use.
 * Keys are grouped into numbered ranges, and values may carry positional slots such as {0} and
 * {1}.
 */
package oracle.ias.scheduler.localization;

import java.util.ListResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * Left non-final, unlike the locale variants. Its package and simple name form the base name that
 * getBundle extends with suffixes such as _cs and _da to find the translations, and the ids used
 * as keys are the SCH-nnnnn strings below.
 */
public class Messages extends ListResourceBundle implements MessageIdKeyResourceBundle {
   /**
    * Returns the same static array on every call rather than a copy. ListResourceBundle reads it
    * once when it loads its lookup map, so the pairs callers see are fixed after that first load.
    * Referring to s_contents, which is declared below, works because static initialisation
    * finishes before any instance can call this method.
    */
   public Object[][] getContents() { return s_contents; }
   /**
    * Each row is a key and value pair. ListResourceBundle throws NullPointerException on a null
    * key or value, and a repeated key overwrites the earlier row in its map, so each id must
    * appear once. Row order does not affect lookup, which is why SCH-10100 can follow SCH-10302
    * and SCH-21010 can precede SCH-21008. Leading and trailing spaces, as in SCH-20000, are
    * returned unchanged. Placeholder numbers must match the arguments the caller supplies: for
    * example, SCH-11105 takes a leading {0} and an elapsed time in {1}.
    */
   private static final Object[][] s_contents = {
      /* SCHEDULER EXCEPTIONS */
      {"SCH-10200", "invalid notification name"},

      /* 10300 - 10399: Notification Exceptions */ 
      {"SCH-10301", "invalid notification name, reserved"},
      {"SCH-10302", "invalid name, contains non-alphanumeric characters"},
      
      {"SCH-10100", "invalid expiration, must be zero or greater"},
      {"SCH-10101", " invalid expiration, already expired"},
      {"SCH-10102", "invalid interval, must be greater than zero"},
      {"SCH-10103", "window schedule and duration are incompatible"},
      {"SCH-10000", "trigger incompatible with execution threshold"},
      {"SCH-10002", "invalid job submission, both trigger and schedule cannot be null"},
      {"SCH-10003", "invalid job submission, bad class name (null)"},
      {"SCH-10007", "invalid job submission, class {0} does not implement oracle.ias.scheduler.Executable interface"},
      {"SCH-10004", "initial expiration masked by blackout window"},
      {"SCH-10005", "illegal job log level"},
      {"SCH-10001", "fixed-duration schedule incompatible with threshold"},
      {"SCH-10006", "class {0} was not found"},

      /* 10400 - 10499: Job State Exceptions */ 
      {"SCH-10400", "illegal state"},
      {"SCH-10401", "unsupported operation, incompatible with state"},
      {"SCH-10402", "not cancalleable, does not implement cancellable interface"},

      // SCHEDULER LOCALIZED MESSAGES

      /* Job Trigger Information */
      {"SCH-11000", "job not found (job-id={0})"},
      {"SCH-11001", "{0}: bypass trigger evaluation, replay after pause"},
      {"SCH-11002", "{0}: bypass evaluation, retry previously failed execution"},
      {"SCH-11003", "{0}: evaluating notification {1}"},
      {"SCH-11004", "{0}: trigger state is {1} pre-evaluation"},
      {"SCH-11005", "{0}: trigger state is {1} post-evaluation"},
      {"SCH-11006", "{0}: evaluating condition {1}"},
      {"SCH-11007", "{0}: trigger reset"},
      {"SCH-11008", "{0}: trigger not fired, job not executed"},
      {"SCH-11009", "{0}: job is paused, execution suppressed"},
      {"SCH-11010", "{0}: executing job"},

      /* 11100 - 11199: Job Execution Information */
      {"SCH-11100", "{0}: pre-execute update job data failed, job not found"},
      {"SCH-11101", "{0}: post-execute update job data failed, job not found"},
      {"SCH-11102", "{0}: job execution set-up failed"},
      {"SCH-11103", "{0}: job execution failed"},
      {"SCH-11104", "{0}: job execution cancelled"},
      {"SCH-11105", "{0}: job execution completed, elapsed time {1}"},
      {"SCH-11106", "{0}: begin job execution"},
      {"SCH-11107", "{0}: end job execution"},
      {"SCH-11108", "{0}: job is blacked out, execution suppressed"},
      {"SCH-11109", "{0}: job execution threshold exceeded, execution suppressed"},

      /* 12000 - 12999: Notification Dispatch Exceptions */ 
      {"SCH-12000", "enqueue notification failed"},
      {"SCH-12001", "dispatch notification failed"},
      {"SCH-12002", "dispatch event failed"},
      {"SCH-12003", "extracting event from message failed"},

      /* 13000 - 13999: Scheduler Administrative Information/Warning Messages */
      {"SCH-13000", "invalid frequency, using default {0} ms"},
      {"SCH-13001", "scheduler initialization failed"},
      {"SCH-13002", "scheduler job store initialization failed"},
      {"SCH-13003", "invalid log level, using default {0}"},
      {"SCH-13004", "invalid threshold, using default {0} mins"},

      /* SCHEDULER TUI */

      /* 20000 - 20999: Scheduler TUI */
      {"SCH-20000", " OracleAS Job Scheduler "},
      {"SCH-20001", " jobs "},
      {"SCH-20002", "jobstore provider implementation class name"},
      {"SCH-20003", "Scheduler statistics"},

      {"SCH-20004", "adds a blackout window"},
      {"SCH-20005", "description of blackout window"},
      {"SCH-20006", "schedule of when blackout window comes into effect"},
      {"SCH-20007", "window duraton in minutes"},
      {"SCH-20008", "removes a blackout window"},
      {"SCH-20009", "list all blackout window descriptions"},
      {"SCH-20010", "add a job"},
      {"SCH-20011", "job description"},
      {"SCH-20012", "job class name"},
      {"SCH-20013", "Initial expiration in milliseconds"},
      {"SCH-20014", "Repeat interval in milliseconds, zero for non-repeating"},

      /* 21000 - 21999: Job Interactive TUI */
      {"SCH-21000", "OracleAS scheduler job"},
      {"SCH-21001", "pauses a job"},
      {"SCH-21002", "resume a job"},
      {"SCH-21003", "cancels a job"},
      {"SCH-21004", " replay on resume "},
      {"SCH-21005", "job description"},
      {"SCH-21006", "executable class implementation name"},
      {"SCH-21007", "schedule of the job"},
      {"SCH-21010", "trigger of the job"},
      {"SCH-21008", "execution time properties"},
      {"SCH-21009", "state of job"},
      {"SCH-21011", "log level for the job. Possible values are ALL, OFF, SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST"},
      {"SCH-21012", "period time in minutes a jobs execution is retried in event of a failed execution"},
      {"SCH-21013", "period time in millis following scheduled execution after which a jobs execution is suppressed"},
      {"SCH-21014", "Job Statistics"},
      {"SCH-21015", "ACTIVE"},
      {"SCH-21016", "PAUSED"},
      {"SCH-21017", "COMPLETED"},
   };
}
