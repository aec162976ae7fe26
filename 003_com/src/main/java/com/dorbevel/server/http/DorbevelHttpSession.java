/*
 * Implements a servlet HTTP session whose attributes live in one flat array of alternating names
 * and values, with every access synchronized on the session. Most public calls first go through
 * isInvalid, which also invalidates a session on the spot once it has timed out. Invalidation
 * deregisters the session from its application, then destroy sends valueUnbound to listener-valued
 * attributes and drops the array. beginRequest and endRequest bracket each request: while any
 * request is active the session cannot time out, and endRequest moves lastAccessedTime to the
 * latest request's start time. The session serializes itself in a custom binary layout, restoring
 * the user by name through the application's user manager, and encodeSession builds the bytes of
 * new session ids.
 */
package com.dorbevel.server.http;

import com.dorbevel.io.ClassLoaderObjectInputStream;
import com.dorbevel.io.IOUtils;
import com.dorbevel.security.User;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.EJBInputStream;
import com.dorbevel.server.http.administration.HttpSessionRuntimeInfo;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.net.ssl.SSLSessionBindingEvent;
import javax.net.ssl.SSLSessionBindingListener;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionContext;

import oracle.dms.instrument.PhaseEventIntf;
import oracle.j2ee.util.TraceLogger;
import oracle.j2ee.util.UUID;

public class DorbevelHttpSession implements HttpSession, Serializable, SSLSessionBindingListener {
	public static final long serialVersionUID = 5676799332747648088L;
	/**
	 * Transient, so a deserialized session gets it back from the stream type in readObject or from
	 * the argument to read().
	 */
	transient HttpApplication application;
	/**
	 * Transient; only the user's name is written, and readObject looks the user up again by that
	 * name.
	 */
	transient User user;
	/**
	 * Starts at -1; isUsingSSO is true only for values above zero, and such sessions never time
	 * out.
	 */
	protected long ssoEjbID = -1;
	protected long ssoEjbChecksum = -1;
	// Attributes stored as flat name/value pairs: values[i] is the name, values[i + 1] the value
	protected Object[] values;
	/**
	 * Counts array slots, not attributes: three attributes give a valueCount of 6.
	 */
	protected int valueCount;
	protected long creationTime = System.currentTimeMillis();
	/**
	 * Starts equal to creationTime; isNew treats that equality as "no request has finished yet".
	 */
	protected long lastAccessedTime;
	/**
	 * Set by beginRequest and copied into lastAccessedTime by endRequest.
	 */
	private transient long mostRecentAccessedTime;
	/**
	 * Hash of the thread that built the session, compared by isNew.
	 */
	private int threadHash = Thread.currentThread().hashCode();
	/**
	 * In seconds, since isTimedOut multiplies it by 1000; a negative value turns timeout off.
	 */
	int maxInactiveInterval;
	ByteString id;
	boolean invalidated;
	/**
	 * True only while invalidate runs, so isInvalid returns false for getters called during
	 * invalidation (destroy calls getId) instead of invalidating again.
	 */
	private transient boolean invalidating = false;
	public byte[] idByte;
	public String loginMethod;
	public ByteString loginPath;
	ParameterMap loginParameters;
	ByteString loginQueryString;
	public int status;
	/**
	 * While above zero, isTimedOut always returns false.
	 */
	private int activeRequestsCount;
	/**
	 * An IPv4 address packed into an int, compared under a mask by isValidIP.
	 */
	int ip;
	private PhaseEventIntf sessionActivationPhase;
	private long sessionActivationToken;
	/**
	 * Filled once, on the first encodeSession call made while a request is being served, and
	 * reused afterwards.
	 */
	private static String localHostIPAddressInHex = null;

	public static final int STATUS_PERFORMING_LOGIN = 1;
	public static final int STATUS_SUPPLIED_USERNAME = 2;

