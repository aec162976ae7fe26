/*
 * Abstract base for a compilation step: it holds public state that subclasses read and fill (class
 * list, parent loader, classpath, naming contexts, role names) and declares the compile,
 * caller-variable and role operations they implement. The compiler and deployment properties are
 * kept for subclasses.
 */
package com.dorbevel.server.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.compiler.LinkedCompiler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;

public abstract class AbstractCompilation {

  public AbstractCompilation() {}
  
  /**
   * Static, so one value is shared by every compilation in the JVM, and changing it affects all of
   * them.
   */
  public static boolean indent = true;

  /**
   * Raw list with no element type; subclasses decide what it holds.
   */
  public List classes        = new ArrayList();

  public ClassLoader parent;
  public String classpath;
  public Context context;
  public Context deploymentContext;

  public List defaultAllowedRoleNames;
  protected Map callerVariables;
  protected Properties deploymentProperties = new Properties();

  public abstract void compile() throws CompilationException;
  public abstract String getCallerVariable(List allowedRoleNames, String variableName);

  public abstract void compileClasses() throws CompilationException;

  protected LinkedCompiler compiler;


  public abstract void setDefaultAllowedRoleNames(List roles);

  public abstract List getDefaultAllowedRoleNames();
}
