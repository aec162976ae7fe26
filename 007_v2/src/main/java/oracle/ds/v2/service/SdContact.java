package oracle.ds.v2.service;

/**
 * Service descriptor contact information for a dynamic service
 * <br>
 * <pre>
 *  &lt;sd:CONTACT ID="Supportunite"&gt;
 *    &lt;dsct:NAME&gt;...&lt;/dsct:NAME&gt;
 *    &lt;dsct:EMAIL&gt;...&lt;/dsct:EMAIL&gt;
 *    &lt;dsct:PHONE&gt;...&lt;/dsct:PHONE&gt;
 *  &lt;/sd:CONTACT&gt;
 *  &lt;sd:HREF ROLE="supportContact" TYPE="contact" ARCROLE="Supportunite"&gt;
 *    ...
 *  &lt;/sd:HREF&gt;
 * </pre>
 * <br>
 */
public interface SdContact
{
  /**
   * Retrieve service descriptor contact characteristics
   * @return the value as a string
   */
  public String getValue(SdContactConstants sdcc);
}