	static Class dorbevelHttpSessionClass;
	/**
	 * The class object is resolved through classForName and cached in the static field before the
	 * logger is fetched.
	 */
	private static Logger m_traceLogger = TraceLogger.getLogger(dorbevelHttpSessionClass == null ? dorbevelHttpSessionClass = classForName("com.dorbevel.server.http.DorbevelHttpSession") : dorbevelHttpSessionClass);

	/**
	 * Leaves application null; readObject fills it from the stream when it can.
	 */
	protected DorbevelHttpSession() {
		this.lastAccessedTime = this.creationTime;
	}

	/**
	 * Used only by read(), so the application is already known before readObject runs.
	 */
	private DorbevelHttpSession(HttpApplication application) {
		this.lastAccessedTime = this.creationTime;
		this.application = application;

		this.startDMSSessionActivationPhase();
	}

	public DorbevelHttpSession(HttpApplication application, ByteString id, byte[] idByte, int maxInactiveInterval) {
		this.application = application;
		this.maxInactiveInterval = maxInactiveInterval;
		this.id = id;
		this.idByte = idByte;
		this.lastAccessedTime = this.creationTime;

		this.startDMSSessionActivationPhase();
	}

	/**
	 * Runs only when the DMS gate is on; the token returned by start() is kept for later use with
	 * the same phase.
	 */
	private void startDMSSessionActivationPhase() {
		if (ApplicationServer.DMS_GATE) {
			this.setSessionActivationToken(this.getSessionActivationPhase().start());
		}
	}

	public void putValue(String name, Object value) {
		this.setAttribute(name, value);
	}

	/**
	 * Checks run in order: null name, the distributable type rule, validity, then a null value
	 * turns into removeAttribute. Under the lock the old value is unbound before the new one is
	 * bound, and only then are attribute listeners told. Re-setting the same object still sends it
	 * valueUnbound followed by valueBound.
	 */
	public void setAttribute(String name, Object value) {
		if (name == null)
			throw new IllegalArgumentException("Attribute name can not be null");
		else if (this.application.distributable && value != null && !(value instanceof EJBObject) && !(value instanceof Serializable) && !(value instanceof EJBHome) && !(value instanceof byte[]) && !(value.getClass().isArray())) {
			throw new IllegalArgumentException("Only java.io.Serializable, javax.ejb.EJBObject and javax.ejb.EJBHome instances can be bound to a session in a distributable web-application, not: " + value + " (" + value.getClass() + ")");
		} else {
			if (this.isInvalid())
				throw new IllegalStateException("Session was invalidated");
			else if (value == null) {
				this.removeAttribute(name);
			} else {
				synchronized (this) {
					Object previous = this.putValueToMap(name, value);
					if (previous instanceof HttpSessionBindingListener)
						((HttpSessionBindingListener) previous).valueUnbound(new HttpSessionBindingEvent(this, name));

					if (value instanceof HttpSessionBindingListener)
						((HttpSessionBindingListener) value).valueBound(new HttpSessionBindingEvent(this, name));

					if (this.application.sessionAttributeListeners != null) {
						HttpSessionAttributeListener[] listeners = this.application.sessionAttributeListeners;

						for (int i = 0; i < listeners.length; ++i) {
							// A replace event carries the previous value, an add event the new
							// one; each listener gets its own event.
							if (previous != null)
								listeners[i].attributeReplaced(new HttpSessionBindingEvent(this, name, previous));
							else
								listeners[i].attributeAdded(new HttpSessionBindingEvent(this, name, value));
						}
					}

				}
			}
		}
	}

	/**
	 * Skips the validity check and every binding and listener event.
	 */
	void putValueSilently(String name, Object value) {
		synchronized (this) {
			this.putValueToMap(name, value);
		}
	}

	public Object getValue(String name) {
		return this.getAttribute(name);
	}

	public Object getAttribute(String name) {
		if (this.isInvalid())
			throw new IllegalStateException("Session was invalidated");
		else {
			// A null name returns null, but only after the validity check has passed.
			if (name == null)
				return null;

			synchronized (this) {
				return this.getValueFromMap(name);
			}
		}
	}

	public void removeValue(String name) {
		this.removeAttribute(name);
	}

