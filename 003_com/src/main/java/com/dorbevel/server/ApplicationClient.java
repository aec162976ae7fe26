/*
 * Loads an application client archive into its own policy class loader, finds the public
 * main(String[]) named by the manifest's Main-Class, and runs it on a dedicated thread inside an
 * ApplicationClientThreadGroup. The constructor builds the loader, main class, main method and
 * JNDI environment, in that order. start then creates the group and thread, sets the thread's
 * context class loader and registers the naming context for the group before the thread runs. run
 * waits until the application has finished initializing before calling main. stop interrupts the
 * group's threads; destroy does the same, then drops the group and closes the loader.
 */
package com.dorbevel.server;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.security.User;
import com.dorbevel.server.administration.ApplicationResourceFinder;
import com.dorbevel.server.deployment.ApplicationClientArchive;
import com.dorbevel.server.deployment.ClientModule;
import com.oracle.naming.J2EEContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.AccessController;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.naming.Context;
import javax.naming.NamingException;

import oracle.classloader.ConfigurationOrigin;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.SharedCodeSource;
import oracle.j2ee.util.SetContextClassLoaderAction;
import oracle.oc4j.loader.OC4JProtectionPolicy;
import oracle.oc4j.loader.config.OC4JConfigurationPolicy;
import oracle.oc4j.loader.config.OC4JConfigurationType;

