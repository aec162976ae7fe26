package com.dorbevel.server;

import com.dorbevel.server.rmi.InterceptorNotificationException;
import com.dorbevel.server.rmi.RMIConnection;
import com.dorbevel.server.rmi.RMIInterceptor;
import com.dorbevel.server.rmi.RMIInterceptorContext;

import java.io.IOException;

import javax.security.auth.Subject;

/**
 * Carries the caller's subject with remote method calls. A receiving server takes it as the
 * thread's propagated subject only from senders it trusts for "subject-propagation"; replies
 * carry nothing.
 */
public class SubjectPropagationInterceptor implements RMIInterceptor {
    /**
     * String.hashCode is defined by the characters alone, so every JVM running this class computes
     * the same identifier.
     */
    private final int identifier = SubjectPropagationInterceptor.class.getName().hashCode();

    public boolean isInterested(int command) {
        // Only method invocations carry the subject; other commands pass this interceptor by.
        return RMIConnection.isMethodInvocationCommand(command);
    }

    public Object processSendRequest() throws IOException {
        Subject subject = ThreadState.getCurrentState().getCurrentSubject();
        // A subject with no principals is sent as null, like no subject at all, so the receiver
        // clears its propagated subject.
        return subject == null || subject.getPrincipals().isEmpty() ? null : subject;
    }

    public void processReceiveRequest(Object context, RMIInterceptorContext metaContext) throws IOException {
        ThreadState state = ThreadState.getCurrentState();
        // Anything else, including a subject from a sender not trusted for subject-propagation,
        // clears the propagated subject. No subject from an earlier call on this thread carries
        // over.
        if (context instanceof Subject && metaContext.isTrustedSender("subject-propagation"))
            state.setPropagatedSubject((Subject) context);
        else
            state.setPropagatedSubject(null);
    }

    public Object processSendReply() {
        // the subject travels with requests only
        return null;
    }

    public void processReceiveReply(Object context) {
        // replies carry no subject
    }

    public void receiveException(Throwable e) throws InterceptorNotificationException {
        // A failure in either direction clears the propagated subject so it does not outlive the
        // call.
        ThreadState.getCurrentState().setPropagatedSubject(null);
    }

    public void sendException(Throwable e) throws InterceptorNotificationException {
        ThreadState.getCurrentState().setPropagatedSubject(null);
    }

    public int getIdentifier() {
        return identifier;
    }
}
