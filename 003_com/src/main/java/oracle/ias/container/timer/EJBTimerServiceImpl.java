/*
 * Gives each EJB context its own view of one shared TimerService. It records the bean's identity:
 * an application|jar|bean key, the entity primary key and a local flag. Every createTimer overload
 * checks call permission and forwards to the shared service, passing this object as the callback.
 * That lets postInitTimer stamp the identity onto the new Timer before it is enlisted in the
 * current transaction and wrapped in EJBTimerImpl. The static methods that take a home object find
 * a bean's timers by filtering the service's full timer collection on bean type and key, and then
 * cancel, passivate or activate each one.
 */
package oracle.ias.container.timer;

import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.AbstractEJBContext;
import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.MessageDrivenHome;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.util.ServicesProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.NoSuchObjectLocalException;

import oracle.j2ee.ejb.timer.EJBTimer;
import oracle.j2ee.ejb.timer.EJBTimerService;

/**
 * Instances are per bean context and hold that bean's identity, while every instance and every
 * static helper talks to the single _timerService.
 */
public class EJBTimerServiceImpl implements EJBTimerService, TimerCallbacks {
  /**
   * Assigned once in the static initializer when the class loads, before any static helper or
   * instance can run.
   */
  private static TimerService _timerService;

  /**
   * Holds the application|jar|bean key. It is the default className for overloads that take none
   * and the key lookups compare against each timer entry's full class name.
   */
  private String _clsName; // the current bean being used
  /**
   * Compared with each timer's PK using equals in getEntityBeanTimers; internalHasPK reports
   * whether it is set.
   */
  private Object _pk; // non-null only for entity beans
  /**
   * True when the context has a local home. It is copied into each new timer by postInitTimer.
   */
  private boolean _local; // is local bean
  private AbstractEJBContext _ctx; // the EJB context
  /**
   * Read by postInitTimer while a timer is being built, so it must be set before createTimer for
   * the creator to be captured.
   */
  private boolean _saveCreator; // should the security context be saved

  /**
   * Passed as isBeanCreated in postInitTimer, so every timer made through this class passes the
   * isBeanCreated test in the lookup filters.
   */
  private final boolean IS_BEAN_CREATED = true;

  /**
   * Fields start at defaults and are filled only from a non-null context. A null context throws a
   * RuntimeException, so no instance ever has a null _ctx.
   */
  private EJBTimerServiceImpl(AbstractEJBContext ctx, Object pk) {
    _clsName = null;
    _pk = null;
    _local = false;
    _ctx = null; // the EJB context
    _saveCreator = false; // should the security context be saved

    if (ctx != null) {
      _ctx = ctx;
      _pk = pk;
      // A context with a localHome marks the bean as local; otherwise the flag stays false.
      _local = (_ctx.localHome != null);

      _clsName = extractClassName(_ctx.getBeanDescriptor());
    }
    else {
      throw new RuntimeException("EJBTimerServiceImpl() - Bean without a context!!");
    }
  }

  /**
   * Builds the key that lookups match on. For example, application "shop", jar "orders.jar" and
   * bean "OrderBean" give "shop|orders.jar|OrderBean".
   */
  private static String extractClassName(BeanDescriptor descriptor) {
    // compute full class name as 
    // application|jar|bean
    String appName = descriptor.getPackage().getContainer().
                     getApplication().getName();
    String jarName = descriptor.getPackage().getName();
    String beanName = descriptor.getName();

    return appName + CLSNAMEDELIM + jarName + CLSNAMEDELIM + beanName;
  }

  /**
   * The type codes come from the descriptor; getEntityBeanTimers compares against the literal 0
   * for entity beans.
   */
  private int getBeanType() {
    return _ctx.getBeanDescriptor().getBeanType();
  }

