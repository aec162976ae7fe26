/*
 * Adds editing operations for a Service Descriptor to the read-only EngineDService. Setters
 * replace single sections: naming, package, organization, interface, deployment and binary
 * resources. Add and remove pairs manage contacts, operation bindings and renderers, and href
 * resources are held as InputStreams under string keys. Every part is passed as a Mutable* type,
 * and each of these can render itself to an XML Element through SdData.toXml.
 */
package oracle.ds.v2.service.engine.mutable;

import java.io.InputStream;
import java.util.Map;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdContact;
import oracle.ds.v2.service.SdRenderer;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.engine.SdBinaryResources;
import oracle.ds.v2.service.engine.SdOperationBinding;

public interface MutableDService extends EngineDService
{
  public void addContact(MutableSdContact contact)
    throws DServiceException;
  /**
   * Contacts are removed by email address, and the removed contact is returned.
   */
  public SdContact removeContact(String szEmail)
    throws DServiceException;

  public void setDeployment(MutableSdDeployment deployment)
    throws DServiceException;

  public void setInterface(MutableSdInterface interfaze)
    throws DServiceException;

  public void setNaming(MutableSdNaming naming)
    throws DServiceException;

  public void setOrganization(MutableSdOrganization organization)
    throws DServiceException;

  public void setPackage(MutableSdPackage mutablePackage)
    throws DServiceException;

  public void setBinaryResources(MutableSdBinaryResources binaryResources)
    throws DServiceException;
  public SdBinaryResources removeBinaryResources()
    throws DServiceException;

  public void addOperationBinding(MutableSdOperationBinding operationBinding)
    throws DServiceException;
  public SdOperationBinding removeOperationBinding(String name)
    throws DServiceException;

  /**
   * Renderers are added under an operation name and removed by operation name plus renderer type,
   * with separate methods for the input and output side.
   */
  public void addRenderer(String opName, MutableSdRenderer renderer)
    throws DServiceException;
  public SdRenderer removeInputRenderer(String opName, String rendererType)
    throws DServiceException;
  public SdRenderer removeOutputRenderer(String opName, String rendererType)
    throws DServiceException;

  /**
   * Takes an HrefPathMap that gives the service name and a path for each href type.
   */
  public void fixHrefs(HrefPathMap hrefPathMap)
    throws DServiceException;

  public void addHrefResource(String key, InputStream hrefResource)
    throws DServiceException;
  public InputStream removeHrefResource(String key)
    throws DServiceException;
  /**
   * setHrefResources takes a raw Map, so its key and value types are not checked at compile time;
   * addHrefResource pairs a String key with an InputStream.
   */
  public void setHrefResources(Map hrefResources)
    throws DServiceException;
}
