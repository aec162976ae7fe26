/*
 * Generates the source of one create method on a stateful session home. The constructor rejects a
 * method that does not declare CreateException, that lacks RemoteException when remote, or that
 * returns something other than the bean's local or remote interface under pre-3.0 compatibility.
 * compile emits the shared newCreate factory only once per bean compilation, then the wrapper
 * around an interceptor invocation.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.deployment.EJBPackage;

import java.lang.reflect.Method;

public class CreateStatefulSessionBeanMethodCompilation extends InterceptorBeanMethodCompilation {
	StatefulSessionHomeCompilation home;

	public CreateStatefulSessionBeanMethodCompilation( StatefulSessionHomeCompilation home,  Method method, Method beanMethod,boolean local) throws CompilationException
	{
		super(home, home.beanCompilation.descriptor, method, true, false, null, local);

		this.home=home;
		this.beanMethod = beanMethod;
		synced = false;
		exceptions=method.getExceptionTypes();

		// check throws signature
		boolean remoteSet=false;
		boolean createSet=false;
		for (int i=0;i<exceptions.length;i++) {
			// isAssignableFrom is true when the declared type is the exception itself or a
			// supertype, so "throws Exception" satisfies both checks.
			if (exceptions[i].isAssignableFrom(java.rmi.RemoteException.class)) remoteSet=true;
			if (exceptions[i].isAssignableFrom(javax.ejb.CreateException.class)) createSet=true;
		}
		// Local create methods need not declare RemoteException; CreateException is required
		// either way.
		if (!remoteSet && !local) {
			throw new CompilationException("Method "+method+" in class "+method.getDeclaringClass().getName()+" must throw java.rmi.RemoteException");
		}
		if (!createSet)
			throw new CompilationException("Method "+method+" in class "+method.getDeclaringClass().getName()+" must throw javax.ejb.CreateException");

		// check return value
		if (home.beanCompilation.descriptor.getPackage().getCompatibility()<EJBPackage.EJB_3_0 && method.getReturnType() !=  (local ? home.beanCompilation.descriptor.getLocalInterface() : home.beanCompilation.descriptor.getRemoteInterface()))
			throw new CompilationException("Method "+method+" doesnt return a "+(local ? home.beanCompilation.descriptor.getLocalInterfaceName():home.beanCompilation.descriptor.getRemoteInterfaceName()));
	}
	/**
	 * The flag sits on the bean compilation that all of this home's create methods share. Only the
	 * first one compiled emits newCreate, so the generated class gets a single definition.
	 */
	public void compile() throws CompilationException
	{
		// add home method to create a new bean
		if ( !home.beanCompilation.doneNewCreate) {
			home.beanCompilation.doneNewCreate=true;

			source.append(
				"public synchronized AbstractEJBObject newCreate (AbstractEJBContext _ctx) {\n" +
				"  return new "+home.beanCompilation.getName()+"(this, (StatefulSessionContext)_ctx);\n"+
				"}\n");
		}
		// The wrapper start, interceptor call and wrapper end must be appended in this order to
		// form one method body.
		addMethodWrapperStart();
		addInterceptorInvocation();
		addMethodWrapperEnd();
	}

	/**
	 * The response is typed as the generated bean class, named from the bean compilation.
	 */
	public String getResponseTypeName()
	{
		return home.beanCompilation.getName();
	}

	protected void appendReturnResponse()
	{
		// A local create returns the response as is; a remote one uses the superclass's return
		// code.
		if (local)
			source.append("return response;\n");
		else
			super.appendReturnResponse();
	}	
};
