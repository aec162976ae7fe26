/*
 * Per-bean context that ties an EntityBean instance to its home and to a local or remote wrapper,
 * and holds the container's per-instance flags (lazy, discard, BMP-stored, pooled, SQL-executed).
 * The primary key is read through the wrappers: getPrimaryKey checks the lifecycle phase in
 * actionTaken, then internalGetPrimaryKey asks the local wrapper before the remote one. equals and
 * toString both depend on that key, and the timer service is built lazily around it. resetFields
 * restores three of the flags before the context is reused.
 */
package com.dorbevel.server.ejb;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.TimerService;

import oracle.ias.container.timer.EJBTimerServiceImpl;

public class DorbevelEntityContext extends AbstractEJBContext implements EntityContext, Serializable
{
	/**
	 * The bean instance this context serves; when null, toString reports a generic context.
	 */
	protected EntityBean	object;
	private boolean			lazy					= true;
	private boolean			toBeDiscarded			= false;
	private boolean 		bmpStored=false;
	private boolean 		inPool =false;
	private boolean 		sqlExecuted = true;
    protected int           cacheStartTime;

    public ArrayList        wrapList = new ArrayList( 10 );

	/**
	 * The home's isRemote flag decides whether it is stored as remoteHome or localHome, so
	 * cloneObject and cloneLocalObject each work only with the matching kind of home.
	 */
	public DorbevelEntityContext(EntityEJBHome home, EntityBean object)
	{
		if( home.isRemote )
		{
			this.remoteHome = home;
		}
		else
		{
			this.localHome = home;
		}
		
		this.object = object;
	}

	public EntityBean getObject()
	{
		return object;
	}

	public void setObject(EntityBean anObject)
	{
		object = anObject;
	} 
	
    /**
     * Prefers the local EJB object; a null result or any exception from getEJBLocalObject falls
     * through to getEJBObject, whose result is also cast to EntityEJBObject.
     */
    public EntityEJBObject getAnEJBObject_Local_or_Remote()
    {
        Object result;
        
        try
        {
            if( ( result = getEJBLocalObject() ) != null )
                return (EntityEJBObject) result;
        }
        catch( Exception e )
        {
            // fall back to the remote object
        }
        
        return (EntityEJBObject) getEJBObject();
    }

	/**
	 * Sets lazy to true, sqlExecuted to true and toBeDiscarded to false before the superclass
	 * resets its own fields; bmpStored and inPool keep their values.
	 */
	public void resetFields()
	{
		lazy = true;
		this.setSqlExecuted(true);
		toBeDiscarded = false;
		super.resetFields();
	}

	/**
	 * Because these hooks neither write nor read anything, none of this class's fields are
	 * serialized, and after deserialization they hold the type defaults (false, 0, null) rather
	 * than their initializers.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
	}

	/**
	 * Refuses the call while actionTaken is 4 (setEntityContext) or 6 (ejbCreate), and when no
	 * wrapper is attached; only then is the key read through internalGetPrimaryKey.
	 */
	public Object getPrimaryKey()
	{
		// called from setEntityContext(...)
		if(actionTaken == 4) 
		{
			throw new IllegalStateException("Cannot call getPrimaryKey from within the setEntityContext(...) method");
		}

		// called from ejbCreate(...)
		if(actionTaken == 6)
		{
			EJBUtils.throwGetPrimaryKeyInEJBCreateException();
		}

		if(localWrapper==null && remoteWrapper==null)
		{
			throw new java.lang.IllegalStateException("EntityBean not associated with an instance, see chapter 10.5.4 of the EJB 2.0 specification");
		}

		return internalGetPrimaryKey();
	}

	/**
	 * Used to clone the objects
	 */
	public final Object cloneObject(Object object) throws java.rmi.RemoteException
	{
		return EJBUtils.cloneObject(object, remoteHome);
	}

	/**
	 * Used to clone the objects
	 */
	public final Object cloneLocalObject(Object object)
	{
		return EJBUtils.cloneLocalObject(object, localHome);
	}

	public void setRollbackOnly()
	{
		EJBTransactionManager.getInstance().setContainerRollbackOnly();
	}
	
