package com.dorbevel.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import oracle.core.ojdl.BusStopLogWriter;
import oracle.core.ojdl.BusStopLogWriterException;
import oracle.core.ojdl.LogManager;
import oracle.core.ojdl.LogManagerInitException;
import oracle.core.ojdl.LogMessage;
import oracle.dms.instrument.CorrelationContext;

/**
 * An implementation of OC4J logging functionality to use ODL by wrapping it
 */
public class ODLLogger implements Logger {
	/**
	 * LogManager instance carries ODLLogger
	 */
	protected LogManager mLogManager;

	/**
	 * BusStopLogWriter instance to write log records
	 */
	protected BusStopLogWriter mLogWriter;

	/**
	 * OC4J logger path value
	 */
	protected String mPath = null;

	/**
	 * The canonical value of the mPath
	 */
	protected String mCanonicalPath = null;

	/**
	 * Property data used to build the log messages
	 */
	protected Properties mMessageProperties;

	/**
	 * Logger context used to print stack traces
	 */
	protected LoggerContext mContext;
	
	/**
	 * Maximum size of file for ODL logger
	 */
	protected int mMaxSegmentSize;

	/**
	 * Total size allowed in the log folder
	 */
	protected int mMaxSize;

	/**
	 * Indicates if ODL initiliazed.
	 */
	protected boolean mInitialized;

	/**
	 * Constructor
	 *
	 * @param sPath Path to log file
	 * @param maxFileSize maximum size of a log file
	 * @param maxDirectorySize total size allowed in log folder 
	 */
	public ODLLogger (String sPath, int maxFileSize, int maxDirectorySize) throws InstantiationException
	{
		// Sizes are given in units of 1000 bytes; a file size equal to the directory size is
		// accepted.
		if (maxFileSize > maxDirectorySize)
			throw new InstantiationException ("max-file-size must be less then the total size allowed in the log folder");
		this.mPath = sPath;
		mInitialized = false;
		setMaxFileSize(maxFileSize);
		setMaxDirectorySize(maxDirectorySize);
	}

	/**
	 * Returns the value of the path attribute of the log file
	 *
	 * @returns Value of the path attribute of the log file
	 */
	public String getPath ()
	{
		return this.mPath;
	}

	/**
	 * Sets the canonical value of the path attribute of the log file
	 *
	 */
	public void setCanonicalPath (String pSpath)
	{
		mCanonicalPath = pSpath;
	}

	/**
	 * Gets the canonical value of the mPath
	 *
	 */
	public String getCanonicalPath ()
	{
		return mCanonicalPath;
	}

	/**
	 * Sets the logger context
	 * @param context Logger context
	 */
	public void setContext(LoggerContext context)
	{
		this.mContext = context;
	}

	/**
	 * Return true if it is initialized.
	 *
	 * @return true if ODLLogger is initialized
	 */
	public boolean isInitialized() {
		return mInitialized;
	}

	/**
	 * Initialize ODL logger
	 * Creates the BusStopLogWriter and LogManager instances with
	 * the propertieas
	 */
	public void init(Properties properties)
	{
		mLogManager = LogManager.getLogManager();

		try {
			mLogManager.init (properties);
		} catch (LogManagerInitException e) {
			System.err.println ("Error: cannot create LogManager instance");
			e.printStackTrace();
			return;
		}

		try {
			mLogWriter = BusStopLogWriter.create (mCanonicalPath, mMaxSegmentSize, mMaxSize, null);
		} catch (BusStopLogWriterException e) {
			System.err.println ("Error: cannot create BusStopLogWriter instance");
			e.printStackTrace();
			return;
		}

		mMessageProperties = new Properties ();
		mMessageProperties.setProperty("COMPONENT_ID", "OC4J");
		mMessageProperties.setProperty("MSG_TYPE", "NOTIFICATION");
		mMessageProperties.setProperty("MSG_LEVEL", "1");
		mInitialized = true;
	}

