/*
 * Serializable handle that recovers an EJB home from its JNDI binding path. The home reference is
 * transient, so after deserialization the first getEJBHome call looks it up through a new
 * InitialContext and caches it; naming failures are wrapped in OracleRemoteException, with a
 * missing name reported by its own message.
 */
package com.dorbevel.server.ejb;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.HomeHandle;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import oracle.oc4j.rmi.OracleRemoteException;

public class DorbevelHomeHandle implements HomeHandle, Serializable
{
    public static final long serialVersionUID = -5648815566100604680L;

	String path;
	/**
	 * Not serialized; a null value makes getEJBHome perform the JNDI lookup.
	 */
	protected transient EJBHome home;
	
	public DorbevelHomeHandle( String bindingPath, EJBHome home )
	{
		path = bindingPath;
		this.home = home;
	}

	public EJBHome getEJBHome()
		throws RemoteException
	{				
		if( home == null )
		{
			try
			{
				// Get the JNDI InitalContext.
				InitialContext context = new InitialContext();

				home = (EJBHome) context.lookup( path );
			}
			catch( NameNotFoundException e )
			{
				throw new OracleRemoteException( "The EJBHome could not be found at location '" + path + "'", e );
			}
			catch( NamingException e )
			{
				RemoteException re = new OracleRemoteException( "Error looking upEJBHome at location '" + path + "'", e );
				throw re;
			}

		}

		return home;
	}
}
