// Stand-in for the javadoc tool's old doclet API (removed in Java 17); com.sun.tools.javadoc.Main serves it over jdk.javadoc.
package com.sun.javadoc;

/** A Java annotation on a documented element: its type and the members the source sets. */
public interface AnnotationDesc {
    AnnotationTypeDoc annotationType();
    ElementValuePair[] elementValues();

    /** One member set in the annotation and its value. */
    interface ElementValuePair {
        AnnotationTypeElementDoc element();
        AnnotationValue value();
    }
}
