/*
 * Runs one selector loop that accepts connections on server channels and watches idle connections
 * for their next request, handing each ready connection to a thread pool in blocking mode. Accept
 * handlers are collected with addAcceptHandler, connect opens the selector and connects them, and
 * run repeats housekeeping and select until setAlive(false). Other threads queue connections for
 * reading through selectForRead; the selector thread registers them from a pair of swapped lists
 * before each select. setAlive(false) wakes the selector and waits for run to shut handlers down,
 * close waiting connections and close the selector.
 */
package oracle.oc4j.network;

import java.io.IOException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;

public class NIOServerSocketDriver implements Runnable
{
	static final int ONE_SECOND = 1000;
	private transient boolean exitSelectorThread = false;
	/**
	 * Defaults to 60 * 1000 = 60000 ms unless the system property selector.timeout.milli.sec is
	 * set.
	 */
	private long   selectTimeout = Long.getLong("selector.timeout.milli.sec", (60 * ONE_SECOND)).longValue();

	private Selector               selector;
	private SelectorThreadTask     selectorThreadTask;		
	private ArrayList              acceptHandlers;
	private volatile boolean       alive;	
	/**
	 * Starts true so a setAlive(false) before run has ever started does not wait; run clears it on
	 * entry and sets it again in its finally.
	 */
	private volatile boolean       exitRunMethod = true;
        private volatile boolean       acceptHandlerHousekeepingNow;

        private Object shutdownSync = new Object();

        /**
         * The selector stays null until connect is called, so connect must come before run.
         */
        public NIOServerSocketDriver()
	{
		reset();
	}
	
	public void selectForAccept(ServerSocketAcceptHandler _acceptHandler) throws IOException {
		ServerSocketChannel _serverSocketChannel = _acceptHandler.getServerSocketChannel();
		_serverSocketChannel.configureBlocking(false);
		_serverSocketChannel.register(selector, SelectionKey.OP_ACCEPT, _acceptHandler);
	}

        public void addAcceptHandler(ServerSocketAcceptHandler _acceptHandler) {
		acceptHandlers.add(_acceptHandler);
        }

        public void selectForRead(ServerSocketReadHandler handler) {
		selectorThreadTask.selectForRead(handler);
	}

	public void connect() throws IOException {
            selector = Selector.open();
            for(int i = 0; i < acceptHandlers.size(); i++) {
		((ServerSocketAcceptHandler) acceptHandlers.get(i)).connect();
            }
        }

	/**
	 * The accepted channel is put back into blocking mode before the handler receives it, so the
	 * handler can use ordinary socket streams.
	 */
	protected void handleAccept(SelectionKey key) throws IOException 
	{
	 	ServerSocketChannel server =
         		(ServerSocketChannel) key.channel();
                 SocketChannel acceptedSocketChannel = server.accept();
                 ServerSocketAcceptHandler handler = (ServerSocketAcceptHandler) key.attachment();
                 acceptedSocketChannel.configureBlocking(true);
		 handler.procAccepted(key, acceptedSocketChannel, acceptedSocketChannel.socket());
         }

	/**
	 * When the accept handler uses idle timeouts and removeFromIdle returns false, the key is left
	 * registered and nothing is launched; otherwise the key is cancelled, the channel made
	 * blocking and the handler's runnable passed to the pool.
	 */
	protected void handleRead(SelectionKey _key)
	{
		ServerSocketReadHandler handler;

		try
		{
			handler = (ServerSocketReadHandler) _key.attachment();
			if(handler.acceptHandler.isIdleTimeoutNeeded()) {
				if(!handler.acceptHandler.removeFromIdle(handler))
					return;
			}
			_key.cancel();
			_key.channel().configureBlocking(true);
		}
		catch(IOException e)
		{
			if (ServerSocketDriver.logger.isLoggable(Level.FINE))
			{
				ServerSocketDriver.logger.log(Level.FINE, "Read handler was just removed (correctly)", e);
			}
			return;
		}		             
        	handler.acceptHandler.getThreadPool().launch(handler.getSafeRunnable());
	}

	protected boolean isAlive() { return alive; }
	/**
	 * Replaces the handler list and the read queue and marks the driver alive; handlers queued in
	 * the old task are no longer drained. The selector is not touched.
	 */
	public void reset()
	{ 
		acceptHandlers = new ArrayList();
		setAlive(true);
		selectorThreadTask = new SelectorThreadTask();
	}

	/**
	 * Volatile so a request made from another thread is seen by the selector thread on its next
	 * pass.
	 */
	void setAcceptHandlerHousekeepingNow(boolean b) { acceptHandlerHousekeepingNow = b; }

