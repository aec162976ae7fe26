/*
 * Builds the compiler used for a build, choosing between an in-process Javac bound to a class
 * loader and an ExternalJavac. One shared instance is created on the first call to instance(). It
 * takes its name, directory, encoding, in-process flag and options from CompilerProperties and its
 * extension directories from the java.ext.dirs system property. Setters let a configuration
 * override these values; those taking an object or a string ignore null, and a setter that applies
 * a value marks the factory configured. create reads the in-process flag when called, so setters
 * must run before it to take effect.
 */
package com.dorbevel.compiler;

import com.dorbevel.util.CompilerProperties;

import java.util.Locale;

public class CompilerFactory {

  protected String name;

  protected String dir;

  protected String ext;

  protected String encoding;

  protected boolean inProcess;

  protected static String BUILD_COMPILER_OPTIONS_DEFAULT = "-J-Xmx1024m";

  protected String options;

  protected CompilerFactory() {
    name = CompilerProperties.getBuildCompiler();
    dir = CompilerProperties.getBuildCompilerDir();

    ext = System.getProperty( "java.ext.dirs" );
    encoding = CompilerProperties.getBuildCompilerEncoding();
    inProcess = CompilerProperties.getBuildCompilerInProcess();
    options = CompilerProperties.getBuildCompilerOptions();
    configured = initDefault();
  }

  /**
   * Runs only from the constructor: a javac-family name other than classic, such as modern, forces
   * out-of-process compilation, and a later setName does not repeat this check. It always returns
   * true, so a new factory reports itself configured.
   */
  private boolean initDefault() {

    // Only the classic javac is run in process
    if ( isJavac() ) {
      if ( !getName().equalsIgnoreCase( "classic" ) ) {
        inProcess = false;
      }
    }

    configured = true;
    return configured;
  }

  private static CompilerFactory _instance = null;

  /**
   * Later calls return the same object, so settings made through any caller apply to all.
   */
  public static CompilerFactory instance() {
    if ( null == _instance ) {
      _instance = new CompilerFactory();
    }
    return _instance;
  }

  protected static final String javaHome = System.getProperty( "java.home" );

  protected static final String osName = System.getProperty( "os.name" )
      .toLowerCase( Locale.US );

  protected static final String pathSep = System.getProperty( "path.separator" );

  /**
   * True when the path separator is ';' and the OS name does not contain netware.
   */
  protected static final boolean isDos = pathSep.equals( ";" )
      && osName.indexOf( "netware" ) <= -1;

  public String getName() {
    return name;
  }

  public void setName( String name ) {
    if ( name != null ) {
      this.name = name;
      this.configured = true;
    }
  }

  public String getDir() {
    return dir;
  }

  public void setDir( String dir ) {
    if ( dir != null ) {
      this.dir = dir;
      this.configured = true;
    }
  }

  public String getExt() {
    return ext;
  }

  public void setExt( String ext ) {
    if ( ext != null ) {
      this.ext = ext;
      this.configured = true;
    }
  }

  public String getEncoding() {
    return encoding;
  }

  public String getOptions() {
    return options;
  }

  public boolean isOptionsDefault() {
    return options.equals( BUILD_COMPILER_OPTIONS_DEFAULT );
  }

  public void setEncoding( String encoding ) {
    if ( encoding != null ) {
      this.encoding = encoding;
      this.configured = true;
    }
  }

  public void setOptions( String options ) {
    if ( options != null ) {
      this.options = options;
      this.configured = true;
    }
  }

  public boolean isInProcess() {
    return inProcess;
  }

  public void setInProcess( boolean inProcess ) {
    this.inProcess = inProcess;
    this.configured = true;

  }

  /**
   * Any non-null value other than a case-insensitive "true", e.g. "yes", turns in-process off;
   * null leaves the flag and configured untouched.
   */
  public void setInProcess( String nodeAttribute ) {
    if ( nodeAttribute != null ) {
      if ( nodeAttribute.compareToIgnoreCase( "true" ) == 0 ) {
        inProcess = true;
      } else {
        inProcess = false;
      }
      this.configured = true;
    }
  }

  protected boolean configured;

  public boolean isConfigured() {
    return configured;
  }

  public static boolean isDebug() {
    return CompilerProperties.getBuildDebug();
  }

  /**
   * Only a case-insensitive "true" sets the global debug property; any other value leaves it and
   * configured unchanged, so this can turn debugging on but never off.
   */
  public void setDebug( String nodeAttribute ) {
    if ( nodeAttribute != null
        && nodeAttribute.compareToIgnoreCase( "true" ) == 0 ) {
      CompilerProperties.setBuildDebug( true );
      configured = true;
    }

  }

  public LinkedCompiler create( ClassLoader loader ) {

    LinkedCompiler javacCompiler = null;

    // The loader goes only to the in-process Javac; ExternalJavac is built without it.
    if ( inProcess ) {
      javacCompiler = new Javac( loader );
    } else {
      javacCompiler = new ExternalJavac();
    }
    return javacCompiler;
  }

  /**
   * Matches classic, modern or javac regardless of case; initDefault and getCommand rely on it.
   */
  public boolean isJavac() {
    if ( ( name.compareToIgnoreCase( "classic" ) == 0 )
        || ( name.compareToIgnoreCase( "modern" ) == 0 )
        || ( name.compareToIgnoreCase( "javac" ) == 0 ) ) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * For javac-family names the executable is "javac"; any other name is used as the command
   * itself.
   */
  public String getCommand() {
    String command = null;
    if ( isJavac() ) {
      command = "javac";
    } else {
      command = name;
    }
    return command;
  }

}
