/*
 * Method state for an entity bean's create method that also builds and owns a separate MethodState
 * for the matching ejbPostCreate method. The constructor resolves that method by name and by the
 * bean method's parameter types, and it fails if no such method exists. Initialization runs the
 * parent's setup, forces the type to EJB_CREATE and then initializes the post-create state.
 * Destroy releases the post-create state.
 */
package com.dorbevel.server.ejb.interceptor;

import com.dorbevel.server.ejb.EJBUtils;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;

import java.lang.reflect.Method;

public class EntityCreateMethodState extends MethodState
{
  private MethodState postCreateMethodState;


  public EntityCreateMethodState(BeanDescriptor beanDescriptor, byte type, Method interfaceMethod, Method beanMethod, boolean local )
  {
    super( beanDescriptor, type, interfaceMethod, beanMethod, local, true );

    // create<X> on the interface maps to ejbPostCreate<X> on the bean class
    Method postCreateMethod = null;
    // The name is made by dropping the first letter of the interface method's name, so
    // "createByName" becomes "ejbPostCreateByName".
    String postCreateMethodName = "ejbPostC" + interfaceMethod.getName().substring( 1 );
    try 
    {
      // getMethod finds only public methods, inherited ones included. The parameter types must
      // equal beanMethod's exactly.
      postCreateMethod = beanDescriptor.getEJBClass().getMethod( 
	postCreateMethodName,
	beanMethod.getParameterTypes()
	);
    } 
    catch (Exception e) 
    {
      // Any lookup failure becomes an EJB exception, so the state is never built without a
      // post-create method.
      throw EJBUtils.createEJBException( "No matching " + postCreateMethodName +
	" for " + interfaceMethod.getName() + " found in bean " + 
	beanDescriptor.getName(), e );
    }

    this.postCreateMethodState = new MethodState( MethodState.EJB_POST_CREATE, beanDescriptor, postCreateMethod );

  }


  protected void doInitialize()
  {
    super.doInitialize();
    // This comes after super.doInitialize(), so EJB_CREATE replaces whatever type the parent set.
    setMethodType( MethodState.EJB_CREATE );

    postCreateMethodState.initialize();

  }

  protected void doDestroy()
  {
    super.doDestroy();
    // After destroy, getPostCreateMethodState returns null.
    postCreateMethodState = null;
  }

  public MethodState getPostCreateMethodState()
  {
    return postCreateMethodState;
  }

}
