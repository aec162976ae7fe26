package oracle.ds.v2.message;

import java.util.Enumeration;

import oracle.ds.v2.wsdl.WsdlMessage;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;

/**
 * <code>DsMessage</code> represents a protocol specific message of this Service
 * Provider.
 */
public interface DsMessage {

  /**
   * Returns the names of the headers set on this message.
   */
  public Enumeration getHeaders();
  
  /**
   * Copies the header named szName from msg into this message.
   */
  public void copyHeader(String szName, DsMessage msg);
  
  /**
   * this function sets a header for this message. 
   */
  public void setHeader(String szName, String szValue);
  
  /**
   * this function retrieves a header value by name. If the header that is being 
   * requested for doesnt exist NULL is returned. 
   */
  public String getHeader(String szName);

  /**
   * Validate a DsMessage with a specific <code>WsdlMessage</code> representing its actual
   * abstract definition. Additionally, the <code>validate</code> method should ensure that
   * the Java types for each <code>DsPart</code> in the Message is statically at the proper Java type
   * according to the facade style support (JAX-RPC, or SAAJ).
   * If the <code>DsPart</code> is an enumration, array, etc, where this Java type can only be 
   * evaluated at runtime, the validation of this Java types are done later during the 
   * marshalling (both at runtime).
   *
   * @param wsdlMsg with the <code>WsdlMessage</code> definition
   * @param szEncStyle with the encoding style to be used for parsing the Java types of 
   * corresponding to each part, in the form of the XML schema namespace that will describe
   * this encoding style. Remember <code>WsdlPart</code>s can define different encoding styles
   * for one part.
   * @param xjmRegistry is the Registry of mapping between an XML schema namespace and the Java
   * serialize/deserializers and the Java types themselves which are backed by their 
   * corresponding XML schema simple type definition.
   *
   * @exception DsMessageException if something went wrong.
   */   
  public void validate(WsdlMessage wsdlMsg, 
                       String szEncStyle, 
                       XMLJavaMappingRegistry xjmRegistry) throws DsMessageException; 
  
  /**
   * Validate a DsMessage with a specific <code>WsdlMessage</code> representing its actual
   * abstract definition. Additionally, the <code>validate</code> method should ensure that
   * the Java types for each <code>DsPart</code> in the Message is statically at the proper Java type
   * according to the facade style support (JAX-RPC, or SAAJ).
   * If the <code>DsPart</code> is an enumration, array, etc, where this Java type can only be 
   * evaluated at runtime, the validation of this Java types are done later during the 
   * marshalling (both at runtime). It can happen that one DsMessage actually supports different
   * encoding styles, and inside such message, some parts are capable of adhering to one encoding 
   * while other parts using another encoding style. So this will force the basic 
   * <code>validate(WsdlMessage, String, xjmRegistry)</code> to be called for the other encoding 
   * styles were the current message should be valid.
   *
   * @param wsdlMsg with the <code>WsdlMessage</code> definition
   * @param szSupportedEncs with the supported styles for this <code>DsMessage</code>, eg. 
   * {"http://schemas.xmlsoap.org/soap/encoding/ ",
   *  "http://www.w3.org/1999/XMLSchema"}
   * @param xjmRegistry is the Registry of mapping between an XML schema namespace and the Java
   * serialize/deserializers and the Java types themselves which are backed by their 
   * corresponding XML schema simple type definition.
   *
   * @exception DsMessageException if something went wrong.
   */ 
  public void validate(WsdlMessage wsdlMsg, 
                       String[] szSupportedEncs, 
                       XMLJavaMappingRegistry xjmRegistry) throws DsMessageException;
  
  /**
   * check if this protocol message consists of no parts, basically if its headers are empty
   * too. This can be seen like having a <code>Hashtable</code> and
   * checking if it is empty.
   */
  public boolean isEmpty();
  
  /**
   * creates a new part with the given name. 
   */
  public DsPart createPart(String szParamName) throws DsMessageException;
  
  /**
   * retrieves the parts in this Message.
   */
  public DsPart[] getParts();
  
  /**
   * Returns the part with the given name from this message.
   */
  public DsPart getPart(String szName) throws DsMessageException;
    
  /**
   * add a message part.
   */
  public void addPart(DsPart mp) throws DsMessageException;
}
