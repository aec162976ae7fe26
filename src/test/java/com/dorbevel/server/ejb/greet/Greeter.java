package com.dorbevel.server.ejb.greet;

import javax.ejb.Remote;

/** Remote business interface of the test application's annotated stateless bean. */
@Remote
public interface Greeter
{
   /**
    * Plain parameters; no RemoteException is declared, as an EJB 3 business interface allows.
    */
   String greet(String name);
}
