/*
 * Holds the per-thread server state: the current user and run-as user, context container,
 * invocation, RMI address, wait links for deadlock reports, and named attributes. getUser picks
 * the user in order: a servlet run-as role, then the first principal of the running JAAS subject,
 * then the stored user, then the HTTP request principal or the application client's user. The
 * subject methods build on getUser by merging the user's subject with the propagated subject and
 * the running JAAS subject. reset first calls every registered reset handler and then runs init,
 * which clears the per-request fields.
 */
package com.dorbevel.server;

import com.dorbevel.net.AddressContainer;
import com.dorbevel.security.SecuritySensitive;
import com.dorbevel.security.User;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.server.ejb.EntityEJBObject;
import com.dorbevel.server.ejb.StatefulSessionEJBObject;
import com.dorbevel.server.http.DorbevelHttpServletRequest;
import com.dorbevel.server.http.HttpDateFormat;
import com.dorbevel.util.ObjectUtils;
import com.dorbevel.util.ServerProperties;
import com.oracle.server.Invocation;

import java.net.InetAddress;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBObject;
import javax.naming.NamingException;
import javax.security.auth.Subject;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.common.CommonThreadState;
import oracle.oc4j.security.OC4JSecurity;
import oracle.oc4j.security.acc.JaccWrapper;
import oracle.oc4j.transport.TransportManager;
import oracle.security.jazn.oc4j.JAZNUserAdaptor;

/**
 * A utility class that is attached to any currently running application server
 * thread.
 * 
 * This object stores information that can be set or retrieved by the server
 * application using the ApplicationServer class.
 * 
 * @see ApplicationServer
 */
public final class ThreadState extends CommonThreadState {
	/**
	 * Because this is true, shouldCombine() always returns true, and getCurrentCombinedSubject
	 * always takes its combining branch.
	 */
	public static final boolean COMBINE_PROPAGATED_SUBJECT = true;

	/**
	 * Taken from currentID in the constructor and shown by toString as "thread N".
	 */
	public int id;

	public ApplicationServerThread applicationThread;

	public User runAsUser;
	/**
	 * Static initializers run in source order, so this is 1 before the static block below builds
	 * the exemplar, and that exemplar gets id 1.
	 */
	private static int currentID = 1;
	/**
	 * Shared read-only empty sentinel. In m_cachedRunningSubject it means "looked up, no subject
	 * found". getJAASUserSubject returns it when there is no user, and determineRunAsSubject maps
	 * it back to null.
	 */
	private static Subject s_noSubject;
	/**
	 * Caches the subject from the AccessController context. init clears it, and runAs clears it
	 * too, so the lookup runs again after leaving Subject.doAs.
	 */
	private Subject m_cachedRunningSubject;
	public boolean shieldedUser = false;
	public ContextContainer contextContainer;
	/**
	 * Wait links used by getChainMessage, which follows waitingForState from state to state to
	 * describe a deadlock.
	 */
	public ThreadState waitingState;
	public ThreadState waitingForState;

	public Object waitingForResource;
	public boolean notified;

	public String interruptMessage;

	public Map attributes;
	public ThreadState nextWaiter;
	public boolean justNotified;
	/**
	 * True after init. getAndReset_firstEJBOnStack reports true once and then false until
	 * set_firstEJBOnStack is called.
	 */
	private boolean firstEJBOnStack = true;
	private Invocation _invocation = null;
	public boolean timerDisallowed = false;

	/**
	 * Set by setRmiCallingContext. getAddressContainer returns it only when the thread has no HTTP
	 * handler.
	 */
	private AddressContainer m_rmiAddressContainer;

	/**
	 * Copy-on-write array. Registering builds a new array instead of changing the old one, so a
	 * loop in makeResetNotifications keeps a consistent snapshot.
	 */
	private static ThreadResetHandler[] m_callbackHandlers;

	private Logger m_logger;

	private TransportManager m_transportManager;

	private GregorianCalendar calendarCache;

