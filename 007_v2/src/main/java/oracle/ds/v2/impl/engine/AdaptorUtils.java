/*
 * Works out the encoding style expected at the start and end of an operation's adaptor chain. Each
 * direction picks the first configured, non-dummy adaptor in a fixed order, creates a fresh
 * instance and parses its parameters. It then asks that adaptor for its expected input or output
 * encoding style. Instances built here are not cached, and the parameters are not taken from the
 * service's parameter cache.
 */
package oracle.ds.v2.impl.engine;

import oracle.ds.v2.DsException;
import oracle.ds.v2.adaptor.Adaptor;
import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorParameters;
import oracle.ds.v2.engine.DsEngineException;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.engine.SdAdaptor;
import oracle.ds.v2.service.engine.SdAdaptorConstants;
import oracle.ds.v2.service.engine.SdOperationBinding;

import org.w3c.dom.Element;
import oracle.ds.v2.adaptor.AdaptorExceptionConstants;
import oracle.ds.v2.engine.DsEngineExceptionConstants;

public class AdaptorUtils
{
  public static String getEncodingStyleOfStartingAdaptor(EngineDService eds,
    SdOperationBinding opBind,
    AdaptorClassLoaderManager aclm)
    throws DsException
  {
    // adaptor types: 0 = input, 1 = execution, 2 = protocol
    SdAdaptor adaptor = opBind.getAdaptor(SdAdaptor.INPUT_ADAPTOR);
    // Example: the input adaptor is the dummy and the execution adaptor is configured, so the
    // result comes from the execution adaptor. The output adaptor is never considered on this
    // side.
    if(adaptor == null || isDummyAdaptor(adaptor))
    {
      adaptor = opBind.getAdaptor(SdAdaptor.EXECUTION_ADAPTOR);
      if(adaptor == null || isDummyAdaptor(adaptor))
      {
        adaptor = opBind.getAdaptor(SdAdaptor.PROTOCOL_ADAPTOR);
      }
    }

    if(adaptor==null || isDummyAdaptor(adaptor))
    {
      // Thrown when no real input, execution or protocol adaptor exists.
      throw new AdaptorException(AdaptorExceptionConstants.ERR_ADAPTOR_INTERNAL);
    }
    else
    {
      Adaptor adpt = getAdaptorInstance(eds, adaptor, aclm);
      Element aParams = adaptor.getAdaptorParameters();
      // Parameters are parsed again on every call rather than read from the EngineDService cache.
      AdaptorParameters ap = adpt.parseParameters(aParams);

      return adpt.getExpectedEncodingStyleForInputMessage(ap);
    }
  }

  public static String getEncodingStyleOfEndingAdaptor(EngineDService eds,
    SdOperationBinding opBind, AdaptorClassLoaderManager aclm)
    throws DsException
  {
    // adaptor types: 3 = output, 2 = protocol, 1 = execution
    SdAdaptor adaptor = opBind.getAdaptor(SdAdaptor.OUTPUT_ADAPTOR);
    // Mirror of the starting search in reverse: output, then protocol, then execution; the input
    // adaptor is never considered.
    if(adaptor == null || isDummyAdaptor(adaptor))
    {
      adaptor = opBind.getAdaptor(SdAdaptor.PROTOCOL_ADAPTOR);
      if(adaptor == null || isDummyAdaptor(adaptor))
      {
        adaptor = opBind.getAdaptor(SdAdaptor.EXECUTION_ADAPTOR);
      }
    }

    if(adaptor==null || isDummyAdaptor(adaptor))
    {
      throw new AdaptorException(AdaptorExceptionConstants.ERR_ADAPTOR_INTERNAL);
    }
    else
    {
      Adaptor adpt = getAdaptorInstance(eds, adaptor, aclm);
      Element aParams = adaptor.getAdaptorParameters();
      AdaptorParameters ap = adpt.parseParameters(aParams);

      return adpt.getExpectedEncodingStyleForOutputMessage(ap);
    }
  }

  /**
   * An adaptor counts as a dummy when its configured class name equals the class name of the
   * default adaptor for its type. The NAME value must be non-null, and the type must be a valid
   * index into AdaptorManager's table.
   */
  public static boolean isDummyAdaptor(SdAdaptor adaptor)
  {
    int iAdaptorType = adaptor.getAdaptorType();
    String szAdaptorName = adaptor.getValue(SdAdaptorConstants.NAME);

    Adaptor dummyAdaptor = AdaptorManager.getDummyAdaptor(iAdaptorType);
    return (szAdaptorName.equals(dummyAdaptor.getClass().getName()));
  }

  public static Adaptor getAdaptorInstance(EngineDService eds,
    SdAdaptor adaptor, AdaptorClassLoaderManager aclm)
    throws DsException
  {
    String szAdaptorClassName = adaptor.getValue(SdAdaptorConstants.NAME);
    try
    {

      // The same per-service loader the manager caches is reused, but the instance itself is
      // always new.
      ClassLoader cl = aclm.getAdaptorClassLoader(eds);

      Class clAdaptor = cl.loadClass(szAdaptorClassName);

      return (Adaptor)clAdaptor.newInstance();

    }
    catch(ClassNotFoundException cnfe)
    {
      throw new DsEngineException(DsEngineExceptionConstants.ERR_ADAPTOR_NOT_EXIST, szAdaptorClassName, cnfe);
    }
    catch(ClassCastException cce)
    {
      cce.printStackTrace();
      throw new DsEngineException(DsEngineExceptionConstants.ERR_ADAPTOR_CAST_ERROR, szAdaptorClassName, cce);
    }
    catch(InstantiationException ie)
    {
      throw new DsEngineException(DsEngineExceptionConstants.ERR_ADAPTOR_INSTANTIATION_FAILURE, szAdaptorClassName, ie);
    }
    catch(IllegalAccessException iae)
    {
      throw new DsEngineException(DsEngineExceptionConstants.ERR_ADAPTOR_ILLEGAL_ACCESS, szAdaptorClassName, iae);
    }
  }
}
