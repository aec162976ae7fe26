/*
 * Adds a one-to-many mapping for a non-synthetic relationship, collected in an EJBIndirectList
 * with transparent indirection. Its target foreign-key fields pair each source primary-key column
 * with a generated foreign-key column in the target table. Synthetic relationships get no mapping
 * here.
 */
package oracle.toplink.internal.ejb.cmp.oc4j.defaultmapping;

import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;
import com.oracle.server.ejb.persistence.deployment.RelationshipDescriptor;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import oracle.toplink.mappings.OneToManyMapping;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.tools.schemaframework.FieldDefinition;

public class OneToManyMappingGenerator extends AbstractRelationMappingGenerator {
    /**
     * Loaded by name on first use and shared by all instances afterwards.
     */
    static Class ejbIndirectListClass;
        
    public OneToManyMappingGenerator(EntityDescriptor srcEntityDesc, Descriptor desc, RelationshipDescriptor relationshipDesc,
                                     Collection pkFieldDefs, NamingGenerator namingGen) {
        super(srcEntityDesc, desc, relationshipDesc, pkFieldDefs, namingGen);
    }
    
    public void generate() {
        // Synthetic relationships get no mapping from this generator.
        if (relationshipDesc.isSynthetic()) {
            return;
        }
        
        OneToManyMapping oneMany = new OneToManyMapping();
        oneMany.setAttributeName(srcRole.getCmrFieldName());
        oneMany.setReferenceClass(targEntityDesc.getBeanClass());
        oneMany.setRelationshipPartnerAttributeName(getRelationshipPartnerAttributeName());
        oneMany.useTransparentCollection();
        if (ejbIndirectListClass == null) {
            ejbIndirectListClass = classForName("oracle.toplink.indirection.EJBIndirectList");
        }
        oneMany.useCollectionClass(ejbIndirectListClass);
        
        buildOneToManyMappingForeignKeyFieldMap(oneMany);
        tlDesc.addMapping(oneMany);
    }


    protected void buildOneToManyMappingForeignKeyFieldMap(OneToManyMapping oneMany) {
        String targTblName = namingGen.getDefaultTableName(targEntityDesc);
        String srcTblName = namingGen.getDefaultTableName(srcEntityDesc);
        // The FK name is based on the target role's CMR field. A unidirectional relationship has
        // none, so the name is derived from the source bean name and the source CMR field instead.
        String targFKFieldString = targRole.getCmrFieldName();
        if (targFKFieldString == null) {
            // Handle unidirectional one-to-many where targRole.getCmrFieldName()
            // is null.
            targFKFieldString = 
                    namingGen.getUniDirectionTargetForeignKeyString(srcEntityDesc.getBeanName(),
                                                                    srcRole.getCmrFieldName());
        }
        Hashtable fkFieldsMappings = helper.getForeignKeyFieldDefinitions(pkFieldDefs, srcEntityDesc.getBeanName(),
                                                                          targFKFieldString);
        // For each source key, such as ID in source table S mapped to FK definition F in target
        // table T, this adds the pair "T.F" to "S.ID".
        for (Iterator iter = pkFieldDefs.iterator(); iter.hasNext();) {
            FieldDefinition key = (FieldDefinition)iter.next();
            FieldDefinition tPKFieldDef = (FieldDefinition)fkFieldsMappings.get(key);
            String targField = getForeignKeyFieldString(targTblName, tPKFieldDef);
            String srcField = getForeignKeyFieldString(srcTblName, key);
            oneMany.addTargetForeignKeyFieldName(targField, srcField);
        }
    }
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfEx) {
            // A missing class becomes NoClassDefFoundError, an unchecked Error, so callers are not
            // forced to handle it.
            throw new NoClassDefFoundError(cnfEx.getMessage());
        }
    }

    
}
