// Stand-in for the object-relational persistence framework (a host product that cannot be had here): the framework's view of an entity bean, filled in by a DescriptorBuilder.
package oracle.toplink.internal.ejb.cmp.api.impl;

import java.util.Collection;
import java.util.Map;
import oracle.toplink.publicinterface.Descriptor;

public class EntityDescriptorImpl implements oracle.toplink.internal.ejb.cmp.api.EntityDescriptor {
    public String beanName, abstractSchemaName, jarName, appName, concreteBeanClassName, dataSourceName, primaryKeyFieldName;
    public boolean isEjb20;
    public Class beanClass, remoteInterfaceClass, remoteHomeInterfaceClass, localInterfaceClass, localHomeInterfaceClass, pkClass;
    public Class concreteBeanClass, remoteImplClass, remoteHomeImplClass, localImplClass, localHomeImplClass;
    public Map cmrFields;
    public Collection cmpFieldNames, finders, relationships;
    public Descriptor descriptor;
    /** Fills in the generated classes; run once they exist. */
    public Runnable postCodeGen;

    public String getBeanName() { return beanName; }
    public boolean isEJB20() { return isEjb20; }
    public String getAbstractSchemaName() { return abstractSchemaName; }
    public String getJarName() { return jarName; }
    public String getApplicationName() { return appName; }
    public Class getBeanClass() { return beanClass; }
    public String getConcreteBeanClassName() { return concreteBeanClassName; }
    public Class getConcreteBeanClass() { return concreteBeanClass; }
    public Class getRemoteInterfaceClass() { return remoteInterfaceClass; }
    public Class getRemoteHomeInterfaceClass() { return remoteHomeInterfaceClass; }
    public Class getLocalInterfaceClass() { return localInterfaceClass; }
    public Class getLocalHomeInterfaceClass() { return localHomeInterfaceClass; }
    public Class getRemoteImplClass() { return remoteImplClass; }
    public Class getRemoteHomeImplClass() { return remoteHomeImplClass; }
    public Class getLocalImplClass() { return localImplClass; }
    public Class getLocalHomeImplClass() { return localHomeImplClass; }
    public Class getPrimaryKeyClass() { return pkClass; }
    public String getPrimaryKeyFieldName() { return primaryKeyFieldName; }
    public String getDataSourceName() { return dataSourceName; }
    public Collection getCmpFieldNames() { return cmpFieldNames; }
    public Map getCmrFields() { return cmrFields; }
    public Collection getFinderDescriptors() { return finders; }
    public Collection getRelationshipDescriptors() { return relationships; }
    public Descriptor getDescriptor() { return descriptor; }
}
