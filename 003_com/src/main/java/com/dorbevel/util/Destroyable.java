package com.dorbevel.util;

/**
 *  Componets retrieved through the server interfaces may implement this
 *  interface to signal to that a container that the component can no
 *  longer be used.  <i>Note</i> that the implication is that the container
 *  can no longer use this component forever.  In general, one should
 *  consider a component that implements this interface to be completely broken
 *  and cannot be used in any way.  destroy() is only called to give
 *  the component a chance to close open connections and the like.
 */
public interface Destroyable
{
    /**
     *  Called by a server immediately before the server reference to this
     *  component is removed and it is no longer available for use.  This will
     *  happen asynchronously from any current usage.
     */
    public void destroy ();
}