	static {
		// At this point m_callbackHandlers is still null, because its static block comes later in
		// the file. That causes no failure, since the constructor calls init but not reset.
		CommonThreadState.setExamplar(new ThreadState(null, null));
	}

	static {
		s_noSubject = new Subject();
		// Made read-only so no caller can add principals to the shared sentinel.
		s_noSubject.setReadOnly();
	}

	public ThreadState(ApplicationServerThread applicationThread, Thread thread) {
		super(thread);
		m_logger = TraceLogger.getLogger(ThreadState.class);

		// init runs before applicationThread is assigned, so its httpHandler reset does not touch
		// the new thread's handler.
		init();
		id = currentID++;
		this.applicationThread = applicationThread;
	}

	/**
	 * Returns the JACC wrapper for the context id of the current application,
	 * or null if JACC is disabled.
	 */
	public JaccWrapper getJaccWrapper() {
		if (!JaccWrapper.isJaccEnabled()) // JACC is disabled
		{
			// Returns null when JACC is off. A NamingException below is logged and also yields
			// null.
			return null;
		}
		JaccWrapper jaccWrapper = null;
		try {
			ContextContainer cxc = this.getContextContainer();
			jaccWrapper = new JaccWrapper(cxc.getApplication().getName());
		} catch (NamingException ne) {
			m_logger.log(Level.WARNING, "" + ne);
		}
		return jaccWrapper;
	}

	/**
	 * Builds a wrapper for the given id without checking whether JACC is enabled.
	 */
	public JaccWrapper getJaccWrapper(String contextId) {
		return new JaccWrapper(contextId);
	}

	/**
	 * Initialization of the thread state object.
	 */
	protected void init() {
		// Called by the constructor and by reset. It returns every per-request field to its empty
		// state so a pooled thread carries nothing into the next request.
		contextContainer = null;
		_invocation = null;
		user = null;
		runAsUser = null;
		m_cachedRunningSubject = null;
		m_propagatedUserSubject = null;
		waitingState = null;
		waitingForState = null;
		waitingForResource = null;
		notified = false;
		interruptMessage = null;
		m_rmiAddressContainer = null;
		resetCallerIsORMI();
		firstEJBOnStack = true;

		// _users comes from the base class and is cleared only when it holds entries.
		if (!_users.empty()) {
			_users.clear();
		}

		if (applicationThread != null) {
			applicationThread.httpHandler = null;
		}
	}

	public boolean isApplicationThread() {
		return applicationThread != null;
	}

	public boolean isServletRequestThread() {
		// A thread counts as serving a servlet request only while its httpHandler is set, and init
		// clears that.
		return applicationThread != null && applicationThread.httpHandler != null;
	}

	public String getServletRequestPath() {
		if (!isServletRequestThread())
			throw new IllegalStateException("Not a servlet request thread: no request path is defined");

		DorbevelHttpServletRequest request = applicationThread.httpHandler.request;

		// The thread may be a servlet request thread with no request object, in which case the
		// path is null.
		return request == null ? null : request.getServletPath();
	}

	public boolean isRMICall() {
		return getTransportManager().isRmiCall();
	}

	private TransportManager getTransportManager() {
		if (m_transportManager == null)
			m_transportManager = TransportManager.getInstance();
		return m_transportManager;
	}

	/**
	 * return the value of firstEJBOnStack and reset to false
	 * 
	 * @return the previous value of firstEJBOnStack
	 */
	public boolean getAndReset_firstEJBOnStack() {
		// Example: after init, the first call returns true and the second returns false.
		boolean _res = firstEJBOnStack;
		firstEJBOnStack = false;
		return _res;
	}

	/**
	 * set the first EJB on the stack flag to true
	 */
	public void set_firstEJBOnStack() {
		firstEJBOnStack = true;
	}

