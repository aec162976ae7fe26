package oracle.ds.v2.service;

/**
 * SdPackage interface
 * <br>
 * <pre>
 *  &lt;sd:PACKAGE xml:lang="EN-US"&gt;
 *    &lt;sd:VERSION&gt;1.0.1&lt;/sd:VERSION&gt;
 *    &lt;sd:RELEASEDATE&gt;2002-10-24&lt;/sd:RELEASEDATE&gt;
 *    &lt;sd:UPDATEURL&gt;
 *      ...
 *    &lt;/sd:UPDATEURL&gt;
 *    &lt;sd:HREF HREFID="dsSupportContact" ROLE="supportContact"&gt;
 *      &lt;sd:HREF_TYPE&gt;
 *        ...
 *      &lt;/sd:HREF_TYPE&gt;
 *    &lt;/sd:HREF&gt;
 *  &lt;/sd:PACKAGE&gt;
 * </pre>
 * <br>
 */
public interface SdPackage
{
  /**
   * Retrieve service descriptor package characteristics
   * @return the value as a string
   */
  public String getValue(SdPackageConstants sdpc);
}
