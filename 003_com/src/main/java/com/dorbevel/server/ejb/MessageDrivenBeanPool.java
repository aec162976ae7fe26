/*
 * Pool of message-driven bean contexts built on BeanPool. Creating a context instantiates the bean
 * class named by the home's descriptor, then runs the descriptor's lifecycle manager: context
 * injection first, then post-construct. Destroying a context runs pre-destroy, and counters record
 * how many creations and removals occurred.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ContextContainer;

import javax.ejb.EJBContext;

public class MessageDrivenBeanPool extends BeanPool
{
  private MessageDrivenHome home;
  private int ejbRemoveCount = 0;
  private int ejbCreateCount = 0;

  public MessageDrivenBeanPool(BeanPoolConfig beanPoolConfig,
                               MessageDrivenHome home)
  {
    super(beanPoolConfig);
    this.home = home;
  }

  public void shutdown()
  {
    super.shutdown();
    home = null;
  }

  protected ContextContainer getContextContainer()
  {
    return home;
  }

  protected EJBContext createContextImpl()
    throws Exception
  {
    MessageDrivenContextImpl context = new MessageDrivenContextImpl(home);
    context.setBean(home.descriptor.getEJBClass().newInstance());
    // The context is injected before postConstruct runs on the same bean.
    home.descriptor.getLifecycleManager().setContext(context.getBean(), context);
    home.descriptor.getLifecycleManager().postConstruct(context.getBean(), context);
    // Counted only after both lifecycle steps succeed, so a bean whose setup throws is not
    // counted.
    ejbCreateCount++;
    return context;
  }

  protected void destroyContextImpl(EJBContext context, boolean toBeDiscarded)
    throws Exception
  {
    MessageDrivenContextImpl ctx = (MessageDrivenContextImpl)context;

    try
    {
      home.descriptor.getLifecycleManager().preDestroy(ctx.getBean(),ctx);
    }
    finally
    {
      // Counted in finally: a removal whose preDestroy throws is still counted, while the
      // exception still propagates.
      ejbRemoveCount++;
    }
  }

  public int getEjbCreateCount()
  {
    return ejbCreateCount;
  }

  public int getEjbRemoveCount()
  {
    return ejbRemoveCount;
  }

}
