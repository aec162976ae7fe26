/*
 * Serves one client's remote requests against a server naming context. A static factory resolves
 * the context and execution context for a domain, and login authenticates a user once. Each
 * incoming request is read as a command byte and sent to a lookup, bind, unbind, list, class-data,
 * release or method-invocation handler. Replies start with a response code, the call id and a
 * status, are written while holding the output stream's lock, and are then flushed. Objects handed
 * out for remote calls sit in a map keyed by id until released one by one or all together by
 * reset.
 */
package com.dorbevel.server.rmi;

import com.dorbevel.io.ClassLoaderObjectInputStream;
import com.dorbevel.io.IOUtils;
import com.dorbevel.net.AccessRegionSet;
import com.dorbevel.net.AddressContainer;
import com.dorbevel.security.User;
import com.dorbevel.server.ExecutionContext;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.administration.ApplicationClientConnector;
import com.dorbevel.server.administration.RemoteData;
import com.dorbevel.server.rmi.administration.RMIConnectionInfo;
import com.dorbevel.util.LongHashMap;
import com.dorbevel.util.ReleasableResource;
import com.dorbevel.util.ServerProperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

import oracle.j2ee.rmi.RMIMessages;
import oracle.j2ee.util.LoggingUtils;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.rmi.ServerRmiMethodCache;
import oracle.oc4j.rmi.ServerRmiTransport;
import oracle.oc4j.util.TaskLauncher;

/**
*   Knows how to handle RMI requests.  Method invocations are handed
* to the task launcher, or run in the calling thread when there is
* no launcher.
*/
public class ServerRmiMessageHandler
{

   // Objects bound for remote access,
   // which have to be released explicitly
   private LongHashMap usedObjects;
   // The application server to invoke the methods in
   private ExecutionContext m_executionContext;
   // The launcher to serve us all in the threads (single threaded if it's null)
   private TaskLauncher m_launcher;
   // Class loader to be used for a method call
   // Note: when set, it overrides the class loader of the RMI context
   private ClassLoader m_overridingClassLoader;
   /**
    * Request counter used as the call id: dispatchRequest takes its current value and then
    * increments it, so after reset the next request gets 0, then 1, and so on. getConnectionInfo
    * reports its current value.
    */
   private int currentCallingCommandID;
   /**
    * Decodes method references in invocation requests; reset clears it along with the bound
    * objects.
    */
   private ServerRmiMethodCache m_methodCache;

   /**
    * Built during class initialisation: loggerClass starts null, so the class is loaded by name
    * once through classForName and cached in that field.
    */
   private static Logger m_logger = TraceLogger.getLogger(ServerRmiMessageHandler.loggerClass == null ? (ServerRmiMessageHandler.loggerClass = classForName("com.dorbevel.server.rmi.ServerRmiMessageHandler")) : ServerRmiMessageHandler.loggerClass);

   /**
    * Hands out process-wide ids from a shared counter. Holding the lock makes the read and the
    * increment one step, so two concurrent callers never get the same value. The first call
    * returns 300, the next 301.
    */
   static long getNextID()
   {      
      long id;
      synchronized(idLock)
      {
         // Post-increment: the value before the increment is the one returned.
         id = currentID++;
      }
      
      return id;
   }

   /**
    * Guards currentID for getNextID.
    */
   private static Object   idLock    = new Object();
   private static long             currentID = 300;
   
   /**
    * Resolves the server context and then its execution context for the named domain, and builds a
    * handler on them. The subject propagation region set comes from the server configuration, or
    * is null when there is none. A missing context and a missing execution context fail with the
    * same login exception text. An InstantiationException raised while resolving becomes a login
    * failure carrying its message.
    */
   public static ServerRmiMessageHandler createMessageHandler(RMIServer server, String domainName, RMIProtocol protocol, TaskLauncher launcher)
      throws RMILoginFailedException
   {
      try
      {
         RMIServerContext context = server.getServerContext(domainName, false);
   
         if (context == null)
         {
            throw new RMILoginFailedException("No such domain/application: \"" + domainName + '"');
         }
   
         ExecutionContext executionContext = server.getExecutionContext(context);
         if (executionContext == null)
         {
            throw new RMILoginFailedException("No such domain/application: \"" + domainName + '"');
         }
   
         AccessRegionSet subjPropARS =
            (null == server.getConfig() ? null : server.getConfig().getSubjectPropagationAccessRegionSet());
   
         return new ServerRmiMessageHandler(protocol, server.getThreadMediator(), context, executionContext, launcher, 
               subjPropARS);
      }
      catch (InstantiationException e)
      {
         throw new RMILoginFailedException("Error instantiating application " + domainName + ": \"" +
                                           e.getMessage() + '"');
      }
   }

