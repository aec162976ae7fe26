// Stand-in for the javadoc tool's old doclet API (removed in Java 17); com.sun.tools.javadoc.Main serves it over jdk.javadoc.
package com.sun.javadoc;

/** A block tag of a doc comment: name with its leading '@', and the text after it. */
public interface Tag {
    String name();
    String text();
    SourcePosition position();
}
