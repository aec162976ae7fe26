// Stand-in for the javadoc tool's old doclet API (removed in Java 17); com.sun.tools.javadoc.Main serves it over jdk.javadoc.
package com.sun.javadoc;

/**
 * The value of an annotation member: value() is a primitive wrapper or String, a FieldDoc for an
 * enum constant, an AnnotationDesc, or an AnnotationValue[] for an array.
 */
public interface AnnotationValue {
    Object value();
    String toString();
}
