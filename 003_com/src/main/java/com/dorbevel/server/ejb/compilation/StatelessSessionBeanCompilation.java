/*
 * Generates the Java source of the wrapper class for a stateless session bean's local or remote
 * interface, and sets up the home wrapper compilation when one is still needed. The constructor
 * records the wrapper name on the descriptor, and it creates a home compilation only if no home
 * wrapper name is set yet for that side. compile builds the method wrappers, including service
 * endpoint methods when they apply. It then writes the imports, header, constructor, methods and
 * static parts, registers the class, and compiles the home last. compileMethod skips methods
 * inherited from the EJB object interfaces and wraps each other method in a
 * StatelessSessionBeanMethodCompilation.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.util.ByteString;

import java.lang.reflect.Method;

public class StatelessSessionBeanCompilation
  extends com.dorbevel.server.ejb.compilation.BeanCompilation
{
  /**
   * Stays null when the descriptor already holds a home wrapper name for this side; compile then
   * generates no home.
   */
  public StatelessSessionHomeCompilation home;
  public com.dorbevel.server.ejb.deployment.SessionBeanDescriptor descriptor;
  /**
   * Base classes are loaded lazily, one per side, and shared by all instances.
   */
  static Class localStatelessSessionEjbObjectClass;
  static Class remoteStatelessSessionEjbObjectClass;
  
  public StatelessSessionBeanCompilation(Compilation compilation, com.dorbevel.server.ejb.deployment.SessionBeanDescriptor descriptor, boolean local)
    throws CompilationException
  {
    super(compilation, "StatelessSessionBeanWrapper", local ? descriptor.getLocalInterface() : descriptor.getRemoteInterface(), local);
    
    this.descriptor = descriptor;
    
    // The home compilation's constructor writes its own wrapper name to the descriptor, so a later
    // bean compilation for the same side finds the name set and creates no second home.
    if (local) {
      if (descriptor.getLocalHomeWrapperName() == null) {
        this.home = new StatelessSessionHomeCompilation(this);
      }
    } else if (descriptor.getRemoteHomeWrapperName() == null) {
      this.home = new StatelessSessionHomeCompilation(this);
    }
    if (local) {
      descriptor.setLocalWrapperName(getName());
    } else {
      descriptor.setRemoteWrapperName(getName());
    }
  }
  
  public com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor getDescriptor()
  {
    return descriptor;
  }
  
  public void cleanSource() {
    resetSource();
  }
  
  public void compile()
    throws CompilationException
  {
    compileMethods();
    
    // Service endpoint methods are wrapped only when the bean is a service endpoint and also has a
    // remote interface.
    if ((descriptor.isServiceEndpoint()) && (descriptor.getRemoteInterface() != null))
    {
      compileMethods(descriptor.getServiceEndpoint());
    }
    
    source.append("import javax.ejb.*;\nimport java.rmi.NoSuchObjectException;\nimport com.dorbevel.server.ejb.*;\nimport com.dorbevel.server.*;\nimport javax.transaction.*;\n\n");
    
    addSharedImports();
    
    appendClassHeader(source);
    
    appendConstructor(source);
    
    appendMethods();
    
    appendStaticDeclaration();
    appendStaticFunction();
    
    source.append("}\n");
    
    // The bean wrapper is registered before the home is compiled, and the generated home refers to
    // this wrapper's class by name.
    compilation.addGenerator(this);
    
    if (this.home != null) {
      this.home.compile();
    }
  }
  
  private void appendClassHeader(ByteString source) {
    source.append(new StringBuffer().append("public class ").append(className).append(" extends ").append(getBaseClass().getName()).append(" implements ").append(interfaceClass.getName()).toString());
    // A service endpoint interface that differs from the client interface is added to the
    // implements list; if it is the same interface it is not repeated.
    if ((descriptor.isServiceEndpoint()) && (!interfaceClass.getName().equals(descriptor.getServiceEndpointName())))
    {

      source.append(new StringBuffer().append(", ").append(descriptor.getServiceEndpointName()).toString());
    }
    
    source.append(" {\n");
    

    // The generated serialVersionUID is computed from the class name, so it stays the same only
    // while the name does.
    source.append(new StringBuffer().append("static final long serialVersionUID = ApplicationServer.computeSerialVersionUID(\"").append(className).append("\");\n").toString());
  }
  

  private Class getBaseClass()
  {
    Class baseClass;
    // The base is LocalStatelessSessionEJBObject for local wrappers and
    // RemoteStatelessSessionEJBObject otherwise, each loaded once and cached in its static.
    if (local) {
      if (localStatelessSessionEjbObjectClass == null) {
        baseClass = loadClass("com.dorbevel.server.ejb.LocalStatelessSessionEJBObject");
        
        localStatelessSessionEjbObjectClass = baseClass;
      } else {
        baseClass = localStatelessSessionEjbObjectClass;
      }
    } else {
      if (remoteStatelessSessionEjbObjectClass == null) {
        baseClass = loadClass("com.dorbevel.server.ejb.RemoteStatelessSessionEJBObject");
        
        remoteStatelessSessionEjbObjectClass = baseClass;
      } else {
        baseClass = remoteStatelessSessionEjbObjectClass;
      }
    }
    return baseClass;
  }
  
  private void appendConstructor(ByteString source) {
    // The generated constructor does nothing but pass the home to the superclass.
    source.append(new StringBuffer().append("public ").append(className).append("( StatelessSessionEJBHome home ) {\n").append("super(home);\n").toString());
    


    source.append("}\n\n");
  }
  
  public MethodCompilation compileMethod(Method method)
    throws CompilationException
  {
    return compileMethod(method, local);
  }
  
  public MethodCompilation compileMethod(Method method, boolean local)
    throws CompilationException
  {
    Class declaringClass = method.getDeclaringClass();
    // Here the local parameter, not the field, chooses which EJB object interface is skipped.
    Class ejbClass; if (local) {
      if (ejbLocalObjectClass == null) {
        ejbClass = loadClass("javax.ejb.EJBLocalObject");
        ejbLocalObjectClass = ejbClass;
      } else {
        ejbClass = ejbLocalObjectClass;
      }
    } else {
      if (ejbObjectClass == null) {
        ejbClass = loadClass("javax.ejb.EJBObject");
        ejbObjectClass = ejbClass;
      } else {
        ejbClass = ejbObjectClass;
      }
    }
    // Methods declared on EJBObject or EJBLocalObject get no wrapper, and null is returned for
    // them.
    if (declaringClass == ejbClass) {
      return null;
    }
    


    MethodCompilation methodWrapper = new StatelessSessionBeanMethodCompilation(this, method, local);
    




    methodWrapper.compile();
    return methodWrapper;
  }
  
  static Class ejbLocalObjectClass;
  
  static Class ejbObjectClass;
  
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