	/**
	 * Runs at the top of every loop pass: queued read registrations first, then, only when
	 * requested, one housekeeping round over the accept handlers before the request flag is
	 * cleared.
	 */
	protected void selfHouseKeeping() {
		selectorThreadTask.procDelayedRegisters();
		if(acceptHandlerHousekeepingNow) {
			for (int i = 0; i < acceptHandlers.size(); i++) {
				((ServerSocketAcceptHandler) acceptHandlers.get(i)).selectorThreadHouseKeeping();
			}
			setAcceptHandlerHousekeepingNow(false);
		}
	}

	/**
	 * The result of waitForAlive is not used; the loop runs while alive is true, and each
	 * exception is logged before the next pass. The finally block sets exitRunMethod and notifies
	 * under shutdownSync so a waiting shutSelfDown can return.
	 */
	public void run() {
		exitRunMethod = false;
		try {
			waitForAlive();
			while (isAlive()) {
				try {
                                        selfHouseKeeping();
                                        select();
				}
				catch (IOException e) {
					if (ServerSocketDriver.logger.isLoggable(Level.WARNING)) 
						ServerSocketDriver.logger.log(Level.WARNING, "IOException in NIOServerSocketDriver:run", e);
				}
				catch (Throwable e)	{	
					if (ServerSocketDriver.logger.isLoggable(Level.WARNING)) 
						ServerSocketDriver.logger.log(Level.WARNING, "NON-IOException Throwable in NIOServerSocketDriver:run", e);
				}
			}
			shutdownDriver();
		}
		finally {
			synchronized(shutdownSync) {
       				exitRunMethod = true;
	       			shutdownSync.notify();
			}
		}
	}
	/**
	 * Handlers shut down first; pending registrations are then drained so queued connections
	 * become keys and are removed with the rest. Each step swallows Throwable so a failure cannot
	 * stop the selector from being closed.
	 */
	private void shutdownDriver() {
		for (int i = 0; i < acceptHandlers.size(); i++) {
			((ServerSocketAcceptHandler) acceptHandlers.get(i)).shutdown();
		}
		// Connections waiting on this selector for their next request (kept without an idle
		// timeout, so not on the idle lists the accept handlers closed) are closed too: closing the
		// selector alone would leave their sockets open with nobody reading them.
		try{
			selectorThreadTask.procDelayedRegisters();
			Object[] keys = getSelector().keys().toArray();
			for (int i = 0; i < keys.length; i++) {
				SelectionKey key = (SelectionKey) keys[i];
				if (key.isValid() && key.attachment() instanceof ServerSocketReadHandler)
					((ServerSocketReadHandler) key.attachment()).removeImmediate();
			}
		}catch(Throwable t){}
		try{getSelector().selectNow();}catch(Throwable t){}
		try{getSelector().close();}catch(Throwable t){}
	}

	/**
	 * Waits up to selectTimeout or until wakeup; when select throws, the pass ends without
	 * handling keys and the loop tries again.
	 */
	private void select() throws IOException
	{
		/* begin wait for key */
	        try
		{
			selector.select(selectTimeout);
		}
		catch (ClosedSelectorException cse)
		{
			if (ServerSocketDriver.logger.isLoggable(Level.WARNING)) 
				ServerSocketDriver.logger.log(Level.WARNING, "ClosedSelectorException in NIOServerSocketDriver:select", cse);
                	return;
		}
		catch (IOException ioe) {
			//Ignore Interrupted System Calls
			if (!"Interrupted system call".equals(ioe.getMessage()))
				if (ServerSocketDriver.logger.isLoggable(Level.WARNING))
					ServerSocketDriver.logger.log(Level.WARNING, "IOException in NIOServerSocketDriver:select", ioe);
			return;
		} catch (NullPointerException npe) {
			if (ServerSocketDriver.logger.isLoggable(Level.FINEST)) 
        				ServerSocketDriver.logger.log(Level.FINEST, "NullPointerException in NIOServerSocketDriver:select", npe);
                    	return;
		}
           	Iterator it = selector.selectedKeys().iterator();

	        while (it.hasNext()) {
			SelectionKey key = (SelectionKey) it.next();
			// The selector never empties its selected-key set itself, so a key left there would be
			// handled again after the next select.
			it.remove();

                  	if (key.isAcceptable()) {
                               	handleAccept(key);
                      	} else if (key.isReadable()) {
				handleRead(key);
			} else {             
				if (ServerSocketDriver.logger.isLoggable(Level.WARNING)) 
					ServerSocketDriver.logger.log(Level.WARNING, "Unhandled key state: " + key);
			}
                }
	}

        /**
         * wakeup breaks the pending select so the loop sees alive is false. The flag is polled
         * every 100 ms and rechecked inside the lock, so a notify sent before the wait only costs
         * one timeout; a further 250 ms pause follows.
         */
        private void shutSelfDown() {
		try{getSelector().wakeup();}catch(Throwable t){}
                while(!exitRunMethod) {
                        try {
                                synchronized(shutdownSync) {
       			       			if(!exitRunMethod) shutdownSync.wait(100);
                               	}
                        }
                        catch(Exception e) {}
                }
                try{Thread.sleep(250);}catch(Exception e) {}
        }
    
