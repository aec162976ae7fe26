/*
 * Creates, runs and persists timers for the container, keeping time-based entries and cron entries
 * in two separate TimerFactory objects. Each creation path checks its arguments, builds an entry,
 * wraps it in a Timer and hands it to schedule(), which picks the factory by entry class and,
 * outside a global transaction, activates and persists the timer. The service loop in doRun() asks
 * both factories to schedule and run the events due now, then sleeps until the earlier of their
 * next event times. initialize() must run before any timer is created or listed, because the
 * factories are null until then; postInit() reads stored timers back and schedules them. Fired
 * events go through publish() to the EventService.
 */
package oracle.ias.container.timer;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.OC4JServer;
import com.dorbevel.util.ServicesProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.NoSuchObjectLocalException;
import javax.transaction.SystemException;

import oracle.ias.container.ContainerService;
import oracle.ias.container.event.Event;
import oracle.ias.container.event.EventService;
import oracle.ias.container.event.Publisher;
import oracle.ias.container.timer.internal.CronEntry;
import oracle.ias.container.timer.internal.DateUtil;
import oracle.ias.container.timer.internal.TimeBasedEntry;
import oracle.ias.container.timer.internal.TimerFactory;

/**
 * A container service that also acts as an event Publisher, so timer events reach the EventService
 * through publish(), id() and isPush().
 */
public class TimerService extends ContainerService implements Publisher {




    //-----------------------------------------------------------------------------------
    // Private variables.
    //-----------------------------------------------------------------------------------


      TimerFactory           _cronFactory = null;            // create and execute cron timers.
      /**
       * Both factories stay null until initialize(); schedule, getTimers, rmTimer and the
       * persistence methods dereference them without a null check.
       */
      TimerFactory           _timeBasedFactory = null;       // create and execute time based timers.

      /**
       * Copied into m_serviceId by the constructor and returned by id(), so both report the same
       * number as long as this field is not reassigned.
       */
      public static int  k_timerServiceId = 1402;

      /**
       * Every construction, including by a subclass, replaces the singleton reference with the new
       * object, so instance() returns the most recently built service.
       */
      protected TimerService() {
        super("Timer Service");
        _instance = this;
        m_serviceId = k_timerServiceId;

       }

    private static TimerService _instance = null;
    /*
     *return the singleton instance of the TimerService
     */
    public static TimerService instance()
    {
        // The service is built on the first call and the same object is returned after that.
        if(_instance == null)
            _instance = new TimerService();
        return _instance;
    }


    //---------------------------------------------------------------------------------------
    // method: getAppServer()
    // Return the ApplicationServer
    //---------------------------------------------------------------------------------------
    public ApplicationServer getAppServer() {
      // The result can be null when no application server is running; schedule() handles that case
      // separately.
      return ApplicationServer.getInstance();
    }

    //-----------------------------------------------------------------------------------
    // Methods to create timers.
    //-----------------------------------------------------------------------------------

    public Timer createTimer(long duration, String className, java.io.Serializable info)
    throws IllegalArgumentException, IllegalStateException
    {
        // The public overloads all pass null callbacks; only the protected forms let a caller
        // attach TimerCallbacks.
        return _createTimer(duration, className, info, null);
    }

    protected Timer _createTimer(long duration, String className, java.io.Serializable info,
              TimerCallbacks timerCallbacks)
        throws IllegalArgumentException, IllegalStateException
    {
        checkCallPermission();

        // Zero is accepted and only negative values are rejected here; whether the timer is
        // already late is left to schedule().
        if (duration < 0)
            throw new IllegalArgumentException("invalid duration=" + duration);

        // The entry is created with the target class name and info, and the Timer wraps it, so the
        // entry is the object the factories hold.
        TimerEntry entry = new TimeBasedEntry(duration, className, info);
        Timer timer = new Timer(entry, timerCallbacks);
        // schedule() can still throw IllegalStateException if the new entry reports negative time
        // remaining, in which case no timer is returned.
        schedule(timer);
        return timer;
    }

