package com.dorbevel.server;

import javax.transaction.xa.XAResource;

/**
 * An interface implemented by XAResource instances that wrap another XAResource.
 * Can be used to see if a given XAResource wraps another XAResource and to get
 * a handle on that wrapped XAResource.
 */
public interface WrappedXAResource {
    
    /**
    * Get the wrapped resource object.
    */
    public XAResource getWrappedResource(); 
    
}