	public void removeAttribute(String name) {
		if (this.isInvalid())
			throw new IllegalStateException("Session was invalidated");
		else {
			// Null names are ignored, and attribute listeners hear only about values that were
			// actually present.
			if (name == null)
				return;

			synchronized (this) {
				Object value = this.removeValueFromMap(name);
				if (value instanceof HttpSessionBindingListener)
					((HttpSessionBindingListener) value).valueUnbound(new HttpSessionBindingEvent(this, name));

				if (value != null && this.application.sessionAttributeListeners != null) {
					HttpSessionAttributeListener[] listeners = this.application.sessionAttributeListeners;

					for (int i = 0; i < listeners.length; ++i)
						listeners[i].attributeRemoved(new HttpSessionBindingEvent(this, name, value));
				}

			}
		}
	}

	/**
	 * Removes without any validity check or events.
	 */
	void removeValueSilently(String name) {
		synchronized (this) {
			this.removeValueFromMap(name);
		}
	}

	public HttpSessionContext getSessionContext() {
		if (this.isInvalid())
			throw new IllegalStateException("Session was invalidated");
		else {
			return this.application;
		}
	}

	public long getCreationTime() {
		if (this.isInvalid())
			throw new IllegalStateException("Session was invalidated");
		else {
			return this.creationTime;
		}
	}

	public long getLastAccessedTime() {
		if (this.isInvalid())
			throw new IllegalStateException("Session was invalidated");
		else {
			return this.lastAccessedTime;
		}
	}

	/**
	 * Unlike getLastAccessedTime, this reads only the flag and never runs the timeout check, so a
	 * session that has expired but not yet been invalidated still answers.
	 */
	protected long getLastAccessedTimeWithoutRuntimeCheck() {
		if (this.invalidated) {
			throw new IllegalStateException("Session was invalidated");
		} else {
			return this.lastAccessedTime;
		}
	}

	/**
	 * Writes lastAccessedTime at once, without going through the beginRequest and endRequest pair.
	 */
	void accessed() {
		this.lastAccessedTime = System.currentTimeMillis();
	}

	/**
	 * The clock is HttpDateFormat.currentTimeLong rather than System.currentTimeMillis. A failed
	 * invalidate is ignored here and the session is still reported invalid.
	 */
	public boolean isInvalid() {
		if (this.invalidated)
			return true;
		else if (this.invalidating)
			return false;
		else if (this.isTimedOut(HttpDateFormat.currentTimeLong)) {
			try {
				this.invalidate();
			} catch (IllegalStateException e) {
			}

			return true;
		} else
			return false;
	}

	public boolean getInvalidated() {
		return this.invalidated;
	}

	/**
	 * Mirrors invalidate but deregisters through invalidateLocalSession and never sets the
	 * invalidating guard; a second call throws.
	 */
	public synchronized void invalidateLocal() {
		if (HTTPProperties.getHttpSessionDebug())
			m_traceLogger.log(Level.FINE, this + ".invalidate(), session was invalid:" + this.invalidated);

		if (this.getInvalidated())
			throw new IllegalStateException("Session was invalidated");
		else {
			this.application.invalidateLocalSession(this);
			this.destroy(false);
			if (this.user != null)
				this.user = null;

		}
	}

	/**
	 * Throws for an invalidated session too, because isTimedOut reports true for it and the
	 * exception from invalidate is swallowed first.
	 */
	public void checkTimedOut() {
		if (this.isTimedOut(HttpDateFormat.currentTimeLong)) {
			try {
				this.invalidate();
			} catch (IllegalStateException e) {
			}

			throw new IllegalStateException("Session was invalidated");
		}
	}

