/*
 * Attaches and checks CORBA transaction propagation contexts on IIOP requests, working as both the
 * client and the server portable interceptor. On the client side, send_request encodes a
 * PropagationContext with the codec into service context 0 when the calling thread has a
 * transaction. On the server side, receive_request_service_contexts checks the received context
 * against the OTS policy and pushes a reply flag and a context-kind flag onto this thread's two
 * stacks. receive_request then finds the bean descriptor and, for some container attributes,
 * begins a new rollback-only transaction, which send_reply, send_exception or send_other later
 * suspend. The static ORB must be set through setOrb before any client request is sent, because
 * static initialisation leaves it null.
 */
package oracle.oc4j.corba.iiop.jts.pi;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.EJBObjectKey;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.ContainerTransaction;
import com.dorbevel.util.DBProperties;
import com.oracle.corba.ee.impl.transport.EJBObjectID;
import com.oracle.corba.ee.spi.transport.CorbaEJBHome;

import java.io.IOException;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import oracle.oc4j.corba.transport.HomeLocator;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.INVALID_TRANSACTION;
import org.omg.CORBA.INV_POLICY;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSACTION_REQUIRED;
import org.omg.CORBA.TRANSACTION_UNAVAILABLE;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CosTransactions.OTSPolicy;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.PropagationContextHelper;
import org.omg.CosTransactions.PropagationContextHolder;
import org.omg.CosTransactions.TransIdentity;
import org.omg.CosTransactions.otid_t;
import org.omg.IOP.Codec;
import org.omg.IOP.CodecPackage.FormatMismatch;
import org.omg.IOP.CodecPackage.InvalidTypeForEncoding;
import org.omg.IOP.CodecPackage.TypeMismatch;
import org.omg.IOP.ServiceContext;
import org.omg.PortableInterceptor.ClientRequestInfo;
import org.omg.PortableInterceptor.ClientRequestInterceptor;
import org.omg.PortableInterceptor.Current;
import org.omg.PortableInterceptor.ForwardRequest;
import org.omg.PortableInterceptor.LOCATION_FORWARD;
import org.omg.PortableInterceptor.SUCCESSFUL;
import org.omg.PortableInterceptor.SYSTEM_EXCEPTION;
import org.omg.PortableInterceptor.ServerRequestInfo;
import org.omg.PortableInterceptor.ServerRequestInterceptor;
import org.omg.PortableInterceptor.TRANSPORT_RETRY;
import org.omg.PortableInterceptor.USER_EXCEPTION;

/**
 * One instance serves both directions; the instance field created carries state from
 * receive_request to the send_* hook that ends the same request.
 */
