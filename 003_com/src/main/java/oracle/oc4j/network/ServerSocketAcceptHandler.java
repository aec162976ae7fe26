package oracle.oc4j.network;

import EDU.oswego.cs.dl.util.concurrent.Mutex;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.util.DoubleLinkedList;
import com.dorbevel.util.DoubleLinkedListNode;
import com.dorbevel.util.ThreadPool;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.logging.Level;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/// The handler for the socket that are accepted by the listen
public class ServerSocketAcceptHandler {

  // Create a ReadHandlerPool
  private  static ReadHandlerPool createHandlerPool(int max,int min,ServerSocketAcceptHandler owner) {
    // The pool constructor takes min before max, which is the reverse of this method's parameters.
    // The idle wait is 1000 ms and the maximum lifetime is Long.MAX_VALUE.
    return new ReadHandlerPool(min,max,1000L,Long.MAX_VALUE);
  }

  public ServerSocketAcceptHandler(NIOServerSocketDriver serverSocketDriver,InetSocketAddress endPoint,int backlog) {
      this.serverSocketDriver = serverSocketDriver;
      this.endPoint = endPoint;
      this.backlog = backlog;
      // Housekeeping stays off (nextHouseKeeping = Long.MAX_VALUE) until enableHouseKeeping() is
      // called.
      this.disableHouseKeeping();

      idleHandlers = new ServerSocketAcceptHandler.IdleHandlers();

      setBlockingAccept(true);
      setBlockingRead(false);
      shutdownInvoked = false;
      // By default there is no connection limit until setMaxConnection is called.
      connMgr = new ConnectionCount(Integer.MAX_VALUE);
      
  }

// processing  a client socket that has been accepted
  void procAccepted(SelectionKey key,SocketChannel channel,Socket socket)  {
      // This is recorded before the count is taken because both suspend paths and the delayed
      // accept or reject logic read lastAccepted, not the arguments.
      lastAccepted = new AcceptedSocketInfo(key,channel,socket);
      // increment() counts this socket first. At the limit it suspends accepting and returns
      // false, so the socket is not launched here; the delayed path handles it.
      if(!connMgr.increment())
      	return;
      	getThreadPool().launch( new AcceptHandlerHorse(key,channel,socket));  
  }

  private NIOServerSocketDriver serverSocketDriver;
  // endPoint for this handler
  private ServerSocketChannel serverSocketChannel;
  private InetSocketAddress endPoint;
  private ServerSocket serverSocket;
  private int backlog;
  private  ConnectionCount  connMgr;


  // Thread pool that processes accepted connections
  private ThreadPool threadPool;


  // Alternative thread pool
  private ThreadPool emergencyThreadPool;
  // Max time a delayed connection can wait before it is processed (normally timeout) in ms
  private long maxDelayedAcceptWaitTime=60000;

/// ssl Setting
  private SSLSocketFactory sslSocketFactory;



  private long MAX_READ_WAIT=120000L;

  protected static boolean DEFAULT_MORE_REQUEST_FLAG=true;


  private boolean defaultMoreRequestFlag=DEFAULT_MORE_REQUEST_FLAG;

  private volatile boolean suspended;


  // default housekeeping interval
  private static final long DEFAULT_HOUSEKEEPING_INTERVAL = 1000L * 3;

  // housekeeping interval for this accept handler
  private long houseKeepingInterval=DEFAULT_HOUSEKEEPING_INTERVAL;

  // next time housekeeping will occur
  private long nextHouseKeeping;

  // list of currently idle read handlers
  private IdleHandlers idleHandlers;

/// blocking options
  private boolean blockingAccept;
  private boolean blockingRead;




  private ReadHandlerPool handlerPool;

  private int localPort=-1;

  // properties for resource pooling
  public static final int NO_POOLING = -1;
  public static final int UNBOUND_POOLING = 0;

  private AcceptImpl impl;


