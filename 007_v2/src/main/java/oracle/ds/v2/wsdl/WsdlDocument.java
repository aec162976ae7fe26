package oracle.ds.v2.wsdl;

/**
 * The interface for a WSDL document.  Behold as I ruthless abstract
 * from WSDL four an app specific purpose, Dude.
 *
 */
public interface WsdlDocument {
  
  /**
   * Returns the name attribute of the &lt;definitions&gt; element, or
   * <code>null</code> if not defined.
   *
   * @return The name attribute of the &lt;definitions&gt; element, or
   * <code>null</code> if not defined.
   */
  String getName() throws WsdlException;
  
  /**
   * Returns the targetNamespace attribute of the &lt;definitions&gt;
   * element.  If the targeNamespace is not defined, an empty string
   * is returned.
   *
   * @return The targetNamespace attribute of the &lt;definitions&gt;
   * element.
   */
  String getTargetNamespace() throws WsdlException;
  
  /**
   * Returns all &lt;portType&gt; elements defined in the WSDL
   * document.
   *
   * @return All &lt;portType&gt; elements defined in the WSDL
   * document.
   */
  WsdlPortType[] getPortTypes() throws WsdlException;
  
  /**
   * Returns the &lt;portType&gt; element with the name
   * <code>szPortTypeName</code>.
   *
   * @param szPortTypeName The name of the &lt;portType&gt;.
   * @return The &lt;portType&gt; element with the name
   * <code>szPortTypeName</code>.
   */
  WsdlPortType getPortType(String szPortTypeName) throws WsdlException;
  
}