	/**
	 * Logs a log event
	 *
	 * @param event Log event
	 */
	public synchronized void log(LogEvent event) {

		LogMessage.InstanceId instanceId = CorrelationContext.getExecContextId();
		if (instanceId != null)
		{
			// An id set by an earlier event stays in place when the current context has none.
			mMessageProperties.setProperty("EXEC_CONTEXT_UNIQUE_ID", instanceId.getUniqueId());
		}

		// Set the message
		mMessageProperties.setProperty("MSG_TEXT", event.getMessage());
		// Create a log message
		LogMessage logMessage = new LogMessage(mMessageProperties);
		// Set the time stamp
		logMessage.setTimestamp(event.getTime());
		// Write the log message
		mLogWriter.write(logMessage, true);

		// write stack trace, if any
		if (event.getThrowable() != null) {
			// set the message type
			mMessageProperties.setProperty("MSG_TYPE", "ERROR");
			ByteArrayOutputStream out = new ByteArrayOutputStream ();
			PrintWriter printWriter = new PrintWriter (out);
			if (this.mContext != null)
				this.mContext.printStackTrace(event.getThrowable(), printWriter);
			else
				event.getThrowable().printStackTrace(printWriter);
			printWriter.flush();
			mMessageProperties.setProperty("MSG_TEXT", out.toString());
			// Create a log message
			logMessage = new LogMessage(mMessageProperties);
			// Set the time stamp
			logMessage.setTimestamp(event.getTime());
			// Write the log message
			mLogWriter.write(logMessage, true);
			// Set back the message type to NOTIFICATION
			mMessageProperties.setProperty("MSG_TYPE", "NOTIFICATION");
		}
	}

	/**
	 * Just for compatibility with others
	 */
	public void setLogTimestamp(boolean timestamp) {
	}

	/**
	 * Close this logger. 
	 * ODLLogger does not need to be closed explicitly.
	 */
	public void close()
	{
	}

	/**
     * Returns a string representation of this object
     *
     * @return a string representation of this object
     */
    public String toString()
    {
		return "ODLLogger path: " + mPath + 
			   " maxFileSize: " + getMaxFileSize() + 
			   " maxDirectorySize: " + getMaxDirectorySize();
    }

	/**
	 * Equality is by path alone; hashCode is not overridden to match.
	 */
	public boolean equals (Object obj)
	{
		if (obj instanceof ODLLogger)
			if (((ODLLogger) obj).mPath.equals(mPath))
				return true;
		return false;
	}

	/**
	 * Sets the maximum size of file for ODL logger.
	 *
	 */
	public void setMaxFileSize(int max)
	{
		// Stored in bytes: 5 gives 5000. A very large value overflows int.
		mMaxSegmentSize =  max * 1000;
	}

	/**
	 * Sets total size allowed in the log folder.
	 *
	 */
	public void setMaxDirectorySize(int max)
	{
		mMaxSize = max * 1000;
	}

	/**
	 * Gets the maximum size of file for ODL logger in KBytes.
	 * 
	 * @return Maximum size of file for ODL logger in KBytes.
	 */
	public int getMaxFileSize()
	{
		return mMaxSegmentSize / 1000;
	}
	  
	/**
	 * Gets the total size allowed in the log folder.
	 * 
	 * @return Total size allowed in the log folder.
	 */
	public int getMaxDirectorySize()
	{
		return mMaxSize / 1000;
	}

	/**
	 * Writes ODL logger properties in XML format
	 *
	 * @param out PrintWriter
	 * @param indention Indention to be printed
	  */
	public void writeXML (PrintWriter out, String indention)
			throws IOException
	{
		out.write(indention + "\t<odl path=\"" + mPath + "\"");
		out.write(" max-file-size=\"" + getMaxFileSize() + "\"");
		out.write(" max-directory-size=\"" + getMaxDirectorySize() + "\"");
		out.println (" />");
	}
}
