// Stand-in for the javadoc tool's old doclet API (removed in Java 17); com.sun.tools.javadoc.Main serves it over jdk.javadoc.
package com.sun.javadoc;

/** A method of a documented class; signature() is the parameter list with qualified type names, e.g. (int, java.lang.String). */
public interface MethodDoc {
    String qualifiedName();
    String signature();
    Tag[] tags();
    String name();
    AnnotationDesc[] annotations();
}