   /**
    * Each handler gets its own bound-object map and method cache, so ids and cached methods are
    * not shared between handlers. The user stays null until login or setUser.
    */
   ServerRmiMessageHandler(RMIProtocol protocol,
                           RMIServerThreadMediator threadMediator,
                           RMIServerContext context,
                           ExecutionContext executionContext,
                           TaskLauncher launcher,
                           AccessRegionSet subjectPropagationAccessRegionSet)
   {
      usedObjects = new LongHashMap();
      m_methodCache = new ServerRmiMethodCache();
      m_protocol = protocol;
      m_threadMediator = threadMediator;
      m_context = context;
      m_executionContext = executionContext;
      m_launcher = launcher;
      m_subjectPropagationAccessRegionSet = subjectPropagationAccessRegionSet;
   }

   /**
    * Called at the correct thread to handle the user login.
    */
   public User login(Credentials credentials)
          throws RMILoginFailedException
   {
      // Login has three checks, and each fails with the same "Not authorized" text while logging a
      // distinct reason. The user must exist, the password must authenticate, and the user must
      // hold the RMI "login" permission.
      ThreadState tstate = null;
      try
      {
         // Wrap the whole login process by current ThreadState
         // initialized with our execution context. This will allow
         // to initialize UserManager if needed
         tstate = ThreadState.getCurrentState();
         // The user manager is reached through this thread state, so the execution context must be
         // in place before the lookup below.
         tstate.contextContainer = m_executionContext;

         m_user = m_executionContext.getUserManager().getUser(credentials.getUsername());

         if (m_user == null)
         {
            // Only an exactly empty username falls back to the anonymous user; an unknown
            // non-empty name stays null and is rejected by the next check.
            if ("".equals(credentials.getUsername()))
               m_user = m_executionContext.getUserManager().getAnonymousUser();
         }

         if (m_user == null)
         {
            RMIMessages.infoLoginFailedWithUnknownUser(m_executionContext.getName(), credentials);
            throw new RMILoginFailedException("Not authorized");
         }

         if (!m_user.authenticate(credentials.getPassword()))
         {
            RMIMessages.infoLoginFailedWithBadPassword(m_executionContext.getName(), credentials);
            throw new RMILoginFailedException("Not authorized");
         }

         if (!m_user.hasPermission(new RMIPermission("login")))
         {
            RMIMessages.infoLoginNotPermitted(m_executionContext.getName(), credentials);
            throw new RMILoginFailedException("Not authorized");
         }

         return m_user;
      } finally
      {
         // Runs on success and on every failure, undoing the context container set above so the
         // thread does not keep this handler's execution context.
         tstate.reset();
         // Do not set anything else after this -
         // leave the ServerRmiMessageHandler in clean state
      }
   }
   
   public User getUser()
   {
      return m_user;
   }

   /**
    * Sets the user directly, without any of the checks that login performs.
    */
   void setUser(User user)
   {
      m_user = user;
   }

   // returns the protocol used by this handler
   public RMIProtocol getProtocol()
   {
      return m_protocol;
   }

   /**
    * Returns the handler to its starting state: call ids restart at 0, cached methods are dropped,
    * and every bound object is released and forgotten.
    */
   void reset()
   {
      currentCallingCommandID = 0;
      m_methodCache.reset();
      releaseReleasableObjects();
   }

   private void releaseReleasableObjects()
   {
      /* resource releasing */
      synchronized (usedObjects)
      {
         // Only bound objects that are ReleasableResource are released; other objects are just
         // dropped. A Throwable stops the loop and is logged. The finally step still replaces the
         // map, so all bindings are gone afterwards, and an invocation on an old id fails with the
         // invalid-object IOException.
         try
         {
            Iterator iter = usedObjects.values().iterator();
    
            while (iter.hasNext())
            {
               BoundObject o = (BoundObject) iter.next();
               
               if (o.getObject() != null && o.getObject() instanceof ReleasableResource)
                  ((ReleasableResource) o.getObject()).releaseResource();
            }
         }
         catch(Throwable t)    // should not really occur - sth's very wrong
         {
            RMIMessages.warningReleaseErrorDuringShutdown(t);
         }
         finally
         {
            usedObjects = new LongHashMap(); // cleanup
         }
      }
   }

   /**
    * Once set, getClassLoader returns this loader instead of the context's; passing null restores
    * the context's loader.
    */
   void setOverridingClassLoader(ClassLoader classLoader)
   {
      m_overridingClassLoader = classLoader;
   }

   void setContext(RMIServerContext context)
   {
      m_context = context;
   }

   /**
    * Loader used to resolve the methods named in invocation requests.
    */
   ClassLoader getClassLoader()
   {
      // classLoader set as property overrides all the rest
      return m_overridingClassLoader != null ? m_overridingClassLoader : m_context.getClassLoader();
   }

   public RMIServerContext getContext()
   {
      return m_context;
   }

