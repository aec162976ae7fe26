package oracle.toplink.internal.ejb.cmp.oc4j.defaultmapping;

import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;
import com.oracle.server.ejb.persistence.deployment.RelationshipDescriptor;
import com.oracle.server.ejb.persistence.deployment.RelationshipRoleDescriptor;

import java.util.Collection;

import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.tools.schemaframework.FieldDefinition;

public abstract class AbstractRelationMappingGenerator extends AbstractMappingGenerator {
    protected RelationshipDescriptor relationshipDesc;

    protected RelationshipRoleDescriptor srcRole;

    protected RelationshipRoleDescriptor targRole;

    protected EntityDescriptor targEntityDesc;

    public AbstractRelationMappingGenerator(EntityDescriptor srcEntityDesc, Descriptor desc, RelationshipDescriptor relationshipDesc,
                                            Collection pkFieldDefs, NamingGenerator namingGen) {
        super(srcEntityDesc, desc, pkFieldDefs, namingGen);
        this.relationshipDesc = relationshipDesc;
        srcRole = relationshipDesc.getSourceRole();
        targRole = relationshipDesc.getTargetRole();
        // The target entity is looked up from the source descriptor's entity map, so the target
        // bean must be registered there.
        targEntityDesc = getEntityDescriptorForBeanName(srcEntityDesc, targRole.getBeanName());
    }
    
    /**
     * Builds a qualified field name, for example table "EMP" and field "DEPT_ID" give
     * "EMP.DEPT_ID".
     */
    public String getForeignKeyFieldString(String tableName, FieldDefinition fDef) {
        StringBuffer sb = new StringBuffer(tableName.length() + fDef.getName().length() + 1);
        sb.append(tableName).append(".").append(fDef.getName());
        return sb.toString();
    }


    public boolean isBeanSelfReferencing() {
        return srcRole.getBeanName().equals(targRole.getBeanName());
    }

    public boolean isBidirectional() {
        return relationshipDesc.isBidirectional();
    }

    public String getRelationshipPartnerAttributeName() {
        // Unidirectional relationships have no partner attribute, so null is returned.
        if (relationshipDesc.isBidirectional()) {
            return targRole.getCmrFieldName();
        }
        return null;
    }

    /**
     * Determine whether a unidirectional one-to-many relationship is being
     * defined.
     * In such a case take measures to ensure that the FK also gets generated
     * on the target side.
     * This is *not* needed for bidirectional one-to-many relationships.
     * 
     * We use the fact that a relationship has to be one-to-many (on the source
     * side), and the fact that a unidirectional relationship has to be
     * synthetic, to determine if target-side FK generation is necessary.
     */
    public boolean isTargetForeignKeyRequired() {
        return relationshipDesc.isSynthetic() && 
            srcRole.isMany() && 
            !targRole.isMany();
    }
}
