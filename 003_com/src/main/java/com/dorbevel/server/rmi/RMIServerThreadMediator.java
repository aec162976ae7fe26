package com.dorbevel.server.rmi;

import com.dorbevel.net.AddressContainer;
import com.dorbevel.security.User;
import com.dorbevel.server.ExecutionContext;
import com.dorbevel.server.ThreadState;

/**
 * Establishes the calling context of a thread for RMI server invocations.
 *
 */

public interface RMIServerThreadMediator
{
    
    /**
     * Establish the execution context for invocation, given the
     * indicated user.
     * 
     * @param state
     * @param user
     * @param context
     * @param addressContainer
     */
    void establishCallingContext(
            ThreadState state, 
            User user, 
            ExecutionContext context, 
            AddressContainer addressContainer);
}
