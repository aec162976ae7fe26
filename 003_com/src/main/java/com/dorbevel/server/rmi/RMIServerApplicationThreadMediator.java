package com.dorbevel.server.rmi;

import com.dorbevel.net.AddressContainer;
import com.dorbevel.security.User;
import com.dorbevel.server.ExecutionContext;
import com.dorbevel.server.ThreadState;

/**
 * Sets up the thread of a remote call to run as the call's user, in the called application, with
 * the caller's address known.
 */
public class RMIServerApplicationThreadMediator implements RMIServerThreadMediator {
    /**
     * The three values go to the thread state as given, and a null user or address passes on
     * unchanged.
     */
    public void establishCallingContext(ThreadState state, User user, ExecutionContext context, AddressContainer addressContainer) {
        state.setRmiCallingContext(user, context, addressContainer);
    }
}
