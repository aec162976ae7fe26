package oracle.jms;

import oracle.AQ.AQException;

/**
 * The properties of a queue: its type (normal or exception queue), how often and after how long a
 * failed message is retried, and how long dequeued messages are kept (seconds).
 */
public class AQjmsDestinationProperty implements java.io.Serializable
{
  public static final int NORMAL_QUEUE = 0, EXCEPTION_QUEUE = 1;
  private int queueType = NORMAL_QUEUE;
  /**
   * Defaults: a normal queue, 5 retries, and 0 seconds of retry interval and retention until set.
   */
  private int maxRetries = 5;
  private double retryInterval;
  private double retentionTime;
  private String comment;

  public void setQueueType(int type) throws AQException
  {
    // Only the two constants are accepted; any other value raises AQException 24001 and leaves the
    // type unchanged.
    if (type != NORMAL_QUEUE && type != EXCEPTION_QUEUE) throw new AQException("Invalid queue type " + type, 24001);
    queueType = type;
  }

  public int getQueueType() { return queueType; }
  /**
   * No range check here: any count, negative included, is stored as given.
   */
  public void setMaxRetries(int n) { maxRetries = n; }
  public int getMaxRetries() { return maxRetries; }
  public void setRetryInterval(double seconds) { retryInterval = seconds; }
  public double getRetryInterval() { return retryInterval; }
  public void setRetentionTime(double seconds) { retentionTime = seconds; }
  public double getRetentionTime() { return retentionTime; }
  public void setComment(String c) { comment = c; }
  public String getComment() { return comment; }
}
