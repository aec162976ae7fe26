package oracle.ds.v2.service;

/**
 * Service descriptor deployment definition for a dynamic service
 * <br>
 * <pre>
 * <b>java deployments</b>
 * &lt;sd:DEPLOYMENT&gt;
 *   &lt;sd:DEPLOYMENT_URL&gt;http://myhost:7777/persist&lt;/sd:DEPLOYMENT_URL&gt;
 *   &lt;sd:DEPLOYMENT_TIME&gt;2002-11-25T16:50:00-08:00&lt;/sd:DEPLOYMENT_TIME&gt;
 *   &lt;sd:CLASSIFICATION&gt;
 *     &lt;dscl:CATEGORY&gt;Software&lt;/dscl:CATEGORY&gt;
 *     &lt;dscl:KEYWORDS&gt;cp 1.1, enterprise, interface&lt;/dscl:KEYWORDS&gt;
 *   &lt;/sd:CLASSIFICATION&gt;
 *   &lt;sd:CACHING NAME="createPO"&gt;
 *     &lt;sd:MAX_AGE&gt;59S&lt;/sd:MAX_AGE&gt;
 *     &lt;sd:SESSION_PRIVATE value="true"/&gt;
 *   &lt;/sd:CACHING&gt;																																							     
 * &lt;/sd:DEPLOYMENT&gt;
 * <b>config engine deployment (jpr)</b>
 * &lt;sd:DEPLOYMENT&gt;
 *   &lt;sd:DEPLOYMENT_URL&gt;http://myhost:7777/persist&lt;/sd:DEPLOYMENT_URL&gt;
 *   &lt;sd:DEPLOYMENT_TIME&gt;2002-11-25T16:50:00-08:00&lt;/sd:DEPLOYMENT_TIME&gt;
 * &lt;/sd:DEPLOYMENT&gt;
 * </pre>
 * <br>
 */
public interface SdDeployment
{
  /**
   * Summary service descriptor classification information for a dynamic service
   * <br>
   * <pre>
   * <b>java deployments</b>
   * &lt;sd:DEPLOYMENT&gt;
   *   &lt;sd:DEPLOYMENT_URL&gt;http://myhost:7777/persist&lt;/sd:DEPLOYMENT_URL&gt;
   *   &lt;sd:DEPLOYMENT_TIME&gt;2002-11-25T16:50:00-08:00&lt;/sd:DEPLOYMENT_TIME&gt;
   *   &lt;sd:CLASSIFICATION&gt;
   *     &lt;dscl:CATEGORY&gt;Software&lt;/dscl:CATEGORY&gt;
   *     &lt;dscl:KEYWORDS&gt;cp 1.1, enterprise, interface&lt;/dscl:KEYWORDS&gt;
   *   &lt;/sd:CLASSIFICATION&gt;
   * &lt;/sd:DEPLOYMENT&gt;
   * <b>config engine deployment (jpr)</b>
   * &lt;sd:DEPLOYMENT&gt;
   *   &lt;sd:DEPLOYMENT_URL&gt;http://myhost:7777/persist&lt;/sd:DEPLOYMENT_URL&gt;
   *   &lt;sd:DEPLOYMENT_TIME&gt;2002-11-25T16:50:00-08:00&lt;/sd:DEPLOYMENT_TIME&gt;
   * &lt;/sd:DEPLOYMENT&gt;
   * </pre>
   * <br>
   * @return the summary classification for a service
   */
  public SdClassification getClassification() throws DServiceException;
  
  /**
   * Retrieve service descriptor deployment characteristics
   * @return the value as a string
   */
  public String getValue(SdDeploymentConstants sdpc);
  
  /**
   * A caching definition for a dynamic services operation
   * SOAP bindings for the operation can dictate caching as follows
   * <pre>
   *   Header ...
   * </pre>
   * <br>
   * such that any artifacts previously retrieved do not have to be retrieved
   * against if the artifact is not 'MAX_AGE' old and if based on 'SESSION_PRIVATE' is in
   * the same session.
   * @param szOperation to return caching information about
   */
  public SdCaching getCaching(String szOperation) throws DServiceException;
}
