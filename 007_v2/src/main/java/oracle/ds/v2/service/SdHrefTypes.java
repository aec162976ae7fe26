package oracle.ds.v2.service;

/**
 * Service descriptor constants for known href elements
 */
public interface SdHrefTypes
{
  /**
   * Service descriptor definition of SERVICEDESCRIPTOR
   */
  public final static int HREF_SERVICEDESCRIPTOR = 1;
  
  /**
   * Service descriptor definition of CONTACT
   */
  public final static int HREF_CONTACT = 2;

  /**
   * Service descriptor definition of ORGANIZATION
   */
  public final static int HREF_ORGANIZATION = 3;

  /**
   * Service descriptor definition of CLASSIFICATION
   */
  public final static int HREF_CLASSIFICATION = 4;
  
  /**
   * Service descriptor definition of INTERFACE
   */
  public final static int HREF_INTERFACE = 5;
  
  /**
   * Service descriptor definition of RENDERER
   */
  public final static int HREF_RENDERER = 6;
  
  /**
   * Service descriptor definition of BINARYRESOURCES
   */
  public final static int HREF_BINARYRESOURCES = 8;
  
  /**
   * Service descriptor definition of RESOURCES
   */
  public final static int HREF_RESOURCES = 9;
}