	public String toString()
	{
		if (object == null)
		    return "Generic EntityContext";

        // A class whose name contains "_PersistenceManager" is reported by its superclass name.
        String objectClassName = (object.getClass().getName().indexOf("_PersistenceManager") >= 0) ? object.getClass().getSuperclass().getName() : object.getClass().getName();

        // The remote wrapper's key is shown in preference to the local one.
        AbstractEJBObject gwrapper = ( remoteWrapper != null ) ? remoteWrapper : localWrapper;

		if (gwrapper == null)
			return objectClassName + " EntityContext" + ", [" + object + "]";

		try {
			return objectClassName + " " + ((EntityEJBObject) gwrapper).getPrimaryKey_X() + " EntityContext";
		} catch (RemoteException e) {
			return objectClassName + " unknown ID EntityContext" + ", [" + object + "]";
		}
	}

	public boolean isLazy()
	{
		return lazy;
	}

	public synchronized void setLazy(boolean aValue)
	{
		lazy = aValue;
	}

	public boolean isToBeDiscarded()
	{
		return toBeDiscarded;
	}

	public synchronized void setToBeDiscarded(boolean v)
	{
		toBeDiscarded = v;
	}

	/**
	 * Two contexts are equal only when their primary keys compare equal; a context with no wrapper
	 * is never equal to anything, and calling getPrimaryKey on the argument can throw
	 * IllegalStateException if that context has no wrapper.
	 */
	public boolean equals(Object o)
	{
		if( o == null || !( o instanceof DorbevelEntityContext ) )
			return false;

		if( localWrapper == null && remoteWrapper == null )
			return false;

		if( getPrimaryKey().equals( ((DorbevelEntityContext)o).getPrimaryKey() ) )
			return true;

		return false;
	}
	
	public boolean isBMPStored() {
		return bmpStored;
	}

	public synchronized void setBMPStored(boolean aValue) {
		bmpStored = aValue;
	}
	

	public void setInPool(boolean inPool)
	{
		this.inPool = inPool;
	}

	public boolean getInPool()
	{
		return inPool;
	}


	public boolean isSqlExecuted()
	{
		return sqlExecuted;
	}

	public void setSqlExecuted(boolean newSqlExecuted)
	{
		sqlExecuted = newSqlExecuted;
	}

    public void removeTimers()
    {
        ((EJBTimerServiceImpl)getTimerService()).removeEntityBeanTimers();
    }

	/**
	 * The remote wrapper is asked only when the local one gave no key. An exception becomes
	 * IllegalStateException only if the key is still null afterwards, so a failing local wrapper
	 * with a working remote one still yields the remote key; with no wrappers at all the result is
	 * null.
	 */
	protected Object internalGetPrimaryKey()
	{
		Object pk = null;
		Exception ise = null;

		try
		{
			if( localWrapper != null )
				pk = ((EntityEJBObject)localWrapper).getPrimaryKey_X();
		}
		catch( Exception e )
		{
			ise = e;
		}

		try
		{
			if( pk == null && remoteWrapper != null )
				pk = ((EntityEJBObject)remoteWrapper).getPrimaryKey_X();
		}
		catch( Exception e )
		{
			ise = e;
		}

		if( pk == null && ise != null )
		{
			throw new java.lang.IllegalStateException(ise.getMessage());
		}

		return pk;
	}

    /**
     * actionTaken 3 marks a finder call, which is refused. The service is rebuilt when missing or
     * when it was made without a key; a failed key lookup is swallowed, so the service is created
     * with a null key and rebuilt on a later call once a key can be read.
     */
    protected TimerService getInternalTimerService()
    {
        // called from a finder method
        if(actionTaken == 3) throw new IllegalStateException("Cannot call getTimerService() from within a finder method.");
 
        if(timersvc==null || !((EJBTimerServiceImpl)timersvc).internalHasPK())
        {
            Object pk = null;
        
            try
            {
                pk = internalGetPrimaryKey();
            }
            catch(IllegalStateException ex)
            {
                // swallow exception
            }
			timersvc = EJBTimerServiceImpl.create(this,pk);
        }
        return timersvc; 
    }
}