  // set once shutdown has begun
  private volatile boolean shutdownInvoked;




/**
* This will create a new pool or use one already existing
* @param allowShare set to true if you want to reuse an existing pool
* @param poolName a unique string under which you want the pool be be named or retrieved
* @param maxPoolSize maximum size of a pool if created
* @param minPoolSize minimum size of a pool if created
*/ 
  public void setPoolOptions(boolean allowShare,String poolName,int maxPoolSize,int minPoolSize) {
    if(!allowShare) {
          handlerPool = createHandlerPool(maxPoolSize,minPoolSize,this);
      }  else {
        // Shared pools are keyed by name across all accept handlers. The sizes given here apply
        // only when the pool is first created under that name.
        synchronized(sharedPools)  {
          handlerPool = (ReadHandlerPool) sharedPools.get(poolName);
          if(handlerPool==null)  {
            handlerPool = createHandlerPool(maxPoolSize,minPoolSize,this);
            sharedPools.put(poolName,handlerPool);
          }
        }
     }
      // Registration happens for both private and shared pools. shutdown() reverses it with
      // unregister.
      handlerPool.register(this);
  }
  
  private void resumeAccept()
  {
    setSuspended(false);
    impl.resumeAccept();
    return;
  }

  private void suspendAccept() throws IOException {
    impl.suspendAccept();
    return;
  }


  public void setSSLSocketFactory(SSLSocketFactory _sslSocketFactory) {
    this.sslSocketFactory = _sslSocketFactory;
  }

  /**
  * Enables a different connection limit for this acceptHandler
  */
  public void setMaxConnection(int maxConnection) {
      connMgr.setMaxConnection(maxConnection);
  }

/**
* Specify if the mode allows to block on the listen socket
*/
  public void setBlockingAccept(boolean blockingAccept) {
      this.blockingAccept = blockingAccept;
  }

/**
* Specify if the mode allows to block on read
*/
  public void setBlockingRead(boolean blockingRead) {
      this.blockingRead = blockingRead;
  }

  private boolean isSSLEnabled() {
      return sslSocketFactory!=null;
  }



  private boolean isSuspended() {
      return suspended;
  }


  private void setSuspended(boolean supsended) {
      this.suspended = supsended;
  }


/**
* bind the end point listener
*/
  void connect() throws IOException   {

       // The accept model is fixed at connect time. Changing setBlockingAccept afterwards has no
       // effect on a connected handler.
       if(blockingAccept) {
        impl = new BImpl();
      } else {
        impl = new NBImpl();
      }
    impl.connect();



  }



/**
* Binds the real and SSL sockets to the read handler.
*/
  private boolean doBindSockets(ServerSocketReadHandler handler,Socket realSocket,SSLSocket sslSocket) {
    try {
      handler.bindAcceptHandler(this);
      handler.setSockets(realSocket,sslSocket);
      handler.bindSocket();
    }
    catch(Throwable t) {
       // A handler that failed to bind is released without reuse, and false tells the caller not
       // to run it.
       handlerPool.releaseHandlerNoEx(handler,false);
       return false;
    }
    return true;
  }


