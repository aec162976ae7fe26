/*
 * Server-side view of an application client module: on deploy it fills in missing locations of its
 * resource, resource-environment, destination and EJB references, then writes jndi.properties and
 * its descriptors into a target naming context. That target is a new in-memory context built from
 * the archive's bytes when a parent context is given and the archive is memory-backed, else the
 * archive's own context. jndi.properties is written only when none can be looked up, naming an
 * application-client initial context factory and the transport manager's provider URL for the
 * application. update unpacks the archive again, reinitializes it and always refreshes
 * modification times.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.naming.ContextUtils;
import com.dorbevel.naming.archive.MemoryArchiveContext;
import com.dorbevel.server.Application;
import com.dorbevel.server.administration.ApplicationResourceFinder;
import com.dorbevel.server.administration.ResourceFinder;
import com.dorbevel.server.ejb.deployment.EJBReference;
import com.dorbevel.server.http.compilation.Compilation;
import com.dorbevel.util.ByteString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingException;

import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptorHolder;
import oracle.oc4j.admin.management.callbackinterfaces.AppClientModuleCallBackIf;
import oracle.oc4j.transport.TransportManager;
import oracle.oc4j.util.FileUtils;

public class ApplicationClientServerArchive extends ApplicationClientArchive
		implements AppClientModuleCallBackIf, WebServicesDescriptorHolder {
	@Override
	public WebServicesDescriptor getWebServicesDescriptor() {
		// No web services descriptor is ever exposed for this module.
		return null;
	}

	public ApplicationClientServerArchive(String fileName) {
		super(fileName);
	}

	/**
	 * Creates a ApplicationClientArchive for a file (.jar)
	 */
	public ApplicationClientServerArchive(String fileName, Context parentContext) {
		super(fileName, parentContext);
	}

	/*
	 * Deploys an AppClient-Module, i.e. resolves the locations of its
	 * references and writes jndi.properties and the configuration files
	 * into the target context
	 */
	public void deploy(Application app, Context parentContext,
			String contextName) throws IOException, InstantiationException {
		ApplicationResourceFinder finder = new ApplicationResourceFinder(app);

		// check if there is a target-context for the ear-file
		Context targetContext = getTargetContext(parentContext, contextName);

		// Only references whose location is null are resolved; explicit locations are kept.
		setResourceLocations(finder, getResourceReferences());
		setResourceLocations(finder, getResourceEnvironmentReferences());
		setResourceLocations(finder, getDestinationReferences());
		setEjbLocations(finder, getEJBReferences());

		try {
			// An existing jndi.properties is kept; a failed lookup triggers writing a new one.
			targetContext.lookup("jndi.properties");
		} catch (NamingException e) {
			Properties props = createJndiProperties(app.getTransportManager(), app.getName());

			ByteArrayOutputStream ba = new ByteArrayOutputStream();
			// Stored in standard Properties file format under the given comment header.
			props.store(ba, "OC4J JNDI properties");
			try {
				// A failure to bind the file is ignored and deployment continues.
				targetContext.rebind("jndi.properties", ba.toByteArray());
			} catch (NamingException ex) {
			}
		}

		try {
			// When an alternate descriptor is in use, the standard descriptor is also written
			// under the assembly descriptor path.
			if (getAltDD() != null) {
				ByteArrayOutputStream ba = new ByteArrayOutputStream();
				writeConfig(new PrintWriter(ba, true));
				targetContext.rebind(getAssemblyDescriptorPath(), ba
						.toByteArray());
			}

			ByteArrayOutputStream ba = new ByteArrayOutputStream();
			writeOrionConfig(new PrintWriter(ba, true));
			targetContext.rebind("META-INF/orion-application-client.xml", ba
					.toByteArray());

			// Runs after all rebinds so the context is flushed once with every update.
			ContextUtils.flush(targetContext);
		} catch (NamingException e) {
			// Any naming failure while writing descriptors becomes an InstantiationException
			// carrying the cause's message.
			throw new InstantiationException(
					"Error updating configuration files: " + e.getMessage());
		}
	}

	private void setEjbLocations(ApplicationResourceFinder finder,
			List ejbReferences) throws InstantiationException {
		for (int i = 0; i < ejbReferences.size(); i++) {
			EJBReference ref = (EJBReference) ejbReferences.get(i);
			if (ref.getLocation() == null)
				ref.setLocation(finder.getLocation(ref));
		}
	}

	private void setResourceLocations(ResourceFinder finder,
			List ResourceReferences) throws RemoteException,
			InstantiationException {
		for (int i = 0; i < ResourceReferences.size(); i++) {
			// Each list entry is cast to ResourceEnvironmentReference, so all three reference
			// lists must hold that type.
			ResourceEnvironmentReference ref = (ResourceEnvironmentReference) ResourceReferences
					.get(i);

			if (ref.getLocation() == null)
				ref.setLocation(finder.getLocation(ref.getName(), ref
						.getType()));
		}
	}

	private Context getTargetContext(Context parentContext, String contextName)
			throws IOException, InstantiationException {
		Context targetContext = null;
		// A copy is made only when both a parent context exists and the archive is held in memory;
		// otherwise the archive's own context is used.
		if (parentContext != null
				&& getContext() instanceof MemoryArchiveContext) {
			try {
				ByteString data = ((MemoryArchiveContext) getContext())
						.getData();

				targetContext = new MemoryArchiveContext(parentContext,
						contextName, data.data, data.offset, data.length, false);
			} catch (NamingException e) {
				throw new InstantiationException(
						"Error loading application-client archive " + this
								+ ": " + e.getMessage());
			}
		}

		if (targetContext == null)
			targetContext = getContext();

		return targetContext;
	}

	public void doServiceRefCodeGeneration(Application app)
			throws InstantiationException {
		// Skips compilation entirely when the module declares no service references.
		if (getServiceReferences().isEmpty())
			return;

		try {
			Compilation comp = new Compilation(app, this);
			comp.compileServiceRefs();
		} catch (CompilationException e) {
			throw new InstantiationException(e.getMessage());
		}
	}

	/**
	 * Filled on first use by createJndiProperties and reused afterwards.
	 */
	static Class applicationClientInitialContextFactoryClass;

	static Properties createJndiProperties(TransportManager transportManager,
			String applicationName) {
		Properties props = new Properties();
		// The factory class is loaded before its name is stored, so a missing class fails here
		// with NoClassDefFoundError.
		props.put(Context.INITIAL_CONTEXT_FACTORY,
				(applicationClientInitialContextFactoryClass == null ? applicationClientInitialContextFactoryClass = classForName("oracle.j2ee.naming.ApplicationClientInitialContextFactory")
						: applicationClientInitialContextFactoryClass)
						.getName());

		props.put(Context.PROVIDER_URL, transportManager
				.getProviderUrl(applicationName));
		return props;
	}

	@Override
	public void update() throws InstantiationException {
		try {
			// The archive URL is preferred when set, falling back to the plain URL.
			URL url = FileUtils.autoUnpack(getArchiveURL() == null ? getURL()
					: getArchiveURL(), autoUnpack, logger);
			setURL(url);
			init();
			// Deployment data is initialized only if init produced a naming context.
			if (getContext() != null)
				initDeployment();
		} catch (IOException e) {
			throw new InstantiationException(e.getMessage());
		} finally {
			// Runs even when unpacking or init fails, so modification times are always refreshed.
			initLastModifieds();
		}
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked ClassNotFoundException into an unchecked error that keeps it as
			// cause.
			throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError()
					.initCause(e);
		}
	}
}
