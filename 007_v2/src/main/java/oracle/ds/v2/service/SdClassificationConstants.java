package oracle.ds.v2.service;

/**
 * The following describes classification interface constants
 */
public class SdClassificationConstants extends SdConstants
{
  /**
   * Category associated with the dynamic service
   */
  public final static SdClassificationConstants CATEGORY = new SdClassificationConstants("./dscl:CATEGORY");

  /**
   * Keywords associated with the dynamic service
   * keywords can contain multiple keywords which are comma delimited.
   */
  public final static SdClassificationConstants KEYWORDS = new SdClassificationConstants("./dscl:KEYWORDS");

  /**
   * Private constructor
   */
  private SdClassificationConstants(String szXpath)
  {
    // XPaths are relative to the classification element and use the dscl prefix, so a resolver
    // must bind that namespace.
    super(szXpath);
  }
}
