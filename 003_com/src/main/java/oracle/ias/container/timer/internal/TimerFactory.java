/*
 * Holds one shared set of timer entries and a queue of pending timer events, both changed only
 * under a single lock. scheduleEvents turns each entry's upcoming times into queued events,
 * looking ahead by the future schedule interval. runEvents then publishes the events that are due
 * and returns the earliest time still waiting. Adding or removing entries wakes the timer service.
 * Persistence calls go straight to a file-backed store built from the container ID.
 */
package oracle.ias.container.timer.internal;

import com.dorbevel.util.ServicesProperties;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.ias.container.timer.Timer;
import oracle.ias.container.timer.TimerEntry;
import oracle.ias.container.timer.TimerEvent;
import oracle.ias.container.timer.TimerService;

public class TimerFactory
{  

  public void writePersistentStore(Timer timer, boolean isCron)  
  {
    _timerStore.writePersistentStore(timer, isCron); 
  }

  public Collection readPersistentStore(boolean isCron)  
  {
    return _timerStore.readPersistentStore(isCron);
  }

   public void rmPersistentStore(Timer timer, boolean isCron)  
  {
    _timerStore.rmPersistentStore(timer, isCron);
  }

  public void setFutureScheduleInterval(long time)
  {
    _futureScheduleInterval = time;
  }

  public long getFutureScheduleInterval()
  {
    return _futureScheduleInterval;
  }

  public TimerFactory(Collection entries)
  {
    TimerService tsinst = TimerService.instance();
    _timerStore = new  FileTimerStore(tsinst.getContainerID());
    // The look-ahead defaults to 300000 ms, which is five minutes.
    _futureScheduleInterval = 300000;
    service = TimerService.instance();
    _currentConfig = new TimerConfig(new LinkedList(entries));
  }

  public TimerFactory()
  {
    TimerService tsinst = TimerService.instance();
    _timerStore = new  FileTimerStore(tsinst.getContainerID());
    _futureScheduleInterval = 300000;
    service = TimerService.instance();
    _currentConfig = new TimerConfig(new LinkedList());
  }

  public void shutdown()
  {
    synchronized (_currentConfigLock) {
      _currentConfig.clear();
    }

  }

  public void scheduleEvent(long time, TimerEntry entry)
  {
    // Long.MAX_VALUE means the entry has no further occurrence, so nothing is queued.
    if (time != Long.MAX_VALUE)
    {
      synchronized (_currentConfigLock) {
	_currentConfig.schedule.add(new TimerEvent(time,entry.timer));
	// lastScheduled is set one smallest interval past the event, so the next nextEvent call starts
	// later. For example, an event at 5000 stores 6000.
	entry.lastScheduled = time + k_smallest_interval;
	entry.numberScheduled++;
	if (ServicesProperties.getTimerServiceDebug())
	{
	  log("scheduleEvent", time);
	}
      }
    }
  }

  public void addEntries(Collection entries)
  {
    synchronized (_currentConfigLock) {
      Iterator iterator = entries.iterator();
      while (iterator.hasNext()) {
	TimerEntry entry = (TimerEntry) iterator.next();
	_currentConfig.entries.add(entry);
      }
      // The service is woken so it can plan again with the new entries.
      service.wake();
    }
  }

  public void addEntry(TimerEntry entry)
  {
    synchronized (_currentConfigLock) {
      _currentConfig.entries.add(entry);
      service.wake();
    }
  }

  /**
   * Any queued events for the entry are removed as well. They are gathered first and removed
   * afterwards, so the list is not changed while it is being iterated.
   */
  public void rmEntry(TimerEntry entry)
  {
    synchronized (_currentConfigLock) {
      _currentConfig.entries.remove(entry);
      Iterator it = _currentConfig.schedule.iterator();
      Collection rmList = new ArrayList(); 
      while (it.hasNext())
      {
	TimerEvent te = (TimerEvent)it.next();
	// Events are matched by identity with the entry, not by equals.
	if (te.getTimerEntry() == entry)
	  rmList.add(te);
      }
      _currentConfig.schedule.removeAll(rmList);
      service.wake();
    }
  }

