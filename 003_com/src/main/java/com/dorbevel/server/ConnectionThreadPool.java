/*
 * Sets up and reports on a connection thread pool whose sizing all comes from the server's shared
 * ApplicationServerThreadPoolConfig. The constructor installs the pool's class loader and factory
 * and captures that config object. init must follow: it copies minimum and maximum size,
 * keep-alive time, queue size and the debug flag into the pool, then calls initPooled. The
 * set...Config methods write to the shared config object rather than calling the pool's own
 * setters.
 */
package com.dorbevel.server;

import com.dorbevel.server.http.HttpRequestHandler;
import com.dorbevel.server.http.HttpServer;
import com.dorbevel.server.rmi.RMIServer;

public final class ConnectionThreadPool
    extends ApplicationServerThreadPool
{
    private HttpRequestHandler httpHandlerCache = null;
    private HttpRequestHandler httpHandler      = null;

    private ApplicationServerThreadPoolConfig _threadPoolConfig = null;

    public ConnectionThreadPool( ThreadGroup threadGroup )
    {
        this( threadGroup, "ConnectionThreadPool" );
    }

    public
    ConnectionThreadPool( ThreadGroup threadGroup, String poolThreadName )
    {
        super( threadGroup, poolThreadName );
        setClassLoader( new ApplicationContextClassLoader() );
        setThreadPoolFactory(
            new ApplicationServerThreadPoolFactory( this,
                                                    threadGroup,
                                                    false ));
        // The server instance and its config must already exist when this pool is constructed,
        // since both are dereferenced here.
        _threadPoolConfig =
            ApplicationServer.getInstance().getConfig().
                                      getApplicationServerThreadPoolConfig();
    }

    public void
    init()
    {
        ApplicationServer.getInstance().getConfig();

        // Minimum and maximum are passed together, both read from the connection settings of the
        // config.
        setPoolSize(
            _threadPoolConfig.getConnectionMinPoolSize(),
            _threadPoolConfig.getConnectionMaxPoolSize() );

        long atime = _threadPoolConfig.getConnectionKeepAliveTime();
        setKeepAliveTime( atime );

        setQueueSize( _threadPoolConfig.getConnectionQueueSize() );
        setDebug( _threadPoolConfig.isConnectionPoolDebug() );

        // The values echoed come from the config again, so they match what was just applied to the
        // pool.
        if ( isDebug() )
        {
            System.out.println(
                "Connection Min Pool Size          : " +
                _threadPoolConfig.getConnectionMinPoolSize() );
            System.out.println(
                "Connection Max Pool Size          : " +
                _threadPoolConfig.getConnectionMaxPoolSize() );
            System.out.println(
                "Connection Queue Size             : " +
                _threadPoolConfig.getConnectionQueueSize() );
            System.out.println(
                "Connection Thread Keep Alive Time : " +
                _threadPoolConfig.getConnectionKeepAliveTime() );
        }

        // Called last so the pool starts with the limits set above.
        super.initPooled();
    }

    public void
    printShort()
    {
        ApplicationServer server = ApplicationServer.getInstance();

        if ( server != null )
        {
            HttpServer httpServer = server.getHttpServer();
            RMIServer rmiServer   = server.getRMIServer();

            // With a server but no HTTP or RMI server nothing is printed; otherwise the line reads
            // like "T:CxP[5] CxQ[0] - WebC[2] RmiC[1] ", T being the current time in milliseconds.
            if ( httpServer != null && rmiServer != null )
            {
                System.out.println(
                              System.currentTimeMillis() + ":" +
                              "CxP[" + getPoolSize() + "] " +
                              "CxQ[" + getQueueSize() + "] - " +
                              "WebC[" + httpServer.getRunningHandlers() + "] " +
                              "RmiC[" + rmiServer.getNumHandlers() + "] " );
            }
        }
        else
        {
            // Reached only when no server instance exists.
            System.out.println(
                System.currentTimeMillis() + ": " +
                "TPool - " +
                "P[" + getPoolSize() + "] " +
                "Q[" + getQueueSize() + "]" );
        }
    }

    public void
    setMinPoolSizeConfig( int size )
    {
        // Changes only the shared config; init is where the pool reads these values.
        _threadPoolConfig.setConnectionMinPoolSize( size );
    }

    public void
    setMaxPoolSizeConfig( int size )
    {
        _threadPoolConfig.setConnectionMaxPoolSize( size );
    }

    public void
    setKeepAliveTimeConfig( long timeInMs )
    {
        _threadPoolConfig.setConnectionKeepAliveTime( timeInMs );
    }

    public void
    setDebugConfig( boolean d )
    {
        _threadPoolConfig.setConnectionPoolDebug( d );
    }
}
