/*
 * Generates the source of a stateful session bean wrapper class for either the local or the remote
 * interface. The constructor stores the generated name on the descriptor as the local or remote
 * wrapper name. It creates a home compilation only when the descriptor has no home wrapper name
 * for that view yet. compile() compiles methods first, then writes imports, the class header, two
 * constructors, methods and static parts. Finally it registers itself with the parent compilation
 * and compiles the home, if one was created.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;
import com.dorbevel.server.ejb.deployment.SessionBeanDescriptor;
import com.dorbevel.util.ByteString;

import java.lang.reflect.Method;

public class StatefulSessionBeanCompilation extends BeanCompilation
{
    public StatefulSessionHomeCompilation home;

    public SessionBeanDescriptor descriptor;

    public StatefulSessionBeanCompilation(Compilation parent, SessionBeanDescriptor bean, boolean local)
    throws CompilationException
    {
    	// The wrapped interface is the bean's local or remote interface, chosen by the local flag.
    	super(parent, "StatefulSessionBeanWrapper", local ? bean.getLocalInterface() : bean.getRemoteInterface(), local);
	
	descriptor = bean;
    	
    	// A null home wrapper name means no home wrapper exists for this view yet, so one is
    	// compiled alongside.
    	if (local) {
    		if (bean.getLocalHomeWrapperName() == null)
	    	    home = new StatefulSessionHomeCompilation(this);
	} else {
    		if (bean.getRemoteHomeWrapperName() == null)
		    home = new StatefulSessionHomeCompilation(this);
	}
	
	if (local)		
	    	bean.setLocalWrapperName(getName());
	else
	    	bean.setRemoteWrapperName(getName());
    }

    public ExposableBeanDescriptor getDescriptor() {
    	return descriptor;
    }
    
    public void cleanSource()
    {
    	// Delegates to resetSource.
    	resetSource();
    }
    
    
    public void compile() 
    throws CompilationException
    {
    	compileMethods();

    	source.append(

"import javax.ejb.*;\n" +
"import java.rmi.NoSuchObjectException;\n" +
"import com.dorbevel.server.ejb.*;\n" +
"import com.dorbevel.server.*;\n" +
"import javax.transaction.*;\n" +
"\n"
	);

    	addSharedImports();

    	appendClassHeader(source);
    	appendExistingInstanceConstructor(source);
    	appendNewInstanceConstructor(source);

    	appendMethods();
	
    	appendStaticDeclaration();
    	appendStaticFunction();

    	source.append("}\n");

    	// The home is compiled only after this wrapper has registered with the parent compilation.
    	compilation.addGenerator(this);

    	if (home != null)
	    	home.compile();
    }

    private void appendClassHeader(ByteString source)
    {
        source.append(
             "public class " + className + " extends " + (getBaseClass()).getName() + " implements " + interfaceClass.getName() + "{\n");
        // serialVersionUID is computed at runtime from the generated class name.
        source.append(
	     "static final long serialVersionUID = ApplicationServer.computeSerialVersionUID(\"" + className + "\");\n"
        );
    }



    /**
     * Local wrappers extend LocalStatefulSessionEJBObject and remote ones
     * RemoteStatefulSessionEJBObject; each class is looked up once and cached.
     */
    private Class getBaseClass() {
    	if (local) {
	    if (localStatefulSessionEJBObjectClass == null)
		localStatefulSessionEJBObjectClass = classForName("com.dorbevel.server.ejb.LocalStatefulSessionEJBObject");
	    return localStatefulSessionEJBObjectClass;
	} else {
	    if (remoteStatefulSessionEJBObjectClass == null)
		remoteStatefulSessionEJBObjectClass = classForName("com.dorbevel.server.ejb.RemoteStatefulSessionEJBObject");
	    return remoteStatefulSessionEJBObjectClass;
	}
    }


	static Class localStatefulSessionEJBObjectClass, remoteStatefulSessionEJBObjectClass;  

    /**
     * Constructor for an existing session, forwarding its id, checksum and user to the base class.
     */
    private void appendExistingInstanceConstructor(ByteString source)
    {

	source.append("public " + className + "(AbstractEJBHome _myHome, StatefulSessionContext context, long id, long checksum, String user) {\n");

	source.append("super( _myHome, context, id, checksum, user);\n");
	source.append("}\n\n");
 
    }


    private void appendNewInstanceConstructor(ByteString source)
    {

	// Constructor for a new session, taking only the home and context.
	source.append("public " + className + "(AbstractEJBHome _myHome, StatefulSessionContext context) {\n");

	source.append("super( _myHome, context);\n");
	source.append("}\n\n");
    }


    public MethodCompilation compileMethod(Method m) throws CompilationException {
    	return compileMethod(m, local);
    }
    
    /**
     * Methods declared directly by EJBObject or EJBLocalObject yield null, so only other methods
     * get a StatefulSessionBeanMethodCompilation. That compilation is compiled immediately.
     */
    public MethodCompilation compileMethod(Method m, boolean local)	throws CompilationException    {
    	
    	Class declaringClass = m.getDeclaringClass();
	
	
    	Class ejbObjectClass = local 
		? (StatefulSessionBeanCompilation.ejbLocalObjectClass != null ? 
	   	StatefulSessionBeanCompilation.ejbLocalObjectClass : (StatefulSessionBeanCompilation.ejbLocalObjectClass = 
		classForName("javax.ejb.EJBLocalObject"))) : (StatefulSessionBeanCompilation.ejbObjectClass != null ? 
	   	StatefulSessionBeanCompilation.ejbObjectClass : (StatefulSessionBeanCompilation.ejbObjectClass = classForName("javax.ejb.EJBObject")));		 

    	if (declaringClass == ejbObjectClass) return null;

    	    MethodCompilation method = new StatefulSessionBeanMethodCompilation(this, m, local);
	
	method.compile();

   	return method;
    }

    /**
     * Same lookup helper as elsewhere: a missing class becomes a NoClassDefFoundError that carries
     * the cause.
     */
    static Class classForName(String name) {
    	try {
    	    return Class.forName(name);
    	} catch (ClassNotFoundException e) {
    	    throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    	}
    }
    
    static Class ejbLocalObjectClass, ejbObjectClass;
}
