/*
 * Serializes objects for use inside the server. It replaces local EJB objects, local homes and
 * session contexts with serializable holders, then falls back to the remote-oriented rules of
 * EJBOutputStream for anything else. The sessionContext field is inherited and set by the caller,
 * and it is passed into the static replaceEJBObject, which callers can also use directly without a
 * stream.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.rmi.SingletonHolder;

import java.io.IOException;
import java.io.OutputStream;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.SessionContext;

public class EJBInternalOutputStream
  extends EJBOutputStream
{
  public EJBInternalOutputStream(OutputStream out)
    throws IOException    	
  {
    super(out);
    // Replacement must be enabled for ObjectOutputStream to route each written object through
    // replaceObject.
    enableReplaceObject(true);
  }
  
	protected Object replaceObject(Object object) throws IOException
	{
		return replaceEJBObject(object, this.sessionContext);
	}
	
  public static Object replaceEJBObject(Object object, StatefulSessionContext sessionContext) throws IOException
  {
    if(object instanceof SessionContext)
    {
      return new SingletonHolder("sessionContext");
    } else
    if(object instanceof EJBLocalObject)
    {
      if(object instanceof com.dorbevel.server.ejb.EntityEJBObject)
        return ((com.dorbevel.server.ejb.LocalDBEntityEJBObject)object).getLocalReference();
      if(object instanceof LocalStatefulSessionEJBObject)
        return ((LocalStatefulSessionEJBObject)object).getLocalReference();
      if(object instanceof LocalStatelessSessionEJBObject)
      {
    	  return new SingletonHolder("session:local:"+((LocalStatelessSessionEJBObject)object).getLocalReference());
      }
        // Any other local object is written unchanged and is not passed on to the superclass
        // rules.
        return object;
    } else if(object instanceof EJBLocalHome)
        {
          LocalEJBHomeReferenceHolder holder = new LocalEJBHomeReferenceHolder();
          holder.homePath = ((AbstractEJBHome)object).OC4J_getBindingPath();
          return holder;
        } else
        {
          return EJBOutputStream.replaceEJBObject(object, sessionContext);
        }
  }
}