  void selectorThreadHouseKeeping() {
      // do nothing here
  }



/**
* After the real and SSL sockets has been set, bind them together so that read and write works.
* Then run the handler either on a new pool thread or in the current thread.
*/
  private void procClientSocket(Socket realSocket,SSLSocket sslSocket,boolean newThread)  {
      ServerSocketReadHandler handler=null;


        handler = handlerPool.getHandler(getLocalPort());



    if(!doBindSockets(handler,realSocket,sslSocket)) {
          noExCloseSocket(realSocket,"Exception in socket.close",Level.WARNING);
          connMgr.decrement();
          return;  
    }


    // With newThread false, the handler runs on the caller's thread. AcceptHandlerHorse uses this
    // because it already runs on a pool thread.
    if(newThread) 
        getThreadPool().launch(handler.getSafeRunnable());
    else 
        handler.getSafeRunnable().run();

  }

/**
*  Sslhandshaking using SUN JSSE standard
*  tricky SUN APi needs to have an underlying connected socket before handshaking.
*/
  private SSLSocket doSSLHandShaking(Socket clientSocket) throws IOException  {

      // A null result means plain, non-SSL processing.
      if(!isSSLEnabled())
          return  null;

        // The autoClose argument is true, so closing the SSL socket also closes the underlying
        // client socket. The handshake requires that socket to be connected already.
        SSLSocket sslSocket = (SSLSocket)  sslSocketFactory.
                  createSocket(
                    clientSocket,
                    endPoint.getHostName(),
                    endPoint.getPort(),
                    true
                  );

      // The server side of the handshake must not run in client mode.
      sslSocket.setUseClientMode(false);
      sslSocket.startHandshake();

     return  sslSocket;

  }

/**
* Invoked to gracefully close a socket
* @param socket to close
* @param loggingArea used for logging exception, no logging if null
*/
  void noExCloseSocket(Socket socket,String loggingArea,Level logLevel) {
      try {
       if(isSSLEnabled())  {
          // The SSL socket performs blocking I/O on the channel's socket, so the channel is put
          // back into blocking mode before it is shut down.
          try {socket.getChannel().configureBlocking(true);} catch (Exception ex){}
        }
        try {socket.shutdownInput();} catch (Exception ex){}
        try {socket.shutdownOutput();} catch (Exception ex){}
        socket.close();
      } catch(Exception ex) {
        // Failures are only logged when a logging area is given and the level is enabled. A null
        // area keeps the close silent.
        if((ServerSocketDriver.logger.isLoggable(logLevel)) && (loggingArea!=null))
          ServerSocketDriver.logger.log(logLevel,loggingArea,ex);
      }
  }

  private void noExCloseServerSocket(ServerSocket sSocket,String loggingArea,Level logLevel) {
      try {
        sSocket.close();
      } catch(Exception ex) {
        if((ServerSocketDriver.logger.isLoggable(logLevel)) && (loggingArea!=null))
          ServerSocketDriver.logger.log(logLevel,loggingArea,ex);
      }
  }

