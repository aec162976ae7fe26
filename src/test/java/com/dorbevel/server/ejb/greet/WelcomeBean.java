package com.dorbevel.server.ejb.greet;

import javax.ejb.Remote;
import javax.ejb.Stateless;

/** An annotated stateless bean whose only business interface is remote through the @Remote on the class. */
@Stateless
@Remote
public class WelcomeBean implements Welcome
{
   /**
    * A null name gives "Welcome, null"; same shape as Greeter but another prefix.
    */
   public String welcome(String name)
   {
      return "Welcome, " + name;
   }
}