	/**
	 * Passing false blocks the caller until run has left its loop.
	 */
	public void setAlive(boolean alive) {
	    this.alive = alive;
           if(!alive) shutSelfDown();
        }

	public void setSelectTimeout(long _selectTimeout) { selectTimeout = _selectTimeout; }
	/**
	 * After cancel the server channel is no longer selected for accept until it is registered
	 * again through selectForAccept.
	 */
	public void suspendAccept(SelectionKey key) { key.cancel(); }		

    /**
     * Double buffer of handlers waiting to be registered for read: callers append to the list at
     * index addedTo while the selector thread drains the other one.
     */
    public class SelectorThreadTask
    {
	private ArrayList delayedRegisters[];
	private int addedTo = 0;
	private Object listLock = new Object();
            
            public SelectorThreadTask()
            {
  		delayedRegisters = new ArrayList[2];
              	delayedRegisters[0] = new ArrayList(100);
              	delayedRegisters[1] = new ArrayList(100);
            }
            
            /**
             * wakeup makes a select in progress return at once, so the new handler is registered
             * on the next pass instead of after up to selectTimeout.
             */
            public void selectForRead(ServerSocketReadHandler handler)
            {
               try {
                   handler.getChannel().configureBlocking(false);
		   synchronized(listLock)
		   {
			delayedRegisters[addedTo].add(handler);
		   }
		   selector.wakeup();
               }
               catch (Exception e)
               {
                if (ServerSocketDriver.logger.isLoggable(Level.WARNING)) 
               		ServerSocketDriver.logger.log(Level.WARNING, "Exception in NIOServerSocketDriver:selectForRead", e);
               }
            }

            public void procDelayedRegisters()
            {
		ArrayList list;
		int x, size;
		ServerSocketReadHandler handler;
		// Unsynchronised fast path; a handler added just after this check is picked up on a later
		// pass, which its wakeup triggers.
		if(delayedRegisters[addedTo].size() == 0) return;
		///////////////////////////////////////
		// switch lists...minimize number of ops in synchronized
		///////////////////////////////////////
		synchronized(listLock)
		{
			list = delayedRegisters[addedTo];
                        ///////////////////////////////////////
                        // do this here...we should have empty list in a moment
                        ///////////////////////////////////////
			addedTo = 1 - addedTo;
		} 

                // selectNow flushes keys cancelled in handleRead, so registering the same channel
                // again does not hit a still-cancelled key.
                try{getSelector().selectNow();}catch(Exception exc) {}

		size = list.size();
                for(x = 0; x < size; x++)
		{
			handler = ((ServerSocketReadHandler) list.get(x));

			try{
				handler.getChannel().register(selector, SelectionKey.OP_READ, handler);
			}
			catch(java.nio.channels.CancelledKeyException ioe) {
				if (ServerSocketDriver.logger.isLoggable(Level.WARNING)) 
					ServerSocketDriver.logger.log(Level.WARNING, "CancelledKeyException in NIOServerSocketDriver:procDelayedRegisters", ioe);
				///////////////////////////////////////
				// WARNING: handler is already on the selector (for sure)
				// because the channel is still not blocking
				// so the only thing we do is change the thread...
				// that's SAFE! Then we try again on the next
				// time around
				//
				// corrupting the interior list is BAD...so DO NOT REMOVE HANDLER
				///////////////////////////////////////
				synchronized(listLock)
				{
					// Re-queued on the list now receiving additions, so registration is retried on
					// the next pass.
					delayedRegisters[addedTo].add(handler);
				}
			}
			catch (IOException ioe) {
				if (ServerSocketDriver.logger.isLoggable(Level.WARNING)) 
					ServerSocketDriver.logger.log(Level.WARNING, "IOException in NIOServerSocketDriver:procDelayedRegisters", ioe);
				// A channel that cannot be registered is removed at once rather than retried.
				handler.removeImmediate();
			}			
		}
		///////////////////////////////////////
		// safe...all from that list are still on the region they need 
		// to be on...potential overlap in ArrayList is ok because it 
		// will be mathematically impossible for the other one to be 
		// cleared by the time size is evaluated next...in worst case,
		// canceled key exception will be caught.
		///////////////////////////////////////
		list.clear();
            } 
    } 

	/**
	 * Returns true when any handler came alive; only those handlers get housekeeping enabled.
	 */
	protected boolean waitForAlive(){
		ServerSocketAcceptHandler handler;
		boolean _atLeastOneAlive = false;

		for(int i = 0; i < acceptHandlers.size(); i++) {
			handler = (ServerSocketAcceptHandler) acceptHandlers.get(i);
			if(handler.waitForAlive()) {
				_atLeastOneAlive = true;
				handler.enableHouseKeeping();
			}
		}
		return _atLeastOneAlive;
	}
    public Selector getSelector()
        { return selector; }
}