	/**
	 * Dump the FULL data for the passed ThreadState into a human readable
	 * string
	 * 
	 * @param state
	 */
	protected String dump(ThreadState state) {
		// Builds a multi-line text form of one state. It reads state.thread directly, so it
		// expects a state bound to a thread.
		StringBuffer out = new StringBuffer(1000);
		out.append("state                         = " + state).append("\n");
		out.append("id                            = " + state.id).append("\n");
		out.append("thread                        = " + state.thread.getName()).append("\n");
		out.append("user                          = " + state.user).append("\n");
		out.append("runAsUser                     = " + state.runAsUser).append("\n");
		out.append("propagatedSubject             = " + state.m_propagatedUserSubject).append("\n");
		out.append("waitingState                  = " + state.waitingState).append("\n");
		out.append("waitingForState               = " + state.waitingForState).append("\n");
		out.append("waitingForResource            = " + state.waitingForResource).append("\n");
		out.append("notified                      = " + state.notified).append("\n");
		out.append("interruptMessage              = " + state.interruptMessage).append("\n");
		out.append("rmiAddressContainer           = " + state.m_rmiAddressContainer).append("\n");
		out.append("applicationThread.httpHandler = "
				+ (state.applicationThread == null ? null : state.applicationThread.httpHandler)).append("\n");
		out.append("contextContainer              = " + state.contextContainer).append("\n");

		return out.toString();
	}

	/**
	 * Returns the ThreadState of the current thread.
	 * 
	 * @return the current ThreadState
	 */
	public static ThreadState getCurrentState() {
		Thread thread = Thread.currentThread();
		// Application server threads hold their state in a field. Any other thread goes through
		// the base-class lookup.
		if (thread instanceof ApplicationServerThread) {
			return ((ApplicationServerThread) thread).state;
		} else {
			return (ThreadState) CommonThreadState.getCurrent();
		}
	}

	protected CommonThreadState getCurrentState(Thread thread) {
		if (thread instanceof ApplicationServerThread) {
			return ((ApplicationServerThread) thread).state;
		} else {
			return super.getCurrentState(thread);
		}
	}

	/**
	 * Create a new thread state object for the passed thread.
	 * 
	 * @param thread
	 */
	protected CommonThreadState newThreadState(Thread thread) {
		// States for non-application threads have no applicationThread. They take their context
		// container from ApplicationServer.threadContextContainer when that holds a
		// ContextContainer.
		ThreadState state = new ThreadState(null, thread);
		Object container = ApplicationServer.threadContextContainer == null ? null : ApplicationServer.threadContextContainer.get();
		if (container instanceof ContextContainer)
			state.contextContainer = (ContextContainer) container;
		return state;
	}

	// returns the running JAAS subject, or the combined subject if there is none
	public Subject getCurrentSubject() {
		Subject subject = getRunningJAASSubject();
		if (null == subject)
			subject = getCurrentCombinedSubject();

		// This marks the returned subject read-only, whether it is the cached running subject or a
		// freshly combined copy.
		if (null != subject)
			subject.setReadOnly();
		return subject;
	}

	/** Returns null or a valid, running subject. */
	private Subject getRunningJAASSubject() {
		// A hit on the cache skips the AccessController lookup. The sentinel turns a cached miss
		// back into null.
		if (null != m_cachedRunningSubject) {
			if (s_noSubject == m_cachedRunningSubject)
				return null;
			return m_cachedRunningSubject;
		}
		try {
			AccessControlContext ctx = AccessController.getContext();

			m_cachedRunningSubject = Subject.getSubject(ctx);
			if (null == m_cachedRunningSubject) {
				m_cachedRunningSubject = s_noSubject;
				return null;
			}
			return m_cachedRunningSubject;
		} catch (Throwable t) {
			// On failure nothing is cached, so the next call tries the lookup again.
			if (ServerProperties.getApplicationServerDebug()) {
				System.out.println("Getting current user from AccessControlContext failed: " + t.getMessage());
			}
			return null;
		}
	}

