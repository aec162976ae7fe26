package com.dorbevel.server.multicastjms;

/**
 * Marker interface for message listeners that return synchronously
 * to the JMS server.
 */
public interface SynchronousMessageListener
{
}
