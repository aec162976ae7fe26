/*
 * One-method contract for an object that can give up a held resource when told to.
 */
package com.dorbevel.server.http;

public abstract interface ResourceReleasable
{
  public abstract void releaseResource();
}