  /**
   * The constructor rejects a null context, so this overload always throws a RuntimeException
   * after printing its message.
   */
  public static EJBTimerService create() {
    // this route should not be used at all
    System.out.println("This cannot be invoked by EJBs");
    return new EJBTimerServiceImpl(null, null);
  }

  public static EJBTimerService create(AbstractEJBContext ctx) {
    return new EJBTimerServiceImpl(ctx, null);
  }

  public static EJBTimerService create(AbstractEJBContext ctx, Object pk) {
    return new EJBTimerServiceImpl(ctx, pk);
  }

  /**
   * Permission is checked first. Entity beans are then matched on key and PK, and other beans on
   * type and key. The result is a new list of new EJBTimerImpl wrappers, which is empty when
   * nothing matches.
   */
  public java.util.Collection getTimers() throws IllegalStateException, 
                                           EJBException {

    checkCallPermission();
    if (_ctx.getBeanDescriptor().isEntity()) {
      return getEntityBeanTimers(_clsName, _pk);
    }
    else {
      return getEJBTimers(getBeanType(), _clsName);
    }
  }

  public static final String CLSNAMEDELIM = "|"; // delimiter for application|jar|bean

  /**
   * Scans every timer known to the service on each call, so the cost grows with the total number
   * of timers, not with this bean's timers.
   */
  private static java.util.Collection getEJBTimers(int beanType, 
                                                   String className) {
    if (ServicesProperties.getTimerServiceDebug()) {
      _timerService.debug("EJBTimerServiceImpl", "getEJBTimers: ENTER");
    }
    java.util.Collection col = _timerService.getTimers();
    ArrayList list = new ArrayList();

    for (Iterator iterator = col.iterator(); iterator.hasNext(); ) {
      Timer t = (Timer) iterator.next();

      // The isBeanCreated test excludes timers that were not created through a bean.
      if (t.isBeanCreated() && 
          t.getBeanType() == beanType && 
          t.getTimerEntry().getFullClassName().equals(className)) {
        list.add(new EJBTimerImpl(t));
      }
    }
    return list;
  }

  /**
   * Uses the same entity filter as getTimers but skips checkCallPermission, and cancels every
   * timer that matches this context's key and PK.
   */
  public void removeEntityBeanTimers() {
    java.util.Collection timers = getEntityBeanTimers(_clsName, _pk);

    for (Iterator iterator = timers.iterator(); iterator.hasNext(); ) {
      EJBTimerImpl t = (EJBTimerImpl) iterator.next();

      t.cancel();
    }
  }

  /**
   * A MessageDrivenHome supplies its own descriptor getter. Any other object is cast to
   * AbstractEJBHome, so a home of a different type raises ClassCastException.
   */
  private static java.util.Collection getEJBTimers(Object home) {
    BeanDescriptor descriptor;

    // Either an EJBHome or MessageDrivenHome are quering us
    if (home instanceof MessageDrivenHome) {
      descriptor = ((MessageDrivenHome) home).getMessageDrivenBeanDescriptor();
    }
    else {
      descriptor = ((AbstractEJBHome) home).getBeanDescriptor();
    }
    return getEJBTimers(descriptor.getBeanType(), extractClassName(descriptor));
  }


  /**
   * Type 0 plus an equal PK keeps one entity instance's timers apart from those of other instances
   * of the same bean.
   */
  private static java.util.Collection getEntityBeanTimers(String className, 
                                                          Object pk) throws IllegalStateException, 
                                                                            EJBException {
    if (ServicesProperties.getTimerServiceDebug()) {
      _timerService.debug("EJBTimerServiceImpl", "getEntityBeanTimers: ENTER");
    }
    java.util.Collection col = _timerService.getTimers();
    ArrayList list = new ArrayList();

    for (Iterator iterator = col.iterator(); iterator.hasNext(); ) {
      Timer t = (Timer) iterator.next();

      // bean type 0 denotes an entity bean
      if (t.isBeanCreated() && 
          t.getBeanType() == 0 && 
          t.getTimerEntry().getFullClassName().equals(className) && 
          t.getPK().equals(pk)) {
        list.add(new EJBTimerImpl(t));
      }
    }
    return list;
  }

