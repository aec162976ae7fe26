package com.dorbevel.server.jms;

import com.dorbevel.server.deployment.EnvironmentPropertyDescription;
import com.dorbevel.server.deployment.ResourceInfo;
import com.dorbevel.server.deployment.ResourceProvider;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.jms.Destination;

/**
 * OC4J ResourceProvider.
 */
public final class Oc4jResourceProvider
    implements ResourceProvider
{   
    /**
     * Stateless apart from the name; every query returns an empty result.
     */
    public Oc4jResourceProvider() {	}

    public String getDisplayName() { return "Oc4jResourceProvider"; }
    public String getDescription() { return "OC4J JMS resource provider for CMT wrappers"; }
    public void setName(String name) { m_name = name; }
    public String getName() { return m_name; }

    public EnvironmentPropertyDescription [] getPropertyDescriptions()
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

    public void init(Map props)
        throws InstantiationException
    {
        // do nothing
    }

    public Object getResource(String name)
        throws InstantiationException
    {
        // The lookup result is passed through munge before it is returned.
        return munge(JMSServer.lookup(name));
    }

    private Object munge(Object o)
    {
        // Destinations and a failed lookup (null) are returned as they are; any other object is
        // wrapped in a CMTConnectionFactory.
        return (o == null || o instanceof Destination) ? o : new CMTConnectionFactory(o);
    }

    private String m_name = null;
}
