/*
 * Generates the Java source of the home wrapper class for a stateful session bean, on the local or
 * the remote side as the bean compilation's flag decides. The constructor records the wrapper's
 * name on the bean descriptor. compile first builds a create-method wrapper for each home method,
 * then writes the class header, constructor, those methods, a factory for bean wrappers and static
 * parts, and finally registers itself with the shared compilation. compileMethod checks each home
 * method and pairs each create method with its ejbCreate counterpart on the bean class.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBPackage;

import java.lang.reflect.Method;

public class StatefulSessionHomeCompilation
  extends HomeCompilation
{
  public StatefulSessionBeanCompilation beanCompilation;
  
  public StatefulSessionHomeCompilation(StatefulSessionBeanCompilation beanCompilation)
  {
    // The home interface follows the bean compilation's local flag, so a local bean compilation
    // always yields a local home wrapper.
    super(beanCompilation, "StatefulSessionHomeWrapper", beanCompilation.local ? beanCompilation.descriptor.getLocalHome() : beanCompilation.descriptor.getRemoteHome());
    
    this.beanCompilation = beanCompilation;
    // The generated name is written to the descriptor field for the matching side only.
    if (beanCompilation.local) {
      this.beanCompilation.descriptor.setLocalHomeWrapperName(getName());
    } else {
      this.beanCompilation.descriptor.setRemoteHomeWrapperName(getName());
    }
  }
  
  public void cleanSource() {
    resetSource();
  }
  
  public void compile() throws CompilationException
  {
    // Method wrappers are compiled before any text is appended; appendMethods later writes them
    // after the header and constructor.
    compileMethods();
    
    source.append(new StringBuffer().append("import com.dorbevel.server.ejb.*;\nimport com.dorbevel.server.ejb.interceptor.MethodState;\nimport com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;\nimport com.dorbevel.server.*;\nimport javax.ejb.*;\n\npublic class ").append(className).append(" extends com.dorbevel.server.ejb.").append(beanCompilation.local ? "Local" : "Remote").append("StatefulSessionEJBHome implements ").append(interfaceClass.getName()).append("\n").append("{\n").toString());
    
    // Generated no-argument constructor with an empty body; it declares RemoteException for local
    // homes as well.
    source.append(new StringBuffer().append("public ").append(getName()).append("() throws java.rmi.RemoteException\n{\n").toString());
    
    source.append("}\n\n");
    
    appendMethods();
    appendGetWrapperMethod();
    appendStaticDeclaration();
    appendStaticFunction();
    
    source.append("}\n");
    
    // Registration happens only after the closing brace, once the source is complete.
    beanCompilation.compilation.addGenerator(this);
  }
  
  public MethodCompilation compileMethod(Method method) throws CompilationException
  {
    return compileMethod(method, beanCompilation.local);
  }
  
  public MethodCompilation compileMethod(Method method, boolean local) throws CompilationException
  {
    Class declaringClass = method.getDeclaringClass();
    Class homeClass;
    // The home interface to skip is chosen by the bean compilation's local flag, not by the local
    // parameter; each static is filled on first use and reused afterwards.
    if (beanCompilation.local) {
      if (ejbLocalHomeClass == null) {
        homeClass = loadClass("javax.ejb.EJBLocalHome");
        ejbLocalHomeClass = homeClass;
      } else {
        homeClass = ejbLocalHomeClass;
      }
    } else {
      if (ejbHomeClass == null) {
        homeClass = loadClass("javax.ejb.EJBHome");
        ejbHomeClass = homeClass;
      } else {
        homeClass = ejbHomeClass;
      }
    }
    // Methods inherited from EJBHome or EJBLocalHome get no wrapper, and null is returned for
    // them.
    if (declaringClass == homeClass) {
      return null;
    }
    if (!method.getName().startsWith("create")) {
      throw new CompilationException(new StringBuffer().append("Invalid session-EJBHome interface method defined in ").append(method.getDeclaringClass().getName()).append(": ").append(method.getName()).toString());
    }
    




    Method beanMethod = null;
    try {
      // The bean method name is "ejb" plus the create method's name with its first letter
      // upper-cased, with the same parameter types: createWithName(String) is looked up as
      // ejbCreateWithName(String).
      beanMethod = beanCompilation.descriptor.getEJBClass().getMethod(new StringBuffer().append("ejb").append(Character.toUpperCase(method.getName().charAt(0))).append(method.getName().substring(1)).toString(), method.getParameterTypes());
    }
    catch (NoSuchMethodException e) {
      // A missing bean method is accepted only for an EJB 3.0 or later package with a no-argument
      // create; beanMethod then stays null and is passed on as null.
      if ((beanCompilation.descriptor.getPackage().getCompatibility() < EJBPackage.EJB_3_0) || (method.getParameterTypes().length > 0))
      {
        throw new CompilationException(new StringBuffer().append("Method ").append(method).append(" not found in ").append(beanCompilation.descriptor.getEJBClassName()).toString());
      }
    }
    MethodCompilation methodWrapper = new CreateStatefulSessionBeanMethodCompilation(this, method, beanMethod, local);
    


    methodWrapper.compile();
    return methodWrapper;
  }
  
  public BeanDescriptor getDescriptor() {
    return beanCompilation.getDescriptor();
  }
  
  public void appendGetWrapperMethod() {
    // Generated factory that builds a bean wrapper from this home and the given context, id,
    // checksum and user, so the bean wrapper class needs a constructor taking exactly these five
    // arguments.
    source.append(new StringBuffer().append("public StatefulSessionEJBObject getWrapperInstance(StatefulSessionContext context, long id, long checksum, String user)\n{\nreturn new ").append(beanCompilation.getName()).append("(this, context, id, checksum, user);\n").append("}\n").append("\n").toString());
  }
  

  static Class ejbLocalHomeClass;
  

  static Class ejbHomeClass;
  

  /**
   * ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError that carries it as
   * cause.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw ((NoClassDefFoundError)new NoClassDefFoundError().initCause(e));
    }
  }
}
