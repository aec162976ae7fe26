// Stand-in for the object-relational persistence framework (a host product that cannot be had here): the framework's view of an entity bean.
package oracle.toplink.internal.ejb.cmp.api;

import java.util.Collection;
import java.util.Map;
import oracle.toplink.publicinterface.Descriptor;

public interface EntityDescriptor {
    String getBeanName();
    boolean isEJB20();
    String getAbstractSchemaName();
    String getJarName();
    String getApplicationName();
    Class getBeanClass();
    String getConcreteBeanClassName();
    Class getConcreteBeanClass();
    Class getRemoteInterfaceClass();
    Class getRemoteHomeInterfaceClass();
    Class getLocalInterfaceClass();
    Class getLocalHomeInterfaceClass();
    Class getPrimaryKeyClass();
    /** The field that is the primary key, or null when the key class holds several fields. */
    String getPrimaryKeyFieldName();
    String getDataSourceName();
    Collection getCmpFieldNames();
    Map getCmrFields();
    Collection getFinderDescriptors();
    Collection getRelationshipDescriptors();
    /** The mapping of the bean, once the project is deployed. */
    Descriptor getDescriptor();
}
