// Stand-in for the javadoc tool's old doclet API (removed in Java 17); com.sun.tools.javadoc.Main serves it over jdk.javadoc.
package com.sun.javadoc;

/** Where a documented item or tag is in the source: file and line. */
public interface SourcePosition {
    java.io.File file();
    int line();
    String toString();
}
