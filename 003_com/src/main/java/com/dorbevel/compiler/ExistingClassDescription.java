/*
 * Describes a class the JVM can already load, answering name, interface and primitive queries from
 * its Class object. The compiler-bound constructor registers the description with the compiler and
 * resolves the superclass through compiler.findClass, so getSuper returns a compiler-managed
 * description. The name-only constructor sets neither compiler nor superclass, so getSuper returns
 * null.
 */
package com.dorbevel.compiler;

public class ExistingClassDescription extends ClassDescription {
  private Class classObject;

  public ExistingClassDescription( String name ) {
    try {
      this.classObject = Class.forName( name );
    } catch ( ClassNotFoundException e ) {
      // Turns the checked lookup failure into an unchecked exception so the constructor declares
      // none.
      throw new IllegalArgumentException( "Class " + name + " not found" );
    }
  }

  public ExistingClassDescription( Class classObject, JavaCompiler compiler )
    throws CompilationException {

    // Registered in the compiler's list before the superclass lookup runs.
    compiler.classDescriptions.add( this );

    if ( !classObject.getName().equals( "java.lang.Object" ) ) {
      new Exception().printStackTrace();
    }

    System.out.println( "ExistingClassDescription(" + classObject.getName()
        + ")" );

    this.compiler = compiler;
    this.classObject = classObject;

    if ( classObject.getSuperclass() != null ) {
      this.superClassDescription = compiler
          .findClass( JavaCompiler.emptyVector, classObject.getSuperclass()
              .getName().replace( '.', '/' ) );
    }

    System.out.println( "ExistingClassDescription(" + classObject.getName()
        + ") end" );
  }

  /**
   * Converts to slash form, e.g. java.lang.String becomes java/lang/String, the same form passed
   * to findClass.
   */
  public String getName() {
    return classObject.getName().replace( '.', '/' );
  }

  public ClassDescription getSuper() {
    return superClassDescription;
  }

  public boolean isInterface() {
    return classObject.isInterface();
  }

  public boolean isPrimitive() {
    return classObject.isPrimitive();
  }
}