  /**
   * Cancels every timer of the bean behind the given home. A NoSuchObjectLocalException is
   * swallowed so that one timer already delivered or annulled does not stop the rest being
   * cancelled.
   */
  public static void removeBeanTimers(Object home) {
    if (ServicesProperties.getTimerServiceDebug()) {
      _timerService.debug("EJBTimerServiceImpl", "removeBeanTimers: ENTER");
    }
    java.util.Collection col = getEJBTimers(home);

    for (Iterator iterator = col.iterator(); iterator.hasNext(); ) {
      EJBTimerImpl t = (EJBTimerImpl) iterator.next();

      try {
        t.cancel();
      }
      catch (NoSuchObjectLocalException ex) {
      }
      if (ServicesProperties.getTimerServiceDebug()) {
        _timerService.debug("EJBTimerServiceImpl", "removeBeanTimers: Cancelled timer");
      }
    }
  }

  /**
   * Passivates each matching timer in turn. Timer.passivate holds the timer's passivateLock while
   * it works.
   */
  public static void passivateBeanTimers(Object home) {
    if (ServicesProperties.getTimerServiceDebug()) {
      _timerService.debug("EJBTimerServiceImpl", "passivateBeanTimers: ENTER");
    }

    java.util.Collection col = getEJBTimers(home);

    for (Iterator iterator = col.iterator(); iterator.hasNext(); ) {
      EJBTimerImpl t = (EJBTimerImpl) iterator.next();

      t.passivate();
      if (ServicesProperties.getTimerServiceDebug()) {
        _timerService.debug("EJBTimerServiceImpl", "passivateBeanTimers: Passivated timer");
      }
    }
  }

  /**
   * Reverses passivateBeanTimers by activating each matching timer under its passivateLock.
   */
  public static void activateBeanTimers(Object home) {
    if (ServicesProperties.getTimerServiceDebug()) {
      _timerService.debug("EJBTimerServiceImpl", "activateBeanTimers: ENTER");
    }

    java.util.Collection col = getEJBTimers(home);

    for (Iterator iterator = col.iterator(); iterator.hasNext(); ) {
      EJBTimerImpl t = (EJBTimerImpl) iterator.next();

      t.activate();
      if (ServicesProperties.getTimerServiceDebug()) {
        _timerService.debug("EJBTimerServiceImpl", "activateBeanTimers: Activated timer");
      }
    }
  }

  /**
   * The permission check comes first, so a refused call creates nothing. Passing this as the
   * callback makes postInitTimer run while the Timer is constructed, before buildEJBTimer enlists
   * it.
   */
  public EJBTimer createTimer(long duration, 
                              String className, 
                              Serializable info) throws IllegalArgumentException, 
                                                        IllegalStateException {
    checkCallPermission();
    Timer timer = _timerService._createTimer(duration, className, info, this);

    return buildEJBTimer(timer);
  }

  public EJBTimer createTimer(long initialDuration, 
                              long intervalDuration, 
                              String className, 
                              Serializable info) throws IllegalArgumentException, 
                                                        IllegalStateException {
    checkCallPermission();
    Timer timer = 
      _timerService._createTimer(initialDuration, intervalDuration, 
                                 className, info, this);

    return buildEJBTimer(timer);
  }

  public EJBTimer createTimer(Date expiration, 
                              String className, 
                              Serializable info) throws IllegalArgumentException, 
                                                        IllegalStateException {
    checkCallPermission();
    Timer timer = _timerService._createTimer(expiration, className, info, this);

    return buildEJBTimer(timer);
  }

