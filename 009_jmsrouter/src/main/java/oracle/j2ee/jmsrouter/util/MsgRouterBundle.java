/*
 * Supplies the JMS Router's user-visible texts as a Java resource bundle. Each key is a code of
 * the form "J2EE JMS8nnn", and each value is the English text or pattern shown for that code. The
 * static table reaches the ListResourceBundle machinery through getContents, which builds a
 * key-to-text lookup from it the first time any key is requested. Code numbers are grouped by
 * hundreds: 80xx status, 82xx to 83xx general, transaction, connection and provider errors, 84xx
 * admin errors, 85xx admin operation and parameter descriptions, 86xx JMS access, 87xx statistics,
 * 88xx scheduler and 89xx engine.
 */
package oracle.j2ee.jmsrouter.util;

import java.util.ListResourceBundle;

/**
 * The class name carries no locale suffix, so ResourceBundle.getBundle with this fully qualified
 * name treats it as the root bundle, the one used when no more specific locale variant is found.
 * Lookups such as getString("J2EE JMS8007") go through the inherited handleGetObject. A key absent
 * from the table, for example "J2EE JMS8999", ends in MissingResourceException rather than a null.
 * The class keeps no per-instance state beyond what ListResourceBundle caches, so every instance
 * serves the same static table.
 */
public class MsgRouterBundle extends ListResourceBundle {

  /**
   * Hands the whole key/value table to ListResourceBundle, which reads it row by row. Column 0
   * must be the String key and column 1 the value, and a null in either column makes the lookup
   * build fail with NullPointerException. Rows are put into a hash map in array order, so a key
   * listed twice would keep its later text, and row order otherwise has no effect. That is why
   * 8301 before 8300, or 8420 between 8414 and 8415, changes nothing.
   */
  public Object[][] getContents() {
    // Returns the shared static array itself, not a copy, so all instances see one table.
    // ListResourceBundle calls this once per instance when it first needs a key and caches the
    // resulting map, so later changes to the array's rows would not reach a bundle that has
    // already loaded. Values are raw patterns, and placeholders such as {0} are not filled here.
    // For example, passing the 8006 text with arguments "j1", "q1", "q2" to
    // java.text.MessageFormat.format would give "The job j1 (q1 --> q2) is added."
    return s_contents;
  }

