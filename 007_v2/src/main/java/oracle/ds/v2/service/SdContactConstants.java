package oracle.ds.v2.service;

/**
 * The following describes contact interface constants
 */
public class SdContactConstants extends SdConstants
{
  /**
    * Name associated with the contact
    */
  public final static SdContactConstants NAME = new SdContactConstants("./dsct:NAME");

  /**
    * Email address of contact
    */
  public final static SdContactConstants EMAIL = new SdContactConstants("./dsct:EMAIL");
    
  /**
    * Phone number of contact
    */
  public final static SdContactConstants PHONE = new SdContactConstants("./dsct:PHONE");
 
  /**
    * Fax number of contact
    */
  public final static SdContactConstants FAX = new SdContactConstants("./dsct:FAX");

  /**
    * Pager number of contact
    */
  public final static SdContactConstants PAGER = new SdContactConstants("./dsct:PAGER");

  /**
    * Mobile number of contact
    */
  public final static SdContactConstants MOBILE = new SdContactConstants("./dsct:MOBILE");

  /**
   * Private constructor
   */
  private SdContactConstants(String szXpath)
  {
    // Every contact XPath is relative to the contact element and uses the dsct prefix.
    super(szXpath);
  }
}
