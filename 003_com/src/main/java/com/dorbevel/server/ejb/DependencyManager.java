/*
 * Collects the injection targets that a deployment descriptor declares for one component class,
 * then writes looked-up JNDI values into bean instances. initialize walks the descriptor's EJB
 * references, resource references, resource environment references and environment entries.
 * bindReference turns each one that names a target into a Dependency, which pairs an accessible
 * field or setter with a lookup name. resolveDependencies replays that list against a naming
 * context for each bean. initialize must run before resolveDependencies, because the list is
 * created there.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.deployment.EnvironmentEntry;
import com.dorbevel.server.deployment.InjectableReference;
import com.dorbevel.server.deployment.ResourceEnvironmentReference;
import com.dorbevel.server.deployment.ResourceReference;
import com.dorbevel.server.ejb.deployment.EJBReference;
import com.dorbevel.util.ClassUtils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingException;

import oracle.oc4j.configuration.J2EEContextDescriptor;

public class DependencyManager {

	/**
	 * Pairs a reflective injection point (a Field or a setter Method) with the JNDI name whose
	 * looked-up value is written into it.
	 */
	private static class Dependency {
		AccessibleObject target;
		String jndiName;

		Dependency(AccessibleObject target, String jndiName) {
			this.target = target;
			this.jndiName = jndiName;
		}

	}

	private J2EEContextDescriptor descriptor;

	private Class componentClass;

	/**
	 * Filled by initialize in descriptor order: EJB refs, then resource refs, resource environment
	 * refs and environment entries. It stays null until initialize runs.
	 */
	private List dependencies;

	/**
	 * Only stores its arguments; no reflection happens until initialize.
	 */
	public DependencyManager(J2EEContextDescriptor descriptor, Class componentClass)
			throws InstantiationException {
		this.descriptor = descriptor;
		this.componentClass = componentClass;
	}

	/**
	 * Each call starts a new list, so bindings from an earlier call are dropped.
	 */
	public void initialize() throws InstantiationException {
		dependencies = new ArrayList();

		List refs = this.descriptor.getEJBReferences();
		Iterator ejbRefIterator = refs.iterator();
		while (ejbRefIterator.hasNext()) {
			EJBReference ref = (EJBReference) ejbRefIterator.next();
			bindReference(ref);
		}

		refs = this.descriptor.getResourceReferences();
		Iterator resourceRefIterator = refs.iterator();
		while (resourceRefIterator.hasNext()) {
			ResourceReference ref = (ResourceReference) resourceRefIterator.next();
			bindReference(ref);
		}

		refs = this.descriptor.getResourceEnvironmentReferences();
		Iterator resourceEnvRefIterator = refs.iterator();
		while (resourceEnvRefIterator.hasNext()) {
			ResourceEnvironmentReference ref = (ResourceEnvironmentReference) resourceEnvRefIterator
					.next();
			bindReference(ref);
		}

		refs = this.descriptor.getEnvironmentEntries();
		Iterator envEntryIterator = refs.iterator();
		while (envEntryIterator.hasNext()) {
			EnvironmentEntry ref = (EnvironmentEntry) envEntryIterator.next();
			bindReference(ref);
		}
	}

	/**
	 * References without a target name are skipped. Target code 0 forces field injection and 1
	 * forces setter injection. Any other value tries the setter first and falls back to the field
	 * only when the setter lookup failed with NoSuchMethodException. A missing target class or a
	 * SecurityException therefore still propagates.
	 */
	protected void bindReference(InjectableReference ref) throws InstantiationException {
		if (ref.getTargetName() == null) {
			return;
		}

		String location = getLocation(ref);

		if (ref.getTarget() == 0) {
			bindField(ref, location);
		} else if (ref.getTarget() == 1) {
			bindProperty(ref, location);
		} else {
			try {
				bindProperty(ref, location);
			} catch (InstantiationException ie) {
				if (!(ie.getCause() instanceof NoSuchMethodException)) {
					throw ie;
				} else {
					bindField(ref, location);
				}
			}
		}
	}

	/**
	 * A reference named jdbc/Orders yields java:comp/env/jdbc/Orders; subclasses override this to
	 * send special types elsewhere.
	 */
	protected String getLocation(InjectableReference ref) {
		return new StringBuffer().append("java:comp/env/").append(ref.getName()).toString();
	}

	/**
	 * getDeclaredField finds only fields declared directly on the component class, not inherited
	 * ones. setAccessible lets private fields be written later.
	 */
	private void bindField(InjectableReference ref, String jndiName) throws InstantiationException {
		String field = ref.getTargetName();
		try {
			Field f = this.componentClass.getDeclaredField(field);
			f.setAccessible(true);
			this.dependencies.add(new Dependency(f, jndiName));
		} catch (SecurityException e) {
			throw (InstantiationException) new InstantiationException(new StringBuffer()
					.append("Unable to access field ").append(field).append("").append(" on class ")
					.append(this.componentClass.getName()).toString()).initCause(e);
		} catch (NoSuchFieldException e) {
			throw (InstantiationException) new InstantiationException(new StringBuffer()
					.append("Cannot bind ").append(ref.getName()).append(": no such field ")
					.append(field).toString()).initCause(e);
		}
	}

	/**
	 * The setter name comes from upper-casing the first character, so the property dataSource
	 * gives setDataSource. An empty target name throws StringIndexOutOfBoundsException from
	 * charAt(0).
	 */
	private void bindProperty(InjectableReference ref, String jndiName) throws InstantiationException {
		String property = ref.getTargetName();
		String method = new StringBuffer()
				.append("set")
				.append(Character.toUpperCase(property.charAt(0)))
				.append(property.substring(1))
				.toString();
		try {
			// The parameter type is loaded through the component's own class loader, so
			// application-defined types resolve.
			Class targetClass = this.componentClass.getClassLoader().loadClass(ref.getTargetClass());
			Method m;
			try {
				// Only an exact match on the declared parameter type is found here; inherited
				// methods are not searched.
				m = this.componentClass.getDeclaredMethod(method, new Class[] { targetClass });
			} catch (NoSuchMethodException e) {
				// an environment entry of a boxed type may be injected through a setter of its primitive
				m = this.componentClass.getDeclaredMethod(method, new Class[] { ClassUtils.getPrimitiveType(targetClass) });
			}
			m.setAccessible(true);

			this.dependencies.add(new Dependency(m, jndiName));
		} catch (SecurityException e) {
			throw (InstantiationException) new InstantiationException(new StringBuffer()
					.append("Unable to access method ").append(method).append(" on class ")
					.append(this.componentClass.getName()).toString()).initCause(e);
		} catch (NoSuchMethodException e) {
			throw (InstantiationException) new InstantiationException(new StringBuffer()
					.append("Cannot bind ").append(ref.getName()).append(": no such property ")
					.append(property).toString()).initCause(e);
		} catch (ClassNotFoundException e) {
			throw (InstantiationException) new InstantiationException(new StringBuffer()
					.append("Cannot bind ").append(ref.getName()).append(": no such class ")
					.append(ref.getTargetClass()).toString()).initCause(e);
		}
	}

	/**
	 * Walks the dependencies in list order, looks up each name in ctx, then sets the field or
	 * invokes the setter on bean. The first failure stops the loop, leaving earlier dependencies
	 * already injected, and is rethrown unchecked through EJBUtils.createEJBException.
	 */
	public void resolveDependencies(Context ctx, Object bean) {
		try {
			Iterator dependencyIterator = this.dependencies.iterator();
			while (dependencyIterator.hasNext()) {
				Dependency b = (Dependency) dependencyIterator.next();

				// A setter found through the primitive fallback receives the boxed looked-up
				// value, which Method.invoke unboxes.
				Object value = ctx.lookup(b.jndiName);

				if (b.target instanceof Field) {
					Field f = (Field) b.target;
					f.set(bean, value);
				} else {
					Method m = (Method) b.target;
					m.invoke(bean, new Object[] { value });
				}
			}
		} catch (NamingException e) {
			throw EJBUtils.createEJBException(e);
		} catch (IllegalArgumentException e) {
			throw EJBUtils.createEJBException(e);
		} catch (IllegalAccessException e) {
			throw EJBUtils.createEJBException(e);
		} catch (InvocationTargetException e) {
			throw EJBUtils.createEJBException(e);
		}
	}

	protected J2EEContextDescriptor getDescriptor() {
		return this.descriptor;
	}
}