   /**
    * Registers the object under its BoundObject's id so later invocation and release requests can
    * find it. Every access to the map locks it, including this put.
    */
   BoundObject bindObject(Object object)
   {
      BoundObject bound = new BoundObject(object);

      synchronized (usedObjects)
      {
         usedObjects.put(bound.getId(), bound);
      }

      return bound;
   }

   /**
    * Returns null for an id that was never bound, was already released, or was cleared by reset.
    */
   BoundObject getBoundObject(long id)
   {
      BoundObject res;

      synchronized (usedObjects)
      {
         res = (BoundObject) usedObjects.get(id);
      }

      return res;
   }

   /**
    * Snapshot for administration: the host name, or "Unknown" when the transport has no address;
    * the user name, or null before a user is set; the context name, or null; and the current value
    * of the call counter.
    */
   RMIConnectionInfo getConnectionInfo(ServerRmiTransport transport)
   {
      return new RMIConnectionInfo(
                transport.getAddress() == null ? "Unknown" : transport.getAddress().getHostName(),
                 m_user == null ? null : m_user.getName(),
                  transport.getConnectionType(),
                  0,
                  0,
                  getContext() == null ? null : getContext().getName(),
                  false,
                  currentCallingCommandID);
   }

   public String toString()
   {
      return "ServerRmiMessageHandler[ user=" + m_user + " protocol =" + m_protocol.getEffectiveProtocol() + " context=" + m_context + "]";
   }

   // ~ [ Handler related part ] ==============================================

   /**
    * RMI client requests handling
    */
   public void handleSingleRequest(InputStream inputStream, OutputStream outputStream)
          throws IOException
   {
      // Both streams skip the serialization header, because the Special subclasses override the
      // header methods, so a request begins directly with its command byte.
      RMIServerInputStream in   = new SpecialRMIInputStream(inputStream, this);
      RMIServerOutputStream out = new SpecialRMIOutputStream(outputStream, this);

      // read the command byte from the input stream
      int clientCommand = in.read();
      // The command byte is passed on unchecked; read returns -1 at end of stream, and that ends
      // in the unknown-command IOException.
      dispatchRequest(in, out, clientCommand, ThreadState.getCurrentState().getAddressContainer());
      
      // Each stream pair carries one request: the raw output stream is flushed and closed once
      // dispatch returns.
      outputStream.flush();
      outputStream.close();
   }

   /**
    * Assigns the next call id and lets interceptors read any request context before the command
    * handler reads the rest of the body. The same call id then tags the reply written for this
    * request.
    */
   void dispatchRequest(ClassLoaderObjectInputStream in, RMIServerOutputStream out, int clientCommand,
                        AddressContainer addressContainer)
          throws IOException
   {
      int callingID = currentCallingCommandID++;
      getProtocol().getInterceptorManager().fireReadRequestContextInterceptor(m_serverInterceptors, in, clientCommand, callingID);

      handleOrmiRequest(in, out, clientCommand, callingID, addressContainer);
   }

   private void handleOrmiRequest(ObjectInputStream in, RMIServerOutputStream out, int clientCommand, int callingID,
                                  AddressContainer addressContainer)
          throws IOException
   {
      // A code not listed here is rejected with an IOException naming the code, and no reply is
      // written for it.
      switch (clientCommand)
      {
         case  ASK_FOR_LOOKUP:
            handleLookupObject(in, out, callingID, addressContainer);
            break;
         case ASK_FOR_METHOD_INVOCATION:
            handleMethodInvocation(in, out, callingID, addressContainer);
            break;
         case ASK_FOR_BIND:
            handleBindObject(in, out, callingID, addressContainer);
            break;
         case ASK_FOR_UNBIND:
            handleUnbindObject(in, out, callingID, addressContainer);
            break;
         case ASK_FOR_LIST:
            handleListContext(in, out, callingID, addressContainer);
            break;
         case ASK_FOR_CLASS:
            handleGetClassData(in, out, callingID, addressContainer);
            break;
         case ASK_FOR_RELEASE_OBJECT:
            handleObjectRelease(in, out, callingID, addressContainer);
            break;
         default:
            throw new IOException("Unknown request command: " + clientCommand);
      }
   }


   /**
    * A fresh context is built for each request, carrying the caller's address and the subject
    * propagation regions given at construction.
    */
   RMIInterceptorContext createInterceptorContext(AddressContainer addressContainer)
   {
      return new RMIServerInterceptorContext(addressContainer, m_subjectPropagationAccessRegionSet);
   }

