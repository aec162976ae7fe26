/*
 * Deserializes EJB-related objects and swaps serialized placeholders for live ones. Reference
 * holders become EJB objects or sessions found through JNDI. Singleton holders become the
 * transaction manager, an entity manager, the current session context or a stateless session
 * instance. readSession restores one stateful session's timestamps, attributes and bean into a
 * wrapper. It reuses a live wrapper with matching id and checksum, or else creates and registers a
 * new one.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.io.ClassLoaderObjectInputStream;
import com.dorbevel.reflect.Proxy;
import com.dorbevel.security.User;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.server.http.HttpApplication;
import com.dorbevel.server.rmi.SingletonHolder;
import com.dorbevel.util.ClassUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.HomeHandle;
import javax.ejb.SessionBean;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class EJBInputStream extends ClassLoaderObjectInputStream {
	/**
	 * When home is null, the stream uses the thread's context class loader and a plain
	 * InitialContext for lookups.
	 */
	protected AbstractEJBHome home;

	protected Context context;

	/**
	 * readSession sets this just around reading the attributes and bean and clears it afterwards.
	 * resolveObject reads it for the sessionEJBObject and sessionContext singletons.
	 */
	public StatefulSessionContext sessionContext;

	private HttpApplication httpApp;

	static Class ejbInputStreamClass;

	private static Logger m_logger = EJBTraceLogger
			.getLogger(ejbInputStreamClass == null ? (ejbInputStreamClass = classForName("com.dorbevel.server.ejb.EJBInputStream"))
					: ejbInputStreamClass);

	public EJBInputStream(InputStream in, AbstractEJBHome home) throws IOException {
		super(in, (home == null ? Thread.currentThread().getContextClassLoader()
				: home.getClassLoader()));
		this.home = home;
		this.context = (home == null ? null : home.container
				.getApplication().getContext());
		// Makes ObjectInputStream pass every deserialized object through resolveObject; without
		// it, holders would come back unreplaced.
		enableResolveObject(true);
	}

	public EJBInputStream(InputStream in, ClassLoader loader) throws IOException {
		super(in, loader);
		enableResolveObject(true);
	}

	/**
	 * Objects matching no case, including SingletonHolders with an unrecognized name, are returned
	 * unchanged. A NamingException is rethrown as an IOException with the original as its cause.
	 */
	public Object resolveObject(Object object) throws IOException {
		try {
			if (object instanceof EntityBeanReferenceHolder) {
				EntityBeanReferenceHolder holder = (EntityBeanReferenceHolder) object;
				return EntityHandle.getEJBObject(holder.homePath, holder.primaryKey,
						getInitialContext());
			} else if (object instanceof SessionBeanReferenceHolder) {
				SessionBeanReferenceHolder holder = (SessionBeanReferenceHolder) object;
				SessionContainer shome = (SessionContainer) getInitialContext().lookup(
						holder.path);
				// With a remote environment, the session comes from a home looked up in that
				// environment instead; a Proxy home yields a remote session.
				if (holder.remoteEnvironment != null) {
					InitialContext ictx = new InitialContext(holder.remoteEnvironment);
					SessionContainer dummyHome = (SessionContainer) ictx.lookup(holder.path);
					if (dummyHome instanceof Proxy)
						return dummyHome.getRemoteSession(holder.id, holder.checksum);
					return dummyHome.getSession(holder.id, holder.checksum);
				}
				return shome.getSession(holder.id, holder.checksum);
			} else if (object instanceof HomeHandle) {
				return ((HomeHandle) object).getEJBHome();
			} else if (object instanceof LocalContextHolder) {
				return getLocalContext();
			} else if (object instanceof InitialContextHolder) {
				// The InitialContext is created on first use and kept in a static field that every
				// stream shares.
				if (InitialContextHolder.initialContext == null)
					InitialContextHolder.initialContext = new InitialContext();
				return InitialContextHolder.initialContext;
			} else if (object instanceof SingletonHolder) {
				String name = ((SingletonHolder) object).getName();
				// With a home, UserTransaction resolves to the server's transaction manager;
				// without one, it comes from java:comp/UserTransaction. EntityManager follows the
				// same pattern with java:comp/ejb/EntityManager.
				if ("UserTransaction".equals(name)) {
					if (home != null)
						return home.container.getApplication().getServer()
								.getTransactionManager();
					return getInitialContext().lookup("java:comp/UserTransaction");
				} else if ("EntityManager".equals(name)) {
					if (home != null)
						return home.getEJBPackage().getEntityManagerDeployer()
								.getEntityManagerFactory().getEntityManager();
					return getInitialContext().lookup("java:comp/ejb/EntityManager");
				} else if ("sessionEJBObject".equals(name)) {
					// Resolves to the remote wrapper of the session being read, or null outside
					// readSession.
					if (sessionContext == null)
						return null;
					return sessionContext.remoteWrapper;
				} else if ("sessionContext".equals(name)) {
					return sessionContext;
				} else if (name.startsWith("session:")) {
					name = name.substring("session:".length());
					boolean local = name.startsWith("local:");
					if (local)
						name = name.substring("local:".length());
					if (local) {
						throw new IOException(
								"Local stateless session reference cannot be de-serialized in location:"
										+ name);
					}
					Object lookup = getInitialContext().lookup(name);
					if (lookup instanceof StatelessSessionEJBHome)
						return ((StatelessSessionEJBHome) lookup).getSingletonInstance();
					try {
						return lookup.getClass().getMethod("create", ClassUtils.CLASS_NOARGS)
								.invoke(lookup);
					} catch (Throwable t) {
						IOException ie = new IOException("Error resolving stateless session: "
								+ name);
						ie.initCause(t);
						throw ie;
					}
				} else if (name.startsWith("contextObject:")) {
					String location = name.substring("contextObject:".length());
					// prefer the deployed application's context, fall back to the initial context
					Context context = null;
					if (home != null && home.container != null) {
						context = home.container.getApplication()
								.getContext();
					} else
						context = getInitialContext();
					return context.lookup(location);
				}
			}
		} catch (NamingException e) {
			IOException ie = new IOException("NamingException: " + e.getMessage());
			ie.initCause(e);
			throw ie;
		}
		return object;
	}

	public Context getLocalContext() {
		return home.getEnvironmentContext();
	}

	/**
	 * Creates an InitialContext on first use when neither the constructor nor setContext supplied
	 * one, then reuses it.
	 */
	public Context getInitialContext() throws NamingException {
		if (context == null)
			context = new InitialContext();
		return context;
	}

	/**
	 * The stream must hold, in this order: the user name as UTF, the creation time, the last
	 * accessed time, the attribute table, then the bean.
	 */
	public void readSession(StatefulSessionEJBHome home, long id, long checksum) throws IOException,
			ClassNotFoundException, Exception {
		readSession(home, id, checksum, false);
	}

	public void readSession(StatefulSessionEJBHome home, long id, long checksum,
			boolean restoreSessions) throws IOException, ClassNotFoundException, Exception {
		String username = readUTF();

		User user = this.home.getApplication().getUserManager().getUser(username);
		StatefulSessionEJBObject wrapper = home.getEJBObject(id);
		StatefulSessionContext context;
		boolean wrapperFound = false;
		// A live wrapper is reused only if its checksum matches. The loop polls until that wrapper
		// leaves its current call. Because of integer division it throws only once elapsed time
		// reaches 61000 ms (60999 ms gives 60, which is not greater than 60).
		if (wrapper != null && wrapper.OC4J_getChecksum() == checksum) {
			wrapperFound = true;
			long startTime = System.currentTimeMillis();
			while (wrapper.isInCall()) {
				if (((System.currentTimeMillis() - startTime) / 1000) > 60)
					throw new RuntimeException(
							"Cannot proceed with readSession because the object is being used");
			}
			context = wrapper.context;
		} else {
			context = null;
		}
		boolean maxInstancesIncremented = false;
		if (!wrapperFound) {
			// Restoring skips checkMaxInstancesCount. maxInstancesIncremented tells the catch
			// block to undo the count this call took.
			if (!restoreSessions) {
				home.checkMaxInstancesCount();
				maxInstancesIncremented = true;
			}
			context = new StatefulSessionContext();
			context.remoteHome = home;
			wrapper = home.getWrapperInstance(context, id, checksum,
					user == null ? "" : user.getName());
		}

		try {
			synchronized (wrapper) {
				if (m_logger.isLoggable(Level.FINE)) {
					m_logger.log(Level.FINE, "EJBInputStream reading wrapper="
							+ wrapper.getClass().getName());
				}
				wrapper.creationTime = readLong();
				wrapper.lastAccessedTime = readLong();
				if (wrapperFound) {
					wrapper.context = context;
					wrapper.OC4J_setUserName(user == null ? "" : user.getName());
				}
				// When restoring with no live wrapper, the attributes and bean are not read; the
				// new wrapper is only marked passivated below.
				if (!restoreSessions || wrapperFound) {
					try {
						// Lets resolveObject see this context while the attributes and bean are
						// read; the finally clears it even if reading fails.
						sessionContext = context;
						context.attributes = (Hashtable) readObject();
						context.object = (SessionBean) readObject();
					} finally {
						sessionContext = null;
					}
					wrapper.setObject(context.object);
				}
				if (!wrapperFound) {
					if (!restoreSessions) {
						// A newly built wrapper gets the postActivate lifecycle callback with the
						// restored bean before being registered with the home.
						home.getBeanDescriptor().getLifecycleManager()
								.postActivate(context.object, context);
					} else {
						wrapper.passivated = true;
					}
					// a restored bean stays passivated until it is activated again
					home.addInstance(wrapper);
				}
			}
		} catch (Exception e) {
			// Only the count taken by this call is undone, and under the pool lock; the error is
			// then logged and rethrown.
			if (maxInstancesIncremented && !wrapperFound) {
				synchronized (home.getBeanDescriptor().__poolLock) {
					home.getBeanDescriptor().__activeInstancesCount--;
				}
			}
			home.OC4J_log("readSession() removing bean due to error:" + e.getMessage(), e);
			throw e;
		}
		// A reused wrapper that reports itself passivated is passed through passivateBean(false,
		// false) after its state is refreshed.
		if (!restoreSessions && wrapperFound) {
			if (wrapper.OC4J_isPassivated())
				wrapper.passivateBean(false, false);
		}
	}

	public void setContext(Context c) {
		this.context = c;
	}

	public void setHttpApplication(HttpApplication httpApp) {
		this.httpApp = httpApp;
	}

	public HttpApplication getHttpApplication() {
		return httpApp;
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}


}
