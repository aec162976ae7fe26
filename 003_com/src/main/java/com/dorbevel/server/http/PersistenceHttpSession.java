/*
 * Presents an HTTP session whose attributes, timestamps, user name and timeout live in a
 * persistent internal session object, not in the superclass map. Attribute puts, gets and removes
 * go to that internal object. EJB objects and homes are wrapped in RemoteWrapper so they are
 * serialized through EJB streams. The object is written to the persistence manager at once when
 * the service is in on-change mode, or at endRequest when it is in on-call mode. beginRequest and
 * the attribute setters set the access and modification flags that endRequest reads and clears.
 */
package com.dorbevel.server.http;

import com.dorbevel.security.User;
import com.dorbevel.server.ejb.EJBInputStream;
import com.dorbevel.server.ejb.EJBOutputStream;
import com.dorbevel.server.http.persistence.InternalHttpSessionInterface;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.servlet.http.HttpSessionActivationListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionEvent;

import oracle.ias.container.persistence.InternalPM;
import oracle.j2ee.clustering.ClusteringMessages;
import oracle.j2ee.clustering.ClusteringTraceLogger;

public class PersistenceHttpSession
extends DorbevelHttpSession  {
  /**
   * Class objects cached by loadClass on first use; they give the names of the two loggers below.
   */
  static Class persistenceHttpServiceClass;
  static Class persistenceHttpSessionClass;

  /**
   * The log takes the PersistenceHttpService class name, so this class logs under the service's
   * logger name.
   */
  static Logger log = Logger.getLogger((persistenceHttpServiceClass==null?(persistenceHttpServiceClass = loadClass("com.dorbevel.server.http.PersistenceHttpService")):persistenceHttpServiceClass).getName());

  static
  {
    // With the cluster debug property on, the shared logger records every level.
    if (HTTPProperties.getHttpClusterDebug()) {
      log.setLevel(Level.ALL);
    } 
  }

  /**
   * Trace logger used only for the FINEST-level serialization failures in the helpers and in
   * RemoteWrapper.
   */
  private static Logger m_traceLogger = 
    ClusteringTraceLogger.getHttpTraceLogger((persistenceHttpSessionClass==null?(persistenceHttpSessionClass = loadClass("com.dorbevel.server.http.PersistenceHttpSession")):persistenceHttpSessionClass));
  private PersistenceHttpService persistenceService;
  /**
   * Holds the session state that is actually persisted; refresh may swap in a newer copy, and most
   * attribute and listener methods lock on it.
   */
  private InternalHttpSessionInterface internalPersistenceObject;

  /**
   * Set by beginRequest; read and cleared by endRequest.
   */
  private boolean wasSessionAccessed = false;
  /**
   * Set by attribute puts and removes; cleared once a write to the persistence manager succeeds,
   * or by endRequest.
   */
  private boolean wasSessionModified = false;

  /**
   * Lets shouldDestroyOnTimeOut give a session exactly one reprieve; nothing shown resets it.
   */
  private boolean warned = false;

  public PersistenceHttpSession(PersistenceHttpService aPersistenceService, 
                                InternalHttpSessionInterface anInternalSession, HttpApplication application, ByteString id, int maxInactiveInterval)
  {
    // The superclass gets both the ByteString id and its raw data.
    super(application, id, id.data, maxInactiveInterval);
    this.persistenceService = aPersistenceService;
    // Replaces the application set by the superclass with the service's own application.
    this.application = persistenceService.getHttpApplication();
    this.internalPersistenceObject = anInternalSession;

    // user is inherited, so this only copies a name the superclass constructor already set.
    if (user != null)
    {
      internalPersistenceObject.setUserName(user.getName());
    } 

    internalPersistenceObject.setMaxInactiveTime(maxInactiveInterval);

    // Timestamps and IP come from the internal object, so persisted values override whatever the
    // superclass computed.
    this.ip = internalPersistenceObject.getIp();
    this.creationTime = internalPersistenceObject.getCreationTime();
    this.lastAccessedTime = internalPersistenceObject.getLastAccessed();

    if (log.isLoggable(Level.INFO)) {
      log.info(new StringBuffer().append("New PersistenceSession created: ").append(getId()).append("id = '").append(id).append("'").toString());
    } 

  }

  /**
   * Reloads the internal object by class and id and adopts the copy only when its last-access time
   * is not earlier than the current one. For example, current 1000 and fresh 1000 adopts, while
   * fresh 900 keeps the current copy. A null result also keeps the current copy. It always returns
   * this.
   */
  public PersistenceHttpSession refresh()
  {
    InternalPM aPM = persistenceService.getPersistenceManager();
    InternalHttpSessionInterface aFreshObject = 
      (InternalHttpSessionInterface)aPM.selectById(internalPersistenceObject.getClass(), internalPersistenceObject.getId());
    if (aFreshObject != null) {
      if (!aFreshObject.getTimeLastAccessed().before(internalPersistenceObject.getTimeLastAccessed())) {
        this.internalPersistenceObject = aFreshObject;

        this.ip = internalPersistenceObject.getIp();
        this.creationTime = internalPersistenceObject.getCreationTime();
        this.lastAccessedTime = internalPersistenceObject.getLastAccessed();
        // Unlike the constructor, refresh also takes the timeout from the stored copy.
        this.maxInactiveInterval = internalPersistenceObject.getMaxInactiveTime();
      } 
    }
    if (log.isLoggable(Level.INFO)) {
      log.info(new StringBuffer().append("New PersistenceSession created: ").append(getId()).append("id = '").append(id).append("'").toString());
    }
    return this;
  }

  @Override
  public void setMaxInactiveInterval(int timeout)
  {
    // The test runs before super.setMaxInactiveInterval changes the inherited value, so an
    // unchanged timeout causes no write to the internal object.
    if (timeout != maxInactiveInterval) {
      internalPersistenceObject.setMaxInactiveTime(timeout);
    } 
    super.setMaxInactiveInterval(timeout);
  }

  @Override
  protected Object putValueToMap(String name, Object value)
  {
    InternalHttpSessionInterface anObject = null;
    // The put happens under the internal object's lock, the same lock that endRequest and the
    // listener loops hold.
    synchronized (internalPersistenceObject) {
      anObject = internalPersistenceObject;
      // EJB objects and homes are stored inside a RemoteWrapper. getValueFromMap unwraps it, so
      // callers get the remote reference back.
      if ((value instanceof EJBObject))
      {
        try
        {
          anObject.put(name, new RemoteWrapper((EJBObject)value));
        }
        catch (InterruptedException e)
        {
          // An interrupted put is logged at SEVERE and not rethrown, so the caller cannot tell
          // that the attribute was not stored.
          error(new StringBuffer().append("failed setAttribute: ").append(name).toString(), e);
        } 
      }
      else if ((value instanceof EJBHome))
      {
        try
        {
          anObject.put(name, new RemoteWrapper((EJBHome)value));
        }
        catch (InterruptedException e)
        {
          error(new StringBuffer().append("failed setAttribute: ").append(name).toString(), e);
        } 
      }
      else
      {
        try
        {
          anObject.put(name, value);
        }
        catch (InterruptedException e) {
          error(new StringBuffer().append("failed getAttribute: ").append(name).toString(), e);
        } 
      }
    } 

    // Set even when the put was interrupted, so the session is still written later.
    wasSessionModified = true;

    // In on-change mode the write happens now. If it fails, flush leaves the modified flag set.
    if (persistenceService.isOnChange()) {
      flush("replication onSetAttribute interrupted");
    }
    // Returns the internal session object that received the value.
    return anObject;
  }

  @Override
  protected Object getValueFromMap(String name)
  {
    // An interrupted read leaves value null, so the caller sees a missing attribute.
    Object value = null;
    try
    {
      value = internalPersistenceObject.get(name);
    }
    catch (InterruptedException e)
    {
      error(new StringBuffer().append("failed getAttribute: ").append(name).toString(), e);
    } 

      // Wrapped remotes are decoded with the application's class loader, so application classes
      // resolve. The decoded value is cached in the wrapper.
      if ((value instanceof RemoteWrapper)) {
          value = ((RemoteWrapper)value).getValue(this.application.getClassLoader());
    }

    return value;
  }

  @Override
  protected Object removeValueFromMap(String name)
  {
    Object ret = null;
    try
    {
      ret = internalPersistenceObject.remove(name);
    }
    catch (InterruptedException e)
    {
      error(new StringBuffer().append("failed internal session removeAttribute:").append(name).toString(), e);
    } 

    // Marked modified even if the remove was interrupted.
    wasSessionModified = true;

    if (persistenceService.isOnChange()) {
      // Writes directly rather than through flush, so an exception from writeObject reaches the
      // caller instead of being logged.
      InternalPM aPM = persistenceService.getPersistenceManager();
      aPM.writeObject(internalPersistenceObject);
      wasSessionModified = false;
    } 
    return ret;
  }

  /**
   * Writes the internal object and clears the modified flag. On any exception it logs errorMsg at
   * SEVERE and leaves the flag set, so a later on-call endRequest writes again.
   */
  protected void flush(String errorMsg) {
    try {
      InternalPM aPM = persistenceService.getPersistenceManager();
      aPM.writeObject(internalPersistenceObject);
      wasSessionModified = false;

      ClusteringMessages.finestSessionPersistedWithId(getId().toString());
    } catch (Exception e) {
      error(errorMsg, e);
    } 
  }

  @Override
  public void setUser(User user)
  {
    // Compares by reference. A null user clears the stored user name.
    if (this.user != user) {
      internalPersistenceObject.setUserName(user == null ? null : user.getName());
    }
    super.setUser(user);
  }

  @Override
  protected void beginRequest()
  {
    if (isInfoEnabled()) {
      log.info("ClusteredHttpSession.beginRequest()");
    }
    super.beginRequest();
    // Called after super.beginRequest, so the time stored is the superclass's most recent access
    // once the request has begun.
    internalPersistenceObject.setLastAccessed(getMostRecentAccessedTime());
    wasSessionAccessed = true;
  }

  @Override
  protected void endRequest()
  {
    if (isInfoEnabled()) {
      log.info(new StringBuffer().append("ClusteredHttpSession.endRequest(), accessed=").append(wasSessionAccessed).append(", modified=").append(wasSessionModified).toString());
    }
    super.endRequest();

    // When the service is not in on-call mode, the method returns before the flags are cleared, so
    // they carry over to later requests.
    if (!persistenceService.isOnCall()) {
      return;
    }
    InternalPM aPM = persistenceService.getPersistenceManager();

    if ((wasSessionAccessed) || (wasSessionModified)) {
      // The last-access time is stamped and the write happens under the object lock, so a
      // concurrent put cannot interleave. The object is then read back by id.
      synchronized (internalPersistenceObject) {
        internalPersistenceObject.setLastAccessed(getLastAccessedTimeWithoutRuntimeCheck());
        aPM.writeObject(internalPersistenceObject);
        aPM.selectById(internalPersistenceObject.getClass(), internalPersistenceObject.getId());
      } 
    }

    // Both flags are cleared whether or not a write happened.
    wasSessionModified = false;
    wasSessionAccessed = false;
  }

  @Override
  protected boolean shouldDestroyOnTimeOut()
  {
    // The first timeout check stamps the last-access time and returns false, and every later check
    // returns true. For example, the first check keeps the session and the second destroys it.
    if (!warned)
    {
      internalPersistenceObject.setLastAccessed(getLastAccessedTimeWithoutRuntimeCheck());
      warned = true;
      return false; }
    return true;
  }

  @Override
  public String[] getValueNames()
  {
    if (isInvalid()) {
      throw new IllegalStateException("Session was invalidated");
    }
    // The size is read outside the lock, while the copy into a right-sized array is made under a
    // lock on this.
    Set keys = internalPersistenceObject.keySet();

    if (keys.size() == 0)
    {
      return new String[0];
    }String[] names;
    synchronized (this)
    {
      names = new String[keys.size()];
      keys.toArray(names);
    }
    return names;
  }

  public String[] getValues()
  {
    if (isInvalid()) {
      throw new IllegalStateException("Session was invalidated");
    }
    // These are map entries, not strings, so each entry's value is stored in its string form.
    Set values = internalPersistenceObject.entrySet();

    // Wrapped remotes are not unwrapped here, and a null value becomes the string "null".
    if (values.size() == 0)
    {
      return new String[0];
    }String[] names;
    synchronized (this)
    {
      names = new String[values.size()];
      int i = 0;
      for (Iterator it = values.iterator(); it.hasNext(); i++) {
        names[i] = String.valueOf(((Map.Entry)it.next()).getValue());
      }
    }
    return names;
  }

  @Override
  public Enumeration getAttributeNames()
  {
    if (isInvalid()) {
      throw new IllegalStateException("Session was invalidated");
    }
    Set keys = internalPersistenceObject.keySet();

    // Keys are copied into a list first, so the returned enumeration does not walk the live key
    // set.
    if (keys.size() > 0)
    {
      Enumeration enumeration;
      synchronized (this)
      {
        List names = new ArrayList();

        names.addAll(keys);

        enumeration = Collections.enumeration(names);
      }

      return enumeration;
    }

    return Collections.enumeration(Collections.EMPTY_LIST);
  }

  @Override
  public synchronized void invalidate()
  {
    super.invalidate();
    // The service is told which session to drop by an id built from the internal object's id,
    // after the superclass invalidation.
    ByteString id = new ByteString(internalPersistenceObject.getId());
    persistenceService.invalidateSession(id);
  }

  void doPassivate()
  {
    // Under the internal object's lock, each value that implements HttpSessionActivationListener
    // gets sessionWillPassivate with one shared event.
    synchronized (internalPersistenceObject) {
      if (isInfoEnabled()) {
        log.info(new StringBuffer().append("session will passivate ").append(getId()).toString());
      }

      Set entries = internalPersistenceObject.entrySet();
      Iterator iterator = entries.iterator();
      HttpSessionEvent event = new HttpSessionEvent(this);
      while (iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        Object value = entry.getValue();
        if ((value instanceof HttpSessionActivationListener))
        {
          ((HttpSessionActivationListener)value).sessionWillPassivate(event);
        }
      } 
    } 
  }

  void doActivate()
  {
    // Same walk as doPassivate, but it calls sessionDidActivate.
    synchronized (internalPersistenceObject) {
      if (isInfoEnabled()) {
        log.info(new StringBuffer().append("session activated ").append(getId()).toString());
      }

      Set entries = internalPersistenceObject.entrySet();

      Iterator iterator = entries.iterator();
      HttpSessionEvent event = new HttpSessionEvent(this);
      while (iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        Object value = entry.getValue();
        if ((value instanceof HttpSessionActivationListener))
        {
          ((HttpSessionActivationListener)value).sessionDidActivate(event);
        }
      } 
    } 
  }

  void destroy(boolean timedOut)
  {
    if (isInfoEnabled()) {
      log.info(new StringBuffer().append("Destroying session with id '").append(getId()).append("' at ").append(new Date(System.currentTimeMillis())).append(" (created at ").append(new Date(getCreationTime())).append(")").toString());
    }

    // Each HttpSessionBindingListener value gets valueUnbound with its own event named by its key,
    // and keys are cast to String. Entries stay in the internal object, and invalidated is set
    // only after the loop.
    synchronized (internalPersistenceObject) {
      Set entries = internalPersistenceObject.entrySet();
      Iterator iterator = entries.iterator();

      while (iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        String key = (String)entry.getKey();
        Object value = entry.getValue();
        if ((value instanceof HttpSessionBindingListener)) {
          ((HttpSessionBindingListener)value).valueUnbound(new HttpSessionBindingEvent(this, key));
        }

      } 

    } 

    invalidated = true;
  }

  private boolean isInfoEnabled()
  {
    return log.isLoggable(Level.INFO);
  }

  private void error(String msg, Exception e)
  {
    log.log(Level.SEVERE, msg, e);
  }

  /**
   * Uses plain Java serialization. On IOException it logs at FINEST and returns null.
   */
  private byte[] convertObjectToBtye(Object object)
  {
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutput out = new ObjectOutputStream(bos);
      out.writeObject(object);
      out.close();
      return bos.toByteArray();
    }
    catch (IOException e)
    {
      m_traceLogger.log(Level.FINEST, new StringBuffer().append("Exception: ").append(e.getMessage()).toString(), e);
    }
    return null;
  }

  /**
   * Returns null on any failure. A ClassNotFoundException is dropped without logging, while an
   * IOException is logged at FINEST.
   */
  private Object convertByteToObject(byte[] buffer)
  {
    try
    {
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(buffer));
      Object anObject = in.readObject();
      in.close();
      return anObject;
    }
    catch (ClassNotFoundException e)
    {
    }
    catch (IOException e) {
      m_traceLogger.log(Level.FINEST, new StringBuffer().append("Exception: ").append(e.getMessage()).toString(), e);
    }
    return null;
  }

  /**
   * Resolves a class by name and rethrows a lookup failure as NoClassDefFoundError with the
   * original cause attached.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  /**
   * Both fields are transient, and custom writeObject and readObject carry the remote as one byte
   * array made by EJBOutputStream. A received wrapper holds only bytes until getValue decodes them
   * with a class loader.
   */
  class RemoteWrapper
  implements Serializable
  {
    transient Remote value;
    transient byte[] broadcastValue;

    RemoteWrapper(EJBObject obj)
    {
      this.value = obj;
    }

    RemoteWrapper(EJBHome home)
    {
      this.value = home;
    }

    /**
     * Returns the live remote if present. Otherwise it decodes broadcastValue and caches the
     * result. On failure it logs at FINEST and returns null, and the next call tries again.
     */
    public Remote getValue(ClassLoader loader)
    {
      if (this.value != null) {
        return this.value;
      }

      ByteArrayInputStream byteStream = new ByteArrayInputStream(this.broadcastValue);
      try
      {
        EJBInputStream in = new EJBInputStream(byteStream, loader);

        this.value = ((Remote)in.readObject());
      }
      catch (IOException e)
      {
        PersistenceHttpSession.m_traceLogger.log(Level.FINEST, new StringBuffer().append("Exception: ").append(e.getMessage()).toString(), e);
      }
      catch (ClassNotFoundException e) {
        PersistenceHttpSession.m_traceLogger.log(Level.FINEST, new StringBuffer().append("Exception: ").append(e.getMessage()).toString(), e);
      }

      return this.value;
    }

    private void writeObject(ObjectOutputStream outStream) throws IOException
    {
      // With no live value, the previously received bytes are written again unchanged.
      byte[] bytes = this.broadcastValue;

      if (this.value != null)
      {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        EJBOutputStream out = new EJBOutputStream(o);

        out.writeObject(this.value);
        out.close();

        bytes = o.toByteArray();
      }

      // Written as a single byte[] object, which readObject casts back.
      outStream.writeObject(bytes);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
      this.broadcastValue = ((byte[])in.readObject());
    }
  }
}
