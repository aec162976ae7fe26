/*
 * Builds the generic entity, finder and relationship descriptors from OC4J deployment descriptors.
 * Each constructor stores the map of OC4J entity descriptors and then calls the inherited
 * buildEntityDescriptors. Every override takes its argument as Object and casts it to the matching
 * OC4J deployment type, then copies values into EntityDescriptorImpl or FinderDescriptorImpl. A
 * shallow descriptor gets the interface and key classes first, and buildDescriptorPostCodeGen
 * later adds the generated implementation classes to the descriptor already registered under the
 * same bean name.
 */
package oracle.toplink.internal.ejb.cmp.oc4j;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.toplink.internal.ejb.cmp.api.impl.DescriptorBuilder;
import oracle.toplink.internal.ejb.cmp.api.impl.EntityDescriptorImpl;
import oracle.toplink.internal.ejb.cmp.api.impl.FinderDescriptorImpl;
import oracle.toplink.internal.helper.ConversionManager;

/**
 * OracleAS TopLink Integration for OracleAS OC4J Persistence
 * 
 * Implementations for DescriptorBuilder.
 * 
 */
public class Oc4jDescriptorBuilder extends DescriptorBuilder {


    /**
     * Constructor.
     */
    public Oc4jDescriptorBuilder(Map entityDescriptors, ConversionManager conversionManager) {
        super(conversionManager);
        // The map is assigned before buildEntityDescriptors runs because buildShallowDescriptor
        // reads it through getOldDescriptors during that build.
        this.oldDescriptors = entityDescriptors;
        buildEntityDescriptors();
    }

    /**
     * Constructor that also passes the pre-deploy flag to the superclass.
     */
    public Oc4jDescriptorBuilder(Map entityDescriptors, ConversionManager conversionManager, boolean isPreDeploy) {
        super(conversionManager, isPreDeploy);
        // Same order as the other constructor: store the map first, then build.
        this.oldDescriptors = entityDescriptors;
        buildEntityDescriptors();
    }

    /**
     * Implementations of this method should return the tag (e.g. bean name) of the
     * specified implementation of the old descriptor.
     */
    protected String getBeanName(Object oldDescriptor) {
        // The cast throws ClassCastException if the map holds any object other than an OC4J
        // EntityDescriptor.
        com.oracle.server.ejb.persistence.deployment.EntityDescriptor d = (com.oracle.server.ejb.persistence.deployment.EntityDescriptor)oldDescriptor;
        return d.getBeanName();
    }

    /**
     * Build a shallow, generic descriptor based on the specified tag (e.g. bean name).
     */
    protected oracle.toplink.internal.ejb.cmp.api.EntityDescriptor buildShallowDescriptor(String beanName) {
        // The lookup uses the bean name as the key; if no entry matches, get returns null and the
        // next field read throws NullPointerException.
        com.oracle.server.ejb.persistence.deployment.EntityDescriptor oldDescriptor = (com.oracle.server.ejb.persistence.deployment.EntityDescriptor)getOldDescriptors().get(beanName);
        EntityDescriptorImpl d = new EntityDescriptorImpl();
        d.beanName = oldDescriptor.getBeanName();
        d.isEjb20 = oldDescriptor.isEJB20();
        d.abstractSchemaName = oldDescriptor.getEntityAbstractEJBSchemaName();
        d.jarName = oldDescriptor.getJarName();
        d.appName = oldDescriptor.getApplicationName();

        // Only the bean class and the name of the concrete class are known at this stage; the
        // concrete class object and the implementation classes are filled in by
        // buildDescriptorPostCodeGen.
        d.beanClass = oldDescriptor.getBeanClass();
        d.concreteBeanClassName = oldDescriptor.getConcreteBeanClassName();

        d.remoteInterfaceClass = oldDescriptor.getRemoteInterfaceClass();
        d.remoteHomeInterfaceClass = oldDescriptor.getHomeInterfaceClass();
        d.localInterfaceClass = oldDescriptor.getLocalInterfaceClass();
        d.localHomeInterfaceClass = oldDescriptor.getLocalHomeInterfaceClass();

        d.pkClass = oldDescriptor.getPrimaryKeyClass();
        d.dataSourceName = oldDescriptor.getDataSourceName();

        // Relationship fields start as an empty map rather than null.
        d.cmrFields = new HashMap();
        return d;
    }

