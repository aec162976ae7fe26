// Stand-in for the javadoc tool's old doclet API (removed in Java 17); com.sun.tools.javadoc.Main serves it over jdk.javadoc.
package com.sun.javadoc;

/** A documented class with its tags, annotations, fields, methods and the imports of its source file. */
public interface ClassDoc {
    String qualifiedName();
    Tag[] tags();
    FieldDoc[] fields();
    MethodDoc[] methods();
    ClassDoc[] importedClasses();
    PackageDoc[] importedPackages();
    AnnotationDesc[] annotations();
}
