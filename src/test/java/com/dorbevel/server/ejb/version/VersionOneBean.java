package com.dorbevel.server.ejb.version;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/** The first version of the test module's stateless bean. */
public class VersionOneBean implements SessionBean
{
   public void ejbCreate() {}
   /**
    * The answer versionOf reads back as the last printed line.
    */
   public String version() { return "one"; }
   public void setSessionContext(SessionContext ctx) {}
   public void ejbRemove() {}
   public void ejbActivate() {}
   public void ejbPassivate() {}
}
