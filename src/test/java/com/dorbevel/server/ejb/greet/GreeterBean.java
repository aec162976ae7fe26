package com.dorbevel.server.ejb.greet;

import javax.ejb.Stateless;

/** The test application's annotated stateless bean (no deployment descriptor). */
@Stateless
public class GreeterBean implements Greeter
{
   public String greet(String name)
   {
      // String concatenation: a null name yields "Hello, null", not an exception.
      return "Hello, " + name;
   }
}