  /// Method to override in sub classes
/**
* Subclasses may implement their own factory readHandler
*/
  protected ServerSocketReadHandler getReadHandler() {
     return  new ServerSocketReadHandler();
  }

// may be invoked by several threads
// A Mutex should have been set
  public void rejectDelayedAcceptedNoSync() {
    try{
      // When a subclass does not supply a rejection reply, the socket is just closed. The finally
      // block still runs and releases the count.
      if(!overwriteHandleDelayedAccepted()) {
          noExCloseSocket(lastAccepted.socket,null,Level.WARNING);
          return;
         
      }
      try {
       doSSLHandShaking(lastAccepted.socket);
      } catch(IOException iox) {
        if(ServerSocketDriver.logger.isLoggable(Level.WARNING))
          ServerSocketDriver.logger.log(Level.WARNING,"IOException in ServerSocketAcceptHandler$AcceptHandlerHorse:run",iox);
      }
      try {
        // This gives a subclass the chance to write a reply to the client before the socket is
        // closed.
        handleDelayedAccepted(lastAccepted.socket.getOutputStream());
      } catch(Exception  any) {
        if(ServerSocketDriver.logger.isLoggable(Level.WARNING))
          ServerSocketDriver.logger.log(Level.WARNING,"IOException in timing out delayed accepted socket", any);
      }

    }
    finally {
      // This always runs, so every rejected delayed socket releases the count taken in
      // procAccepted exactly once.
      noExCloseSocket(lastAccepted.socket,"Exception in socket.close",Level.WARNING);
      connMgr.decrement();
    }

  }

/**
* Get the underlying SocketChannel associated with this handler
*/
  public ServerSocketChannel getServerSocketChannel()  throws IOException {
      // The channel is opened and bound lazily, once. shutdown() sets it back to null.
      if(serverSocketChannel==null) {
        serverSocketChannel = ServerSocketChannel.open();
        serverSocket = serverSocketChannel.socket();
        serverSocket.bind(endPoint,backlog);
        // Port 0 binds an ephemeral port, so the real port is read back from the socket.
        if(endPoint.getPort()==0) 
          localPort =serverSocket.getLocalPort();
        else 
          localPort = endPoint.getPort();     
      }
    return serverSocketChannel;
  }


/**
* Get the Address
*/
  public SocketAddress getEndPoint() {
    return endPoint;
  }

/**
* It is possible for the listen thread to accept a socket just before this extension object
* is fully created. 
*/
  public boolean waitForAlive()  {
      // This gives a fixed 50 ms delay before the accept loop starts taking sockets.
      try {Thread.sleep(50);} catch (InterruptedException ix) {}
      return true;

  }


/**
* Return to select set
*/
  private void persistConnection(ServerSocketReadHandler handler) {
      try {
          // The handler joins the idle list, where it can expire, before it is registered for
          // read.
          if(isIdleTimeoutNeeded()) 
             idleHandlers.addReadHandler(handler);  
            handler.onRegisterForRead();
            serverSocketDriver.selectForRead(handler);         
      } catch(Throwable t) {
          if(ServerSocketDriver.logger.isLoggable(Level.WARNING))
            ServerSocketDriver.logger.log(Level.WARNING,"Exception in persisting a connection",t);
      }

  }

/**
* Invoked by write handler when it is finished writing an answer
*/
  void endReadHandlerRun(boolean _moreRequest,ServerSocketReadHandler _readHandler)  {
      endReadHandlerRun(_moreRequest,_readHandler,MAX_READ_WAIT);
  }
/**
*@param _moreRequest set to true if conn should be persistant
* @param _readWait maximum wait in milliseconds for a read handler
*/
   void endReadHandlerRun(boolean _moreRequest,ServerSocketReadHandler handler,long _readWait)  {
      // During shutdown a keep-alive request is refused. The socket is closed and the handler
      // takes the release path below.
      if(shutdownInvoked && _moreRequest)  {
            // if shutdownInvoked, force the connection to be closed
            noExCloseSocket(handler.getSocket(),"AcceptHandler shut-down in progress, forcing close the socket",Level.WARNING);
        _moreRequest = false;
      }

      // A persisted connection keeps its count. The count drops only when the handler is released.
      if(_moreRequest) {
          persistConnection( handler);
      } else {
          boolean reuseHandler=true;
          try {
              handler.unbindSocket();
          } catch(Throwable t) {
            // do not reuse a handler that failed to unbind
            reuseHandler = false;
          }
          // A handler whose unbind threw is released without reuse, so it is discarded rather than
          // pooled again.
          handlerPool.releaseHandler(handler,reuseHandler);
          connMgr.decrement();
      }
  }


    public void setThreadPool(ThreadPool _threadPool) {
        threadPool = _threadPool;
    }


  public ThreadPool getThreadPool() {
        return threadPool;
    }



    protected boolean overwriteHandleDelayedAccepted()  {
      return false;
  }


  protected void handleDelayedAccepted(OutputStream os)  { }


/**
*  @param _second timeout  before delayed connection is warned in seconds
*/
  public void setMaxWaitingTimeSeconds(long _second) {
    // Seconds are converted to milliseconds, for example 30 becomes 30000.
    maxDelayedAcceptWaitTime = 1000L*_second;
  }

  protected ServerSocketReadHandler getTimeoutReadHandler() {
      return null;
  }


  public ThreadPool getEmergencyThreadPool() {
    return emergencyThreadPool;
  }


  public void setEmergencyThreadPool(ThreadPool _tpool) {
    emergencyThreadPool = _tpool;
  }


  public NIOServerSocketDriver  getDriver()  {
    return serverSocketDriver;
  }




// Closes idle connections
// Stops accepting
// Closes the ServerSocket
// Unregisters from the handler pool
  public void shutdown() {

    // This is set first so that accept loops, keep-alive decisions and close errors all see that
    // shutdown is in progress.
    shutdownInvoked = true;
    idleHandlers.clear();
    impl.shutdown();
    noExCloseServerSocket(serverSocket,null,Level.WARNING);
    handlerPool.unregister(this);
    this.serverSocketChannel=null;

  }


