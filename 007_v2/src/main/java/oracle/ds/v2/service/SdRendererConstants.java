package oracle.ds.v2.service;

/**
 * The following are used to access/modify service desriptor renderer elements
 */
public class SdRendererConstants extends SdConstants
{
  /**
    * TYPE value from a service descriptor instance renderer
    */
  public final static SdRendererConstants TYPE = new SdRendererConstants("./@type");

  /**
    * USE value from a service descriptor instance renderer
    */
  public final static SdRendererConstants USE = new SdRendererConstants("./@use");

  /**
    * STYLE value from a service descriptor instance renderer
    */
  public final static SdRendererConstants STYLE = new SdRendererConstants("./@style");

  /**
    * ENCODINGSTYLE value from a service descriptor instance renderer
    */
  public final static SdRendererConstants ENCODING_STYLE = new SdRendererConstants("./@encodingStyle");

  /**
    * NAMESPACE value from a service descriptor instance renderer
    */
  public final static SdRendererConstants NAMESPACE = new SdRendererConstants("./@namespace");
    
  /**
   * Private constructor
   */
  private SdRendererConstants(String szXpath)
  {
    // Every renderer constant addresses an attribute of the renderer element, as the leading @ in
    // each XPath shows, rather than a child element.
    super(szXpath);
  }
}
