/*
 * Contract for compilers that turn Java sources into classes. It has three compile forms, taking a
 * source list with directories, a source list alone, or a source map, plus hooks for callbacks,
 * output redirection, reset and a validity check.
 */
package com.dorbevel.compiler;

import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface LinkedCompiler
{
	public void compile(
		List sources,
		String sourceDir,
		String targetDir,
		Map compilerProperties)
		throws InstantiationException, CompilationException;

	public Collection compile(
		List sources,
		Map compilerProperties)
		throws InstantiationException, CompilationException;

	public Collection compile(
		Map sources,
		Map compilerProperties)
		throws InstantiationException, CompilationException;

	public boolean needsSecurityManager();
	public boolean invokeAnyCallbacks() throws CompilationException;

	public void setCallback(SpecialCompilation callback);

	public void setOutputStream(OutputStream out);

	public void reset();

	public void checkIfValid() throws InstantiationException;
}
