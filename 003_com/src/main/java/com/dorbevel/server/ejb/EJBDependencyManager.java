/*
 * Extends the base injection setup with two extra sources: references supplied by the container,
 * and, for bean descriptors, persistence unit and persistence context references. It also
 * redirects container-provided types to fixed names instead of java:comp/env. These types are the
 * EJB contexts, the UserTransaction, the TimerService and an unnamed EntityManager.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.deployment.InjectableReference;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.PersistenceContextReference;
import com.dorbevel.server.ejb.deployment.PersistenceUnitReference;

import java.util.Iterator;
import java.util.List;

import oracle.oc4j.configuration.J2EEContextDescriptor;

public class EJBDependencyManager extends DependencyManager {

	/**
	 * Optional extra references, bound after the descriptor's own. They must be set before
	 * initialize; null skips them.
	 */
	private List internalDependencies;

	public EJBDependencyManager(J2EEContextDescriptor descriptor, Class componentClass) throws InstantiationException {
		super(descriptor, componentClass);
	}

	public void setInternalDependencies(List internalDependencies) {
		this.internalDependencies = internalDependencies;
	}

	/**
	 * The resulting dependency order is: base references, internal references, persistence units,
	 * then persistence contexts.
	 */
	public void initialize() throws InstantiationException {
		super.initialize();

		if (this.internalDependencies != null) {
			Iterator internalIterator = this.internalDependencies.iterator();
			while (internalIterator.hasNext()) {
				bindReference((InjectableReference) internalIterator.next());
			}
		}

		if (getDescriptor() instanceof BeanDescriptor) {
			List refs = ((BeanDescriptor)getDescriptor()).getPersistenceUnitReferences();
			Iterator unitIterator = refs.iterator();
			while (unitIterator.hasNext()) {
				bindReference((PersistenceUnitReference) unitIterator.next());
			}
			
			refs = ((BeanDescriptor)getDescriptor()).getPersistenceContextReferences();
			Iterator contextIterator = refs.iterator();
			while (contextIterator.hasNext()) {
				bindReference((PersistenceContextReference) contextIterator.next());
			}
		}
	}

	/**
	 * The checks run top to bottom. An unnamed EntityManager reference maps to
	 * java:comp/ejb/EntityManager, while a named one falls through to java:comp/env/<name>. Any of
	 * the four context types, for example javax.ejb.SessionContext, maps to the literal name
	 * javax.ejb.EJBContext. TimerService likewise maps to its own class name.
	 */
	protected String getLocation(InjectableReference ref) {
		if (ref.getTargetClass().equals("javax.persistence.EntityManager")
				&& ref.getName() == null) {
			return "java:comp/ejb/EntityManager";
		} else if (ref.getTargetClass()
				.equals((ejbContextClass == null ? (ejbContextClass = classForName("javax.ejb.EJBContext")) : ejbContextClass).getName())
				|| ref.getTargetClass()
						.equals((sessionContextClass == null ? (sessionContextClass = classForName("javax.ejb.SessionContext")) : sessionContextClass).getName())
				|| ref.getTargetClass()
						.equals((entityContextClass == null ? (entityContextClass = classForName("javax.ejb.EntityContext")) : entityContextClass).getName())
				|| ref.getTargetClass()
						.equals((messageDrivenContextClass == null ? (messageDrivenContextClass = classForName("javax.ejb.MessageDrivenContext")) : messageDrivenContextClass).getName())) {
			return (ejbContextClass == null ? (ejbContextClass = classForName("javax.ejb.EJBContext")) : ejbContextClass).getName();
		} else if (ref.getTargetClass().equals(
				(userTransactionClass == null ? (userTransactionClass = classForName("javax.transaction.UserTransaction")) : userTransactionClass).getName())) {
			return "java:comp/UserTransaction";
		} else if (ref.getTargetClass().equals(
				(timerServiceClass == null ? (timerServiceClass = classForName("javax.ejb.TimerService")) : timerServiceClass).getName())) {
			return (timerServiceClass == null ? (timerServiceClass = classForName("javax.ejb.TimerService")) : timerServiceClass).getName();
		} else {
			return super.getLocation(ref);
		}
	}

	/**
	 * These fields are filled lazily by the ternaries in getLocation; each Class is resolved once
	 * and only supplies its name.
	 */
	static Class ejbContextClass;

	static Class sessionContextClass;

	static Class entityContextClass;

	static Class messageDrivenContextClass;

	static Class userTransactionClass;

	static Class timerServiceClass;

	/**
	 * Wraps a missing class in NoClassDefFoundError with the original exception as its cause, so
	 * callers need not declare a checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}


}
