/*
 * Base class for generators that add default mappings to a TopLink descriptor from an OC4J entity
 * descriptor. Each subclass implements generate using the source entity, the descriptor being
 * filled, the source primary-key field definitions and a naming generator. The helper shares that
 * naming generator, so the names it derives match those made elsewhere.
 */
package oracle.toplink.internal.ejb.cmp.oc4j.defaultmapping;

import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;

import java.util.Collection;

import oracle.toplink.publicinterface.Descriptor;

public abstract class AbstractMappingGenerator {
    protected EntityDescriptor srcEntityDesc;
    
    protected Descriptor tlDesc;
    
    protected Collection pkFieldDefs;
    
    protected DefaultMappingHelper helper;
    
    protected NamingGenerator namingGen;
    
    public AbstractMappingGenerator(EntityDescriptor srcEntityDesc, Descriptor desc,
                                    Collection pkFieldDefs, NamingGenerator namingGen) {
        super();
        this.srcEntityDesc = srcEntityDesc;
        this.tlDesc = desc;
        this.pkFieldDefs = pkFieldDefs;
        this.namingGen = namingGen;
        helper = new DefaultMappingHelper(namingGen);
    }
    
    public abstract void generate();

    public Class getEntityClassForBeanName(EntityDescriptor ejbDesc, String srcName) {
        return getEntityDescriptorForBeanName(ejbDesc, srcName).getBeanClass();
    }

    public EntityDescriptor getEntityDescriptorForBeanName(EntityDescriptor ejbDesc, String srcName) {
        // Looks the bean name up in the entity-descriptor map; an absent name yields null here.
        return (EntityDescriptor)ejbDesc.getEntityDescriptors().get(srcName);
    }
}
