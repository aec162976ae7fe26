/*
 * Admits up to nrOfAllowedThreads callers in arrival order. lock takes ticket end++ and waits
 * until the ticket falls in the window that starts at start. free advances start and skips the
 * tickets of callers that gave up when interrupted.
 */
package com.dorbevel.util;

import java.util.HashSet;
import java.util.Set;

public class Semaphore
{
   private int start;
   private int end;
   private int nrOfAllowedThreads;
   private final Set<Integer> abandoned = new HashSet<Integer>();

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
         
         try {
            wait();
         } catch(InterruptedException e) {
            if(myCurrentPos < start + nrOfAllowedThreads)
               free();
            else
               abandoned.add(myCurrentPos);
            throw e;
         }
      }
   }
   
   public synchronized void free()
   {
      start++;
      // For example, with two allowed, start 0 and ticket 2 abandoned, free moves start to 1 and
      // then to 2, so the window 2–3 admits ticket 3.
      while(abandoned.remove(start + nrOfAllowedThreads - 1))
         start++;
      notifyAll();
   }
}