public class InterceptorImpl extends LocalObject 
  implements ClientRequestInterceptor, ServerRequestInterceptor
{
  /**
   * Returned by name() so the ORB can identify this interceptor.
   */
  private static final String     name = "com.sun.jts.pi";

  /**
   * Service context id under which send_request writes the propagation context and both server
   * hooks look it up; receive_request_service_contexts also rejects a context whose id differs.
   */
  private static final int        TransactionServiceId = 0;

  private static final SystemException   SYS_EXC =
    new SystemException("", 0, CompletionStatus.COMPLETED_MAYBE) {};

  /**
   * Indexes into the two-element array that otsThreadLocal holds for each thread; each index
   * selects its own Stack.
   */
  public static final int NO_REPLY_SLOT               = 0;
  public static final int NULL_CTX_SLOT               = 1;

  /**
   * Values pushed onto the slot stacks. PROPER_CTX and REPLY share the value 0, and NULL_CTX and
   * NO_REPLY share 1, so a popped Integer alone does not tell which slot it came from.
   */
  public static final Integer PROPER_CTX              = new Integer(0);
  public static final Integer NULL_CTX                = new Integer(1);
  public static final Integer REPLY                   = new Integer(0);
  public static final Integer NO_REPLY                = new Integer(1);

  /**
   * System property read on each constructor call; only the exact string "true" enables the
   * setting, so "TRUE" or "yes" turns it off.
   */
  public static final String  CLIENT_POLICY_CHECKING  = 
                                   "com.sun.jts.pi.CLIENT_POLICY_CHECKING";
  public static final String  INTEROP_MODE            =
                                   "com.sun.jts.pi.INTEROP_MODE";

  /**
   * Gives each thread its own pair of stacks on first access, so flags pushed while one request is
   * handled are not seen by requests on other threads.
   */
  public static ThreadLocal otsThreadLocal = new ThreadLocal() {
          protected Object initialValue() {
              Object[] threadLocalState = new Object[2];
              threadLocalState[NO_REPLY_SLOT]  = new Stack();
              threadLocalState[NULL_CTX_SLOT]  = new Stack();
              return threadLocalState;
          }
      };

  /**
   * Built once in the static initialiser: nullContext has no coordinator or terminator and timeout
   * 0, and dummyContext has the same empty identity with timeout -1.
   */
  private static PropagationContext nullContext   = null;
  private static PropagationContext dummyContext  = null;

  /**
   * Set by receive_request after it begins a transaction and cleared by the send_* hook that
   * suspends it; it lives on the instance, not per thread.
   */
  private boolean  created  = false;
  private boolean  checkPolicy = true;
  private boolean  interopMode = true;

  /**
   * Used by send_request to create the Any; the static initialiser leaves it null, so setOrb has
   * to run before the first client request.
   */
  public static ORB    txOrb          = null;

  /**
   * Keeps the PICurrent, codec and slot ids handed in by whoever creates the interceptor; the
   * codec does all encoding and decoding of propagation contexts.
   */
  public InterceptorImpl(final Current pic, final Codec codec, 
                         final int[] slotIds)
  {
    this.pic = pic;
    this.codec = codec;
    this.slotIds = slotIds;

    String prop = System.getProperty(CLIENT_POLICY_CHECKING, "true");
    checkPolicy  = prop.equals("true");

    prop = System.getProperty(INTEROP_MODE, "true");
    interopMode  = prop.equals("true");
  }

  public String name()
  {
    return name;
  }

  public void destroy()
  {
  }

  /**
   * Client hook: when no transaction is bound to the calling thread the request goes out
   * untouched; otherwise a propagation context is encoded and added as service context 0 with
   * replace set to false.
   */
  public void send_request(ClientRequestInfo ri)
    throws ForwardRequest
  {
    if (DBProperties.getTransactionDebug())
      debug("send_request(ri): begin");

    // NO Policy checking on client side

    //This is what needs to be done when ADAPTS is in effect:
    if( OTSPolicyImpl._ADAPTS.value() == OTSPolicyImpl._ADAPTS.value() )
    {
        // The OTSPolicy is null so we are expected to do client policy checking
        // against a TransactionPolicy. Since we don't set ANY tarnsaction policy
        // on the client side this is same as setting the client policy to ADAPTS.
        // We don't CURRENTLY implement NEVER or ALWAYS as that would mean creating
        // new Transactions and only the BMT container would need this.

        if (getTransaction() == null)
        {
            if (DBProperties.getTransactionDebug()) {
				debug("send_request(ri): end--No Txn associated with the thread");
            }
            return;
        }
  
        else // ADAPTS, IS Policy satisfied
        {
            if (DBProperties.getTransactionDebug())
                debug("send_request(ri)---sending_request["+ri.request_id()+"] : "+ri.operation());

            PropagationContextHolder hctx = new PropagationContextHolder();
            ObjectImpl target = (ObjectImpl)ri.effective_target();
            // A target in the same process gets the dummy context, which both server hooks
            // recognise and skip; a remote target gets the null context only when interop mode is
            // off.
            if (target._is_local()) {
                hctx.value = dummyContext;
            }
            else {
                if (!interopMode)
                    hctx.value = nullContext;
            }

            // Wrapping the context in an Any lets the codec produce the byte encapsulation placed
            // in the service context.
            Any any = txOrb.create_any();
            PropagationContextHelper.insert(any, hctx.value);

            byte[] ctxData = null;
            try
            {
                // encode_value writes the value without its TypeCode, so the server side has to
                // decode with the PropagationContext type, as getPropagationContext does.
                ctxData = codec.encode_value(any);
            }
            catch( InvalidTypeForEncoding e)
            {
                // An encoding failure reaches the caller as a CORBA INTERNAL system exception.
                throw new INTERNAL();
            }

            ServiceContext svc = new ServiceContext(TransactionServiceId, ctxData); 
            ri.add_request_service_context(svc, false);    
        }

    }

    if (DBProperties.getTransactionDebug())
      debug("send_request(ri): end");
  }

  /**
   * Set only by the constructor.
   */
  Current pic = null;
  Codec   codec = null;
  int []  slotIds = null;

  /**
   * Only traces entry and exit when transaction debugging is on; no transaction work happens here.
   */
  public void send_poll(ClientRequestInfo ri)
  {
    if (DBProperties.getTransactionDebug())
      debug("send_poll(ri): begin");
    if (DBProperties.getTransactionDebug())
      debug("send_poll(ri): end");
  }    

  /**
   * Nothing to undo on the client after a normal reply, since send_request only adds a service
   * context.
   */
  public void receive_reply(ClientRequestInfo ri)
  {
    if (DBProperties.getTransactionDebug())
      debug("receive_reply(ri): begin");
    if (DBProperties.getTransactionDebug())
      debug("receive_reply(ri): end");
  }
    
  public void receive_exception(ClientRequestInfo ri)
    throws ForwardRequest
  {
    if (DBProperties.getTransactionDebug())
      debug("receive_exception(ri): begin");
    if (DBProperties.getTransactionDebug())
      debug("receive_exception(ri): end");
  }

  public void receive_other(ClientRequestInfo ri)
    throws ForwardRequest
  {
    if (DBProperties.getTransactionDebug())
      debug("receive_other(ri): begin");
    if (DBProperties.getTransactionDebug())
      debug("receive_other(ri): end");
  }

  /**
   * Server hook run before the servant is invoked: decides from the OTS policy and the presence of
   * service context 0 whether the request may proceed, and leaves one flag per slot on this
   * thread's stacks.
   */
  public void receive_request_service_contexts(ServerRequestInfo ri)
    throws ForwardRequest {
      if (DBProperties.getTransactionDebug())
          debug("receive_request_service_contexts(ri): begin");

      OTSPolicy otsPolicy = null;
      // An absent policy makes get_server_policy throw INV_POLICY, which leaves otsPolicy null.
      try {
          // 56 is the OTS policy type
          otsPolicy = (OTSPolicy) ri.get_server_policy(56);
      }
      catch( INV_POLICY e) {
          // We expect to see this policy and CANNOT make the assumption that ServicePolicy would
          // be set in the ri regardless. An ORB may not add this to the ri AS A DEFAULT.
      }
      
      short otsPolicyValue = -1; // possible values are REQUIRES, FORBIDS or ADAPTS
      // The OTSPolicy is null
      // the javadoc calls this case "absent server policy"
      if( otsPolicy == null )
      { 
          // A missing policy is treated like ADAPTS for the checks below.
          otsPolicyValue = OTSPolicyImpl._ADAPTS.value();
      }
      else {
          otsPolicyValue =  otsPolicy.value();
      }

      if (DBProperties.getTransactionDebug())
          debug("receive_request_service_contexts(ri)---recd-otsPolicyValue="+otsPolicyValue);

      ServiceContext svc = null;
      try {
          // get_request_service_context throws BAD_PARAM when the request has no context with this
          // id; the empty catch turns that into svc == null.
          svc = ri.get_request_service_context(TransactionServiceId);
      }
      catch( BAD_PARAM e) {};

      if(svc == null ) {
          if (DBProperties.getTransactionDebug()) {
              debug("receive_request_service_contexts(ri)---recd-Txnal_ServiceContext is NULL");
          }
          // No context received means no context has to go back in the reply.
          setThreadLocalData(NO_REPLY_SLOT, NO_REPLY);
      }
      else {
          if (DBProperties.getTransactionDebug()) {
              debug("receive_request_service_contexts(ri)---recd-Txnal_ServiceContext is NOT_NULL--need to send-reply");
          }
          setThreadLocalData(NO_REPLY_SLOT, REPLY);
      }
      // Both stacks get one push before any check, so the catch below can always pop one entry
      // from each.
      setThreadLocalData(NULL_CTX_SLOT, PROPER_CTX);

      // Outcomes traced through the nested ifs: a context with policy 1 throws
      // TRANSACTION_UNAVAILABLE; no context with policy 1 throws TRANSACTION_REQUIRED; no context
      // with any other policy returns here; a context with any other policy goes on to the
      // FORBIDS, id, dummy and null checks.
      try
      {
          // 1 = REQUIRES
          if( svc != null && otsPolicyValue == 1 )
          throw new TRANSACTION_UNAVAILABLE(); 
          else if( svc == null )
          if( otsPolicyValue == 1 ) {
              if (DBProperties.getTransactionDebug()) {
                  debug("receive_request_service_contexts(ri)---otsPolicyValue == REQUIRES.value");
              }
              throw new TRANSACTION_REQUIRED();
          }
      else {
          if (DBProperties.getTransactionDebug()) {
              debug("receive_request_service_contexts(ri): end---recd-Txnal ServiceContext is NULL");
          }
          // NormalReturnPoint
          return;
      }

      // 2 = FORBIDS
      if( otsPolicyValue == 2 ) {
          if (DBProperties.getTransactionDebug()) {
              debug("receive_request_service_contexts(ri)---recd_otsPolicyValue == FORBIDS.value");
          }
          throw new INVALID_TRANSACTION();
      }
      
      // A context whose id is not TransactionServiceId is rejected as INVALID_TRANSACTION.
      if( svc.context_id != TransactionServiceId ) {
          if (DBProperties.getTransactionDebug()) {
              debug("receive_request_service_contexts(ri)---svc.context_id != "
                    +"TransactionServiceId---Something is WRONG");
          }
          throw new INVALID_TRANSACTION();
      }

      // isDummyContext decodes the context with the codec; a decoding failure throws INTERNAL,
      // which the catch below also handles.
      if( isDummyContext(svc) ) {
          // no interception to be done
          getThreadLocalData(NO_REPLY_SLOT);
          // The pop before this push replaces the REPLY flag pushed above with NO_REPLY, keeping
          // one entry per request on the stack.
          setThreadLocalData(NO_REPLY_SLOT, NO_REPLY);
          //NormalReturnPoint
          if (DBProperties.getTransactionDebug()) {
              debug("receive_request_service_contexts(ri): end---received dummyContext");
          }
          return;
      }

      if( isNullContext(svc)) {
          // remember it
          getThreadLocalData(NULL_CTX_SLOT);
          // Each pop is followed by a push, so the top entries change from PROPER_CTX and REPLY to
          // NULL_CTX and NO_REPLY without changing the stack depth.
          setThreadLocalData(NULL_CTX_SLOT, NULL_CTX);
          getThreadLocalData(NO_REPLY_SLOT);
          // No REPLY to be sent back for a null context.
          setThreadLocalData(NO_REPLY_SLOT, NO_REPLY);
      }

      }
      catch( RuntimeException r) {
          // Undoes both pushes made above before rethrowing, so a rejected request leaves this
          // thread's stacks as deep as before the call.
          getThreadLocalData(NO_REPLY_SLOT);
          getThreadLocalData(NULL_CTX_SLOT);
          
          throw r;
      }

      if (DBProperties.getTransactionDebug())
          debug("receive_request_service_contexts(ri): end");
  }

  /**
   * Runs after receive_request_service_contexts for the same request; for a received, non-dummy
   * context it maps the operation to a bean method and, for some container attributes, begins a
   * transaction when the thread has none.
   */
  public void receive_request(ServerRequestInfo ri)
    throws ForwardRequest
  {
    if (DBProperties.getTransactionDebug()) {
        debug("receive_request(ri): begin");
        debug("receive_request(ri)---received_request["+ri.request_id()+"] : "+ri.operation());
    }

    ServiceContext svc = null;
    try {
        svc = ri.get_request_service_context(TransactionServiceId);
    }
    catch( BAD_PARAM e) {};

    if(svc == null ) { 
        // No transactional context was received
        if (DBProperties.getTransactionDebug()) 
            debug("receive_request(ri): end--No txnal Context recd");
        return;
    }
    // A decoding failure inside isDummyContext propagates as INTERNAL.
    if( isDummyContext(svc)) {
        if (DBProperties.getTransactionDebug()) {
            debug("receive_request(ri): end---received a dummyContext");
        }
        return;
    }

    // Get container managed transaction policy from the bean descriptor
    BeanDescriptor descriptor = getBeanDescriptor(ri);
    // The IDL operation name may carry parameter type names after double underscores, which the
    // block below splits off; "__" at index 0 does not count.
    String methodName = ri.operation();
    String [] parameters = null;

    //Now get method signature if present
    if( methodName.indexOf("__") > 0)
    {
        Vector v = null;
        String ss;
        // For example "foo__long__CORBA_WStringValue" becomes "foo__long__WStringValue", then "foo
        // long WStringValue", giving methodName "foo" and parameters "int" and "java.lang.String".
        StringTokenizer st = new StringTokenizer(
            methodName.replaceAll("__CORBA_", "__").replaceAll("__", " "), " ");

        if (DBProperties.getTransactionDebug()) {
            debug("receive_request(ri)---stringTokenizer.countTokens()="+st.countTokens());
        }

        // With exactly one token v stays null and parameters stays null. Whenever a second token
        // exists, v has already been created before the loop adds to it.
        if( st.countTokens() > 1 ) { // More than one token, so the method has parameters
            // We have parameters
            v = new Vector();
        }
        int i = 0;
        while( st.hasMoreTokens())
        {
            ss  = st.nextToken();
            if( i == 0 ) {
                // get the method name
                methodName = ss;
            }
            if( i > 0 ) {
                // only if more than one token is sent in, the method has some parameters
                v.add(ss);
            }
            i++;
        }

        if( v != null ) {
            // Sized to the tokens after the method name; parameters stays null for a name without
            // them, and getTransactionType receives that null.
            parameters = new String[v.size()];
		}

        // We need to convert the IDL type names to Java Type names
        // get the IDL type name and convert to java type name
        for( int j = 0  ; v != null && j < v.size(); j++) {
            String param = (String)v.elementAt(j);
            // Underscores inside a token mark spaces, e.g. "unsigned_long" becomes "unsigned long"
            // and then "int".
            parameters[j] = getJavaMapping(param.replace('_', ' '));
        }
    }

    // Only assigned and read when a descriptor is found.
    int txnAttr = -1;

    if (DBProperties.getTransactionDebug()) {
        debug("receive_request(ri)---BeanDescriptor="+descriptor);
        debug("receive_request(ri)---methodName="+methodName);

		// parameters is null if method does not have paramaters.
        for(int i = 0; parameters != null && i < parameters.length ; i++) {
            debug("receive_request(ri)---parameters["+i+"]="+parameters[i]);
        }

        if( descriptor != null ) {
            debug("receive_request(ri)---ejb-name="+descriptor.getName());
            // getTransactionType() returns 0 for a CMT bean or 1 for a BMT bean.
            debug("receive_request(ri)---txn-Type(Container-Managed=0"
                  +", Bean-Managed=1)="+descriptor.getTransactionType());
        }
    }

    // A null descriptor, for example when the object id holds no EJB object id, skips all
    // transaction handling.
    if( descriptor != null ) {
        if( descriptor.getTransactionType() == BeanDescriptor.TRANSACTION_BEAN ) {
            if (DBProperties.getTransactionDebug()) 
                debug("receive_request(ri): end--Bean Managed Txn");
            //Bean Mamnaged Transaction, let ejb do its job
            return;
        }
        // Looks up the container transaction attribute for the parsed method name and parameter
        // types.
        txnAttr = descriptor.getTransactionType(methodName,parameters,false,false);

        if( DBProperties.getTransactionDebug()) {
            debug("receive_request(ri)---txnAttr = "+
                  ContainerTransaction.getTransactionName(txnAttr)); 
        }

        // Attribute values 3, 1 and 4 refuse a request that arrives with a non-dummy context by
        // throwing UNKNOWN.
        if( txnAttr == 3  ||
            txnAttr == 1 ||
            txnAttr == 4 ) {

            throw new UNKNOWN();
        }

        Transaction tx  = getTransaction();

        // For values 6, 2 and 5 with no transaction on the thread, a new one is begun through the
        // server's transaction manager.
        if( tx == null && ( txnAttr == 6 ||
                            txnAttr == 2 ||
                            txnAttr == 5) )
        {
            // Start a NEW transaction
            try {
                if (DBProperties.getTransactionDebug()) 
                    debug("receive_request(ri)---Creating a new Transaction...");

                ApplicationServer as = 
                    descriptor.getPackage().getContainer().getApplication().getServer();
                as.getTransactionManager().begin();

                tx  = getTransaction();
                // This NullPointerException is not caught by the catches below, so it reaches the
                // ORB.
                if(tx == null)
                    throw new NullPointerException("Transaciton should not be null.");

                // Marking the new transaction rollback-only at once means any commit attempt ends
                // in rollback; created tells the send_* hooks to suspend it.
                tx.setRollbackOnly();
                created = true;

                if (DBProperties.getTransactionDebug()) {
                    if( tx != null ) {
                        debug("receive_request(ri)---state.transaction = "+tx);
                    }
                    else {
                        debug("receive_request(ri)---state.transaction is NULL after trying to start a " +
                              "NEW-Txn");
                    }
                }
            }
            catch( javax.transaction.NotSupportedException e)
            {
                // A failed begin is only traced; the request then proceeds without a new
                // transaction and created is not set.
                if (DBProperties.getTransactionDebug()) {
                    debug("receive_request(ri)---NotSupportedException caught...");
                    e.printStackTrace();
                }
            }
            catch( javax.transaction.SystemException e)
            {
                if (DBProperties.getTransactionDebug()) {
                    debug("receive_request(ri)---javax.transaction.SystemException caught...");
                    e.printStackTrace();
                }
            }
        }
    }

    if( DBProperties.getTransactionDebug())
        debug("receive_request(ri): end");
  }


    /**
     * Resolves the bean descriptor from the target's object id: the id must contain an EJB object
     * id, which HomeLocator maps to a home; gives null when there is none or extraction fails.
     */
    private BeanDescriptor getBeanDescriptor(ServerRequestInfo ri) {
        EJBObjectID objectID = null;
        CorbaEJBHome home = null;
        BeanDescriptor descriptor = null;

        try {
            // no need to synchronize
            // since only look up, not modify
            if (EJBObjectID.hasEJBObjectID(ri.object_id())) {
                objectID = (EJBObjectID) EJBObjectID.extract(ri.object_id());
                home = HomeLocator.getHome(objectID);
            }
        } catch (IOException e) {
            // Extraction errors are printed and treated like a missing id, giving a null
            // descriptor.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (home != null) {
            // The home is read through EJBObjectKey to reach its descriptor.
            descriptor = ((EJBObjectKey) home).getBeanDescriptor();
        } else {
            if (DBProperties.getTransactionDebug()) {
                debug("receive_request(ri)---home is NULL");
            }
        }
        return descriptor;
    }

  /**
   * Ends the server side of a request that completed normally: if receive_request began a
   * transaction and one is still bound, it is suspended rather than committed or rolled back, and
   * created is cleared.
   */
  public void send_reply(ServerRequestInfo ri)
  {
    if (DBProperties.getTransactionDebug()) {
        debug("send_reply(ri): begin");
        printServerRequestInfo(ri,"send_reply(ri)---");
    }

    Transaction tx = getTransaction();      
    if (created && tx != null) {
        if (DBProperties.getTransactionDebug())
            debug("send_reply(ri)---resetting the state.transaction to NULL...");
        tx = null;
        suspendTransaction();
        created = false;
    }

    if (DBProperties.getTransactionDebug())
        debug("send_reply(ri): end");
  }

  /**
   * Same cleanup as send_reply for a request that ends in an exception, so a transaction begun by
   * receive_request does not stay on the thread.
   */
  public void send_exception(ServerRequestInfo ri)
    throws ForwardRequest
  {
    if (DBProperties.getTransactionDebug()) {
        debug("send_exception(ri): begin");
        printServerRequestInfo(ri,"send_exception(ri)---");
    }

    // Check if we started a NEW-Txn

    Transaction tx = getTransaction();
    if (created && tx != null) {
        if (DBProperties.getTransactionDebug())
            debug("send_exception(ri)---resetting the state.transaction to NULL...");
        tx = null;
        suspendTransaction();
        created = false;
    }

    if (DBProperties.getTransactionDebug())
      debug("send_exception(ri): end");
  }

  /**
   * Same cleanup for the remaining outcomes, such as a location forward.
   */
  public void send_other(ServerRequestInfo ri)
    throws ForwardRequest
  {
    if (DBProperties.getTransactionDebug()) {
      debug("send_other(ri): begin");
      printServerRequestInfo(ri,"send_other(ri)---");
    }

    // Check if we started a NEW-Txn
    Transaction tx = getTransaction();
    if (created && tx != null) {
        if (DBProperties.getTransactionDebug())
            debug("send_other(ri)---resetting the state.transaction to NULL...");
        tx = null;
        suspendTransaction();
        created = false;
    }

    if (DBProperties.getTransactionDebug())
      debug("send_other(ri): end");
  }

  /**
   * Decodes the service context first; a missing context or a decoding failure throws INTERNAL.
   */
  public boolean isNullContext(ServiceContext svc)
  throws INTERNAL {
      return isNullContext(getPropagationContext(svc));
  }
    
  /**
   * A context counts as null when both coordinator and terminator of its current identity are
   * null; timeout and flag are not looked at, so the dummy context also counts as null.
   */
  public boolean isNullContext(PropagationContext ctx) {
      return (ctx.current.coord == null && ctx.current.term == null);
  }

  public boolean isDummyContext(ServiceContext svc)
  throws INTERNAL {
      return isDummyContext(getPropagationContext(svc));
  }

  /**
   * A dummy context needs a boolean true in implementation_specific_data, a null identity and
   * timeout -1; nullContext from the static initialiser fails on its timeout of 0.
   */
  public boolean isDummyContext(PropagationContext ctx) {
      boolean proceed = false;
      try {
          proceed = ctx.implementation_specific_data.extract_boolean();
      }
      catch( BAD_OPERATION e) {
          // the Any does not contain a TypeCode with kind() == tk_boolean
          return false;
      }
          
      return (proceed && isNullContext(ctx) &&
              ctx.timeout == -1);

  }

  /**
   * Pushes onto this thread's stack for the slot; slot must be 0 or 1, as the per-thread array has
   * two entries.
   */
  public static void setThreadLocalData(int slot, Integer data)
  {
      Object[] threadLocalState = (Object[])otsThreadLocal.get();
      ((Stack)threadLocalState[slot]).push(data);
  }

  /**
   * Pops and returns the top entry; an empty stack throws EmptyStackException, so every pop needs
   * an earlier push on the same thread.
   */
  public static Integer getThreadLocalData(int slot)
  {
      Object[] threadLocalState = (Object[])otsThreadLocal.get();
      return (Integer)(((Stack)threadLocalState[slot]).pop());
  }

  /**
   * Must run before send_request is used, since the static initialiser sets txOrb to null.
   */
  public static void setOrb(ORB orb) {
      txOrb = orb;
  }
  
  /**
   * Decodes the context data with the codec against the PropagationContext TypeCode and extracts
   * it; null input, TypeMismatch and FormatMismatch all become INTERNAL.
   */
  private PropagationContext getPropagationContext(ServiceContext svc)
    throws INTERNAL
  {
    if(svc == null ) {
        throw new INTERNAL();
    }
 
    Any any      = null;
    try {
        TypeCode typeCode =  PropagationContextHelper.type();
        any = codec.decode_value(svc.context_data, typeCode);
    }
    catch( TypeMismatch e )
    {
      throw new INTERNAL();
    }
    catch( FormatMismatch e)
    {
      throw new INTERNAL();
    }

    return PropagationContextHelper.extract(any);
  }  


	static {
			// Set before ORB.init() so the singleton ORB that creates the Any below is of this
			// class.
			System.setProperty("org.omg.CORBA.ORBSingletonClass",
							"com.sun.corba.ee.impl.orb.ORBImpl");
			Any any  = ORB.init().create_any();
			// The same Any is used for both contexts and the later insert replaces its value;
			// isDummyContext still tells them apart by timeout.
			any.insert_boolean(false);
			// Null context: timeout 0, no parents, an otid with formatID 0 and an empty tid.
			nullContext  = new PropagationContext(0,
						new TransIdentity(null, null, new otid_t(0,0,new byte[0])),
						new TransIdentity[0],
						any);

			any.insert_boolean(true);
			// Dummy context: timeout -1 and otid formatID -1; send_request sends it to local
			// targets.
			dummyContext = new PropagationContext(-1,
						new TransIdentity(null, null, new otid_t(-1,0,new byte[0])),
						 new TransIdentity[0],
						 any);
			txOrb = null;
	}


 
  /**
   * Prefixes each trace with the current thread state and writes it to standard output.
   */
  protected void debug(String msg)
  {
    System.out.println("Thr["+ThreadState.getCurrentState().toString()+"]-InterceptorImpl."+msg);
  }

    /**
     * Traces request id, operation, whether a response is expected and the reply status; any
     * status not matched prints UNKNOWN.
     */
    private void printServerRequestInfo(ServerRequestInfo ri, String s) {
        debug(s+"ri.request_id = "+ri.request_id());
        debug(s+"ri.operation = "+ri.operation());
        if (ri.response_expected())
            debug(s+"ri.response_expected is TRUE");
        else
            debug(s+"ri.response_expected is FALSE");
        if (ri.reply_status()==SUCCESSFUL.value)
            debug(s+"ri.reply_status = SUCCESSFUL");
        else if (ri.reply_status()==SYSTEM_EXCEPTION.value)
            debug(s+"ri.reply_status = SYSTEM_EXCEPTION");
        else if (ri.reply_status()==USER_EXCEPTION.value)
            debug(s+"ri.reply_status = USER_EXCEPTION");
        else if (ri.reply_status()==LOCATION_FORWARD.value)
            debug(s+"ri.reply_status = LOCATION_FORWARD");
        else if (ri.reply_status()==TRANSPORT_RETRY.value)
            debug(s+"ri.reply_status = TRANSPORT_RETRY");
        else // TRANSPORT_FAILED
            debug(s+"ri.reply_status = UNKNOWN");
    }

    /**
     * Returns the transaction bound to the calling thread, or null when there is no server
     * instance, no transaction manager, or the manager throws SystemException.
     */
    private Transaction getTransaction() {
        Transaction tx = null;
        TransactionManager tm = null;

        com.dorbevel.server.ApplicationServer appserver = com.dorbevel.server.ApplicationServer.getInstance();
        if (appserver == null)
          return null;

        tm = appserver.getTransactionManager();
        if (tm == null)
            return null;

        try {
            tx = tm.getTransaction();
        } catch(javax.transaction.SystemException systemException) {
            // Log it and continue without a transaction.
            debug("Tecieved SystemException from getTrasnaction : "+systemException);
        }
        return tx;
    }

    /**
     * Detaches the current transaction, if any, from the calling thread.
     */
    private void suspendTransaction() {
        ApplicationServer appserver = ApplicationServer.getInstance();
        // With no server or manager the call does nothing; a suspend failure is only traced.
        if (appserver == null || appserver.getTransactionManager() == null)
            return;
        try {
            appserver.getTransactionManager().suspend();
        } catch(javax.transaction.SystemException systemException) {
            debug("Received SystemException from suspend : "+systemException);
        }
    }

  /**
   * Maps an IDL type name, with underscores already turned to spaces, to its Java name, e.g.
   * "unsigned long" to "int" and "long long" to "long"; any other name, such as "boolean", comes
   * back unchanged, and null gives null.
   */
  private String getJavaMapping(String idlConstruct) {
      if( idlConstruct == null ) 
          return null;
      if( idlConstruct.equals("wchar") )
          return "char";
      else if( idlConstruct.equals("octet"))
          return "byte";
      else if( idlConstruct.equals("string") || idlConstruct.equals("WStringValue"))
          return "java.lang.String";
      else if( idlConstruct.equals("short") || idlConstruct.equals("unsigned short"))
          return "short";
      else if( idlConstruct.equals("long") || idlConstruct.equals("unsigned long"))
          return "int";
      else if( idlConstruct.equals("long long") || idlConstruct.equals("unsigned long long"))
          return "long";
      else if( idlConstruct.equals("fixed") )
          return "java.math.BigDecimal";

      // All other primitives are not allowed in IDL, so we are safe
      // to return them.
      return idlConstruct;
  }
}
