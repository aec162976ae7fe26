package oracle.ds.v2.service;

/**
 * The following describes organization interface constants
 */
public class SdOrganizationConstants extends SdConstants
{
  /**
    * Name associated with the organization
    */
  public final static SdOrganizationConstants NAME = new SdOrganizationConstants("./dsorg:NAME");

  /**
    * Copyright associated with the organization
    */
  public final static SdOrganizationConstants COPYRIGHT = new SdOrganizationConstants("./dsorg:COPYRIGHT");

  /**
    * URL associated with the organization
    */
  public final static SdOrganizationConstants URL = new SdOrganizationConstants("./dsorg:URL");

  /**
    * Company logo URL associated with the organization
    */
  public final static SdOrganizationConstants LOGOURL = new SdOrganizationConstants("./dsorg:LOGOURL");

  /**
   * Private constructor
   */
  private SdOrganizationConstants(String szXpath)
  {
    // Organization XPaths are relative to the organization element and use the dsorg prefix;
    // LOGOURL names an element, not an image.
    super(szXpath);
  }
}