  public EJBTimer createTimer(Date initialExpiration, 
                              long intervalDuration, 
                              String className, 
                              Serializable info) throws IllegalArgumentException, 
                                                        IllegalStateException {
    checkCallPermission();
    Timer timer = 
      _timerService._createTimer(initialExpiration, intervalDuration, 
                                 className, info, this);

    return buildEJBTimer(timer);
  }

  /**
   * Overloads without a class name use this bean's own key, so their timers are found again by
   * getTimers and by the home-based helpers.
   */
  public javax.ejb.Timer createTimer(long duration, 
                                     Serializable info) throws IllegalArgumentException, 
                                                               IllegalStateException, 
                                                               EJBException {
    return createTimer(duration, _clsName, info);
  }

  public javax.ejb.Timer createTimer(long initialDuration, 
                                     long intervalDuration, 
                                     Serializable serializable) throws IllegalArgumentException, 
                                                                       IllegalStateException, 
                                                                       EJBException {
    return createTimer(initialDuration, intervalDuration, _clsName, 
                       serializable);
  }

  public javax.ejb.Timer createTimer(Date date, 
                                     Serializable serializable) throws IllegalArgumentException, 
                                                                       IllegalStateException, 
                                                                       EJBException {
    return createTimer(date, _clsName, serializable);
  }


  public javax.ejb.Timer createTimer(Date date, 
                                     long intervalDuration, 
                                     Serializable serializable) throws IllegalArgumentException, 
                                                                       IllegalStateException, 
                                                                       EJBException {
    return createTimer(date, intervalDuration, _clsName, serializable);
  }


  /**
   * The schedule fields are passed through as given; this class does no range checking on them.
   */
  public EJBTimer createTimer(int minute, int hour, int dayOfMonth, 
                              int month, int dayOfWeek, 
                              String className, 
                              java.io.Serializable info) throws IllegalArgumentException, 
                                                                IllegalStateException {
    checkCallPermission();
    Timer timer = 
      _timerService._createTimer(minute, hour, dayOfMonth, month, dayOfWeek, 
                                 className, info, this);
    return buildEJBTimer(timer);
  }

  /**
   * String form of the calendar fields. Any parsing or validation is left to _timerService.
   */
  public EJBTimer createTimer(String minute, String hour, 
                              String dayOfMonth, String month, 
                              String dayOfWeek, 
                              String className, 
                              java.io.Serializable info) throws IllegalArgumentException, 
                                                                IllegalStateException {
    checkCallPermission();
    Timer timer = 
      _timerService._createTimer(minute, hour, dayOfMonth, month, dayOfWeek, 
                                 className, info, this);
    return buildEJBTimer(timer);
  }

  /**
   * Same as the five-field form, plus a year field.
   */
  public EJBTimer createTimer(int minute, int hour, 
                              int dayOfMonth, int month, 
                              int dayOfWeek, int year, 
                              String className, 
                              java.io.Serializable info) throws IllegalArgumentException, 
                                                                IllegalStateException {
    checkCallPermission();
    Timer timer = 
      _timerService._createTimer(minute, hour, dayOfMonth, month, dayOfWeek, 
                                 year, className, info, this);
    return buildEJBTimer(timer);
  }

  public EJBTimer createTimer(String minute, String hour, 
                              String dayOfMonth, String month, String dayOfWeek, 
                              String year, 
                              String className, 
                              java.io.Serializable info) throws IllegalArgumentException, 
                                                                IllegalStateException {
    checkCallPermission();
    Timer timer = 
      _timerService._createTimer(minute, hour, dayOfMonth, month, dayOfWeek, 
                                 year, className, info, this);
    return buildEJBTimer(timer);
  }

  /**
   * Takes the whole schedule as one cron-style line and forwards it unchanged.
   */
  public EJBTimer createTimer(String cronline, 
                              String className, 
                              java.io.Serializable info) throws IllegalArgumentException, 
                                                                IllegalStateException {
    checkCallPermission();
    Timer timer = 
      _timerService._createTimer(cronline, className, info, this);

    return buildEJBTimer(timer);
  }

