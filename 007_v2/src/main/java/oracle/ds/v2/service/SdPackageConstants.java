package oracle.ds.v2.service;

/**
 * The following describes package interface constants
 */
public class SdPackageConstants extends SdConstants
{
  /**
    * Version associated with the package
    */
  public final static SdPackageConstants VERSION = new SdPackageConstants("./sd:VERSION");

  /**
    * Release date associated with the package
    */
  public final static SdPackageConstants RELEASEDATE = new SdPackageConstants("./sd:RELEASEDATE");

  /**
    * Update URL associated with the package
    */
  public final static SdPackageConstants UPDATEURL = new SdPackageConstants("./sd:UPDATEURL");

  /**
   * Private constructor
   */
  private SdPackageConstants(String szXpath)
  {
    // Package XPaths are relative to the package element and use the sd prefix.
    super(szXpath);
  }
}
