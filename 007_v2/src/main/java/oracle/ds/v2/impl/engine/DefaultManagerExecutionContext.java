/*
 * Carries the state of one operation execution across its input, execution, protocol and output
 * adaptors. It holds the service, operation and message names, the original request, and the in
 * and out messages that stages set. It also keeps one resource slot and one adaptor reference per
 * adaptor type, plus the most recently resolved adaptor parameters. As the callback context for
 * execution adaptors, it can start a nested service execution, run the protocol stage, and load
 * resources. Loading checks the service first, then the service's adaptor class loader from the
 * connection's AdaptorClassLoaderManager.
 */
package oracle.ds.v2.impl.engine;

import java.io.InputStream;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorParameters;
import oracle.ds.v2.adaptor.ExecutionAdaptor;
import oracle.ds.v2.adaptor.ExecutionAdaptorCallbackContext;
import oracle.ds.v2.adaptor.InputAdaptor;
import oracle.ds.v2.adaptor.OutputAdaptor;
import oracle.ds.v2.adaptor.ProtocolAdaptor;
import oracle.ds.v2.context.ConnectionContext;
import oracle.ds.v2.context.DsProperties;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.engine.DsEngineException;
import oracle.ds.v2.engine.DsEngineExceptionConstants;
import oracle.ds.v2.engine.EncodingStyleException;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.service.DService;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.engine.EngineDService;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;

