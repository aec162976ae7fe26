/*
 * Forwards each annotated class to a static parseAnnotations(EJBPackage, Class) method found by
 * reflection on a parser class named by a string, together with the EJB package given at
 * construction.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.ejb.logging.EJBAnnotationMessages;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BeanAnnotationListener implements AnnotationListener
{
    private static final String ANNOTATION_PARSER_CLASS = "com.dorbevel.server.ejb.deployment.BeanDescriptorAnnotationParser";
    private static final String PARSE_ANNOTATIONS_METHOD = "parseAnnotations";

    private static Method parseAnnotationsMethod;

    private EJBPackage ejbPackage;
    
    /**
     * Any lookup failure logs a warning and leaves the method null, which makes
     * parseAnnotatedClass do nothing.
     */
    static
    {
        try
        {
            final Class annotationParserClass = Class.forName(ANNOTATION_PARSER_CLASS);
            parseAnnotationsMethod = annotationParserClass.getMethod(PARSE_ANNOTATIONS_METHOD,
                                                                     loadClassByName("com.dorbevel.server.ejb.deployment.EJBPackage"),
                                                                     loadClassByName("java.lang.Class"));
        }
        catch(Exception ex)
        {
            EJBAnnotationMessages.warningEJB3WithoutJDK15();
        }
    }
    
    public BeanAnnotationListener(EJBPackage ejbPackage)
    {
        this.ejbPackage = ejbPackage;
    }
    
    public void parseAnnotatedClass(Class annotatedClass, ClassLoader loader)
    {
        if (parseAnnotationsMethod == null)
            return;
        
        try
        {
            // The null target works because the looked-up method is static.
            parseAnnotationsMethod.invoke(null, new Object[] {ejbPackage, annotatedClass});
        }
        catch (IllegalArgumentException iare)
        {
            throw EJBUtils.createEJBException(iare);
        }
        catch (IllegalAccessException iae)
        {
            throw EJBUtils.createEJBException(iae);
        }
        catch (InvocationTargetException ite)
        {
            // An Exception cause is unwrapped into the EJB exception; any other cause, such as an
            // Error, is wrapped in the InvocationTargetException itself.
            if (ite.getCause() instanceof Exception)
                throw EJBUtils.createEJBException((Exception)ite.getCause());
            throw EJBUtils.createEJBException(ite);
        }
    }

    /** Loads a class by name; a missing class becomes a NoClassDefFoundError. */
    static Class loadClassByName(String classNm) {
        try {
            return Class.forName(classNm);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
