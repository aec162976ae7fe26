package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;

import java.lang.reflect.Method;
import java.util.List;

public abstract class BeanCompilation  extends ClassCompilation {
	public Compilation compilation;
	protected EJBContainer container;
	// is this a local bean ?
	public boolean local;
	/**
	 * Set by the stateful create compilation so the newCreate factory method is emitted only once
	 * per bean.
	 */
	public boolean doneNewCreate = false;

	/**
	 * @return What beanhome interface is this bean implementing, denoting if this is a remote or local Session bean
	 *		   true if this is a remote bean
	 */

	public boolean areYouRemote() {
		return !this.local;
	}

	public BeanCompilation(Compilation compilation, String name, Class interfaceClass, boolean local) 
							throws CompilationException 
	{
		// Passes true, so the generated class name always carries a counter suffix.
		super( name, interfaceClass, true);
		this.compilation = compilation;
		this.local = local;
	}

	public abstract ExposableBeanDescriptor getDescriptor();

	public String getCallerVariable(java.util.List users, String currentVar) {
		return compilation.getCallerVariable(users, currentVar);
	}

	public static String escapeBackSlash(String orig) {
		int idx1 = 0,
			idx2 = 0;
		StringBuffer sb = new StringBuffer();
		// Each backslash is doubled, so "a\b" becomes "a\\b"; a string without backslashes is
		// returned unchanged.
		while ( (idx1 = orig.indexOf("\\", idx2)) != -1) {
			// found 
			sb.append( orig.substring( idx2, idx1) + "\\\\");
			idx2 = idx1+1; // skip \
			// Stops once the backslash was the last character, leaving nothing more to append.
			if ( idx2 >= orig.length() ) break;
		}
		sb.append(orig.substring(idx2));
		return sb.toString();
	}
	public abstract MethodCompilation compileMethod( Method meth, boolean remote) throws CompilationException ;
};