  public int getLocalPort() {
    return localPort;
  }

/**
* get the Idle socket timeout 
*
*/
  public long getIdleSocketTimeout() { return 1000L*60L; }

  // return true if an idle socket timeout is configured
  boolean isIdleTimeoutNeeded()  {  return getIdleSocketTimeout()>0L;  }
/**
 * This method is to be called on a regular basis to purge inactive
 * streams etc.
 */
  public void housekeeping() {
    // first off, determine if it is time to do housekeeping
    final long current = System.currentTimeMillis();
    // This limits the work to at most once every houseKeepingInterval, which defaults to 3000 ms.
    if (current < nextHouseKeeping)
      return;

    nextHouseKeeping = current + houseKeepingInterval;

    idleHandlers.expireHandlers();
    impl.housekeeping(current);
  }



  // called when a delayed accepted connection is to be processed
  protected void procDelayedAccepted() {
      // first close the oldest idle connection to free resources
      idleHandlers.expireOneHandler();
      // second we check that we have sufficient resources to proceed with this one
      if(!connMgr.maxConnectionsExceed())
      	getThreadPool().launch( new AcceptHandlerHorse(lastAccepted.key,lastAccepted.channel,lastAccepted.socket));
      else
      	rejectDelayedAccepted();

  }


  protected void rejectDelayedAccepted() {
      impl.rejectDelayedAccepted();
  }



// start housekeeping
  void enableHouseKeeping() {
      this.nextHouseKeeping = System.currentTimeMillis() + houseKeepingInterval;
  }


// stop housekeeping
  void disableHouseKeeping() {
      this.nextHouseKeeping = Long.MAX_VALUE;
  }

  public boolean  removeFromIdle(ServerSocketReadHandler handler)  {
      return idleHandlers.removeHandler(handler);
  }



/**
 * class the holds the information we have about currently idle
 * readHandlers..
 * Idle connections are expired by closing their socket.
 */
  public class IdleHandlers extends DoubleLinkedList {

/**
 * add a read handler to the idle list.. usually done after a new request.
 */

  public  void addReadHandler(ServerSocketReadHandler handler) {
      addLast(handler.getIdleDLLNode());
  }


/**
   *  Do here the <i> bunch </i> of action required to pull a worker out of read state
   */
  private void closeIdleHandler(ServerSocketReadHandler handler) {		
      // cancel the selection key, close the idle socket and end the handler run
      try {
          SelectionKey key= handler.getChannel().keyFor(serverSocketDriver.getSelector());
          // The key is cancelled before the socket is closed so the selector stops reporting reads
          // for this handler.
          key.cancel();
      } catch(Exception ex) {
        // might occur if shutdownInvoked,because call is concurrent
        if((!shutdownInvoked) && ServerSocketDriver.logger.isLoggable(Level.WARNING))
             ServerSocketDriver.logger.log(Level.WARNING,"Exception in SelectionKey cancel",ex);
      }
       noExCloseSocket(handler.getSocket(),"close the idle connection",Level.WARNING);
       // Never persist the connection
       endReadHandlerRun(false,handler,0L);

  }


/**
 * called on housekeeping-
 */
  public void expireHandlers() {
    final long current = System.currentTimeMillis();
        synchronized ( this) {
            DoubleLinkedListNode node;
            // Handlers are added with addLast, so the list runs from oldest to newest. Scanning
            // stops at the first one that has not expired.
            while ((node=peek())!=null) {
              ServerSocketReadHandler handler = (ServerSocketReadHandler) node.getRealNode();

              // have we waited too long? if so, this handler expired..
              if (!handler.waitTooLongREAD_OP(current)) {
                break;
              }
              // do all the actions require to break out of read, forget about handler, mark as
              // to close and free it for other usage

              closeIdleHandler(handler);
              removeFirst();


          }
      }
  }

