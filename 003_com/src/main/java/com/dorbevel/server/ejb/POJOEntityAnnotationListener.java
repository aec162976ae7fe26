/*
 * Finds classes carrying the javax.persistence.Entity annotation and registers them with an
 * EntityManagerDeployer. Class.getAnnotation is reached through reflection, resolved once in the
 * static block, so this class loads on runtimes without annotation support; there the handles stay
 * null, a warning is logged and parseAnnotatedClass returns at once.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ejb.logging.EJBAnnotationMessages;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class POJOEntityAnnotationListener
  implements AnnotationListener
{
  EntityManagerDeployer emDeployer;
  private static final String ENTITY_ANNOTATION = "javax.persistence.Entity";
  private static final String GET_ANNOTATION_METHOD = "getAnnotation";

  private static Method getAnnotationMethod;
  private static Class entityAnnotationClass;

  static {
    try {
      getAnnotationMethod =
          Class.class.getMethod(GET_ANNOTATION_METHOD, java.lang.Class.class);
      entityAnnotationClass = Class.forName(ENTITY_ANNOTATION);
    }

    catch (Exception ex) {
      EJBAnnotationMessages.warningEJB3WithoutJDK15();
    }
  }

  public POJOEntityAnnotationListener(EntityManagerDeployer emDeployer) {
    this.emDeployer = emDeployer;
  }

  public void parseAnnotatedClass(Class annotatedClass, ClassLoader loader) {
    // If no JDK 1.5 getAnnotationMethod will be null
    if (getAnnotationMethod == null || entityAnnotationClass == null)
      return;

    try {
      Object entityAnnotation =
          getAnnotationMethod.invoke(annotatedClass, entityAnnotationClass);
      // A null result means the class lacks the annotation, so it is not registered.
      if (entityAnnotation != null) {
        emDeployer.addPOJOEntityClass(annotatedClass);
      }
    }

    catch (IllegalArgumentException e) {
      // Reflection failures are wrapped by EJBUtils.createEJBException and rethrown.
      throw EJBUtils.createEJBException(e);
    }

    catch (IllegalAccessException e) {
      throw EJBUtils.createEJBException(e);
    }

    catch (InvocationTargetException e) {
      throw EJBUtils.createEJBException(e);
    }
  }
}