public class DefaultManagerExecutionContext implements ManagerExecutionContext,
  ExecutionAdaptorCallbackContext, DsEngineExceptionConstants
{
  private ManagerConnectionContext m_mgrConnCtx  = null;
  private EngineDService m_dService = null;
  private String m_szOperationName = null;
  private String m_szInputName = null;
  private String m_szOutputName = null;
  /**
   * Assigned only in the constructor and never reassigned.
   */
  private DsProperties   m_dsProps;
  /**
   * Set in the constructor from hashCode(), which this class does not override.
   */
  private int m_iExecutionID = 0;
  /**
   * AdaptorManager overwrites this each time it resolves an adaptor, so it holds the parameters of
   * the latest adaptor type only.
   */
  private AdaptorParameters m_objAdaptorParams = null;
  /**
   * The request as received; the in and out messages are kept separately so stages do not replace
   * it.
   */
  private DsMessage m_msgOriginal = null;
  private DsMessage m_msgIn   = null;
  private DsMessage m_msgOut  = null;
  /**
   * Opaque per-adaptor state slots, one per adaptor type, read and written only through the
   * matching accessors.
   */
  private Object m_objIaRsrc = null;
  private Object m_objPaRsrc = null;
  private Object m_objEaRsrc = null;
  private Object m_objOaRsrc = null;
  private XMLJavaMappingRegistry m_xjmr = null;
  private InputAdaptor m_ia = null;
  private ExecutionAdaptor m_ea = null;
  private ProtocolAdaptor m_pa = null;
  private OutputAdaptor m_oa = null;
  private String m_szSessionId = null;

  public DefaultManagerExecutionContext(ManagerConnectionContext mgrConnCtx,
    EngineDService dService, String szOperationName,
    DsMessage dsReq, DsProperties dsProps, String szSessionId)
  {
    // Empty strings stand for the input and output names when only the operation name is known.
    // These names then form part of the binding lookup and parameter cache key.
    this(mgrConnCtx, dService, szOperationName, "", "", dsReq, dsProps,
      szSessionId);
  }

  public DefaultManagerExecutionContext(ManagerConnectionContext mgrConnCtx,
    EngineDService dService, String szOperationName,
    String szInputName, String szOutputName, DsMessage dsReq,
    DsProperties dsProps, String szSessionId)
  {
    m_mgrConnCtx  = mgrConnCtx;
    m_dService = dService;
    m_szOperationName = szOperationName;
    m_szInputName = szInputName;
    m_szOutputName = szOutputName;

    m_msgOriginal = dsReq;
    m_dsProps       = dsProps;
    m_szSessionId = szSessionId;
    // Identity-based, so two live contexts normally differ, but uniqueness is not guaranteed.
    m_iExecutionID = hashCode();
  }

  /**
   * Returns the same object as getEngineDService, typed as the general interface.
   */
  public DService getDService()
  {
    return m_dService;
  }

  public EngineDService getEngineDService()
  {
    return m_dService;
  }

  public String getOperationName()
  {
    return m_szOperationName;
  }

  public String getOperationInputName()
  {
    return m_szInputName;
  }

  public String getOperationOutputName()
  {
    return m_szOutputName;
  }

  public DsProperties getDsProperties()
  {
    return m_dsProps;
  }

  public AdaptorParameters getAdaptorParams()
  {
    return m_objAdaptorParams;
  }

  public void setAdaptorParams(AdaptorParameters objAdaptorParams)
  {
    m_objAdaptorParams = objAdaptorParams;
  }

  public int getExecutionID()
  {
    return m_iExecutionID;
  }

  public DsMessage getOriginalMessage()
  {
    return m_msgOriginal;
  }

  public DsMessage getInMessage()
  {
    return m_msgIn;
  }

  public void setInMessage(DsMessage msgIn)
  {
    m_msgIn = msgIn;
  }

  public DsMessage getOutMessage()
  {
    return m_msgOut;
  }

  public void setOutMessage(DsMessage msgOut)
  {
    m_msgOut = msgOut;
  }

  public Object getInputAdaptorResource()
  {
    return m_objIaRsrc;
  }

  public void setInputAdaptorResource(Object objRsrc)
  {
    m_objIaRsrc = objRsrc;
  }

  public Object getProtocolAdaptorResource()
  {
    return m_objPaRsrc;
  }

  public void setProtocolAdaptorResource(Object objRsrc)
  {
    m_objPaRsrc = objRsrc;
  }

  public Object getExecutionAdaptorResource()
  {
    return m_objEaRsrc;
  }

  public void setExecutionAdaptorResource(Object objRsrc)
  {
    m_objEaRsrc = objRsrc;
  }

  public Object getOutputAdaptorResource()
  {
    return m_objOaRsrc;
  }

  public void setOutputAdaptorResource(Object objRsrc)
  {
    m_objOaRsrc = objRsrc;
  }

  public ConnectionContext getConnectionContext()
  {
    return m_mgrConnCtx;
  }

  public ManagerConnectionContext getManagerConnectionContext()
  {
    return m_mgrConnCtx;
  }

  public XMLJavaMappingRegistry getXMLJavaMappingRegistry()
  {
    // Needs the connection's TypeMappingRegistry; if it was never set, this throws
    // NullPointerException.
    return m_mgrConnCtx.getTypeMappingRegistry().getXMLJavaMappingRegistry();
  }

  /**
  * for the input message and output message of execution engine
  */
  public String getExpectedEncodingStyleForRequestMessage()
    throws EncodingStyleException
  {
    // Always the fixed SOAP encoding namespace, whatever the service or operation.
    return "http://schemas.xmlsoap.org/soap/encoding/";
  }

  public String[] getExpectedEncodingStyleForRequestParts()
  {
    throw new RuntimeException("todo");
  }

  public String getExpectedEncodingStyleForResponseMessage()
    throws EncodingStyleException
  {
    // Same fixed SOAP encoding namespace as for requests.
    return "http://schemas.xmlsoap.org/soap/encoding/";
  }

  public String[] getExpectedEncodingStyleForResponseParts()
    throws DsEngineException
  {
    throw new RuntimeException("todo");
  }

  public InputAdaptor getInputAdaptor()
  {
    return m_ia;
  }
  public void setInputAdaptor(InputAdaptor ia)
  {
    m_ia = ia;
  }

  public ExecutionAdaptor getExecutionAdaptor()
  {
    return m_ea;
  }

  public void setExecutionAdaptor(ExecutionAdaptor ea)
  {
    m_ea = ea;
  }

  public ProtocolAdaptor getProtocolAdaptor()
  {
    return m_pa;
  }

  public void setProtocolAdaptor(ProtocolAdaptor pa)
  {
    m_pa = pa;
  }

  public OutputAdaptor getOutputAdaptor()
  {
    return m_oa;
  }

  public void setOutputAdaptor(OutputAdaptor oa)
  {
    m_oa = oa;
  }

  public DsMessage executeService(DService dService,
                                  String szOperationName,
                                  DsMessage dsReq,
                                  DsProperties dsProps,
                                  String szSessionId)
    throws DsEngineException, AdaptorException
  {
    // Only engine services can run through ExecutionManager; any other DService is rejected before
    // execution.
    if(!(dService instanceof EngineDService))
    {
      throw new DsEngineException(ERR_DSERVICE_NOT_ENGINE_TYPE);
    }
    // The nested execution reuses this context's connection context, so it shares the same loader
    // manager and adaptor cache.
    return ExecutionManager.execute(m_mgrConnCtx,
      (EngineDService)dService,
      szOperationName, dsReq, dsProps, szSessionId);
  }

  public void executeProtocolAdaptor(ExecutionContext execCtx)
    throws DsEngineException, AdaptorException
  {
    // The argument must be a ManagerExecutionContext, or the cast throws ClassCastException.
    ProtocolManager.process((ManagerExecutionContext)execCtx);
  }

  public String getSessionId()
  {
    return m_szSessionId;
  }

  // Looks in the service's resources first, then falls back to the adaptor class loader
  public InputStream getResourceAsInputStream(String szName)
  {
    if(m_dService!=null)
    {
      try
      {
        // A resource found among the service's own resources takes precedence over one with the
        // same name on the loader.
        InputStream is = m_dService.getResourceAsInputStream(szName);
        if(is != null) return is;
      }
      catch(DServiceException dse)
      {
        // A service lookup error ends the search with null, without trying the class loader.
        return null;
      }
    }
    ClassLoader cl = null;
    try
    {
      cl = getAdaptorClassLoader();
    }
    catch(DsEngineException dse)
    {
      // A loader failure is likewise reported as a missing resource rather than an exception.
      return null;
    }
    return cl.getResourceAsStream(szName);
  }
  /**
   * The loader that AdaptorClassLoaderManager caches for this service's binary resources. It is
   * the manager's own loader when the service has none.
   */
  private ClassLoader getAdaptorClassLoader()  throws DsEngineException
  {
    AdaptorClassLoaderManager aclm
      = m_mgrConnCtx.getAdaptorClassLoaderManager();
    return aclm.getAdaptorClassLoader(m_dService);
  }
}
