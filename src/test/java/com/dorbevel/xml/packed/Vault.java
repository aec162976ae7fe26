/*
 * Remote interface of the test session bean; open returns the bean's answer.
 */
package com.dorbevel.xml.packed;

import java.rmi.RemoteException;
import javax.ejb.EJBObject;

public interface Vault extends EJBObject
{
   String open() throws RemoteException;
}