    //-----------------------------------------------------------------
    // Method: schedule
    //
    // This method is here because we try to schedule a Timer several
    // different places.
    //-----------------------------------------------------------------
    protected void schedule(Timer timer)
    {
        TimerEntry entry = timer.getTimerEntry();

        if (ServicesProperties.getTimerServiceDebug())
         System.out.println("Timer Schedule "+entry.toString());
        // This check runs before the entry is added to a factory, so a timer scheduled in the past
        // is never queued.
        if (entry.getTimeRemaining() < 0)
            throw new IllegalStateException("Timer has been scheduled in the past");

        // The time of the latest scheduling is stamped on the entry each time schedule() is
        // called, including when a stored timer is scheduled again.
        entry.lastScheduled = System.currentTimeMillis();
        // Only TimeBasedEntry goes to the time-based factory; every other entry class, including
        // CronEntry, goes to the cron factory.
        if (entry instanceof TimeBasedEntry)
            _timeBasedFactory.addEntry(entry);
        else
            _cronFactory.addEntry(entry);

        // k_scheduled marks a timer already activated; rescheduling a persisted or recurring timer
        // adds its entry back to a factory but must not activate or persist it a second time.
        if ( timer.getState() == Timer.k_scheduled)
           return; // we are already set.

        // The remaining steps run only for a timer not yet in k_scheduled: without an application
        // server it is set to state 1 and not persisted.
        ApplicationServer appServer = ApplicationServer.getInstance();

        if (appServer == null) {  // not in an appserver: activate directly
          entry.timer.setState( 1 );
        } else {
          // Without a global transaction, activate and persist the timer immediately.
          try {
            // Inside a global transaction the timer is left in its current state and not written
            // to the store here; it is already in a factory.
            if (appServer.getTransactionManager().getTransaction() == null) {
              //No transaction case.
              entry.timer.setState( 1 );
              // The state is set before the write, so the stored record carries state 1.
              writePersistentStore(entry.timer);
              if (ServicesProperties.getTimerServiceDebug())
                debug("TimerService", "Timer scheduled!");
             }
           } catch (SystemException exc) {
            // A SystemException leaves the timer in its factory but neither set to state 1 nor
            // persisted, and it is reported only when debug output is on.
            if (ServicesProperties.getTimerServiceDebug())
              error("TimerService", "getTransaction threw SystemException " + exc);
           }
        }
    }

    /**
     * Recurring form: the first expiry comes after initialDuration and later ones every
     * intervalDuration milliseconds, as held by TimeBasedEntry.
     */
    public Timer createTimer(long initialDuration, long intervalDuration,
                             String className, java.io.Serializable info)
    throws IllegalArgumentException, IllegalStateException
    {
        return _createTimer(initialDuration, intervalDuration, className, info, null);
    }

    protected Timer _createTimer(long initialDuration, long intervalDuration, String className,
                                java.io.Serializable info, TimerCallbacks timerCallbacks)

        throws IllegalArgumentException, IllegalStateException
    {
        checkCallPermission();

        // Both durations may be zero; only negative values fail.
        if (initialDuration < 0)
            throw new IllegalArgumentException("invalid initial duration = " + initialDuration);

        if (intervalDuration < 0)
            throw new IllegalArgumentException("invalid interval duration = " + intervalDuration);

        TimerEntry entry = new TimeBasedEntry(initialDuration, intervalDuration, className, info);
        Timer timer = new Timer(entry, timerCallbacks);
        schedule(timer);
        return timer;
    }

    public Timer createTimer(Date expiration, String className, java.io.Serializable info)
    throws IllegalArgumentException, IllegalStateException
    {
        return _createTimer(expiration, className, info, null);
    }

    protected Timer _createTimer(Date expiration, String className, java.io.Serializable info,
                                TimerCallbacks timerCallbacks)

