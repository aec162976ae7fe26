/*
 * Holds the shared services of one manager connection: log publisher, service and consumer-profile
 * queries, message factory, cache, sessions, adaptor class loading and type mapping. Every field
 * starts as null and is filled only through its setter. Each getter returns null until its setter
 * has been called.
 */
package oracle.ds.v2.impl.engine;

import oracle.ds.v2.message.DsMessageFactory;
import oracle.ds.v2.registry.ConsumerProfileQueryManager;
import oracle.ds.v2.registry.DServiceQueryManager;
import oracle.ds.v2.system.cache.CacheManager;
import oracle.ds.v2.system.event.LogEventPublisher;
import oracle.ds.v2.system.session.SessionManager;
import oracle.ds.v2.system.typemap.TypeMappingRegistry;

public class DefaultManagerConnectionContext implements ManagerConnectionContext
{
   private String m_szConsumer = null;
   private LogEventPublisher m_lep = null;
   private DServiceQueryManager m_sqm = null;
   private DsMessageFactory m_mf    = null;
   private ConsumerProfileQueryManager m_cpqm = null;
   private CacheManager m_cm = null;
   private SessionManager m_sm = null;
   /**
    * AdaptorManager and DefaultManagerExecutionContext read this to load adaptors. It must be set
    * before any configured adaptor is resolved through this connection.
    */
   private AdaptorClassLoaderManager m_aclm = null;
   /**
    * DefaultManagerExecutionContext.getXMLJavaMappingRegistry dereferences this, so it must be set
    * before that call.
    */
   private TypeMappingRegistry m_tmr = null;

   public DefaultManagerConnectionContext()
   {
   }

  public LogEventPublisher getLogEventPublisher()
  {
    return m_lep;
  }

  public void setLogEventPublisher(LogEventPublisher lep)
  {
    m_lep = lep;
  }

  public DServiceQueryManager getDServiceQueryManager()
  {
    return m_sqm;
  }

  public void setDServiceQueryManager(DServiceQueryManager sqm)
  {
    m_sqm = sqm;
  }

  public DsMessageFactory getDsMessageFactory()
  { return m_mf; }

  public void setDsMessageFactory(DsMessageFactory mf)
  { m_mf = mf; }

  public ConsumerProfileQueryManager getConsumerProfileManager()
  {
     return m_cpqm;
  }

  public void setConsumerProfileManager(ConsumerProfileQueryManager cpqm)
  {
     m_cpqm = cpqm;
  }

  public CacheManager getCacheManager()
  {
    return m_cm;
  }

  public void setCacheManager(CacheManager cm)
  {
    m_cm = cm;
  }

  public SessionManager getSessionManager()
  {
    return m_sm;
  }

  public void setSessionManager(SessionManager sm)
  {
    m_sm = sm;
  }

  public AdaptorClassLoaderManager getAdaptorClassLoaderManager()
  {
    return m_aclm;
  }

  public void setAdaptorClassLoaderManager(AdaptorClassLoaderManager aclm)
  {
    m_aclm = aclm;
  }

  public TypeMappingRegistry getTypeMappingRegistry()
  {
    return m_tmr;
  }

  public void setTypeMappingRegistry(TypeMappingRegistry tmr)
  {
    m_tmr = tmr;
  }

}
