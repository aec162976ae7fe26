package com.dorbevel.security;

/**
 * Thrown when a user is created under a name that is already taken; the message is the name.
 */
public class UserAlreadyExistsException extends Exception
{
  public UserAlreadyExistsException(String username)
  {
    // The name is the whole message, so getMessage returns it unchanged.
    super(username);
  }
}
