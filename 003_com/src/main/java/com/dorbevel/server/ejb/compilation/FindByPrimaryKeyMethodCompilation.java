/*
 * Compiles the findByPrimaryKey finder of an entity home. No bean method name is passed on;
 * instead getBeanMethod finds the bean-side method by signature and caches it on the shared home
 * compilation. For container-managed beans no bean method is returned.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.util.ClassUtils;

import java.lang.reflect.Method;

public class FindByPrimaryKeyMethodCompilation extends FinderMethodCompilation {

  public FindByPrimaryKeyMethodCompilation(
    EntityHomeCompilation compilation,
    Method method,
    boolean isLocal
  )
    throws CompilationException
  {
    super(compilation, method, null, isLocal);
  }

  public void addEJBInvocation() throws CompilationException {
    super.addEJBInvocation();
  }

  protected Method getBeanMethod( String beanMethodName )
    throws CompilationException
  {
    EntityHomeCompilation home = ( EntityHomeCompilation ) declaringClass;
    EntityBeanDescriptor descriptor = home.descriptor;

    if( descriptor.isContainerManaged() ) {
    	return null;
    }
    
    Method[] methods = descriptor.getEJBClass().getMethods();

    // Takes the first public ejbFindByPrimaryKey with exactly one parameter whose type matches the
    // key class, treating a primitive and its wrapper as equal (int matches java.lang.Integer).
    for( int i = 0; i < methods.length; i++ ) {
      if( methods[i].getName().equals("ejbFindByPrimaryKey") &&
          methods[i].getParameterTypes().length == 1 &&
          ClassUtils.equalsIgnorePrimitive( methods[i].getParameterTypes()[0], descriptor.getPrimaryKeyClass() ) )
      {
        home.findByPrimaryKeyBeanMethod = methods[i];
        break;
      }
    }

    if( home.findByPrimaryKeyBeanMethod == null )
      throw new CompilationException(
        "No method matching 'public "+descriptor.getPrimaryKeyClassName()+" ejbFindByPrimaryKey("+descriptor.getPrimaryKeyClassName()+")' found in "+
        descriptor.getEJBClassName()
      );

    // Unlike the parameter test, the return type must be exactly the key class, so an int return
    // for an Integer key fails here.
    if( !home.findByPrimaryKeyBeanMethod.getReturnType().equals( descriptor.getPrimaryKeyClass() ) )
       throw new CompilationException(
         "Invalid return-type for "+home.findByPrimaryKeyBeanMethod+", "+
	 descriptor.getPrimaryKeyClassName()+" expected"
       );
     return home.findByPrimaryKeyBeanMethod;
  }

}