  /**
   * Package-private, so other classes in this package can read the rows directly without going
   * through a bundle. Final fixes only the array reference, and its rows stay writable. Each row
   * is a two-element pair {key, text}, and a text with {n} placeholders expects argument n in that
   * position; for example, 8205 "Value,{0}, out of range: {1}, {2}" takes three arguments. A new
   * message needs a key not already in the table, or one of the two texts is lost. The comments
   * group rows by area, but callers use the numbered key, not the row position.
   */
  static final Object[][] s_contents = {
    // Status messages
    {"J2EE JMS8000", "JMS Router is initiating ..."},
    {"J2EE JMS8001", "JMS Router is running."},
    {"J2EE JMS8002", "JMS Router is shutting down."},
    {"J2EE JMS8003", "JMS Router is stopped."},
    {"J2EE JMS8004", "The maximum number of the current dequeuers is set to {0}"},
    {"J2EE JMS8005", "The polling interval is set to {0}ms."},
    {"J2EE JMS8006", "The job {0} ({1} --> {2}) is added."},
    {"J2EE JMS8007", "The job {0} is deleted."},
    {"J2EE JMS8008", "The job {0} is altered."},
    {"J2EE JMS8009", "The job {0} is reset."},
    {"J2EE JMS8010", "The job {0} is paused."},
    {"J2EE JMS8011", "The job {0} is resumed."},

    // Begin standard exceptions
    {"J2EE JMS8200", "Error finding resource {0}"},
    {"J2EE JMS8201", "Resource {0} is not of expected type {1}"},
    {"J2EE JMS8202", "The class, {0}, is not of expected type, {1}"},
    {"J2EE JMS8203", "An error occurred setting int valued property {0}."},
    {"J2EE JMS8204", "An error occurred setting property. {0} must be boolean valued."},
    {"J2EE JMS8205", "Value,{0}, out of range: {1}, {2}"},

    // JMS transaction 
    {"J2EE JMS8305", "Error obtaining transaction"},
    {"J2EE JMS8306", "Error beginning transaction"},
    {"J2EE JMS8307", "Error committing transaction"},
    {"J2EE JMS8308", "Error rolling back transaction"},

    // JMS connection 
    {"J2EE JMS8301", "Error receiving message from destination {0}"},
    {"J2EE JMS8300", "Error sending message to destination {0}"},
    {"J2EE JMS8302", "Error browsing destination {0}"}, 

    // JMS provider
    {"J2EE JMS8303", "MessageException occured during array dequeue from {0}"},
    {"J2EE JMS8304", "RouterException occured during array dequeue from {0}"},
    {"J2EE JMS8309", "Error sending message to exception queue {0}"},

    // Admin error messages
    {"J2EE JMS8400", "Illegal attempt to add job that already exists: {0}"},
    {"J2EE JMS8401", "Illegal attempt to alter inalterable parameters for job {0}"},
    {"J2EE JMS8402", "Illegal attempt to alter job that does not exist: {0}"},
    {"J2EE JMS8403", "Illegal attempt to remove job that does not exist: {0}"},
    {"J2EE JMS8404", "Admin operation, {0}, failed."},
    {"J2EE JMS8405", "Illegal attempt to use queue, {0}, as message source of {1} that is already used by job {2}"},
    {"J2EE JMS8406", "Illegal attempt to use subscriber name {0} for job {1} that is already used by job {2}"},
    {"J2EE JMS8407", "An error occurred creating JMS Destination {0}"},
    {"J2EE JMS8408", "OracleAS JMS Router Log Queue"},
    {"J2EE JMS8409", "Failed to pause job {0}"},
    {"J2EE JMS8410", "Failed to resume job {0}"},
	{"J2EE JMS8411", "sourceLogQueue of job {0} must be set for this provider"},
	{"J2EE JMS8412", "targetLogQueue of job {0} must be set for this provider"},
	{"J2EE JMS8413", "When useExceptionQueue is set for job {0}, exceptionQueue must also be set for this provider"},
    {"J2EE JMS8414", "Error occurred registering XMLConfigListener"},
    {"J2EE JMS8420", "Error occurred unregistering XMLConfigListener"},
    {"J2EE JMS8415", "Error occurred writing XMLConfigElement"},
    {"J2EE JMS8416", "An error occurred while updating the JMS Router configuration. Previous configuration will be used."},
    {"J2EE JMS8417", "The value of {0} is null"},
    {"J2EE JMS8418", "JMS Destination, {0}, does not exist"},
    {"J2EE JMS8419", "An error occurred removing JMS Destination {0}"},
    
    // Admin messages
    {"J2EE JMS8500", "OracleAS JMS Router"},
    {"J2EE JMS8507", "Add a JMS Router job. It configures a JMS Router job, updates the JMS Router dynamically, and updates the XML file."},
    {"J2EE JMS8508", "Alter the attributes of a JMS Router job. It updates the JMS Router dynamically and updates the XML file. If a parameter is not specified, it will not be altered."},
    {"J2EE JMS8504", "Suspend the execution of a JMS Router job"},
    {"J2EE JMS8506", "Resume the execution of a JMS Router job"},
    {"J2EE JMS8505", "Reset the number of failures of the JMS Router job to zero"},
    {"J2EE JMS8509", "Remove a JMS Router job"},
    {"J2EE JMS8510", "Configures certain global parameters of the JMS Router. This routine only needs to be called if at least one of the parameters must be set."},
    {"J2EE JMS8514", " Internal use only"},

    {"J2EE JMS8530", "The name given to this JMS Router job."},
    {"J2EE JMS8531", "The JNDI location of the destination to be used as the source of messages"},
    {"J2EE JMS8532", "The JNDI location of the connection factory used to access messageSource"},
    {"J2EE JMS8533", "The JNDI location of the destination to be used as the target for message propagation"},
    {"J2EE JMS8534", "The JNDI location of the connection factory used to access messageTarget"},
    {"J2EE JMS8535", "The JNDI location of the queue to be used for JMS Router internal logging for the source messaging system."},
    {"J2EE JMS8536", "The JNDI location of the queue to be used for JMS Router internal logging for the target messaging system."},
    {"J2EE JMS8537", "A message selector for the messageSource."},
    {"J2EE JMS8538", "This parameter represents the name for a durable subscriber to use if the messageSource is a Topic."},
    {"J2EE JMS8539", "The JNDI location of a queue into which undeliverable messages are placed."},
    {"J2EE JMS8540", "This parameter represents the number of times the JMS Router will attempt to deliver a message for this job before suspending execution of the job."},
    {"J2EE JMS8541", "If no message is present in the message source, this parameter represents the minimum time in seconds to wait before checking the message source again."},
    {"J2EE JMS8542", "If the value is set to true and a exception queue is available, undeliverable messages will be placed in it."},
    {"J2EE JMS8543", "If true, the job will be added in the deactivated mode."},
    {"J2EE JMS8544", "If true and the router job used a durable subscriber, the JMS Router will attempt to remove that durable subscriber."},
    {"J2EE JMS8545", "The maximum concurrency of dequeue operations possible."},
    {"J2EE JMS8547", "This parameter represents the number of messages to dequeue and enqueue in a single transaction."},
    {"J2EE JMS8548", "The following properties are supported"},
    
    {"J2EE JMS8513", "JMS Router status information"},
    {"J2EE JMS8515", "Status for JMS Router jobs"},
    {"J2EE JMS8516", "List of JMS Router jobs"},
    
    // JMS connection and JMS provider messages
    {"J2EE JMS8600", "The JMS Router does not support TopicConnectionFactories"},
    {"J2EE JMS8601", "JMS unsubscribe called for subscriber that does not exist: {0}"},
    {"J2EE JMS8602", "Error removing subscriber {0}"},
    {"J2EE JMS8603", "Error occurred closing JMS {0} for {1}"},
    {"J2EE JMS8604", "Incorrect ConnectionFactory type for operation: {0}"},
    {"J2EE JMS8605", "Incorrect Destination type, {0}, for operation: {1}"},
    {"J2EE JMS8606", "Error creating Connection for connection factory {0}"},
    {"J2EE JMS8607", "Error creating Session for connection factory {0}"},
    {"J2EE JMS8608", "Error creating QueueBrowser for connection factory {0}"},
    {"J2EE JMS8609", "Error creating MessageProducer for connection factory {0}"},
    {"J2EE JMS8610", "Error creating MessageConsumer for destination {0}"},
    {"J2EE JMS8611", "Error converting log record to JMS message: jobId = {1}"},
    {"J2EE JMS8612", "Error converting JMS message to log record: jobId = {1}"},
    {"J2EE JMS8613", "Unable to get OracleASjms session"},
    {"J2EE JMS8614", "Wrong message type for destination"},
    {"J2EE JMS8615", "Enqueued message to {0}: {1}"},
    {"J2EE JMS8616", "Enqueued message to OracleAS JMS exception queue"},
    {"J2EE JMS8617", "Created durable subscriber, {0}, using selector --> {1} <--, on topic, {2}"},
    
    // Statistical messages
    {"J2EE JMS8700", "JMS Router Global"},
    {"J2EE JMS8701", "JMS Router Jobs"},
    {"J2EE JMS8702", "JMS Router job statistics"},
    {"J2EE JMS8703", "JMS Router state"},
    {"J2EE JMS8705", "The number of configured jobs"},
    {"J2EE JMS8720", "The state of job {0}"},
    {"J2EE JMS8721", "Number of messages propagated to target queue by job {0}"},
    {"J2EE JMS8722", "Number of messages moved to exception queue by job {0}"},
    {"J2EE JMS8723", "Number of times the JMS Router has failed to deliver a message for job {0}"},
    {"J2EE JMS8724", "If this job is in an error state, the time last error occurred"},

    // JMS Router scheduler messages
    {"J2EE JMS8800", "Error creating Scheduler object"},
	{"J2EE JMS8801", "Error looking up Scheduler"},
    {"J2EE JMS8802", "Error sending notification, {0}, to Scheduler"},
    
    // JMS Router engine messages
    {"J2EE JMS8900", "The router engine internal error: {0}"},
    {"J2EE JMS8901", "The router failed to access {0} for job: {1}"},
    {"J2EE JMS8902", "The router failed to create the subscriber for job: {0}"},
    {"J2EE JMS8903", "The router encountered errors in processing job: {0}"},
    {"J2EE JMS8904", "The router encountered errors in recovering job: {0}"},
    {"J2EE JMS8905", "Failed to write a log record for job: {0}."},
    {"J2EE JMS8906", "Failed to read log records."},
    {"J2EE JMS8907", "Unrecognized log record type: {0}."},
    {"J2EE JMS8908", "The job {0} does not exist."},
    {"J2EE JMS8909", "Unable to resume deleted job {0}."},
    {"J2EE JMS8910", "Failed to pause job {0}."},
    {"J2EE JMS8911", "Unable to remove active job {0}."},
    {"J2EE JMS8912", "Failed to remove the durable subscriber {0} on {1} for job {2}."},
    {"J2EE JMS8913", "Failed to clean the sending log records for job {0}."},
    {"J2EE JMS8914", "Failed to clean the receving log records for job {0}."},
    {"J2EE JMS8915", "The router failed to starting new dequeuers."},
    {"J2EE JMS8916", "Error rolling back a transaction for job {0}"},
    {"J2EE JMS8917", "Unable to set the dispatcher interval."},
    {"J2EE JMS8918", "Missing log record at the sending side for job {0}"},
    {"J2EE JMS8919", "Missing log record at the receiving side for job {0}"},
    {"J2EE JMS8920", "Missing a persistent message({0}) from the source {1} for job {2}."},
    {"J2EE JMS8921", "Missing a non-persistent message({0}) from the source {1} for job {2}."},
    {"J2EE JMS8922", "Unexpected sequence number (deqseq={0} reqseq={1}) for job {2}."},
    {"J2EE JMS8923", "Unexpected sequence number (enqseq={0} reqseq={1}) for job {2}."},
    {"J2EE JMS8924", "Encountered a bad message in dequeue for job {0}."},
    {"J2EE JMS8925", "Encountered a bad message in enqueue for job {0}."},
    {"J2EE JMS8926", "A message failed in transformation callout for job {0}."},
    {"J2EE JMS8927", "A message failed in routing for job {0}."},
    {"J2EE JMS8928", "No exception queue specified for job {0}."},
    {"J2EE JMS8929", "The job {0} is not set to use exception queue."},
    {"J2EE JMS8930", "Beginning processing of job {0}"},
    {"J2EE JMS8931", "A failure occurred in process job {0}"},
    {"J2EE JMS8932", "Succeeded in processing job {0}"},
    {"J2EE JMS8933", "Beginning recovery of job {0}"},
    {"J2EE JMS8934", "Succeeded in recovering job {0}"},
    {"J2EE JMS8935", "Job {0} has neither dequeue log nor enqueue log"},
    {"J2EE JMS8936", "Job {0} has the initial dequeue log but no enqueue log"},
    {"J2EE JMS8937", "Job {0} has a dequeue log with sequence number = {1}, and an enqueue log with sequence number = {2}"},
    {"J2EE JMS8938", "Dequeuer has received {0} messages with {1} exception queue messages in request {2} for job {3}"},
    {"J2EE JMS8939", "The dequeuer is sending a packet of messages to the enqueuer for request {0} of the job {1}"},
    {"J2EE JMS8940", "The enqueuer has completed processing the request {0} of the job {1}"},
    {"J2EE JMS8941", "Message {0} has been sent to the exception queue in request {1} of job {2}"},
    {"J2EE JMS8942", "The enqueuer created the initial enqueue log record for the job {0}"},
    {"J2EE JMS8943", "The enqueuer cleaned up enqueue log records for the job {0}"},
    {"J2EE JMS8944", "The enqueuer is beginning to process the reqest {0} for job {1}"},
    {"J2EE JMS8945", "The enqueuer has sent {0} messages to the target destination for the job {1}"},
    {"J2EE JMS8946", "The enqueuer has finished processing the reqest {0} for job {1}"},
    {"J2EE JMS8947", "Created durable subscriber, {0}, using selector --> {1} <--, on topic, {2} for job {3}"},
    {"J2EE JMS8948", "Removed durable subscriber, {0}, from topic, {1}, for job {2}"},
    {"J2EE JMS8949", "Job {0} is not activated"},
    {"J2EE JMS8950", "Job {0} is in quiescent mode"},
    {"J2EE JMS8951", "Job {0} is being processed"},
    {"J2EE JMS8952", "Job {0} is being recovered"},
    {"J2EE JMS8953", "Polling timer has not expired for job {0}"},
    {"J2EE JMS8954", "Job {0} is ready to process"},
    {"J2EE JMS8955", "Recover timer has not expired for job {0}"},
    {"J2EE JMS8956", "Job {0} is ready to recover"},

	};

  }