   /**
    * Reads the name and a client flag, then sends one lookup reply. Outcomes are checked in this
    * order: the admin-name rejection; interceptor or naming failures, both refused with a message;
    * then, under the stream lock, access denial, not found, and found followed by the object.
    */
   private void handleLookupObject(ObjectInputStream in, RMIServerOutputStream out, int callID,
                                   AddressContainer addressContainer)
          throws IOException
   {
      Object           result;
      String           identity;
      boolean clientUsesOpmn;
      
      identity = in.readUTF();
      clientUsesOpmn = in.readBoolean();

      // The lookup is refused here only when the server reports running in that mode, the client's
      // flag is false and the name is exactly java:comp/ServerAdministrator. Any other name, or a
      // true flag, goes on.
      if (ServerProperties.getRunningInIAS()
      && !clientUsesOpmn
      && "java:comp/ServerAdministrator".equals(identity))
      {
         rejectLookup(out, callID, EXCEPTION_OPMN_UNSUPPORTED, 
         "This operation was denied. The admin.jar utility can not be used to "+
         "perform operations against OPMN managed OC4J instnaces. Please use "+
         "Enterprise Manager instead. Refer to the Oracle10iAS Admin Guide or "+
         "the OC4J User's Guide for more details.");
            return;
         // we have no way to determine wether this is a client like that 
         // using OPMN - information about this can not be passed along by 
         // RMI directly, so let's allow clients to ask for this 
         // argument
      }

      try
      {
         getProtocol().getInterceptorManager().fireReceiveRequestInterceptor(m_serverInterceptors, callID, createInterceptorContext(addressContainer));
         
         if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "looking up {0} in context {1}",  new Object[]{identity, m_context.getName()});

         // A null result does not by itself mean a miss; it counts as not found only when no
         // remotable binding exists in the parent hierarchy either.
         result = m_context.lookupRemoteableObject(identity);
         
         m_logger.log(Level.FINER, "Found object {0}", result);
      } 
      catch (NamingException e)
      {
         // A NamingException without a message still gives the client a readable reason.
         String msg = (e.getMessage() == null) ?     
         "Object lookup problem, check server configuration" :
                         e.getMessage();

         rejectLookup(out, callID, ASK_FOR_LOOKUP_REFUSED, msg);
         return;
      }
      catch(RMIInterceptorException e)
      {
         rejectLookup(out, callID, ASK_FOR_LOOKUP_REFUSED, e.toString());
         return;
      }

