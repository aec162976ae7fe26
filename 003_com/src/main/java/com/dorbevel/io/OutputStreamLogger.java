package com.dorbevel.io;

import com.dorbevel.util.LogEvent;
import com.dorbevel.util.Logger;
import com.dorbevel.util.LoggerContext;
import com.dorbevel.util.ServerProperties;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

import oracle.core.ojdl.LogMessage;
import oracle.dms.instrument.CorrelationContext;

/**
 ***************************************************************************** 
 * A simple Logger implementation that logs to a OutputStream.
 *
 ***************************************************************************** 
 */
public class OutputStreamLogger
implements Logger 
{
	public static final byte ROTATE_NO = 0;
	public static final byte ROTATE_HOUR = 1;
	public static final byte ROTATE_DAY = 2;
	public static final byte ROTATE_WEEK = 3;
	public static final byte ROTATE_MONTH = 4;

	/**
	 * Read once when the class loads; a later change to the property has no effect.
	 */
	public static final boolean ECID_ENABLED = ServerProperties.getOracleDmsTranstraceECIDEnabled();

	/***************************************************************************
	 * The context to print Throwables with.
	 **************************************************************************/
	protected LoggerContext context;	


	/***************************************************************************
	 * The OutputStream to log to.
	 **************************************************************************/
	protected OutputStream out;	
   
    
	/***************************************************************************
	 * The writer to log to.
	 **************************************************************************/
	protected PrintWriter logWriter;


	/***************************************************************************
	 * Should the message be logged with a prepended timestamp
	 **************************************************************************/
	protected boolean logTimestamp;


	protected byte rotate;
	protected long lastRotated;
	
	/***************************************************************************
	 * The date used to format the time of the logged events.
	 **************************************************************************/
	protected Date date;
   

	/***************************************************************************
	 * The format to use to format a date.
	 **************************************************************************/
   protected DateFormat dateFormat;
   
    
	/***************************************************************************
	 * The most recently formatted date.
	 **************************************************************************/
	protected String dateFormatted;
   
    /***************************************************************************
     * A calendar used to get the milliseconds of the logged time.
     **************************************************************************/
    private GregorianCalendar calendar;
   
	/***************************************************************************
	 * Creates an OutputStreamLogger and logs to an OutputStream.
	 * 
	 * @param out the OutputStream.
	 **************************************************************************/
	public OutputStreamLogger(OutputStream out)
	throws IOException
	{
		// Autoflush is off; log flushes after each event. The writer uses the platform default
		// charset.
		this.logWriter = new PrintWriter(new OutputStreamWriter(out), false);
		
		date = new Date();
		// The pattern gives a two-digit year and 24-hour time.
		dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
		dateFormatted = dateFormat.format(date);
		calendar = new GregorianCalendar();
	}


	/**
	 * Sets the context for this logger by which LogEvents can be processed
	 */
	public void setContext(LoggerContext context)
	{
		this.context = context;	
	}


	/**
	 * Writes the event to the log.
	 */
	public void log(LogEvent event)
	{

		// The date is formatted only when timestamps are on; otherwise dateFormatted keeps its
		// last value and is not used.
		if(logTimestamp)
		{
		    date.setTime(event.getTime());
		    dateFormatted = dateFormat.format(date);

		    calendar.setTime(date);
		    Long millisec = new Long(calendar.get(Calendar.MILLISECOND));
		    // Milliseconds are not padded: 7 ms gives ".7", not ".007".
		    dateFormatted = dateFormatted+"."+millisec.toString();
		}	   

		// The header is empty when timestamps are off.
		String messageHeader = logTimestamp?dateFormatted+' ':"";
		
		if (ECID_ENABLED)
		{
			LogMessage.InstanceId instanceId = CorrelationContext.getExecContextId();
			if (instanceId != null)
			{
				// The execution context id and its sequence number follow the timestamp, as
				// "[ecid: id,seq] ".
				messageHeader +=  "[ecid: "+instanceId.getUniqueId()+","+instanceId.getSequenceNumber()+"] ";
			}
		}	

		logWriter.println(messageHeader + event.getMessage());
		if (event.getThrowable() != null)
		{
			// A context, if set, formats the trace; otherwise the throwable prints its own.
			if (context != null)
			{
				context.printStackTrace(event.getThrowable(), logWriter);
			} 
			else 
			{
				event.getThrowable().printStackTrace(logWriter);
			}	
		}
		// Each event is flushed, so entries reach the stream even if close is never called.
		logWriter.flush();
	}

	public  void setLogTimestamp(boolean timestamp)
	{
		// Takes effect from the next call to log.
		logTimestamp = timestamp; 
	}


	/**
	 * Closes the Logger.
	 */
	public void close()
	{
		// Closing the PrintWriter also closes the stream it wraps.
		if (logWriter != null)
			logWriter.close();
		if (out != null)
		{
			try 
			{
				out.close();
			} catch (IOException ignore) 
			{
			}
		}
	}   
    

	/**
	 * Does nothing.
	 */
	public void init(Properties properties)
	{
	}
}