        throws IllegalArgumentException, IllegalStateException
    {
        checkCallPermission();

        // A null date is rejected, but a date already past is not checked here; schedule() rejects
        // it if the entry reports negative time remaining.
        if (expiration == null)
            throw new IllegalArgumentException("null expiration");

        TimerEntry entry = new TimeBasedEntry(expiration, className, info);
        Timer timer = new Timer(entry, timerCallbacks);
        schedule(timer);
        return timer;
    }

    public Timer createTimer(Date initialExpiration, long intervalDuration,
                             String className, java.io.Serializable info)
    throws IllegalArgumentException, IllegalStateException
    {
        return _createTimer(initialExpiration, intervalDuration, className, info, null);
    }

    protected Timer _createTimer(Date initialExpiration, long intervalDuration, String className,
                                java.io.Serializable info, TimerCallbacks timerCallbacks)

        throws IllegalArgumentException, IllegalStateException
    {
        checkCallPermission();

        // The same null check as the single-date form, followed by the interval check that the
        // duration-based recurring form also applies.
        if (initialExpiration == null)
            throw new IllegalArgumentException("null expiration");

        if (intervalDuration < 0)
            throw new IllegalArgumentException("invalid interval duration = " + intervalDuration);

        TimerEntry entry = new TimeBasedEntry(initialExpiration, intervalDuration, className, info);
        Timer timer = new Timer(entry, timerCallbacks);
        schedule(timer);
        return timer;
    }

    /**
     * Separator used to join the fields of a cron line built from separate arguments.
     */
    private char space = ' ';

    // ----------------------------------------------------------------------------------
    // Method: createTimer(int minute, int hour, int day, int month, int week)
    // ----------------------------------------------------------------------------------
    public Timer createTimer(int minute, int hour, int dayOfMonth, int month, int dayOfWeek,
                             String className, java.io.Serializable info)
            throws IllegalArgumentException, IllegalStateException {
        return _createTimer(minute, hour, dayOfMonth, month, dayOfWeek,className, info, null);
    }

    public Timer _createTimer(int minute, int hour, int dayOfMonth, int month, int dayOfWeek,
            String ejbClass, java.io.Serializable info, TimerCallbacks timerCallbacks)
            throws IllegalArgumentException, IllegalStateException {

        // Fields are joined in the order minute hour dayOfMonth month dayOfWeek, followed by a
        // fixed label; for example 30, 2, 1, 6, 0 gives "30 2 1 6 0 Timer createTimer". No range
        // check is made here; invalid fields surface when CronEntry parses the line.
        String cronStr = "" + minute + space + hour + space + dayOfMonth + space + month + space
                + dayOfWeek + space + "Timer createTimer";
        // false selects the five-field CRON_STYLE parse, matching the line built just above.
        return createCronTimer(cronStr,false, ejbClass, info, timerCallbacks);
    }

    public Timer createTimer(String minute, String hour, String dayOfMonth, String month,
            String dayOfWeek, String ejbClass, java.io.Serializable info)
            throws IllegalArgumentException, IllegalStateException {
        // String fields allow whatever syntax CronEntry accepts in each position, which the int
        // overloads cannot express.
        return _createTimer(minute, hour, dayOfMonth, month, dayOfWeek,ejbClass, info, null);
    }

    protected Timer _createTimer(String minute, String hour, String dayOfMonth, String month,
            String dayOfWeek,
            String ejbClass, java.io.Serializable info, TimerCallbacks timerCallbacks)
            throws IllegalArgumentException, IllegalStateException {

        // Same layout as the int form, with each string inserted unchanged.
        String cronStr = "" + minute + space + hour + space + dayOfMonth + space + month + space
                + dayOfWeek + space + "Timer createTimer";
        return createCronTimer(cronStr,false, ejbClass, info, timerCallbacks);
    }

