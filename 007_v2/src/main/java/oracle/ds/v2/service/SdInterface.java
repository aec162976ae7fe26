package oracle.ds.v2.service;

import oracle.ds.v2.wsdl.WsdlDocument;
import oracle.ds.v2.wsdl.WsdlPortType;

/**
 * Service descriptor interface information for a dynamic service
 * <br>
 * <pre>
 *  &lt;sd:INTERFACE PORT_TYPE="SupportPortType"&gt;
 *     &lt;sd:HREF HREFID="wsdl_Support"&gt;
 *       &lt;sd:HREF_TYPE&gt;
 *         ...
 *       &lt;/sd:HREF_TYPE&gt;
 *     &lt;/sd:HREF&gt;
 *     &lt;sd:HREF HREFID="rpc_marshall_SupportValue"&gt;
 *       &lt;sd:HREF_TYPE&gt;
 *         ...
 *       &lt;/sd:HREF_TYPE&gt;
 *     &lt;/sd:HREF&gt;
 *   &lt;/sd:INTERFACE&gt;
 * </pre>
 *
 * In cp the following java interface is the introspected definition of this
 * xml interface definition
 * <pre>
 * public interface Support {
 *   public void query(Customer customer) throws Exception;
 *   public Customer reply() throws Exception;
 * }
 * </pre>
 * <br>
 */
public interface SdInterface
{
  /**
   * Retrieve service descriptor interface characteristics
   * @return the value as a string
   */
  public String getValue(SdInterfaceConstants sdic);

  /**
   * WsdlPortType definition for the dynamic service
   */
  public WsdlPortType getWsdlPortType() throws DServiceException;

  /**
   * Return a wsdl document representing the interface definition
   * @return the parsed wsdl interface definition for a specific service
   */
  public WsdlDocument getWsdlDocument() throws DServiceException;
}
