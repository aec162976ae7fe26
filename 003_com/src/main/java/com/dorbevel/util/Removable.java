/*
 * Contract for objects that take themselves out of something through a single remove call.
 */
package com.dorbevel.util;

public interface Removable {
  public void remove();
}
