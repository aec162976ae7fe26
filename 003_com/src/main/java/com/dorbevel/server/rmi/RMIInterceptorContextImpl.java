/*
 * Answers trust questions about a request's sender per operation name, returning a remembered
 * answer when one exists. On a miss it asks the subclass through computeIsTrustedSender, and
 * answers are only remembered when the subclass passes them to cacheTrustedSenderEvaluation.
 */
package com.dorbevel.server.rmi;

import com.dorbevel.net.AddressContainer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Interceptor context that works out once per operation whether the sender is trusted. */
public abstract class RMIInterceptorContextImpl implements RMIInterceptorContext {
    protected final AddressContainer m_addressContainer_Sender;
    /**
     * Operation name to Boolean answer; every access holds this map's own lock.
     */
    private final Map m_trusted = new HashMap();

    protected RMIInterceptorContextImpl(AddressContainer sender) {
        m_addressContainer_Sender = sender;
    }

    public AddressContainer getSender() {
        return m_addressContainer_Sender;
    }

    public boolean isTrustedSender(String operationName) throws IOException {
        Boolean cached;
        synchronized (m_trusted) {
            cached = (Boolean) m_trusted.get(operationName);
        }
        // The lock is released before computing, so concurrent misses for one operation may each
        // compute.
        return cached != null ? cached.booleanValue() : computeIsTrustedSender(operationName);
    }

    protected abstract boolean computeIsTrustedSender(String operationName) throws IOException;

    /** Remembers the evaluation for the operation and returns it. */
    protected boolean cacheTrustedSenderEvaluation(String operationName, boolean trusted) {
        synchronized (m_trusted) {
            m_trusted.put(operationName, Boolean.valueOf(trusted));
        }
        return trusted;
    }
}