	public synchronized void invalidate() {
		// A re-entrant call made while invalidation is running returns quietly instead of
		// throwing.
		if (this.invalidating)
			return;

		this.invalidating = true;

		try {
			if (HTTPProperties.getHttpSessionDebug())
				m_traceLogger.log(Level.FINE, this + ".invalidate(), session was invalid:" + this.invalidated);

			if (this.getInvalidated())
				throw new IllegalStateException("Session was invalidated");
			else {
				// The application drops the session before its attributes are unbound.
				this.application.invalidateSession(this);
				this.destroy(false);
				if (this.user != null)
					this.user = null;

			}
		} finally {
			// Cleared in finally so a failed invalidation does not leave the session stuck in the
			// invalidating state.
			this.invalidating = false;
		}
	}

	/**
	 * timedOut only picks the log message; every caller here passes false.
	 */
	private void destroy(boolean timedOut) {
		if (HTTPProperties.getHttpSessionDebug()) {
			if (timedOut) {
				m_traceLogger.log(Level.FINE, "Invalidating session with id '" + this.getId() + "' at " + new Date(System.currentTimeMillis()) + " (created at " + new Date(this.getCreationTime()) + ") due to timeout");
			} else {
				m_traceLogger.log(Level.FINE, "Invalidating session with id '" + this.getId() + "' at " + new Date(System.currentTimeMillis()) + " (created at " + new Date(this.getCreationTime()) + ") due to explicit invalidate() call");
				m_traceLogger.log(Level.FINE, "Call stack of invalidate()", new Throwable("invalidate() called"));
			}
		}

		synchronized (this) {
			HttpSessionBindingEvent event = null;

			// Steps two slots at a time, so i indexes a name and i + 1 its value.
			for (int i = 0; i < this.valueCount; i += 2) {
				if (this.values[i + 1] instanceof HttpSessionBindingListener) {
					event = new HttpSessionBindingEvent(this, (String) this.values[i]);
					((HttpSessionBindingListener) this.values[i + 1]).valueUnbound(event);
				}
			}

			this.valueCount = 0;
			this.values = null;
		}

		// Set only after unbinding, so listeners still see a session that is not flagged
		// invalidated.
		this.invalidated = true;
	}

	public String getId() {
		if (this.isInvalid())
			throw new IllegalStateException("Session was invalidated");
		else
			return this.id.toString();
	}

	/**
	 * Returns valueCount / 2 names; a valueCount of 6 gives three.
	 */
	public String[] getValueNames() {
		if (this.isInvalid())
			throw new IllegalStateException("Session was invalidated");
		else if (this.valueCount == 0) {
			return new String[0];
		} else {
			String[] names;
			synchronized (this) {
				names = new String[this.valueCount / 2];

				for (int i = 0; i < this.valueCount; i += 2)
					names[i / 2] = (String) this.values[i];

			}

			return names;
		}
	}

	/**
	 * Copies the names under the lock, so later attribute changes do not affect the returned
	 * enumeration.
	 */
	public Enumeration getAttributeNames() {
		if (this.isInvalid())
			throw new IllegalStateException("Session was invalidated");
		else {
			if (this.valueCount > 0) {
				synchronized (this) {
					List names = new ArrayList();

					for (int i = 0; i < this.valueCount; i += 2)
						names.add(this.values[i]);

					return Collections.enumeration(names);
				}
			} else {
				return Collections.enumeration(Collections.EMPTY_LIST);
			}
		}
	}

	/**
	 * True only while no request has ended (endRequest always moves lastAccessedTime away from
	 * creationTime) and only on the thread that created the session.
	 */
	public boolean isNew() {
		if (this.isInvalid())
			throw new IllegalStateException("Session was invalidated");
		else if (this.lastAccessedTime != this.creationTime) {
			return false;
		} else {
			return Thread.currentThread().hashCode() == this.threadHash;
		}
	}

	public int getMaxInactiveInterval() {
		if (this.isInvalid())
			throw new IllegalStateException("Session was invalidated");
		else {
			return this.maxInactiveInterval;
		}
	}

	/**
	 * No range check: 0 makes the session expire once any time has passed, and a negative value
	 * disables the timeout.
	 */
	public void setMaxInactiveInterval(int maxInactiveInterval) {
		if (this.isInvalid())
			throw new IllegalStateException("Session was invalidated");
		else {
			this.maxInactiveInterval = maxInactiveInterval;
		}
	}

