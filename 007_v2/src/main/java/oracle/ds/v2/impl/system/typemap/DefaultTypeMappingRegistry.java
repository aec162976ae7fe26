package oracle.ds.v2.impl.system.typemap;

import java.util.Enumeration;
import java.util.Vector;

import oracle.ds.v2.DsException;
import oracle.ds.v2.system.typemap.TypeMappingRegistry;
import oracle.ds.v2.util.soap.DsSoapMappingRegistry;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;

/**
 * Default implementation for the <code>TypeMappingRegistry</code>, which is
 * responsible for registering the custom type mappings, so that incoming
 * SOAP content can be deserialized into its corresponding Java classes.
 *
 * <p>Major responsibility of this implementation is to store internally the 
 * <code>XmlJavaTypeMap</code>, and provide an <code>XMLJavaMappingRegistry</code> with 
 * them.
 */
public class DefaultTypeMappingRegistry implements TypeMappingRegistry {

  /**
   * Transient, so it is not carried by serialization; activate rebuilds it from the stored type
   * maps.
   */
  private transient XMLJavaMappingRegistry m_xjmr = new DsSoapMappingRegistry();  
  private Vector m_vctCustomTypeMaps = new Vector();
  
  /**
   * The argument must be an XmlJavaTypeMap or a ClassCastException is thrown before anything is
   * registered; it is stored only after mapTypes succeeds.
   */
  public void addTypeMap(Object typeMap) throws DsException {
    XmlJavaTypeMap map = (XmlJavaTypeMap) typeMap;
    m_xjmr.mapTypes(map.getEncodingStyleUri(),
                    map.getQName(),
                    map.getJavaClass(),
                    map.getSerializer(),
                    map.getDeserializer());
    m_vctCustomTypeMaps.addElement(typeMap);
  }

  public XMLJavaMappingRegistry getXMLJavaMappingRegistry() {
    return m_xjmr;
  }

  /**
   * Activate the TypeMappingRegistry.  This means to rebuild the mapping registry
   * from the stored custom type maps.  
   *
   * @param adminContext currently not used
   * @exception DsException
   */
  public void activate(Object adminContext) throws DsException {
    // Need to reset the internal XMLJavaMappingRegistry
    m_xjmr = new DsSoapMappingRegistry();

    // Maps are re-applied in insertion order, so a later map for the same type overrides an
    // earlier one exactly as it did when first added.
    if (m_vctCustomTypeMaps != null) {
      // Re-register the custom mappings
      for (Enumeration enumeration = m_vctCustomTypeMaps.elements(); enumeration.hasMoreElements(); ) {
        XmlJavaTypeMap map = (XmlJavaTypeMap)enumeration.nextElement();
        m_xjmr.mapTypes(map.getEncodingStyleUri(), 
                        map.getQName(), 
                        map.getJavaClass(),  
                        map.getSerializer(),
                        map.getDeserializer());
      }
    }
  }

  /**
   * Passivate the TypeMappingRegistry object.  Does nothing.
   *
   * @exception DsException
   */
  public void passivate() throws DsException {

  }

}
