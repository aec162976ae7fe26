package com.dorbevel.util;

/**
 * Receives error and warning messages; the result tells whether the event was handled.
 */
public interface ErrorHandler
{
  boolean handleEvent(String message, int type) throws java.rmi.RemoteException;
}
