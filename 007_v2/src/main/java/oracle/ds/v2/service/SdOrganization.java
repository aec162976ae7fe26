package oracle.ds.v2.service;

/**
 * Service descriptor organization information for a dynamic service
 * <br>
 * <pre>
 *  &lt;sd:ORGANIZATION ID="..."&gt;
 *     &lt;dsorg:NAME&gt;...&lt;/dsorg:NAME&gt;
 *     &lt;dsorg:COPYRIGHT&gt;...&lt;/dsorg:COPYRIGHT&gt;
 *     &lt;dsorg:URL&gt;...&lt;/dsorg:URL&gt;
 *     &lt;dsorg:LOGOURL&gt;
 *       ...
 *     &lt;/dsorg:LOGOURL&gt;
 *   &lt;/sd:ORGANIZATION&gt;
 *   &lt;sd:HREF HREFID="Supportunite" ROLE="..." ARCROLE="..."&gt;
 *     &lt;sd:HREF_TYPE&gt;
 *       ...
 *     &lt;/sd:HREF&gt;
 *   &lt;/sd:HREF&gt;
 * </pre>
 * <br>
 */
public interface SdOrganization
{
  /**
   * Retrieve service descriptor organization characteristics
   * @return the characteristic as a string
   */
  public String getValue(SdOrganizationConstants sdoc);
}