    // ----------------------------------------------------------------------------------
    // Method: createTimer(int minute, int hour, int day, int month, int week, int year)
    // ----------------------------------------------------------------------------------
    public Timer createTimer(int minute, int hour, int dayOfMonth, int month, int dayOfWeek, int year,
            String ejbClass, java.io.Serializable info)
            throws IllegalArgumentException, IllegalStateException {

        // Adds a year field to the cron schedule.
        return _createTimer(minute, hour, dayOfMonth, month, dayOfWeek, year,ejbClass, info, null);
    }

    protected Timer _createTimer(int minute, int hour, int dayOfMonth, int month, int dayOfWeek, int year,
            String ejbClass, java.io.Serializable info, TimerCallbacks timerCallbacks)
            throws IllegalArgumentException, IllegalStateException {

        // The year is placed between month and dayOfWeek, so the line order differs from the
        // argument order: minute hour dayOfMonth month year dayOfWeek, then the label.
        String cronStr = "" + minute + space + hour + space + dayOfMonth + space + month + space
                + year + space + dayOfWeek + space + "Timer createTimer";
        // true selects DateUtil.CRON_STYLE_AND_YEARS, which parses the extra year field.
        return createCronTimer(cronStr,true, ejbClass, info, timerCallbacks);
    }

    public Timer createTimer(String minute, String hour, String dayOfMonth, String month,
            String dayOfWeek, String year, String ejbClass, java.io.Serializable info)
            throws IllegalArgumentException, IllegalStateException {

        return _createTimer(minute, hour, dayOfMonth, month, dayOfWeek, year,ejbClass, info, null);
    }

    protected Timer _createTimer(String minute, String hour, String dayOfMonth, String month,
            String dayOfWeek, String year,
            String ejbClass, java.io.Serializable info, TimerCallbacks timerCallbacks)
            throws IllegalArgumentException, IllegalStateException {

        // Same order as the int year form: year goes before dayOfWeek in the line.
        String cronStr = "" + minute + space + hour + space + dayOfMonth + space + month + space
                + year + space + dayOfWeek + space + "Timer createTimer";
        return createCronTimer(cronStr,true, ejbClass, info, timerCallbacks);
    }

    // ----------------------------------------------------------------------------------
    // Method: createTimer(String crontabentry)
    // ----------------------------------------------------------------------------------
    public Timer createTimer(String cronline, String ejbClass, java.io.Serializable info)
            throws IllegalArgumentException, IllegalStateException {

        // The caller's line is parsed as given in five-field style, with no year column and no
        // label appended.
        return createCronTimer(cronline,false, ejbClass, info, null);
    }

    protected Timer _createTimer(String cronline, String ejbClass, java.io.Serializable info,
            TimerCallbacks timerCallbacks)
            throws IllegalArgumentException, IllegalStateException {
        return createCronTimer(cronline, false, ejbClass, info, timerCallbacks);
    }

    // ----------------------------------------------------------------------------------
    // Method: createCronTimer(String crontabentry)
    // ----------------------------------------------------------------------------------
    private Timer createCronTimer(String cronStr, boolean asYears, String ejbClass, java.io.Serializable info,
            TimerCallbacks timerCallbacks)
            throws IllegalArgumentException, IllegalStateException {

        // Declared outside the try so it can be used after parsing succeeds.
        oracle.ias.container.timer.internal.CronEntry entry = null;
        // The permission check runs before parsing, ahead of any parse error.
        checkCallPermission();

        // Both parse exceptions become IllegalArgumentException carrying the parser's message, so
        // callers see the same exception type as the duration checks.
        try {
            if (asYears)
                entry = new oracle.ias.container.timer.internal.CronEntry(cronStr,
                        DateUtil.CRON_STYLE_AND_YEARS);
            else
                entry = new oracle.ias.container.timer.internal.CronEntry(cronStr,
                        DateUtil.CRON_STYLE);
            // Class and info are attached only after a successful parse, since the parsing
            // constructor does not take them.
            entry.setClass(ejbClass);
            entry._info = info;
        } catch (TimerEmptyException e) {
            throw new IllegalArgumentException(e.getMessage());
        } catch (TimerParseException e) {
            throw new IllegalArgumentException(e.getMessage());
        }

        // Scheduling goes through the shared path, so a cron entry that reports negative time
        // remaining is rejected there with IllegalStateException.
        Timer timer = new Timer(entry, timerCallbacks);

        schedule(timer);

        return timer;
    }