	/**
	 * Masking with 255 reads the byte as unsigned and short results get a leading zero: -1 gives
	 * "ff" and 10 gives "0a".
	 */
	private static String toHex(byte value) {
		String result = Integer.toHexString(value & 255);
		if (result.length() < 2)
			result = "0".concat(result);

		return result;
	}

	// Builds a session id: hex local IP and port (when serving a request), a UUID, then the optional suffix
	public static byte[] encodeSession(byte[] suffix) {
		try {
			// A prefix is built only when the current thread is an application server thread with
			// a live HTTP request; otherwise the id is just the UUID text and the suffix.
			ApplicationServerThread thread = ThreadState.getCurrentState().applicationThread;
			DorbevelHttpServletRequest request = thread == null ? null : (thread.httpHandler == null ? null : thread.httpHandler.request);
			byte[] uniqueID = null;
			if (request != null) {
				try {
					if (localHostIPAddressInHex == null) {
						byte[] localHostIPAddress = InetAddress.getLocalHost().getAddress();
						// Only the first four address bytes are used, two hex digits each, giving
						// eight characters.
						localHostIPAddressInHex = toHex(localHostIPAddress[0]).concat(toHex(localHostIPAddress[1]).concat(toHex(localHostIPAddress[2]).concat(toHex(localHostIPAddress[3]))));
					}

					// The local port is appended as unpadded hex: port 80 adds "50".
					uniqueID = localHostIPAddressInHex.concat(Integer.toHexString(request.socket.getLocalPort())).getBytes("ISO-8859-1");
				} catch (UnknownHostException e) {
					uniqueID = null;
				} catch (SecurityException e) {
					uniqueID = null;
				}
			}

			int uniqueIDLength = uniqueID == null ? 0 : uniqueID.length;
			// Reserves 32 bytes for the UUID text between prefix and suffix; the suffix is then
			// copied flush to the end of the array.
			byte[] array = new byte[uniqueIDLength + 32 + (suffix == null ? 0 : suffix.length)];
			if (uniqueID != null)
				System.arraycopy(uniqueID, 0, array, 0, uniqueID.length);

			byte[] id = (new UUID()).toString().getBytes("ISO-8859-1");
			System.arraycopy(id, 0, array, uniqueIDLength, id.length);
			if (suffix != null)
				System.arraycopy(suffix, 0, array, array.length - suffix.length, suffix.length);

			return array;
		} catch (UnsupportedEncodingException e) {
			m_traceLogger.log(Level.FINE, "ISO-8859-1 encoding not supported!");
			m_traceLogger.log(Level.FINEST, e.getMessage(), e);
			throw new IllegalStateException("ISO-8859-1 encoding not supported!");
		}
	}

	/**
	 * Replaces default field serialization entirely, so only what write emits survives a round
	 * trip.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		this.write(out);
	}

	/**
	 * Field order is creationTime, lastAccessedTime, interval, id, ip, invalidated flag, SSO id,
	 * username, slot count, then name/value pairs. readObject reads in exactly this order, so both
	 * methods must change together. The login fields, status and SSO checksum are not written.
	 */
	void write(ObjectOutputStream out) throws IOException {
		out.writeLong(this.creationTime);
		out.writeLong(this.lastAccessedTime);
		IOUtils.writeCompressedInt(out, this.maxInactiveInterval);
		this.id.write(out);
		IOUtils.writeCompressedInt(out, this.ip);
		out.writeBoolean(this.invalidated);
		out.writeLong(this.ssoEjbID);
		// A session without a named user writes an empty string, which readObject treats as "no
		// user".
		String username = this.user != null && this.user.getName() != null ? this.user.getName() : "";
		out.writeUTF(username);
		// Writes the slot count, not the attribute count; the reader sizes its array from this
		// number.
		IOUtils.writeCompressedInt(out, this.valueCount);

		for (int i = 0; i < this.valueCount; i += 2) {
			out.writeUTF((String) this.values[i]);
			IOUtils.writeSimpleObject(out, this.values[i + 1]);
		}

	}

