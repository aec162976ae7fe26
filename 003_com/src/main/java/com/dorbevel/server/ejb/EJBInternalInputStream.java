/*
 * Extends the remote deserializer for in-server use, loading classes through the container's bean
 * class loader. Local entity, stateful session, home and local stateless session holders are
 * resolved first. Each one becomes a live local object whose home is found through the
 * application's EJB container. Every other object goes to the parent's resolution.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationContext;
import com.dorbevel.server.rmi.SingletonHolder;

import java.io.IOException;
import java.io.InputStream;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;

public class EJBInternalInputStream extends EJBInputStream {
	public EJBInternalInputStream(InputStream in, AbstractEJBHome home) throws IOException {
		super(in, (home == null ? Thread.currentThread().getContextClassLoader()
				: home.container
						.getBeansClassLoader()));
		// The class-loader constructor of the parent leaves home and context unset, so they are
		// filled here the same way the other constructor does.
		this.home = home;
		this.context = (home == null ? null : home.container
				.getApplication().getContext());
		enableResolveObject(true);
	}

	public Object resolveObject(Object object) throws IOException {
		if (object instanceof LocalEntityBeanReferenceHolder) {
			LocalEntityBeanReferenceHolder holder = (LocalEntityBeanReferenceHolder) object;
			EntityEJBHome home = (EntityEJBHome) getHomeInstance("entity", holder.homePath,
					true);
			return home.getLazyInstance(holder.primaryKey);
		} else if (object instanceof LocalSessionBeanReferenceHolder) {
			LocalSessionBeanReferenceHolder holder = (LocalSessionBeanReferenceHolder) object;
			StatefulSessionEJBHome home = (StatefulSessionEJBHome) getHomeInstance("session",
					holder.path, true);
			StatefulSessionEJBObject wrapper = home
					.getEJBObject(holder.id);
			// The session is returned only if a wrapper still exists under this id with the same
			// checksum. Otherwise an IOException names the id and path.
			if (wrapper != null && wrapper.OC4J_getChecksum() == holder.checksum)
				return (EJBLocalObject) wrapper;
			throw new IOException("Unable to find session object " + holder.id
					+ " for location '" + holder.path + "'");
		} else if (object instanceof LocalEJBHomeReferenceHolder) {
			LocalEJBHomeReferenceHolder holder = (LocalEJBHomeReferenceHolder) object;
			// The type label only appears in error messages, so "entity" here does not restrict
			// the kind of home found.
			return (EJBLocalHome) getHomeInstance("entity", holder.homePath, true);
		} else if (object instanceof SingletonHolder
				&& ((SingletonHolder) object).getName().startsWith("session:local:")) {
			String name = ((SingletonHolder) object).getName().substring("session:local:".length());
			StatelessSessionEJBHome home = (StatelessSessionEJBHome) getHomeInstance("session",
					name, true);
			return home.getSingletonInstance();
		}
		return super.resolveObject(object);
	}

	/**
	 * Works only when the initial context is an ApplicationContext. Any failure, including a null
	 * path, becomes an IOException with its cause attached.
	 */
	private AbstractEJBHome getHomeInstance(String type, String path, boolean local)
			throws IOException {
		try {
			if (path == null)
				throw new NullPointerException("path was null");
			if (!(getInitialContext() instanceof ApplicationContext))
				throw new Exception("Not in an application scope, unable to resolve object reference");
			return ((ApplicationContext) getInitialContext()).getApplication()
					.getEJBContainer().getHomeInstance(path, true);
		} catch (Exception e) {
			throw (IOException) new IOException("Unable to resolve " + type + " '" + path + "'")
					.initCause(e);
		}
	}

}
