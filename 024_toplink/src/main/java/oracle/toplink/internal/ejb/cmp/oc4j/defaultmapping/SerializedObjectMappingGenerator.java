package oracle.toplink.internal.ejb.cmp.oc4j.defaultmapping;

import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;

import java.util.Collection;

import oracle.toplink.mappings.SerializedObjectMapping;
import oracle.toplink.publicinterface.Descriptor;

/**
 * <p>
 * <b>Purpose</b>:Generate mapping for CMP Default mapping, with SerializedObjectMapping.
 * <p>
 * <b>Description</b>:
 * Will assume the CMP field is Serializable.
 *
 */
public class SerializedObjectMappingGenerator extends DirectToFieldMappingGenerator {

    /**
     * All state is passed to DirectToFieldMappingGenerator.
     */
    public SerializedObjectMappingGenerator(EntityDescriptor cmpDescriptor, Descriptor tlDescriptor, String tlAttrName, String tlFieldName, Collection fields, NamingGenerator namingGen) {
        super(cmpDescriptor, tlDescriptor, tlAttrName, tlFieldName, fields, namingGen);
    }

    /**
     * For Serialized type(assume to be Serializable), adds a SerializedObjectMapping
     * for the CMP field to the TopLink descriptor.
     */
    public void generate() {
        // The attribute is stored in serialized form in the single mapped column, so the CMP
        // field's type must be Serializable.
        SerializedObjectMapping mapping = new SerializedObjectMapping();
        mapping.setAttributeName(cmpFieldName);
        mapping.setFieldName(mappedTblFieldName);
        tlDesc.addMapping(mapping);
    }
}