	/**
	 * The application is set by the constructor, so readObject skips its stream-based lookup.
	 */
	static DorbevelHttpSession read(ObjectInputStream in, HttpApplication application) throws IOException, ClassNotFoundException {
		DorbevelHttpSession session = new DorbevelHttpSession(application);
		session.readObject(in);
		return session;
	}

	/**
	 * A null loader matches every attribute. Each match is unbound and removed, and any removal
	 * invalidates the whole session.
	 */
	public void flushObsoletedClasses(ClassLoader obsoletedClassLoader) {
		boolean removeMe = false;

		synchronized (this) {
			HttpSessionBindingEvent event = null;

			for (int i = 0; i < this.valueCount; i += 2) {
				Object value = this.values[i + 1];
				if (obsoletedClassLoader == null || value.getClass().getClassLoader() == obsoletedClassLoader) {
					removeMe = true;
					if (value instanceof HttpSessionBindingListener) {
						event = new HttpSessionBindingEvent(this, (String) this.values[i]);
						((HttpSessionBindingListener) value).valueUnbound(event);
					}

					this.removeValueFromMap((String) this.values[i]);
					// removeValueFromMap moved the last pair into slot i, so stepping back
					// re-examines that slot on the next pass.
					i -= 2;
				}
			}
		}

		if (removeMe)
			this.invalidate();

	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		if (HTTPProperties.getHttpSessionDebug()) {
			m_traceLogger.log(Level.FINE, "DorbevelHttpSession.readObject(" + in + ")");
			if (in instanceof ClassLoaderObjectInputStream)
				m_traceLogger.log(Level.FINE, "\tusing loader:" + ((ClassLoaderObjectInputStream) in).getClassLoader());
		}

		// Each stream type is tried only while the application is still unknown.
		if (this.application == null && in instanceof HttpApplicationInputStream)
			this.application = ((HttpApplicationInputStream) in).getApplication();

		if (this.application == null && in instanceof EJBInputStream)
			this.application = ((EJBInputStream) in).getHttpApplication();

		this.creationTime = in.readLong();
		this.lastAccessedTime = in.readLong();
		this.maxInactiveInterval = IOUtils.readCompressedInt(in);
		this.id = ByteString.read(in);
		// idByte refers to the same array as id.data.
		this.idByte = this.id.data;
		this.ip = IOUtils.readCompressedInt(in);
		this.invalidated = in.readBoolean();
		this.ssoEjbID = in.readLong();
		if (HTTPProperties.getHttpClusterDebug()) {
			m_traceLogger.log(Level.FINE, "Reading session " + this.id);
		}

		String username = in.readUTF();
		if (username != null && !username.equals("")) {
			ThreadState state = ThreadState.getCurrentState();
			ContextContainer previousContainer = state.contextContainer;

			try {
				// The user lookup runs with this application as the thread's context container;
				// the finally block restores the caller's container even if the lookup throws.
				state.contextContainer = this.application;
				this.user = this.application.getUserManager().getUser(username);
			} finally {
				state.contextContainer = previousContainer;
			}
		}

		this.valueCount = IOUtils.readCompressedInt(in);
		if (this.valueCount != 0) {
			// Sized to exactly valueCount, so the next new attribute makes putValueToMap double
			// the array.
			this.values = new Object[this.valueCount];

			for (int i = 0; i < this.valueCount; i += 2) {
				String utf = in.readUTF();
				if (HTTPProperties.getHttpSessionDebug()) {
					m_traceLogger.log(Level.FINE, "Reading attribute " + utf);
				}

				// Interned names let the identity pass in the map helpers match callers that pass
				// interned strings such as literals.
				this.values[i] = utf.intern();
				this.values[i + 1] = IOUtils.readSimpleObject(in);
			}
		}

	}

