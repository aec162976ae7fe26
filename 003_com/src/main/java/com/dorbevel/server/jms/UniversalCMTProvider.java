/*
 * Resource provider that looks up resources by name under java:comp/resource/ in JNDI. Any result
 * that is neither a Destination nor a CMTConnectionFactory is wrapped in a CMTConnectionFactory.
 * The isXA property chooses which wrapper constructor is used. It reports no handled types, no
 * resource sets and no property descriptions.
 */
package com.dorbevel.server.jms;

import com.dorbevel.server.deployment.EnvironmentPropertyDescription;
import com.dorbevel.server.deployment.ResourceInfo;
import com.dorbevel.server.deployment.ResourceProvider;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.jms.Destination;
import javax.naming.Context;
import javax.naming.InitialContext;

public final class UniversalCMTProvider implements ResourceProvider
{

  public UniversalCMTProvider()
  {
  }

  public String getDisplayName()
  {
    return "UniversalCMTProvider";
  }

  public String getDescription()
  {
    return "Universal CMT wrapper resource provider";
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public EnvironmentPropertyDescription[] getPropertyDescriptions()
  {
    return null;
  }

  public Set getHandledTypes()
  {
    return new HashSet();
  }

  public ResourceInfo getDefaultResource(String type)
  {
    return null;
  }

  public Set getResources(String type)
  {
    return new HashSet();
  }

  /**
   * When "isXA" is present, Boolean(String) yields true only for "true" in any letter case, so
   * "yes" gives false. Without the key the default stays true.
   */
  public void init(Map props) throws InstantiationException
  {
    if (props.containsKey(IS_XA))
    {
      m_isXA = new Boolean((String)props.get(IS_XA)).booleanValue();
    }
  }

  /**
   * The InitialContext is created on the first call and reused afterward; synchronization keeps
   * concurrent callers from racing on that lazy creation.
   */
  public synchronized Object getResource(String name) throws InstantiationException
  {
    Object ret = null;
    try
    {
      if (m_ctx == null)
      {
        m_ctx = new InitialContext();
      }
      ret = munge(m_ctx.lookup(new StringBuffer().append("java:comp/resource/").append(name).toString()));
    }
    catch (Exception ex)
    {
      JMSUtils.toInstantiationException(new StringBuffer().append("getResource(").append(name).append(")").
                                        toString(), ex);
    }
    return ret;
  }

  /**
   * A Destination or an existing CMTConnectionFactory is returned as is. Anything else is wrapped:
   * with isXA true, by the one-argument constructor; otherwise by passing false as the second
   * argument.
   */
  private Object munge(Object o)
  {
    return (!((o instanceof Destination)
              || (o instanceof CMTConnectionFactory))
            ? (m_isXA
               ? new CMTConnectionFactory(o)
               : new CMTConnectionFactory(o, false))
            : o);
  }

  private String m_name = null;
  private boolean m_isXA = true;

  private Context m_ctx = null;

  private static final String IS_XA = "isXA";
}
