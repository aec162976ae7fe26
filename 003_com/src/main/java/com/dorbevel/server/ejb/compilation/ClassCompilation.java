/*
 * Builds the Java source text of a generated class from the public methods of an interface. A
 * subclass supplies compile() and compileMethod(Method); compileMethods walks the interface, skips
 * static methods and signatures it has already seen, and keeps each non-null MethodCompilation.
 * appendMethods then merges each method's main, static-declaration and static-function text into
 * the class buffers, so it must run before appendStaticDeclaration and appendStaticFunction.
 * resetSource empties all of this between builds.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.Compilable;
import com.dorbevel.compiler.CompilationException;
import com.dorbevel.util.ByteString;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public abstract class ClassCompilation implements Compilable {
	/**
	 * Counter shared by every instance of every subclass; getNextID reads and advances it so
	 * generated class names differ.
	 */
	private static int id=0;
	protected List handledMethods = new ArrayList(); // store all methods
													 // already handles, so we don't do them again
	protected List methods = new ArrayList();
	protected ByteString source = new ByteString(256);
	public ByteString staticFuncSource = new ByteString(256);
	public ByteString staticDeclSource = new ByteString(256);
	protected String className;
	protected Class interfaceClass;

	public boolean areYouRemote(){
		return true;
	}

	public ClassCompilation(String name,Class interfaceClass) {
		this(name, interfaceClass, true);
	}

	/**
	 * Example: interface com.a.Foo with name "Home" and a counter of 3 gives "Foo_Home3"; with
	 * addCounter false it gives just "Foo".
	 */
	public ClassCompilation(String name,Class interfaceClass, boolean addCounter) {
		this.interfaceClass = interfaceClass;
		String interfaceName = interfaceClass.getName();
		int dotPos = interfaceName.lastIndexOf('.');

		// An interface in the default package has no dot, so lastIndexOf returns -1 and the full
		// name is kept.
		if( dotPos >= 0 )
			interfaceName = interfaceName.substring(dotPos+1);

		if (addCounter)
			this.className = interfaceName+"_"+name+(getNextID());
		else
			this.className = interfaceName;
	}

	protected void addDmsImports()
	{
		source.append("// DMS begins\n");
		source.append("import com.dorbevel.server.ApplicationServer;\nimport oracle.dms.instrument.PhaseEventIntf;\n");
		source.append("// DMS ends\n");
	}

	public ByteString getSource(){
		return source;
	}
	public String getName(){
		return className;
	}
	/**
	 * Besides emptying the three buffers, it resets each collected MethodCompilation and swaps in
	 * a new empty list; handledMethods is set to null rather than cleared.
	 */
	public void resetSource(){
		handledMethods = null;
		source.reset();
		staticFuncSource.reset();
		staticDeclSource.reset();

		if(this.methods!=null && this.methods.size() > 0) {
			for(int i = 0; i<this.methods.size();i++) {
				MethodCompilation meth = (MethodCompilation) methods.get(i);
				meth.reset();
			}
			methods = new ArrayList(0);
		}
	}

	/**
	 * Each method adds its text to all three class-level buffers, keeping the same method order in
	 * each one.
	 */
	protected void appendMethods(){
		for(int i=0;i<methods.size();i++){
			source.append(
				((MethodCompilation)methods.get(i)).
				getSource());
			staticDeclSource.append( ((MethodCompilation)methods.get(i)).
										staticDeclSource);
			staticFuncSource.append( ((MethodCompilation)methods.get(i)).
										staticFuncSource);
		}
	}

	public abstract void compile() throws CompilationException;
	public void preCompile() throws CompilationException {}

	protected void compileMethods() throws CompilationException {
		compileMethods(interfaceClass);
	}

	/**
	 * getMethods returns public methods, including inherited ones, so a signature declared in two
	 * superinterfaces appears twice. Comparing name plus parameter-type list, while ignoring
	 * return type, compiles it only once. A method counts as handled even when compileMethod
	 * returns null.
	 */
	protected void compileMethods( Class intfClass) throws CompilationException {
		Method[] methodDefinitions = intfClass.getMethods();
		boolean handled;
		for(int i = 0; i < methodDefinitions.length; i++) {
			Method	method = methodDefinitions[i];
			if (!Modifier.isStatic(method.getModifiers()) &&
				(!method.getName().equals("<clinit>"))) {  // don't compile static methods and the static initializer
				handled = false;
				for (int y=0; y<handledMethods.size(); y++) {
					Method handledMethod = (Method) handledMethods.get(y);
					if (handledMethod.getName().equals(method.getName())
						&& Arrays.asList(handledMethod.getParameterTypes()).equals(Arrays.asList(method.getParameterTypes()))) {
						// we found a method with similar name/params
						handled = true;
						break;
					}
				}
				if ( !handled ) {
					handledMethods.add(method);
					MethodCompilation methodCompilation = compileMethod(methodDefinitions[i]);
					if (null != methodCompilation)
						methods.add(methodCompilation);
				}
			}
		}
	}

	public abstract MethodCompilation compileMethod(Method method) throws CompilationException ;

	/**
	 * Post-increment, so the first call returns 0.
	 */
	public static int getNextID(){
		return id++;
	}

	/**
	 * Emits nothing when no method contributed static code; otherwise the generated static
	 * initializer runs that code only when ApplicationServer.DMS_GATE is true, which needs the
	 * import that addDmsImports writes.
	 */
	protected void appendStaticFunction() {
		if (this.staticFuncSource.length() > 0) {
			source.append("\n");
			source.append("static {\n");
			source.append("if (ApplicationServer.DMS_GATE) {\n");
			source.append( this.staticFuncSource );
			source.append("\n}\n}\n");
		}
	}

	protected void appendStaticDeclaration() {
		source.append( this.staticDeclSource );
	}

	public static String convertRemoteException( String stmt1) {
		return convertRemoteException(stmt1, true);
	}
	/**
	 * The statement is given without its semicolon, which is appended here. With local true,
	 * "a.b()" is wrapped in a try block whose catch turns java.rmi.RemoteException into the result
	 * of EJBUtils.createEJBException; with local false it is only braced.
	 */
	public static String convertRemoteException( String stmt1, boolean local) {
		if (local) {
				return "\n{\ntry{\n"+stmt1+";\n}catch(java.rmi.RemoteException ex) {\nthrow com.dorbevel.server.ejb.EJBUtils.createEJBException(ex);\n}\n}\n";
		} else
			return "\n{"+stmt1+";\n}\n";
	}

	protected void addSharedImports()
	{
		source.append(
			"import javax.security.jacc.*;\n"+
			"import java.util.logging.*;\n"+
            "import com.dorbevel.server.ejb.interceptor.MethodState;\n"+
			"import com.dorbevel.server.ejb.interceptor.InvocationContextImpl;\n"+
			"import com.dorbevel.server.ejb.interceptor.system.JACCInterceptor;\n"+
			"import com.dorbevel.server.ejb.interceptor.system.SecurityRoleInterceptor;\n"+
			"import com.dorbevel.server.ejb.interceptor.system.DMSInterceptor;\n"+
			"import com.dorbevel.server.ejb.interceptor.system.ExcludeInterceptor;\n"+
			"import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;\n"+
			"\n\n");
	}
	/**
	 * No dependent classes are reported for these compilations.
	 */
	public Vector getDependentClasses(){
		return null;
	}
};
