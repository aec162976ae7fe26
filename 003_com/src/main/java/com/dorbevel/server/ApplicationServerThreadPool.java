package com.dorbevel.server;

import EDU.oswego.cs.dl.util.concurrent.Channel;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import com.dorbevel.util.ReleasableResourcePooledExecutor;
import com.dorbevel.util.ThreadPool;
import com.dorbevel.xml.XMLConfig;

import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.config.ApplicationServerConfig;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.ThreadPoolCallBackIf;

public class ApplicationServerThreadPool extends ThreadPool 
  implements ThreadPoolCallBackIf
{
  /**
   * Shared by all pools, so each new pool gets a distinct suffix, as in
   * "ApplicationServerThreadPool_0", then "_1".
   */
  private static int _poolId = 0;
  private ApplicationServerThreadPoolConfig _threadPoolConfig;
  private String _poolThreadName;
  private static Logger m_logger = 
    TraceLogger.getLogger(ApplicationServerThreadPool.class);

  /**
   * Creates an application server thread pool.
   */
  public ApplicationServerThreadPool( ThreadGroup threadGroup )
  {
    this( threadGroup, "ApplicationServerThreadPool" );
  }

  public ApplicationServerThreadPool( ThreadGroup threadGroup, String poolThreadName )
  {
    // The MBean is registered here, before init() sets _threadPoolConfig. The config setters and
    // persistConfigChange depend on init() having run.
    super( threadGroup, false );

    if( poolThreadName != null )
    {
      // Append a unique number to the thread pool name to allow
      // multiple thread pools in this process.
      _poolThreadName = poolThreadName + '_' + (_poolId++);
    }
    else
    {
      _poolThreadName = "ThreadPoolThread_" + (_poolId++);
    }

    m_logger.finest("ApplicationServerThreadPool created with name: " +
                      _poolThreadName );

    // Register the mbean when the thread pool is instantiated.
    registerMBean();

    setClassLoader( new ApplicationContextClassLoader() );
    // The factory is handed this pool and the group, so threads it creates belong to this pool.
    setThreadPoolFactory( new ApplicationServerThreadPoolFactory( this, threadGroup, false ) );
  }

  /**
   * Requires ApplicationServer.getInstance() to be non-null; otherwise a NullPointerException is
   * thrown.
   */
  public void init()
  {
    ApplicationServer instance = ApplicationServer.getInstance();
    ApplicationServerConfig config = instance.getConfig();
    _threadPoolConfig = config.getApplicationServerThreadPoolConfig();
    // Goes through the overriding setStackSize, which also tries to persist the config.
    setStackSize( _threadPoolConfig.getThreadStackSize() );

    if( _threadPoolConfig.isApplicationPoolEnabled() )
    {
      setPoolSize( _threadPoolConfig.getApplicationMinPoolSize(),
                   _threadPoolConfig.getApplicationMaxPoolSize() );
      setKeepAliveTime( _threadPoolConfig.getApplicationKeepAliveTime() );
      setQueueSize( _threadPoolConfig.getApplicationQueueSize() );
      setDebug( _threadPoolConfig.isApplicationPoolDebug() );

      if( this.isDebug() )
      {
        m_logger.fine( "Application Min Pool Size          : " +
          _threadPoolConfig.getApplicationMinPoolSize() );
        m_logger.fine( "Application Max Pool Size          : " +
          _threadPoolConfig.getApplicationMaxPoolSize() );
        m_logger.fine( "Application Queue Size             : " +
          _threadPoolConfig.getApplicationQueueSize() );
        m_logger.fine( "Application Thread Keep Alive Time : " +
          _threadPoolConfig.getApplicationKeepAliveTime() );
      }

      // The pooled mode uses the min/max/queue/keep-alive values set above. The threaded mode
      // ignores them.
      super.initPooled();
    }
    else
    {
      super.initThreaded();
    }
  }

  /**
   * These overrides make getPool() return a ReleasableResourcePooledExecutor, which the casts in
   * getExecutingThreadNames and the methods after it rely on.
   */
  protected PooledExecutor newPooledExecutor( Channel channel,
                                              int queueSize )
  {
    return new ReleasableResourcePooledExecutor( channel, queueSize );
  }

  protected PooledExecutor newPooledExecutor()
  {
    return new ReleasableResourcePooledExecutor();
  }

  /**
   * Short description of thread pool
   */
  public void printShort()
  {
    ApplicationServer as=ApplicationServer.getInstance();
    if(as!=null)
    {
      if(as.getHttpServer()!=null && as.getRMIServer()!=null)
      {
        System.out.println(System.currentTimeMillis()+":ThrP["+getPoolSize()+"] "+
                           "ThrQ["+getQueueSize()+"]");
      }
    }
    else
    {
      System.out.println(System.currentTimeMillis()+": TPool - P["+getPoolSize()+"] "+
                         "Q["+getQueueSize()+"]");

    }

  }

  /**
   * Set the minimum thread pool size config.
   * @param size 
   */
  public void setMinPoolSizeConfig( int size )
  {
    _threadPoolConfig.setApplicationMinPoolSize( size );
  }

  /**
   * Set the max thread pool size config.
   * @param size 
   */
  public void setMaxPoolSizeConfig( int size )
  {
    _threadPoolConfig.setApplicationMaxPoolSize( size );
  }

  /**
   * Set the thread pool keep alive time config.
   * @param timeInMs 
   */
  public void setKeepAliveTimeConfig( long timeInMs )
  {
    _threadPoolConfig.setApplicationKeepAliveTime( timeInMs );
  }

  /**
   * Set the thread pool debug flag config.
   * @param d debug flag -true or false-
   */
  public void setDebugConfig( boolean d )
  {
    _threadPoolConfig.setApplicationPoolDebug( d );
  }

  /**
   * Persist the configuration changes if we are using an XMLConfig
   * file. If we are not using an XMLConfig file nothing is persisted.
   */
  public void persistConfigChange()
  {
    // Writes only when the application pool is enabled and a server instance exists. A
    // non-XMLConfig configuration is silently skipped, while any other store failure is rethrown
    // as JMXRuntimeException.
    ApplicationServer instance = ApplicationServer.getInstance();
    if( _threadPoolConfig != null &&
        _threadPoolConfig.isApplicationPoolEnabled() &&
        instance != null )
    {
      try
      {
        m_logger.finest("persisting configuration changes.");
        XMLConfig xmlConfig = (XMLConfig)instance.getConfig();
        xmlConfig.store();
      }
      catch( ClassCastException cce )
      {
        // configuration is not an XMLConfig; nothing to persist
      }
      catch( Exception e )
      {
        throw new JMXRuntimeException( e );
      }
    }
  }

  /**
   * Set the debug flag without persisting the configuration.
   * @param _debug Debug flag -true or false-
   */
  public void setDebugFromMBean( boolean _debug )
  {
    // Changes only the running pool; compare setDebug, which also persists.
    super.setDebug( _debug );
  }

  /**
   * Set the debug flag and persist the configuration.
   * @param _debug debug flag -true or false-
   */
  public void setDebug( boolean _debug )
  {
    setDebugFromMBean( _debug );
    persistConfigChange();
  }

  public synchronized void destroy()
  {
    super.destroy();
    // Unregistered after the pool is destroyed, under this object's lock.
    unregisterMBean();
  }

  /**
   * Set the minimum thread pool size.
   * @param size minimum thread pool size
   */
  public void setMinPoolSizeFromMBean( int size )
  {
    // The FromMBean setters change the live pool only. The *Config setters change the stored
    // values, which persistConfigChange writes out.
    super.setMinPoolSize( size );
  }

  /**
   * Set the max thread pool size.
   * @param size maximum thread pool size
   */
  public void setMaxPoolSizeFromMBean( int size )
  {
    super.setMaxPoolSize( size );
  }

  /**
   * Set the thread pool keep alive time.
   * @param timeInMs keep alive time in msec.
   */
  public void setKeepAliveTimeFromMBean( long timeInMs )
  {
    super.setKeepAliveTime( timeInMs );
  }

  /**
   * Sets the thread stack size for the thread pool.
   */
  public void setStackSize( long threadStackSize )
  {
    super.setStackSize( threadStackSize );
    persistConfigChange();
  }

  public String[] getExecutingThreadNames()
  {
    return ((ReleasableResourcePooledExecutor) getPool()).getExecutingThreadNames();
  }

  public java.util.Set getConnectedUsers()
  {
    return ((ReleasableResourcePooledExecutor) getPool()).getConnectedUsers();
  }

  public java.util.Map getApplicationsInUse()
  {
    return ((ReleasableResourcePooledExecutor) getPool()).getApplicationsInUse();
  }

  /**
   * Register an MBean for this thread pool.
   * This is required so that the Thread Pool can be managed within JMX.
   */
  private void registerMBean()
  {
    MBeanServer mbs = Oc4jMBeanServerFactory.getMBeanServer();
    oracle.oc4j.admin.management.mbeans.ThreadPool threadPool = 
      new oracle.oc4j.admin.management.mbeans.ThreadPool( this, _poolThreadName );
    try
    {
      // An MBean already registered under the same name is replaced rather than failing with
      // InstanceAlreadyExistsException.
      if( mbs.isRegistered( threadPool.getObjectName() ) )
      {
        mbs.unregisterMBean( threadPool.getObjectName() );
      }
      // Every JMX failure is printed and rethrown unchecked, so a failed registration aborts the
      // constructor.
      mbs.registerMBean( ModelMBeanFactory.getModelMBean( threadPool ), 
                         threadPool.getObjectName() );
    }
    catch( MalformedObjectNameException me )
    {
      me.printStackTrace();
      throw new JMXRuntimeException( me );
    }
    catch( MBeanRegistrationException mbe )
    {
      mbe.printStackTrace();
      throw new JMXRuntimeException( mbe );
    }
    catch( InstanceAlreadyExistsException iaee )
    {
      iaee.printStackTrace();
      throw new JMXRuntimeException( iaee );
    }
    catch( InstanceNotFoundException infe )
    {
      infe.printStackTrace();
      throw new JMXRuntimeException( infe );
    }
    catch( NotCompliantMBeanException ncmbe )
    {
      ncmbe.printStackTrace();
      throw new JMXRuntimeException( ncmbe );
    }
    catch( MBeanException mbe )
    {
      mbe.printStackTrace();
      throw new JMXRuntimeException( mbe );
    }
  }

  /**
   * Unregister MBeans for this thread pool.
   */
  private void unregisterMBean()
  {
    try
    {
      MBeanServer mbs = Oc4jMBeanServerFactory.getMBeanServer();
      oracle.oc4j.admin.management.mbeans.ThreadPool threadPool = 
       new oracle.oc4j.admin.management.mbeans.ThreadPool( this,
        _poolThreadName );
      // Checks registration first so destroying a pool whose MBean is already gone does not throw.
      if( mbs.isRegistered( threadPool.getObjectName() ) )
      {
        mbs.unregisterMBean( threadPool.getObjectName() );
      }
    }
    catch( MalformedObjectNameException me )
    {
      me.printStackTrace();
      throw new JMXRuntimeException( me );
    }
    catch( InstanceNotFoundException infe )
    {
      infe.printStackTrace();
      throw new JMXRuntimeException( infe );
    }
    catch( MBeanRegistrationException mbe )
    {
      mbe.printStackTrace();
      throw new JMXRuntimeException( mbe );
    }
  }
}
