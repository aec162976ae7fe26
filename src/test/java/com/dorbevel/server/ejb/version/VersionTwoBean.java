package com.dorbevel.server.ejb.version;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/** The second version of the test module's stateless bean. */
public class VersionTwoBean implements SessionBean
{
   public void ejbCreate() {}
   /**
    * The string callers read to tell this bean from the other version of the module.
    */
   public String version() { return "two"; }
   public void setSessionContext(SessionContext ctx) {}
   public void ejbRemove() {}
   public void ejbActivate() {}
   public void ejbPassivate() {}
}