  /**
   * closes the oldest idle handler, if any
   */
  public void expireOneHandler() {
            synchronized (this) {
              DoubleLinkedListNode node = peek();
              if (node!= null) {
                  ServerSocketReadHandler handler = (ServerSocketReadHandler) node.getRealNode();
                  // do all the actions require to break out of read, forget about handler, mark as
                  // to close and free it for other usage

                  closeIdleHandler(handler);
                  removeFirst();
              }
            }


  }

  

/**
 * @return true if found and removed
 * @param handler read handler to remove..
 */
  public boolean removeHandler(ServerSocketReadHandler handler) {
      return remove(handler.getIdleDLLNode());
  }


  public void clear() {
    // ConnCounterLock is taken before the list lock. This blocks BImpl suspend/resume while the
    // idle list is being emptied, and any other code taking both locks must use the same order.
    synchronized (connMgr.ConnCounterLock)  {           // Synchronising here prohibits channel read while shuting down
        synchronized(this)    {
          DoubleLinkedListNode node;
            while((node=(peek()))!=null) {
                closeIdleHandler( (ServerSocketReadHandler) node.getRealNode());
                removeFirst();
            }
        }
      }

  }



}


/**
* Launch SSL handShaking (optionnal) and processing of client socket on its own thread
*/
  public class AcceptHandlerHorse implements Runnable {
      private SelectionKey selectionKey;
      private SocketChannel clientSocketChannel;
      private SSLSocket sslSocket;
      private Socket socket;

      public AcceptHandlerHorse(SelectionKey  key,SocketChannel  cSocketChannel,Socket socket) {
              selectionKey=key;
              clientSocketChannel=cSocketChannel;
              this.socket=socket;
      }

      public  void  run() {
          try {
            sslSocket = doSSLHandShaking(clientSocketChannel.socket());
          } catch(IOException iox) {
            if(ServerSocketDriver.logger.isLoggable(Level.WARNING))
              ServerSocketDriver.logger.log(Level.WARNING,"IOException in ServerSocketAcceptHandler$AcceptHandlerHorse:run",iox);
            // The count taken in procAccepted must be released here, because no handler will ever
            // call endReadHandlerRun for this socket.
            noExCloseSocket(socket,"Exception in socket.close",Level.WARNING);
            connMgr.decrement();
            return;
          }
          procClientSocket(socket,sslSocket,false);
      }
  }

// counts open connections and suspends accepting when the limit is exceeded
    private class ConnectionCount  {
      private int maxConnection;
      private volatile int connectionCounter;
      Object ConnCounterLock = new Object();

      ConnectionCount(int maxConnection)  { setMaxConnection(maxConnection); }

      /**
       * This runs once for every connection that ends. When accepting is suspended and the count
       * has fallen below the limit, accepting resumes.
       */
      void decrement() {
           synchronized(this) { connectionCounter--; }

          if(isSuspended()) {   // there is a connection that cannot be accepted
            if(!maxConnectionsExceed())
                  resumeAccept();
        }
      }

      protected boolean maxConnectionsExceed() {
          return connectionCounter>=maxConnection;
      }

