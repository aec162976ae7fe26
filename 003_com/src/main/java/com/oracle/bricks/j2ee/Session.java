package com.oracle.bricks.j2ee;

import com.oracle.bricks.Local;

import java.io.Serializable;
import java.util.List;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

/** A replicated HTTP session: its attributes and times, kept on its owner and sent to its replicas. */
public interface Session extends Local
{
  /** The hash of the client address the session was made for. */
  int getIp();

  long getCreationTime();

  /**
   * Milliseconds: replicas reap once it plus the inactive seconds times 1000 lies before the given
   * time.
   */
  long getLastAccessed();

  void setLastAccessed(long time);

  /** Seconds the session may be unused; not positive for ever. */
  int getMaxInactiveTime();

  void setMaxInactiveTime(int seconds);

  String getUser();

  void setUser(String user);

  void setSessionEventListener(SessionEventListener listener);

  /** Sets an attribute, returning the value it replaced. */
  Serializable put(Serializable key, Serializable value) throws InterruptedException;

  /**
   * Null when the key is absent.
   */
  Serializable get(Serializable key) throws InterruptedException;

  /** Removes an attribute, returning its value. */
  Serializable remove(Serializable key) throws InterruptedException;

  List keyList() throws InterruptedException;

  /** Sends the attributes changed since the last flush to the replicas. */
  void flushMap() throws InterruptedException;

  /** Sends the whole state to the replicas. */
  void flush() throws InterruptedException;

  /** Tells the attributes that listen for it that the session passivates. */
  void doPassivate(HttpSessionEvent event) throws InterruptedException;

  /** Tells the attributes that listen for it that the session was activated. */
  void doActivate(HttpSessionEvent event) throws InterruptedException;

  /** Unbinds every attribute from the ending session. */
  void destroy(HttpSession session) throws InterruptedException;
}
