/*
 * Turns one container-managed field into a direct-to-field mapping. The constructor keeps the
 * attribute and column names, and generate links them in one mapping added to the descriptor
 * handed to the superclass.
 */
package oracle.toplink.internal.ejb.cmp.oc4j.defaultmapping;

import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;
import java.util.Collection;
import oracle.toplink.mappings.DirectToFieldMapping;
import oracle.toplink.publicinterface.Descriptor;

/**
 * Maps a container-managed field to one column.
 */
public class DirectToFieldMappingGenerator extends AbstractMappingGenerator {
    protected String cmpFieldName;
    protected String mappedTblFieldName;

    public DirectToFieldMappingGenerator(EntityDescriptor cmpDescriptor, Descriptor tlDescriptor, String tlAttrName, String tlFieldName,
                                         Collection fields, NamingGenerator namingGen) {
        super(cmpDescriptor, tlDescriptor, fields, namingGen);
        this.cmpFieldName = tlAttrName;
        this.mappedTblFieldName = tlFieldName;
    }

    public void generate() {
        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName(cmpFieldName);
        mapping.setFieldName(mappedTblFieldName);
        // Appends the mapping at the end of the descriptor's mappings, which buildDescriptor
        // relies on when it marks the last mapping as primary key.
        tlDesc.addMapping(mapping);
    }
}