	public User getJAASUser() {
		// If the user is among the subject's principals then it is used,
		// otherwise the first found User is used
		Subject subject = getRunningJAASSubject();

		if (subject != null) {
			Set principals = subject.getPrincipals();
			// This checks the user field, not getUser(), so a run-as user or request principal is
			// not matched here.
			if (user != null && principals.contains(user))
				return user;
			if (!principals.isEmpty()) {
				Iterator iterator = principals.iterator();
				while (iterator.hasNext()) {
					Object principal = iterator.next();
					if (principal instanceof User)
						return (User) principal;
				}
			}
		}
		return null;
	}

	/**
	 * Built from getUser(), so a run-as user takes precedence. A JAZNUserAdaptor supplies its own
	 * subject. Any other user is wrapped in a new mutable subject with that user as its only
	 * principal.
	 */
	Subject getJAASUserSubject() {
		Subject subject = s_noSubject;
		User user = getUser();
		if (user != null) {
			if (user instanceof JAZNUserAdaptor) {
				if (((JAZNUserAdaptor) user).getSubject() != null)
					subject = ((JAZNUserAdaptor) user).getSubject();
				else
					m_logger.log(Level.FINE, "[getJAASUserSub] Subject in JAZNUserAdaptor null");
			} else {
				subject = new Subject();
				subject.getPrincipals().add(user);
			}
		}
		return subject;
	}

	/**
	 * Combining happens only when there is no run-as user and the existing user is either null or
	 * not a RoleUser. Any other case returns false.
	 */
	static boolean shouldCombine(User existingUser, User runAsUser) {
		if (null == existingUser && null == runAsUser) {
			return shouldCombine();
		}
		else if (null == runAsUser && !(existingUser instanceof RoleUser)) {
			return shouldCombine();
		} else {
			return false;
		}
	}

	static boolean shouldCombine() {
		return COMBINE_PROPAGATED_SUBJECT;
	}

	Subject getCurrentCombinedSubject() {
		if (shouldCombine()) {
			// Never returns null: the user subject is never null, since it falls back to the
			// sentinel, and it is cloned first. Example: a user subject {A} and a propagated {B}
			// give a new subject {A, B}.
			return getCombinedSubject(getJAASUserSubject(), getPropagatedSubject(), true);
		}
		else {
			if (null != getPropagatedSubject())
				return getPropagatedSubject();
			else
				return getJAASUserSubject();
		}
	}

	Subject getCombinedSubject(Subject toSubject, Subject fromSubject, boolean cloneToSubject) {
		if (null == toSubject) {
			if (cloneToSubject) {
				return copyTo(null, fromSubject);
			} else {
				return fromSubject;
			}
		}
		// A read-only subject's principal set throws IllegalStateException when changed, so such a
		// target is copied before principals are added.
		if (cloneToSubject || toSubject.isReadOnly()) {
			toSubject = copyTo(null, toSubject);
		}
		return copyTo(toSubject, fromSubject);
	}

	/** Copies the principals of fromSubject into toSubject, creating it if needed. */
	private static Subject copyTo(Subject toSubject, Subject fromSubject) {
		// Copies principals only, not credentials. With no source, the target is returned as it
		// is, even if it is null.
		if (null == fromSubject) {
			return toSubject;
		}
		if (null == toSubject) {
			toSubject = new Subject();
		}
		Iterator iter = fromSubject.getPrincipals().iterator();
		while (iter.hasNext()) {
			((Set) toSubject.getPrincipals()).add(iter.next());
		}
		return toSubject;
	}

