package oracle.ds.v2.service;

/**
 *  DService is the combination of the programmatic interface and
 *  all of the meta data associated with the programmatic interface
 */

public interface DService
{
  /**
   * The argument is looked up as a contact identifier, as in the contact ID attribute shown in the
   * SdContact descriptor example.
   */
  public SdContact getContact(String szID) 
     throws DServiceException;

  public SdContact[] getContacts()
     throws DServiceException;
  
  public SdDeployment getDeployment()
     throws DServiceException;
  
  /**
   * Renderers are selected by operation name; the single-renderer getters further narrow the
   * choice by renderer name.
   */
  public SdRenderer[] getInputRenderers(String operation)
     throws DServiceException;
  
  public SdRenderer[] getOutputRenderers(String operation)
     throws DServiceException;

  public SdRenderer getInputRenderer(String operation, String Name)
     throws DServiceException;
  
  public SdRenderer getOutputRenderer(String operation, String Name)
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
