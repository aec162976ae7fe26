package oracle.j2ee.ws.metadata.tag;

import oracle.j2ee.ws.metadata.ClassAnnotation;

/** Class tag importing an XML schema into the generated WSDL types. */
public interface SchemaImport extends ClassAnnotation {
    /**
     * The imported schema's namespace. location gives where it is read from.
     */
    String namespace();
    String location();
}
