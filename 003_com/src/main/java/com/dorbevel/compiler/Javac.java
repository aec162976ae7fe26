/*
 * Runs a Java compiler in process, found by reflection through the given class loader, on top of
 * FileLinkedCompiler. The _compiler setting chooses "modern" (com.sun.tools.javac.Main), "ojc"
 * (oracle.ojc.frontend.Main) or "classic" (sun.tools.javac.Main). getJavacCompiler falls back to
 * classic when the chosen class is missing and rewrites _compiler to the flavour it actually
 * found. compile(List, Map) removes duplicate sources and confirms that a compiler exists before
 * it hands the sources to the superclass.
 */
package com.dorbevel.compiler;

import com.dorbevel.util.CompilerProperties;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Javac extends FileLinkedCompiler
{
	/**
	 * Compiler classes are looked up through this loader, with class initialisation.
	 */
	private ClassLoader loader;

	public Javac(ClassLoader loader)
	{
		this.loader = loader;
		super.init();
	}

	/**
	 * Removes duplicate sources before compiling them.
	 */
	public Collection compile(List sources, Map properties) throws InstantiationException,
			CompilationException
	{
		// A HashSet drops duplicates by equals but loses the input order. An empty list returns
		// Collections.EMPTY_LIST without a compiler lookup, so compiling nothing succeeds even
		// with no compiler installed.
		sources = new ArrayList(new HashSet(sources));
		if (sources.isEmpty()) return Collections.EMPTY_LIST;
		// Called for its effect: it throws InstantiationException when no compiler class is found,
		// and it settles _compiler before the superclass compiles.
		getJavacCompiler();
		return super.compile(sources, properties);
	}

	protected String[] getCompilerArgs(String sourceDir, String targetDir, String encoding,
			String classpath)
	{
		// Length is 2 for -classpath and its value, 2 for each non-null option, and 1 for -g or
		// -O; e.g. sourceDir and targetDir set with encoding null gives 2+2+2+1 = 7 entries.
		int pos = 0;
		int length = 2;
		if (sourceDir != null) length += 2;
		if (targetDir != null) length += 2;
		if (encoding != null) length += 2;
		length++;
		String[] args = new String[length];
		args[pos++] = "-classpath";
		// The current directory is always appended, e.g. "lib/a.jar" becomes "lib/a.jar:." where
		// the path separator is ':'.
		args[pos++] = classpath + File.pathSeparatorChar + '.';
		if (encoding != null)
		{
			args[pos++] = "-encoding";
			args[pos++] = encoding;
		}
		if (sourceDir != null)
		{
			args[pos++] = "-sourcepath";
			args[pos++] = sourceDir;
		}
		if (targetDir != null)
		{
			args[pos++] = "-d";
			args[pos++] = targetDir;
		}
		// Keeping wrapper code selects debug information (-g); otherwise -O is passed.
		if (CompilerProperties.getKeepWrapperCode() == true)
			args[pos++] = "-g";
		else
			args[pos++] = "-O";

		return args;
	}

	protected void compile(String[] args, String source) throws InstantiationException, CompilationException
	{
		try
		{
			// The lookup runs on each call, which also refreshes _compiler to the flavour actually
			// found.
			Class compiler = getJavacCompiler();

			try
			{
				// Each flavour has its own entry point. Modern's compile(String[]) returns an int
				// where 0 means success. Classic is built from an output stream and a program
				// name, and its compile returns a Boolean. Ojc's main returns nothing, so its
				// failures appear only as exceptions.
				if (_compiler.equalsIgnoreCase("modern"))
				{
					if (CompilerProperties.getBuildDebug()) System.out.println("Using Modern Compiler...");
					if (CompilerProperties.getBuildDebug()) System.out.println("Args: "+Arrays.asList(args));
					Object cmpl = compiler.newInstance();
					Method mtCompile = compiler.getMethod("compile",
							new Class[] { String[].class });
					if (((Integer)mtCompile.invoke(cmpl, new Object[] {args})).intValue() == 0)
						return;	// No Errors
					throw new CompilationException("Error compiling " + source);
				}
				else if (_compiler.equalsIgnoreCase("classic"))
				{
					if (CompilerProperties.getBuildDebug()) System.out.println("Using Classic Compiler...");
					if (CompilerProperties.getBuildDebug()) System.out.println("Args: "+Arrays.asList(args));
					Constructor cmpl = compiler.getConstructor(
							new Class[] {(outputStreamClass != null ? outputStreamClass : (outputStreamClass = classForName("java.io.OutputStream"))), 
							(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))});
					Object out = cmpl.newInstance(new Object[] {outputStream, "javac"});
					Method mtCompile = compiler.getMethod("compile",
							new Class[] { (stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")))});
					Boolean success = ((Boolean)mtCompile.invoke(out, new Object[] {args}));
					if (!success.booleanValue())
						throw new CompilationException("Error compiling " + source);
				}
				else if (_compiler.equalsIgnoreCase("ojc"))
				{
					if (CompilerProperties.getBuildDebug()) System.out.println("Using OJC Compiler...");
					if (CompilerProperties.getBuildDebug()) System.out.println("Args: "+Arrays.asList(args));
					Object cmpl = compiler.newInstance();
					Method mtCompile = compiler.getMethod("main",
							new Class[] { (stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")))});
					mtCompile.invoke(cmpl, new Object[] { args });
				}
			}
			catch (IllegalAccessException ex)
			{
				throw new InstantiationException("Error calling javac, access error: "
						+ ex.getMessage());
			}
			catch (NoSuchMethodException ex)
			{
				throw new InstantiationException("Error calling javac, main method not found: "
						+ ex.getMessage());
			}
			catch (InvocationTargetException ex)
			{
				// AccessControlException is tested first because it is a SecurityException
				// subclass; any other SecurityException from the compiler counts as a normal
				// finish and returns without error.
				if (ex.getTargetException() instanceof AccessControlException)
					throw new InstantiationException(
							"Error calling javac, tools.jar does not have sufficient security permissions, change your JRE/lib/security/java.policy settings: "
									+ ex.getTargetException());
				if (ex.getTargetException() instanceof SecurityException) return;
				throw new InstantiationException(
						"Error calling javac, internal error in the compiler: "
								+ ex.getTargetException());
			}
		}
		catch (NoClassDefFoundError err)
		{
			// This also catches the NoClassDefFoundError that classForName raises, and reports it
			// as a CompilationException.
			throw new CompilationException("Javac not found (" + err.getMessage() + ")");
		}
	}
	
	static Class outputStreamClass;
	static Class stringClass;
	static Class stringArrayClass;
	/**
	 * Wraps ClassNotFoundException in a NoClassDefFoundError with the original as its cause, so
	 * compile's NoClassDefFoundError handler reports it.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(ex);
		}
	}

	/**
	 * Modern and ojc are each tried only when _compiler names them. Classic is tried when it is
	 * asked for or when javac is still null, which covers a missing modern or ojc class and any
	 * unrecognised _compiler value.
	 */
	private Class getJavacCompiler() throws InstantiationException
	{
		Class javac = null;

		if (CompilerProperties.getBuildDebug()) System.out.println("Getting " + _compiler + " ...");
		if (_compiler.equalsIgnoreCase("modern"))
		{
			try
			{
				javac = Class.forName("com.sun.tools.javac.Main",
						true, loader);
				_compiler = "modern";
			}
			catch (ClassNotFoundException cnfe)
			{
				if (CompilerProperties.getBuildDebug()) System.out.println("Lookup " + _compiler + " " + "com.sun.tools.javac.Main error:" + cnfe);
				javac = null;
			}
		}
		if (_compiler.equalsIgnoreCase("ojc"))
		{
			try
			{
				javac = Class.forName("oracle.ojc.frontend.Main",
						true, loader);
				_compiler = "ojc";
			}
			catch (ClassNotFoundException cnfe)
			{
				if (CompilerProperties.getBuildDebug()) System.out.println("Lookup " + _compiler + " " + "oracle.ojc.frontend.Main error:" + cnfe);
				javac = null;
			}
		}
		if (_compiler.equalsIgnoreCase("classic") || (javac == null))
		{
			try
			{
				javac = Class.forName("sun.tools.javac.Main",
						true, loader);
				_compiler = "classic";
			}
			catch (ClassNotFoundException cnfe)
			{
				if (CompilerProperties.getBuildDebug()) System.out.println("Lookup " + _compiler + " " + "sun.tools.javac.Main:" + cnfe);
				javac = null;
			}
		}
		if (javac == null)
		{
			// Reached only when the classic lookup has also failed.
			throw new InstantiationException(
					"Javac (classic, modern or ojc compiler) not installed, copy tools.jar or ojc.jar from your sun or oracle JDK dir's lib dir to the oc4j dir or add a <library path=\"the/path/to/<tools|ojc>.jar\" /> and restart");
		}
		if (CompilerProperties.getBuildDebug()) System.out.println("Got " + _compiler + " .");
		return javac;
	}

	public boolean needsSecurityManager()
	{
		return true;
	}

	/**
	 * The only check is whether a compiler class loads; the Class found is discarded.
	 */
	public void checkIfValid() throws InstantiationException
	{
		getJavacCompiler();
	}
}
