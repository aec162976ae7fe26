/*
 * Generates the Java source of the home wrapper class for a stateless session bean, on the local
 * or the remote side as the bean compilation's flag decides. The constructor records the wrapper
 * name on the descriptor, and the bean compilation checks that name so it creates only one home
 * per side. compile builds a create wrapper for each accepted home method, then writes the class,
 * including a lazily created singleton bean wrapper, and registers it with the shared compilation.
 * compileMethod accepts only create methods with no arguments and checks that the bean class has a
 * matching ejbCreate method.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBPackage;

import java.lang.reflect.Method;

public class StatelessSessionHomeCompilation
  extends com.dorbevel.server.ejb.compilation.HomeCompilation
{
  public StatelessSessionBeanCompilation beanCompilation;
  
  public StatelessSessionHomeCompilation(StatelessSessionBeanCompilation beanCompilation)
  {
    // The home interface follows the bean compilation's local flag.
    super(beanCompilation, "StatelessSessionHomeWrapper", beanCompilation.local ? beanCompilation.descriptor.getLocalHome() : beanCompilation.descriptor.getRemoteHome());
    

    this.beanCompilation = beanCompilation;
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
    compileMethods();
    
    // Besides the header, the generated home has one field holding a bean wrapper instance that is
    // shared across calls.
    source.append(new StringBuffer().append("import com.dorbevel.server.ejb.*;\nimport com.dorbevel.server.ejb.interceptor.MethodState;\nimport com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;\nimport com.dorbevel.server.*;\nimport javax.ejb.*;\n\npublic class ").append(className).append(" extends com.dorbevel.server.ejb.").append(beanCompilation.local ? "Local" : "Remote").append("StatelessSessionEJBHome implements ").append(interfaceClass.getName()).append("\n").append("{\n").append("private ").append(beanCompilation.getName()).append(" singletonInstance = null;\n").toString());
    


    appendMethods();
    // The generated getter builds the bean wrapper on its first call and returns that same object
    // later, so all callers of one home share one stateless wrapper.
    source.append(new StringBuffer().append("public StatelessSessionEJBObject getSingletonInstance()\n{\nif (singletonInstance == null)\n singletonInstance = new ").append(beanCompilation.getName()).append("(this);\n").append("return this.singletonInstance;\n").append("}\n").append("\n").toString());
    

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
    // The bean compilation's local flag, not the local parameter, chooses which home interface is
    // skipped; each static is filled on first use.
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
    // Any name not starting with "create" aborts the compilation; a finder such as findAll fails
    // here.
    if (!method.getName().startsWith("create")) {
      throw new CompilationException(new StringBuffer().append("Invalid session-EJBHome interface method defined in ").append(method.getDeclaringClass().getName()).append(": ").append(method.getName()).toString());
    }
    





    // The argument check runs before the bean lookup, so the lookup always uses an empty parameter
    // list: create() is matched to ejbCreate().
    if (method.getParameterTypes().length > 0) {
      throw new CompilationException(new StringBuffer().append("Error compiling bean ").append(beanCompilation.descriptor.getName()).append(": ").append("Stateless session bean home create methods cannot accept arguments (must be a zero argument method), the offending method is: ").append(method).toString());
    }
    





    try
    {
      // The lookup only checks that the method exists; its result is not kept.
      beanCompilation.descriptor.getEJBClass().getMethod(new StringBuffer().append("ejb").append(Character.toUpperCase(method.getName().charAt(0))).append(method.getName().substring(1)).toString(), method.getParameterTypes());
    }
    catch (NoSuchMethodException e) {
      // A missing ejbCreate method is accepted only for EJB 3.0 or later packages.
      if (beanCompilation.descriptor.getPackage().getCompatibility() < EJBPackage.EJB_3_0)
      {
        throw new CompilationException(new StringBuffer().append("Method ").append(method).append(" not found in ").append(beanCompilation.descriptor.getEJBClassName()).toString());
      }
    }
    



    // Unlike the stateful home, no bean method is passed to the create wrapper.
    MethodCompilation methodWrapper = new CreateStatelessSessionBeanMethodCompilation(this, method, local);
    


    methodWrapper.compile();
    return methodWrapper;
  }
  
  public BeanDescriptor getDescriptor() {
    return beanCompilation.getDescriptor();
  }
  
  static Class ejbHomeClass;
  static Class ejbLocalHomeClass;
  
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