	public User getUser() {
		// Set runAs user, if one is specified.
		if (runAsUser == null && applicationThread != null && applicationThread.httpHandler != null && applicationThread.servletInfo != null) {
			String runAsRoleName = applicationThread.servletInfo.runAsRoleName;
			if (runAsRoleName != null) {
				// get the role security SecurityRole
				SecurityRole role = applicationThread.httpHandler.request.getApplication().getConfig()
						.getSecurityRole(runAsRoleName);
				if (role != null) {
					runAsUser = new RoleUser(role);
				}
			}
		}
		if (runAsUser != null) {
			return runAsUser;
		}

		try {
			// getCurrentUser can throw SecurityException for a non-User principal. That is only
			// printed in debug mode, and the lookup falls through to the stored user.
			User runAs = getCurrentUser();
			if (runAs != null)
				return runAs;
		} catch (Throwable t) {
			if (ServerProperties.getApplicationServerDebug()) {
				System.out.println("Getting current user from AccessControlContext failed: " + t.getMessage());
			}
		}

		if (user == null) {
			if (applicationThread != null && applicationThread.httpHandler != null && applicationThread.httpHandler.request.getApplication() != null) {
				User newUser = null;
				try {
					// Whatever happens here, the finally leaves user holding the request
					// principal, or null if either call throws.
					user = (applicationThread.httpHandler.request.getApplication().getApplication().getServer()).getAdminUser();
					newUser = applicationThread.httpHandler.request.getUserPrincipalInternal();
				} finally {
					user = newUser;
				}
			} else {
				// Without an HTTP request, the application client's user is used and stored in the
				// field.
				ApplicationClient client = ApplicationClient.getCurrentClient();
				if (client != null) {
					user = client.getUser();
				}
			}
		}

		return user;
	}

	/**
	 * Return the user object for the given thread. If the thread state is null,
	 * then the current threadstate is used.
	 */
	public static User getUser(ThreadState threadState) {
		if (null == threadState) {
			// A null argument means the current thread's state.
			threadState = getCurrentState();
		}
		return threadState.getUser();
	}

	public String toString() {
		return "thread " + id;
	}

	/**
	 * return the messages for a deadlock
	 * 
	 * @return the chain of waiting threads and resources
	 */
	public String getChainMessage() {
		StringBuffer message = new StringBuffer();

		ThreadState state = this;
		ThreadState wstate = null;

		// constructs a message starting with this as starting point .
		message.append(state + " " + state);
		message.append(dump(state));
		// Follows waitingForState until a state waits for no one or the chain returns to this
		// state. Example: with 1 waiting on 2 and 2 waiting on 1, it reads "thread 1 … held by
		// thread 2 … who is waiting for … held by thread 1" and then stops.
		while (true) {
			message.append(" is waiting for");
			Object resource = state.waitingForResource;
			if (resource != null) {
				message.append(" resource ");
				// The specific EJB kinds are tested before the generic EJBObject, so the more
				// specific label wins.
				if (resource instanceof EntityEJBObject) {
					message.append("entity ");
				} else if (resource instanceof StatefulSessionEJBObject) {
					message.append("session ");
				} else if (resource instanceof EJBObject) {
					message.append("EJB ");
				}

				message.append(resource);
			} else {
				message.append(" a resource");
			}

			wstate = state.waitingForState;
			if (wstate != null) {
				message.append(" held by ");
				message.append(wstate + " " + wstate);
				message.append(dump(wstate));

				if (wstate == this) // looped back to this node
					break;

				// next state
				state = wstate;
				message.append(" who");
			} else
				break;
		}
		return message.toString();
	}

	/**
	 * Reset this threadstate structure.
	 */
	public void reset() {
		// Handlers get their cleanup calls before init clears the fields.
		makeResetNotifications();
		init();
	}

	public AddressContainer getAddressContainer() {

		// For HTTP threads the request itself is the address container. Otherwise the RMI one is
		// used, and it may be null.
		if (applicationThread != null && applicationThread.httpHandler != null)
			return applicationThread.httpHandler.request;

		return m_rmiAddressContainer;
	}

	public ContextContainer getContextContainer() {
		// An explicitly set container wins over the HTTP request's application.
		if (null != contextContainer)
			return contextContainer;

		if (applicationThread != null && applicationThread.httpHandler != null)
			return applicationThread.httpHandler.request.getApplication();
		else
			return null;
	}

