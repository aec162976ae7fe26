package oracle.ias.scheduler.core;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;

import oracle.ias.scheduler.IntervalSchedule;
import oracle.ias.scheduler.InvalidArgumentException;
import oracle.ias.scheduler.Schedule;

/**
 * Used to describe durations or time intervals during which certain operations
 * or tasks like job executions occur.
 */
public class Window implements Externalizable
{
	private Schedule m_schedule;
	private long m_duration;
	private String m_name;

    private static final long serialVersionUID = 8750949522029915161L;
    /**
     * Written first by writeExternal; readExternal accepts only this value.
     */
    private static final int s_version = 1;
	
	// Required for externalization
	public Window() {
		m_schedule = null; 
		m_duration = 0L;
		m_name = null;
	}
	
	/**
	 * Constructs a Window object from the specified arguments 
	 * @param name name of the Window 
	 * @param schedule the recurring schedule
	 * @param duration the duration in minutes
	 */
    public Window(String name, Schedule schedule, long duration) throws InvalidArgumentException { 
    	if (checkValidity(duration, schedule)) {
    	    m_duration = duration;
    	    m_schedule = schedule;
    	    m_name = name; 
    	} else {
    	    // Duration must be positive. For interval schedules it must be shorter than the
    	    // interval and the end date must still lie ahead. Otherwise the window must not
    	    // already be over.
    	    throw new InvalidArgumentException("SCH-10103");
    	}
    }
    
    /**
     * Sets the duration of the Window in minutes
     * @param duration Duration in minutes
     * @throws InvalidArgumentException If the new duration is not valid.
     */
    public void setDuration(long duration) throws InvalidArgumentException {
        if (checkValidity(duration, m_schedule)) 
        	m_duration = duration;
        else
        	throw new InvalidArgumentException("SCH-10103");
    }
    
    /**
     * Sets the schedule of the Window
     * @param schedule the recurring schedule
     * @throws InvalidArgumentException If the new schedule is not valid.
     */
    public void setSchedule(Schedule schedule) throws InvalidArgumentException {
        // A new schedule is checked against the current duration; with the no-argument constructor
        // that duration is 0, so this always fails.
        if (checkValidity(m_duration, schedule)) 
        	m_schedule = schedule;
        else
        	throw new InvalidArgumentException("SCH-10103");
    }
    
    /**
     * Gets the name of the Window
     * @return Name 
     */
    public String getName() { return m_name; }
    
    /**
     * Gets the recurring schedule of the Window
     * @return schedule Schedule 
     */
    public Schedule getSchedule() { return m_schedule; }
    
    /**
     * Gets the duration of the Window
     * @return duration The duration in minutes 
     */
    public long getDuration() { return m_duration; }
    
    /**
     * Confirm whether the object specified by the argument is 
     * identical to this Window.
     *
     * @param obj the object to be checked
     * @return true iff the specified object is identical to this 
     * Window.
     */
    public boolean equals(Object obj)
    {
    	boolean result = false;
    	if (obj instanceof Window) {
    		Window other = (Window)obj; 
    		if (m_schedule.equals(other.getSchedule()) &&
    			(m_duration == other.getDuration()) && 
    			m_name.equals(other.getName())) 
    			result = true;
    	}
    	return result;
    }
    
    public int hashCode()
    {
    	// Throws NullPointerException on a Window made by the no-argument constructor and not yet
    	// read.
    	return (m_schedule.hashCode() ^ m_name.hashCode() ^ new Long(m_duration).hashCode());
    }
    
    public String toString() {
    	String stringRep = "Window Name = " + m_name + "\n";
    	stringRep = stringRep + "Window Schedule = " + m_schedule.toString() + "\n";
    	stringRep = stringRep + "Window Duration = " + m_duration + " minutes"; 
    	return stringRep;
    }
    
