package com.oracle.server.ejb.container.deployment;

import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.oracle.server.ejb.persistence.container.ContainerCallback;
import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;

/**
 * An entity bean as the container hands it to a persistence manager: the persistence
 * manager's view (EntityDescriptor), the callbacks that allocate bean and wrapper instances,
 * and what the container itself needs (interface and generated class names, persistence
 * manager, data source).
 */
public interface ContainerEntityDescriptor extends EntityDescriptor, ContainerCallback {
    /**
     * The container's own descriptor of the same bean, next to the persistence manager's view of
     * it.
     */
    EntityBeanDescriptor getEntityBeanDescriptor();
    String getRemoteName();
    String getLocalName();
    boolean isRemoteDefined();
    boolean isLocalDefined();
    boolean isContainerManaged();
    String getPMName();
    String getPMClassName();
    void setDSName(String dataSourceName);
    /**
     * Names of the generated classes. JasperHomeGenerator instantiates the wrapper implementation
     * and names the home after these.
     */
    String getRemoteImplClassName();
    String getLocalImplClassName();
    String getHomeImplClassName();
    String getLocalHomeImplClassName();
}
