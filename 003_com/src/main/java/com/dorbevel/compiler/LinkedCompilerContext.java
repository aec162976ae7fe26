package com.dorbevel.compiler;

/**
 * Supplies the classpath used when compiling for a context.
 */
public interface LinkedCompilerContext
{
	/**
	 * Returns the context's classpath.
	 */
	public String getClasspath();
}
