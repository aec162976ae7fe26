package oracle.j2ee.connector.proxy;

/**
 * Base class for all cloned proxies
 *
 */

public abstract class AbstractProxy implements Cloneable
{
  /**
   * Instance of the interface we implement.
   */
  protected Object m_target;
  
  /**
   * Indicates that this object has been closed.
   */
  protected boolean m_isClosed = false;
  
  private ProxyFactory m_factory;

  private AbstractProxy m_parent;

  public AbstractProxy(Object target)
  {
    m_target = target;
  }
  
  /**
   * Set the target object for this proxy.
   *
   * @param target the incoming target.
   */
  public void oc4j_setTarget(Object target)
  {
    m_target = target;
  }

  /**
   * Retrieve the target for this proxy.
   *
   * @return the target object.
   */
  public Object oc4j_getTarget()
  {
    return m_target;
  }

  /**
   * Marks this proxy as closed.
   *
   */
  public void oc4j_closed()
  {
    m_isClosed = true;
  }

  public final boolean oc4j_isClosed()
  {
    return m_isClosed;
  }

  /**
   * Creates a builder for a proxy around an object returned by the target.
   *
   * @param returnObject the returned object to be proxied
   * @param returnTypeClassName the name of the declared return type
   */
  public abstract ProxyBuilder oc4j_getNewBuilder(Object returnObject, String returnTypeClassName); 
  
  
  /**
   * Returns null for a null result. Reuses this proxy or an ancestor's when one already wraps an
   * equal target, so walking back up a chain of returned objects never builds a second proxy for
   * the same object; otherwise the factory builds one. Requires a factory to have been set.
   */
  protected AbstractProxy oc4j_getProxyForReturnedObject(Object returnObject, String returnTypeClassName) throws InstantiationException
  {
    if (returnObject == null)
      return null;
        
    // if the passed-in object already has an associated proxy, use that proxy.
    //
    AbstractProxy proxy = oc4j_findExistingProxyForTarget(returnObject);
    
    if (proxy == null) {
      ProxyBuilder builder = oc4j_getNewBuilder(returnObject, returnTypeClassName);       
      proxy = m_factory.getProxy(builder);    
    }    

    return proxy;
  }

  /**
   * Non-proxyable results, such as String or primitive wrappers, are handed back unwrapped; only
   * types the factory accepts go through the proxy lookup.
   */
  protected Object oc4j_getProxyForReturnedObjectIfRequired(Object returnObject, String returnTypeClassName) throws InstantiationException
  {
    if (returnObject == null) {
      return null;
    }
    
    if (!m_factory.isProxyType(returnObject.getClass())) {
      return returnObject;
    }

    return oc4j_getProxyForReturnedObject(returnObject, returnTypeClassName);
  }

  /**
   * Walks the parent chain from this proxy upward, comparing by identity and then by equals.
   * Assumes m_target is non-null at every level, or equals throws.
   */
  private AbstractProxy oc4j_findExistingProxyForTarget(Object target)
  {
    if ((m_target == target) || (m_target.equals(target))) {
       return this;
    }      
    else {
      if (m_parent != null) {
        return m_parent.oc4j_findExistingProxyForTarget(target);
      }
    }
      
    return null;
    
  }

  public void oc4j_setFactory(ProxyFactory factory)
  {
    m_factory = factory;
  }

  public ProxyFactory oc4j_getFactory()
  {
    return m_factory;
  }
  
  public void oc4j_setParent(AbstractProxy parent)
  {
    m_parent = parent;
  }

  public AbstractProxy oc4j_getParent()
  {
    return m_parent;
  }

  /**
   * Cloning is shallow: target, factory, parent and closed flag are shared with the copy. Since
   * this class is Cloneable the exception cannot occur, so null is never returned in practice.
   */
  public Object clone()
  {
    Object clonedProxy = null;
    
    try {
      clonedProxy = super.clone();
        
    }
    catch (CloneNotSupportedException e) {
      
    }
    
    return clonedProxy;
  }

  /**
   * Two proxies are equal if they are of the same class and
   * wrap the same or equal targets.
   */
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;

    if (this == obj)
      return true;
  
    if (obj.getClass() != this.getClass())
      return false;
      
      
    // Identity check first avoids calling equals when both proxies share one target.
    if (m_target == ((AbstractProxy)obj).m_target)
      return true;

       
    return m_target.equals(((AbstractProxy)obj).m_target);
  }
}
