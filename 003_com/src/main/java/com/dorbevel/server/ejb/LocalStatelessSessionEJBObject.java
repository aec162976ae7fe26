/*
 * Local-view wrapper for stateless session beans, adapting the stateless object to EJBLocalObject.
 * It has no primary key and obtains its home through getEJBHome_X. Identity comparison is limited
 * to other stateless wrappers.
 */
package com.dorbevel.server.ejb;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

public class LocalStatelessSessionEJBObject extends StatelessSessionEJBObject
    implements EJBLocalObject
{
  public LocalStatelessSessionEJBObject(StatelessSessionEJBHome myHome)
  {
    super(myHome, false);
  }

  public Object getPrimaryKey()
    throws javax.ejb.EJBException
  {
    throw EJBUtils.createEJBException("Session beans do not have primary keys");
  }

  public EJBLocalHome getEJBLocalHome()
    throws javax.ejb.EJBException
  {
    return (EJBLocalHome)getEJBHome_X();
  }

  /**
   * Any failure, such as an argument that is not an EJBLocalObject, yields false.
   */
  public boolean isIdentical_Y(AbstractEJBObject anObject)
  {
    try
    {
      return isIdentical((EJBLocalObject)anObject);
    }
    catch (Exception e)
    {
      return false;
    }
  }

  public boolean isIdentical(EJBLocalObject obj)
    throws EJBException
  {
    // Arguments that are not stateless wrappers, null included, compare as not identical.
    return obj instanceof StatelessSessionEJBObject ?  super.isIdentical((StatelessSessionEJBObject)obj) : false;
  }

  public void remove()
    throws EJBException, RemoveException
  {

  }
  
  /**
   * Only the home's binding path is returned. Unlike the stateful wrapper, there is no id or
   * checksum.
   */
  public String getLocalReference() {
    return getMyHome().OC4J_getBindingPath();
  }
}
