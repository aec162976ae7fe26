package oracle.oc4j.corba.iiop.security;

import java.io.Serializable;

/** Marks a Subject of an anonymous IIOP caller: no login is made for it. */
public class AnonCredential implements Serializable
{
  /**
   * Fixed text, because instances hold no state and every one prints alike.
   */
  public String toString()
  {
    return "AnonCredential";
  }
}
