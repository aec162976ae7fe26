/*
 * Adds an indirect one-to-one mapping whose foreign keys sit in the source table and point at the
 * target's primary-key columns. It keeps the generated FK definitions for callers. For a
 * unidirectional one-to-many (synthetic, many on the source side, one on the target) it first
 * derives FK definitions for the target side. Both getters return null until generate has set
 * their values.
 */
package oracle.toplink.internal.ejb.cmp.oc4j.defaultmapping;

import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;
import com.oracle.server.ejb.persistence.deployment.RelationshipDescriptor;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import oracle.toplink.mappings.OneToOneMapping;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.tools.schemaframework.FieldDefinition;

public class OneToOneMappingGenerator extends AbstractRelationMappingGenerator {
    /**
     * Set only by buildOneToOneMappingForeignKeyFieldMap.
     */
    protected Collection fkFieldDefs;
    
    /**
     * Set only by buildTargetForeignKeyField.
     */
    protected Collection targFkDefs;

    public OneToOneMappingGenerator(EntityDescriptor srcEntityDesc, Descriptor desc, RelationshipDescriptor relationshipDesc,
                                    Collection pkFieldDefs, NamingGenerator namingGen) {
        super(srcEntityDesc, desc, relationshipDesc, pkFieldDefs, namingGen);
    }
    
    public void generate() {
        // Runs before the synthetic check, so a synthetic relationship still gets its target FK
        // definitions even though no mapping is added.
        if (isTargetForeignKeyRequired()) {
            buildTargetForeignKeyField();
        }
        if ( relationshipDesc.isSynthetic() ) {
            return;
        }
        
        OneToOneMapping oneOne = new OneToOneMapping();
        oneOne.setAttributeName(srcRole.getCmrFieldName());
        oneOne.setReferenceClass(targEntityDesc.getBeanClass());
        oneOne.setUsesIndirection(true);
        oneOne.setRelationshipPartnerAttributeName(getRelationshipPartnerAttributeName());
        
        buildOneToOneMappingForeignKeyFieldMap(oneOne);
        tlDesc.addMapping(oneOne);
    }
    
    public void buildOneToOneMappingForeignKeyFieldMap(OneToOneMapping oneOne) {
        String srcTblName = namingGen.getDefaultTableName(srcEntityDesc);
        String targTblName = namingGen.getDefaultTableName(targEntityDesc);
        Collection targSourceFkFields = helper.getPrimaryKeyFieldDefinitions(targEntityDesc);
        
        // FK names are derived from the target bean name and the source role's CMR field.
        Hashtable fkFieldsMappings = helper.getForeignKeyFieldDefinitions(targSourceFkFields,
                                                                          targEntityDesc.getBeanName(),
                                                                          srcRole.getCmrFieldName());
        for (Iterator iter = targSourceFkFields.iterator(); iter.hasNext();) {
            FieldDefinition key = (FieldDefinition)iter.next();
            FieldDefinition tPKFieldDef = (FieldDefinition)fkFieldsMappings.get(key);
            // With source table S, target table T and target key ID mapped to FK definition F,
            // this adds "S.F" to "T.ID": the source FK column points at the target key.
            String targField = getForeignKeyFieldString(srcTblName, tPKFieldDef);
            String srcField = getForeignKeyFieldString(targTblName, key);
            oneOne.addForeignKeyFieldName(targField, srcField);
        }
        
        // Holds the values of this call's mapping table, one FK definition for each target key.
        fkFieldDefs = fkFieldsMappings.values();
    }
    
    public void buildTargetForeignKeyField() {
        // The FK name is derived from the target bean name and the target role's CMR field.
        String targ2srcFKString = 
                namingGen.getUniDirectionTargetForeignKeyString(targEntityDesc.getBeanName(), targRole.getCmrFieldName());
        Collection targPKDefs = helper.getPrimaryKeyFieldDefinitions(targEntityDesc);
        Hashtable fkMappings = helper.getForeignKeyFieldDefinitions(targPKDefs,
                                                                    targEntityDesc.getBeanName(),
                                                                    targ2srcFKString);
        targFkDefs = fkMappings.values();
    }
    
    /**
     * Get the FK fields built for the source side of this mapping.
     */
    public Collection getForeignKeyDefinitions() {
            return fkFieldDefs;
    }
    
    /**
     * Get the FK fields generated on the target side of a unidirectional
     * relationship.
     */
    public Collection getTargetForeignKeyDefinitions() {
            return targFkDefs;
    }
}
