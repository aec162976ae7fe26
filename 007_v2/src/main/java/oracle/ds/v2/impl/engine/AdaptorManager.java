/*
 * Resolves the adaptor of one type for the operation in an execution context, and stores that
 * adaptor's parsed parameters back on the context. The binding is looked up by operation, input
 * and output name. If it has no adaptor of the requested type, a shared dummy adaptor is returned
 * with null parameters. Otherwise the instance comes from the connection's
 * AdaptorClassLoaderManager. Parameters are parsed once and cached on the EngineDService.
 */
package oracle.ds.v2.impl.engine;

import oracle.ds.v2.adaptor.Adaptor;
import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorParameters;
import oracle.ds.v2.engine.DsEngineException;
import oracle.ds.v2.engine.DsEngineExceptionConstants;
import oracle.ds.v2.impl.adaptor.execution.DummyExecutionAdaptor;
import oracle.ds.v2.impl.adaptor.input.DummyInputAdaptor;
import oracle.ds.v2.impl.adaptor.output.DummyOutputAdaptor;
import oracle.ds.v2.impl.adaptor.protocol.DummyProtocolAdaptor;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.engine.SdAdaptor;
import oracle.ds.v2.service.engine.SdOperationBinding;

import org.w3c.dom.Element;
import oracle.ds.v2.impl.service.DServiceExceptionConstants;

public class AdaptorManager implements DsEngineExceptionConstants
{
   /**
    * Indexed by adaptor type in this order: 0 input, 1 execution, 2 protocol, 3 output. One
    * instance of each is shared by every caller.
    */
   static Adaptor[] ms_defaultAdaptor =
   {
      new DummyInputAdaptor(),
      new DummyExecutionAdaptor(),
      new DummyProtocolAdaptor(),
      new DummyOutputAdaptor()
   };

   /**
    * A type outside 0 to 3 throws ArrayIndexOutOfBoundsException.
    */
   public static Adaptor getDummyAdaptor(int iAdaptorType)
   {
      return ms_defaultAdaptor[iAdaptorType];
   }

   public static Adaptor getAdaptorAndSetParams(ManagerExecutionContext mgrExecCtx,
                                                int iAdaptorType)
                  throws DsEngineException, AdaptorException
   {
      EngineDService dService = mgrExecCtx.getEngineDService();
      String szOperationName  = mgrExecCtx.getOperationName();
      String szInputName  = mgrExecCtx.getOperationInputName();
      String szOutputName = mgrExecCtx.getOperationOutputName();

      SdAdaptor sdAdaptor = null;
      try
      {
         SdOperationBinding sdOpBind = dService.getOperationBinding(szOperationName, szInputName, szOutputName);
         // A missing binding is reported as an invalid operation name wrapped in
         // ERR_INVALID_ADAPTOR_DEFINITION.
         if(sdOpBind == null) {
           DServiceException dse = new DServiceException(DServiceExceptionConstants.ERR_INVALID_OP_NAME);
           throw new DsEngineException (ERR_INVALID_ADAPTOR_DEFINITION, dse);
         }
         // May be null when the binding defines no adaptor of this type, which selects the dummy
         // path below.
         sdAdaptor = sdOpBind.getAdaptor(iAdaptorType);
      }
      catch(DServiceException dse)
      {
         throw new DsEngineException(ERR_INVALID_ADAPTOR_DEFINITION, dse);
      }

      Adaptor adaptor = getAdaptor(mgrExecCtx, sdAdaptor, iAdaptorType);

      AdaptorParameters objAdaptorParams =  getAdaptorParams(adaptor, szOperationName,
           szInputName, szOutputName, dService, sdAdaptor, iAdaptorType);
      // Replaces any parameters stored by an earlier call on the same context, so callers must
      // read them before resolving the next adaptor type.
      mgrExecCtx.setAdaptorParams(objAdaptorParams);

      return adaptor;
   }

   public static void recycle(Adaptor adaptor)
   {
   }

   private static Adaptor getAdaptor(ManagerExecutionContext execCtx,
                                     SdAdaptor sdAdaptor, int iAdaptorType)
                           throws DsEngineException
   {
      // No configured adaptor, so the shared dummy for this type is used and no class loading
      // happens.
      if(sdAdaptor == null) return getDummyAdaptor(iAdaptorType);

      ManagerConnectionContext mcc = execCtx.getManagerConnectionContext();
      // The loader manager comes from the connection context, so instance caching is scoped to
      // that manager.
      AdaptorClassLoaderManager aclm = mcc.getAdaptorClassLoaderManager();

      return aclm.getAdaptorInstance(execCtx.getEngineDService(),
        sdAdaptor);
   }

   private static AdaptorParameters getAdaptorParams(Adaptor adaptor,
     String szOperationName, String szInputName, String szOutputName,
                                          EngineDService eds,
                                          SdAdaptor sdAdaptor,
                                          int iAdaptorType)
                   throws AdaptorException
   {
      // A dummy adaptor gets null parameters.
      if(sdAdaptor == null) return null;
      AdaptorParameters ap = null;
      // first to get it from cache
      ap = eds.getCachedAdaptorParameters(szOperationName, szInputName,
        szOutputName, iAdaptorType);
      // On a miss the XML parameters are parsed by the adaptor itself and cached under the same
      // four-part key. Later executions of the same operation, input, output and type skip
      // parsing.
      if(ap == null)
      {
        Element elAdaptorParams = sdAdaptor.getAdaptorParameters();

        ap = adaptor.parseParameters(elAdaptorParams);
        eds.cacheAdaptorParameters(szOperationName, szInputName, szOutputName,
          iAdaptorType, ap);
      }
      return ap;
   }
}
