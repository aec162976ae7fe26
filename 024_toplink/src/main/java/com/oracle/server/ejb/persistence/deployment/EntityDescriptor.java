package com.oracle.server.ejb.persistence.deployment;

import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

/**
 * The container's description of a container-managed entity bean, as persistence managers read it.
 */
public interface EntityDescriptor {
    boolean isEJB20();
    /**
     * Bean and key classes named in the descriptor should be loaded through this loader.
     */
    ClassLoader getDeploymentClassLoader();
    String getBeanName();
    String getJarName();
    String getApplicationName();
    /** Name of the persistence manager's own descriptor of the module, or null. */
    String getPMDescriptor();
    /** The persistence manager's settings in the deployment descriptor, or null. */
    org.w3c.dom.Node getPMProperties();
    Class getBeanClass();
    String getConcreteBeanClassName();
    Class getConcreteBeanClass();
    Class getRemoteInterfaceClass();
    Class getRemoteImplClass();
    Class getLocalInterfaceClass();
    Class getLocalImplClass();
    Class getHomeInterfaceClass();
    Class getHomeImplClass();
    Class getLocalHomeInterfaceClass();
    Class getLocalHomeImplClass();
    Class getPrimaryKeyClass();
    /**
     * Set when the key is a single field of the bean. When it is null, DefaultMappingHelper maps
     * the public fields of the key class instead.
     */
    String getPrimaryKeyFieldName();
    /** Names of the container-managed fields. */
    Collection getCmpFields();
    /** The descriptors of all entity beans of the module, by bean name. */
    Map getEntityDescriptors();
    Collection getFinderDescriptors();
    Collection getRelationshipDescriptors();
    /**
     * Null leaves the login that LoginGenerator builds without a connector.
     */
    String getDataSourceName();
    String getHomeName();
    String getLocalHomeName();
    /**
     * Becomes the descriptor alias; DescriptorGenerator uses the bean name when this is null.
     */
    String getEntityAbstractEJBSchemaName();
    boolean isAutoCreateTables();
    boolean isAutoDeleteTables();
    /** The persistence manager's descriptor as deployed, or null. */
    InputStream getDeployedDescriptor();
}
