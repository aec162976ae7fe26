/*
 * Creates and caches, per service binary resource, the class loaders and adaptor instances that
 * services use. getAdaptorInstance builds a key from the service's resource href and the adaptor
 * class name, and returns a cached instance if it finds one. Otherwise it gets a loader through
 * getAdaptorClassLoader, loads the class and instantiates it. getAdaptorClassLoader returns the
 * stored loader for that href or creates an AdaptorClassLoader whose parent is this class's
 * loader. Services without binary resources never get their own loader. The two Hashtables are the
 * only state, and passivate empties just the loader table.
 */
package oracle.ds.v2.impl.engine;

import java.io.Serializable;
import java.util.Hashtable;

import oracle.ds.v2.DsException;
import oracle.ds.v2.adaptor.Adaptor;
import oracle.ds.v2.engine.DsEngineException;
import oracle.ds.v2.engine.DsEngineExceptionConstants;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.engine.SdAdaptor;
import oracle.ds.v2.service.engine.SdAdaptorConstants;
import oracle.ds.v2.service.engine.SdBinaryResources;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;

public class AdaptorClassLoaderManager implements DsEngineExceptionConstants, Serializable
{
   private static Logger ms_logger
                  = LoggerFactory.getInstance(AdaptorClassLoaderManager.class.getName());
   /**
    * Maps resource href to its AdaptorClassLoader; services whose binary resources share an href
    * share one loader.
    */
   private Hashtable m_htLoaders = new Hashtable();

  /**
   * Maps "href:className" to a shared Adaptor instance; passivate does not clear this table.
   */
  private Hashtable m_htAdaptors = new Hashtable();
   public AdaptorClassLoaderManager()
   {

   }

   /**
    * Example: a first call for a service with href "res1" finds nothing, creates a loader and
    * stores it under "res1". A second call for any service with href "res1" returns that same
    * loader.
    */
   public ClassLoader getAdaptorClassLoader(EngineDService dServ)
                   throws DsEngineException
   {
      ClassLoader cl = queryAdaptorClassLoader(dServ);
      if(cl == null)
      {
         // The parent is this class's own loader, so classes it can see remain visible to
         // adaptors.
         cl = new AdaptorClassLoader(getClass().getClassLoader(), dServ);
         saveAdaptorClassLoader(dServ, cl);
      }
      return cl;
   }

   public void passivate() throws DsException
   {
      // Only loaders are dropped; already cached adaptors are still returned by getAdaptorInstance
      // for a known key.
      m_htLoaders.clear();
   }

   public void activate(Object obj) throws DsException
   {
      // Nothing to do
   }

   // Adaptor instances are cached by jar id and class name, so later
   // calls reuse the cached instance
   public Adaptor getAdaptorInstance(EngineDService eds, SdAdaptor sdAdaptor)
                  throws DsEngineException
   {
      String szAdaptorClassName = getAdaptorClassName(sdAdaptor);
      String szJarId = getJarId(eds);
      if(szJarId == null)
      {
        // A service without binary resources uses the key ":pkg.MyAdaptor", so all such services
        // share one instance per class name.
        szJarId = "";
      }
      String szAdapKey = szJarId + ":" + szAdaptorClassName;
      Adaptor adaptor = (Adaptor)m_htAdaptors.get(szAdapKey);
      if(adaptor != null)
      {
        ms_logger.info("get cached Adaptor with key = " + szAdapKey);
        return adaptor;
      }
      try
      {

         ClassLoader cl = getAdaptorClassLoader(eds);

         Class clAdaptor = cl.loadClass(szAdaptorClassName);

          // Each key is created once and then handed to every later caller, so the instance is
          // shared by all executions that resolve the same key.
          adaptor = (Adaptor)clAdaptor.newInstance();
          m_htAdaptors.put(szAdapKey, adaptor);
          return adaptor;

      }
      catch(ClassNotFoundException cnfe)
      {
         throw new DsEngineException(ERR_ADAPTOR_NOT_EXIST, szAdaptorClassName, cnfe);
      }
      catch(ClassCastException cce)
      {
         // Thrown when the loaded class does not implement Adaptor.
         cce.printStackTrace();
         throw new DsEngineException(ERR_ADAPTOR_CAST_ERROR, szAdaptorClassName, cce);
      }
      catch(InstantiationException ie)
      {
         // Raised by newInstance when the class is abstract or an interface, or has no no-argument
         // constructor.
         throw new DsEngineException(ERR_ADAPTOR_INSTANTIATION_FAILURE, szAdaptorClassName, ie);
      }
      catch(IllegalAccessException iae)
      {
         throw new DsEngineException(ERR_ADAPTOR_ILLEGAL_ACCESS, szAdaptorClassName, iae);
      }
   }

   private ClassLoader queryAdaptorClassLoader(EngineDService dServ)
                   throws DsEngineException
   {
      String szKey = getJarId(dServ);
      // Without binary resources there is no separate loader, so this manager's own loader is used
      // and never stored.
      if(szKey == null) return getClass().getClassLoader();

      // Returns null if no loader is stored for this key yet
      return (ClassLoader)m_htLoaders.get(szKey);
   }

   private void saveAdaptorClassLoader(EngineDService dServ, ClassLoader cl)
                   throws DsEngineException
   {
      String szKey = getJarId(dServ);
      // Mirrors queryAdaptorClassLoader: a null href is never stored as a key.
      if(szKey != null)
      {
         m_htLoaders.put(szKey, cl);
      }
   }

   /**
    * The href of the service's binary resources, or null when it has none; a lookup failure
    * becomes ERR_INVALID_ADAPTOR_DEFINITION.
    */
   private String getJarId(EngineDService dServ) throws DsEngineException
   {
      try
      {
         SdBinaryResources br = dServ.getBinaryResources();
         if(br == null)
         {
            return null;
         }
         return br.getResourceHref();
      }
      catch(DServiceException e)
      {
         throw new DsEngineException(ERR_INVALID_ADAPTOR_DEFINITION, e);
      }
   }

   /**
    * The NAME value is taken as the fully qualified class name to load.
    */
   private String getAdaptorClassName(SdAdaptor sdAdaptor)
   {
      return sdAdaptor.getValue(SdAdaptorConstants.NAME);
   }
}
