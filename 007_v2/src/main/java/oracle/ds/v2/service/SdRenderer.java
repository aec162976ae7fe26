package oracle.ds.v2.service;

import org.w3c.dom.Document;

/**
 * Service descriptor renderer information for a dynamic service
 * <br>
 * <pre>
 *  &lt;sd:RENDERER USE="literal"&gt;
 *    &lt;sd:HREF HREFID="support"&gt;
 *      &lt;ds:HREF_TYPE&gt;
 *        http://www.w3.org/2001/XMLSchema
 *      &lt;/sd:HREF_TYPE&gt;
 *    &lt;/sd:HREF&gt;
 *  &lt;/sd:RENDERER&gt;
 * </pre>
 *
 * For composite renderer definitions the xml service descriptor renderer element
 * is inlined
 * <pre>
 * &lt;sd:RENDERER&gt;
 *   &lt;schema targetNamespace="oracle.ds.v2.service.sd"
 *           elementFormDefault="qualified" xmlns:ns0="oracle.ds.v2.service.sd" xmlns:base1="java.lang"
 *     xmlns:base0="java.util" xmlns="http://www.w3.org/2001/XMLSchema"&gt;
 *     &lt;import namespace="java.util"/&gt;
 *     &lt;element name="Student" type="base0:Student"/&gt;
 *   &lt;/schema&gt;
 * &lt;/sd:RENDERER&gt;
 * </pre>
 * <br>
 */
public interface SdRenderer
{
  /**
   * Render definition element for input messages
   */
  public static int INPUT_RENDERER = 1;
  
  /**
   * Render definition element for output messages
   */
  public static int OUTPUT_RENDERER = 2;

  /**
   * Retrieve service descriptor renderer characteristics
   * @return the value as a string
   */
  public String getValue(SdRendererConstants sdrc);
  
  /**
   * Returns a predefined renderer constant indicating the renderer type
   * @return the renderer type
   */
  public int getRendererType();
  
  /**
   * Returns a xml document associated with the renderer
   * @return the renderer as an xml document
   */
  public Document getRendererDocument();
}