    //-----------------------------------------------------------------------------------
    // Method: getTimers()
    //-----------------------------------------------------------------------------------
    public java.util.Collection getTimers() throws IllegalStateException
    {
        // initialize() must have run; both factories are read without a null check on the
        // factories themselves.
        checkCallPermission();

        ArrayList list = new ArrayList();

        // put the time based timers into the list.
        if (_timeBasedFactory.getTimers() != null) {
            // getTimers() on the factory is called again for each use here, so the count and the
            // added entries come from separate calls.
            if (ServicesProperties.getTimerServiceDebug())
            System.out.println("TS:getTimers(): Adding timers..." +
                   _timeBasedFactory.getTimers().size());
            // Time-based timers come first in the result, cron timers after them.
            list.addAll(_timeBasedFactory.getTimers());
        }

        // put the cron timers into the list.
        if (_cronFactory.getTimers() != null) {
            if (ServicesProperties.getTimerServiceDebug())
            System.out.println("TS:getTimers(): Adding cron timers..." +
                   _cronFactory.getTimers().size());
            list.addAll(_cronFactory.getTimers());
        }

        // The factories hold entries, while callers get the Timer objects those entries point to,
        // collected into a new list each call.
        java.util.Collection listTimers = new ArrayList();
        java.util.Iterator iterator = list.iterator();
        while (iterator.hasNext())
        {
            TimerEntry entry = (TimerEntry)iterator.next();

            // don't add the same timer twice.
            if (!listTimers.contains(entry.timer))
                listTimers.add(entry.timer);
       }

       return listTimers;

    }

    //-----------------------------------------------------------------------------------
    // Method: getTimeBasedTimers()
    //-----------------------------------------------------------------------------------
    public java.util.Collection getTimeBasedTimers() throws IllegalStateException
    {
        checkCallPermission();

        // Same method as getTimers() but reads only the time-based factory, so cron timers never
        // appear.
        ArrayList list = new ArrayList();

        // put the time based timers into the list.
        if (_timeBasedFactory.getTimers() != null) {
            if (ServicesProperties.getTimerServiceDebug())
                System.out.println("TS:getTimers(): Adding timers...");
            list.addAll(_timeBasedFactory.getTimers());
        }

        // contains() makes the duplicate check linear for each entry, so the loop grows
        // quadratically with the number of timers.
        java.util.Collection listTimers = new ArrayList();
        java.util.Iterator iterator = list.iterator();
        while (iterator.hasNext())
        {
            TimerEntry entry = (TimerEntry)iterator.next();

            // don't add the same timer twice.
            if (!listTimers.contains(entry.timer))
                listTimers.add(entry.timer);
        }
        return listTimers;
    }

    //---------------------------------------------------------------------------------------
    // method: checkCallPermission()
    //
    // Check whether the caller is allowed to call the TimerService methods.
    // Timer Services can be used in Servlets, EJBs, Application Client, and
    // Remote Clients, so every caller is allowed and nothing is checked.
    //---------------------------------------------------------------------------------------
    private void checkCallPermission()
            throws IllegalStateException {
    }


    /**
     * Status is reset to 0 and both factories are replaced by empty ones, so calling this again
     * drops every timer already in memory; the MBean is registered after the factories exist.
     */
    public boolean initialize() {

      m_status = 0;
      _cronFactory = new TimerFactory();
      _timeBasedFactory = new TimerFactory();
      TimerServiceMBeanProxy.instance().registerTimerServiceMbean();
      return true;
    }