      boolean increment() {
          // The counter is raised before the limit check, so a false result still leaves this
          // socket counted. The delayed path must later decrement it, whether it processes or
          // rejects the socket.
          synchronized(this) { connectionCounter++; }
          if(!maxConnectionsExceed())
        	return true;
          else {
          	try{
          		// In BImpl this blocks the accept thread for up to maxDelayedAcceptWaitTime and
          		// then processes the socket. In NBImpl it only deregisters accept interest and
          		// sets a deadline.
          		setSuspended(true);
          		suspendAccept();
          	}
          	catch(Exception ex) {
          		// If suspending failed, the count is undone because no delayed path will run to
          		// release it.
          		synchronized(this) { connectionCounter--; }
                if(ServerSocketDriver.logger.isLoggable(Level.WARNING))
                  ServerSocketDriver.logger.log(Level.WARNING,"Exception in ServerSocketAcceptHandler:suspendAccept",ex);
          	}
          }
        	return false;
      }
      /**
      * Enables a different connection limit for this acceptHandler
      */
      void  setMaxConnection(int maxConnection) {
          this.maxConnection=maxConnection;
      }

  }

// information about an accepted socket
private static class AcceptedSocketInfo {
	  AcceptedSocketInfo(SelectionKey key,SocketChannel channel,Socket socket) {
		    this.key=key;
		    this.channel=channel;
		    this.socket=socket;
	  }
	  AcceptedSocketInfo(AcceptedSocketInfo info) {
		    key=info.key;
		    channel=info.channel;
		    socket=info.socket;
	  }
	  public boolean equals(Object other) {
		 AcceptedSocketInfo o = (AcceptedSocketInfo) other;
		 return(o.socket.equals(this.socket)) ;

	  }
	  SelectionKey key;
	  SocketChannel channel;
	  Socket socket;
}

interface AcceptImpl {
	  void connect() throws IOException;
	  void housekeeping(long current);
	  void rejectDelayedAccepted();
	  void resumeAccept();
	  void suspendAccept() throws IOException;
	  void shutdown();
}

//synhronous and blocking accept
class BImpl implements AcceptImpl, Runnable {
	  private Object shutdownSync = new Object();
	  private transient boolean exitRunMethod=true;
	  
	  public void connect() throws IOException   {
	      getServerSocketChannel().configureBlocking(true);
	      ApplicationServer.getInstance().getThreadPool().
	      launch(this);		
	  }
	
	public void housekeeping( long current) { }
	 
	  public void rejectDelayedAccepted()  {
	      rejectDelayedAcceptedNoSync();
	  }
	  
	  public void resumeAccept() {
		  // This wakes the accept thread waiting in BImpl.suspendAccept. It must use the same lock
		  // object that suspendAccept waits on.
		  synchronized (connMgr.ConnCounterLock)  {
			  try {
				  connMgr.ConnCounterLock.notify();
			  } catch(Exception ex)  {
			        // shuting down
			  }
		}			  
	  }	
	  
	public void run() {
		// Cleared here so that shutdown() waits for this loop to finish.
		exitRunMethod = false;
	  try {
		waitForAlive();
		while( (!shutdownInvoked))  {
			try {
				Socket clientSocket =  serverSocket.accept();
				procAccepted(null,clientSocket.getChannel(),clientSocket);
			}	
			catch(Throwable t)  {
				   if(!shutdownInvoked)
				    if(ServerSocketDriver.logger.isLoggable(Level.WARNING))
				        ServerSocketDriver.logger.log(Level.WARNING,"Exception in processing accepted socket",t);
			}
		} 
	      } catch(Throwable t)  {
			      if(shutdownInvoked)
			        if(ServerSocketDriver.logger.isLoggable(Level.WARNING))
			          ServerSocketDriver.logger.log(Level.WARNING,"Exception in blocking while loop",t);
	      } finally {
		synchronized (shutdownSync) {
            exitRunMethod = true;
            shutdownSync.notify();
		}
	      }
	}
	
	public void shutdown() {
        // Closing the server socket makes the blocking accept() in run() throw, so the loop sees
        // shutdownInvoked and exits.
        noExCloseServerSocket(serverSocket,null,Level.WARNING);     //this will raise an exception
        resumeAccept();     // wakes an accept thread waiting at the connection limit
        // wait for run Method to terminate, polling every 100ms
        while(!exitRunMethod) {
		   try	 {
		      synchronized (shutdownSync) {
			    if (!exitRunMethod) shutdownSync.wait(100L);
			  }
		  } catch (Exception exWait) { }
	  }	
	}
	
