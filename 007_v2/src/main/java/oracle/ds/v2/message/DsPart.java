package oracle.ds.v2.message;

import oracle.ds.v2.wsdl.WsdlPart;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;

/**
 * <code>DsPart</code> represents a protocol specific message part of this
 * Service Provider.
 */
public interface DsPart extends Cloneable {

  /**
   * returns the name for this <code>DsPart</code>
   */
  public String getName();
  
  /**
   * returns the Java type for this <code>DsPart</code>, when set
   */
  public Class getType();
  
  /**
   * sets the Java type for this <code>DsPart</code>
   */
  public void setType(Class c);
  
  /**
   * returns the Object backing up this <code>DsPart</code>
   * it can be any of the designated Java types.
   */
  public Object getValue();
  
  /**
   * Sets the Object backing this part; validate with bCheckType true checks its Java type against
   * the WSDL part.
   */
  public void setValue(Object value);  

  /**
   * Returns a copy of this <code>DsPart</code> under the given part name.
   */
  public DsPart clone(String szPartName);
  
  /**
   * Validate a DsPart with a specific <code>WsdlPart</code> representing its actual particular
   * abstract definition. 
   *
   * @param wsdlPart with the <code>WsdlPart</code> definition
   * @param szEncStyle with the encoding style to be used for parsing the Java type 
   * corresponding to this part. Remember <code>WsdlPart</code>s can define different encoding styles
   * for one part.
   * @param xjmRegistry is the Registry of mapping between an XML schema namespace and the Java
   * serialize/deserializers and the Java types themselves which are backed by their 
   * corresponding XML schema simple type definition.
   * @param bCheckType if a Java type has already a set value in the <code>DsPart</code>,
   * this function should check for its matching to the Java type defined in <code>WsdlPart</code>
   *
   * @exception DsPartException if something went wrong.
   */   
  public void validate(WsdlPart wsdlPart, 
                       String szEncStyle, 
                       XMLJavaMappingRegistry xjmRegistry,
                       boolean bCheckType) throws DsPartException;   

}