    //-----------------------------------------------------------------------------------
    //  method:  postInit()
    //
    //  Read in and schedule any timerEntries that have been persisted.
    //-----------------------------------------------------------------------------------
    public boolean postInit() {
      // Runs after initialize(), so the factories stored timers are added to already exist.
      schedulePersistedTimers();
      return true;
    }

    //-----------------------------------------------------------------------------------
    // Method: shutdown();
    // clean up the timer factories
    //-----------------------------------------------------------------------------------
    public boolean shutdown() {
      // Both factories are shut down before the base class shutdown, whose result is returned.
      _cronFactory.shutdown();
      _timeBasedFactory.shutdown();
      return super.shutdown();
    }


    /**
     * One pass of the service loop. For example with now = 10,000, a cron factory returning -1
     * gives a cron sleep of Long.MAX_VALUE, a time-based factory returning 12,500 gives 2,500, and
     * the pass sleeps 2,500 ms.
     */
    public void doRun() throws InterruptedException {

      if (ServicesProperties.getTimerServiceDebug())
        System.out.println("doRun "+this);
      // A single timestamp is used for both factories, so cron and time-based events are judged
      // against the same moment in this pass.
      long now = System.currentTimeMillis();
 
      _cronFactory.scheduleEvents(now);   // find and schedule any events.
      long nextCronEventTime = _cronFactory.runEvents(now); // run and schedule again.
      // A negative next time means the factory has nothing pending; Long.MAX_VALUE keeps it from
      // winning the min() below.
      long cronsleepTime = (nextCronEventTime < 0) ? Long.MAX_VALUE : nextCronEventTime - now;

      _timeBasedFactory.scheduleEvents(now);   // find and schedule any events.
      long nextTBEventTime = _timeBasedFactory.runEvents(now); // run and schedule again.
      // The cron factory is always processed before the time-based one within a pass.
      long tbsleepTime = (nextTBEventTime < 0) ? Long.MAX_VALUE : nextTBEventTime - now;

      // figure out how long we should sleep based upon the
      // nextEventTime returned from each factory.
      long sleepTime = Math.min(tbsleepTime, cronsleepTime);

      if (ServicesProperties.getTimerServiceDebug())
        debug("TimerService", "Cron: " + ((cronsleepTime / 1000)) + " TB: " + ((tbsleepTime / 1000)) + " --> " + (sleepTime / 1000));

      // With both factories empty the pass sleeps for Long.MAX_VALUE milliseconds.
      sleep(sleepTime);
    }

    /**
     * Stop and pause only print a trace when debug is on; the timers stay in their factories.
     */
    public void doStop() throws InterruptedException {
      if (ServicesProperties.getTimerServiceDebug())
        System.out.println("doStop "+this);
     }

    public void doPause() throws InterruptedException {
      if (ServicesProperties.getTimerServiceDebug())
        System.out.println("doPause "+this);
    }

    //-----------------------------------------------------------------------------------
    // Methods for debugging and logging
    //-----------------------------------------------------------------------------------
    public void error(String tag, String message) {
      // Both logging methods write to standard error whatever the debug setting; callers check the
      // setting themselves.
      System.err.println("Error: " + tag + " - " + message);
    }

    public void debug(String tag, String message) {
      System.err.println("Debug: " + tag + " - " + message);
    }

    // Cancelling a cron entry is not implemented.
    public void cancel(CronEntry crontabEntry) {
    }


    // Timer ids start at the time the service class is loaded.
    private static long _timerIdCounter = System.currentTimeMillis();

    /**
     * Synchronized so concurrent callers never receive the same value; ids go up by one from the
     * class-load time in milliseconds, e.g. 1,000,000 then 1,000,001.
     */
    public static synchronized long getNextTimerID()
    {
        return _timerIdCounter++ ;
    }