public class ApplicationClient implements Runnable,
		ContextContainer {
	/**
	 * Created by start and null before start and after destroy; stop and destroy return early on
	 * that null.
	 */
	protected ApplicationClientThreadGroup group;

	protected ClientModule module;

	protected Application application;

	protected ApplicationClientArchive archive;

	/**
	 * Created by createClassLoader during construction and closed by destroy, or by the
	 * constructor itself when no Main-Class is found.
	 */
	protected PolicyClassLoader classLoader;

	protected Method mainMethod;

	protected Context environmentContext;

	protected User user;

	protected Class mainClass;

	/**
	 * Filled only by createServiceInstance.
	 */
	protected Service service;

	/**
	 * The loader must exist before the main class is loaded through it, and the main method lookup
	 * needs that loaded class. The InstantiationException for a missing Main-Class is not one of
	 * the caught types, so it leaves the constructor as thrown.
	 */
	public ApplicationClient(final ClientModule clientModule, final Application application, final ApplicationClientArchive clientArchive, final User user, final ClassLoader parentClassLoader) throws InstantiationException {
		super();
		this.archive = clientArchive;
		this.module = clientModule;
		this.application = application;
		this.user = user;
		String mainClassName = "unknown";
		try {
			mainClassName = this.createClassLoader(parentClassLoader);
			if (mainClassName == null) {
				this.classLoader.close();
				throw new InstantiationException("Main-Class attribute not found.");
			}
			// Passing true runs the main class's static initializers now, inside this loader, so
			// their failures surface during construction.
			this.mainClass = Class.forName(mainClassName, true, this.classLoader);
			// The String[] class is resolved once from its JVM binary name and cached in a static
			// field; getMethod only finds public methods, and a missing one becomes an
			// InstantiationException below.
			this.mainMethod = this.mainClass.getMethod("main", new Class[] { ApplicationClient.cachedStringArrayClass == null ? (ApplicationClient.cachedStringArrayClass = ApplicationClient.classForName("[Ljava.lang.String;")) : ApplicationClient.cachedStringArrayClass });
			this.environmentContext = J2EEContext.create(clientArchive, new ApplicationResourceFinder(application), application.getContext(), null);
		} 
		catch (IOException e) {
			// Keeps the IOException as the cause so its stack trace survives the conversion.
			final InstantiationException exception = new InstantiationException(e.getMessage());
			exception.initCause(e);
			throw exception;
		}
		catch (NoSuchMethodException e) {
			throw new InstantiationException(new StringBuffer().append("main-class '").append(this.mainClass).append("' does not have a public ").append("static void main(String[] args) method").toString());
		}
		catch (ClassNotFoundException e) {
			throw new InstantiationException(new StringBuffer().append("main-class '").append(mainClassName).append("' not found").toString());
		}
	}

	/**
	 * Names the loader from the application name without its "application " prefix plus the last
	 * path segment of the client display name. For "application shop" and "lib\client.jar" the
	 * name is "shop.client.client.jar". Returns the manifest Main-Class, or null when no code
	 * source is added, it has no manifest or the attribute is absent.
	 */
	private String createClassLoader (final ClassLoader parentClassLoader) throws IOException {
		String applicationName = this.application.getName();
		if (applicationName.startsWith("application ")) {
			applicationName = applicationName.substring("application ".length());
		}
		String clientName = this.archive.getDisplayName();
		int index = clientName.lastIndexOf('/');
		// A backslash is only searched when no forward slash exists, so a name mixing both
		// separators splits at the last '/'.
		if (index < 0) {
			index = clientName.lastIndexOf('\\');
		}
		if (index >= 0) {
			clientName = clientName.substring(index + 1);
		}
		final String name = new StringBuffer().append(applicationName).append(".client.").append(clientName).toString();
		String path = "unknown";
		// Any failure reading the config URL leaves "unknown" as the origin path instead of
		// stopping loader creation.
		try {
			path = this.application.getConfig().getURL().getPath();
		}
		catch (Exception ex) {}
		final ConfigurationOrigin origin = new ConfigurationOrigin(OC4JConfigurationType.CLIENT_MODULE_ELEMENT, path);
		// The protection policy gets the full application name, prefix included, unlike the loader
		// name.
		this.classLoader = new PolicyClassLoader(name, parentClassLoader, origin, OC4JConfigurationPolicy.APPLICATION_CLIENT, OC4JProtectionPolicy.applicationPolicy(this.application.getName()));
		final File file = ContextUtils.getFile(this.archive.getContext(), false);
		final ConfigurationOrigin codeSourceOrigin = new ConfigurationOrigin(OC4JConfigurationType.APPLICATION_CLIENT_MODULE, path);
		final SharedCodeSource codeSource = this.classLoader.addCodeSource(file, codeSourceOrigin);
		String mainClassName = null;
		if (codeSource != null) {
			final Manifest mf = codeSource.getManifest();
			if (mf != null) {
				mainClassName = mf.getMainAttributes().getValue(Attributes.Name.MAIN_CLASS);
			}
		}
		return mainClassName;
	}

	/**
	 * Runs on the thread created by start.
	 */
	public void run() {
		if (this.mainMethod == null) {
			/*nop*/
		} 
		else {
			// Polls every 10 ms; an interrupt during the sleep is swallowed, so the wait ends only
			// once the application is initialized or destroyed.
			while (!this.application.isInitialized() && !this.application.isDestroyed()) {
				try {
					Thread.sleep(10L);
				}
				catch (InterruptedException ex) {}
			}
			if (this.application.isDestroyed()) {
				return;
			}
			try {
				// Wrapping the arguments in an Object[] makes the whole String[] main's single
				// parameter; the null target is used because main is called as a static method.
				this.mainMethod.invoke(null, new Object[] { this.module.getArguments() });
			}
			catch (IllegalAccessException e) {
				// Failures are logged with the module path as prefix instead of being rethrown, so
				// the thread just ends; an InvocationTargetException logs the exception main
				// itself threw.
				this.application.log(new StringBuffer().append(this.module.getPath()).append(":").append(" Could not access main method").toString());
			}
			catch (InvocationTargetException e) {
				this.application.log(new StringBuffer().append(this.module.getPath()).append(":").append(" Application error").toString(), e.getTargetException());
			}
		}
	}

	@Override
	public Application getApplication() {
		return this.application;
	}

	@Override
	public Context getEnvironmentContext () {
		return this.environmentContext;
	}

	public void start () throws InstantiationException {
		// The group is a child of the caller's group; threads that main starts inherit it, which
		// is how getCurrentClient finds this client.
		this.group = new ApplicationClientThreadGroup(Thread.currentThread().getThreadGroup(), this.archive.getDisplayName(), this);
		// Uses the display name when present, otherwise the module path.
		final String threadName = this.archive.getDisplayName() != null ? this.archive.getDisplayName() : this.module.getPath();
		final ApplicationServerThread
							thread = new ApplicationServerThread(null, this, threadName, this.group);
		final ApplicationContextClassLoader classLoader = new ApplicationContextClassLoader();
		// The context class loader is set inside doPrivileged so the change can pass a security
		// manager's check.
		AccessController.doPrivileged(new SetContextClassLoaderAction(thread, classLoader));
		thread.state.contextContainer = this;
		try {
			// The naming context is registered for the group before the thread starts, so lookups
			// made by main can resolve it; on failure the thread is never started, though group is
			// already set.
			oracle.j2ee.naming.ApplicationClientInitialContextFactory.setContext(this.group, new ApplicationClientContext(this.application.getContext(), this.getEnvironmentContext()));
		}
		catch (NamingException e) {
			throw new InstantiationException(new StringBuffer().append("Naming Error: ").append(e.getMessage()).toString());
		}
		thread.start();
	}

	public void destroy () {
		if (this.group == null) {
			return;
		}
		// The finally still clears the group and closes the loader if enumerating fails, and a
		// second call then returns at the null check.
		try {
			// activeCount is an estimate, so enumerate may fill fewer slots; the null check skips
			// empty ones, and threads started meanwhile can be missed.
			final Thread[] threads = new Thread[this.group.activeCount()];
			this.group.enumerate(threads);
			for (int i = 0; i < threads.length; ++i) {
				if (threads[i] != null) {
					threads[i].interrupt();
				}
			}
		}
		finally {
			this.group = null;
			this.classLoader.close();
		}
	} // destroy

	public User getUser () {
		return this.user;
	}

	/**
	 * Walks from the current thread's group up through its parents; the nearest
	 * ApplicationClientThreadGroup wins, and null means the caller runs outside any client.
	 */
	public static ApplicationClient getCurrentClient () {
		for (ThreadGroup g = Thread.currentThread().getThreadGroup(); g != null; g = g.getParent()) {
			if (g instanceof ApplicationClientThreadGroup) {
				return ((ApplicationClientThreadGroup) g).getApplicationClient();
			}
		}
		return null;
	}

	public ClassLoader getClassLoader () {
		return this.classLoader;
	}

	/**
	 * Interrupts like destroy but keeps the group and loader, so it can be repeated and destroy
	 * can still follow.
	 */
	public void stop () {
		if (this.group == null) {
			return;
		}
		final Thread[] threads = new Thread[this.group.activeCount()];
		this.group.enumerate(threads);
		for (int i = 0; i < threads.length; ++i) {
			if (threads[i] != null) {
				threads[i].interrupt();
			}
		}
	}

	/**
	 * Prefers a public static createService(Service) on the main class returning exactly Service,
	 * called with the current service field; otherwise, when the main class implements Service, it
	 * is created through its no-argument constructor. Either result goes into service, the method
	 * returns null on every path, and when neither case applies service is unchanged.
	 */
	protected Service createServiceInstance () throws InstantiationException {
		Method method = null;
    	try {
    		// Any Throwable from the lookup, a missing method included, is ignored and leaves
    		// method null, which skips the factory path.
    		method = this.mainClass.getMethod("createService", new Class[] { cachedServiceClass == null ? (cachedServiceClass = classForName("com.dorbevel.server.Service")) : cachedServiceClass });
    	} catch (Throwable t) {
			// nop
    	}
		if (method != null && Modifier.isStatic(method.getModifiers()) && Modifier.isPublic(method.getModifiers()) && method.getReturnType() == (cachedServiceClass == null ? (cachedServiceClass = classForName("com.dorbevel.server.Service")) : cachedServiceClass)) {
			try {
				this.service = (Service) method.invoke(null, new Object[] { this.service });
			}
			catch (InvocationTargetException e) {
				throw new InstantiationException(new StringBuffer().append("Error in createService method: ").append(e.getTargetException()).toString());
			}
			catch (IllegalAccessException e) {
				throw new InstantiationException(new StringBuffer().append("Error instantiating service class '").append(this.mainClass.getName()).append("', cannot access it: ").append(e.getMessage()).toString());
			}
		}
		else if ((cachedServiceClass == null ? (cachedServiceClass = classForName("com.dorbevel.server.Service")) : cachedServiceClass).isAssignableFrom(this.mainClass)) {
			try {
				this.service = (Service) this.mainClass.newInstance();
			}
			catch (InstantiationException e) {
				throw new InstantiationException(new StringBuffer().append("Error instantiating service class '").append(this.mainClass.getName()).append("': ").append(e.getMessage()).toString());
			}
			catch (IllegalAccessException e) {
				throw new InstantiationException(new StringBuffer().append("Error instantiating service class '").append(this.mainClass.getName()).append("', cannot access it: ").append(e.getMessage()).toString());
			}
		}
		return null;
	}

	@Override
	public Context getAssemblyContext () {
		return this.archive.getContext();
	}
  
    /**
     * Filled from classForName on first use and shared by all instances.
     */
    static Class cachedStringArrayClass;

    static Class cachedServiceClass;
    
    /**
     * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError carrying the original
     * as cause, so the lazy class lookups need no checked handling.
     */
    static Class classForName (String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException cnfe) {
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
      }
    }
}
