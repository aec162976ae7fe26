package com.dorbevel.server.http;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.core.ojdl.BusStopLogWriter;
import oracle.core.ojdl.BusStopLogWriterException;
import oracle.core.ojdl.LogManager;
import oracle.core.ojdl.LogManagerInitException;
import oracle.core.ojdl.LogMessage;
import oracle.dms.instrument.CorrelationContext;
import oracle.j2ee.util.TraceLogger;

/**
 * Request logger that writes access log entries through ODL.
 */
public class ODLRequestLogger extends StandardRequestLogger {
	protected String mPath = null;
	protected String mCanonicalPath = null;
	private Logger m_traceLogger;

	protected LogManager mLogManager = null;
	protected BusStopLogWriter mLogWriter = null;
	
	protected Properties messageProperties;
	protected Properties mInitProperties;

	protected int mMaxSegmentSize; // Max size of an individual file
	protected int mMaxSize; // Max size for the directory

	private boolean mInitialized;

	public ODLRequestLogger(final String path, final String canonicalPath,
			final int maxFileSize, final int maxDirectorySize,
			final Properties props) throws InstantiationException {
		m_traceLogger = TraceLogger.getLogger(ODLRequestLogger.class);

		// Sizes are compared in the caller's units of 1000 bytes, before scaling; equal values are
		// accepted.
		if (maxFileSize > maxDirectorySize) {
			throw new InstantiationException(
					"max-file-size must be less then the total size allowed in the log folder");
		}

		mPath = path;
		mCanonicalPath = canonicalPath;
		mInitProperties = props;
		mInitialized = false;
		// Both setters multiply by 1000, so 5000 becomes 5,000,000 bytes; values above about
		// 2,147,483 overflow int.
		this.setMaxFileSize(maxFileSize);
		this.setMaxDirectorySize(maxDirectorySize);
	}

	/**
	 * Initialize only when the first log message is recieved
	 */
	protected void init() throws IOException {
		if (mInitialized)
			return;

		mLogManager = LogManager.getLogManager();

		try {
			mLogManager.init(mInitProperties);
		} catch (LogManagerInitException lme) {
			m_traceLogger.log(Level.FINEST,
					"Exceptioin: " + lme.getMessage(), lme);
			throw new IOException(lme.getMessage());
		}
		// check logtype
		if (mCanonicalPath == null) {
			mCanonicalPath = mInitProperties.getProperty("oc4j.ODLLogger.logType");		
		}
		if (mCanonicalPath == null) {
			System.out.println("ODLLogger: logType not supplied");
			// Without a log type this logger fails and stays uninitialized.
			throw new IOException("ODLLogger: logType not supplied");
		}

		try {
			mLogWriter = BusStopLogWriter.create(mCanonicalPath, mMaxSegmentSize,
					mMaxSize, null);
		} catch (BusStopLogWriterException bse) {
			m_traceLogger.log(Level.FINEST,
					"Exception: " + bse.getMessage(), bse);
			throw new IOException(bse.getMessage());
		}

		messageProperties = new Properties();
		messageProperties.setProperty("COMPONENT_ID", "OC4J");
		messageProperties.setProperty("MSG_TYPE", "NOTIFICATION");
		messageProperties.setProperty("MSG_LEVEL", "1");

		// Set last, so a failure in any step above leaves the logger uninitialized and the next
		// write retries init.
		mInitialized = true;
	}

	public int writeLog(int pos, final byte[] buffer) throws IOException {
		if (!mInitialized)
			init();
		
		// Extract curretnt thread execution context
		LogMessage.InstanceId id = CorrelationContext.getExecContextId();
		// The shared properties object is reused across writes, so a context id set earlier stays
		// in place when no id is present now.
		if(id!=null){
			messageProperties.setProperty("EXEC_CONTEXT_UNIQUE_ID", id.getUniqueId());			
		}
		
		// set LOG TEXT
		messageProperties.setProperty("MSG_TEXT", new String(buffer, 0, pos));
		LogMessage lmsg = new LogMessage(messageProperties);
		mLogWriter.write(lmsg, true);

		// Always returns 0, whatever was written.
		return 0;
	}

	public boolean equals(final Object o) {
		if (o instanceof ODLRequestLogger) {
			ODLRequestLogger odlRequestLogger = (ODLRequestLogger) o;
			// Equality rests on mPath alone; a null mPath on the other logger throws
			// NullPointerException.
			if (odlRequestLogger.mPath.equals(mPath)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Set the max file segment size, given in units of 1000 bytes
	 */
	public void setMaxFileSize(final int size) {
		mMaxSegmentSize = size * 1000;
	}

	/**
	 * Set the max directory size for the log store, given in units of 1000 bytes
	 */
	public void setMaxDirectorySize(final int size) {
		mMaxSize = size * 1000;
	}

	/**
	 * get the max file segment size
	 */
	public int getMaxFileSize() {
		// Integer division drops any remainder below 1000 bytes.
		return mMaxSegmentSize / 1000;
	}

	/**
	 * get the max directory size for the log store
	 */
	public int getMaxDirectorySize() {
		return mMaxSize / 1000;
	}

	public String getPath() {
		return mPath;
	}

	/**
	 * Write the XML to describe the ODLRequestLogger
	 */
	public void writeXML(final PrintWriter w, String indention)
			throws IOException {
		w.write(indention + "\t<odl-access-log path=\"" + mPath + "\"");
		w.write(" max-file-size=\"" + getMaxFileSize() + "\"");
		w.write(" max-directory-size=\"" + getMaxDirectorySize() + "\"");
		w.println(" />");
	}

	public String toString() {
		return "ODLLogger path: " + mPath + " maxFileSize: " + getMaxFileSize()
				+ " maxDirectorySize: " + getMaxDirectorySize();
	}
}