    // node id of this container.
    private static long _containerID =  OC4JServer.getNodeId();
    /**
     * Read once from OC4JServer when the class loads and never changed.
     */
    public static long getContainerID()
    {
        return _containerID;
    }

    public Timer getTimerFromId(long timerID) throws NoSuchObjectLocalException
    {
        // Looks up a timer of this container only.
        return getTimerFromId(getContainerID(),timerID);
    }

    /**
     * Searches linearly through every time-based and cron timer, matching both container id and
     * timer id.
     */
    public Timer getTimerFromId(long cID, long tID) throws NoSuchObjectLocalException
    {
        Timer           retTimer = null;

        java.util.Collection col = getTimers();
        Iterator iterator = col.iterator();
        while (iterator.hasNext())
        {
            if (ServicesProperties.getTimerServiceDebug())
                debug("TimerService", "getTimerFromId: Enter");
            Timer timer = (Timer) iterator.next();

            // got it!
            if (timer.getContainerId() == cID && timer.getTimerId() == tID)
            {
                if (ServicesProperties.getTimerServiceDebug())
                    debug("TimerService","getTimerFromId: Found a matching Timer!");
                // A found timer must pass checkActiveState() before it is returned; any exception
                // it throws reaches the caller instead of the timer.
                timer.checkActiveState();
                retTimer = timer;
                break;
            }
        }

        // could not find the timer.
        if (retTimer == null)
        {
            // Also thrown when no timers exist at all.
            throw new NoSuchObjectLocalException("Found No matching timer!");
        }

        return retTimer;
    }

    //-----------------------------------------------------------------------------------
    // Method: rmTimer()
    //
    // remove the associated timer entry from cron or time based.
    //-----------------------------------------------------------------------------------
    public void rmTimer(Timer timer) {
        // determine if the timer is a CronEntry or a TimerEntry.
        if (timer.getTimerEntry() instanceof TimeBasedEntry)
            _timeBasedFactory.rmEntry(timer.getTimerEntry());
        else
            _cronFactory.rmEntry(timer.getTimerEntry());
        // Only the in-memory factory entry is removed; the stored record stays until
        // rmPersistentStore() is called.
        if (ServicesProperties.getTimerServiceDebug())
            debug("TimerService", "rmTimer: End");
    }

    //-----------------------------------------------------------------------------------
    // Method: writePersistentStore()
    //-----------------------------------------------------------------------------------
    public void writePersistentStore(Timer timer) {
        if (ServicesProperties.getTimerServiceDebug())
            debug("TimerService", "writePersistentStore: " + timer.getContainerId() + "."
                    + timer.getTimerId());

        // The flag is false for time-based and true for cron timers, the same values used by
        // rmPersistentStore and by readPersistentStore in schedulePersistedTimers, so writes,
        // removals and reads refer to the same store.
        if (timer.getTimerEntry() instanceof TimeBasedEntry)
            _timeBasedFactory.writePersistentStore(timer, false);
        else
            _cronFactory.writePersistentStore(timer, true);
    }

    //-----------------------------------------------------------------------------------
    // Method: rmPersistentStore()
    //-----------------------------------------------------------------------------------
    public void rmPersistentStore(Timer timer) {
        if (ServicesProperties.getTimerServiceDebug())
            debug("TimerService",
                    "rmPersistentStore: " + timer.getContainerId() + "." + timer.getTimerId());

        // Chooses the factory and flag by entry class, as writePersistentStore() does.
        if (timer.getTimerEntry() instanceof TimeBasedEntry)
            _timeBasedFactory.rmPersistentStore(timer, false);
        else
            _cronFactory.rmPersistentStore(timer, true);
    }

