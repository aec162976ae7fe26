// Stand-in for the javadoc tool's old doclet API (removed in Java 17); com.sun.tools.javadoc.Main serves it over jdk.javadoc.
package com.sun.javadoc;

/** A field of a documented class. */
public interface FieldDoc {
    String qualifiedName();
    Tag[] tags();
    String name();
}
