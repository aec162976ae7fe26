package oracle.ds.v2.service;

/**
 * The following describes naming interface constants
 */
public class SdNamingConstants extends SdConstants
{
  /**
   * Identifier associated with the identifier
   */
  public final static SdNamingConstants ID = new SdNamingConstants("./sd:ID");

  /**
   * Name associated with the naming issue
   */
  public final static SdNamingConstants NAME = new SdNamingConstants("./sd:NAME");

  /**
   * Description of the naming issue
   */
  public final static SdNamingConstants DESCRIPTION = new SdNamingConstants("./sd:DESCRIPTION");

  /**
   * Private constructor
   */
  private SdNamingConstants(String szXpath)
  {
    // Naming XPaths are relative to the naming element and use the sd prefix.
    super(szXpath);
  }
}
