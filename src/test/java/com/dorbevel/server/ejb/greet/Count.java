package com.dorbevel.server.ejb.greet;

import javax.ejb.Remote;

/** Remote business interface of a bean that reads two environment entries. */
@Remote
public interface Count
{
   /**
    * One call reports both injected entries, so a missing one shows up.
    */
   int total();
}
