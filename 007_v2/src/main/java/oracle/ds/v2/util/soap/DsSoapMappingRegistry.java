/*
 * Extends the Apache SOAP mapping registry so that the 2001 XML Schema dateTime and base64Binary
 * type names resolve under SOAP encoding. The constructor first lets the superclass install its
 * own mappings. It then probes each of the two names and adds a mapping only where the probe
 * fails, so a mapping the superclass already holds is left as it is.
 */
package oracle.ds.v2.util.soap;

import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.encoding.soapenc.Base64Serializer;
import org.apache.soap.encoding.soapenc.DateSerializer;
import org.apache.soap.util.xml.QName;

/**
 * This class registers the 2001 schema dateTime and base64Binary type
 * mappings when they are not already present.
 *  
 */
public class DsSoapMappingRegistry extends SOAPMappingRegistry {

    public static final QName dateTime2001QName =
        new QName("http://www.w3.org/2001/XMLSchema", "dateTime");

    public static final QName base64binary2001QName =
        new QName("http://www.w3.org/2001/XMLSchema", "base64Binary");

    /**
     * Constructor for DsSoapMappingRegistry.
     */
    public DsSoapMappingRegistry() {
        super();
        try {
            // queryJavaType reports an unmapped type by throwing IllegalArgumentException, so the
            // catch block is the path that registers the mapping, and a successful lookup adds
            // nothing.
            super.queryJavaType(
                dateTime2001QName,
                "http://schemas.xmlsoap.org/soap/encoding/");

        } catch (IllegalArgumentException e) {
            DateSerializer dateSer = new DateSerializer();
            // One DateSerializer instance serves as both serializer and deserializer, binding
            // java.util.Date to the 2001 dateTime name.
            mapTypes(
                org
                    .apache
                    .soap
                    .Constants
                    .NS_URI_SOAP_ENC, dateTime2001QName,
                dateClass == null?(dateClass = loadClass("java.util.Date")):dateClass, dateSer, dateSer);
        }

        // base64Binary datatype mapping
        try {
            super.queryJavaType(
                base64binary2001QName,
                "http://schemas.xmlsoap.org/soap/encoding/");

        } catch (IllegalArgumentException e) {
            Base64Serializer base64Ser = new Base64Serializer();
            // "[B" is the JVM name of byte[], so base64Binary values map to byte arrays, again
            // with one serializer instance for both directions.
            mapTypes(
                org
                    .apache
                    .soap
                    .Constants
                    .NS_URI_SOAP_ENC, base64binary2001QName,
                byteArrayClass == null?(byteArrayClass = loadClass("[B")):byteArrayClass, base64Ser, base64Ser);
        }
    }
    
    /**
     * Loads a class, turning ClassNotFoundException into NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /*
     * Cached Class References
     */
    static Class dateClass;
    /**
     * Filled on first use by the constructor and reused by later instances.
     */
    static Class byteArrayClass;

}
