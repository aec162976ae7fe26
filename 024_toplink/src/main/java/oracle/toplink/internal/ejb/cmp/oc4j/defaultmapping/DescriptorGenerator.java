/*
 * Builds the default mapping descriptor of one entity bean in a single pass of buildDescriptor.
 * Class, alias and table come first, then the primary key columns from DefaultMappingHelper, then
 * a column and mapping per container-managed field, then a mapping per relationship, and the
 * queries last. The key fields collected at the start go to every mapping generator. Each
 * generator adds its mapping to the same Descriptor, so later steps build on what earlier ones put
 * there. The FieldDefinitions gathered in getFields describe the bean's table, and each column
 * gets its type, size, key flag and nullability.
 */
package oracle.toplink.internal.ejb.cmp.oc4j.defaultmapping;

import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;
import com.oracle.server.ejb.persistence.deployment.FinderDescriptor;
import com.oracle.server.ejb.persistence.deployment.RelationshipDescriptor;
import java.util.Collection;
import java.util.Iterator;
import oracle.toplink.mappings.DatabaseMapping;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.tools.schemaframework.FieldDefinition;

/**
 * The default mapping of one entity bean: a table named after it, a column per container-managed
 * field, foreign keys for its relationships and a query per finder.
 */
public class DescriptorGenerator {
    private final EntityDescriptor entityDesc;
    private final NamingGenerator namingGen;
    private final DefaultMappingHelper helper;

    public DescriptorGenerator(EntityDescriptor entityDesc, NamingGenerator namingGen) {
        this.entityDesc = entityDesc;
        this.namingGen = namingGen;
        // The helper shares namingGen, so the key column names it returns follow the same naming
        // as the columns built in the field loop.
        this.helper = new DefaultMappingHelper(namingGen);
    }

    public Descriptor buildDescriptor() {
        Descriptor d = new Descriptor();
        Class bean = entityDesc.getBeanClass();
        d.setJavaClass(bean);
        // The alias falls back to the bean name only when the abstract schema name is null; an
        // empty name is kept here, whereas getDefaultTableName also falls back on an empty one.
        d.setAlias(entityDesc.getEntityAbstractEJBSchemaName() != null ? entityDesc.getEntityAbstractEJBSchemaName() : entityDesc.getBeanName());
        d.addTableName(namingGen.getDefaultTableName(entityDesc));
        Collection pkFields = helper.getPrimaryKeyFieldDefinitions(entityDesc);
        for (Iterator i = pkFields.iterator(); i.hasNext(); ) {
            FieldDefinition f = (FieldDefinition) i.next();
            d.addPrimaryKeyFieldName(f.getName());
            // Only the generated unknown key column is added to the table fields at this point;
            // the other key columns get their definitions in the field loop below.
            if (DefaultMappingHelper.UNKNOWN_PK_FIELD.equals(f.getName())) d.getFields().add(f);
        }
        // A primary key class that needs the generated key column takes its values from a sequence
        // named after the bean, stored in that column.
        if (DefaultMappingHelper.isUnknownPKFieldNeeded(entityDesc.getPrimaryKeyClass())) {
            d.setSequenceNumberName(entityDesc.getBeanName());
            d.setSequenceNumberFieldName(DefaultMappingHelper.UNKNOWN_PK_FIELD);
        }
        String pkName = entityDesc.getPrimaryKeyFieldName();
        for (Iterator i = entityDesc.getCmpFields().iterator(); i.hasNext(); ) {
            String attr = (String) i.next();
            Class type = DefaultMappingHelper.getAttributeType(bean, attr);
            String column = namingGen.getDefaultFieldName(attr);
            // With a primkey-field such as "id", only the attribute "id" is key. With none, as for
            // a compound key class, an attribute "orderNo" is key when its column "ORDERNO" is
            // among the key field names collected above.
            boolean pk = attr.equals(pkName) || (pkName == null && d.getPrimaryKeyFieldNames().contains(column));
            FieldDefinition f = new FieldDefinition(column, DefaultMappingHelper.getFieldType(type));
            f.setSize(DefaultMappingHelper.getFieldSize(type));
            f.setIsPrimaryKey(pk);
            f.setShouldAllowNull(!pk);
            d.getFields().add(f);
            AbstractMappingGenerator g = DefaultMappingHelper.isDirectType(type)
                ? new DirectToFieldMappingGenerator(entityDesc, d, attr, column, pkFields, namingGen)
                : new SerializedObjectMappingGenerator(entityDesc, d, attr, column, pkFields, namingGen);
            g.generate();
            // Marks the mapping the generator just appended, the last in the list, as part of the
            // key; this relies on generate adding exactly that one mapping at the end.
            if (pk) ((DatabaseMapping) d.getMappings().get(d.getMappings().size() - 1)).setIsPrimaryKey(true);
        }
        for (Iterator i = entityDesc.getRelationshipDescriptors().iterator(); i.hasNext(); ) {
            RelationshipDescriptor r = (RelationshipDescriptor) i.next();
            AbstractRelationMappingGenerator g = r.getTargetRole().isMany()
                ? new OneToManyMappingGenerator(entityDesc, d, r, pkFields, namingGen)
                : new OneToOneMappingGenerator(entityDesc, d, r, pkFields, namingGen);
            g.generate();
            // Only one-to-one mappings contribute foreign key columns to this bean's table;
            // one-to-many generators add none here.
            if (g instanceof OneToOneMappingGenerator && ((OneToOneMappingGenerator) g).getForeignKeyDefinitions() != null)
                d.getFields().addAll(((OneToOneMappingGenerator) g).getForeignKeyDefinitions());
        }
        QueryGenerator q = new QueryGenerator(entityDesc, d);
        // The primary key finder is always built; the declared finders follow only when their list
        // is non-null.
        q.buildQueryObjectForFindByPK();
        if (entityDesc.getFinderDescriptors() != null)
            for (Iterator i = entityDesc.getFinderDescriptors().iterator(); i.hasNext(); ) q.buildQueryObjectForFinder((FinderDescriptor) i.next());
        return d;
    }
}