    //-----------------------------------------------------------------------------------
    // Method: schedulePersistedTimers()
    //
    // Reads the persisted time based and cron timers and schedules them again.
    //-----------------------------------------------------------------------------------
    public void schedulePersistedTimers() {
        if (ServicesProperties.getTimerServiceDebug())
            debug("TimerService", "schedulePersistedTimers: Enter");
        // Time-based timers are restored first, then cron timers, each through
        // schedulePersistedTimer().
        Collection ejbTimers = _timeBasedFactory.readPersistentStore(false);
        for (Iterator iterator = ejbTimers.iterator(); iterator.hasNext();) {
            Timer t = (Timer) iterator.next();
            schedulePersistedTimer(t, false);
        }

        //
        // CRON Timers
        //
        Collection cronTimers = _cronFactory.readPersistentStore(true);
        for (Iterator iterator = cronTimers.iterator(); iterator.hasNext();) {
            Timer c = (Timer) iterator.next();
            schedulePersistedTimer(c, true);
        }
    }

    //-----------------------------------------------------------------------------------
    // Method: schedulePersistedTimer(Timer)
    //
    // Schedule a timer for the persistence store.
    //-----------------------------------------------------------------------------------
    public void schedulePersistedTimer(Timer timer, boolean isCron) {
        // Runs once per stored timer during startup.
        try {
            // timer could have expired
            if (timer.getNextTimeout() == null) {
                if (ServicesProperties.getTimerServiceDebug())
                    debug("TimerService", "schedulePersistedTimer: Persisted Timer "
                            + timer.getContainerId() + "." + timer.getTimerId()
                            + " Expired. Removing...");
                // This removal does not return early; the timer still goes through the state check
                // below.
                rmPersistentStore(timer);
            }

            if (ServicesProperties.getTimerServiceDebug())
                debug("TimerService", "schedulePersistedTimer: " + timer.getContainerId() + "."
                        + timer.getTimerId());
            // Only timers persisted in k_scheduled are put back on a factory; any other state is left
            // unscheduled and only logged.
            if (timer.getState() == Timer.k_scheduled) {
                // Because the state is already k_scheduled, schedule() puts the entry back in its
                // factory and returns without setting the state or writing the record again.
                schedule(timer);
            } else {
                if (ServicesProperties.getTimerServiceDebug())
                    debug("TimerService", "schedulePersistedTimer: " + timer.getContainerId() + "."
                            + timer.getTimerId() + " state: " + timer.getState());
            }
        } catch (IllegalStateException exc) {
            // Raised by schedule() when the stored timer's time has already passed, so the record
            // is removed instead of being queued.
            if (ServicesProperties.getTimerServiceDebug())
                debug("TimerService", "Persisted timer expired: " + timer.getContainerId() + "."
                        + timer.getTimerId());
            rmPersistentStore(timer);
        }
    }

    // --------------------------------------------------------------------------------------------
    // the following methods are used to publish events to the EventService
    // --------------------------------------------------------------------------------------------
    private Object lock = new Object();
    /**
     * Every publisher call reaches the shared EventService singleton.
     */
    public EventService getEventService() {
        return EventService.instance();
    }

    /**
     * The lock serialises publishing, so the state change and the push for one event complete
     * before another event starts; the event must be a TimerEvent or the cast fails.
     */
    public boolean publish(Event event) {
        synchronized(lock) {
            boolean result;

            TimerEvent tevent = (TimerEvent) event;

            // Mark a scheduled event as executing, stamped with the current time.
            if (tevent.getState() == 0) {
                // Only an event in state 0 is stamped and moved to state 1; an event in any other
                // state is pushed unchanged.
                tevent.setExecutionTime(System.currentTimeMillis());
                tevent.setState(1, false);
            }
            if (ServicesProperties.getTimerServiceDebug())
                System.out.println("Published Event "+event);

            // The result is the EventService's push result, returned unaltered.
            result = EventService.instance().push(event);
            return result;
        }
    }

    // the id of the Timer service
    public int id() {
        // Returns the same constant the constructor stores as the service id.
        return k_timerServiceId;
    }

    // timers are event pushers!
    public boolean isPush() {
        // Marks this service as pushing its events to the EventService rather than having them
        // pulled.
        return true;
    }

}
