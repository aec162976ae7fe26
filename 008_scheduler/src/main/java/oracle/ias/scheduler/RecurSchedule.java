package oracle.ias.scheduler;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import oracle.ias.scheduler.core.CompiledRecur;
import oracle.ias.scheduler.core.parser.ParseException;
import oracle.ias.scheduler.core.parser.RecurParser;

/**   
 *  A RecurSchedule is a repeating Schedule based on a recur expression,
 *  which is compiled by {@link RecurParser}.
 *  
 * @see Schedule 
 * @see RepeatingSchedule 
 * 
 */
public class RecurSchedule extends RepeatingSchedule implements Externalizable {
	 /**
     * Serialization-change revision number 
     */
    private static final long serialVersionUID = 4243470257354373267L;
	
	/**
	 * Serialization version.
	 */
	private static final int s_version = 1;
	   /**
	    * Parsed and compiled implementation of recur expression
	    */
	   CompiledRecur   m_recur;
	   
	
	   /**
	    *  Default constructor.<br>
	    *  This constructor is usually for restoring Schedule objects from an external source.
	    */
	   public RecurSchedule() {

	   }
	   
		/**
		 * Constructor
		 * @param expr  Recur expression of form Freq=N;Count=C
		 * @throws InvalidArgumentException the expression is missing or cannot be parsed.
		 */
	   public RecurSchedule(String expr) throws InvalidArgumentException {
	       try {
	           // m_recur must be assigned before setExpiration(), because the override below
	           // delegates to it.
	           m_recur = new RecurParser().compile(expr);
	       } catch (ParseException e)
	       {
	           throw new InvalidArgumentException("Invalid recur expression", e);
	       } catch (NullPointerException e) {
	           // A null expression surfaces from the parser as a NullPointerException and is
	           // reported as an invalid expression.
	           throw new InvalidArgumentException("Invalid recur expression", e);
	       }
	       // The start defaults to now. Unlike Schedule.setExpiration(Calendar), this override
	       // does not reject dates in the past.
	       setExpiration(Calendar.getInstance());
	   }
	   
      /**
       * Always returns true;  recurring schedules always repeat.
       */
      
      public boolean isRepeating() {
          return true;
      }
      
      /**
       * set the "start" date by increasing current date by specified number of milliseconds.
       */
      
      public void setExpiration(long expiration) {
          // The offset is relative to the moment of the call. Negative values are not rejected
          // here, unlike in Schedule.
          Calendar v = Calendar.getInstance();
          v.setTimeInMillis(v.getTimeInMillis()+expiration);
          m_recur.setStart(v);
      }
 
      /**
       * The overridden version of this method from Schedule sets m_recur.setStart().
       * 
       * @param expiration New start date for this recur
       */
      
	   public void setExpiration(Calendar expiration) {
		   // This bypasses the inherited m_expirationDate; the start date lives only in m_recur.
		   m_recur.setStart(expiration);
	   }

	   /**
	    * Convenience method to return the start date of this recurring schedule.
	    * The expiration date represents the first date that the schedule is to execute.
	    * @return The expiration date as a Calendar object.
	    */
	   
	   public Calendar getExpiration() {
	      return m_recur.getStart();
	   }
	   
	   /**
	    * Return the number of milliseconds from now until the start date, or zero if it has passed.
	    * 
	    * @return milliseconds from now until the start date of this Schedule.
	    */
	   public long getExpirationMillis() {
	      // The result is clamped at zero, so a start date in the past reads as due now.
	      return Math.max(0, getExpiration().getTimeInMillis() - System.currentTimeMillis());
	   }
	   
	   /**
	    * Set a new "Until" date for this recurring schedule
	    * 
	    * @param end
	    */
	   
	   public void setEndDate(Calendar end) {
	       m_recur.setEnd(end);
	   }
	   
	   /**
	    * Return the current "Until" date, if set.
	    * @return Until date, or null.
	    */
	   
	   public Calendar getEndDate() {
	       return m_recur.getEnd();
	   }

	   /**
	    * Returns the next scheduled date from the current system date/time. 
	    * @return Null, if no next date. Otherwise the next time to execute the trigger. 
	    */
	   
	   public Calendar next()
	   {
		   return next(Calendar.getInstance());
	   }

	   /**
	    * Returns the execution date following the specified date. 
	    * @param datetime use this date to get the next execution.
	    * @return the next execution date, or null if there is none.
	    */
	   
	   public Calendar next( Calendar datetime ) {
	      return m_recur.next(datetime);
	   }
		
	   /**
	    * Returns the supplied date unchanged.
	    * @return the supplied date.
	    */
		  
	   public Calendar expected( Calendar date )
	   {
	      // This returns the caller's own instance rather than a copy.
	      return date;
	   }
	   
	   /**
	    * Set a new count value for this schedule.
	    * 
	    * @param count The new total repeating count for this schedule.
	    */
	   public void setCount(int count) {
	       m_recur.setCount(count);
	   }
		

	   /**
	    * Determines if this object specifies the same recur schedule
	    * as another. If the remote object is not a RecurSchedule, the
	    * result is always false.
	    * @return Returns true if the compiled recur rules are equal, else false.
	    */
	   
	   public boolean equals(Object v)
	   {
	      boolean result = false;

	      if (v instanceof RecurSchedule) {
	         RecurSchedule s = (RecurSchedule)v;
	         // Equality depends only on the compiled recur rules.
	         result = m_recur.equals(s.m_recur);
	      }
	      return result;
	   }
	   
	   
	   /**
	    * Externalizeable support, serialize contents of this object to the supplied ObjectOutput destination.
	    * @param out ObjectOutput to write to.
	    * @throws IOException
	    */
	   public void writeExternal(ObjectOutput out) throws IOException
	   {
	      out.writeInt(s_version);
	      // Only the version and the compiled recur are written; inherited fields such as the
	      // fixed delay flag are not.
	      out.writeObject(m_recur);
	   }
	   
	   /**
	    * Externalizeable support, deserialize the contents of this object from the supplied ObjectInput source.
	    * @param in ObjectInput to read from.
	    * @throws IOException 
	    * @throws ClassNotFoundException
	    */
	   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	   {
	      int version = in.readInt();

	      if (version == s_version) {
	         m_recur = (CompiledRecur)in.readObject();
	      } else {
	         throw new InvalidClassException("incompatible object version");
	      }
	   }

	   /**
	    * Run a RecurSchedule.  
	    * @param args
	    * @throws Exception
	    */
	   public static void main(String[] args) throws Exception {
		  
	      // The arguments are: the expression, an optional start in yyyyMMdd'T'HHmmss form, and
	      // then an optional end date or count.
	      RecurSchedule s = new RecurSchedule(args[0]);
	      Calendar start = Calendar.getInstance();
	      SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
	        
	      if (args.length > 1) {
	         start.setTime(f.parse(args[1]));
	      }
	      
	      s.setExpiration(start);
	      
	      if (args.length > 2) {
	          // Values longer than three characters are parsed as an end date; shorter ones are
	          // parsed as a count.
	          if (args[2].length() > 3) {
	              Calendar end = Calendar.getInstance();
	              end.setTime(f.parse(args[2]));
	              s.setEndDate(end);
	          } else {
	              s.setCount(Integer.parseInt(args[2]));
	          }
	      } else s.setCount(10);
	      System.out.println("start "+s.getExpiration().getTime());
	      
	      
	      // Each result is fed back in as the next starting point until the recur is exhausted.
	      while( (start=s.next(start)) != null) {
	          System.out.println(" ===> "+start.getTime());
	      }
	    
	   }
}
