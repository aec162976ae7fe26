package com.dorbevel.security;

/**
 * A user held only in memory.
 */
public class MemoryUser extends AbstractUser
{
  public MemoryUser(String name, String password)
  {
    super(name);
    // Set through setPassword, so its handling applies to the initial password too.
    setPassword(password);
  }
}
