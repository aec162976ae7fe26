package oracle.ds.v2.service;

/**
 * Summary service descriptor classification information for a dynamic service
 * <br>
 * <pre>
 *  &lt;sd:CLASSIFICATION&gt;
 *    &lt;dscl:CATEGORY&gt;Software&lt;/dscl:CATEGORY&gt;
 *    &lt;dscl:KEYWORDS&gt;cp 1.1, enterprise, interface&lt;/dscl:KEYWORDS&gt;
 *  &lt;/sd:CLASSIFICATION&gt;
 * </pre>
 * <br>
 */
public interface SdClassification
{
  /**
   * Retrieve service descriptor classification characteristics
   * @return the value
   */
  public String getValue(SdClassificationConstants sdcc);
}
