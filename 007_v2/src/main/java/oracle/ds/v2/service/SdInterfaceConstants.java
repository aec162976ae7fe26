package oracle.ds.v2.service;

/**
 * The following describes interface constants
 */
public class SdInterfaceConstants extends SdConstants
{
  /**
   * Name associated with the interface
   */
  public final static SdInterfaceConstants PORT_TYPE = new SdInterfaceConstants("./@portType");

  /**
   * Private constructor
   */
  private SdInterfaceConstants(String szXpath)
  {
    // The port type is read from an attribute, not a child element.
    super(szXpath);
  }
}