	/**
	 * Returns the first principal of the running JAAS subject, in the set's iteration order, as a
	 * User. A principal of another type raises SecurityException. The server is looked up only so
	 * these cases can be logged.
	 */
	private User getCurrentUser() {

		User runAsUser = null;
		ApplicationServer server = null;

		// Caution: Watch out for NullPointerExceptions
		if (applicationThread != null && applicationThread.httpHandler != null && applicationThread.servletInfo != null) {

			if (applicationThread.httpHandler.request.getApplication() != null) {
				try {
					server = (applicationThread.httpHandler.request.getApplication().getApplication().getServer());
				}
				catch (Throwable t) {
					System.out.println("caught exception while getting the server instance " + t.getMessage());
					t.printStackTrace(System.out);
				}
			}
		}

		Subject sub = getRunningJAASSubject();
		Set principals = null;
		if (sub != null) {
			principals = sub.getPrincipals();

			if (principals != null) {
				if (principals.size() >= 1) {
					try {
						runAsUser = (User) (principals.toArray()[0]);
					} catch (ClassCastException e) {
						if (server != null)
							server.log("The run-as user is not an instance of com.dorbevel.security.User");
						throw new SecurityException("Invalid run-as user");
					}
				} else if (server != null && sub != s_noSubject)
					server.log("The subject in the current context has no principals");
			}
		}

		return runAsUser;
	}

	/**
	 * Runs the action as the given user.
	 * 
	 * @param user
	 *            the run as user
	 * 
	 */
	public static Object runAs(User user, PrivilegedAction action) {
		// assertIsSafe must pass before any subject is built.
		OC4JSecurity.assertIsSafe();
		Subject subject = null;
		if (user != null && user instanceof JAZNUserAdaptor) {
			subject = ((JAZNUserAdaptor) user).getSubject();
		} else {
			// A user that is not an adaptor gets a read-only subject with that user as its only
			// principal and no credentials.
			subject = new Subject(true, Collections.singleton(user), ObjectUtils.getEmptySet(), ObjectUtils.getEmptySet());
		}
		return Subject.doAs(subject, action);
	}

	public Object runAs(PrivilegedExceptionAction action) throws Throwable {
		Subject subject = determineRunAsSubject();
		try {
			if (null == subject) {
				// With no subject, the action runs in the current context without doAs.
				return action.run();
			}
			return Subject.doAs(subject, action);
		} catch (PrivilegedActionException e) {
			// Unwraps the checked exception so the caller sees the one the action threw.
			throw e.getCause();
		} finally {
			// reset subject
			m_cachedRunningSubject = null; // force recalculation
		}
	}

	Subject determineRunAsSubject() throws Exception {
		// uses the matching user's JAAS subject to run as;
		// if there is no user then default to the anonymous user
		User existingUser = getUser();

		Subject subject = null;
		if ((existingUser instanceof JAZNUserAdaptor)) {
			subject = ((JAZNUserAdaptor) existingUser).getSubject();

			if (shouldCombine()) {
				// Copies the adaptor's subject, adds the propagated principals, then adds the
				// running subject's principals to that fresh copy. If both of the first two are
				// null, the inner call returns null and the outer call returns the running subject
				// itself.
				subject = getCombinedSubject(getCombinedSubject(subject, getPropagatedSubject(), true), getRunningJAASSubject(), false);
			} else {
				if (null != getPropagatedSubject()) {
					subject = getPropagatedSubject();
				}
			}
			// Falls back to the running subject, and then to a read-only subject holding only the
			// existing user.
			if (subject == null) {
				subject = getRunningJAASSubject();
				if (null == subject)
					subject = new Subject(true, Collections.singleton(existingUser), ObjectUtils.getEmptySet(),
							ObjectUtils.getEmptySet());
			}
		} else {
			if (existingUser == null) {
				// Stores the anonymous user in the field, where later getUser calls, including the
				// one inside getCurrentCombinedSubject below, can return it.
				user = getContextUserManager().getAnonymousUser();
			}
			// getUser returns null only when runAsUser is also null, so a null existingUser always
			// takes the combined branch. The singleton branch therefore always has a non-null
			// user.
			if (shouldCombine(existingUser, runAsUser)) {
				subject = getCombinedSubject(getCurrentCombinedSubject(), getRunningJAASSubject(), false);
			} else {
				subject = new Subject(true, Collections.singleton(existingUser), ObjectUtils.getEmptySet(),
						ObjectUtils.getEmptySet());
			}
		}

		// The shared sentinel is never handed to doAs. Null makes runAs call the action directly.
		if (s_noSubject == subject) {
			subject = null;
		}
		return subject;
	}

