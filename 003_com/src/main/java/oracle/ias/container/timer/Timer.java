package oracle.ias.container.timer;

import com.dorbevel.security.User;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.util.ServicesProperties;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.TimerHandle;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

import oracle.ias.container.timer.internal.CronEntry;
import oracle.ias.container.timer.internal.TimeBasedEntry;

/**
 * <code>Timer</code> represents the core timer operations
 * of the <code>TimerService</code>.
 * <p>
 * Creating and cancelling a bean-created timer inside a
 * transaction takes effect when the transaction completes.
 * Without an active transaction, a cancel takes effect
 * immediately.
 *
 * @see TimerService
 */
public class Timer 
  implements Synchronization, Serializable, oracle.oc4j.admin.management.shared.Timer {
  /**
   * Transitions: created becomes scheduled on commit or annulled on rollback. A cancel inside a
   * transaction gives cancelled, which becomes annulled on commit or reverts to the previous state
   * on rollback. A cancel without a transaction goes straight to annulled.
   */
  public static final int k_created   = 0;
  public static final int k_scheduled = 1;
  public static final int k_delivered = 2;
  public static final int k_cancelled = 3;
  public static final int k_annulled  = 4;

  /**
   * Current lifecycle state of the <code>Timer</code>.
   */
  protected int _state;

  /**
   * Previous lifecycle state of the <code>Timer</code>.
   */
  protected int _prevState;
  
  /**
   * Class loader associated with the Timer.
   */
  private ClassLoader _classLoader;

  /**
   * <em>Container ID</em> of the <code>TimerService</code>
   * from which this <code>Timer</code> was instantiated.
   */
  private long _containerId;

  /**
   * <em>Timer ID</em> of this <code>Timer</code> uniquely
   * identifies the <code>Timer</code> withen a particular
   * <em>container</em>.
   */
  private long _timerId;

  private TimerEntry _timerEntry;

  /*=======================================================================
   * transaction/operation flags
   *======================================================================*/
  private boolean _registeredForTxn;

  // lock guarding passivate/activate of the timer entry
  public Object passivateLock;

  /*=======================================================================
   * constructors/init(s)/destructor
   *======================================================================*/

  private void init() {
    _timerEntry       = null;
    // The container ID together with the timer ID is what equals compares.
    _timerId          = TimerService.getNextTimerID();
    _containerId      = TimerService.getContainerID();

    _state            = k_created;
    _prevState        = k_created;

    _registeredForTxn = false;
    passivateLock = new Object();
  }

  /**
   * Protected empty constructor for subtypes.
   */
  protected Timer() {
  }

  public Timer(TimerEntry entry, TimerCallbacks callbacks) {
    init();

    _timerEntry = entry;
    // The back-link is set before the callback, so postInitTimer can already write the entry
    // fields through setBeanInfo.
    entry.timer = this;

    // after the Timer as been created, the callback is used
    // initialize any desired internal parameters
    if (callbacks != null) {
      callbacks.postInitTimer(this);
    }
  }

  /*=======================================================================
   * internal set/get(s)/is(s)
   *======================================================================*/

  public Object getPK() {
    return _timerEntry.getPK();
  }

  public boolean isBeanCreated() {
    return _timerEntry._isBeanCreated;
  }

  public int getBeanType() {
    return _timerEntry._beanType;
  }

  public boolean isLocal() {
    return _timerEntry._isLocal;
  }

  /**
   * Update internal bean tracking flags of the current Timer.
   * @param pk The PK of the entity that created the <code>Timer</code>
   * (if this is a session/message driven bean the value will be <code>null</code>)
   * @param isBeanCreated flag indicating if the timer was created by a bean
   * @param isLocal flag indicating if bean is local or remote
   * @param beanType the type of the bean
   * @param saveUser flag indicating if security context should be persisted
   * @param user the security context
   */
  public void setBeanInfo(Object pk, boolean isBeanCreated, boolean isLocal, 
                          int  beanType, boolean saveUser, User user) {
    _timerEntry._pk            = pk;
    _timerEntry._isBeanCreated = isBeanCreated;
    _timerEntry._isLocal       = isLocal;
    _timerEntry._beanType      = beanType;
    _timerEntry._saveCreator   = saveUser;
    _timerEntry._creator       = user;
  }

  /**
   * Flag indicator to save the security context, i.e. user
   * session information from which the timer was created.
   * @see ThreadState
   */
  public boolean savedCreator() {
    return _timerEntry._saveCreator;
  }

  /**
   * Access to the {@link User} saved when the timer was created.
   */
  public User getCreator() {
    return _timerEntry.getCreator();
  }

  /*=======================================================================
   * handle transaction(s)
   *======================================================================*/

  public void beforeCompletion() {
    if (ServicesProperties.getTimerServiceDebug()) {
      System.out.println("beforeCompletion "+this);
    }
  }

  /**
   * Any status other than committed is handled as a rollback. Clearing the flag afterwards lets
   * the timer register with a later transaction.
   */
  public void afterCompletion(int status) {
    if (ServicesProperties.getTimerServiceDebug()) {
      System.out.println("afterCompletion "+this+" status "+status);
    }

    if (status == Status.STATUS_COMMITTED) {
      commitTimerOperation();
    }
    else {
      rollbackTimerOperation();
    }

    _registeredForTxn = false;
  }

  /**
   * Work to be done when a transaction, who's operation
   * included changes to this <code>Timer</code>, is commited
   * to the underlying data store.
   *
   * @see afterCompletion
   */
  private void commitTimerOperation() {
    // These are two separate checks, not else-if. After the first one the state is k_scheduled, so
    // the second cannot also fire.
    if (_state == k_created) {
      setState(k_scheduled);
      TimerService.instance().writePersistentStore(this);
    }

    if (_state == k_cancelled) {
      setState(k_annulled);
      TimerService.instance().rmTimer(this);

      TimerService.instance().rmPersistentStore(this);
    }
  }

  /**
   * Work to be done when a transaction, who's operation
   * included changes to this <code>Timer</code>, is rolled
   * back from the underlying data store.
   *
   * @see afterCompletion
   */
  private void rollbackTimerOperation() {
    if (_state == k_cancelled) {
      // For example scheduled, then cancelled, then rolled back gives state k_scheduled with
      // previous state k_cancelled; created, then cancelled gives k_created, dropped below.
      setState(getPrevState());
    }

    // A timer created in the rolled-back transaction is dropped from the service; this path does
    // not touch the persistent store.
    if (_state == k_created) {
      setState(k_annulled);
      TimerService.instance().rmTimer(this);
    }
  }

  /**
   * If this <code>Timer</code> was created by a bean,
   * register it for completion callbacks of the current
   * transaction, if any.
   * <p> 
   * Registration happens at most once until the transaction
   * completes; failures are printed and otherwise ignored.
   *
   * @see afterCompletion
   */
  public void registerForTxn() {
    // Only bean-created timers register, and only while a transaction exists. Otherwise neither
    // commitTimerOperation nor rollbackTimerOperation runs for this call.
    if (isBeanCreated()) {
      try {
        Transaction tx = ApplicationServer.getInstance().getTransactionManager().getTransaction();
        // The flag keeps a timer that is created and cancelled in one transaction from registering
        // twice.
        if (tx != null && !_registeredForTxn) {
          tx.registerSynchronization(this);
          _registeredForTxn = true;
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /*=======================================================================
   * timer accessor(s)/mutator(s)
   *======================================================================*/

  public long getTimerId() {
    return _timerId;
  }

  public void setTimerId(long timerId) {
  _timerId = timerId;
  }

  private String getStateAsString() {
    switch (_state) {
    case k_created:   return "k_created";
    case k_scheduled: return "k_scheduled";
    case k_delivered: return "k_delivered";
    case k_cancelled: return "k_cancelled";
    case k_annulled:  return "k_annulled";
    default: return _state+" NOT FOUND";
    }
  }

  /**
   * Access the previous lifecycle state after transitioning (if
   * ever) from the first state.
   *
   * @see getState
   */
  public int getPrevState() {
    return _prevState;
  }

  /**
   * Access the current lifecycle state.
   */
  public int getState() {
    return _state;
  }

  /**
   * Mutates the state and copies the current into
   * the previous state field.
   *
   * @see getPrevState
   */
  public void setState(int s) {
    _prevState = _state;
    _state = s;
  }

  /**
   * @return ClassLoader stored on the Timer
   */

  public ClassLoader getClassLoader() {
    return _classLoader;
  }

  /**
   * @return the <em>container ID</em> of the <code>TimerService</code>
   * that created this <code>Timer</code>
   */
  public long getContainerId() {
    return _containerId;
  }

  /**
   * Setting the container id can cause undesirable results.
   * Use with great caution!
   * @param containerId new container id
   */
  public void setContainerId(long containerId) {
    _containerId = containerId;
  }

  /*=======================================================================
   * delegates to the underlying TimerEntry
   *======================================================================*/

  public String getApplicationId() {
    return _timerEntry.getApplication();
  }

  /**
   * Test if the timer is in the scheduled state.
   *
   * @return <code>true</code> if the <code>Timer</code> is active 
   *         <code>false</code> otherwise.
   */
  public boolean isActive() {
    return (_state == k_scheduled);
  }

  public boolean isCancelled() {
    return (_state == k_cancelled);
  }

  /**
   * These accessors reject only delivered and annulled timers; created, scheduled and cancelled
   * timers still answer.
   */
  public long getTimeRemaining() throws IllegalStateException,
                                        NoSuchObjectLocalException {
    checkActiveState();
    return _timerEntry.getTimeRemaining();
  }

  public Date getNextTimeout() throws IllegalStateException, 
                                      NoSuchObjectLocalException {
    checkActiveState();
    return _timerEntry.getNextTimeout();
  }

  public Serializable getInfo() throws IllegalStateException, 
                                       NoSuchObjectLocalException {
    checkActiveState();
    return _timerEntry.getInfo();
  }

  /**
   * Get the last time the underlying <code>Timer</code> expired.
   * @return <code>Date</code> instance of the time the underlying
   *         <code>Timer</code> expired
   */  
  public Date getLastExecutionTime() {
    return new Date(_timerEntry.getLastExecution());
  }

  public void cancel() throws IllegalStateException, 
                              NoSuchObjectLocalException {
    checkActiveState();

    try {
      // if there is no transaction currently active cancel
      // this object now
      if (ApplicationServer.getInstance().getTransactionManager().getTransaction() == null) {
        // With no transaction the timer is removed from the service and the store at once. With a
        // transaction the removal waits for commit.
        setState(k_annulled);
        
        TimerService.instance().rmTimer(this);
        TimerService.instance().rmPersistentStore(this);
      }
      else {
        setState(k_cancelled);
        registerForTxn();
      }
    }
    catch (SystemException ex) {
    }
  }

  public TimerHandle getHandle() throws IllegalStateException,
                                        NoSuchObjectLocalException, 
                                        EJBException {
    checkActiveState();

    return new EJBTimerHandle(this);
  }

  /**
   * This throws NoSuchObjectLocalException, never IllegalStateException, and lets k_created,
   * k_scheduled and k_cancelled pass.
   */
  protected void checkActiveState() throws NoSuchObjectLocalException {

    if (_state == k_delivered) {
      throw new NoSuchObjectLocalException("Timer has been delivered");
    }
    if (_state == k_annulled) {
      throw new NoSuchObjectLocalException("Timer has been annulled");
    }
  }

  public TimerEntry getTimerEntry() {
    return _timerEntry;
  }

  /*=======================================================================
   * handy utils
   *======================================================================*/

  public boolean equals(Object obj) {
    boolean retValue = false;

    if (obj instanceof Timer) {
      Timer t = (Timer) obj;
      // A delivered or annulled timer compares unequal to every timer, itself included.
      try {
        checkActiveState();
        retValue = _containerId == t.getContainerId() &&
                   _timerId     == t.getTimerId();
      }
      catch (Exception ex) {
        retValue = false;
      }
    }
    return retValue;
  }

  public String toString() {
    String _str = "ContainerId: "+_containerId+" TimerId: "+_timerId;
    _str += " LastExecutionTime: "+ getLastExecutionTime();
    // getNextTimeout checks the state, so toString throws on a delivered or annulled timer.
    _str += " NextTimeOut: "+ getNextTimeout();

    return _str;
  }

  /*=======================================================================
   * overrides inherited objecs methods
   *======================================================================*/

  /**
   * Generates a hash code for this <code>Timer</code> object.
   * <p>
   * The following fields are used:<ul>
   * <li><i>state</i></li>
   * <li><i>containerId</i> which identifies the <em>container</em> of
   * the timer service that created this <code>Timer</code></li>
   * <li><i>timerId</i> which uniquely identifies the <code>Timer</code>
   * within it's <em>containerId</em></li>
   * <li><i>timer entry</i></li></ul>
   */
  public int hashCode() {
    int result;
    result =  _state;
    // Each 64-bit ID is folded into 32 bits by XOR of its halves; for example (1L << 32) | 5
    // contributes 1 ^ 5 = 4. The state is part of the hash, so the hash changes with every
    // setState.
    result = 29 * result + (int) (_containerId ^ (_containerId >>> 32));
    result = 29 * result + (int) (_timerId ^ (_timerId >>> 32));
    result = 29 * result + _timerEntry.hashCode();

    return result;
  }

  /*=======================================================================
   * serialization
   *======================================================================*/

  private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
    // init assigns a fresh timer ID and the current container ID. The timer ID is then overwritten
    // from the stream; the container ID, previous state and class loader are not read.
    init();

    // The read order must match writeObject: long ID, int state, boolean cron flag, boolean entry
    // flag, then the entry data.
    _timerId     = in.readLong();
    _state       = in.readInt();

    boolean isCron = in.readBoolean();

    // An empty entry of the flagged type is created even when no entry data follows, so a
    // deserialized timer never has a null entry.
    if (isCron) {
      _timerEntry = new CronEntry();
    }
    else {
      _timerEntry = new TimeBasedEntry();
    }
    boolean hasTimeEntry = in.readBoolean();
    if (hasTimeEntry) {
      _timerEntry.readEntry(in);
      _timerEntry.timer = this;
    }
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeLong(_timerId);
    out.writeInt(_state);
    // A null entry is written as not-cron, followed by false for the entry flag.
    if (_timerEntry instanceof CronEntry) {
      out.writeBoolean(true);
    }
    else {
      out.writeBoolean(false); // TimeBasedEntry
    }
      if (_timerEntry  != null) {
      out.writeBoolean(true);
      _timerEntry.writeEntry(out);
    }
    else {
      out.writeBoolean(false);
    }
  }

  /**
   * Passivate any tasks associated with the timer entry, holding
   * the passivateLock while doing so.
   */
  public void passivate() {
    // Passivate and activate share one lock so they cannot interleave on the same entry.
    synchronized(passivateLock) {
      _timerEntry.passivate();
    }
  }

  /**
   * Activate any passivated tasks associated with the timer entry, holding
   * the passivateLock while doing so.
   */
  public void activate() {
    synchronized(passivateLock) {
      _timerEntry.activate();
    }
  }
  
  /**
   * @return true if passivated, false otherwise
   */
  public boolean isPassivated() {
    return _timerEntry.isPassivated();
  }
}
