/*
 * Generates the source of one create method on a stateless session home, applying the same throws
 * checks as the stateful version. The return-type check is skipped for service-endpoint beans as
 * well as for EJB 3.0 packages. compile adds no newCreate factory, only the wrapper around the
 * interceptor invocation.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.deployment.EJBPackage;

import java.lang.reflect.Method;

public class CreateStatelessSessionBeanMethodCompilation extends InterceptorBeanMethodCompilation  {
	StatelessSessionHomeCompilation home;

	public CreateStatelessSessionBeanMethodCompilation(
		StatelessSessionHomeCompilation home,
		Method method,
		boolean local)
		throws CompilationException
	{

		super(home, home.beanCompilation.descriptor, method, true, false, null,local);

		this.home=home;
		// The home method itself serves as the bean method, so beanExceptions equals the home
		// method's declared exceptions.
		this.beanMethod=method;
		beanExceptions = beanMethod.getExceptionTypes();
		synced=false;
		exceptions = method.getExceptionTypes();



		// check throws signature
		boolean remoteSet=false;
		boolean createSet=false;
		for (int i=0;i<exceptions.length;i++) {
			// A declared supertype such as Exception also sets these flags, because
			// isAssignableFrom checks from the declared type downward.
			if (exceptions[i].isAssignableFrom(java.rmi.RemoteException.class)) remoteSet=true;
			if (exceptions[i].isAssignableFrom(javax.ejb.CreateException.class)) createSet=true;
		}
		if (!remoteSet && !local) {
			throw new CompilationException("Method "+method+" in class "+method.getDeclaringClass().getName()+" must throw java.rmi.RemoteException");
		}
		// CreateException is required even for local create methods.
		if (!createSet)
			throw new CompilationException("Method "+method+" in class "+method.getDeclaringClass().getName()+" must throw javax.ejb.CreateException");

		// check return value
		if (home.beanCompilation.descriptor.getPackage().getCompatibility()<EJBPackage.EJB_3_0 && !home.beanCompilation.descriptor.isServiceEndpoint() && method.getReturnType() != (local ? home.beanCompilation.descriptor.getLocalInterface() : home.beanCompilation.descriptor.getRemoteInterface()))
			throw new CompilationException("Method "+method+" doesnt return a "+(local ? home.beanCompilation.descriptor.getLocalInterfaceName() : home.beanCompilation.descriptor.getRemoteInterfaceName()));
	}
	/**
	 * Appends the wrapper start, interceptor call and wrapper end in that order to form one method
	 * body.
	 */
	public void compile() throws CompilationException {
		addMethodWrapperStart();
		addInterceptorInvocation();
		addMethodWrapperEnd();
	}
	public String getResponseTypeName() {
		return home.beanCompilation.getName();
	}
	/**
	 * A local create returns the response directly; a remote one defers to the superclass.
	 */
	protected void appendReturnResponse()
	{
		if (local)
			source.append("return response;\n");
		else
			super.appendReturnResponse();
	}	

};
