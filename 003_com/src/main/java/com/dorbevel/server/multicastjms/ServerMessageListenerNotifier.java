/*
 * Runs a background loop that expires timed-out listeners of one queue, then sleeps until the
 * earliest remaining deadline, or for 5000 ms if no listener has one. An endTime of 0 means no
 * deadline. When the queue has no listeners, it clears queue.listenerNotifier and exits.
 */
package com.dorbevel.server.multicastjms;

public class ServerMessageListenerNotifier implements Runnable
{
  protected ServerQueue queue;
  protected long waitingUntil;

  public ServerMessageListenerNotifier(ServerQueue queue)
  {
    this.queue=queue;
  }

  public void run()
  {
    while(true)
    {
      long currentTime=System.currentTimeMillis();
      long waitToTime=0;

      synchronized(this)
      {
        synchronized(queue.messages)
        {
          if(queue.listeners.isEmpty())
          {
            queue.listenerNotifier=null;
            return;
          }

          for(int i=0;i<queue.listeners.size();i++)
          {
            ServerMessageListener listener=(ServerMessageListener)queue.listeners.get(i);

            if(listener.endTime>0&&listener.endTime<currentTime)
            {
              listener.handleMessage(null);
              queue.listeners.remove(listener);
              // Stepping back keeps the next listener, which has shifted into slot i, from being
              // skipped.
              i--;
            }
            else if(listener.endTime>0&&(waitToTime==0||waitToTime>listener.endTime))
            {
              waitToTime=listener.endTime;
            }
          }
        }

        if(waitToTime==0)
        {
          waitToTime=currentTime+5000;
        }

        waitingUntil=waitToTime;

        long waitLength=waitToTime-currentTime;

        // The queue lock is released before waiting, so other threads can change the listeners
        // while this one sleeps; an interrupt just starts the next pass.
        if(waitLength>0)
        {
          try
          {
            wait(waitLength);
          }
          catch(InterruptedException e)
          {
          }
        }
      }
    }
  }
}