    // Check for validity of the window (duration and schedule)
    private boolean checkValidity(long duration, Schedule schedule)
    {
        boolean result = false;
        if (duration <= 0) return false;
        if (schedule instanceof IntervalSchedule) {
        	result = checkValidityIntervalSchedule(duration, (IntervalSchedule)schedule);
        } else {
        	result = checkValiditySchedule(duration, schedule);
        }
        return result;
    }

    // Check for validity of the window (duration and interval schedule)
    private static boolean checkValidityIntervalSchedule(long duration, IntervalSchedule schedule)
    {
    	boolean valid = false;
    	// Minutes to milliseconds, e.g. 30 becomes 1,800,000; the interval from getInterval is
    	// compared in milliseconds.
    	long durationMillis = duration * 60 * 1000;
    	if (durationMillis < schedule.getInterval()) {
        	Calendar endTime = schedule.getEndDate();
        	if (endTime != null) {
        		long endMillis = endTime.getTimeInMillis();
            	long currTime = System.currentTimeMillis();
        		if (currTime < endMillis) valid = true;
        	} else {
        		valid = true;
        	}
        }
        return valid;
    }

    // Check for validity of the window for a schedule (duration and schedule)
    private static boolean checkValiditySchedule(long duration, Schedule schedule)
    {
    	boolean valid = false;
        long durationMillis = duration * 60 * 1000;
        long expiration = schedule.getExpiration().getTimeInMillis();
        long currTime = System.currentTimeMillis();
        // Valid while now lies no later than the single run's time plus duration.
        if ((expiration + durationMillis) >= currTime) valid = true;
        return valid;
    }

    /**
     * @param timeInstant the time to check
     * @return true if the time falls within this window
     */
    boolean contains(Calendar timeInstant)
    {
    	boolean result = false;
    	if (m_schedule instanceof IntervalSchedule) {
    		result = containsIntervalSchedule(timeInstant);
    	} else {
    		result = containsSchedule(timeInstant);
    	}
    	return result;
    }
    
    private boolean containsIntervalSchedule(Calendar timeInstant)
    {
	    long beginMillis = m_schedule.getExpiration().getTimeInMillis();
	    long currMillis = timeInstant.getTimeInMillis();
		Calendar endTime = m_schedule.getEndDate(); 
	    long durationMillis = m_duration * 60 * 1000;
	    long intervalMillis = ((IntervalSchedule)m_schedule).getInterval();
	    boolean contains = false;
        if (endTime != null) {
            long endMillis = endTime.getTimeInMillis();
            if (currMillis > endMillis) return contains;
        }
	    // Inside a window when the time since the first run, modulo the interval, is less than the
	    // duration. Example: hourly with 15 minutes, 1:10 after start is 10 minutes in, so it is
	    // inside. The start instant itself is excluded.
	    if (currMillis > beginMillis && ((currMillis - beginMillis) % intervalMillis < durationMillis))
	        contains = true;
	    return contains;
    }
    
    private boolean containsSchedule(Calendar timeInstant)
    {
    	boolean contains = false;
        long beginMillis = m_schedule.getExpiration().getTimeInMillis(); 
        long endMillis = beginMillis + 60000 * m_duration;
        long currMillis = timeInstant.getTimeInMillis();
        // A one-time window, both ends inclusive.
        if (currMillis >= beginMillis && currMillis <= endMillis) contains = true;
        return contains;
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
    	out.writeInt(s_version);
		out.writeObject(m_schedule);
		out.writeLong(m_duration);
		out.writeObject(m_name);
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// The field order must match writeExternal.
		int version = in.readInt();
        if (version == s_version) {
        	try {
				m_schedule = (Schedule)in.readObject();
				m_duration = in.readLong();
				m_name = (String)in.readObject();
			} catch (ClassCastException e) {
				throw new IOException("Class cast exception during deserialization");
			} 
        } else {
            throw new InvalidClassException("serial version for this class not found");
        }
	}
	
	public static int getVersion() {
        return s_version;
    }
}