  public EJBTimer createTimer(int minute, int hour, 
                              int dayOfMonth, int month, 
                              int dayOfWeek, 
                              java.io.Serializable info) throws IllegalArgumentException, 
                                                                IllegalStateException {
    return createTimer(minute, hour, dayOfMonth, month, dayOfWeek, _clsName, 
                       info);
  }

  public EJBTimer createTimer(String minute, String hour, 
                              String dayOfMonth, String month, 
                              String dayOfWeek, 
                              java.io.Serializable info) throws IllegalArgumentException, 
                                                                IllegalStateException {
    return createTimer(minute, hour, dayOfMonth, month, dayOfWeek, _clsName, 
                       info);
  }

  public EJBTimer createTimer(int minute, int hour, 
                              int dayOfMonth, int month, 
                              int dayOfWeek, 
                              int year, 
                              java.io.Serializable info) throws IllegalArgumentException, 
                                                                IllegalStateException {
    return createTimer(minute, hour, dayOfMonth, month, dayOfWeek, year, 
                       _clsName, info);
  }

  /**
   * The info argument comes first here, unlike the other overloads; it delegates to the String
   * form that includes a year.
   */
  public EJBTimer createTimer(java.io.Serializable info, 
                              String minute, String hour, 
                              String dayOfMonth, String month, 
                              String dayOfWeek, 
                              String year) throws IllegalArgumentException, 
                                                  IllegalStateException {
    return createTimer(minute, hour, dayOfMonth, month, dayOfWeek, year, 
                       _clsName, info);
  }

  public EJBTimer createTimer(String cronline, 
                              java.io.Serializable info) throws IllegalArgumentException, 
                                                                IllegalStateException {
    return createTimer(cronline, _clsName, info);
  }

  /**
   * Because && binds tighter than ||, the message-driven exemption covers only the ejbCreate test.
   * Action codes 6 and 2 are refused for every bean type, with the same ejbCreate message.
   */
  private void checkCallPermission() throws IllegalStateException {
    // disallowed inside ejbCreate (except for message driven beans)
    // and for context actions 6 and 2
    if (!_ctx.getBeanDescriptor().isMessageDriven() && _ctx.getDorbevelHome().inEjbCreate || 
        _ctx.actionTaken == 6 || 
        _ctx.actionTaken == 2) {

      throw new IllegalStateException("Cannot call TimerInterface methods from ejbCreate!!");
    }
  }

  /**
   * This takes effect only for timers created after the call, because postInitTimer reads the flag
   * when each timer is built.
   */
  public void saveSecurityContext() {
    _saveCreator = true;
  }

  public void doNotSaveSecurityContext() {
    _saveCreator = false;
  }

  /**
   * Returns flag indicating whether ThreadState should be persisted.
   */
  public boolean saveCreator() {
    return _saveCreator;
  }

  /**
   * True only for contexts created with a non-null primary key, which are normally entity beans.
   */
  public boolean internalHasPK() {
    return _pk != null;
  }

  /**
   * Enlists a bean-created timer with the current transaction, if any, so commit or rollback later
   * settles its state. With no transaction nothing is registered.
   */
  private EJBTimer buildEJBTimer(Timer timer) {
    timer.registerForTxn();

    return new EJBTimerImpl(timer);
  }

  /**
   * Callback method invoked after the Timer has been created.
   */
  public void postInitTimer(Timer timer) {
    // The current thread's user is captured only when saving is on; otherwise null is stored. This
    // runs inside the Timer constructor, so _ctx and the flags must already be set.
    timer.setBeanInfo(_pk, IS_BEAN_CREATED, _local, getBeanType(), 
                      _saveCreator, _saveCreator ? 
                                    ThreadState.getCurrentState().user : null);

  }

  static {
    // Fetches the process-wide service once; every instance and every static helper shares it.
    _timerService = TimerService.instance();
  }
}