  public LinkedList getTimers()
  {
    LinkedList entries;
    synchronized (_currentConfigLock) {
      // The cast works because both public constructors build the entries as a LinkedList.
      entries = (LinkedList)_currentConfig.entries;
    }
    return entries;
  }

  public long runEvents(long now)
  {
    synchronized (_currentConfigLock) {
      return runEvents(_currentConfig,now);
    }
  }

  public void scheduleEvents(long now)
  {
    synchronized (_currentConfigLock) {
      long scheduleUntil = now + _futureScheduleInterval;
      Iterator it = _currentConfig.entries.iterator();
      long nextEventTime;
      while (it.hasNext()) {
	TimerEntry entry = (TimerEntry)it.next();
	nextEventTime = entry.nextEvent(entry.lastScheduled);
         
	if (!entry.repeats())
        {
	  scheduleEvent(nextEventTime, entry);
        } 
        else 
        {
	  // Each scheduleEvent call moves lastScheduled forward, so the loop keeps advancing until it
	  // reaches scheduleUntil.
	  while (nextEventTime < scheduleUntil)
          {
	    scheduleEvent(nextEventTime, entry);
	    nextEventTime = entry.nextEvent(entry.lastScheduled);
	  }
        } 

	// An extra event is queued when the entry has nothing pending, or when its last queued time
	// falls within one interval of now.
	if (nextEventTime != Long.MAX_VALUE
	    && (entry.numberScheduled == 0
		|| entry.lastScheduled <= now + k_smallest_interval))
        {
	  scheduleEvent(nextEventTime, entry);
        } 
      } 
    } 
  } 

  /**
   * rtn tracks the earliest time among events that are not yet due. For example, with events at
   * 900 and 1500 and now at 1000, the event at 900 is published and 1500 is returned.
   */
  protected long runEvents(TimerConfig conf,long now)
  {
    long rtn = -1;
    Iterator it = conf.schedule.iterator();
    Collection done = new ArrayList();
    while (it.hasNext())
    {
      TimerEvent ce = (TimerEvent)it.next();
      TimerEntry entry = ce.getTimerEntry();
      // A time of -1 never counts as due.
      if (ce.getTime() != -1 && ce.getTime() <=now) 
      {
	entry.numberScheduled--;
	done.add(ce);
	try
	{
	  service.publish(ce);
	} 
	catch (Throwable e)
        {
	  service.error("TimerFactory", "Event Failed: " + e.toString());
	}
      } 
      else if (rtn != -1 && ce.getTime() >= rtn) 
      {
	continue;
      } else
      {
	rtn = ce.getTime();
      } 
    }
    conf.schedule.removeAll(done);
    // If no waiting time was found, now is returned when events or entries remain, so the caller
    // runs again at once. When both are empty, -1 is returned.
    if (rtn == -1) {
      if (conf.schedule.isEmpty()) {
	if (!conf.entries.isEmpty()) {
	  rtn = now;
	}
      } else 
	rtn = now;
    } 
    return rtn;
  } 

  public void log(String message, long time)
  {
    // Date's string form leaves out milliseconds, so they are added separately.
    Calendar tmp = Calendar.getInstance();
    tmp.setTime(new Date(time));
    service.debug("TimerFactory", message + " @ " + tmp.getTime() + " " +
	tmp.get(Calendar.MILLISECOND));
  }

  public String toString()
  {
    String rtn = "";
    for (Iterator it = _currentConfig.entries.iterator();it.hasNext();)	   
    {
      rtn = rtn + it.next().toString() + "\n";
    }
    return  rtn; 
  }  

  /**
   * entries holds the registered timer entries and schedule holds events waiting to fire. Both are
   * changed under _currentConfigLock.
   */
  public class TimerConfig {
    List entries;
    List schedule = new LinkedList();

    TimerConfig(List entries)
    {
      this.entries = entries;
    }

    public TimerConfig()
    {
      this.entries = new LinkedList();
    }


    public void clear()
    {
      entries.clear();
      schedule.clear();
    }
  }

  TimerConfig _currentConfig = new TimerConfig();
  Object _currentConfigLock = new Object();
  TimerStoreInterface _timerStore;
  /**
   * This interval is in milliseconds.
   */
  public static final int k_smallest_interval = 1000;
  long _futureScheduleInterval;
  TimerService service;
}
