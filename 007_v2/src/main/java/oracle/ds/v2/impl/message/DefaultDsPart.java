/*
 * Models a named message part with a Java type and value that checks itself against a WSDL part
 * definition. validate derives the expected Java class from the definition: an XSD type is mapped
 * through SoapUtil using the encoding style and mapping registry, and an XSD element part maps to
 * Element. The definition's name and that class must then equal this part's own. For Element parts
 * with a schema, the schema is built once into m_oSchema and rebuilt only when forced.
 */
package oracle.ds.v2.impl.message;

import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;
import oracle.ds.v2.util.soap.SoapUtil;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlPart;
import oracle.ds.v2.wsdl.WsdlXsdElementPart;
import oracle.ds.v2.wsdl.WsdlXsdTypePart;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DefaultDsPart implements DsPart, DsMessageExceptionConstants  {
  
  /**
   * Never null after construction, because every constructor calls checkName.
   */
  private String m_szName;
  /**
   * May stay null when built through the name-only constructor; validate then reports a type
   * mismatch, since the derived class is never null at that point.
   */
  private Class m_cType;
  private Object m_oValue;
  private Object m_oSchema;   // schema built from the part definition

  public DefaultDsPart(String szName, Class cType, Object oValue) throws DsPartException {
    m_szName = szName;
    checkName();
    m_cType = cType;
    m_oValue = oValue;
  }

  public DefaultDsPart(String szName, Class cType) throws DsPartException {
    m_szName = szName;
    checkName();
    m_cType = cType;
  }

  public DefaultDsPart(String szName) throws DsPartException {
    m_szName = szName;
    checkName();
  }
  
  private void checkName() throws DsPartException {
    if (m_szName == null) throw new DsPartException(ERR_PART_NO_NAME);
  }
  
  public String getName() {
    return m_szName;
  }

  public Class getType() {
    return m_cType;
  }
  
  public void setType(Class cType) {
    m_cType = cType;
  }
  
  public Object getValue() {
    return m_oValue;
  }

  public void setValue(Object oValue) {
    m_oValue = oValue;
  }
    
  public DsPart clone(String szPartName) {
    DsPart partRet = null;
    try {
      partRet = (DsPart)this.clone();
    }
    catch (CloneNotSupportedException cnse) {
      
    }
    ((DefaultDsPart)partRet).m_szName = szPartName;
    return partRet;
  }

  public void validate(WsdlPart partDefinition, String szEncodingStyle, XMLJavaMappingRegistry xjmr, boolean bForce) throws DsPartException 
  {
    String szName = partDefinition.getName();
    int iKind = partDefinition.getKind();
    Class cType = null;
    Document docSchema = null;
    // kind 1: XSD type part, kind 2: XSD element part
    if (iKind == 1) 
    {
      WsdlXsdTypePart xsdtp = (WsdlXsdTypePart) partDefinition;
      String szTypeNSURI = xsdtp.getTypeNamespaceUri();
      String szTypeName = xsdtp.getTypeLocalName();
      cType = SoapUtil.getType(szTypeNSURI, szTypeName, szEncodingStyle, xjmr);
      if (cType == null) {
        // Building this error message uses the part's type name, or null if the part has no type set.
        throw new DsPartException(ERR_PART_NO_TYPE_DEF, szName, szTypeNSURI + ":" + szTypeName, m_cType == null ? null : m_cType.getName());
      }
      try {
        docSchema = xsdtp.getSchema();
      }
      catch (WsdlException e) {
        throw new DsPartException(ERR_PART_PARSE_FAILED, szName, e);
      }
    }
    else if (iKind == 2) {
      cType = Element.class;
      try {
        docSchema = ((WsdlXsdElementPart) partDefinition).getSchema();
      }
      catch (WsdlException e) {
        throw new DsPartException(ERR_PART_PARSE_FAILED, szName, e);
      }
    }
    // The name check runs after type resolution, so an unmapped type or schema parse failure is
    // reported before a name mismatch.
    if (!szName.equals(m_szName)) {
      throw new DsPartException(ERR_PART_WRONG_NAME, szName, m_szName);
    }
    // Requires exact class equality, so a subclass does not match; a part typed String against a
    // definition mapped to Integer throws ERR_PART_WRONG_TYPE.
    if (!cType.equals(m_cType)) {
      throw new DsPartException(ERR_PART_WRONG_TYPE, szName, cType.getName(), m_cType == null ? null : m_cType.getName());
    }
    if (cType.equals(Element.class)) {
      if (docSchema != null) validateXml(docSchema, bForce);
    }
  }

  /**
   * The cache is not tied to the schema document: once built, a different definition's schema is
   * ignored unless bForce is true.
   */
  private void validateXml(Document docSchema, boolean bForce) throws DsPartException {
    if ((m_oSchema == null) || bForce)
      buildSchema(docSchema);
  }
  
  /**
   * Any build failure surfaces as an unchecked RuntimeException rather than a DsPartException.
   */
  private void buildSchema(Document docSchema) {
    try {
      m_oSchema = XmlUtil.buildSchema(docSchema, null);
    }
    catch (Exception e) {
      throw new RuntimeException("This should never happen");
    }
    
  }

}
