/*
 * Remote home for stateful session beans that mirrors the local default home, but uses the remote
 * wrapper class and converts results for the transport. create caches the method state of the
 * no-argument create, invokes it with the thread's first-EJB flag cleared, passes the result
 * through the application's transport manager, and restores the flag afterwards. Wrapper creation
 * goes through getWrapperClass, which loads the class once and caches its two constructors.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;
import com.dorbevel.server.ejb.interceptor.MethodState;

import java.lang.reflect.Constructor;
import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class StatefulSessionDefaultRemoteHomeImpl extends RemoteStatefulSessionEJBHome implements StatefulSessionDefaultRemoteHome {
   private MethodState createMethodState;
   private Class wrapperClass;
   private Constructor newConstructor;
   private Constructor restoreConstructor;

   public Object create() throws CreateException, RemoteException {
      if (this.createMethodState == null) {
         // Looked up on the first call only; the false first argument is what separates this
         // lookup from the local home's.
         this.createMethodState = ((ExposableBeanDescriptor)this.getBeanDescriptor()).getMethodState(false, true, "create()Ljava/lang/Object;");
      }

      ThreadState thread = ThreadState.getCurrentState();
      // The finally block restores the flag only if it was set before this call, so a call that
      // throws leaves the flag as it found it.
      boolean _firstEJBOnStack = thread.getAndReset_firstEJBOnStack();

      Object result;
      try {
         boolean _firstEJBOn_RMI_Stack = false;
         Object[] params = new Object[0];
         Object response = null;

         try {
            response = this.OC4J_invokeMethod(this.createMethodState, params, thread);
         } catch (CreateException e) {
            throw e;
         } catch (RemoteException e) {
            throw e;
         } catch (Exception e) {
            this.__throwUncheckedException(e);
         }

         // The raw response is replaced by the object the transport manager returns for it, and
         // create returns that object.
         result = this.getApplication().getTransportManager().getTransportSpecificResponseObject(response);
      } finally {
         if (_firstEJBOnStack) {
            thread.set_firstEJBOnStack();
         }

      }

      return result;
   }

   /**
    * Synchronized, so getWrapperClass fills the cached fields under this home's lock; reflection
    * failures are wrapped by EJBUtils.createEJBException.
    */
   public synchronized AbstractEJBObject newCreate(AbstractEJBContext _ctx) {
      this.getWrapperClass();

      try {
         return (AbstractEJBObject)this.newConstructor.newInstance(this, _ctx);
      } catch (Exception e) {
         throw EJBUtils.createEJBException(e);
      }
   }

   /**
    * Builds a wrapper through the (home, context, long, long, String) constructor, with id and
    * checksum boxed for the reflective call.
    */
   public StatefulSessionEJBObject getWrapperInstance(StatefulSessionContext ctx, long id, long checksum, String user) {
      this.getWrapperClass();

      try {
         return (StatefulSessionEJBObject)this.restoreConstructor.newInstance(this, ctx, new Long(id), new Long(checksum), user);
      } catch (Exception e) {
         throw EJBUtils.createEJBException(e);
      }
   }

   /**
    * Uses the descriptor's remote wrapper name where the local home uses the local one. Both
    * constructors are resolved in the same step, and any failure becomes an EJBException.
    */
   private Class getWrapperClass() {
      if (this.wrapperClass == null) {
         try {
            String wrapperClassName = ((ExposableBeanDescriptor)this.getBeanDescriptor()).getRemoteWrapperName();
            this.wrapperClass = this.ejbPackage.getWrapperClassLoader().loadClass(wrapperClassName);
            this.newConstructor = this.wrapperClass.getConstructor(class$com$dorbevel$server$ejb$AbstractEJBHome != null ? class$com$dorbevel$server$ejb$AbstractEJBHome : (class$com$dorbevel$server$ejb$AbstractEJBHome = class$("com.dorbevel.server.ejb.AbstractEJBHome")), class$com$dorbevel$server$ejb$StatefulSessionContext != null ? class$com$dorbevel$server$ejb$StatefulSessionContext : (class$com$dorbevel$server$ejb$StatefulSessionContext = class$("com.dorbevel.server.ejb.StatefulSessionContext")));
            this.restoreConstructor = this.wrapperClass.getConstructor(class$com$dorbevel$server$ejb$AbstractEJBHome != null ? class$com$dorbevel$server$ejb$AbstractEJBHome : (class$com$dorbevel$server$ejb$AbstractEJBHome = class$("com.dorbevel.server.ejb.AbstractEJBHome")), class$com$dorbevel$server$ejb$StatefulSessionContext != null ? class$com$dorbevel$server$ejb$StatefulSessionContext : (class$com$dorbevel$server$ejb$StatefulSessionContext = class$("com.dorbevel.server.ejb.StatefulSessionContext")), Long.TYPE, Long.TYPE, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
         } catch (Exception e) {
            throw EJBUtils.createEJBException(e);
         }
      }

      return this.wrapperClass;
   }

   /**
    * Loads a class by name for the static Class fields and rethrows a missing class as
    * NoClassDefFoundError, keeping its cause.
    */
   static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
      }
   }

   // Class literals, resolved lazily by class$
   static Class class$com$dorbevel$server$ejb$AbstractEJBHome;
   static Class class$com$dorbevel$server$ejb$StatefulSessionContext;
   static Class class$java$lang$String;
}
