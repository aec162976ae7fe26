/*
 * Groups one join point class per entity container callback, each telling the shared Lifecycle
 * base the EntityBean method name and parameter types to use. Only the setEntityContext join point
 * overrides lifecycleArguments to supply a value; each of the others declares an empty parameter
 * list.
 */
package com.dorbevel.server.ejb.interceptor.joinpoint;

import com.dorbevel.server.ejb.interceptor.InvocationContext;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/** Join points for the container callbacks of beans implementing javax.ejb.EntityBean. */
public final class EntityLifecycle
{
  /**
   * Private, so the holder of nested classes cannot be instantiated from outside.
   */
  private EntityLifecycle() {}

  public static class SetEntityContextJoinPointImpl extends AbstractEJBJoinPointImpl.Lifecycle
  {
    /**
     * The one EntityContext parameter type must line up with the single argument built by
     * lifecycleArguments below.
     */
    public SetEntityContextJoinPointImpl() { super(EntityBean.class, "setEntityContext", new Class[] { EntityContext.class }); }

    /**
     * Supplies the invocation's EJB context as the only argument, in the position matching the
     * declared EntityContext parameter.
     */
    Object[] lifecycleArguments(InvocationContext context) { return new Object[] { context.getEJBContext() }; }
  }

  public static class UnSetEntityContextJoinPointImpl extends AbstractEJBJoinPointImpl.Lifecycle
  {
    public UnSetEntityContextJoinPointImpl() { super(EntityBean.class, "unsetEntityContext", new Class[0]); }
  }

  public static class PreDestroyJoinPointImpl extends AbstractEJBJoinPointImpl.Lifecycle
  {
    /**
     * The pre-destroy join point runs ejbRemove, the EntityBean callback for removal.
     */
    public PreDestroyJoinPointImpl() { super(EntityBean.class, "ejbRemove", new Class[0]); }
  }

  public static class PostActivateJoinPointImpl extends AbstractEJBJoinPointImpl.Lifecycle
  {
    /**
     * Activation maps to ejbActivate, passivation to ejbPassivate, post-load to ejbLoad and
     * pre-store to ejbStore, all without arguments.
     */
    public PostActivateJoinPointImpl() { super(EntityBean.class, "ejbActivate", new Class[0]); }
  }

  public static class PrePassivateJoinPointImpl extends AbstractEJBJoinPointImpl.Lifecycle
  {
    public PrePassivateJoinPointImpl() { super(EntityBean.class, "ejbPassivate", new Class[0]); }
  }

  public static class PostLoadJoinPointImpl extends AbstractEJBJoinPointImpl.Lifecycle
  {
    public PostLoadJoinPointImpl() { super(EntityBean.class, "ejbLoad", new Class[0]); }
  }

  public static class PreStoreJoinPointImpl extends AbstractEJBJoinPointImpl.Lifecycle
  {
    public PreStoreJoinPointImpl() { super(EntityBean.class, "ejbStore", new Class[0]); }
  }
}
