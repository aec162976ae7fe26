package com.dorbevel.server.rmi;

import com.dorbevel.net.AccessRegionSet;
import com.dorbevel.net.AddressContainer;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Interceptor context that decides whether the sender is trusted, currently only for subject
 * propagation.
 */
public class RMIServerInterceptorContext extends RMIInterceptorContextImpl {

    // ////////////////////////////////////////////////////////////////////////////
    // Attributes
    // ////////////////////////////////////////////////////////////////////////////

    protected AccessRegionSet m_ars_SubjProp;

    // ////////////////////////////////////////////////////////////////////////////
    // Constructors
    // ////////////////////////////////////////////////////////////////////////////

    public RMIServerInterceptorContext(
            AddressContainer addressContainer_Sender, AccessRegionSet ars_SubjProp) {
        super(addressContainer_Sender);
        m_ars_SubjProp = ars_SubjProp;
    }

    // //////////////////////////////////////////////////////////////////////////
    // RMIInterceptorContextImpl abstract methods implementation
    // //////////////////////////////////////////////////////////////////////////

    /**
     * Compute the trusted sender status of this context for a given operation.
     * 
     * @param operationName the operation to evaluate
     * @return true if the sender is trusted for the operation
     * @throws IOException 
     */
    protected boolean computeIsTrustedSender(String operationName)
            throws IOException {
        // the only operation using trusted sender is subject-propagation,
        // and the only sender trusted for this operation is a sender
        // allowed by the subject propagation access regions
        if (null != operationName
                && operationName.equals("subject-propagation")) {
            // Both the sender address and the access region set are required; if either is null
            // the sender is untrusted.
            boolean trustedSender = (null != m_addressContainer_Sender)
                    && (null != m_ars_SubjProp);
            if (trustedSender) {
                InetAddress addr = m_addressContainer_Sender.getInetAddress();
                trustedSender = m_ars_SubjProp.allow(
                        "subject-propagation", addr);
            }
            // Only subject-propagation evaluations are cached. Every other operation returns false
            // without caching.
            return cacheTrustedSenderEvaluation(operationName, trustedSender);
        } else
        // catch all
        {
            return false;
        }
    }
}
