package oracle.j2ee.jmsrouter.util;

import java.util.Properties;

import oracle.j2ee.jmsrouter.MsgRouterException;

/**
 *  This Interface provides the capability of notifying the dispatcher and
 *  dequeuer, when there is work waiting either on the dequeuer or dispatcher
 *  queue.  It also provides the ability to register and remove job
 *  modifications for the dispatcher.
 *
 */
public interface InvokeMgr extends TransactedResourceMgr
{

  /**
   * Key under which dispatcher wake-up notifications are identified; paired with
   * JOB_TYPE_DISPATCHER.
   */
  String DISPATCHER_NOTIFY = "DispatcherNotification";

  String DEQUEUER_NOTIFY = "DequeuerNotification";

  /**
   * Job type codes passed to notify(); callers should pass these constants rather than other
   * Integer values, since only 0 and 1 are defined here.
   */
  Integer JOB_TYPE_DISPATCHER = new Integer(0);

  Integer JOB_TYPE_DEQUEUER = new Integer(1);

  /**
   * Initialize any memory structures needed by this object. 
   * This must be called before the dispatcher or dequeuer start 
   * running.
   */
  public void initialize() throws MsgRouterException;
 
  /**
   * Notifies the appropriate object(s) to respond.
   *
   * @param jobType either dispatcher or dequeue
   *
   * @throws MsgRouterException
   *
   */
  public void notify( Integer jobType ) throws MsgRouterException;
 
  /**
   * Notifies the appropriate object(s) to respond.
   *
   * @param jobType either dispatcher or dequeue
   * @param notification the notification to send; the job's default trigger is used when null
   *
   * @throws MsgRouterException
   *
   */
  public void notify( Integer jobType, String notification ) throws MsgRouterException;
 
  /**
   * Removes a dialog session wait object from the cache
   *
   * @param jobType -- the type of the job 
   */
  public void removeMod( Integer jobType );

  /**
   * Adds a dialog session wait object to the cache
   *
   * @param jobType -- the type of the job 
   * @param args -- the job's arguments
   * @param activationTimeout -- interval of a fixed-delay schedule that overrides the job's
   *        default schedule, or null
   */
  public void addMod( Integer jobType, Properties args, Long activationTimeout ) throws MsgRouterException;

  
  /**
   * Clean up all associated resources.
   */
  public void cleanAll() throws MsgRouterException;
 
}
