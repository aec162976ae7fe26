/*
 * Runs one received remote call as a task: it sets up the thread's calling context from the
 * caller's address, fires the receive-request interceptors, invokes the method reflectively on the
 * target object, and writes the result or an exception back under the call id. The thread state is
 * reset afterwards whatever happens.
 */
package com.dorbevel.server.rmi;

import com.dorbevel.net.AddressContainer;
import com.dorbevel.server.ThreadState;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Logger;

import oracle.j2ee.util.LoggingUtils;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.rmi.ApplicationStoppedException;
import oracle.oc4j.rmi.OracleRemoteException;

public class RmiMethodCall implements Runnable {
	
	private final static Logger m_logger = TraceLogger.getLogger(RmiMethodCall.class);
	
	public RmiMethodCall(ServerRmiMessageHandler handler, AddressContainer addressContainer, int callId, RMIOutputStream out, Method m, Object object, Object[] params) {
		m_messageHandler = handler;
		m_addressContainer = addressContainer;
		m_callId = callId;
		m_out = out;
		m_method = m;
		m_object = object;
		m_args = params;
	}

	public void run() {
		ThreadState threadState = ThreadState.getCurrentState();
		try {
			m_messageHandler.establishCallingContext(threadState, m_addressContainer);
			try {
				threadState.setCallerIsORMI();
				
				m_messageHandler.getProtocol().getInterceptorManager().fireReceiveRequestInterceptor(m_messageHandler.m_serverInterceptors, m_callId, m_messageHandler.createInterceptorContext(m_addressContainer));
				
				// A failure while writing this reply lands in the Throwable catch below, which
				// then tries to send that failure instead.
				m_messageHandler.returnMethodInvocationResponse(m_out,
						m_callId, m_method, m_method.invoke(m_object, m_args));
			} catch (InvocationTargetException e) {
				// The method's own exception is unwrapped so the caller sees its cause, not the
				// reflection wrapper.
				if (!(e.getCause() instanceof ApplicationStoppedException))
					m_messageHandler.returnException(m_out, m_callId, false,
							e.getCause());
				else {
					m_messageHandler.returnException(m_out, m_callId, true,
							new OracleRemoteException("Application was stopped"));
				}
			} catch (RMIInterceptorException e) {
				m_messageHandler.returnException(m_out, m_callId, true,
						new OracleRemoteException("Enountered error during interceptor processing", e.getCause()));
			} catch (Throwable e) {
				m_messageHandler.returnException(m_out, m_callId, true, e);
			} finally {
				// Runs before the outer reset, even when sending the reply fails.
				threadState.resetCallerIsORMI();
			}
		} catch (IOException e) {
			// This IOException comes from setting up the context or from writing an exception
			// reply, so it cannot be reported back and is only logged.
			LoggingUtils.logWarningStackTrace(m_logger, e);
		} finally {
			if (threadState != null)
				threadState.reset();
		}
	}

	private ServerRmiMessageHandler m_messageHandler;

	private AddressContainer m_addressContainer;

	private int m_callId;

	private RMIOutputStream m_out;

	private Method m_method;

	private Object m_object;

	private Object[] m_args;

}