	// START Attribute manipulation methods

	public synchronized void setAttribute(String name, Object value) {
		// The map is created on first write. All access synchronizes on this state.
		if (attributes == null)
			attributes = new HashMap();
		attributes.put(name, value);
	}

	public synchronized Object getAttribute(String name) {
		if (attributes == null)
			return null;

		return attributes.get(name);
	}

	public synchronized Object removeAttribute(String name) {
		if (attributes == null)
			return null;

		return attributes.remove(name);
	}

	// END Attribute manipulation methods

	public Calendar getCalendarCache() {
		if (calendarCache == null) {
			// Created once per state in the GMT zone and reused on later calls.
			calendarCache = new GregorianCalendar(HttpDateFormat.GMT_TIMEZONE);
		}

		return calendarCache;
	}

	public Invocation getCurrentInvocation() {
		return _invocation;
	}

	public void setCurrentInvocation(Invocation invocation) {
		_invocation = invocation;
	}

	public InetAddress getInetAddress() {
		return getAddressContainer() == null ? null : getAddressContainer().getInetAddress();
	}

	public void setRmiCallingContext(User user, ExecutionContext executionContext, AddressContainer addressContainer) {
		// Sets the user field directly. getUser still prefers a run-as user and the running
		// subject's principal over it.
		this.user = user;
		this.contextContainer = executionContext;
		m_rmiAddressContainer = addressContainer;
	}

	/**
	 * put a callback handler into the list (static)
	 * 
	 * @param handler
	 */
	public static void registerResetHandler(ThreadResetHandler handler) {
		// needs safe code permission
		OC4JSecurity.assertIsSafe();
		// Builds a new array one element longer and publishes it whole. Duplicate handlers are
		// kept.
		ThreadResetHandler[] newHandlers = new ThreadResetHandler[m_callbackHandlers.length + 1];

		System.arraycopy(m_callbackHandlers, 0, newHandlers, 0, m_callbackHandlers.length);
		newHandlers[m_callbackHandlers.length] = handler;

		m_callbackHandlers = newHandlers;
	}

	// notifies the callback handlers that this thread state is being reset
	private void makeResetNotifications() {
		// Each handler receives this state's Thread, not the state object.
		for (int i = 0; i < m_callbackHandlers.length; i++)
			m_callbackHandlers[i].cleanup(thread);
	}

	/**
	 * Unregister all handlers (static)
	 */
	public static void unRegisterResetHandler() {
		m_callbackHandlers = new ThreadResetHandler[0];
	}

	static {
		if (m_callbackHandlers == null) {
			m_callbackHandlers = new ThreadResetHandler[0];
		}
	}

	public Object setSystemContext() {
		// Returns the previous container so the caller can pass it to restoreContext afterwards.
		Object result = contextContainer;
		contextContainer = ApplicationServer.getInstance().getSystemApplication();
		return result;
	}

	public void restoreContext(Object context) {
		contextContainer = (ContextContainer) context;
	}

	public UserManager getContextUserManager() throws NamingException {
		// Uses the context application's user manager, or the global system user manager when that
		// is missing. The result may still be null.
		UserManager um = null;
		ContextContainer cxc = getContextContainer();

		if (null != cxc) {
			Application application = cxc.getApplication();
			if (null != application) {
				um = application.getUserManager();
			}
		}

		if (null == um) {
			SecuritySensitive ss = SecuritySensitive.global();

			if (null != ss) {
				um = ss.getSystemUserManager();
			}
		}

		return um;
	}

}
