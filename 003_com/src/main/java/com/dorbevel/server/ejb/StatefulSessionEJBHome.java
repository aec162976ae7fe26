/*
 * Keeps the live stateful session objects of one bean in a map keyed by a long id, hands out new
 * ids, and manages the sessions' lifecycle. Wrappers are registered through addInstance and found
 * again through getSession by id and checksum, which falls back to the replication service when
 * the local entry is absent or its checksum differs. cleanUpMaintenance first removes sessions
 * past sessionTimeout and passivates sessions idle past the descriptor's idle time, then, under
 * memory or instance-count pressure, passivates least recently used sessions.
 * checkMaxInstancesCount reserves an active-instance slot under the descriptor's pool lock,
 * passivating or waiting when the cap is reached. Scans lock the instances map only to collect
 * candidates and act on them after releasing it.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.io.IOUtils;
import com.dorbevel.security.User;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.deployment.SessionBeanDescriptor;
import com.dorbevel.server.ejb.logging.EJBLifecycleMessages;
import com.dorbevel.server.ejb.logging.EJBRuntimeMessages;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.util.EJBProperties;
import com.dorbevel.util.LongHashMap;
import com.dorbevel.util.LongLinkedEntry;
import com.oracle.bricks.j2ee.ReplicationPolicy;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBObject;

public abstract class StatefulSessionEJBHome extends AbstractEJBHome implements SessionContainer {
   /**
    * Optional starting id, read once in the static block; when it is null or unparseable the
    * constructor keeps its random starting id.
    */
   private static final String DEFINED_INITIAL_ID;
   /**
    * Guards currentID in getNextID, setCurrentID and getCurrentID; it is separate from the monitor
    * on the instances map.
    */
   private final Object idGeneratorLock;
   /**
    * Last id handed out; getNextID increments before returning, so the first id issued is the
    * starting value plus one.
    */
   private long currentID;
   /**
    * Maps session id to its StatefulSessionEJBObject; writes and scans synchronize on the map
    * itself, while getEJBObject and getSession read it without that lock.
    */
   private LongHashMap instances;
   public ReplicationPolicy replicationPolicy;
   /**
    * Milliseconds, since it is subtracted from System.currentTimeMillis(); zero or less turns off
    * timeout removal.
    */
   public long sessionTimeout;
   protected long lastCacheCheck;
   protected long cacheCheckInterval;
   /**
    * Seconds since the epoch, as the constructor divides by 1000, compared against the resource
    * check interval in passivateOutOfResources.
    */
   protected int lastResourceCheckInterval;
   /**
    * Home-wide switch; when false, no LRU, idle or resource-driven passivation is attempted.
    */
   public boolean allowPassivate;
   private static Logger m_logger;

   public StatefulSessionEJBHome() {
      this.idGeneratorLock = new Object();
      this.instances = new LongHashMap();
      this.cacheCheckInterval = 10000L;
      this.lastResourceCheckInterval = (int)(System.currentTimeMillis() / 1000L);
      this.allowPassivate = true;
      this.cacheCheckInterval = 30000L;
      // Puts a random int in the high 32 bits with the low 32 bits zero, e.g. 5 gives 21474836480;
      // a negative random value gives a negative id, which is cleared below.
      this.currentID = (long)EJBUtils.getRandomInt() << 32;
      if (DEFINED_INITIAL_ID != null) {
         try {
            // A leading "0x" selects a hex parse of the rest, otherwise decimal: "0x1F" gives 31,
            // "100" gives 100. Unparseable text is logged at FINE and ignored.
            int startPosition = DEFINED_INITIAL_ID.indexOf("0x") == 0 ? 2 : 0;
            int radix = DEFINED_INITIAL_ID.indexOf("0x") == 0 ? 16 : 10;
            this.currentID = Long.valueOf(DEFINED_INITIAL_ID.substring(startPosition), radix);
         } catch (NumberFormatException e) {
            if (m_logger.isLoggable(Level.FINE)) {
               m_logger.log(Level.FINE, "Ignored SFSB Initial ID: " + DEFINED_INITIAL_ID);
            }
         }
      }

      if (this.currentID < 0L) {
         if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "Remove signed bit from + " + this.currentID);
         }

         // Clearing the sign bit keeps ids non-negative, e.g. -1 becomes Long.MAX_VALUE.
         this.currentID &= Long.MAX_VALUE;
      }

   }

   public long getNextID() {
      synchronized(this.idGeneratorLock) {
         // At Long.MAX_VALUE the counter wraps to 0 and returns 0 rather than overflowing to a
         // negative id, so issued ids stay in 0..Long.MAX_VALUE.
         if (Long.MAX_VALUE == this.currentID) {
            this.currentID = 0L;
            return this.currentID;
         } else {
            return ++this.currentID;
         }
      }
   }

   public StatefulSessionEJBObject getEJBObject(long id) {
      // Unsynchronized read; yields null for an unknown id.
      StatefulSessionEJBObject object = (StatefulSessionEJBObject)this.instances.get(id);
      if (m_logger.isLoggable(Level.FINE)) {
         m_logger.log(Level.FINE, this + "StatefulSessionEJBHome.getEJBObject(" + id + ")=" + object);
      }

      return object;
   }

   /**
    * Resolves the descriptor's persistence filename against the container's persistence URL. An
    * existing directory is returned at once; a missing one is created through a child path under
    * it when create is true, else null is returned. Null is also returned when either name is null
    * or anything throws.
    */
   public File getPassivationDirectory(boolean create) {
      File dirFile = null;

      try {
         SessionBeanDescriptor sessionDescriptor = (SessionBeanDescriptor)this.getBeanDescriptor();
         EJBContainerConfig config = this.container.getConfig();
         if (sessionDescriptor.getPersistenceFilename() != null && config.getPersistenceURL() != null) {
            URL dirURL = ConfigUtils.getURL(config.getPersistenceURL(), sessionDescriptor.getPersistenceFilename());
            dirFile = new File(dirURL.getFile());
            if (dirFile.exists()) {
               return dirFile;
            }

            if (create) {
               IOUtils.makePath(new File(dirFile.getCanonicalPath() + File.separator + "dummy"));
            } else {
               dirFile = null;
            }
         }
      } catch (Throwable t) {
         dirFile = null;
      }

      return dirFile;
   }

   /**
    * Blocks until active instances fall below maxInstances (zero or less means no cap). The call
    * timeout is a budget reduced by time spent passivating and waiting, e.g. 5000 ms less a failed
    * 200 ms passivation and a 4800 ms wait leaves 0, so a still-full pool throws.
    */
   public void checkMaxInstancesCount() {
      long callTimeout = this._desc.getCallTimeout();
      synchronized(this._desc.__poolLock) {
         while (true) {
            long startTime = System.currentTimeMillis();
            if (this._desc.getMaxInstances() <= 0 || this._desc.__activeInstancesCount < this._desc.getMaxInstances()) {
               break;
            }

            // Passivating the least recently used session is tried first; on success the loop
            // rechecks the count without waiting.
            boolean passivated = this.passivateLRUSession();
            callTimeout -= System.currentTimeMillis() - startTime;
            if (passivated) {
               continue;
            }

            startTime = System.currentTimeMillis();

            try {
               // Counts threads blocked here; the finally block undoes it even on interrupt.
               ++this._desc.__waitingForInstance;
               // With the budget already spent no wait happens, and the finally block throws if
               // the pool is still full.
               if (callTimeout > 0L) {
                  EJBLifecycleMessages.finerWaitingSFSBContextInstance(this._desc, this._desc.__poolLock);
                  this._desc.__poolLock.wait(callTimeout);
               }
            } catch (InterruptedException e) {
               // The interrupt is logged, not rethrown; the loop goes on with whatever budget
               // remains.
               m_logger.log(Level.WARNING, "Caught interruptedException: " + e.getMessage());
            } finally {
               --this._desc.__waitingForInstance;
               callTimeout -= System.currentTimeMillis() - startTime;
               // Reaching zero or less after a wait ends the loop with TimeoutExpiredException,
               // unless a slot has been freed meanwhile.
               if (callTimeout <= 0L && this._desc.__activeInstancesCount >= this._desc.getMaxInstances()) {
                  throw new TimeoutExpiredException("timeout expired waiting for an instance");
               }
            }
         }

         // The slot is taken under the pool lock, so the count and its high-water mark move
         // together.
         ++this._desc.__activeInstancesCount;
         this._desc.updateActiveInstancesHighWaterMark();
      }
   }

   /**
    * Picks the eligible session (not passivated, not in a call, allowPassivate) with the smallest
    * lastAccessedTime; on ties the first in iteration order wins. Passivation runs after the map
    * lock is released, and false is returned when disabled, nothing qualifies or passivation
    * throws.
    */
   protected boolean passivateLRUSession() {
      if (!this.allowPassivate) {
         return false;
      } else {
         StatefulSessionEJBObject oldestSession = null;
         synchronized(this.instances) {
            Iterator iterator = this.instances.entrySet().iterator();
            while (iterator.hasNext()) {
               StatefulSessionEJBObject session = (StatefulSessionEJBObject)((LongLinkedEntry)iterator.next()).getValue();
               if (!session.OC4J_isPassivated() && !session.isInCall() && session.allowPassivate) {
                  if (oldestSession == null) {
                     oldestSession = session;
                     continue;
                  }

                  if (oldestSession.lastAccessedTime > session.lastAccessedTime) {
                     oldestSession = session;
                  }
               }
            }
         }

         try {
            // Passivation state is checked again because it may change once the map lock is
            // released.
            return oldestSession == null || oldestSession.OC4J_isPassivated() ? false : oldestSession.passivateBean();
         } catch (Exception e) {
            EJBLifecycleMessages.finerErrorInSFSBPassivation(this.getBeanDescriptor(), e);
            return false;
         }
      }
   }

   public void remove(long id) {
      if (m_logger.isLoggable(Level.FINE)) {
         m_logger.log(Level.FINE, this + "StatefulSessionEJBHome.remove(" + id + ")");
      }

      // Removal goes to the replication service first, then to the session itself; any failure is
      // logged and not rethrown.
      StatefulSessionEJBObject sfsbObject = (StatefulSessionEJBObject)this.instances.get(id);

      try {
         this.container.replicationService.remove(sfsbObject);
         sfsbObject.remove_X();
      } catch (Throwable t) {
         this.OC4J_log("Error removing session id " + id, t);
      }

   }

   /**
    * Narrows cacheCheckInterval to the smallest positive value among itself, sessionTimeout and,
    * when passivation is allowed, idle time and resource check interval (seconds turned into ms).
    * E.g. 30000, timeout 60000, idle 20 s, resource 5 s: stays 30000, then 20000, then 5000.
    */
   public void setCacheCheckInterval() {
      if (this.sessionTimeout > 0L && this.sessionTimeout < this.cacheCheckInterval) {
         this.cacheCheckInterval = this.sessionTimeout;
      }

      if (this.allowPassivate) {
         long idletimeInMillis = ((SessionBeanDescriptor)this.getBeanDescriptor()).getIdletime() * 1000L;
         long resourceCheckIntervalInMillis = ((SessionBeanDescriptor)this.getBeanDescriptor()).getResourceCheckInterval() * 1000L;
         // A non-positive interval is also replaced by any positive idle time.
         if (this.cacheCheckInterval <= 0L && idletimeInMillis > 0L || idletimeInMillis < this.cacheCheckInterval && idletimeInMillis > 0L) {
            this.cacheCheckInterval = idletimeInMillis;
         }

         if (this.cacheCheckInterval <= 0L && resourceCheckIntervalInMillis > 0L || resourceCheckIntervalInMillis < this.cacheCheckInterval && resourceCheckIntervalInMillis > 0L) {
            this.cacheCheckInterval = resourceCheckIntervalInMillis;
         }
      }

   }

   public void cleanUpMaintenance() {
      // Timeout removal runs before resource-driven passivation, so removed sessions are not
      // counted as LRU candidates.
      this.processTimedOutSessions(this.allowPassivate);
      if (this.allowPassivate) {
         this.passivateOutOfResources();
      }

   }

   protected void processTimedOutSessions(boolean passivate) {
      long idleTimeout = ((SessionBeanDescriptor)this.getBeanDescriptor()).getIdletime() * 1000L;
      // Does nothing unless a session timeout is set or idle passivation is both configured and
      // requested.
      if (this.sessionTimeout > 0L || idleTimeout > 0L && passivate) {
         long currentTime = System.currentTimeMillis();
         // Cutoffs: with now 100000 and sessionTimeout 30000, sessions last accessed before 70000
         // expire.
         long invalidationTime = currentTime - this.sessionTimeout;
         long passivationTime = currentTime - idleTimeout;
         List removeList = new ArrayList();
         List passivateList = new ArrayList();
         synchronized(this.instances) {
            Iterator iterator = this.instances.entrySet().iterator();

            while(true) {
               if (iterator.hasNext()) {
                  StatefulSessionEJBObject object = (StatefulSessionEJBObject)((LongLinkedEntry)iterator.next()).getValue();
                  // Access times in the future, as after a clock change, are clamped to now so
                  // they cannot hold a session forever.
                  if (object.lastAccessedTime > currentTime) {
                     object.lastAccessedTime = currentTime;
                  }

                  // An expired session goes only to the remove list, never also to the passivate
                  // list.
                  if (this.sessionTimeout > 0L && object.lastAccessedTime < invalidationTime) {
                     removeList.add(object);
                     continue;
                  }

                  if (passivate && idleTimeout > 0L && object.lastAccessedTime < passivationTime) {
                     passivateList.add(object);
                  }
                  continue;
               }
               break;
            }
         }

         Iterator listIterator = removeList.iterator();

         while(listIterator.hasNext()) {
            StatefulSessionEJBObject expired = (StatefulSessionEJBObject)listIterator.next();
            // The cutoff is recomputed and checked per session, so one touched since the scan, or
            // now in a call, survives.
            currentTime = System.currentTimeMillis();
            invalidationTime = currentTime - this.sessionTimeout;

            try {
               if (expired.lastAccessedTime < invalidationTime && !expired.isInCall()) {
                  EJBLifecycleMessages.finerSessionTimedOut(this.getBeanDescriptor(), expired.OC4J_getId());
                  expired.remove_X();
               }
            } catch (Throwable t) {
               this.OC4J_log("Error removing timed out session", t);
            }
         }

         listIterator = passivateList.iterator();
         int sessionPassivateCount = 0;

         // Skips sessions accessed since the scan or with allowPassivate false, passivates the
         // rest that are neither passivated nor in a call, and logs the total once at the end.
         while(true) {
            StatefulSessionEJBObject idle;
            do {
               do {
                  if (!listIterator.hasNext()) {
                     if (sessionPassivateCount > 0) {
                        EJBLifecycleMessages.finePassivatedSessions(this.getBeanDescriptor(), sessionPassivateCount);
                     }

                     return;
                  }

                  idle = (StatefulSessionEJBObject)listIterator.next();
                  currentTime = System.currentTimeMillis();
                  passivationTime = currentTime - idleTimeout;
               } while(idle.lastAccessedTime >= passivationTime);
            } while(!idle.allowPassivate);

            try {
               if (!idle.OC4J_isPassivated() && !idle.isInCall()) {
                  idle.passivateBean();
                  ++sessionPassivateCount;
               }
            } catch (Throwable t) {
               EJBLifecycleMessages.finerErrorInSFSBPassivation(this.getBeanDescriptor(), t);
            }
         }
      }
   }

   protected void passivateOutOfResources() {
      SessionBeanDescriptor beanDescriptor = (SessionBeanDescriptor)this.getBeanDescriptor();
      int resourceCheckInterval = beanDescriptor.getResourceCheckInterval();
      int passivateCount = beanDescriptor.getPassivateCount();
      // Runs only when a resource check interval, a passivate count and at least one threshold are
      // all configured; times here are in seconds.
      if (resourceCheckInterval > 0 && passivateCount > 0 && this.hasResourceThreshhold(beanDescriptor)) {
         int currentTime = (int)(System.currentTimeMillis() / 1000L);
         // With interval 60 and now 1000, the stored mark becomes 1060, so the next check needs 60
         // + 1060 < now, i.e. now 1121 or later.
         if (resourceCheckInterval + this.lastResourceCheckInterval < currentTime) {
            this.lastResourceCheckInterval = currentTime + resourceCheckInterval;
            if (this.memoryThreshholdExceeded(beanDescriptor) || this.maxInstanceThreshholdExceeded(beanDescriptor)) {
               StatefulSessionEJBObject[] lruBeans = null;
               int insertPos = 0;
               int sessionPassivateCount;
               int i;
               synchronized(this.instances) {
                  if (this.instances.size() <= 0) {
                     return;
                  }

                  // Sized to the whole map but filled only with eligible sessions; insertPos is
                  // how many, and the tail stays null.
                  lruBeans = new StatefulSessionEJBObject[this.instances.size()];

                  Iterator iterator = this.instances.entrySet().iterator();
                  while (iterator.hasNext()) {
                     StatefulSessionEJBObject candidate = (StatefulSessionEJBObject)((LongLinkedEntry)iterator.next()).getValue();
                     if (!candidate.OC4J_isPassivated() && !candidate.isInCall() && candidate.allowPassivate) {
                        lruBeans[insertPos++] = candidate;
                     }
                  }

                  if (insertPos > 0) {
                     // Sorted by ascending lastAccessedTime, so the least recently used come
                     // first.
                     this.quickSortForLRU(lruBeans, insertPos);
                  }

                  sessionPassivateCount = 0;
                  i = 0;
               }

               StatefulSessionEJBObject object;
               // Passivates in LRU order, rechecking eligibility, until passivateCount successes;
               // a failure is logged and the next bean is tried.
               for(; i < insertPos && lruBeans[i] != null; ++i) {
                  try {
                     object = lruBeans[i];
                     if (!object.OC4J_isPassivated() && !object.isInCall() && object.allowPassivate) {
                        object.passivateBean();
                        ++sessionPassivateCount;
                        if (sessionPassivateCount >= passivateCount) {
                           break;
                        }
                     }
                  } catch (Throwable t) {
                     EJBLifecycleMessages.finerErrorInSFSBPassivation(this.getBeanDescriptor(), t);
                  }
               }

               if (sessionPassivateCount > 0) {
                  EJBLifecycleMessages.finePassivatedSessions(this.getBeanDescriptor(), sessionPassivateCount);
               }

            }
         }
      }
   }

   private boolean hasResourceThreshhold(SessionBeanDescriptor beanDescriptor) {
      // A threshold counts when the memory threshold is positive, or when both the instance
      // threshold and maxInstances are positive.
      return beanDescriptor.getMemoryThreshold() > 0 || beanDescriptor.getMaxInstancesThreshold() > 0 && beanDescriptor.getMaxInstances() > 0;
   }

   private boolean memoryThreshholdExceeded(SessionBeanDescriptor beanDescriptor) {
      if (beanDescriptor.getMemoryThreshold() <= 0) {
         return false;
      } else {
         double freeMemory = (double)Runtime.getRuntime().freeMemory();
         double totalMemory = (double)Runtime.getRuntime().totalMemory();
         // Percent of the current heap in use: total 1000 MB with 250 free gives 75, which meets a
         // threshold of 70 and logs a warning.
         int memoryUsed = (int)Math.round((totalMemory - freeMemory) / totalMemory * 100.0D);
         if (memoryUsed >= beanDescriptor.getMemoryThreshold()) {
            EJBRuntimeMessages.warningMaxMemoryThresholdReached(beanDescriptor, memoryUsed, beanDescriptor.getMemoryThreshold());
            return true;
         } else {
            return false;
         }
      }
   }

   private boolean maxInstanceThreshholdExceeded(SessionBeanDescriptor beanDescriptor) {
      if (beanDescriptor.getMaxInstancesThreshold() > 0 && this.getBeanDescriptor().getMaxInstances() > 0) {
         // Active instances as a percent of the cap, e.g. 45 of 50 gives 90.
         int maxInstancesPercentage = (int)Math.round((double)this.getBeanDescriptor().__activeInstancesCount / (double)this.getBeanDescriptor().getMaxInstances() * 100.0D);
         if (maxInstancesPercentage >= beanDescriptor.getMaxInstancesThreshold()) {
            EJBRuntimeMessages.warningMaxInstanceThresholdReached(beanDescriptor, maxInstancesPercentage, beanDescriptor.getMaxInstancesThreshold());
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   // Sorts the range lo0..hi0 by last access time, least recently used first.
   private void quickSortForLRU(StatefulSessionEJBObject[] arrayOfBeans, int lo0, int hi0) {
      int lo = lo0;
      int hi = hi0;
      if (lo0 >= hi0) {
         return;
      }

      StatefulSessionEJBObject tempObject;
      // A two-element range is ordered by one compare and swap.
      if (lo0 == hi0 - 1) {
         if (arrayOfBeans[lo].lastAccessedTime > arrayOfBeans[hi].lastAccessedTime) {
            tempObject = arrayOfBeans[lo];
            arrayOfBeans[lo] = arrayOfBeans[hi];
            arrayOfBeans[hi] = tempObject;
         }

      } else {
         // The middle element is the pivot and is parked at hi0 during partitioning.
         StatefulSessionEJBObject pivotObject = arrayOfBeans[(lo0 + hi0) / 2];
         arrayOfBeans[(lo0 + hi0) / 2] = arrayOfBeans[hi0];
         arrayOfBeans[hi0] = pivotObject;

         while(lo < hi) {
            // lo skips elements not newer than the pivot and hi skips ones not older; out-of-place
            // pairs are swapped until they meet.
            while(arrayOfBeans[lo].lastAccessedTime <= pivotObject.lastAccessedTime && lo < hi) {
               ++lo;
            }

            while(pivotObject.lastAccessedTime <= arrayOfBeans[hi].lastAccessedTime && lo < hi) {
               --hi;
            }

            if (lo < hi) {
               tempObject = arrayOfBeans[lo];
               arrayOfBeans[lo] = arrayOfBeans[hi];
               arrayOfBeans[hi] = tempObject;
            }
         }

         // The pivot moves to its final slot at hi, and each side is sorted recursively.
         arrayOfBeans[hi0] = arrayOfBeans[hi];
         arrayOfBeans[hi] = pivotObject;
         this.quickSortForLRU(arrayOfBeans, lo0, lo - 1);
         this.quickSortForLRU(arrayOfBeans, hi + 1, hi0);
      }
   }

   private void quickSortForLRU(StatefulSessionEJBObject[] arrayOfBeans, int arrayLength) {
      // Sorts only the first arrayLength entries, so the null tail is never compared; a length of
      // 0 or 1 returns at once.
      this.quickSortForLRU(arrayOfBeans, 0, arrayLength - 1);
   }

   public void invalidateSessions() {
      List itemsToRemove = null;
      // This locks the instances map and copies the values so that removal can run without
      // holding the lock. Sessions that are in a call are skipped.
      synchronized(this.instances) {
         itemsToRemove = new ArrayList(this.instances.values());
      }

      EJBLifecycleMessages.warningInvalidatingSessions(this.getBeanDescriptor());

      // A failure on one session is logged and the rest are still processed.
      for(int i = 0; i < itemsToRemove.size(); ++i) {
         try {
            StatefulSessionEJBObject object = (StatefulSessionEJBObject)itemsToRemove.get(i);
            if (!object.isInCall()) {
               object.remove_X();
            }
         } catch (Throwable t) {
            this.OC4J_log("Error removing session", t);
         }
      }

   }

   /**
    * The live map, not a copy; callers that iterate must synchronize on it.
    */
   public LongHashMap getInstances() {
      return this.instances;
   }

   public void addInstance(StatefulSessionEJBObject wrapper) {
      synchronized(this.instances) {
         // Keyed by the wrapper's own id; an existing entry with that id is replaced.
         this.instances.put(wrapper.OC4J_getId(), wrapper);
      }
   }

   public void removeInstance(StatefulSessionEJBObject wrapper) {
      if (m_logger.isLoggable(Level.FINE)) {
         m_logger.log(Level.FINE, this + "Removing Session Bean with id of: " + wrapper.OC4J_getId());
      }

      synchronized(this.instances) {
         // Dropped from the map first, then from the replication service; an interrupt there is
         // ignored.
         this.instances.remove(wrapper.OC4J_getId());
      }

      try {
         this.container.replicationService.remove(wrapper);
      } catch (InterruptedException e) {
      }

   }

   /**
    * After this, getNextID returns the given value plus one, or 0 when it is Long.MAX_VALUE.
    */
   void setCurrentID(long currentID) {
      synchronized(this.idGeneratorLock) {
         this.currentID = currentID;
      }
   }

   long getCurrentID() {
      synchronized(this.idGeneratorLock) {
         return this.currentID;
      }
   }

   public Object getSession(long id, long checksum) {
      // Uses the current thread's user name, or null when no user is set.
      User user = ThreadState.getCurrentState().getUser();
      return this.getSession(id, checksum, user == null ? null : user.getName());
   }

   public StatefulSessionEJBObject getSession(long id, long checksum, String username) {
      // Lookup is enabled, so a local miss may be filled from the replication service.
      return this.getSession(id, checksum, username, true);
   }

   public StatefulSessionEJBObject getSession(long id, long checksum, String username, boolean lookup) {
      StatefulSessionEJBObject object = (StatefulSessionEJBObject)this.instances.get(id);
      EJBLifecycleMessages.finerSFSBSessionInfo(this.getBeanDescriptor(), id, checksum, username, object);
      // A hit needs both the id and an equal checksum; a checksum mismatch is handled like a
      // missing session.
      if (object != null && object.OC4J_getChecksum() == checksum) {
         return object;
      } else if (lookup) {
         // Ask the replication service for the session, then look it up again locally.
         this.container.replicationService.requestSession(this.bindingPath, id, checksum);
         // The recursive call passes lookup false, so at most one replication request is made; its
         // result may be null and is still passed to reified.
         StatefulSessionEJBObject replicated = this.getSession(id, checksum, username, false);
         this.container.replicationService.reified(replicated, id);
         return replicated;
      } else {
         return null;
      }
   }

   /**
    * Builds the wrapper for a new session context with its id, checksum and user name.
    */
   public abstract StatefulSessionEJBObject getWrapperInstance(StatefulSessionContext context, long id, long checksum, String username);

   public EJBObject getRemoteSession(long id, long checksum) {
      // A null session passes through the cast as null.
      return (RemoteStatefulSessionEJBObject)this.getSession(id, checksum);
   }

   static {
      // Read once per class load and shared by every home instance.
      DEFINED_INITIAL_ID = EJBProperties.getEJBSFSBInitID();
      m_logger = EJBTraceLogger.getLogger(StatefulSessionEJBHome.class);
   }
}
