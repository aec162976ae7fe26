package com.dorbevel.server.ejb;

/**
 * Event listener for annotation parser
 */
public interface AnnotationListener
{
    /** 
     * Lightweight validation of annotation class against optional deployment descriptor, and
     * conversion of annotation beans into equivalent deployment descriptor objects.
     */
    void parseAnnotatedClass(Class annotatedClass, ClassLoader loader);
}
