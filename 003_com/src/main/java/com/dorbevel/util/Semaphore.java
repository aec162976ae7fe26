package com.dorbevel.util;

/**
 * FIFO ticket semaphore: each lock takes the next ticket and proceeds once its ticket falls in
 * [start, start + nrOfAllowedThreads). free moves the window forward, and notifyAll wakes every
 * waiter to recheck.
 */
public class Semaphore
{
   private int start;
   private int end;
   private int nrOfAllowedThreads;

   public Semaphore()
   {
      this(1);
   }

   public Semaphore(int nrOfAllowedThreads)
   {
      this.nrOfAllowedThreads = nrOfAllowedThreads;
   }

   public synchronized void lock()
   throws InterruptedException
   {
      int myCurrentPos = end++;
      
      while(true) {
         for(int i = start; i < start + nrOfAllowedThreads; i++) {
            if(i == myCurrentPos)
              return;
         }
         
         wait();
      }
   }
   
   public synchronized void free()
   {
      start++;
      notifyAll();
   }
}
