/*
 * Local home for stateful session beans that creates instances through the invocation path and
 * builds wrapper objects by reflection. create caches the method state of the no-argument create
 * and invokes it with the thread's first-EJB flag cleared, restoring the flag afterwards.
 * newCreate and getWrapperInstance both rely on getWrapperClass, which loads the local wrapper
 * class once and caches its two constructors.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;
import com.dorbevel.server.ejb.interceptor.MethodState;

import java.lang.reflect.Constructor;

import javax.ejb.CreateException;

public class StatefulSessionDefaultLocalHomeImpl extends LocalStatefulSessionEJBHome implements StatefulSessionDefaultLocalHome {
   private MethodState createMethodState;
   private Class wrapperClass;
   /**
    * Set together with wrapperClass inside getWrapperClass, so each caller invokes that method
    * first and then uses these fields.
    */
   private Constructor newConstructor;
   private Constructor restoreConstructor;

   public Object create() throws CreateException {
      if (this.createMethodState == null) {
         // Looked up on the first call only; the remote home makes the same lookup with false as
         // the first argument.
         this.createMethodState = ((ExposableBeanDescriptor)this.getBeanDescriptor()).getMethodState(true, true, "create()Ljava/lang/Object;");
      }

      ThreadState thread = ThreadState.getCurrentState();
      // Remembers whether the flag was set before clearing it, so the finally block restores it
      // only in that case, even when the call throws.
      boolean _firstEJBOnStack = thread.getAndReset_firstEJBOnStack();

      Object result;
      try {
         Object[] params = new Object[0];
         Object response = null;

         try {
            response = this.OC4J_invokeMethod(this.createMethodState, params, thread);
         } catch (CreateException e) {
            throw e;
         } catch (Exception e) {
            this.__throwUncheckedException(e);
         }

         // The result is returned as produced, without the transport conversion the remote home
         // applies.
         result = response;
      } finally {
         if (_firstEJBOnStack) {
            thread.set_firstEJBOnStack();
         }

      }

      return result;
   }

   /**
    * Synchronized, so the lazy setup in getWrapperClass runs under this home's lock. Any
    * reflection failure, such as a context that is not a StatefulSessionContext, is wrapped by
    * EJBUtils.createEJBException.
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
    * Uses the five-argument constructor; id and checksum are boxed to fit its two long parameters.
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
    * Resolves the class from the descriptor's local wrapper name through the package's wrapper
    * class loader; any failure is rethrown as an EJBException.
    */
   private Class getWrapperClass() {
      if (this.wrapperClass == null) {
         try {
            String wrapperClassName = ((ExposableBeanDescriptor)this.getBeanDescriptor()).getLocalWrapperName();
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
    * Turns ClassNotFoundException into NoClassDefFoundError, keeping the original exception as the
    * cause.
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
