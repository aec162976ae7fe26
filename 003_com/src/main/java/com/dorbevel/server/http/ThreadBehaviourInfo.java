/*
 * Public record pairing a thread with bytes written and last-change time.
 */
package com.dorbevel.server.http;

public class ThreadBehaviourInfo {

  public Thread thread;
  public int bytesWritten;
  public long lastChanged;

}
