/*
 * Abstract base for compiling an EJB home class. It copies the bean compilation's remote flag at
 * construction, and subclasses supply the bean descriptor.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;

abstract public class HomeCompilation extends ClassCompilation {

  private boolean amIRemote;
  
  public boolean areYouRemote()
  {
    return amIRemote;
  }

  protected BeanCompilation beanCompilation;

  public HomeCompilation( BeanCompilation beanCompilation, String fqcn, Class superclass )
  {
    super( fqcn, superclass );
    
    amIRemote = beanCompilation.areYouRemote();
    this.beanCompilation = beanCompilation;
  }

  abstract public BeanDescriptor getDescriptor();
}