	public void suspendAccept() throws IOException {
		synchronized (connMgr.ConnCounterLock)  {
			  try {
				  // The wait ends early when a connection is released (resumeAccept) or after
				  // maxDelayedAcceptWaitTime ms. With the default of 60000 that is one minute.
				  // Unless shutdown has begun, the held socket then goes through procDelayedAccepted.
				  if(!shutdownInvoked)
				      connMgr.ConnCounterLock.wait( maxDelayedAcceptWaitTime);			   	
			  } catch(Exception ex)  {
			        // handled below
			  }
			        // During shutdown the held socket is closed here and its count released, so
			        // procDelayedAccepted is skipped.
			        if(shutdownInvoked) {
     			        noExCloseSocket(lastAccepted.socket,null,Level.WARNING);	
		                connMgr.decrement();
		                return;
                   } 
		}	
	     procDelayedAccepted();		
	}

}

// synhronous and non blocking model
class NBImpl implements AcceptImpl    {

      private ServerSocketChannel sChannel;
      private long delayedAcceptedDeadline = Long.MAX_VALUE;
      private Mutex delayedAcceptLock = new Mutex();
      private AcceptedSocketInfo suspendedAccepted;
  
  public void connect()  throws IOException   {
      resumeAccept();
  }
  
     public void housekeeping( long current) {
            // If there is a delayed accepted connection
            //  and the suspendAccept timeout exceeded its allowed delay,  resume accept it
        if( delayedAcceptedDeadline > current )    
        	return;	
        try {
            delayedAcceptLock.acquire();
        } catch(InterruptedException ie) {
            return;
        }
        // the held socket is taken here unless resumeAccept took it first
        boolean held = delayedAcceptedDeadline <= current;
        delayedAcceptedDeadline = Long.MAX_VALUE;
        delayedAcceptLock.release();
        if(held)
            procDelayedAccepted();	     
    } 
     
     public void resumeAccept() {
     AcceptedSocketInfo held = null;
     try {
         delayedAcceptLock.acquire();
         // A socket held at the limit and not yet taken by housekeeping is launched below.
         if(delayedAcceptedDeadline != Long.MAX_VALUE && suspendedAccepted != null)
             held = new AcceptedSocketInfo(suspendedAccepted);
         // Long.MAX_VALUE keeps housekeeping() from treating any earlier suspend as timed out.
         delayedAcceptedDeadline = Long.MAX_VALUE;
         serverSocketDriver.selectForAccept(ServerSocketAcceptHandler.this);            // re-installs selection
         // This marks the copied suspended info as handled, so it no longer refers to a live
         // socket.
         if(suspendedAccepted!=null)
             suspendedAccepted.socket=null;
     } catch(Exception ex)  {
         if(ServerSocketDriver.logger.isLoggable(Level.SEVERE))
           ServerSocketDriver.logger.log(Level.SEVERE,"Cannot re-register socket channel for accept",ex);
     }     finally {
         delayedAcceptLock.release();
     }
     if(held != null)
         getThreadPool().launch( new AcceptHandlerHorse(held.key,held.channel,held.socket));
 }     
  
    public void shutdown() {
           try {
               suspendAccept();
           } catch (Exception e) { }
    }

     public void suspendAccept() throws IOException {
           // This is the deadline that housekeeping() compares against. For example, a suspend at
           // time T with the default wait times out at T + 60000 ms.
           delayedAcceptedDeadline=System.currentTimeMillis()+maxDelayedAcceptWaitTime;
            // Clone the accepted socket information in case it might be inval by next accept
           suspendedAccepted = new AcceptedSocketInfo(lastAccepted);
           serverSocketDriver.suspendAccept(lastAccepted.key);
     }
  
     public void  rejectDelayedAccepted() {
         try {
              delayedAcceptLock.acquire();
              // Sorry! it is too late the suspend accept interval expired and new one occured
              if(!lastAccepted.equals(suspendedAccepted)) {
                  delayedAcceptLock.release();
                  return;
              }
              rejectDelayedAcceptedNoSync();
              delayedAcceptLock.release();
         } catch(InterruptedException ait) {
           // continuous be in suspend state
           if(ServerSocketDriver.logger.isLoggable(Level.FINE))
             ServerSocketDriver.logger.log(Level.FINE,"Cannot acquire Mutex",ait);
         }
     }
  

  }




    private volatile AcceptedSocketInfo lastAccepted =null;
    private static HashMap sharedPools = new HashMap();


}
