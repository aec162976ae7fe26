package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.Compilable;
import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.ejb.deployment.SessionBeanDescriptor;
import com.dorbevel.util.ByteString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
    This class contains functionality for compiling an interface
	combining the local or the remote interfaces of a session bean.
 */

public class CombinedInterfaceCompilation implements Compilable {
	private Compilation	   compilation;
	private ByteString	   source = new ByteString( 256 );
	private String		   interfaceName;
	private EJBPackage	   ejbPackage;
	private boolean		   local;
	private SessionBeanDescriptor descriptor;
	private Class		   interfaceClass;

	private static int	id=0;

	public CombinedInterfaceCompilation(	Compilation				compilation,
									SessionBeanDescriptor	descriptor,
									EJBPackage				ejbPackage,
									boolean					local
									)
	{
		this.compilation			= compilation;
		this.ejbPackage				= ejbPackage;
		this.descriptor				= descriptor;
		this.local					= local;

		String interfaceSuffix = ( local ? "Local" : "Remote" );

		// The counter keeps names unique when the same bean class is combined more than once, for
		// example "FooLocal0" and then "FooLocal1".
		this.interfaceName			     = descriptor.getEJBClassName() +
			interfaceSuffix + getNextID();

		// The package is stripped, so the generated interface has a simple name.
		int lastDot = interfaceName.lastIndexOf('.');
		if (lastDot!=-1) {
			interfaceName = interfaceName.substring(lastDot+1);
		}
	}
	/**
		Creates the source code for the combined interface
	 */
	public void generate() throws IOException {
		generate( null );
	}
	/**
		Create the source code for the combined interface and add to list of
		sources for compilation of all artifacts
		@param listSources and already allocated list of sources that will
				be feed to the compiler for generating code
	 */
	public void generate( List listSources ) throws IOException {

		// The generated interface declares no methods of its own; it only extends every local or
		// remote interface of the bean.
		source.append("public interface " +
			interfaceName + " extends " );

		Iterator interfaces = ( local ? descriptor.getLocalInterfaceNames() :
								descriptor.getRemoteInterfaceNames() ).iterator();

		// If the descriptor lists no interfaces, the "extends" is followed directly by the body,
		// and the source will not compile.
		while( interfaces.hasNext() ) {
			source.append( (String)interfaces.next() );
			if (interfaces.hasNext())
				source.append(", ");
		}

		source.append(" {\n");
		source.append("}\n");

		// With a list, this object is only queued for a later batch compile; compile() builds and
		// loads it alone.
		if (listSources!=null) {
			listSources.add(this);
		}
	}
	/**
		Compile the code for this class and load the resulting interface class
	 */
	public void compile() throws IOException, InstantiationException, CompilationException {
		ArrayList listSources = new ArrayList();
		listSources.add(this);
		EJBCompilationUtils.batchCompileDefaultHomes
			(compilation, ejbPackage,listSources, false );
		// Loads the class after the batch compile, so getInterfaceClass returns null before
		// compile or setInterfaceClass.
		interfaceClass = EJBCompilationUtils.getDefaultHomeClass(
											ejbPackage, this.interfaceName);
	}
	/**
		Sets the class representing this interface
		@param  interfaceClass the class representing this interface
	 */
	public void setInterfaceClass( Class interfaceClass ) {
		this.interfaceClass = interfaceClass;
	}
	public SessionBeanDescriptor getDescriptor() {return descriptor;}
	public String getName() {return this.interfaceName;}

	public void cleanSource() {
		source.reset();
		// After cleaning, getSource returns null, so generate must not be called again.
		source = null;
	}
	public ByteString getSource() {return source;}
	public java.util.Vector getDependentClasses(){return null;}
	/**
		Retrieves the interface class
		@return interface class that combines the local or remote interfaces
	 */
	public Class getInterfaceClass() {return interfaceClass;}

	/**
	 * Synchronized so concurrent compilations never receive the same suffix.
	 */
	private static synchronized int getNextID() {
		return id++;
	}
};
