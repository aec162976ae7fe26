package com.dorbevel.server.deployment;

import java.util.Map;
import java.util.Set;

/**
 * Contract for a pluggable resource provider: it is configured through init with a property map
 * and then serves resources by name or by type.
 */
public interface ResourceProvider
{
    /**
     * Returns the provider's display name.
     *
     * @return the display name
     */
    public String getDisplayName();

    /**
     * Returns a provider description. May be null.
     *
     * @return the description
     */
    public String getDescription();

    /**
     * Returns a list of the available properties of this resource provider
     *
     * @return the property descriptions
     */
    public EnvironmentPropertyDescription[] getPropertyDescriptions();

    /**
     * Inits this resource provider with a map of properties
     *
     * @param properties a map of properties
     *
     * @exception InstantiationException if the provider could not instantiated
     *                                   properly.
     */
    public void init(Map properties)
            throws InstantiationException;

    /**
     * Returns the set of resource types this provider can create.
     *
     * @return the set of handled types
     */
    public Set getHandledTypes();

    /**
     * Returns a set of the provided resources
     *
     * @return the resources
     */
    public Set getResources(String className);

    /**
     * Sets a resource's default "name" property
     *
     * @param name a default name
     */
    public void setName(String name);

    /**
     * Returns a resource's default "name" property
     *
     * @return the default name
     */
    public String getName();

    /**
     * Returns a named resource.
     *
     * @param name the name of this resource
     *
     * @exception InstantiationException if the resource could not be instantiated
     */
    public Object getResource(String name)
            throws InstantiationException;

    /**
     * Returns a resource info by name
     *
     * @return a resource info by name
     */
    public ResourceInfo getDefaultResource(String name);

}
