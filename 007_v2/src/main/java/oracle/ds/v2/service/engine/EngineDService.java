package oracle.ds.v2.service.engine;

import java.io.InputStream;

import oracle.ds.v2.adaptor.AdaptorParameters;
import oracle.ds.v2.service.DService;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdInterface;

import org.w3c.dom.Document;

/**
 * An Engine DS+ SOAP Service as defined by a Service Descriptor (SD).
 */

public interface EngineDService extends DService
{
  /**
   * A Service Descriptor-backed DService exposing operation bindings, renderers' resources and a
   * cache of adaptor parameters.
   */
  public SdBinaryResources getBinaryResources()
    throws DServiceException;

  public SdOperationBinding getOperationBinding(String name)
    throws DServiceException;
  /**
   * Finds a binding by name together with its input and output attributes, for operations that
   * share a name.
   */
  public SdOperationBinding getOperationBinding(String name, String input, String output)
    throws DServiceException;
  public SdOperationBinding[] getOperationBindings()
    throws DServiceException;

  public SdInterface getInterface()
    throws DServiceException;

  public Document getServiceDescriptor();

  public String getServiceDescriptorHref();

  public String[] getOperationNames()
    throws DServiceException;

  /**
   * Cached entries are keyed by operation name, input and output message names and adaptor type
   * together, where type is one of the SdAdaptor constants.
   */
  public void cacheAdaptorParameters(String szOpName,
                                     String szInputMsgName, String szOutputMsgName, int type,
                                     AdaptorParameters parameters);
  public AdaptorParameters getCachedAdaptorParameters(String szOpName,
                                                      String szInputMsgName, String szOutputMsgName, int type);

  public String[] getResourceHrefs();

  public InputStream getResourceAsInputStream(String href)
    throws DServiceException;
}