      synchronized (out)
      {
         // Read access is checked after the lookup, so a denied caller gets the access-denied
         // reply whether or not the name exists.
         if (!m_context.hasReadAccess(identity, m_user, addressContainer))
            writeErrorResponse(out, RETURN_OBJECT_INFORMATION, callID,
                               EXCEPTION_OBJECT_ACCESS_DENIED,
                               "Not allowed to look up " + identity +
                               ", check the namespace-access tag setting in " +
                               "orion-application.xml for details");
         else if (result == null && !m_context.hasRemoteableBindingInParentHierarchy(identity))
            writeNormalResponse(out, RETURN_OBJECT_INFORMATION, callID,
                                ANSWER_OBJECT_NOT_FOUND);
         else
         {
            // The found status is written before the object, so if serialization then fails the
            // status is already on the stream and the failure is only logged.
            writeNormalResponse(out, RETURN_OBJECT_INFORMATION, callID,
                                ANSWER_OBJECT_FOUND);
            try
            {
               out.writeMainObject(result, identity);
            }
            catch (NotSerializableException e)
            {
               m_logger.warning("Unable to send found object: " + e);
               LoggingUtils.logWarningStackTrace(m_logger, e);
               // IGNORE - the client should log and throw out any error
            }
         }

         // reset clears the object stream's table of written objects, so a later reply sends full
         // copies instead of back-references to objects sent here.
         out.flush();
         out.reset();
      }
   }

   /**
    * Writes a lookup error reply with the given status and message under the stream lock, then
    * flushes and resets the stream.
    */
   private void rejectLookup(RMIOutputStream out, int callID, 
                             int reason, String message)
      throws IOException
   {
      synchronized (out)
      {
         writeErrorResponse(out, RETURN_OBJECT_INFORMATION, callID,
                            reason, message);
         
         out.flush();
         out.reset();
      }
   }

   /**
    * Bind checks write access before reading the object. Each failure except an interceptor
    * refusal is both reported to the client and rethrown as IOException. An interceptor refusal
    * returns normally after its error reply.
    */
   private void handleBindObject(ObjectInputStream in, RMIOutputStream out,
                                 int callID, AddressContainer addressContainer)
          throws IOException
   {
      String identity;
      Object object;

      try
      {
         getProtocol().getInterceptorManager().fireReceiveRequestInterceptor(m_serverInterceptors, callID, createInterceptorContext(addressContainer));
         
         identity = in.readUTF();
         m_logger.log(Level.FINE, "handle bind of name {0}", identity);

         if (!m_context.hasWriteAccess(identity, m_user, addressContainer))
         {
            synchronized (out)
            {
               writeErrorResponse(out, RETURN_OBJECT_BOUND, callID,
                                  EXCEPTION_OBJECT_BIND_DENIED,
                                  "User does not have a bind-permission for " +
                                  identity);

               out.flush();
            }

            // the object of a denied bind is not read, so the request
            // stream cannot be continued
            throw new IOException("User does not have a bind-permission for " +
                                  identity);
         }

         object   = in.readObject();

         m_context.rebind(identity, object, 3);

         synchronized (out)
         {
            writeNormalResponse(out, RETURN_OBJECT_BOUND, callID,
                                OBJECT_BOUND);
            out.flush();
         }
      }
      catch (ClassNotFoundException e)
      {
         // The bound object's class could not be loaded while it was being read; the client gets
         // the refusal status with the class name.
         synchronized (out)
         {
            writeErrorResponse(out, RETURN_OBJECT_BOUND, callID,
                               ASK_FOR_LOOKUP_REFUSED,
                               "Class not found: " + e.getMessage());
            out.flush();
         }

         throw new IOException("Class not found: " + e.getMessage());
      }
      catch (NamingException namingException)
      {
         synchronized (out)
         {
            writeErrorResponse(out, RETURN_OBJECT_BOUND, callID,
                               ASK_FOR_LOOKUP_REFUSED,
                               namingException.getMessage());
            out.flush();
         }

         throw new IOException(namingException.getMessage());
      }
      catch(RMIInterceptorException e)
      {
         synchronized (out)
         {
            writeErrorResponse(out, RETURN_OBJECT_BOUND, callID,
                               ASK_FOR_LOOKUP_REFUSED,
                               e.toString());
            out.flush();
         }
         return;
      }
   }

   /**
    * Follows the same steps as bind, except that a denied unbind replies with an error and returns
    * without throwing, because nothing follows the name on the stream. Naming failures are
    * reported to the client and then rethrown.
    */
   private void handleUnbindObject(ObjectInputStream in, RMIOutputStream out,
                                   int callID, AddressContainer addressContainer)
          throws IOException
   {
      String identity;

      try
      {
         getProtocol().getInterceptorManager().fireReceiveRequestInterceptor(m_serverInterceptors, callID, createInterceptorContext(addressContainer));
         
         identity = in.readUTF();

         m_logger.log(Level.FINE, "handle unbind of name {0}", identity);

         if (!m_context.hasWriteAccess(identity, m_user, addressContainer))
         {
            synchronized (out)
            {
               writeErrorResponse(out, RETURN_OBJECT_UNBOUND, callID,
                                  EXCEPTION_OBJECT_BIND_DENIED,
                                  "User does not have a unbind-permission for " +
                                  identity);
               out.flush();
            }

            return;
         }

         m_context.unbind(identity);

         synchronized (out)
         {
            writeNormalResponse(out, RETURN_OBJECT_UNBOUND, callID,
                                OBJECT_UNBOUND);
            out.flush();
         }
      }
      catch (NamingException namingException)
      {
         synchronized (out)
         {
            writeErrorResponse(out, RETURN_OBJECT_UNBOUND, callID,
                               ASK_FOR_LOOKUP_REFUSED,
                               namingException.getMessage());
            out.flush();
         }

         throw new IOException(namingException.getMessage());
      }
      catch(RMIInterceptorException e)
      {
         synchronized (out)
         {
            writeErrorResponse(out, RETURN_OBJECT_UNBOUND, callID,
                               ASK_FOR_LOOKUP_REFUSED,
                               e.toString());
            out.flush();
         }
      }
   }

   /**
    * Reads the context name and a flag passed on as "values", and replies with the map from
    * listLocalContext, which also receives the user and address. Only interceptor refusals get an
    * error reply; other exceptions propagate to the caller.
    */
   private void handleListContext(ObjectInputStream in, RMIOutputStream out,
                                  int callID, AddressContainer addressContainer)
          throws IOException
   {
      String identity;
      boolean values;
      Map result;

      try
      {
         getProtocol().getInterceptorManager().fireReceiveRequestInterceptor(m_serverInterceptors, callID, createInterceptorContext(addressContainer));
         
         identity  = in.readUTF();

         m_logger.log(Level.FINE, "handle list of context {0}", identity);

         values    = in.readBoolean();
         result    = m_context.listLocalContext(identity, values, m_user, addressContainer, true);

         synchronized (out)
         {
            writeNormalResponse(out, RETURN_OBJECT_LISTED, callID,
                                CONTEXT_LISTED);
            out.writeObject(result);
            out.flush();
            out.reset();
         }
      }
      catch(RMIInterceptorException e)
      {
         synchronized (out)
         {
            writeErrorResponse(out, RETURN_OBJECT_LISTED, callID,
                               ASK_FOR_LOOKUP_REFUSED,
                               e.toString());
            out.flush();
         }
      }
      
   }

   /**
    * Reads a class name and the client's last-modified time, then asks the connector bound in the
    * context for newer data. With no reply the client gets the last-version status and nothing
    * more. Otherwise it gets the new time, then the data length as a compressed int followed by
    * the bytes, or -1 and no bytes when the data is null.
    */
   private void handleGetClassData(ObjectInputStream in,
                                   RMIOutputStream out, int callID, AddressContainer addressContainer )
          throws IOException
   {
      try
      {
         getProtocol().getInterceptorManager().fireReceiveRequestInterceptor(m_serverInterceptors, callID, createInterceptorContext(addressContainer));
         
         String className = in.readUTF();
         m_logger.log(Level.FINE, "handle get class data for {0}", className);
         long lastModified = in.readLong();
         // A lookup NamingException becomes an IOException below. If the lookup returns null, the
         // getClassData call throws, and that is swallowed like any other failure, so the client
         // hears "last version".
         ApplicationClientConnector ccup =
            (ApplicationClientConnector) m_context
               .lookupRemoteableObject("java:comp/ApplicationClientConnector");
         RemoteData reply = null;
   
         try
         {
            reply = ccup.getClassData(className, lastModified);
         }
         catch (Throwable t)
         {
            // fail silently - what else to do here?
         }
   
         synchronized (out)
         {
            int message = (reply == null) ? ServerRmiMessageHandler.CLASS_LAST_VERSION : ServerRmiMessageHandler.CLASS_NEW_VERSION;
   
            writeNormalResponse(out, RETURN_CLASS_DATA, callID, message);
   
            if (reply != null)
            {
               out.writeLong(reply.getLastModified());
   
               if (reply.getData() != null)
               {
                  IOUtils.writeCompressedInt(out, reply.getData().length);
                  out.write(reply.getData());
               }
               else
               {
                  IOUtils.writeCompressedInt(out, -1);
               }
            }
   
            out.flush();
         }
      }
      catch(NamingException e)
      {
         throw new IOException(e.getMessage());
      }
      catch(RMIInterceptorException e)
      {
         throw new IOException(e.getMessage());
      }
   }

   /**
    * Removes the id from the bound map under its lock and releases the object outside the lock if
    * it is a ReleasableResource. The reply is always OK with the id echoed, even for an unknown
    * id.
    */
   private void handleObjectRelease(ObjectInputStream lookupIn, RMIOutputStream out,
                                    int callID, AddressContainer addressContainer)
          throws IOException
   {
      try
      {
         getProtocol().getInterceptorManager().fireReceiveRequestInterceptor(m_serverInterceptors, callID, createInterceptorContext(addressContainer));
         
         long id = lookupIn.readLong();
         BoundObject bound;

         synchronized (usedObjects)
         {
            bound = (BoundObject) usedObjects.remove(id);
         }

         if (bound != null && bound.getObject() instanceof ReleasableResource)
         {
            ((ReleasableResource) bound.getObject()).releaseResource();
         }

         synchronized (out)
         {
            writeNormalResponse(out, RETURN_OBJECT_RELEASED, callID,
                                OBJECT_RELEASED_OK);
            // The id is echoed in the seven-byte form that write7byteLong writes.
            write7byteLong(out, id);
            out.flush();
         }
      }
      catch (RMIInterceptorException e)
      {
         throw new IOException(e.getMessage());
      }
   }

   /**
    * The request body is the target id, a checksum, the method, an argument count and the
    * arguments, and all of it is read before the target is checked. IOExceptions, including an
    * unknown id or a wrong checksum, pass to the caller with no reply; any other Throwable is sent
    * back as an exception reply.
    */
   private void handleMethodInvocation(ObjectInputStream lookupIn, RMIOutputStream out,
                                       int callID, AddressContainer addressContainer)
          throws IOException
   {
      m_logger.fine("handle a method invocation");

      // The id selects the bound object, and the checksum must equal the one stored with that
      // object.
      long id       = lookupIn.readLong();
      long checksum = lookupIn.readLong();
      
      try
      {
         // get Method
         Method m = m_methodCache.readMethod(lookupIn, getClassLoader());
   
         // get arguments
         Class[] pt      = m.getParameterTypes();
         // Each argument is decoded by the declared parameter type at the same index. With a count
         // of 3 and a two-parameter method, index 2 has no type; the resulting exception becomes
         // an exception reply.
         int     argLen  = IOUtils.readCompressedInt(lookupIn);
         Object[] params = new Object[argLen];

         for (int i = 0; i < argLen; i++)
         {
            params[i] = m_protocol.readValue(pt[i], lookupIn);
         }

         // get object and check it
         BoundObject tmp = getBoundObject(id);
         BoundObject bo = validateBoundObjectForMethodInvocation(tmp, checksum);
         if (bo != null)
            // make the method call
            doMethodCall(out, callID, addressContainer, m, bo.getObject(), params);

      }
      catch(IOException e)  // just rethrow
      {
         throw e;
      }
      catch(Throwable t)  // all else
      {
         sendExceptionResponse(t, out, callID);
      }
   }

   /**
    * A missing object and a checksum mismatch both end in an IOException naming the cause.
    */
   private BoundObject validateBoundObjectForMethodInvocation(BoundObject tmp, long checksum)
          throws IOException
   {
      if (tmp == null)
      {
         throw new IOException("Invalid/gc'ed object");
      }

      if (tmp.getChecksum() != checksum)
      {
         throw new IOException("Invalid checksum");
      }

      return tmp;
   }


   /**
    * Packs everything needed to run the call into an RmiMethodCall. With no launcher the call runs
    * before this method returns; otherwise the launcher decides when it runs.
    */
   private void doMethodCall(RMIOutputStream out, int callID,
                             AddressContainer addressContainer, Method m,
                             Object targetObject, Object[] params)
   {
      RmiMethodCall run = new RmiMethodCall(
              this,
              addressContainer,
              callID,
              out,
              m,
              targetObject,
              params);

      if (m_launcher == null)
         // launcher is null - run the methodcall in this thread single threaded
         run.run();
      else
      {
         // Launch the method call by the task launcher
         m_launcher.launch(run);
      }
   }

   /**
    * Sets up the thread's calling context through the thread mediator from the current user, the
    * execution context and the caller's address.
    */
   void establishCallingContext(ThreadState state, AddressContainer addressContainer)
   {
      m_threadMediator.establishCallingContext(state, m_user, m_executionContext, addressContainer);
   }

   /**
    * Reports a failure met while handling the request itself. It is logged with its stack trace,
    * then always written as a system exception, so the exception interceptor fires.
    */
   private void sendExceptionResponse(Throwable t, RMIOutputStream out, int callID)
      throws IOException
   {
      // Log exception in server log
      LoggingUtils.logWarningStackTrace(m_logger, t);
         synchronized (out)
         {
            try
            {
               writeExceptionResponse(out, RETURN_METHOD_INVOCATION_FAILED, callID, true, t);
            }
            finally
            {
               out.flush();
               out.reset();
            }
         }
   }

   /**
    * The caller chooses whether the failure is a system exception, which decides which interceptor
    * fires. The stream is flushed and reset even if writing fails.
    */
   void returnException(RMIOutputStream out, int callID, boolean isSystemException, Throwable t)
      throws IOException
   {
      synchronized (out)
      {
         try
         {
            writeExceptionResponse(out,
                                   RETURN_METHOD_INVOCATION_FAILED,
                                   callID,
                                   isSystemException,
                                   t);
         }
         finally
         {
            out.flush();
            out.reset();
         }
      }
   }

   /**
    * Writes the invoked status, then the result encoded by the method's declared return type. A
    * NotSerializableException is logged rather than thrown, and the stream is flushed and reset in
    * every case.
    */
   void returnMethodInvocationResponse(RMIOutputStream out, int callID, Method m, Object res)
      throws IOException
   {
      synchronized (out)
      {
         try
         {

               writeNormalResponse(out, RETURN_METHOD_INVOCATION_FAILED, callID,
                                   ANSWER_METHOD_INVOKED);

               m_protocol.writeValue(m.getReturnType(), out, res);
         }
         catch (NotSerializableException se)
         {
            m_logger.log(Level.WARNING, "Socket Write Error (3): {0}",se);
         }
         finally
         {
            out.flush();
            out.reset();
         }
      }

   }

   // writes the lower seven bytes of the id, most significant first
   private void write7byteLong(RMIOutputStream out, long id)
      throws IOException
   {
      // Example: id 300 is 0x12C, giving the bytes 0, 0, 0, 0, 0, 1, 44; bits 56 to 63 are never
      // sent. writeByte keeps only the low eight bits of each shifted value.
      out.writeByte((int) (id >>> 48));
      out.writeByte((int) (id >>> 40));
      out.writeByte((int) (id >>> 32));
      out.writeByte((int) (id >>> 24));
      out.writeByte((int) (id >>> 16));
      out.writeByte((int) (id >>> 8));
      out.writeByte((int) (id >>> 0));
   }

   /**
    * Frame shared by the normal and error replies: response code, call id as a compressed int,
    * whatever the reply interceptors append, then the status code. Interceptor data therefore sits
    * between the id and the status.
    */
   private void writeNormalResponse(RMIOutputStream out, int response, int callID, int status)
      throws IOException
   {
      writeCommandByte(out, response);
      IOUtils.writeCompressedInt(out, callID);
      m_protocol.getInterceptorManager().fireSendReplyInterceptor(m_serverInterceptors, out, callID);
      writeCommandByte(out, status);
   }

   /**
    * An error reply is a normal frame followed by the message in modified UTF; writeUTF needs a
    * non-null message.
    */
   private void writeErrorResponse(RMIOutputStream out, int response, int callID, int status, String message)
      throws IOException
   {
      writeNormalResponse(out, response, callID, status);
      out.writeUTF(message);
   }

   /**
    * Exception replies carry no status byte. After the code and call id, either the exception
    * interceptor or the reply interceptor writes, followed by a fixed compressed int and the
    * serialized exception.
    */
   private void writeExceptionResponse(RMIOutputStream out, int command, int callID,
                                       boolean isSystemException, Throwable t)
      throws IOException
   {
      writeCommandByte(out, command);
      IOUtils.writeCompressedInt(out, callID);

      if (isSystemException)
         m_protocol.getInterceptorManager().fireSendExceptionInterceptor(m_serverInterceptors, out, callID, t);
      else
         m_protocol.getInterceptorManager().fireSendReplyInterceptor(m_serverInterceptors, out, callID);

      // The fixed int is already on the stream when serialization fails, so the substitute
      // exception follows the same prefix.
      try
      {
         IOUtils.writeCompressedInt(out, 7);
         out.writeException(t);
      }
      catch (NotSerializableException se)
      {
         // send the serialization failure instead of the original exception
         out.writeException(se);
      }
   }

   /**
    * Only the low eight bits of the code reach the stream, as OutputStream.write defines.
    */
   private void writeCommandByte(RMIOutputStream out, int command)
      throws IOException
   {
      out.write(command);
   }

   /* constants */
   private final static int ASK_FOR_LOOKUP                = 3;
   /**
    * Request codes read by handleSingleRequest and matched in handleOrmiRequest; they must match
    * what clients send.
    */
   private final static int ASK_FOR_METHOD_INVOCATION     = 4;
   private final static int ASK_FOR_RELEASE_OBJECT        = 8;
   private final static int ASK_FOR_BIND                  = 14;
   private final static int ASK_FOR_UNBIND                = 17;
   private final static int ASK_FOR_LIST                  = 30;
   private final static int ASK_FOR_CLASS                 = 40;

   /**
    * The lookup, bind, unbind and list replies all use this as their refusal status, not only
    * lookups.
    */
   private final static int ASK_FOR_LOOKUP_REFUSED        = 7;

   /**
    * A lookup reply is this response code followed by one of the two answers below, or by an error
    * status and a message.
    */
   private static final int RETURN_OBJECT_INFORMATION     = 9;
   private static final int ANSWER_OBJECT_NOT_FOUND       = 1;
   private static final int ANSWER_OBJECT_FOUND           = 2;

   private static final int RETURN_OBJECT_BOUND           = 15;
   private static final int OBJECT_BOUND                  = 16;
   private static final int RETURN_OBJECT_UNBOUND         = 18;
   private static final int OBJECT_UNBOUND                = 19;
   private static final int RETURN_OBJECT_LISTED          = 39;
   private static final int CONTEXT_LISTED                = 34;
   private static final int RETURN_CLASS_DATA             = 41;

   private static final int EXCEPTION_OBJECT_ACCESS_DENIED = 35;
   private static final int EXCEPTION_OBJECT_BIND_DENIED   = 23;
   private static final int EXCEPTION_OPMN_UNSUPPORTED     = 35;


   /**
    * Class-data status, chosen by whether the connector returned a reply.
    */
   private static final int CLASS_NEW_VERSION             = 2;
   private static final int CLASS_LAST_VERSION            = 0;

   private static final int RETURN_OBJECT_RELEASED        = 52;
   private static final int OBJECT_RELEASED_OK            = 0;

   /**
    * Method replies use this one response code for every result: ANSWER_METHOD_INVOKED marks
    * success, while exception replies carry no status.
    */
   private static final int RETURN_METHOD_INVOCATION_FAILED = 10;
   private final static int ANSWER_METHOD_INVOKED         = 5;
   /* end of constants */

   private RMIProtocol          m_protocol;
   /**
    * Used by establishCallingContext to set up the caller's identity for method calls.
    */
   private RMIServerThreadMediator m_threadMediator;
   /**
    * Naming context used for lookups, bindings and listings; setContext can replace it.
    */
   private RMIServerContext      m_context;
   /**
    * Set by login or setUser and used in access checks and calling contexts; getConnectionInfo
    * reports a null name while it is unset.
    */
   private User                 m_user;

   /**
    * Passed unchanged into each request's interceptor context.
    */
   private AccessRegionSet m_subjectPropagationAccessRegionSet;

   /**
    * Server side interceptors, fired when requests are read and replies are sent.
    */
   LongHashMap m_serverInterceptors = new LongHashMap();
   /**
    * Filled on first use by the logger initialiser.
    */
   static Class loggerClass;

   /**
    * Turns a missing class into a NoClassDefFoundError that has the ClassNotFoundException as its
    * cause.
    */
   static Class classForName(String className)
   {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
   }

}
