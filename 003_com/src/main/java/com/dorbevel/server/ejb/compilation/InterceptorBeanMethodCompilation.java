package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.util.ClassUtils;

import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * 
 * A special descendant of BeanMethodCompilation.
 * Inside, most of the methods are overriden with EMPTY methods, to provide
 * a context, where the method that will invoke the interceptors won't
 * be using the container provided features (like transaction management,
 * security checks, wrapper instantiation and so on.
 *
 */
public class InterceptorBeanMethodCompilation extends BeanMethodCompilation
{
  public InterceptorBeanMethodCompilation( ClassCompilation home, BeanDescriptor descriptor, Method method, boolean homeMethod, boolean isEntity, String beanMethodName, boolean local )
    throws CompilationException
  {
    super( home, descriptor, method, homeMethod, isEntity, beanMethodName, local );
  }

  /**
   * Emits the call into the interceptor chain and assigns its result
   * to the response, converting primitive return values.
   */
  protected void addInterceptorInvocation()
  {
    Class returnType = method.getReturnType();
    if(returnType != Void.TYPE) {
      if(returnType.isPrimitive()) {
        String tempReturnTypeName = ClassUtils.getNonPrimitiveType(returnType).getName();
        // A primitive result comes back boxed, so it is cast to the wrapper type and unboxed
        // below.
        source.append(tempReturnTypeName + " tempReturn = (" + tempReturnTypeName + ") ");
      } else {
        // An Object return type needs no cast.
        if(returnType == ( objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass ))
          source.append("response = ");
        else
          source.append("response = (" + getResponseTypeName() + ") ");
      }
    }
    source.append("OC4J_invokeMethod("+getMethodStateVariableName() + ",params, thread);\n");
    
    // if it returns a primitive, need to get the returned object.
    if(returnType != Void.TYPE && returnType.isPrimitive()) {
      source.append("response = ");
      source.append(ClassUtils.getConvertSource("tempReturn", ClassUtils.getNonPrimitiveType(returnType),
          returnType));
      source.append(";\n");
    }
  }
  
  /*
   * A try is added so the exceptions thrown by the chain can be handled
   * in appendExceptionConversionEnd().
   * 
   * @see com.dorbevel.server.ejb.compilation.BeanMethodCompilation#appendExceptionConversionStart()
   */
  protected void appendExceptionConversionStart()
  {
    source.append("try {\n");
  }
  
  protected void appendExceptionConversionEnd() 
  {
    source.append("} ");
    
    boolean throwsException = false;
    // Each declared application exception is rethrown unchanged by its own catch clause.
    Iterator i = gatherApplicationExceptions(false).iterator();
    while (i.hasNext())
        {   
            Class ex = (Class) i.next();
            // When Exception itself is declared, its catch already covers every checked exception,
            // so the generic wrapping catch is left out.
            if( ex == ( exceptionClass == null ? ( exceptionClass = loadClass( "java.lang.Exception" ) ) : exceptionClass ) ) {
              throwsException = true;
            }
            source.append("catch (" + ex.getName() + " e) {\n");
            source.append("throw e;\n");
            source.append("}\n");
        }

    /*
     * if the exception "Exception" is not thrown by the interceptor chain,
     * then convert checked exceptions to unchecked
     */
    if (!throwsException) {
          // Any other checked exception from the chain is rethrown as an unchecked one.
          source.append("catch (Exception e) {\n");
          source.append("__throwUncheckedException(e);\n");
          source.append("}\n");
      }
    }
  
    /*
     * The following methods should leaded to an empty implementation,
     * because the method implementation provided by the bean does not
     * need these.
     */
    protected void appendRunAsStart() {}
    
    protected void appendRunAsEnd() {}
    
    protected void appendSecurityCheck() {}
    
    protected void addMethodWrapperDmsStart() {}
    
    protected void addMethodWrapperDmsEnd() {}
    
    protected void appendStateCheckStart() {}

    protected void appendStateCheckEnd() {}
    
    protected void appendExcludeMethod() {}
    
        
    static Class exceptionClass;
    static Class objectClass;
    
    static Class loadClass(String className)
    {
      try
      {
        return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
    }
  
}
