package oracle.ds.v2.service;

/**
 *  DService is the combination of the programmatic interface and
 *  all of the meta data associated with the programmatic interface
 */

public interface DService
{
  /**
   * Contacts are looked up by email address.
   */
  public SdContact getContact(String szEmail) 
     throws DServiceException;

  public SdContact[] getContacts()
     throws DServiceException;
  
  public SdDeployment getDeployment()
     throws DServiceException;
  
  /**
   * Renderers are selected by operation name; the single-renderer getters further narrow the
   * choice by renderer type.
   */
  public SdRenderer[] getInputRenderers(String operation)
     throws DServiceException;
  
  public SdRenderer[] getOutputRenderers(String operation)
     throws DServiceException;

  public SdRenderer getInputRenderer(String operation, String type)
     throws DServiceException;
  
  public SdRenderer getOutputRenderer(String operation, String type)
     throws DServiceException;
  
  public SdInterface getInterface()
     throws DServiceException;
  
  public SdNaming getNaming()
     throws DServiceException;
  
  public SdOrganization getOrganization()
     throws DServiceException;
  
  public SdPackage getPackage()
       throws DServiceException;
}