    /**
     * The only items needing to be set in this post codgen call are the implementation
     * classes.
     */
    protected void buildDescriptorPostCodeGen(Object oldDescriptor) {
        com.oracle.server.ejb.persistence.deployment.EntityDescriptor oldEntityDescriptor = (com.oracle.server.ejb.persistence.deployment.EntityDescriptor)oldDescriptor;

        // The descriptor must already exist under this bean name, so this method is only usable
        // after the shallow descriptor for the bean has been built.
        EntityDescriptorImpl d = (EntityDescriptorImpl)privateGetEntityDescriptor(getBeanName(oldDescriptor));
        d.concreteBeanClass = oldEntityDescriptor.getConcreteBeanClass();
        d.remoteImplClass = oldEntityDescriptor.getRemoteImplClass();
        d.remoteHomeImplClass = oldEntityDescriptor.getHomeImplClass();
        d.localImplClass = oldEntityDescriptor.getLocalImplClass();
        d.localHomeImplClass = oldEntityDescriptor.getLocalHomeImplClass();
    }

    /**
     * Return the primary key field name.
     */
    protected String getPrimaryKeyFieldName(Object oldDescriptor) {
        return ((com.oracle.server.ejb.persistence.deployment.EntityDescriptor)oldDescriptor).getPrimaryKeyFieldName();
    }

    /**
     * Return a collection of (Strings) CMP attribute names.
     */
    protected Collection getCmpFieldNames(Object oldDescriptor) {
        return ((com.oracle.server.ejb.persistence.deployment.EntityDescriptor)oldDescriptor).getCmpFields();
    }

    /**
     * Return the finder descriptors for the specified entity descriptor.
     */
    protected Collection getOldFinders(Object oldDescriptor) {
        return ((com.oracle.server.ejb.persistence.deployment.EntityDescriptor)oldDescriptor).getFinderDescriptors();
    }

    /**
     * Build a finder descriptor based on the specified old descriptors.
     */
    protected oracle.toplink.internal.ejb.cmp.api.FinderDescriptor buildFinderDescriptor(Object oldFinder, oracle.toplink.internal.ejb.cmp.api.EntityDescriptor entityDescriptor) {
        com.oracle.server.ejb.persistence.deployment.FinderDescriptor oldFinderDescriptor = (com.oracle.server.ejb.persistence.deployment.FinderDescriptor)oldFinder;

        FinderDescriptorImpl d = new FinderDescriptorImpl();
        d.methodName = oldFinderDescriptor.getMethodName();

        // Method parameters need to be loaded.
        List tempParams = new ArrayList(oldFinderDescriptor.getMethodParams().size());
        Iterator itrParams = oldFinderDescriptor.getMethodParams().iterator();
        while (itrParams.hasNext()) {
            tempParams.add(ConversionManager.loadClass((String) itrParams.next()));
        }
        d.params = tempParams;
        // d.params is set before this call because d itself is passed in to compute the return
        // type.
        d.returnType = getFinderReturnType(entityDescriptor, d);
        d.isRemote = oldFinderDescriptor.isRemoteQuery();
        d.ejbql = oldFinderDescriptor.getEjbqlString();

        return d;
    }

    /**
     * Build the set of relationshp descriptors.
     */
    protected Collection buildRelationships(Object oldDescriptor) {
        com.oracle.server.ejb.persistence.deployment.EntityDescriptor oldEntityDescriptor = (com.oracle.server.ejb.persistence.deployment.EntityDescriptor)oldDescriptor;

        // One generic relationship descriptor is produced per OC4J relationship, in the same
        // iteration order; an empty source gives an empty list.
        Collection relationshipDescriptors = new ArrayList(oldEntityDescriptor.getRelationshipDescriptors().size());
        Iterator itrRelationships = oldEntityDescriptor.getRelationshipDescriptors().iterator();

        while (itrRelationships.hasNext()) {
            com.oracle.server.ejb.persistence.deployment.RelationshipDescriptor oldDesc = (com.oracle.server.ejb.persistence.deployment.RelationshipDescriptor)itrRelationships.next();
            relationshipDescriptors.add(buildRelationship(oldDesc));
        }
        return relationshipDescriptors;
    }

    /**
     * Flattens the source and target roles into the superclass call, passing each role's bean
     * name, CMR field name, many flag and cascade-delete flag, source first and then target.
     */
    private oracle.toplink.internal.ejb.cmp.api.RelationshipDescriptor buildRelationship(com.oracle.server.ejb.persistence.deployment.RelationshipDescriptor oldDescriptor) {
        com.oracle.server.ejb.persistence.deployment.RelationshipRoleDescriptor sourceRole = oldDescriptor.getSourceRole();
        com.oracle.server.ejb.persistence.deployment.RelationshipRoleDescriptor targetRole = oldDescriptor.getTargetRole();
        return buildRelationshipDescriptor(sourceRole.getBeanName(), sourceRole.getCmrFieldName(), sourceRole.isMany(), sourceRole.isCascadeDelete(), targetRole.getBeanName(), targetRole.getCmrFieldName(), targetRole.isMany(), targetRole.isCascadeDelete());
    }
}
