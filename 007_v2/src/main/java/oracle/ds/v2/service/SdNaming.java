package oracle.ds.v2.service;

/**
 * The ID, NAME, and DESCRIPTION are the standard naming elements
 * of a service descriptor. The NAME and DESCRIPTION represent a
 * human understandable name and description of the service
 * A URL is used to differentiate this naming from some other metadata
 * system as well as provide a findable/retrievable definition.
 * <br>
 * <pre>
 * &lt;ns4:SERVICE&gt;
 *    &lt;sd:NAMING&gt;
 *       &lt;sd:ID&gt;...&lt;/sd:ID&gt;
 *       &lt;sd:NAME&gt;SupportServiceInt&lt;/sd:NAME&gt;
 *       &lt;sd:DESCRIPTION&gt;Support Service from cp interface&lt;/sd:DESCRIPTION&gt;
 *   &lt;/sd:NAMING&gt;
 *   ...
 * &lt;/ns4:SERVICE&gt;
 * </pre>
 * <br>
 */
public interface SdNaming
{

  /**
   * Retrieve service descriptor naming characteristics
   * NAMING.ID
   * NAMING.NAME
   * NAMING.DESCRIPTION
   * @return the value as a string
   */
  public String getValue(SdNamingConstants sdnc);
}