	protected void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
		this.readObject(in);
	}

	public HttpSessionRuntimeInfo getRuntimeInfo() {
		Map attributes = new HashMap();

		// Reads values through getAttribute, so an invalid session throws IllegalStateException
		// here.
		for (int i = 0; i < this.valueCount; i += 2) {
			String name = (String) this.values[i];
			attributes.put(name, this.getAttribute(name));
		}

		return new HttpSessionRuntimeInfo(this.creationTime, this.lastAccessedTime, this.user == null ? null : this.user.getName(), attributes);
	}

	public void valueBound(SSLSessionBindingEvent event) {
	}

	/**
	 * Ending the SSL session invalidates this HTTP session unless the application is shared or the
	 * session is already invalidated. The context container is swapped first and restored in
	 * finally, even on the early return.
	 */
	public void valueUnbound(SSLSessionBindingEvent event) {
		ThreadState state = ThreadState.getCurrentState();
		ContextContainer previousContainer = state.contextContainer;

		try {
			state.contextContainer = this.application;
			if (this.application != null && this.application.shared || this.invalidated)
				return;

			this.invalidate();
		} finally {
			state.contextContainer = previousContainer;
		}

	}

	public void setUser(User user) {
		this.user = user;
	}

	public boolean isValidIP(byte[] address, int hostmask) {
		int requestingAddress = (address[0] << 24) + (address[1] << 16 & 16711680) + (address[2] << 8 & '\uff00') + (address[3] & 255);
		return (requestingAddress & hostmask) == (this.ip & hostmask);
	}

	// Tries a fast identity match on the (usually interned) name before falling back to equals()
	protected Object removeValueFromMap(String name) {
		int i;
		Object reply;
		for (i = 0; i < this.valueCount; i += 2) {
			if (name == this.values[i]) {
				reply = this.values[i + 1];
				// The last pair moves into the freed slot, so order is not kept: [a,1,b,2,c,3]
				// minus a becomes [c,3,b,2] with valueCount 4.
				this.values[i] = this.values[this.valueCount - 2];
				this.values[i + 1] = this.values[this.valueCount - 1];
				this.values[this.valueCount - 1] = null;
				this.values[this.valueCount - 2] = null;
				this.valueCount -= 2;
				return reply;
			}
		}

		for (i = 0; i < this.valueCount; i += 2) {
			if (name.equals(this.values[i])) {
				reply = this.values[i + 1];
				this.values[i] = this.values[this.valueCount - 2];
				this.values[i + 1] = this.values[this.valueCount - 1];
				this.values[this.valueCount - 1] = null;
				this.values[this.valueCount - 2] = null;
				this.valueCount -= 2;
				return reply;
			}
		}

		return null;
	}

	/**
	 * Same two passes as removal, identity first, then equals; null means the name is absent.
	 */
	protected Object getValueFromMap(String name) {
		int i;
		Object reply;
		for (i = 0; i < this.valueCount; i += 2) {
			if (name == this.values[i]) {
				reply = this.values[i + 1];
				return reply;
			}
		}

		for (i = 0; i < this.valueCount; i += 2) {
			if (name.equals(this.values[i])) {
				reply = this.values[i + 1];
				return reply;
			}
		}

		return null;
	}

	/**
	 * Replacing returns the previous value. A new name is appended: the first one allocates four
	 * slots, and a full array doubles, so valueCount 4 with length 4 grows to 8.
	 */
	protected Object putValueToMap(String name, Object value) {
		int i;
		Object reply;
		for (i = 0; i < this.valueCount; i += 2) {
			if (name == this.values[i]) {
				reply = this.values[i + 1];
				this.values[i + 1] = value;
				return reply;
			}
		}

		for (i = 0; i < this.valueCount; i += 2) {
			if (name.equals(this.values[i])) {
				reply = this.values[i + 1];
				this.values[i + 1] = value;
				return reply;
			}
		}

		// A valueCount of 0 always starts a fresh array, discarding any old one.
		if (this.valueCount == 0) {
			this.values = new Object[4];
		} else if (this.valueCount >= this.values.length) {
			Object[] newValues = new Object[this.valueCount * 2];
			System.arraycopy(this.values, 0, newValues, 0, this.valueCount);
			this.values = newValues;
		}

		this.values[this.valueCount] = name;
		this.values[this.valueCount + 1] = value;
		this.valueCount += 2;
		return null;
	}

	public String toString() {
		return "HTTP Session " + this.id;
	}

	PhaseEventIntf getSessionActivationPhase() {
		// Created lazily on first use; if creation fails, the error goes to the application log
		// and null is returned.
		if (this.sessionActivationPhase == null) {
			try {
				this.sessionActivationPhase = ApplicationServer.phaseEventFactory().create(this.application.getNoun(), "sessionActivation", "oc4j_context");
				this.sessionActivationPhase.deriveMetric(511);
			} catch (Exception e) {
				this.application.log("Unable to create phase sensor", e);
			}
		}

		return this.sessionActivationPhase;
	}

	long getSessionActivationToken() {
		return this.sessionActivationToken;
	}

	void setSessionActivationToken(long token) {
		this.sessionActivationToken = token;
	}

	public ServletContext getServletContext() {
		if (this.isInvalid())
			throw new IllegalStateException("Session was invalidated");
		else {
			return this.application;
		}
	}

	protected long getMostRecentAccessedTime() {
		return this.mostRecentAccessedTime;
	}

	protected void beginRequest() {
		if (HTTPProperties.getHttpSessionDebug()) {
			m_traceLogger.log(Level.FINE, "DorbevelHttpSession.beginRequest()");
		}

		synchronized (this) {
			this.mostRecentAccessedTime = System.currentTimeMillis();
			// If a request starts in the very millisecond the session was created, endRequest
			// would leave lastAccessedTime equal to creationTime and isNew would stay true; the
			// extra millisecond prevents that.
			if (this.mostRecentAccessedTime == this.creationTime) {
				++this.mostRecentAccessedTime;
			}

			++this.activeRequestsCount;
		}
	}

	protected void endRequest() {
		if (HTTPProperties.getHttpSessionDebug()) {
			m_traceLogger.log(Level.FINE, "DorbevelHttpSession.endRequest()");
		}

		synchronized (this) {
			// lastAccessedTime moves only when a request ends, and it takes the start time of the
			// most recently begun request.
			this.lastAccessedTime = this.mostRecentAccessedTime;
			--this.activeRequestsCount;
		}
	}

	protected boolean isTimedOut() {
		return this.isTimedOut(System.currentTimeMillis());
	}

	/**
	 * Active requests, a negative interval or SSO use keep the session alive. Otherwise the
	 * deadline is lastAccessedTime + interval * 1000: 1,000,000 ms plus 1800 s gives 2,800,000, so
	 * the session expires from 2,800,001 onward. The long cast keeps large intervals from
	 * overflowing int.
	 */
	protected boolean isTimedOut(long currentTime) {
		long timeOut;
		if (this.invalidated) {
			return true;
		} else if (!this.invalidated && this.activeRequestsCount == 0 && this.maxInactiveInterval >= 0) {
			if (this.isUsingSSO()) {
				return false;
			} else {
				timeOut = this.lastAccessedTime + (long) this.maxInactiveInterval * 1000;
				if (timeOut < currentTime && this.shouldDestroyOnTimeOut()) {
					return true;
				}

				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Subclasses can override this to keep an expired session from being reported as timed out.
	 */
	protected boolean shouldDestroyOnTimeOut() {
		return true;
	}

	protected boolean isUsingSSO() {
		// The default -1 and a value of 0 both mean "no SSO".
		return this.ssoEjbID > 0L;
	}

	public long getSSOEjbChecksum() {
		return this.ssoEjbChecksum;
	}

	public void setSSOEjbChecksum(long ssoEjbChecksum) {
		this.ssoEjbChecksum = ssoEjbChecksum;
	}

	protected long getSSOEjbID() {
		return this.ssoEjbID;
	}

	protected void setSSOEjbID(long ssoEjbID) {
		this.ssoEjbID = ssoEjbID;
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class surfaces as NoClassDefFoundError with the original exception as its
			// cause.
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
		}
	}
}
